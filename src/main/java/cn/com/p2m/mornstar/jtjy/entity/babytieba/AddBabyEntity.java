package cn.com.p2m.mornstar.jtjy.entity.babytieba;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * Response that carries only a status. The field is package-private, so classes in this package
 * can assign it directly.
 */
public class AddBabyEntity extends BaseEntity {
    StatusEntity status;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
