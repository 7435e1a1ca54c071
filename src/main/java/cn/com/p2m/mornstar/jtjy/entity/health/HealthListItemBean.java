/*
 * Declares an empty BaseEntity subclass with no fields or methods of its own.
 */
package cn.com.p2m.mornstar.jtjy.entity.health;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class HealthListItemBean  extends BaseEntity {

}
