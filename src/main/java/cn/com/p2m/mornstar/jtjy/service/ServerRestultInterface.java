/*
 * Callback pair reporting either a failure code with a message or a typed result.
 */
package cn.com.p2m.mornstar.jtjy.service;

public interface ServerRestultInterface<T> {
    public void onFailure(String errorCode, String errorMsg);

    public void onSuccess(T result);
}
