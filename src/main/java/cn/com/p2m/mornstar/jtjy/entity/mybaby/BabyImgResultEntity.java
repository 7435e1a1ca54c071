/*
 * Holds the reply to the my-baby request: a list of MyBabyResultEntity entries together with a
 * StatusEntity, each stored and returned by reference.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybaby;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;
import cn.com.p2m.mornstar.jtjy.entity.mybabylist.MyBabyResultEntity;

import java.util.List;

/**
 * 我的宝宝接口返回的数据
 */
public class BabyImgResultEntity extends BaseEntity {
    private List<MyBabyResultEntity> MyBabyResultEntity;
    private StatusEntity status;

    public List<MyBabyResultEntity> getMyBabyResultEntity() {
        return MyBabyResultEntity;
    }

    public void setMyBabyResultEntity(List<MyBabyResultEntity> myBabyResultEntity) {
        // The field has the same name as its element type; in this assignment the bare name
        // resolves to the field, not the class.
        MyBabyResultEntity = myBabyResultEntity;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
