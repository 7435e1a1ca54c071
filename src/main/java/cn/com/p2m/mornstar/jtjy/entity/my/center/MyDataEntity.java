/*
 * Holds the reply for the user's profile data: a MyDataResultEntity payload paired with a
 * StatusEntity, each stored and returned by reference through plain accessors and null until its
 * setter runs.
 */
package cn.com.p2m.mornstar.jtjy.entity.my.center;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 我的资料实体类
 */
public class MyDataEntity extends BaseEntity {
    private MyDataResultEntity result;
    private StatusEntity status;

    public MyDataResultEntity getResult() {
        return result;
    }

    public void setResult(MyDataResultEntity result) {
        this.result = result;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
