package com.evrerel.universalapp.smarthome.view.tree;

/**
 * A store of the organization as the server gives it: the child count comes as a number or as
 * text (none counts 0).
 */
public class StoreItem extends StoreNode {

    public StoreItem(String storeId, Object parentId, String storeName, Object childCount) {
        super(storeId, parentId, storeName, toCount(childCount));
    }

    private static int toCount(Object childCount) {
        if (childCount instanceof Number) {
            return ((Number) childCount).intValue();
        }
        if (childCount != null) {
            try {
                return (int) Double.parseDouble(childCount.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
