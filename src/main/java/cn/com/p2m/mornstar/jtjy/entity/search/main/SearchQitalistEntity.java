/*
 * Describes one entry of the search question list with the same three fields as
 * ResultKenenglistEntity: a parent knowledge point, a detail id and a question name, each behind
 * plain accessors.
 */
package cn.com.p2m.mornstar.jtjy.entity.search.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 搜索实体类--问题列表实体类
 */

public class SearchQitalistEntity extends BaseEntity {
    private String derivation; //父级知识点
    /**
     * A primitive long, so an entry that has no id reads as 0.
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
