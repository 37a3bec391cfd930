/*
 * A tree node wrapping one child category for the node-based category list. It starts collapsed,
 * and getChildNode returns childNodes exactly as stored.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter;

import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.RespCategory;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SecondNode extends BaseExpandNode {

    public RespCategory.ListBean.ChildBean getChildBean() {
        return childBean;
    }

    public void setChildBean(RespCategory.ListBean.ChildBean childBean) {
        this.childBean = childBean;
    }

    public RespCategory.ListBean.ChildBean childBean;

    public SecondNode(RespCategory.ListBean.ChildBean childBean) {
        this.childBean = childBean;
        setExpanded(false);
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }

    /**
     * Stays null until a caller assigns it; the adapter reads it through getChildNode.
     */
    public List<BaseNode> childNodes;
}
