/*
 * Collects the values for one box request as a mutable bean with two nested value types: SkuInfo
 * pairs an id with a number, and UnionInfo adds a product spu id and name. The request holds lists
 * of both, a box_sku list, and a separate BoxInfoResp.SkuInfo, which is a different class from the
 * nested SkuInfo despite the shared simple name. Nothing is validated or derived; each getter
 * returns exactly what its setter stored.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.BoxInfoResp;

import java.util.List;

public class BoxEditRequest {

    private List box_sku;
    private String id;
    /**
     * Public, unlike the other fields, so it can be written directly as well as through
     * setImage_url.
     */
    public String image_url;
    private String introduce;
    /**
     * The three flags here are primitive booleans, so they default to false rather than null;
     * is_description, by contrast, is a String.
     */
    private boolean is_allow_change_price;
    private boolean is_allow_discount;
    private String is_description;
    private boolean is_print;
    private String line_price;
    /**
     * makingId and making_id are two independent fields with their own accessors; setting one
     * leaves the other unchanged.
     */
    private String makingId;
    private String making_id;
    private String price;
    private String product_name;
    private String shop_id;
    /**
     * Qualified as BoxInfoResp.SkuInfo; the bare SkuInfo used by sku_ids resolves to the nested
     * class below.
     */
    private BoxInfoResp.SkuInfo sku;
    private List<SkuInfo> sku_ids;
    private String spu_type;
    private List<UnionInfo> union_list;

    /**
     * Has only a no-arg constructor, so both values are filled through setters and stay null until
     * then.
     */
    public static class SkuInfo {
        private String id;
        /**
         * The count is a String; nothing checks that it holds digits.
         */
        private String number;

        public SkuInfo() {
        }

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Unlike SkuInfo, takes all four values in its constructor.
     */
    public static class UnionInfo {
        private String id;
        private String number;
        private String product_spu_id;
        private String product_name;

        /**
         * All four parameters are Strings, so passing them in the wrong order compiles without
         * error; the order is id, number, product_spu_id, product_name.
         */
        public UnionInfo(String id, String number, String product_spu_id, String product_name) {
            this.id = id;
            this.number = number;
            this.product_spu_id = product_spu_id;
            this.product_name = product_name;
        }

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_spu_id() {
            return product_spu_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_spu_id(String product_spu_id) {
            this.product_spu_id = product_spu_id;
        }
    }


    /**
     * Leaves every reference field null and every boolean false.
     */
    public BoxEditRequest() {
    }

    public List getBox_sku() {
        return box_sku;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public boolean getIs_allow_change_price() {
        return is_allow_change_price;
    }

    public boolean getIs_allow_discount() {
        return is_allow_discount;
    }

    public String getIs_description() {
        return is_description;
    }

    public boolean getIs_print() {
        return is_print;
    }

    public String getLine_price() {
        return line_price;
    }

    public String getMakingId() {
        return makingId;
    }

    public String getMaking_id() {
        return making_id;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public BoxInfoResp.SkuInfo getSku() {
        return sku;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this request.
     */
    public List<SkuInfo> getSku_ids() {
        return sku_ids;
    }

    public String getSpu_type() {
        return spu_type;
    }

    public List<UnionInfo> getUnion_list() {
        return union_list;
    }

    public void setBox_sku(List box_sku) {
        this.box_sku = box_sku;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_allow_change_price(boolean is_allow_change_price) {
        this.is_allow_change_price = is_allow_change_price;
    }

    public void setIs_allow_discount(boolean is_allow_discount) {
        this.is_allow_discount = is_allow_discount;
    }

    public void setIs_description(String is_description) {
        this.is_description = is_description;
    }

    public void setIs_print(boolean is_print) {
        this.is_print = is_print;
    }

    public void setLine_price(String line_price) {
        this.line_price = line_price;
    }

    public void setMakingId(String makingId) {
        this.makingId = makingId;
    }

    public void setMaking_id(String making_id) {
        this.making_id = making_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setSku(BoxInfoResp.SkuInfo sku) {
        this.sku = sku;
    }

    public void setSku_ids(List<SkuInfo> sku_ids) {
        this.sku_ids = sku_ids;
    }

    public void setSpu_type(String spu_type) {
        this.spu_type = spu_type;
    }

    /**
     * Stores the caller's list reference; later edits to that list show up here.
     */
    public void setUnion_list(List<UnionInfo> union_list) {
        this.union_list = union_list;
    }
}
