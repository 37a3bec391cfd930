/*
 * Groups the feeding options for one product. It holds the Feeding list together with a name, a
 * repeat flag and minimum and maximum counts, all mapped by fastjson from the annotated keys. The
 * class only stores these values; any check of a selection against minNum, maxNum or isAllowRepeat
 * is made by whatever code reads them.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FeedingGroup implements Serializable {

    /**
     * feeding is null, not empty, when the key is missing.
     */
    @JSONField(name = "feeding")
    private List<Feeding> feeding;
    @JSONField(name = "groupName")
    private String groupName;
    /**
     * isAllowRepeat, maxNum and minNum are boxed Integers that stay null when absent, so unboxing
     * them directly into an int throws NullPointerException.
     */
    @JSONField(name = "isAllowRepeat")
    private Integer isAllowRepeat;
    @JSONField(name = "maxNum")
    private Integer maxNum;
    @JSONField(name = "minNum")
    private Integer minNum;
    @JSONField(name = "productFeedingGroupId")
    private Integer productFeedingGroupId;
    @JSONField(name = "productSpuId")
    private Integer productSpuId;

    public List<Feeding> getFeeding() {
        return feeding;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getIsAllowRepeat() {
        return isAllowRepeat;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public Integer getMinNum() {
        return minNum;
    }

    public Integer getProductFeedingGroupId() {
        return productFeedingGroupId;
    }

    public Integer getProductSpuId() {
        return productSpuId;
    }

    public void setFeeding(List<Feeding> feeding) {
        this.feeding = feeding;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsAllowRepeat(Integer isAllowRepeat) {
        this.isAllowRepeat = isAllowRepeat;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public void setMinNum(Integer minNum) {
        this.minNum = minNum;
    }

    public void setProductFeedingGroupId(Integer productFeedingGroupId) {
        this.productFeedingGroupId = productFeedingGroupId;
    }

    public void setProductSpuId(Integer productSpuId) {
        this.productSpuId = productSpuId;
    }
}
