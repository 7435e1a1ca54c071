/*
 * Holds one part of the my-baby reply as a list of MyBabyListEntity under babyList; the setter
 * stores the given list reference directly.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybabylist;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 我的-宝宝列表返回的数据
 */

public class MyBabyResultEntity extends BaseEntity {
    private List<MyBabyListEntity> babyList;

    public List<MyBabyListEntity> getBabyList() {
        return babyList;
    }

    public void setBabyList(List<MyBabyListEntity> babyList) {
        this.babyList = babyList;
    }

}
