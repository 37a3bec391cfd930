/*
 * Holds the four views of one module row, looked up once from the inflated item so binding code
 * can set the background, icon, name and layout directly.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class TimeTrackModuleHolder extends RecyclerView.ViewHolder {
    public ImageView mModuleBg;
    public ImageView mModuleIv;
    public TextView mModuleName;
    public RelativeLayout mRlLayout;

    public TimeTrackModuleHolder(@NonNull View itemView) {
        super(itemView);
        mModuleBg=itemView.findViewById(R.id.iv_module_bg);
        mModuleIv=itemView.findViewById(R.id.iv_module);
        mModuleName=itemView.findViewById(R.id.tv_module_name);
        mRlLayout=itemView.findViewById(R.id.rl_icon);
    }
}
