package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Leaf node that wraps one second-level category from SelectDishResp.
 */
public class SecondSelectCateNode extends BaseExpandNode {
    private SelectDishResp.CateListBean.ChildBean cateInfo;

    public SecondSelectCateNode(SelectDishResp.CateListBean.ChildBean cateInfo) {
        this.cateInfo = cateInfo;
    }

    public SelectDishResp.CateListBean.ChildBean getCateInfo() {
        return cateInfo;
    }

    public void setCateInfo(SelectDishResp.CateListBean.ChildBean cateInfo) {
        this.cateInfo = cateInfo;
    }

    /**
     * Returns null, so this node has no children to expand.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
