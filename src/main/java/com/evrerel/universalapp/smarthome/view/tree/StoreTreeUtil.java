package com.evrerel.universalapp.smarthome.view.tree;

import java.util.ArrayList;
import java.util.List;

/** Links store nodes into a tree by their ids. */
public class StoreTreeUtil {

    /**
     * Links each node to the node whose id is its parent id (in list order) and gives every node
     * its depth; returns the nodes without a parent in the list, in list order, collapsed.
     */
    public static List<StoreNode> buildTree(List<StoreNode> nodes) {
        List<StoreNode> roots = new ArrayList<>();
        if (nodes == null) {
            return roots;
        }
        for (StoreNode node : nodes) {
            node.setChildren(new ArrayList<StoreNode>());
            node.setParent(null);
        }
        for (StoreNode node : nodes) {
            for (StoreNode candidate : nodes) {
                if (candidate != node && node.getParentId() != null
                        && String.valueOf(node.getParentId()).equals(String.valueOf(candidate.getId()))) {
                    node.setParent(candidate);
                    candidate.getChildren().add(node);
                    break;
                }
            }
        }
        for (StoreNode node : nodes) {
            initNode(node);
            if (node.getParent() == null) {
                roots.add(node);
            }
        }
        return roots;
    }

    /** Sets up a node for showing: its depth from its parents, collapsed. */
    public static void initNode(StoreNode node) {
        int level = 0;
        for (StoreNode p = node.getParent(); p != null; p = p.getParent()) {
            level++;
        }
        node.setLevel(level);
        node.setExpanded(false);
    }
}
