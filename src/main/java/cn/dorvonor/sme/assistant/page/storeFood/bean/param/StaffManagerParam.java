/*
 * Query settings for a staff list: a search string plus a page index and a page size, none of
 * which are checked here.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

//    search：查询名字或账号
//    index：页码
//    pageCount：每页条数
public class StaffManagerParam {

    /**
     * index and pageCount both read as 0 when unset, and nothing in this class fixes whether the
     * first page is 0 or 1.
     */
    private int index;
    private int pageCount;
    private String search;

    public int getIndex() {
        return index;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getSearch() {
        return search;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
