/*
 * Wraps a list of GaiLunProductList entries with accessors. The list is null until set, so callers
 * should check it before iterating.
 */
package com.bf.at.business.market.bean;

import java.util.List;

public class GaiLunProductData {
    private List<GaiLunProductList> list;

    public List<GaiLunProductList> getList() {
        return list;
    }

    public void setList(List<GaiLunProductList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GaiLunProductData{" +
                "list=" + list +
                '}';
    }
}
