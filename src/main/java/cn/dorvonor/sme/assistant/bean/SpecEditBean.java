/*
 * Carries a list of editable spec entries as public fields and is Serializable, so Java
 * serialization can copy the whole tree of ResBean items.
 */
package cn.dorvonor.sme.assistant.bean;

import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 编辑规格bean
 */
public class SpecEditBean implements Serializable {

    /**
     * Null until assigned; no default list is created.
     */
    public ArrayList<ResBean> res;

    public static class ResBean implements Serializable {

        public int spu_id;
        public int skuId;
        public int productCategoryId;
        public String price;
        public String member_Price;
        public int id;
        public String categoryName;
        public String productName;

        /**
         * Serializing a ResBean that has items here also needs the element type to be
         * Serializable, because ArrayList serializes each element.
         */
        public ArrayList<SelectDishResp.ProductSkuBean> productSku;
    }


}
