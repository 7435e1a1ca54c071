/*
 * Holds the details of one knowledge item: channel, derivation, sort, search text and issue
 * strings; collect and praise counts; an update time; and the viewer's two string flags. Fields
 * and accessors are interleaved, and some fields are declared after the methods that use them,
 * which Java allows. Each accessor only reads or writes its own field.
 */
package cn.com.p2m.mornstar.jtjy.entity.knowledgedetail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class KnowledgeDetailEntity extends BaseEntity{
    private String channel;
    private int collectCount;// 收藏数量

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * The update time is a raw long; this class applies no unit conversion.
     */
    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    private int praiseCount;// 赞的数量
    private long updateDate;// 更新时间

    public String getDerivation() {
        return derivation;
    }

    public void setDerivation(String derivation) {
        this.derivation = derivation;
    }

    private String derivation;
    /**
     * Unlike questionSort in HealthAnswerResultEntity, this type is held as a String.
     */
    private String sort;//问题的类型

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

    //是否收藏这个问题
    private String shouchang;

    public String getShouchang() {
        return shouchang;
    }

    public void setShouchang(String shouchang) {
        this.shouchang = shouchang;
    }

    //是否点赞这个问题
    private String dianzan;

    /**
     * Same String flag pair as in HealthAnswerResultEntity; both stay null until set.
     */
    public String getDianzan() {
        return dianzan;
    }

    public void setDianzan(String dianzan) {
        this.dianzan = dianzan;
    }
}
