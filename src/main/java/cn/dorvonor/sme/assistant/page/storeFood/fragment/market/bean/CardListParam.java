/*
 * Request parameters for a paged card list: a page index and a page count, both kept as strings
 * with no defaults, so they stay null until set.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean;

public class CardListParam {

    private String index;
    private String pageCount;

    public String getIndex() {
        return index;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
