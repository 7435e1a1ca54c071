/*
 * Holds two text messages and an integer code, which AboutEntity and TipEntity carry next to their
 * data; code is 0 until set.
 */
package cn.com.p2m.mornstar.jtjy.entity;

public class StatusEntity extends BaseEntity{
    private String message;
    private String dugmessage;
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDugmessage() {
        return dugmessage;
    }

    public void setDugmessage(String dugmessage) {
        this.dugmessage = dugmessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
