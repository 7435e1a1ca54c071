/*
 * Holds the time, title and content of a post as three plain Strings with getters and setters, a
 * shorter record than BabyTiebaBean without counts, image or author.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class MyTiebaBean extends BaseEntity {
    /**
     * Time is text, so any ordering by it compares strings unless the caller parses it.
     */
    private String myTiebaTime;//发表时间
    private String myTiebaTitle;//标题
    private String myTiebaContent;//内容

    public String getMyTiebaTime() {
        return myTiebaTime;
    }

    public void setMyTiebaTime(String myTiebaTime) {
        this.myTiebaTime = myTiebaTime;
    }

    public String getMyTiebaTitle() {
        return myTiebaTitle;
    }

    public void setMyTiebaTitle(String myTiebaTitle) {
        this.myTiebaTitle = myTiebaTitle;
    }

    public String getMyTiebaContent() {
        return myTiebaContent;
    }

    public void setMyTiebaContent(String myTiebaContent) {
        this.myTiebaContent = myTiebaContent;
    }
}
