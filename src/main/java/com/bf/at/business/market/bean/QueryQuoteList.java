/*
 * Quote list reply: BaseResult supplies code and msg, and data wraps a list of Info quotes, one
 * per contract.
 */
package com.bf.at.business.market.bean;

import java.util.List;

/**
 * Reply of the quote list: code, msg and the current quote of every contract.
 */
public class QueryQuoteList extends BaseResult {
    /**
     * Both data and its list can be null, so reading getData().getList() needs two checks.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<Info> list;

        /**
         * Returns the list itself, not a copy.
         */
        public List<Info> getList() {
            return list;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "list=" + list +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "QueryQuoteList{" +
                "code=" + getCode() +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
