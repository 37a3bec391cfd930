package com.evrerel.universalapp.smarthome.view.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the organization (store) tree: its id and its parent's id, its name, how many children
 * the server says it has (children are loaded when it is expanded), and its place in the tree.
 */
public class StoreNode {

    private final Object id;
    private final Object parentId;
    private final String name;
    private final int childCount;
    private StoreNode parent;
    private List<StoreNode> children = new ArrayList<>();
    private int level;
    private boolean expanded;

    public StoreNode(Object id, Object parentId, String name, int childCount) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.childCount = childCount;
    }

    public Object getId() {
        return id;
    }

    public Object getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    /** Whether the node has children, loaded or not. */
    public boolean hasChildren() {
        return childCount > 0 || !children.isEmpty();
    }

    public StoreNode getParent() {
        return parent;
    }

    public void setParent(StoreNode parent) {
        this.parent = parent;
    }

    public List<StoreNode> getChildren() {
        return children;
    }

    public void setChildren(List<StoreNode> children) {
        this.children = children == null ? new ArrayList<StoreNode>() : children;
    }

    /** Depth in the tree: 0 for a node without a parent. */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
