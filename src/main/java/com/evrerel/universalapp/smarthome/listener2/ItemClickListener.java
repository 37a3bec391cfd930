/*
 * Callbacks for a row's click and long click, with view type and item.
 */
package com.evrerel.universalapp.smarthome.listener2;

import android.view.View;

public interface ItemClickListener {
    void onItemClick (View view, int itemViewType, Object o);
    void onItemLongClick (View view, int itemViewType, Object o);
}
