/*
 * Wraps a top-level category from the dish-selection response as an expandable tree node, with an
 * extra stored level number.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FirstCateSelectNode extends BaseExpandNode {

    private SelectDishResp.CateListBean cateInfo;
    private List<BaseNode> secondList;
    /**
     * Held only for callers through getNodeLevel and setNodeLevel; it is 0 until set.
     */
    private int nodeLevel;

    /**
     * Leaves secondList null, so getChildNode returns null and the node has no children.
     */
    public FirstCateSelectNode(SelectDishResp.CateListBean cateInfo){
        this.cateInfo=cateInfo;
    }

    public FirstCateSelectNode(List<BaseNode> list, SelectDishResp.CateListBean cateInfo){
        this.secondList = list;
        this.cateInfo=cateInfo;
        // Nodes built with children start collapsed.
        setExpanded(false);
    }

    public SelectDishResp.CateListBean getCateInfo() {
        return cateInfo;
    }

    public void setCateInfo(SelectDishResp.CateListBean cateInfo) {
        this.cateInfo = cateInfo;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return secondList;
    }

    public int getNodeLevel() {
        return nodeLevel;
    }

    public void setNodeLevel(int nodeLevel) {
        this.nodeLevel = nodeLevel;
    }
}
