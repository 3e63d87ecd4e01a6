/*
 * Holds a date string together with a list of AnalystStrategyStateList entries. Both are read and
 * written through plain accessors, and toString prints both for logging.
 */
package com.bf.at.business.market.bean;

import java.util.List;

public class AnalystStrategyStateData {
    /**
     * Kept as raw text; nothing here parses the date or checks its format.
     */
    private String date;
    private List<AnalystStrategyStateList> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AnalystStrategyStateList> getList() {
        return list;
    }

    public void setList(List<AnalystStrategyStateList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AnalystStrategyStateData{" +
                "date='" + date + '\'' +
                ", list=" + list +
                '}';
    }
}
