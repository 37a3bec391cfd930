/*
 * Request body for a spec: a spec_name string and a raw union_data list whose element type is
 * unchecked, so any objects can be placed in it.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.util.List;

public class SpecRequestParams {

    private String spec_name;
    private List union_data;


    public String getSpec_name() {
        return spec_name;
    }

    public List getUnion_data() {
        return union_data;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setUnion_data(List union_data) {
        this.union_data = union_data;
    }
}
