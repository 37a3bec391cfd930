/*
 * Renders the scene-change row. It shows a caller-supplied text plus a badge driven by whether a
 * service is in use for the given id. The text and the service flag are both captured in the
 * constructor. bind writes the text into data_text and styles the change-scene badge views from
 * the cached flag.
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

public class SceneGroupPreferenceView implements ICustomPreferenceView {
    /**
     * Displayed verbatim in data_text on every bind.
     */
    public String text;
    public Logger2 logger = Logger2.getLogger(SceneGroupPreferenceView.class.getSimpleName());
    /**
     * Computed once from CameraDeviceUtils.isServiceInUse in the constructor.
     */
    public boolean vip;

    public SceneGroupPreferenceView( String anyId, String text) {
        super();
        this.vip = CameraDeviceUtils.isServiceInUse( anyId);
        this.text = text;

        logger.log("init CameraFaceDetectionPreferenceView anyId:" + anyId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_item_new_setting_change_scene;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public void bind(CameraPreferenceAdapter adapter, Context context, BaseViewHolder holder, List<CameraGroupSettingInfo> cameraGroupSettingInfos, int groupPosition, int itemPosition) {
        // The text is written unconditionally, before the badge branch, so each bind replaces any
        // text left on a recycled holder.
        holder.setText(R.id.data_text,text);
        // Each branch sets visibility, background and text on the change-scene ids, keeping a
        // reused holder consistent.
        if (vip) {
            holder.setVisible(R.id.iv_change_scene_group_flag_icon, View.VISIBLE);
            holder.setBackgroundRes(R.id.rl_change_scene_group_flag_bg, R.drawable.bg_hjkh_face_detection_vip);
            holder.setText(R.id.tv_change_scene_group_flag_text, R.string.hardware_sd_cloud_vip_only);
        } else {
            holder.setVisible(R.id.iv_change_scene_group_flag_icon, View.GONE);
            holder.setBackgroundRes(R.id.rl_change_scene_group_flag_bg, R.drawable.bg_hjkh_face_detection);
            holder.setText(R.id.tv_change_scene_group_flag_text, R.string.hardware_sd_please_join_cloud);
        }
    }
}
