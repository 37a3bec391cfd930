package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

/**
 * Query of the dish picker: category (0 for all), id, search keyword, product type and unit type.
 */
public class SelectDishRequest {
    private String category_id;
    private String id;
    private String keyword;
    private String type;
    private String unit_type;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }
}
