/*
 * Renders the security-insurance row from an optional CameraInsuranceModel. The row reads as a
 * "claim" button while the insurance's isFinished() is 0, and otherwise as an expiry-date label.
 * The constructor derives finished and a hint string from the model. bind reads the model again to
 * style the tv_open view. With no model, bind changes nothing on the holder.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPreferenceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraGroupSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.ICustomPreferenceView;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraInsuranceModel;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class SecurityInsurancePreferenceView implements ICustomPreferenceView {

    /**
     * True only for a non-null insurance whose isFinished() returns exactly 1.
     */
    public boolean finished;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Nullable
    public CameraInsuranceModel insurance;
    /**
     * Starts empty and stays empty for a null insurance.
     */
    public String insuranceHint = "";

    public SecurityInsurancePreferenceView(@Nullable CameraInsuranceModel insurance) {
        this.insurance = insurance;
        this.finished = insurance != null && insurance.isFinished() == 1;

        // Only isFinished() == 0 sets the hint text (one policy waiting to be claimed). Any other
        // value, such as 1 or 2, leaves it empty.
        if(insurance != null) {
            if(insurance.isFinished() == 0) {
                insuranceHint = "1份保险待领取";
            } else {
                insuranceHint = "";
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_item_new_setting_security_insurance;
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public void bind(CameraPreferenceAdapter adapter, Context context, BaseViewHolder holder, List<CameraGroupSettingInfo> cameraGroupSettingInfos, int groupPosition, int itemPosition) {
        // Without a context, strings, colours and dp sizes cannot be resolved, so the holder is
        // left untouched.
        if(context == null) {
            return;
        }

        int txtAvatarId = R.id.tv_open;
        TextView textView = (TextView) holder.get(txtAvatarId);

        // dp values are converted to pixels for the current screen density before being used as
        // padding.
        int paddingLeft14 = DensityUtil.dpToPx(context, 14);
        int paddingLeft8 = DensityUtil.dpToPx(context, 8);

        int paddingTop4 = DensityUtil.dpToPx(context, 4);
        int paddingTopLittle = DensityUtil.dpToPx(context, 2);

        // A null insurance skips all styling. A recycled holder then keeps the text and style of
        // the row it last showed.
        if(insurance != null) {
            // The branch tests isFinished() == 0, not the finished field. For example,
            // isFinished() == 2 gives finished == false, yet it falls into the expiry branch
            // below.
            if(insurance.isFinished() == 0) {
                // Unclaimed: blue claim button with compact 8dp side and 2dp vertical padding and
                // 11dp text.
                holder.setText(txtAvatarId, context.getString(R.string.hekanhu_get_security_insurance));
                holder.setBackgroundRes(txtAvatarId, R.drawable.hardware_shape_hemu_rectangle_solid_blue_3);
                holder.setTextColor(txtAvatarId,ContextCompat.getColor(context,R.color.hardware_cor6));
                textView.setPadding(paddingLeft8, paddingTopLittle, paddingLeft8, paddingTopLittle);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else {
                // Any non-zero state shows the end date from getEndTimeYMD followed by the word
                // for "expires", on a transparent background with 14dp left padding, no right
                // padding and 14dp text.
                holder.setText(txtAvatarId, insurance.getEndTimeYMD() + " 到期");
                holder.setBackgroundRes(txtAvatarId,R.drawable.hardware_shape_hemu_rectangle_solid_tranparent);
                holder.setTextColor(txtAvatarId,ContextCompat.getColor(context,R.color.hardware_cor4));
                textView.setPadding(paddingLeft14, paddingTop4, 0, paddingTop4);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        }
    }
}
