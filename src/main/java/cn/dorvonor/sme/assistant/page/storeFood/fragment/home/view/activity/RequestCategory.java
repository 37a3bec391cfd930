/*
 * Holds a category request as ten private fields, each with a matching getter and setter, and adds
 * no checks or defaults of its own. String fields stay null and the int fields parentId, shopId
 * and status stay 0 until they are set. A caller that skips a setter therefore passes those
 * defaults on.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class RequestCategory {
    private String action;
    private String cateId;
    private String categoryName;
    private String description;
    /**
     * grossProfit is kept as text, so no parsing or range check happens here. Whatever string the
     * setter gets is returned as it is.
     */
    private String grossProfit;
    private String imageUrl;
    /**
     * parentId, shopId and status are primitive ints and cannot be null, so "never set" and 0 look
     * the same to anyone reading this object.
     */
    private int parentId;
    private int shopId;
    private int status;
    private String userCode;

    public String getAction() {
        return action;
    }

    public String getCateId() {
        return cateId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    public String getGrossProfit() {
        return grossProfit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getParentId() {
        return parentId;
    }

    public int getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrossProfit(String grossProfit) {
        this.grossProfit = grossProfit;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
