/*
 * Serializable base class that the entity types extend, with a fixed serialVersionUID.
 */
package cn.com.p2m.mornstar.jtjy.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable{
    private static final long serialVersionUID = 1L;
}
