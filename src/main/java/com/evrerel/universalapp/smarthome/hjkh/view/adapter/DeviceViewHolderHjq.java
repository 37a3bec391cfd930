/*
 * Holds the views of one device-list row. The constructor looks up each view once by id, and the
 * public fields let the adapter set text, images, visibility and listeners without calling
 * findViewById on every bind. The holder has no logic of its own, so what each view shows depends
 * entirely on the code that binds it.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

/**
 * 设备列表
 */
public class DeviceViewHolderHjq extends RecyclerView.ViewHolder {
    /**
     * Set in the constructor and never reassigned; a field stays null when the inflated layout
     * lacks its id, because findViewById returns null for an id it cannot find.
     */
    public ImageView ivPreview;
    public ImageView ivSetting;
    /**
     * Bound to the view with id iv_exit.
     */
    public ImageView ivExitShared;
    /**
     * Bound to the view with id iv_cloud.
     */
    public ImageView ivCloudEnter;
    public ImageView ivAlbum;
    public ImageView ivCameraIcon;
    public TextView tvFromShare;
    public TextView tvMsg1;
    public TextView tvMsg2;
    public TextView tvMsg3;
    public TextView tvTime1;
    public TextView tvTime2;
    public TextView tvTime3;
    public TextView tvName;
    public ImageView ivMsgType1;
    public ImageView ivMsgType2;
    public ImageView ivMsgType3;
    public ImageView ivPlay;
    public LinearLayout llFunctionEntry;
    public LinearLayout llMsgInfo;
    /**
     * Bound to ll_hjkh_function, while llHemuFuction below is bound to ll_hemu_fuction; the two
     * ids are spelled differently.
     */
    public LinearLayout llHjkhFuction;
    public LinearLayout llHemuFuction;
    public ImageView ivStatus;
    public TextView tvStatus;
    public TextView tvSeeMore;
    public RelativeLayout rlPreview;
    /**
     * rlMsg1 to rlMsg3 each group one message line with its tvTimeN, tvMsgN and ivMsgTypeN, so the
     * three lines can be shown or hidden separately.
     */
    public RelativeLayout rlMsg1;
    public RelativeLayout rlMsg2;
    public RelativeLayout rlMsg3;
    /**
     * Bound to view_function_msg_divider, which sits between the function entries and the message
     * area.
     */
    public View functionMsgDivider;
    public ImageView ivOfflineMask;
    //假期开关
    public LinearLayout llCameraSwitch;
    public ImageView ivCameraSwitch;
    public TextView tvCameraSwitchHint;
    //待机遮罩
    public LinearLayout llConnectOwnerOpen;
    //未启用Mask
    public ImageView ivOpenCamera;

    /**
     * The itemView must be inflated from a layout that defines these ids, because each lookup
     * searches only that view's own hierarchy.
     */
    public DeviceViewHolderHjq(View itemView) {
        super(itemView);
        ivCameraIcon = itemView.findViewById(R.id.iv_camera_icon);
        tvName = itemView.findViewById(R.id.tv_name);
        tvStatus = itemView.findViewById(R.id.tv_status);
        ivStatus = itemView.findViewById(R.id.iv_status);
        ivPreview = itemView.findViewById(R.id.iv_preview);
        ivPlay = itemView.findViewById(R.id.iv_play);
        ivSetting = itemView.findViewById(R.id.iv_setting);
        ivExitShared = itemView.findViewById(R.id.iv_exit);
        ivCloudEnter = itemView.findViewById(R.id.iv_cloud);
        ivAlbum = itemView.findViewById(R.id.iv_album);
        functionMsgDivider = itemView.findViewById(R.id.view_function_msg_divider);
        llMsgInfo = itemView.findViewById(R.id.ll_msg_info);
        rlMsg1 = itemView.findViewById(R.id.rl_msg_1);
        tvTime1 = itemView.findViewById(R.id.tv_time1);
        tvMsg1 = itemView.findViewById(R.id.tv_msg1);
        ivMsgType1 = itemView.findViewById(R.id.iv_msg_type1);
        rlMsg2 = itemView.findViewById(R.id.rl_msg_2);
        tvTime2 = itemView.findViewById(R.id.tv_time2);
        tvMsg2 = itemView.findViewById(R.id.tv_msg2);
        ivMsgType2 = itemView.findViewById(R.id.iv_msg_type2);
        rlMsg3 = itemView.findViewById(R.id.rl_msg_3);
        tvTime3 = itemView.findViewById(R.id.tv_time3);
        tvMsg3 = itemView.findViewById(R.id.tv_msg3);
        ivMsgType3 = itemView.findViewById(R.id.iv_msg_type3);
        tvSeeMore = itemView.findViewById(R.id.tv_see_more);
        ivOfflineMask = itemView.findViewById(R.id.iv_offline_mask);

        llCameraSwitch = itemView.findViewById(R.id.ll_camera_switch);
        ivCameraSwitch = itemView.findViewById(R.id.iv_camera_switch);
        tvCameraSwitchHint = itemView.findViewById(R.id.tv_camera_switch_hint);
        llConnectOwnerOpen = itemView.findViewById(R.id.ll_connect_owner_open);
        rlPreview = itemView.findViewById(R.id.rl_preview);
        llFunctionEntry = itemView.findViewById(R.id.ll_function_entry);
        llHemuFuction = itemView.findViewById(R.id.ll_hemu_fuction);
        llHjkhFuction = itemView.findViewById(R.id.ll_hjkh_function);
        tvFromShare = itemView.findViewById(R.id.tv_from_share);
        ivOpenCamera = itemView.findViewById(R.id.iv_open_camera);

    }
}
