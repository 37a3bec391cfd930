/*
 * Treats a null collection the same as one with no elements.
 */
package com.evrerel.universalapp.smarthome.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.size() == 0;
    }

}
