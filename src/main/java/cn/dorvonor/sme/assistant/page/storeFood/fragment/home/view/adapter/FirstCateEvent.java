/*
 * Holds seven String values that describe a category: name, id, type, remark, parent id, title and
 * subtitle. The fields are public, so code may set them directly or through the setters. Nothing
 * is validated or defaulted, and an unset field stays null.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

public class FirstCateEvent {
    /**
     * Every value is a string, including id and parentId, so callers must convert numeric ids
     * before storing them.
     */
    public String name;
    public String id;
    public String type;
    public String remark;
    public String parentId;
    public String title;
    public String subtitle;

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setType(String type) {
        this.type = type;
    }
}
