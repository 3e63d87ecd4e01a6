/*
 * One money log line made of order number, page mark, type name, amount and time. All are strings
 * with getters only, so nothing here can change them after the object is filled.
 */
package com.bf.at.business.market.bean;

/**
 * One money log entry. Amounts come as text.
 */
public class QsyMoneyLogData {
    private String ordno;
    //分页标记
    private String indexdate;
    private String biztypeName;
    /**
     * bizamt keeps its sign and decimals as sent. Turning it into a number needs a parse, which
     * fails on null or empty text.
     */
    private String bizamt;
    private String bizdatetime;

    public String getOrdno() {
        return ordno;
    }

    public String getIndexdate() {
        return indexdate;
    }

    public String getBiztypeName() {
        return biztypeName;
    }

    public String getBizamt() {
        return bizamt;
    }

    public String getBizdatetime() {
        return bizdatetime;
    }

    @Override
    public String toString() {
        return "QsyMoneyLogData{" +
                "ordno='" + ordno + '\'' +
                ", indexdate='" + indexdate + '\'' +
                ", biztypeName='" + biztypeName + '\'' +
                ", bizamt='" + bizamt + '\'' +
                ", bizdatetime='" + bizdatetime + '\'' +
                '}';
    }
}
