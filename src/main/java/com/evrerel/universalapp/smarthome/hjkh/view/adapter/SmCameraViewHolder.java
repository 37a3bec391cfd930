/*
 * Holds the views of one camera card so an adapter can bind its name, status, preview, tips and
 * action buttons without looking them up again.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class SmCameraViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields are public and set once in the constructor, and binders read and change them
     * directly.
     */
    public TextView tvName,tvTipsTitle,tvTipsSub,tvStatus,tvShare,tvGotoOrder,tvGotoDevice,tvLocation;
    public ImageView ivUpdateMask,ivCloud,ivUnusual,ivPreview,ivPlay,ivStatus,ivOpen,ivAlbum,ivIcon,ivOfflineTip;
    public LinearLayout llNoOrder;
    public RelativeLayout rlPreview;

    /**
     * Each findViewById runs once per holder, when the item view is created. A field stays null if
     * the inflated layout lacks that id, so this holder fits only layouts that define all of them.
     */
    public SmCameraViewHolder(View itemView) {
        super(itemView);
        ivStatus =   itemView.findViewById(R.id.iv_status);
        tvStatus =   itemView.findViewById(R.id.tv_status);
        tvLocation = itemView.findViewById(R.id.tv_location);
        ivIcon =   itemView.findViewById(R.id.iv_camera_icon);
        tvName =   itemView.findViewById(R.id.tv_name);
        tvShare =   itemView.findViewById(R.id.tv_shared);
        rlPreview =   itemView.findViewById(R.id.rl_preview);
        ivPlay =   itemView.findViewById(R.id.iv_play);
        ivPreview =   itemView.findViewById(R.id.iv_preview);
        ivUpdateMask   = itemView.findViewById(R.id.iv_updating);
        llNoOrder =   itemView.findViewById(R.id.ll_no_order);
        tvTipsTitle =   itemView.findViewById(R.id.tv_tips_title);
        ivOfflineTip =   itemView.findViewById(R.id.iv_offline_tip);
        tvTipsSub =   itemView.findViewById(R.id.tv_tips_sub);
        tvGotoOrder =   itemView.findViewById(R.id.tv_go_to_order);
        tvGotoDevice =   itemView.findViewById(R.id.tv_go_to_device);

        ivAlbum =   itemView.findViewById(R.id.iv_album);
        ivOpen =   itemView.findViewById(R.id.iv_open_camera);
        ivUnusual =   itemView.findViewById(R.id.iv_unusual);
        ivCloud   = itemView.findViewById(R.id.iv_cloud);
    }
}
