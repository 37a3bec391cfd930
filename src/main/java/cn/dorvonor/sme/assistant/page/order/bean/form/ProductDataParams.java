/*
 * Describes one ordered product line as a serializable bean that fastjson reads and writes, with
 * JSON keys set by the @JSONField annotations. equals and hashCode decide when two lines are the
 * same item: they look at spuId, skuId, skuPrice, priceTotal, productName, the packaged and
 * waiting flags, and the practise, feeding and packageProduct lists. Count, remark, discount and
 * the other fields play no part. The lists are compared through isListEqual and hashed through
 * listHash; both treat null and empty as the same and otherwise go by each list's toString, so the
 * elements' toString output decides list equality. PackageProductParam.fromPackageSku builds
 * package components from OrderDetailResult.PackageSku data, and Discount holds a nested discount
 * block.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

import android.text.TextUtils;

import cn.dorvonor.sme.assistant.page.order.bean.OrderDetailResult;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Because count is left out of equals and hashCode, two lines that differ only in quantity compare
 * equal and hash alike, so a hash set keeps only one of them.
 */
public class ProductDataParams implements Serializable {
    private String cateId;
    /**
     * Quantity is a float, so fractional amounts can be held; it takes no part in equality.
     */
    @JSONField(name = "count")
    private float count;
    @JSONField(name = "discount")
    private Discount discount;
    @JSONField(name = "feeding")
    private List<FeedingParam> feeding;
    @JSONField(name = "isPackaged")
    private int isPackaged;
    @JSONField(name = "isWaiting")
    private int isWaiting;
    /**
     * Boxed Integer, unlike the int flags, so it stays null until set, and unboxing it while null
     * throws NullPointerException.
     */
    private Integer isWeigh;
    private String merchantId;
    private String orderDetailId;
    @JSONField(name = "packageProduct")
    private List<PackageProductParam> packageProduct;
    @JSONField(name = "practise")
    private List<PractiseParam> practise;
    /**
     * Prices stay strings, and equals compares skuPrice and priceTotal as text, so "10" and
     * "10.00" make two lines unequal.
     */
    @JSONField(name = "price")
    private String price;
    @JSONField(name = "priceTotal")
    private String priceTotal;
    @JSONField(name = "productName")
    private String productName;
    @JSONField(name = "remark")
    private String remark;
    @JSONField(name = "shareRate")
    private String shareRate;
    private String shopId;
    private String showSizeText;
    /**
     * An int, so an unset skuId reads 0 and takes part in equals as 0.
     */
    @JSONField(name = "skuId")
    private int skuId;
    @JSONField(name = "skuPrice")
    private String skuPrice;
    private String skuSpecString;
    private String skuSpectotalString;
    @JSONField(name = "spuId")
    private String spuId;
    private int status;
    private String url;

    /** Concatenates the elements' string forms and drops the last character. */
    public static String listToString(List<?> data) {
        // Null data throws NullPointerException at the first size() call, and a null element
        // throws when toString() is called on it.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            builder.append(data.get(i).toString());
        }
        // The empty check must run before trimming, because substring(0, -1) on an empty builder
        // would throw StringIndexOutOfBoundsException.
        if (data.isEmpty()) {
            return "";
        }
        // The last character is dropped whatever it is: elements "a," and "b," build "a,b," and
        // return "a,b", while "ab" and "cd" return "abc".
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof means a subclass instance never equals a plain
        // ProductDataParams.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductDataParams that = (ProductDataParams) o;
        // spuId is compared with String.equals on this side, so it must be non-null here; the
        // other strings go through TextUtils.equals and Objects.equals, which accept null on both
        // sides, and the three lists go through isListEqual.
        if (!this.spuId.equals(that.spuId) || !TextUtils.equals(this.skuPrice, that.skuPrice) || !TextUtils.equals(this.priceTotal, that.priceTotal) || !Objects.equals(this.productName, that.productName) || this.skuId != that.skuId || this.isPackaged != that.isPackaged || this.isWaiting != that.isWaiting || !isListEqual(this.practise, that.practise) || !isListEqual(this.feeding, that.feeding) || !isListEqual(this.packageProduct, that.packageProduct)) {
            return false;
        }
        return true;
    }

    /** Null and empty lists count as equal; otherwise lists are compared by their string form. */
    public <E> boolean isListEqual(List<E> data, List<E> that) {
        boolean isThisEmpty;
        // Null and size 0 fold into one empty flag per side, so null against an empty list counts
        // as a match.
        if (data == null || data.size() == 0) {
            isThisEmpty = true;
        } else {
            isThisEmpty = false;
        }
        boolean isThatEmpty;
        if (that == null || that.size() == 0) {
            isThatEmpty = true;
        } else {
            isThatEmpty = false;
        }
        if (isThisEmpty && isThatEmpty) {
            return true;
        }
        // Exactly one side empty means unequal, for example null against a one-element list.
        if (isThisEmpty || isThatEmpty) {
            return false;
        }
        // Both lists are non-empty here, so their string forms must match exactly. Element order
        // therefore counts ([A, B] and [B, A] differ), and elements whose toString leaves out a
        // field compare equal even when that field differs.
        return data.toString().equals(that.toString());
    }

    public String getCateId() {
        return this.cateId;
    }

    public float getCount() {
        return this.count;
    }

    public Discount getDiscount() {
        return this.discount;
    }

    public List<FeedingParam> getFeeding() {
        return this.feeding;
    }

    public int getIsPackaged() {
        return this.isPackaged;
    }

    public int getIsWaiting() {
        return this.isWaiting;
    }

    public Integer getIsWeigh() {
        return this.isWeigh;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getOrderDetailId() {
        return this.orderDetailId;
    }

    public List<PackageProductParam> getPackageProduct() {
        return this.packageProduct;
    }

    /**
     * Declared as List<?> although the field holds PractiseParam, so callers get the elements
     * typed as Object.
     */
    public List<?> getPractise() {
        return this.practise;
    }

    public String getPrice() {
        return this.price;
    }

    public String getPriceTotal() {
        return this.priceTotal;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getShareRate() {
        return this.shareRate;
    }

    public String getShopId() {
        return this.shopId;
    }

    public String getShowSizeText() {
        return this.showSizeText;
    }

    public int getSkuId() {
        return this.skuId;
    }

    public String getSkuPrice() {
        return this.skuPrice;
    }

    public String getSkuSpecString() {
        return this.skuSpecString;
    }

    public String getSkuSpectotalString() {
        return this.skuSpectotalString;
    }

    public String getSpuId() {
        return this.spuId;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Hashes the same fields that equals compares, with listHash standing in for each list, so
     * equal instances hash alike; skuId, isPackaged and isWaiting are autoboxed into Objects.hash.
     */
    public int hashCode() {
        return Objects.hash(this.spuId, this.skuPrice, this.priceTotal, this.productName, this.skuId, this.isPackaged, this.isWaiting, listHash(this.practise), listHash(this.feeding), listHash(this.packageProduct));
    }

    /** Matches isListEqual: null and empty lists hash alike, others hash by their string form. */
    private static int listHash(List<?> data) {
        return data == null || data.isEmpty() ? 0 : data.toString().hashCode();
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public void setFeeding(List<FeedingParam> feeding) {
        this.feeding = feeding;
    }

    public void setIsPackaged(int isPackaged) {
        this.isPackaged = isPackaged;
    }

    public void setIsWaiting(int isWaiting) {
        this.isWaiting = isWaiting;
    }

    public void setIsWeigh(Integer isWeigh) {
        this.isWeigh = isWeigh;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setPackageProduct(List<PackageProductParam> packageProduct) {
        this.packageProduct = packageProduct;
    }

    public void setPractise(List<PractiseParam> practise) {
        this.practise = practise;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShareRate(String shareRate) {
        this.shareRate = shareRate;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShowSizeText(String showSizeText) {
        this.showSizeText = showSizeText;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public void setSkuSpecString(String skuSpecString) {
        this.skuSpecString = skuSpecString;
    }

    public void setSkuSpectotalString(String skuSpectotalString) {
        this.skuSpectotalString = skuSpectotalString;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Nested block carried under the discount key; its values are stored as given, with no checks.
     */
    public static class Discount implements Serializable {
        @JSONField(name = "discount")
        private Integer discount;
        @JSONField(name = "price")
        private String price;
        /**
         * discount and type are boxed, so they read null when absent.
         */
        @JSONField(name = "type")
        private Integer type;

        public Integer getDiscount() {
            return this.discount;
        }

        public String getPrice() {
            return this.price;
        }

        public Integer getType() {
            return this.type;
        }

        public void setDiscount(Integer discount) {
            this.discount = discount;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }

    /**
     * One component inside a package product; its toString feeds the outer equals and hashCode
     * through the packageProduct list.
     */
    public static class PackageProductParam implements Serializable {
        @JSONField(name = "choose")
        private int choose;
        @JSONField(name = "feeding")
        private List<FeedingParam> feeding;
        @JSONField(name = "isWaiting")
        private int isWaiting;
        private int num;
        @JSONField(name = "practise")
        private List<PractiseParam> practise;
        @JSONField(name = "productPackageId")
        private int productPackageId;
        /**
         * productPackageSkuId appears in toString and so in equality, yet fromPackageSku never
         * sets it, so converted components carry 0 here.
         */
        @JSONField(name = "productPackageSkuId")
        private int productPackageSkuId;
        private String product_name;
        @JSONField(name = "remark")
        private String remark;
        @JSONField(name = "skuId")
        private int skuId;
        private String sku_spec_string;

        /**
         * Copies child_sku_id into skuId, along with package id, num, spec string and name, and
         * maps each feeding and practise entry into a new param. choose, isWaiting, remark and
         * productPackageSkuId keep their defaults of 0 or null.
         */
        public static PackageProductParam fromPackageSku(OrderDetailResult.PackageSku packageSku) {
            PackageProductParam param = new PackageProductParam();
            param.setSkuId(packageSku.getChild_sku_id());
            param.setProductPackageId(packageSku.getProduct_package_id());
            param.setNum(packageSku.getNum());
            param.setSku_spec_string(packageSku.getSku_spec_string());
            param.setProduct_name(packageSku.getProduct_name());
            // The feeding and practise lists of packageSku are streamed directly, so a null list
            // there throws NullPointerException, while an empty list yields an empty result.
            List<FeedingParam> feedingList = packageSku.getFeeding().stream().map(feeding -> {
                FeedingParam feedingParam = new FeedingParam();
                feedingParam.setNum(feeding.getFeeding_num());
                feedingParam.setSpuFeedingId(feeding.getId());
                feedingParam.setPrice(feeding.getPrice());
                feedingParam.setFeedingName(feeding.getFeeding_name());
                feedingParam.setSpuFeedingGroupId(feeding.getProduct_feeding_group_id());
                return feedingParam;
            }).collect(Collectors.toList());
            List<PractiseParam> practiseList = packageSku.getPractise().stream().map(practise -> {
                PractiseParam practiseParam = new PractiseParam();
                practiseParam.setPrice(practise.getPrice());
                practiseParam.setPractiseName(practise.getPractise_name());
                practiseParam.setSpuPractiseId(practise.getId());
                practiseParam.setSpuPractiseGroupId(practise.getProduct_practise_group_id());
                practiseParam.setPractiseName(practise.getPractise_name());
                return practiseParam;
            }).collect(Collectors.toList());
            // Both lists are new ones from Collectors.toList holding new param objects, so later
            // changes to them do not reach packageSku.
            param.setFeeding(feedingList);
            param.setPractise(practiseList);
            return param;
        }

        public int getChoose() {
            return this.choose;
        }

        public List<FeedingParam> getFeeding() {
            return this.feeding;
        }

        public int getIsWaiting() {
            return this.isWaiting;
        }

        public int getNum() {
            return this.num;
        }

        public List<PractiseParam> getPractise() {
            return this.practise;
        }

        public int getProductPackageId() {
            return this.productPackageId;
        }

        public int getProductPackageSkuId() {
            return this.productPackageSkuId;
        }

        public String getProduct_name() {
            return this.product_name;
        }

        public String getRemark() {
            return this.remark;
        }

        public int getSkuId() {
            return this.skuId;
        }

        public String getSku_spec_string() {
            return this.sku_spec_string;
        }

        public void setChoose(int choose) {
            this.choose = choose;
        }

        public void setFeeding(List<FeedingParam> feeding) {
            this.feeding = feeding;
        }

        public void setIsWaiting(int isWaiting) {
            this.isWaiting = isWaiting;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPractise(List<PractiseParam> practise) {
            this.practise = practise;
        }

        public void setProductPackageId(int productPackageId) {
            this.productPackageId = productPackageId;
        }

        public void setProductPackageSkuId(int productPackageSkuId) {
            this.productPackageSkuId = productPackageSkuId;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setSku_spec_string(String sku_spec_string) {
            this.sku_spec_string = sku_spec_string;
        }

        /**
         * Leaves out num, product_name and sku_spec_string, so two components that differ only in
         * those still compare equal when the outer class compares packageProduct lists; practise
         * and feeding appear through their own toString.
         */
        public String toString() {
            return "PackageProductParam{" + "skuId=" + this.skuId + ", productPackageSkuId=" + this.productPackageSkuId + ", productPackageId=" + this.productPackageId + ", isWaiting=" + this.isWaiting + ", choose=" + this.choose + ", remark='" + this.remark + '\'' + ", practise=" + this.practise + ", feeding=" + this.feeding + '}';
        }
    }
}
