/*
 * Renders the face-detection group row with a badge whose look depends on whether a service is in
 * use for the given id. The constructor asks CameraDeviceUtils.isServiceInUse once and caches the
 * answer in vip. bind then switches the badge icon, background and text on that cached flag alone.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview;

import android.content.Context;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraGroupSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.ICustomPreferenceView;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;

import java.util.List;

public class FaceDetectionPreferenceView implements ICustomPreferenceView {

    public Logger2 logger = Logger2.getLogger(FaceDetectionPreferenceView.class.getSimpleName());
    /**
     * Set once at construction, so a later change in service state shows only after a new instance
     * is built.
     */
    public boolean vip;

    public FaceDetectionPreferenceView(String anyId) {
        super();
        this.vip = CameraDeviceUtils.isServiceInUse( anyId);

        logger.log("init CameraFaceDetectionPreferenceView anyId:" + anyId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_item_new_setting_face;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public void bind(CameraPreferenceAdapter adapter, Context context, BaseViewHolder holder, List<CameraGroupSettingInfo> cameraGroupSettingInfos, int groupPosition, int itemPosition) {
        // Each branch sets the icon visibility, background and text on the same three views. A
        // recycled holder therefore never keeps the badge state from a previous bind.
        if (vip) {
            holder.setVisible(R.id.iv_face_detection_group_flag_icon, View.VISIBLE);
            holder.setBackgroundRes(R.id.rl_face_detection_group_flag_bg, R.drawable.bg_hjkh_face_detection_vip);
            holder.setText(R.id.tv_face_detection_group_flag_text, R.string.hardware_sd_cloud_vip_only);
        } else {
            holder.setVisible(R.id.iv_face_detection_group_flag_icon, View.GONE);
            holder.setBackgroundRes(R.id.rl_face_detection_group_flag_bg, R.drawable.bg_hjkh_face_detection);
            holder.setText(R.id.tv_face_detection_group_flag_text, R.string.hardware_sd_please_join_cloud);
        }
    }
}
