package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

/**
 * One entry of a sort request: the id of the sorted thing and its new position.
 */
public class SortParam {
    private String id;
    private String sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
