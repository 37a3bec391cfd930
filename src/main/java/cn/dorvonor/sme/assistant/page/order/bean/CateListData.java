/*
 * Holds a category page response: the CateInfo tree in cateList, two counts, a Setting object and
 * a list of ProductInfo. The JSON keys mix camelCase and snake_case, so the @JSONField names, not
 * the Java field names, decide which key fastjson binds to each field. Changing a name attribute
 * changes which key is read and written.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CateListData implements Serializable {

    @JSONField(name = "cateList", format = "cate_list")
    private List<CateInfo> cateList;
    /**
     * cate_number and child_cate_number are read as boxed Integers and stay null when the JSON
     * leaves them out.
     */
    @JSONField(name = "cate_number")
    private Integer cateNumber;
    @JSONField(name = "child_cate_number")
    private Integer childCateNumber;
    @JSONField(name = "setting")
    private Setting setting;
    @JSONField(name = "productInfo")
    private List<ProductInfo> productInfo;

    public List<CateInfo> getCateList() {
        return cateList;
    }

    public Integer getCateNumber() {
        return cateNumber;
    }

    public Integer getChildCateNumber() {
        return childCateNumber;
    }

    public List<ProductInfo> getProductInfo() {
        return productInfo;
    }

    public void setCateList(List<CateInfo> cateList) {
        this.cateList = cateList;
    }

    public void setCateNumber(Integer cateNumber) {
        this.cateNumber = cateNumber;
    }

    public void setChildCateNumber(Integer childCateNumber) {
        this.childCateNumber = childCateNumber;
    }

    public void setProductInfo(List<ProductInfo> productInfo) {
        this.productInfo = productInfo;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    /**
     * Carries two flags from the setting key as boxed Integers. A missing flag is null, so compare
     * with equals or check for null before unboxing.
     */
    public static class Setting implements Serializable {

        @JSONField(name = "isBoxAloneSell")
        private Integer isBoxAloneSell;
        @JSONField(name = "isShopProductExam")
        private Integer isShopProductExam;

        public Integer getIsBoxAloneSell() {
            return isBoxAloneSell;
        }

        public Integer getIsShopProductExam() {
            return isShopProductExam;
        }

        public void setIsBoxAloneSell(Integer isBoxAloneSell) {
            this.isBoxAloneSell = isBoxAloneSell;
        }

        public void setIsShopProductExam(Integer isShopProductExam) {
            this.isShopProductExam = isShopProductExam;
        }
    }



}
