/*
 * Represents a category node for an expandable tree list. It extends BaseExpandNode and exposes
 * its child categories as the node's children, while nodeLevel is a plain stored int that callers
 * set.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CateBean extends BaseExpandNode {
    public String id;
    public int parentId;
    public String categoryName;
    public boolean isSelect;
    public ArrayList<CateBean> child;
    private int nodeLevel;

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returns a new list on each call. A null child gives an empty list; otherwise the
        // CateBean entries are copied into a List<BaseNode>, as the generic types require, and
        // changes to that list do not reach child.
        if(getChild()==null){
            return new ArrayList<>();
        }else{
            return new ArrayList<>(getChild());
        }
    }

    public List<CateBean> getChild() {
        return child;
    }

    public int getNodeLevel() {
        return nodeLevel;
    }

    public void setNodeLevel(int nodeLevel) {
        this.nodeLevel = nodeLevel;
    }

    public static class ChildBean implements Serializable {

        public int id;
        public String user_code;
        public int parent_id;
        public String category_name;
        public String image_url;
        public int sort;
    }

}
