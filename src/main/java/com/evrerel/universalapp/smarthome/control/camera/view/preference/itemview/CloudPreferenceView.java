/*
 * Renders the cloud-storage row of the camera settings list as either an "opened" label or a "buy
 * now" button. The constructor reduces a status string to the opened flag once. bind then reads
 * only that flag to set the text, background, colour, padding and text size of the tv_open view.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraGroupSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.ICustomPreferenceView;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;

import java.util.List;

public class CloudPreferenceView implements ICustomPreferenceView {

    /**
     * True only when the status given to the constructor matched the localized "opened" string.
     */
    public boolean opened;

    public CloudPreferenceView(String status) {
        // Null or empty status gives false. Otherwise the status must equal the current locale's
        // hardware_hemu_cloud_opened text exactly, so any other wording of the same state gives
        // false.
        this.opened = !TextUtils.isEmpty(status) && ResourceUtil.getString(R.string.hardware_hemu_cloud_opened).equals(status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_item_new_setting_cloud;
    }

    @Override
    public int getViewType() {
        // Reusing the layout id as the view type gives each distinct layout its own view type.
        return getLayoutId();
    }

    @Override
    public void bind(CameraPreferenceAdapter adapter, Context context, BaseViewHolder holder, List<CameraGroupSettingInfo> cameraGroupSettingInfos, int groupPosition, int itemPosition) {

        // With no context none of the strings, colours or dp sizes can be resolved, so the holder
        // keeps whatever it showed before.
        if(context == null) {
            return;
        }


        int txtAvatarId = R.id.tv_open;

        // Cast to TextView because padding and text size are set directly on the view rather than
        // through the holder.
        TextView textView = (TextView) holder.get(txtAvatarId);
        holder.setText(txtAvatarId, context.getString(opened ? R.string.hardware_hemu_cloud_opened : R.string.hardware_hemu_cloud_buy_now));

        holder.setBackgroundRes(txtAvatarId,opened?R.drawable.hardware_shape_hemu_rectangle_solid_tranparent:R.drawable.hardware_shape_hemu_rectangle_solid_blue_3);

        holder.setTextColor(txtAvatarId,context.getResources().getColor(opened?R.color.hardware_cor4:R.color.hardware_cor6));

        int paddingLeft14 = DensityUtil.dpToPx(context, 14);
        int paddingLeft8 = DensityUtil.dpToPx(context, 8);

        int paddingTop4 = DensityUtil.dpToPx(context, 4);
        int paddingTopLittle = DensityUtil.dpToPx(context, 2);

        // Opened gets a plain label: 14dp left padding, no right padding, 4dp vertical padding and
        // 14dp text. Not opened gets a compact button: 8dp on both sides, 2dp vertical padding and
        // 11dp text.
        if(opened) {
            textView.setPadding(paddingLeft14, paddingTop4, 0, paddingTop4);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            textView.setPadding(paddingLeft8, paddingTopLittle, paddingLeft8, paddingTopLittle);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        }
    }
}
