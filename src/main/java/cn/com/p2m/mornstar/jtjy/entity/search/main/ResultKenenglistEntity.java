/*
 * Describes one suggested search entry: its parent knowledge point, the detail id used when
 * jumping to related pages, and the question name, each behind a plain getter and setter.
 */
package cn.com.p2m.mornstar.jtjy.entity.search.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 搜索-实体类和热搜名称kenenglist实体类
 */

public class ResultKenenglistEntity extends BaseEntity {
    private String derivation; //父级知识点
    /**
     * A primitive long, so an entry without an id reads as 0.
     */
    private long objectId; //详情的id，进行相关页面接口跳转时使用
    private String issue; //问题名字

    public String getDerivation() {
        return derivation;
    }

    public void setDerivation(String derivation) {
        this.derivation = derivation;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }


}
