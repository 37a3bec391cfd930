package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

/**
 * The category chosen on the category screen, handed to the dish editors.
 */
public class CateDataEvent {
    private String categoryName;
    private int id;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
