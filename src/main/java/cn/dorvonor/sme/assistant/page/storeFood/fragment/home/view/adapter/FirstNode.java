/*
 * Wraps a RespCategory.ListBean as a top-level, expandable node for the library's node adapters.
 * It has an optional list of child nodes, which the library reads through getChildNode.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.RespCategory;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 一级节点
 */
public class FirstNode extends BaseExpandNode {

    public RespCategory.ListBean category;
    public List<BaseNode> childNodes;

    /**
     * Leaves childNodes null, so getChildNode returns null and the node has no children to expand.
     */
    public FirstNode(RespCategory.ListBean category) {
        this.category = category;
    }

    public FirstNode(List<BaseNode> childNodes, RespCategory.ListBean category) {
        this.category = category;
        this.childNodes = childNodes;
    }

    public RespCategory.ListBean getCategory() {
        return category;
    }

    public void setCategory(RespCategory.ListBean category) {
        this.category = category;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }
}
