/*
 * Describes one related knowledge item in a list by objectId, channel, derivation, sort, search
 * text and issue, all stored as strings. It repeats the string fields of KnowledgeDetailEntity but
 * has no counts, update time or viewer flags, and it adds objectId.
 */
package cn.com.p2m.mornstar.jtjy.entity.knowledgedetail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class KnowledgeDetailListEntity extends BaseEntity {

    /**
     * objectId is a String here, while LoginresultMemberEntity keeps its objectId as a long.
     */
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    private String derivation;
    private String sort;

    public String getDerivation() {
        return derivation;
    }

    public void setDerivation(String derivation) {
        this.derivation = derivation;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    private String searchContent;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    private String issue;

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }
}
