package com.bf.at.business.market.bean;

import java.util.List;

/**
 * Open positions.
 */
public class ReserveOrderData {
    private List<ReserveOrderList> list;

    public List<ReserveOrderList> getList() {
        return list;
    }

    public void setList(List<ReserveOrderList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ReserveOrderData{" +
                "list=" + list +
                '}';
    }
}
