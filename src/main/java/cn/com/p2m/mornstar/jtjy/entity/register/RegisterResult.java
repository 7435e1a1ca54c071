/*
 * Holds the user information of a registration reply as one RegisterEntityBean, kept under the
 * field baobao.
 */
package cn.com.p2m.mornstar.jtjy.entity.register;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

/**
 * 用户信息
 */
public class RegisterResult extends BaseEntity {
    private RegisterEntityBean baobao;

    public RegisterEntityBean getBaobao() {
        return baobao;
    }

    public void setBaobao(RegisterEntityBean baobao) {
        this.baobao = baobao;
    }
}
