/*
 * Request body for creating or editing a product unit. Every field is a String, including numeric
 * ones such as kg_num and unit_type, so callers must format numbers as text.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class UnitRequestParams {
    private String id;
    private String kg_num;
    private String name;
    /**
     * A single String rather than a list, so several product ids have to be packed into one value.
     */
    private String spu_ids;
    private String unit_type;

    public String getId() {
        return id;
    }

    public String getKg_num() {
        return kg_num;
    }

    public String getName() {
        return name;
    }

    public String getSpu_ids() {
        return spu_ids;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKg_num(String kg_num) {
        this.kg_num = kg_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpu_ids(String spu_ids) {
        this.spu_ids = spu_ids;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }
}
