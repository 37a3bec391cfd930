/*
 * Binds a multi-layout list of share entries. getItemType reads each item's viewType, and onBinds
 * switches on it: the invite row (type 0) is wired to the phone and contact callbacks, and member
 * rows (type 2) get a name and an avatar. A member row keeps its expanded or collapsed name state
 * on its ShareDeviceInfoSD item rather than on the view, so the state outlasts view recycling. A
 * tap on a member's arrow hands the bound position and item to the ShareClickListener, and
 * removeItem deletes an entry from the backing list and animates its removal.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.smarthome.hjkh.data.ExpandTextViewSD;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareDeviceInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.MultiLayoutsBaseAdapter;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;

import java.util.List;

/**
 * 共享全局列表 自定义Adapter 适配器
 */

public class DeviceShareAdapterSD extends MultiLayoutsBaseAdapter<DeviceShareItemBase>{

    /**
     * Receives every tap this adapter handles; the click handlers set in onBinds call it directly.
     */
    private ShareClickListener shareClickListener;

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    /**
     * The two invite callbacks carry no arguments, while onArrowClick gets the row position and
     * the member item bound to it.
     */
    public interface ShareClickListener {

        void onContactClick();//通过通讯录邀请成员

        void onArrowClick(int position, ShareDeviceInfoSD shareDeviceInfo);

        void onPhoneClick();//通过电话号码邀请成员

    }

    /**
     * The viewType stored on the item picks both the layout and the onBinds branch, so an item's
     * viewType must match the layout at the same index in layoutids.
     */
    @Override
    public int getItemType(int position) {
        return getData().get(position).viewType;
    }

    public DeviceShareAdapterSD(Context context, List<DeviceShareItemBase> data, int[] layoutids) {
        super(context, data, layoutids);
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so each branch sets its click
     * listeners again each time.
     */
    @Override
    public void onBinds(final BaseHolder hodler,final DeviceShareItemBase data,final int position,final int itemType) {
        switch (itemType) {
            // The invite row carries no item data and only forwards its two taps.
            case 0://邀请按钮
                final RelativeLayout rlPhone  = hodler.getView(R.id.rl_device_share_phone);
                final RelativeLayout rlContact = hodler.getView(R.id.rl_device_share_contact);
                rlPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareClickListener.onPhoneClick();
                    }
                });
                rlContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareClickListener.onContactClick();
                    }
                });
                break;
            case 2://成员列表
                // The cast relies on every item with viewType 2 being a ShareDeviceInfoSD.
                final ShareDeviceInfoSD shareDeviceInfo = (ShareDeviceInfoSD) data;
                ShareDeviceInfo shareInfo = shareDeviceInfo.getShareDeviceInfo();
                // Returning here leaves the holder's views untouched, so a recycled holder keeps
                // the name, avatar and listeners from its last bind.
                if (shareInfo == null) {
                    return;
                }
                RoundImageView riv = hodler.getView(R.id.riv_device_share_member_avatar);
                final ExpandTextViewSD tvName = hodler.getView(R.id.tv_device_share_member_name);
                Button btArrow = hodler.getView(R.id.bt_device_share_arrow);
                String email = shareInfo.getUseremail();
                String nickName = shareInfo.getNickname();
                // Keeps only the text before the first underscore; for example "alice_01_x" is
                // shown as "alice". A nickname with no underscore is shown unchanged.
                if (!TextUtils.isEmpty(nickName) && nickName.contains("_")) {
                    nickName = nickName.substring(0, nickName.indexOf("_"));
                }
                // Chooses the label in the order organization, then nickname, then email. When all
                // three are empty, the name and avatar are not set at all.
                if (!TextUtils.isEmpty(shareDeviceInfo.getOrganization())) {//机构
                    tvName.setText(shareDeviceInfo.getOrganization(), shareDeviceInfo.isExpanded(), new ExpandTextViewSD.Callback() {
                        @Override
                        public void onExpand() {

                        }

                        @Override
                        public void onCollapse() {

                        }

                        @Override
                        public void onLoss() {

                        }
                    });
                    // Loading a null model makes Glide show the error drawable, so the avatar is
                    // always the fixed organization icon and no network image is loaded.
                    Glide.with(context).load((String) null)
                            .apply(new RequestOptions().placeholder(R.drawable.hekanhu_pic_device_sd_share_byzuzhi).error(R.drawable.hekanhu_pic_device_sd_share_byzuzhi))
                            .into(riv);
                } else if (!TextUtils.isEmpty(nickName)) {//个人(nickname)
                    tvName.setText(nickName, shareDeviceInfo.isExpanded(), new ExpandTextViewSD.Callback() {
                        @Override
                        public void onExpand() {

                        }

                        @Override
                        public void onCollapse() {

                        }

                        @Override
                        public void onLoss() {

                        }
                    });
                    // Nickname and email members share the same personal icon.
                    Glide.with(context).load((String) null)
                            .apply(new RequestOptions().placeholder(R.drawable.hekanhu_pic_device_sd_share_bypersonal).error(R.drawable.hekanhu_pic_device_sd_share_bypersonal))
                            .into(riv);
                } else if (!TextUtils.isEmpty(email)) {//个人(email)
                    tvName.setText(email, shareDeviceInfo.isExpanded(), new ExpandTextViewSD.Callback() {
                        @Override
                        public void onExpand() {

                        }

                        @Override
                        public void onCollapse() {

                        }

                        @Override
                        public void onLoss() {

                        }
                    });
                    Glide.with(context).load((String) null)
                            .apply(new RequestOptions().placeholder(R.drawable.hekanhu_pic_device_sd_share_bypersonal).error(R.drawable.hekanhu_pic_device_sd_share_bypersonal))
                            .into(riv);
                }
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the item first, then passes the new value to the view,
                        // so the next rebind draws the name in the same state.
                        shareDeviceInfo.setExpanded(!shareDeviceInfo.isExpanded());
                        tvName.setChanged(shareDeviceInfo.isExpanded());
                    }
                });
                btArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position captured when the row was bound.
                        shareClickListener.onArrowClick(position, shareDeviceInfo);
                    }
                });
                break;
            // Item types other than 0 and 2 are left unbound.
            default:
                break;
        }
    }

    public void removeItem(int position) {
        // Removes from the list before notifying, so RecyclerView sees the shorter list when it
        // runs the removal animation.
        getData().remove(position);
        notifyItemRemoved(position);
    }

    public boolean isDataEmpty() {
        // Reports true only when the backing list has no entries, invite row included.
        return getData().size() == 0;
    }
}
