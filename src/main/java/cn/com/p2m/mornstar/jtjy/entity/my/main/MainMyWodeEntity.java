/*
 * Carries the per-user figures for the "my" home page: a sex code, avatar path, nickname and
 * several activity counters. Each value is read and written through its own plain getter and
 * setter pair, with no checks or derived values.
 */
package cn.com.p2m.mornstar.jtjy.entity.my.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 我的-主页实体类，返回数据
 */
public class MainMyWodeEntity extends BaseEntity {
    /**
     * Kept as a plain int, so any value outside 1 to 3 passes through unchecked, and a value never
     * set reads as 0.
     */
    private int sex; //性別（1男、2女、3其他）
    /**
     * Each counter is a primitive int, so a count that was never set reads as 0 rather than null.
     */
    private int collectCount; //收藏视频数量
    private int pingguCount;//评估次数
    private int videoCount;//收藏视频数量
    /**
     * The avatar path and the nickname are strings that stay null until set.
     */
    private String picturePath;//头像
    private String nickName;//昵称
    private int questionCount; //提问数量
    private int triageCount;  //咨询次数（分诊）
    private int forumCount;  //话题讨论数量

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getPingguCount() {
        return pingguCount;
    }

    public void setPingguCount(int pingguCount) {
        this.pingguCount = pingguCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getTriageCount() {
        return triageCount;
    }

    public void setTriageCount(int triageCount) {
        this.triageCount = triageCount;
    }

    public int getForumCount() {
        return forumCount;
    }

    public void setForumCount(int forumCount) {
        this.forumCount = forumCount;
    }
}
