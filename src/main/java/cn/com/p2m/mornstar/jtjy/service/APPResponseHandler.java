/*
 * Turns the text of an HTTP response into one of two callbacks, onSuccess(T) or onFailure(code,
 * message). A body is read as a JSON object whose status member supplies the code and message, and
 * code 1 means success. Unless the handler was built to expect no result, the JSON is then
 * converted to T with Gson. HTTP failures and parse errors are mapped to fixed codes, with texts
 * from getErrorMsg.
 */
package cn.com.p2m.mornstar.jtjy.service;

import android.app.Activity;
import android.content.Context;

import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 将返回JSON封装成{@link ServiceResult} 对象
 */
public abstract class APPResponseHandler<T> extends TextHttpResponseHandler {

    private static final String ERROR_CODE_NET = "-999";//未连接网络或者网络连接超时
    private static final String ERROR_CODE_FROM_JSON_TO_OBJECT = "-888";//对象转换失败
    private static final String ERROR_CODE_JSON_PARSE = "-777";//Json解析失败
    private static final String ERROR_CODE_SERVICE_SYSTEM = "500";//服务器请求业务处理异常
    private static final String ERROR_CODE_FALL_TO_SERVICE =  "404";//连接服务器异常
    private static final String ERROR_CODE_LOGIN_OUT = "-1";  //登录超时

    private Class<T> classOfT;

    private Context context;
    /**
     * When true, success reports null instead of converting the body. The no-argument constructor
     * and the (Class, String) constructor leave it true; the other constructors set it false.
     */
    boolean isResultNull = true;

    /**
     * classOfT stays null here, so this handler can only report success without a value.
     */
    public APPResponseHandler() {
        isResultNull = true;
    }

    public APPResponseHandler(Class<T> classOfT, String encoding) {
        super(encoding);
        this.classOfT = classOfT;
    }

    public APPResponseHandler(Class<T> classOfT, Context activity) {
        this(classOfT, APPRestClient.Encoding);
        context = activity;
        isResultNull = false;
    }

    public APPResponseHandler(Activity activity, boolean isSession, Class<T> classOfT) {
        this(classOfT, APPRestClient.Encoding);
        isResultNull = false;
        context = activity;
    }

    public APPResponseHandler(Class<T> classOfT) {
        this(classOfT, APPRestClient.Encoding);
        isResultNull = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logs.i("TAG", "onSuccess:statusCode==" + statusCode + "==接口返回<" + " " + responseString
                + " >");

        // An empty body is reported like a parse error, as -777.
        if (StringTools.isNotEmpty(responseString)) {
            Gson gson = new Gson();
            ServiceResult<T> serviceResult = new ServiceResult<T>();
            try {
                JsonObject jsonObject = new JsonParser().parse(responseString).getAsJsonObject();
                // 首先判断状态值
                
                if (jsonObject.has(ServiceResult.Key_STATUS)) {
                    JsonObject code = jsonObject.getAsJsonObject(ServiceResult.Key_STATUS);
                     if(code.has(ServiceResult.Key_Code)){
                     JsonElement errorCodeJsonElement = code.get(ServiceResult.Key_Code);
                     serviceResult.error_code = errorCodeJsonElement.getAsString();
                    }
                    if (code.has(ServiceResult.Key_Message)) {
                        JsonElement errorMsgJsonElement = code.get(ServiceResult.Key_Message);
                        // A JSON null message becomes an empty string, so the text appended for
                        // code -1 never starts with "null".
                        if (errorMsgJsonElement.isJsonNull()) {
                            serviceResult.error_msg = "";
                        } else {
                            serviceResult.error_msg = errorMsgJsonElement.getAsString();
                        }
                    }
                }

                // error_code still holds ServiceResult's default -1 when status or its code was
                // missing, so such a reply fails instead of succeeding.
                if (isResultNull) {
                    // 判断返回结果 serviceResult.result==null时，约定返回result为空
                	
                    if (serviceResult.error_code.equals(ServiceResult.CODE_SUCCESS)) {
                        onSuccess(null);
                    } else {
                        onFailure(serviceResult.error_code, serviceResult.error_msg);
                    }

                } else {
                    // 判断返回结果 serviceResult.result==null时，约定返回result为空
                    if (serviceResult.error_code.equals(ServiceResult.CODE_SUCCESS)) {
                        // With a non-empty Key_Result, only that member is converted, and a
                        // missing member leaves result null but still reports success. Otherwise
                        // the whole object, status included, is converted to T.
                        if (StringTools.isNotEmpty(ServiceResult.Key_Result)) {
                            // 判断是否存在结果，存在则将结果转换为对象
                            if (jsonObject.has(ServiceResult.Key_Result)) {
                                JsonElement resultJsonElement = jsonObject.get(ServiceResult.Key_Result);
                                try {
                                    serviceResult.result = gson.fromJson(resultJsonElement,
                                            classOfT);
                                } catch (JsonSyntaxException e) {
                                    // A conversion error stops here with -888, so onSuccess is
                                    // never called with a partial value.
                                    onFailure(ERROR_CODE_FROM_JSON_TO_OBJECT,
                                            getErrorMsg(ERROR_CODE_FROM_JSON_TO_OBJECT));
                                    return;
                                }
                            }
                        } else {
                            // 直接将json转换为对象，当前项目中有些返回结果没有循分多一层
                            try {
                                serviceResult.result = gson.fromJson(jsonObject, classOfT);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                onFailure(ERROR_CODE_FROM_JSON_TO_OBJECT,
                                        getErrorMsg(ERROR_CODE_FROM_JSON_TO_OBJECT));
                                return;
                            }
                        }
                        onSuccess(serviceResult.result);
                    } else if (serviceResult.error_code.equals(ServiceResult.CODE_SESSION_TIME_OUT)) {
                        // Session timeout code 005 only logs: neither callback runs, so the caller
                        // hears nothing for this request.
                        Logs.i("TAG", "会话超时,请重新发送..");
                    } else if (serviceResult.error_code.equals(ServiceResult.CODE_SESSION_LOGIN_OUT)) {
                        // For -1, the server message is followed by the fixed text getErrorMsg
                        // gives for -1.
                        onFailure(serviceResult.error_code, serviceResult.error_msg
                                + getErrorMsg(serviceResult.error_code));
                    } else {
                        // Any other code passes the server's own values through; for example,
                        // {"status":{"code":"2","message":"m"}} gives onFailure("2", "m").
                        onFailure(serviceResult.error_code, serviceResult.error_msg);
                        
                    }
                }
            } catch (JsonSyntaxException e) {
                // Text that is not valid JSON ends here with -777.
                onFailure(ERROR_CODE_JSON_PARSE, getErrorMsg(ERROR_CODE_JSON_PARSE));
            }
        } else {
            onFailure(ERROR_CODE_JSON_PARSE, getErrorMsg(ERROR_CODE_JSON_PARSE));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    	// Maps transport failures: 500 and 404 get their own codes and fixed texts. Any other
    	// status is passed on as its decimal string, with the response body as the message, or a
    	// fixed re-login text when the body is empty.
    	throwable.printStackTrace();
        Logs.i("TAG", "onFailure:statusCode==" + statusCode + "==接口返回{ " + responseString+" }");
        if (statusCode == 500) {
            onFailure(ERROR_CODE_SERVICE_SYSTEM, getErrorMsg(ERROR_CODE_SERVICE_SYSTEM));
        } else if (statusCode == 404) {
            onFailure(ERROR_CODE_FALL_TO_SERVICE, getErrorMsg(ERROR_CODE_FALL_TO_SERVICE));
        } else {
        	String errCode=""+statusCode;
            onFailure(errCode, StringTools.isEmpty(responseString)?"登录失败，请重新登录！":responseString);
        }
    }

    /**
     * Matches the codes defined above by string equality; any other code, including codes sent by
     * the server, yields the unknown-error text.
     */
    private String getErrorMsg(String errorCode) {
        String errorMsg;
        if (errorCode.equals(ERROR_CODE_NET)) {
            errorMsg = "网络连接失败，请稍后重试";
        } else if (errorCode.equals(ERROR_CODE_FROM_JSON_TO_OBJECT)) {
            errorMsg = "对象转换失败";
        } else if (errorCode.equals(ERROR_CODE_JSON_PARSE)) {
            errorMsg = "对象解析失败";
        } else if (errorCode.equals(ERROR_CODE_SERVICE_SYSTEM)) {
            errorMsg = "请求服务器失败";
        }  else if (errorCode.equals(ERROR_CODE_FALL_TO_SERVICE)) {
            errorMsg = "连接服务器失败";
        } else if (errorCode.equals(ERROR_CODE_LOGIN_OUT)) {
            errorMsg = "上传数据失败！";
        } else {
            errorMsg = "未知错误";
        }
        return errorMsg;
    }

    /**
     * Implemented by each caller; errorCode is either a server code or one of the constants above.
     */
    public abstract void onFailure(String errorCode, String errorMsg);

    public abstract void onSuccess(T result);
}
