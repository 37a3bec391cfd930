/*
 * Generic page holder: the page index, the page count, the total count, a separate totalCountMax
 * and the page's list of T. Each has a plain getter and setter that store values without checks.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

import java.util.List;

/**
 * 分页数据实体类
 */
public class PageResult<T> {

    private int pageCount;
    private int index;
    private int totalCount;
    /**
     * totalCountMax is kept apart from totalCount, and neither is derived from the other or from
     * the list size.
     */
    private int totalCountMax;
    private List<T> list;

    public int getIndex() {
        return index;
    }

    public List<T> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalCountMax() {
        return totalCountMax;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalCountMax(int totalCountMax) {
        this.totalCountMax = totalCountMax;
    }
}
