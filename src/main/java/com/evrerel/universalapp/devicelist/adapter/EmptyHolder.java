/*
 * Wraps a row view without binding anything; the layout displays as inflated.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
