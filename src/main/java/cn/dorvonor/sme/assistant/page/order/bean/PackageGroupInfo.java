/*
 * Describes one group inside a package product: its id, name, product_spu_id, type, a select_num
 * count and a skuList of PackageSkuListBean entries, all reached through plain getters and
 * setters.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import java.io.Serializable;
import java.util.List;

public class PackageGroupInfo implements Serializable, Cloneable {


    private int id;
    private String package_group_name;
    private int product_spu_id;
    /**
     * The int fields default to 0 and skuList to null until they are set.
     */
    private int select_num;
    private List<PackageSkuListBean> skuList;
    private int type;

    public int getId() {
        return id;
    }

    public String getPackage_group_name() {
        return package_group_name;
    }

    public int getProduct_spu_id() {
        return product_spu_id;
    }

    public int getSelect_num() {
        return select_num;
    }

    /**
     * Returns the stored list itself, so edits made through it change this group.
     */
    public List<PackageSkuListBean> getSkuList() {
        return skuList;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackage_group_name(String package_group_name) {
        this.package_group_name = package_group_name;
    }

    public void setProduct_spu_id(int product_spu_id) {
        this.product_spu_id = product_spu_id;
    }

    public void setSelect_num(int select_num) {
        this.select_num = select_num;
    }

    public void setSkuList(List<PackageSkuListBean> skuList) {
        this.skuList = skuList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
