package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

/**
 * Paging of a list call: page number from 1, rows per page, and an optional day filter.
 * INSTANCE is the first page with the server's default size.
 */
public class PageParam {
    public static final PageParam INSTANCE = new PageParam();

    private int page = 1;
    private int pageCount;
    private String date;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
