/*
 * Reply carrying the newest bar of one K-line period. BaseResult supplies code and msg, and
 * DataBean adds the four prices with the bar's start and end times. The prices and dates have only
 * getters.
 */
package com.bf.at.business.market.bean;

/**
 * The newest bar of one K-line period. Dates are "yyyy-MM-dd HH:mm:ss".
 */
public class LastKline extends BaseResult {
    /**
     * data is null when not set; a true issuccess() does not by itself prove that data is present.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Prices are float, so values with many digits lose precision. For example, 1234.5678 is
         * stored as about 1234.56775.
         */
        private float open;
        private float close;
        private float low;
        private float high;
        //K线开始时间
        private String startDate;
        //K线结束时间
        private String endDate;

        public float getOpen() {
            return open;
        }

        public float getClose() {
            return close;
        }

        public float getLow() {
            return low;
        }

        public float getHigh() {
            return high;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "open=" + open +
                    ", close=" + close +
                    ", low=" + low +
                    ", high=" + high +
                    ", startDate='" + startDate + '\'' +
                    ", endDate='" + endDate + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Reads code and msg through getters because those fields are private in BaseResult.
        return "LastKline{" +
                "code=" + getCode() +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
