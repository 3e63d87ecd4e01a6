package com.bf.at.business.market.bean;

import java.util.Map;

/**
 * Quotes keyed by contract, built from QueryQuoteList and posted on EventBus.
 */
public class QueryQuoteMap extends BaseResult {
    //key: contract
    private Map<String, Info> data;

    public Map<String, Info> getData() {
        return data;
    }

    public void setData(Map<String, Info> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "QueryQuoteMap{" +
                "code=" + getCode() +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
