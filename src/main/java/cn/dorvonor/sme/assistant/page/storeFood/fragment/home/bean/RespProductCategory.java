package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean;

/**
 * One product category of the shop, as the product category list answers (no screen reads this
 * form; the category screens read ProductCategory).
 */
public class RespProductCategory {
    private String id;
    private String categoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
