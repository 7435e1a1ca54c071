/*
 * Holds the registration reply: a RegisterResult with the user information and a StatusEntity,
 * each stored and returned by reference and null until its setter runs.
 */
package cn.com.p2m.mornstar.jtjy.entity.register;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 *  注册接口 返回的数据
 */

public class RegisterEntity extends BaseEntity {
    private RegisterResult result;
    private StatusEntity status;

    public RegisterResult getResult() {
        return result;
    }

    public void setResult(RegisterResult result) {
        this.result = result;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
