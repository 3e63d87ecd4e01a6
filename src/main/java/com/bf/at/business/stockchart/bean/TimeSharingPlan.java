/*
 * Holds one time-sharing response. It has the BaseResult code and message, plus a DataBean with
 * the session's open and close times and the parallel date and price lists.
 */
package com.bf.at.business.stockchart.bean;

import com.bf.at.business.market.bean.BaseResult;

import java.util.List;

/**
 * Time-sharing prices of the current session: one price per minute from open, -1 where there was no
 * trade. open and close are "yyyy-MM-dd HH:mm:ss".
 */
public class TimeSharingPlan extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only dataList can be replaced through this class; open, close and dateList have getters
     * only.
     */
    public static class DataBean {
        //开盘时间
        private String open;
        //收盘时间
        private String close;
        private List<String> dateList;
        private List<Float> dataList;

        public String getOpen() {
            return open;
        }

        public String getClose() {
            return close;
        }

        public List<String> getDateList() {
            return dateList;
        }

        public List<Float> getDataList() {
            return dataList;
        }

        public void setDataList(List<Float> dataList) {
            this.dataList = dataList;
        }

        @Override
        public String toString() {
            // Prints both lists in full, so a whole session's minutes appear in the log line.
            return "DataBean{" +
                    "open='" + open + '\'' +
                    ", close='" + close + '\'' +
                    ", dateList=" + dateList +
                    ", dataList=" + dataList +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Nests data's own toString, and prints "null" when no data was set.
        return "TimeSharingPlan{" +
                "code=" + getCode() +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
