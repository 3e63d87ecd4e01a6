/*
 * Describes one held contract entry: expiry date, product code and name, effective quantity and a
 * position value, each with a getter and setter.
 */
package com.bf.at.business.market.bean;

public class GaiLunTicket {
    //合约到期日
    private String enddate;
    //品种代码
    private String pzcode;
    //品种名称
    private String pzname;
    //有效数量，未平仓与挂单
    private String excount;
    //头寸
    private float qprice;

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getPzcode() {
        return pzcode;
    }

    public void setPzcode(String pzcode) {
        this.pzcode = pzcode;
    }

    public String getPzname() {
        return pzname;
    }

    public void setPzname(String pzname) {
        this.pzname = pzname;
    }

    public String getExcount() {
        return excount;
    }

    public void setExcount(String excount) {
        this.excount = excount;
    }

    public float getQprice() {
        return qprice;
    }

    public void setQprice(float qprice) {
        this.qprice = qprice;
    }

    @Override
    public String toString() {
        // qprice is printed inside quotes like the string fields, although it is a float.
        return "GaiLunTicket{" +
                "enddate='" + enddate + '\'' +
                ", pzcode='" + pzcode + '\'' +
                ", pzname='" + pzname + '\'' +
                ", excount='" + excount + '\'' +
                ", qprice='" + qprice + '\'' +
                '}';
    }
}
