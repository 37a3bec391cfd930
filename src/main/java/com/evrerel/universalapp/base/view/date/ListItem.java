package com.evrerel.universalapp.base.view.date;

/**
 * An item of a picker list, shown as its text.
 */
public interface ListItem {
    String getText();
}
