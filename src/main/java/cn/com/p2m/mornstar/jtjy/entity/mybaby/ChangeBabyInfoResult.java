/*
 * Holds the reply to a baby-info change, which carries only a StatusEntity; the field is
 * package-private, so same-package code can reach it directly.
 */
package cn.com.p2m.mornstar.jtjy.entity.mybaby;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 宝宝修改接口返回的数据
 */

public class ChangeBabyInfoResult extends BaseEntity {
    StatusEntity status;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
