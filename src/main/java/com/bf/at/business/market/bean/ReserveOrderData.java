/*
 * Wraps the open position list; getList returns the list itself, which may be null when not set.
 */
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

    @Override
    public String toString() {
        return "ReserveOrderData{" +
                "list=" + list +
                '}';
    }
}
