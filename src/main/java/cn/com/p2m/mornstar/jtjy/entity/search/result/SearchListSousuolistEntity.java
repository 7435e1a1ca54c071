/*
 * Carries one search hit as five plain fields behind getters and setters. Nothing here checks or
 * converts values: each setter stores its argument, and each getter returns it unchanged.
 */
package cn.com.p2m.mornstar.jtjy.entity.search.result;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * @ClassName: SearchListSousuolistEntity
 */
public class SearchListSousuolistEntity extends BaseEntity {
    private String derivation;
    /**
     * Until set, objectId and channel read as 0 and the three strings read as null.
     */
    private long objectId;
    private String issue;
    private int channel;
    private String searchContent;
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
    public int getChannel() {
        return channel;
    }
    public void setChannel(int channel) {
        this.channel = channel;
    }
    public String getSearchContent() {
        return searchContent;
    }
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
