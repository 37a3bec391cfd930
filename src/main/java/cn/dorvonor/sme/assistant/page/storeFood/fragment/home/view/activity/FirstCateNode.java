/*
 * Wraps a top-level category as an expandable tree node whose children are the second-level nodes
 * passed in.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.TotalListData;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FirstCateNode extends BaseExpandNode {

    private TotalListData.CateListBean cateInfo;
    private List<BaseNode> secondList;

    /**
     * Leaves secondList null, so getChildNode returns null and the node has no children.
     */
    public FirstCateNode(TotalListData.CateListBean cateInfo){
        this.cateInfo=cateInfo;
    }

    public FirstCateNode(List<BaseNode> list, TotalListData.CateListBean cateInfo){
        this.secondList = list;
        this.cateInfo=cateInfo;
        // Nodes built with children start collapsed.
        setExpanded(false);
    }

    public TotalListData.CateListBean getCateInfo() {
        return cateInfo;
    }

    public void setCateInfo(TotalListData.CateListBean cateInfo) {
        this.cateInfo = cateInfo;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return secondList;
    }
}
