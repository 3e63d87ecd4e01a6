/*
 * One product and its list of sizes. name, description, qtecode and guoLiProducts describe the
 * product, while checkId records which size was picked in the list. Only name, description and
 * checkId have setters.
 */
package com.bf.at.business.market.bean;

import java.util.List;

/**
 * One tradable product with its sizes. checkId is the size picked in the list.
 */
public class GaiLunProductList {
    private String name;
    private String description;
    //行情代码
    private String qtecode;
    //各规格
    private List<GuoLiProducts> guoLiProducts;
    //本地状态: 选中的规格
    private int checkId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQtecode() {
        return qtecode;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it affect this object.
     * It may be null when not set.
     */
    public List<GuoLiProducts> getGuoLiProducts() {
        return guoLiProducts;
    }

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    @Override
    public String toString() {
        return "GaiLunProductList{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", qtecode='" + qtecode + '\'' +
                ", guoLiProducts=" + guoLiProducts +
                ", checkId=" + checkId +
                '}';
    }
}
