package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean;

import java.io.Serializable;

/**
 * One combo group as the sort screen shows it: its name, its 1-based position and its id.
 */
public class matchComboSort implements Serializable {
    private String id;
    private String name;
    private String sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
