/*
 * Paging settings for a staff-code list: a page number, a count and a flag for whether paging
 * applies. All three are unchecked and default to 0 or false.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

public class StaffCodeManagerParam {
//    员工条码管理与解绑

    private int counts;
    private boolean isPage;
    private int page;

    public int getCounts() {
        return counts;
    }

    /**
     * The getter is named getIsPage rather than isPage, so bean tools report the property as
     * isPage.
     */
    public boolean getIsPage() {
        return isPage;
    }

    public int getPage() {
        return page;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setIsPage(boolean isPage) {
        this.isPage = isPage;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
