/*
 * Describes one feeding option in the feeding list of a FeedingGroup, with its name, three prices
 * and the ids that tie it to a product and a group. fastjson maps each annotated field by its JSON
 * key. The class does no computing of its own.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Feeding implements Serializable {

    /**
     * Prices are kept as Strings exactly as parsed. Any sum or comparison must parse them first,
     * for example with BigDecimal, and must handle null when a key is missing.
     */
    @JSONField(name = "costPrice")
    private String costPrice;
    @JSONField(name = "feedingName")
    private String feedingName;
    @JSONField(name = "id")
    private Integer id;
    /**
     * This is a primitive int, so an absent isDefaultRecommend reads as 0 rather than null, unlike
     * the boxed id fields around it.
     */
    @JSONField(name = "isDefaultRecommend")
    private int isDefaultRecommend;
    @JSONField(name = "memberPrice")
    private String memberPrice;
    @JSONField(name = "price")
    private String price;
    /**
     * productFeedingGroupId and productSpuId share their names with fields of FeedingGroup.
     * Nothing here makes a Feeding's values equal those of the group that lists it.
     */
    @JSONField(name = "productFeedingGroupId")
    private Integer productFeedingGroupId;
    @JSONField(name = "productFeedingId")
    private Integer productFeedingId;
    @JSONField(name = "productSpuFeedingGroupId")
    private Integer productSpuFeedingGroupId;
    @JSONField(name = "productSpuId")
    private Integer productSpuId;

    public String getCostPrice() {
        return costPrice;
    }

    public String getFeedingName() {
        return feedingName;
    }

    public Integer getId() {
        return id;
    }

    public int getIsDefaultRecommend() {
        return isDefaultRecommend;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getPrice() {
        return price;
    }

    public Integer getProductFeedingGroupId() {
        return productFeedingGroupId;
    }

    public Integer getProductFeedingId() {
        return productFeedingId;
    }

    public Integer getProductSpuFeedingGroupId() {
        return productSpuFeedingGroupId;
    }

    public Integer getProductSpuId() {
        return productSpuId;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public void setFeedingName(String feedingName) {
        this.feedingName = feedingName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDefaultRecommend(int isDefaultRecommend) {
        this.isDefaultRecommend = isDefaultRecommend;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductFeedingGroupId(Integer productFeedingGroupId) {
        this.productFeedingGroupId = productFeedingGroupId;
    }

    public void setProductFeedingId(Integer productFeedingId) {
        this.productFeedingId = productFeedingId;
    }

    public void setProductSpuFeedingGroupId(Integer productSpuFeedingGroupId) {
        this.productSpuFeedingGroupId = productSpuFeedingGroupId;
    }

    public void setProductSpuId(Integer productSpuId) {
        this.productSpuId = productSpuId;
    }
}
