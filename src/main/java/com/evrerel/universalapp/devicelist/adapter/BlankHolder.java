/*
 * Holds a row view with no fields and no binding; the inflated layout shows as is.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BlankHolder extends RecyclerView.ViewHolder {
    public BlankHolder(View itemView) {
        super(itemView);
    }
}
