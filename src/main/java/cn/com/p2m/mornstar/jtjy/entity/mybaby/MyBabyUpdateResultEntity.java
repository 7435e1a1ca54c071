/*
 * Holds what comes back after a baby's information is updated: a nickname, a picture path and the
 * baby's id, each behind a plain getter and setter.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybaby;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 我的宝宝—更新某宝宝信息时，返回的数据
 */

public class MyBabyUpdateResultEntity extends BaseEntity {
    private String nickname;  // 昵称
    private String pathPicture; // 头像地址
    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long objectId; // 宝宝Id

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPathPicture() {
        return pathPicture;
    }

    public void setPathPicture(String pathPicture) {
        this.pathPicture = pathPicture;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }
}
