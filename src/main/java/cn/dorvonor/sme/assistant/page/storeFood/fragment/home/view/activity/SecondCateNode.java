/*
 * Wraps one second-level category bean as a node of the category tree and exposes that bean
 * through a getter and a setter.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.TotalListData;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SecondCateNode extends BaseExpandNode {
    private TotalListData.CateListBean.ChildBean cateInfo;

    public SecondCateNode(TotalListData.CateListBean.ChildBean cateInfo) {
        this.cateInfo = cateInfo;
    }

    public TotalListData.CateListBean.ChildBean getCateInfo() {
        return cateInfo;
    }

    public void setCateInfo(TotalListData.CateListBean.ChildBean cateInfo) {
        this.cateInfo = cateInfo;
    }

    /**
     * Returning null makes this node a leaf. The node adapter has no children to flatten beneath
     * it, so expanding it adds no rows.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
