/*
 * Describes a product category as an expandable tree node for the BaseNode adapter library.
 * Subcategories are kept in child, and getChildNode hands them to the adapter as a new BaseNode
 * list. Every instance starts collapsed. The fields are plain values from the category data, most
 * kept as strings, including sort and nums.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductCategory extends BaseExpandNode implements Serializable {

    private String id;
    private String categoryName;
    private String userCode;
    private String imageUrl;
    private String sort;
    private String nums;
    private String description;
    private String grossProfit;
    private String parentId;
    /**
     * Subcategories of the same type, which is what lets the tree nest to any depth.
     */
    private List<ProductCategory> child;
    private String status;
    private String module;
    /**
     * Set from outside; it is not worked out from where the node sits in the child tree.
     */
    private int nodeLevel;

    /**
     * Starts collapsed, so only top-level nodes show until the adapter expands one.
     */
    public ProductCategory() {
        setExpanded(false);
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returns an empty list instead of null, despite the @Nullable mark. Otherwise it builds a
        // new list over the same ProductCategory objects, so adding or removing entries in the
        // result leaves child unchanged, while changes to the elements themselves are shared.
        if (getChild() == null) return new ArrayList<>();
        return new ArrayList<>(getChild());
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ProductCategory> getChild() {
        return child;
    }

    public String getDescription() {
        return description;
    }

    public String getGrossProfit() {
        return grossProfit;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModule() {
        return module;
    }

    public int getNodeLevel() {
        return nodeLevel;
    }

    public String getNums() {
        return nums;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Accepts only an ArrayList, though the getter returns List. The list is stored as given, not
     * copied.
     */
    public void setChild(ArrayList<ProductCategory> child) {
        this.child = child;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrossProfit(String grossProfit) {
        this.grossProfit = grossProfit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNodeLevel(int nodeLevel) {
        this.nodeLevel = nodeLevel;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
