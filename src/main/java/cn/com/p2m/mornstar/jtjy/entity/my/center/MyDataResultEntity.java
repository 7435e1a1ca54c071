/*
 * Wraps the profile payload as a single MyDataWodeEntity, held under the field wode and passed
 * through plain accessors.
 */
package cn.com.p2m.mornstar.jtjy.entity.my.center;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 我的-我的资料实体类
 */
public class MyDataResultEntity extends BaseEntity {

    private MyDataWodeEntity wode;

    public MyDataWodeEntity getWode() {
        return wode;
    }

    public void setWode(MyDataWodeEntity wode) {
        this.wode = wode;
    }
}
