/*
 * Looks up the btn_add button once per inflated row so ButtonAdapter can relabel it and attach
 * click handlers on each bind.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class HardwareButtonViewHolder extends RecyclerView.ViewHolder {
    public Button mBtns;

    public HardwareButtonViewHolder(@NonNull View itemView) {
        super(itemView);
        mBtns = itemView.findViewById(R.id.btn_add);
    }
}
