package com.bf.at.business.market.bean;

/**
 * Envelope of the replies read by Api (code and msg; the data part is left to subclasses such as
 * ChatVideoResult). issuccess() is true when code is 200.
 */
public class BaseResult {
    private int code;
    private String msg;

    public boolean issuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
