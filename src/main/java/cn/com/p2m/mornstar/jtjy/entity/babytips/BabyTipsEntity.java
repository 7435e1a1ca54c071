/*
 * Pairs a BabyTipsResult with a StatusEntity in one BaseEntity subclass; each value sits in a
 * private field and is read and written only through a plain getter and setter with no checks or
 * defaults.
 */
package cn.com.p2m.mornstar.jtjy.entity.babytips;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

public class BabyTipsEntity extends BaseEntity {

    private BabyTipsResult result;

    public BabyTipsResult getResult() {
        return result;
    }

    public void setResult(BabyTipsResult result) {
        this.result = result;
    }

    private StatusEntity status;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }




}
