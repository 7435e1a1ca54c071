/*
 * Holds the reply when one baby's growth record is fetched: a MyBabyGrowDetailResult with the
 * details and a StatusEntity, each kept by reference and null until set.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybaby;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 我的宝宝-成长档案--  获取某一个宝宝的信息时，返回的数据
 */

public class MyBabyGrowDetailEntity extends BaseEntity{
    private MyBabyGrowDetailResult result; //详情
    private StatusEntity status;

    public MyBabyGrowDetailResult getResult() {
        return result;
    }

    public void setResult(MyBabyGrowDetailResult result) {
        this.result = result;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
