package com.bf.at.business.market.bean;

/**
 * Server envelope {code, msg, data}. code 200 means success; data is null when absent.
 */
public class HttpResult<T> extends BaseResult {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "code=" + getCode() +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
