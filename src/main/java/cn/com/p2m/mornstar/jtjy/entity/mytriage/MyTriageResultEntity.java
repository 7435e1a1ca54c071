/*
 * Holds the data of the triage suggestion list reply as a list of MyTriageListEntity in
 * triageList, which the getter returns as the same reference.
 */
package cn.com.p2m.mornstar.jtjy.entity.mytriage;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 分诊sug列表 返回的数据
 */

public class MyTriageResultEntity extends BaseEntity {
    private List<MyTriageListEntity> triageList;

    public List<MyTriageListEntity> getTriageList() {
        return triageList;
    }

    public void setTriageList(List<MyTriageListEntity> triageList) {
        this.triageList = triageList;
    }
}
