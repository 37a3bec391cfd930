/*
 * Holds one category node for a two-level expandable list built on the node API of
 * BaseRecyclerViewAdapterHelper. fastjson fills the annotated fields, including child, which holds
 * the nested subcategories, and the library reads those children through getChildNode. Three
 * unannotated fields hold per-item state (a selected amount, a level and a selected flag) that
 * other code sets through the setters.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类实体，继承二级树的展开扩展节点，展开状态由库控制，
 * 不用自己管理变量
 */
public class CateInfo extends BaseExpandNode implements Serializable {

    @JSONField(name = "categoryName")
    private String categoryName;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "isRequired")
    private Integer isRequired;
    @JSONField(name = "nums")
    private Integer nums;
    @JSONField(name = "parentId")
    private Integer parentId;
    @JSONField(name = "sort")
    private Integer sort;
    @JSONField(name = "status")
    private Integer status;
    @JSONField(name = "child")
    private List<CateInfo> child;
    //选然的数量
    private float selectNumber;
    //二级树,级数
    private int nodeLevel;
    //是否选择
    private boolean isSelect;

    /**
     * Nodes start collapsed, so a freshly parsed category shows no children until the list expands
     * it.
     */
    public CateInfo() {
        setExpanded(false);
    }

    /**
     * Wraps child in a new ArrayList because a List<CateInfo> cannot be returned as a
     * List<BaseNode>. The copy also means that adding to or removing from the returned list leaves
     * child untouched. A null child yields an empty list, so a leaf category reports no children
     * rather than null.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        if (getChild() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(getChild());
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<CateInfo> getChild() {
        return child;
    }

    public String getId() {
        return id;
    }

    public Integer getIsRequired() {
        return isRequired;
    }

    public int getNodeLevel() {
        return nodeLevel;
    }

    public Integer getNums() {
        return nums;
    }

    public Integer getParentId() {
        return parentId;
    }

    public float getSelectNumber() {
        return selectNumber;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChild(List<CateInfo> child) {
        this.child = child;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRequired(Integer isRequired) {
        this.isRequired = isRequired;
    }

    public void setNodeLevel(int nodeLevel) {
        this.nodeLevel = nodeLevel;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectNumber(float selectNumber) {
        this.selectNumber = selectNumber;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
