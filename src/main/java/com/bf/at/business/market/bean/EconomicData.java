/*
 * Holds a server time string and the day's list of EconomicList entries, with getters, setters and
 * a toString.
 */
package com.bf.at.business.market.bean;

import java.util.List;

public class EconomicData {
    //返回的当前时间
    private String now;
    //返回的当日经济日历数据
    private List<EconomicList> list;

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public List<EconomicList> getList() {
        return list;
    }

    public void setList(List<EconomicList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints list before now, the reverse of the field order.
        return "EconomicData{" +
                "list=" + list +
                ", now='" + now + '\'' +
                '}';
    }
}
