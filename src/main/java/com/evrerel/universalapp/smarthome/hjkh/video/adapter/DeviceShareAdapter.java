/*
 * Builds a multi-layout device sharing list. getItemType returns each item's viewType, and that
 * value arrives in onBinds as type. Type 0 binds the two share entry buttons, phone and contact,
 * which forward taps to the ShareClickListener. Type 2 binds a shared member row with avatar, name
 * and visit summary. Other types get no binding here.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemMember;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.MultiLayoutsBaseAdapter;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;

import java.util.List;

public class DeviceShareAdapter extends MultiLayoutsBaseAdapter<DeviceShareItemBase> {

    private ShareClickListener shareClickListener;

    /**
     * 仅简单适配 变量使用说明在父类中定义
     *
     * @param context           全局context
     * @param list              数据list
     * @param itemLayoutResIds 条目布局资源Id数组 根据点位itemType决定加载哪个
     */
    public DeviceShareAdapter(Context context, List<DeviceShareItemBase> list, int[] itemLayoutResIds) {
        // Which layout in itemLayoutResIds is used for a row is decided by the parent from the
        // type this class returns.
        super(context, list, itemLayoutResIds);
    }

    @Override
    public int getItemType(int position) {
        return getData().get(position).viewType;
    }

    @Override
    public void onBinds(BaseHolder holder, DeviceShareItemBase item, int position, int type) {
        if (type == 0) {
            RelativeLayout phoneLayout = (RelativeLayout) holder.getView(R.id.rl_device_share_phone);
            RelativeLayout contactLayout = (RelativeLayout) holder.getView(R.id.rl_device_share_contact);
            phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler calls the listener without a check, so setShareClickListener
                    // must be called before the row can be tapped.
                    shareClickListener.onPhoneClick();
                }
            });
            contactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareClickListener.onContactClick();
                }
            });
        } else if (type == 2) {
            // Type 2 items must be DeviceShareItemMember instances for this cast.
            SharedMemberModel memberModel = ((DeviceShareItemMember) item).getSharedMemberModel();
            RoundImageView avatarRiv = (RoundImageView) holder.getView(R.id.riv_device_share_member_avatar);
            TextView nameTv = (TextView) holder.getView(R.id.tv_device_share_member_name);
            TextView msgTv = (TextView) holder.getView(R.id.tv_device_share_member_msg);
            Glide.with(context)
                    .load(memberModel.getAvatar())
                    .placeholder(R.drawable.hekanhu_default_portrait)
                    .error(R.drawable.hekanhu_default_portrait)
                    .into(avatarRiv);
            // Falls back to the phone number when the member has no name.
            nameTv.setText(TextUtils.isEmpty(memberModel.getName()) ? memberModel.getPhone() : memberModel.getName());
            // A visit count above zero uses the message with the count and the formatted date;
            // zero or less uses the second message with the count only.
            String visitMsg = memberModel.getVisitTimes() > 0 ? String.format(context.getString(R.string.hekanhu_member_visit_msg), memberModel.getVisitTimes(), TimeFormatUtil.formatSlashDateTime(memberModel.getDate()))
                    : String.format(context.getString(R.string.hekanhu_member_visit_msg2), memberModel.getVisitTimes());
            msgTv.setText(visitMsg);
        }
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface ShareClickListener {
        void onPhoneClick();

        void onContactClick();
    }
}
