/*
 * Orders items without content before items with content, judged by hasContent; items alike in
 * that respect compare as equal.
 */
package com.evrerel.universalapp.index.model;

import java.io.Serializable;
import java.util.Comparator;

public class ToolBarItemCompare implements Comparator<ToolBarItem>, Serializable {

    private static final long serialVersionUID = 7247714666080613354L;

    @Override
    public int compare(ToolBarItem lhs, ToolBarItem rhs) {
        if (lhs.hasContent() != rhs.hasContent()) {
            return lhs.hasContent() ? 1 : -1;
        }
        return 0;
    }
}
