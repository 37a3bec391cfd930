/*
 * Groups practise options for one product, with minNum and maxNum bounds and a group name.
 * fastjson maps it from JSON, with the nested "practise" array becoming the list of Practise
 * items.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PractiseGroup implements Serializable {
    /**
     * Both bounds are Integer and may be null when absent. No code here enforces them or checks
     * that minNum is no larger than maxNum.
     */
    @JSONField(name = "maxNum")
    private Integer maxNum;
    @JSONField(name = "minNum")
    private Integer minNum;
    @JSONField(name = "productPractiseGroupId")
    private Integer productPractiseGroupId;
    @JSONField(name = "productSpuId")
    private Integer productSpuId;
    @JSONField(name = "groupName")
    private String groupName;
    /*加料的子项*/
    @JSONField(name = "practise")
    private List<Practise> practise;

    public String getGroupName() {
        return groupName;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public Integer getMinNum() {
        return minNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this group. It
     * is null if the JSON had no "practise" key.
     */
    public List<Practise> getPractise() {
        return practise;
    }

    public Integer getProductPractiseGroupId() {
        return productPractiseGroupId;
    }

    public Integer getProductSpuId() {
        return productSpuId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public void setMinNum(Integer minNum) {
        this.minNum = minNum;
    }

    public void setPractise(List<Practise> practise) {
        this.practise = practise;
    }

    public void setProductPractiseGroupId(Integer productPractiseGroupId) {
        this.productPractiseGroupId = productPractiseGroupId;
    }

    public void setProductSpuId(Integer productSpuId) {
        this.productSpuId = productSpuId;
    }
}
