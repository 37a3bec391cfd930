/*
 * Binds a fixed position to a click handler, so one ItemClickCallback can serve many views and
 * learn which position and view were clicked. The position is captured at construction and is not
 * updated if the item later moves.
 */
package com.evrerel.universalapp.smarthome.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final private ItemClickCallback callback;
    final private int position;

    public interface ItemClickCallback {
        void _internalCallbackOnClick(int position, View view);
    }

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback._internalCallbackOnClick(position, view);
    }

}
