/*
 * Holds the display fields of one post: its text, floor, baby age, summary, image path, question,
 * author, time, and comment and like counts. Every field is a String, the counts and floor
 * included, so numeric values arrive as text and must be parsed before any arithmetic or numeric
 * sorting. Each field has a plain getter and setter with no checks or defaults, so unset fields
 * read as null.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytieba;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class BabyTiebaBean extends BaseEntity {
    private String tiebaContent;//内容
    /**
     * Kept as text, so sorting floors as strings would put "10" before "9".
     */
    private String tiebaFloor;//楼层
    private String tiebaBabyDate;//宝宝年龄
    private String tiebadetails;//摘要
    /**
     * Only the path is stored; nothing here loads or checks the image.
     */
    private String tiebaImage;//图片路径
    private String tiebaQuestionName;//问题名称
    private String tiebaUserName;//用户名称
    private String tiebaTime;//发布时间
    /**
     * Stored as text, and neither this nor the like count is checked for being numeric or
     * non-null.
     */
    private String tiebaComNub;//评论条数
    private String tiebaPraiseNub;//点赞人数

    public String getTiebaContent() {
        return tiebaContent;
    }

    public void setTiebaContent(String tiebaContent) {
        this.tiebaContent = tiebaContent;
    }

    public String getTiebaFloor() {
        return tiebaFloor;
    }

    public void setTiebaFloor(String tiebaFloor) {
        this.tiebaFloor = tiebaFloor;
    }

    public String getTiebaBabyDate() {
        return tiebaBabyDate;
    }

    public void setTiebaBabyDate(String tiebaBabyDate) {
        this.tiebaBabyDate = tiebaBabyDate;
    }

    public String getTiebadetails() {
        return tiebadetails;
    }

    public void setTiebadetails(String tiebadetails) {
        this.tiebadetails = tiebadetails;
    }

    public String getTiebaImage() {
        return tiebaImage;
    }

    public void setTiebaImage(String tiebaImage) {
        this.tiebaImage = tiebaImage;
    }

    public String getTiebaQuestionName() {
        return tiebaQuestionName;
    }

    public void setTiebaQuestionName(String tiebaQuestionName) {
        this.tiebaQuestionName = tiebaQuestionName;
    }

    public String getTiebaUserName() {
        return tiebaUserName;
    }

    public void setTiebaUserName(String tiebaUserName) {
        this.tiebaUserName = tiebaUserName;
    }

    public String getTiebaTime() {
        return tiebaTime;
    }

    public void setTiebaTime(String tiebaTime) {
        this.tiebaTime = tiebaTime;
    }

    public String getTiebaComNub() {
        return tiebaComNub;
    }

    public void setTiebaComNub(String tiebaComNub) {
        this.tiebaComNub = tiebaComNub;
    }

    public String getTiebaPraiseNub() {
        return tiebaPraiseNub;
    }

    public void setTiebaPraiseNub(String tiebaPraiseNub) {
        this.tiebaPraiseNub = tiebaPraiseNub;
    }
}
