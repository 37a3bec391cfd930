/*
 * Holds the views of one doorbell row, looked up once by id in the constructor and exposed as
 * public fields for the adapter to fill. The holder has no logic of its own.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class DoorBellViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivStatus;
    public TextView tvStatus;
    public TextView tvLocation;
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvShare;
    public RelativeLayout rlPreview;
    public ImageView ivPreview;
    public ImageView ivUpdateMask;
    /**
     * A nested list; this holder only finds the view and sets no adapter or layout manager on it.
     */
    public RecyclerView rvAlarm;
    /**
     * llNoOrder, together with tvTipsTitle, tvTipsSub and tvGotoOrder, forms a tips block that the
     * binding code fills.
     */
    public LinearLayout llNoOrder;
    public TextView tvTipsTitle;
    public TextView tvTipsSub;
    public TextView tvGotoOrder;
    public ImageView ivAlbum;
    public LinearLayout llCall;
    public TextView tvGotoPlay;

    /**
     * Several fields differ from their ids: ivIcon is bound to iv_camera_icon, tvShare to
     * tv_shared, ivUpdateMask to iv_updating and tvGotoOrder to tv_go_to_order.
     */
    public DoorBellViewHolder(View itemView) {
        super(itemView);
        ivStatus = itemView.findViewById(R.id.iv_status);
        tvStatus = itemView.findViewById(R.id.tv_status);
        tvLocation = itemView.findViewById(R.id.tv_location);
        ivIcon = itemView.findViewById(R.id.iv_camera_icon);
        tvName = itemView.findViewById(R.id.tv_name);
        tvShare = itemView.findViewById(R.id.tv_shared);
        rlPreview = itemView.findViewById(R.id.rl_preview);
        ivPreview = itemView.findViewById(R.id.iv_preview);
        ivUpdateMask = itemView.findViewById(R.id.iv_updating);
        rvAlarm = itemView.findViewById(R.id.rv_alarm);
        llNoOrder = itemView.findViewById(R.id.ll_no_order);
        tvTipsTitle = itemView.findViewById(R.id.tv_tips_title);
        tvTipsSub = itemView.findViewById(R.id.tv_tips_sub);
        tvGotoOrder = itemView.findViewById(R.id.tv_go_to_order);
        ivAlbum = itemView.findViewById(R.id.iv_album);
        llCall = itemView.findViewById(R.id.ll_call);
        tvGotoPlay = itemView.findViewById(R.id.tv_go_to_play);
    }
}
