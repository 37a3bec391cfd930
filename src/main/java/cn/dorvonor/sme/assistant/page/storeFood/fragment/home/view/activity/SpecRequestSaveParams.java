/*
 * Request body for saving a specification, holding its id, name and associated data list.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import java.util.List;

public class SpecRequestSaveParams {

    private String id;
    private String spec_name;
    /**
     * A raw List, so the element type is not checked at compile time.
     */
    private List union_data;

    public String getId() {
        return id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public List getUnion_data() {
        return union_data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setUnion_data(List union_data) {
        this.union_data = union_data;
    }
}
