package com.bf.at.business.stockchart.bean;

import com.bf.at.business.market.bean.BaseResult;

import java.util.List;

/**
 * K-line history of one period. dateList and dataList have the same length; a dataList row is
 * [open, close, low, high], and a date is "yyyy-MM-dd HH:mm:ss".
 */
public class KLine extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<String> dateList;
        private List<List<Float>> dataList;

        public List<String> getDateList() {
            return dateList;
        }

        public List<List<Float>> getDataList() {
            return dataList;
        }

        public void setDataList(List<List<Float>> dataList) {
            this.dataList = dataList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "dateList=" + dateList +
                    ", dataList=" + dataList +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "KLine{" +
                "code=" + getCode() +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
