/*
 * Holds the code, message and typed result parsed from a response, along with the JSON key names
 * and status codes the response handler checks. error_code starts at the login-out code, so a
 * response without a status code counts as a login-out.
 */
package cn.com.p2m.mornstar.jtjy.service;

import java.io.Serializable;

public class ServiceResult<T> implements Serializable {

    private static final long serialVersionUID = 4001359722198658981L;

    // 会话超时的Code
    public static final String CODE_SESSION_TIME_OUT = "005";
    // 跳转到登录界面
    public static final String CODE_SESSION_LOGIN_OUT = "-1";

    //Json返回码code
    public static final String Key_Code = "code";
    //任务执行提示信息
    public static final String Key_Message="message";

    // Json返回结果key
    public static final String Key_Result = "";
    // 请求成功
    public static final String CODE_SUCCESS = "1";
    //task
    public static final String Key_STATUS="status";//状态

    public T result;
    public String error_msg;//任务执行提示信息
    public String error_code = CODE_SESSION_LOGIN_OUT;//默认值为：跳转到登录界面


}
