/*
 * Holds the data part of the "my" home page as a list of MainMyWodeEntity under wode; the setter
 * stores the given list reference directly.
 */
package cn.com.p2m.mornstar.jtjy.entity.my.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 我的-主页实体类，用于存放数据
 */
public class MainMyResultEntity extends BaseEntity {
    private List<MainMyWodeEntity> wode;

    public List<MainMyWodeEntity> getWode() {
        return wode;
    }

    public void setWode(List<MainMyWodeEntity> wode) {
        this.wode = wode;
    }
}
