/*
 * Describes one option within a product's practise group, with its name, price, ids linking it to
 * its group and product, and a default-recommend marker. fastjson fills it from JSON using the
 * @JSONField names. The isSelect and selectNumber fields have no JSON names and carry the current
 * pick and its count. PractiseGroup holds a list of these under its "practise" key.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Practise implements Serializable {
    /**
     * Ids and flags use Integer rather than int, so a key missing from the JSON leaves null, not
     * 0. Callers must check for null before unboxing.
     */
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "isDefaultRecommend")
    private Integer isDefaultRecommend;//是否默认推荐
    @JSONField(name = "practiseName")
    private String practiseName;

    /**
     * These accessors sit above the addPriceType field they use; in Java the position of a field
     * declaration has no effect on this.
     */
    public Integer getAddPriceType() {
        return addPriceType;
    }

    public void setAddPriceType(Integer addPriceType) {
        this.addPriceType = addPriceType;
    }

    @JSONField(name = "productPractiseGroupId")
    private Integer productPractiseGroupId;
    @JSONField(name = "productPractiseId")
    private Integer productPractiseId;//productPractiseId  商品加料ID
    @JSONField(name = "productSpuId")
    private Integer productSpuId;//商品ID
    @JSONField(name = "productSpuPractiseGroupId")
    private Integer productSpuPractiseGroupId;
    /**
     * The price is kept as the string from the JSON, so it must be parsed before any arithmetic. A
     * missing key leaves it null.
     */
    @JSONField(name = "price")
    private String price;
    /**
     * An integer code for how the price is added; the meaning of each code is not defined in this
     * class.
     */
    @JSONField(name = "addPriceType")
    private Integer addPriceType;

    /**
     * Primitive fields, so a new or deserialized instance without these values starts unselected
     * with a count of 0.
     */
    private boolean isSelect;
    private int selectNumber;

    public Integer getId() {
        return id;
    }

    public Integer getIsDefaultRecommend() {
        return isDefaultRecommend;
    }

    public String getPractiseName() {
        return practiseName;
    }

    public String getPrice() {
        return price;
    }

    public Integer getProductPractiseGroupId() {
        return productPractiseGroupId;
    }

    public Integer getProductPractiseId() {
        return productPractiseId;
    }

    public Integer getProductSpuId() {
        return productSpuId;
    }

    public Integer getProductSpuPractiseGroupId() {
        return productSpuPractiseGroupId;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDefaultRecommend(Integer isDefaultRecommend) {
        this.isDefaultRecommend = isDefaultRecommend;
    }

    public void setPractiseName(String practiseName) {
        this.practiseName = practiseName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductPractiseGroupId(Integer productPractiseGroupId) {
        this.productPractiseGroupId = productPractiseGroupId;
    }

    public void setProductPractiseId(Integer productPractiseId) {
        this.productPractiseId = productPractiseId;
    }

    public void setProductSpuId(Integer productSpuId) {
        this.productSpuId = productSpuId;
    }

    public void setProductSpuPractiseGroupId(Integer productSpuPractiseGroupId) {
        this.productSpuPractiseGroupId = productSpuPractiseGroupId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Any int is accepted; nothing here ties the count to isSelect or to the group's min and max.
     */
    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }
}
