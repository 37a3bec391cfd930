/*
 * Renders the family-care row. It shows an on/off status text and the same in-use/not-in-use badge
 * styling as the face-detection row. Both the status flag and the service check are fixed at
 * construction. bind writes into the face-detection badge ids, so this item's layout must contain
 * views with those ids.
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

public class FamilyCarePreferenceView implements ICustomPreferenceView {
    /**
     * Kept as given. The constructor passes it to CameraDeviceUtils.isServiceInUse and logs it.
     */
    public String srcId;
    public boolean vip;
    public Logger2 logger = Logger2.getLogger(FamilyCarePreferenceView.class.getSimpleName());
    /**
     * Chooses between the "already on" and "not enabled" status strings in bind.
     */
    public boolean enabled;

    public FamilyCarePreferenceView(String srcId, boolean enabled) {
        this.srcId = srcId;
        this.vip = CameraDeviceUtils.isServiceInUse( srcId);
        this.enabled = enabled;
        logger.log("src id:" + srcId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_item_new_setting_family_care;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public void bind(CameraPreferenceAdapter adapter, Context context, BaseViewHolder holder, List<CameraGroupSettingInfo> cameraGroupSettingInfos, int groupPosition, int itemPosition) {
        // Status text is set before the badge so that both parts are refreshed on every bind.
        holder.setText(R.id.tv_family_care_status, enabled?R.string.hardware_already_on:R.string.hekanhu_not_enable);
        // Both branches assign all three badge views, so flipping vip between instances fully
        // overwrites a reused holder.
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
