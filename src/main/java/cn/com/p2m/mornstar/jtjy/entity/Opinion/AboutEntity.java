/*
 * Pairs an AboutResultEntity payload with a StatusEntity holding messages and a code; both are
 * plain fields that stay null until set.
 */
package cn.com.p2m.mornstar.jtjy.entity.Opinion;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

public class AboutEntity extends BaseEntity {
    private AboutResultEntity result;
    private StatusEntity status;

    public AboutResultEntity getResult() {
        return result;
    }

    public void setResult(AboutResultEntity result) {
        this.result = result;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
