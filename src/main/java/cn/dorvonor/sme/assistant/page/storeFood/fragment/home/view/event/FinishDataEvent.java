package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.event;

/**
 * Posted when a leaf category is picked in the category tree: type "finish", its name and id.
 */
public class FinishDataEvent {
    private String type;
    private String name;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
