/*
 * Callbacks for a row's check change and fold click, with view type and item.
 */
package com.evrerel.universalapp.smarthome.listener2;

import android.view.View;

public interface CheckFoldListener {
    void onCheckChange(int itemViewType, Object o, boolean isChecked);

    void onFoldClick(View view, int itemViewType, Object o);
}
