/*
 * Carries only a StatusEntity, with no payload of its own.
 */
package cn.com.p2m.mornstar.jtjy.entity;

public class TipEntity extends BaseEntity {
    StatusEntity status;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
