package com.evrerel.universalapp.smarthome.widget.draggableviewpager;

import android.view.View;

/**
 * Content of a DraggableViewPager: pages of at most getColumnCount() x getRowCount() items laid
 * out as a grid, which the user can reorder by long-pressing an item and dropping it on another
 * item of the page, or on the left or right edge to hand it to the previous or next page.
 */
public interface DraggableAdapter {
    int getColumnCount();

    int getRowCount();

    /**
     * The view of one item; the pager takes it from any earlier parent before placing it.
     */
    View getView(int page, int index);

    /**
     * Number of pages.
     */
    int getCount();

    int getPageSize(int page);

    int getStartPage();

    Object getItem(int page, int index);

    void moveItemToPrevPage(int page, int index);

    void moveItemToNextPage(int page, int index);

    void moveItemWithinPage(int page, int fromIndex, int toIndex);

    /**
     * Called for each item of a page that the pager drops.
     */
    void destroyItem(Object object);

    /**
     * Whether items can be dragged.
     */
    boolean isEnabled();
}
