/*
 * Callback reporting a clicked view, its position and the item there.
 */
package com.evrerel.universalapp.smarthome.base;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View view, int position, Object item);
}
