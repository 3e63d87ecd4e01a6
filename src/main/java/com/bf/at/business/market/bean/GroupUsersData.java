/*
 * Holds one page of group members: the page index, page size and total page count, plus the JeUser
 * entries on that page. Only getters are declared.
 */
package com.bf.at.business.market.bean;

import java.util.List;

public class GroupUsersData {
    //当前页
    private int pageIndex;
    //页大小
    private int pageSize;
    //总页数
    private int pageTotal;
    /**
     * Each JeUser's masked nickname comes from calling its setNickname, which reads that user's
     * phone number.
     */
    private List<JeUser> list;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public List<JeUser> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "GroupUsersData{" +
                "pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", pageTotal=" + pageTotal +
                ", list=" + list +
                '}';
    }
}
