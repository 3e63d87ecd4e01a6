/*
 * Wraps a list of OrderLogInfo entries. Only a getter exists, so the list is null unless it is
 * filled from outside the class.
 */
package com.bf.at.business.market.bean;

import java.util.List;

public class OrderLogData {
    private List<OrderLogInfo> list;

    public List<OrderLogInfo> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "OrderLogData{" +
                "list=" + list +
                '}';
    }

}
