/*
 * Caches the views of a lock list row without a cat-eye camera: lock icon, name and status,
 * settings, a message list with a see-more link, a no-messages layout, a battery text and a
 * battery progress bar. Compared with the cat-eye row it has no preview, play, masks or album
 * views. The constructor looks each view up once so binding reads the public fields; a missing id
 * leaves its field null.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class LockWithoutCatEyeViewHolder extends RecyclerView.ViewHolder{

    public ImageView ivLockIcon;
    public TextView tvName;
    public ImageView ivStatus;
    public TextView tvStatus;

    public LinearLayout llMsgInfo;
    public RecyclerView rvMsg;
    public TextView tvSeeMore;
    public RelativeLayout rlNoMsg;

    public ImageView ivSetting;

    public ProgressBar progressBarLockElect;

    public TextView tvLockBattery;

    public LockWithoutCatEyeViewHolder(View itemView) {
        super(itemView);
        ivLockIcon = (ImageView) itemView.findViewById(R.id.iv_lock_icon);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
        tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        ivSetting = (ImageView) itemView.findViewById(R.id.iv_setting);
        llMsgInfo = (LinearLayout) itemView.findViewById(R.id.ll_msg_info);
        rvMsg = (RecyclerView) itemView.findViewById(R.id.rv_msg);
        tvSeeMore = (TextView) itemView.findViewById(R.id.tv_see_more);
        tvLockBattery = (TextView) itemView.findViewById(R.id.tv_lock_battery);
        progressBarLockElect = (ProgressBar) itemView.findViewById(R.id.progress_lock_elect);
        // The no-messages layout sits in the same row as the message list.
        rlNoMsg = (RelativeLayout) itemView.findViewById(R.id.rl_no_msg);
    }
}
