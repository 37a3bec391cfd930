package cn.dorvonor.sme.assistant.bean;

import java.math.BigDecimal;

/**
 * One choosable option of a dish in the order dialogs: a spec (type 0), a feeding (1) or a
 * practice (2), with its id, group, name, unit price and chosen count.
 */
public class FoodEntity {
    private Integer id;
    private Integer groupId;
    private int type;
    private String foodName;
    private BigDecimal foodPrice;
    private int foodCount;
    private boolean showPrice = true;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public BigDecimal getFoodPrice() {
        return foodPrice;
    }

    public void setFoodPrice(BigDecimal foodPrice) {
        this.foodPrice = foodPrice;
    }

    public int getFoodCount() {
        return foodCount;
    }

    public void setFoodCount(int foodCount) {
        this.foodCount = foodCount;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }
}
