/*
 * Feeds a RecyclerView with a short interaction list built from NoticeItem entries. The rows are
 * alarm notices with time, event label, thumbnail and icon, a prompt row for a device with no
 * notices, a prompt row with an action button, and a trailing show-all row. getItemViewType picks
 * the row kind from the runtime type of each item's data. onCreateViewHolder then inflates the
 * matching layout, and onBindViewHolder hands each holder class to its own bind method. Every tap
 * goes to the single OnUserActionListener set by the host, and most taps also report a statistic
 * event before calling it.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.Interact;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.CornersTransform;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InteractCateyeAdapter extends RecyclerView.Adapter {

    /**
     * Row kinds returned by getItemViewType and matched again in onCreateViewHolder, so the two
     * methods must agree on every value.
     */
    public static final int VIEW_NOTICE_INFO = 0;
    public static final int VIEW_ALL_NOTICE = 1;
    public static final int VIEW_NO_NOTICE = 2;
    public static final int VIEW_NO_ORDER = 3;

    /**
     * Callbacks for the host; every click handler checks for null first, so taps before
     * setOnUserActionListener do nothing and report nothing.
     */
    public interface OnUserActionListener {
        public void onNoticeClick(CommonNoticeModel model);
        public void onItemClick();
        public void onShowAllClick();
        public void onGoToPlayClick();
    };
    private static Logger2 Logger = Logger2.getLogger("InteractHjkhAdapter");

    /**
     * Held by reference: the adapter reads the caller's list directly on every count, type and
     * bind call, rather than a copy.
     */
    private List<NoticeItem> items = new ArrayList<>();
    private OnUserActionListener onUserActionListener;

    /**
     * Formats the notice time as 24-hour hours and minutes, for example 08:05, in the device's
     * default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Replaces the whole list and rebinds every visible row through notifyDataSetChanged; no
     * per-item change is signalled.
     */
    public void updateDatas(List<NoticeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnUserActionListener(OnUserActionListener onUserActionListener) {
        this.onUserActionListener = onUserActionListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A CommonNoticeModel gives a notice row and a String gives the action-prompt row. Any
        // other non-null object, such as the BindedDeviceModel or CameraInfo read in
        // bindNoNoticeViewHolder, gives the no-notice row. A null item, null data or a position
        // past the end gives the show-all row, so an item with no data acts as the footer: items
        // [notice, notice, empty item] yield types 0, 0, 1.
        if(items.size() > position && items.get(position) != null && items.get(position).getData() != null){
            if(items.get(position).getData() instanceof CommonNoticeModel){
                return VIEW_NOTICE_INFO;
            }else if(items.get(position).getData() instanceof String){
                return VIEW_NO_ORDER;
            }else return VIEW_NO_NOTICE;
        }else return VIEW_ALL_NOTICE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the view type because onCreateViewHolder
        // creates exactly one holder class per type; the show-all row needs no item data.
        if (holder instanceof NoticeViewHolder) {
            bindNoticeViewHolder((NoticeViewHolder) holder, items.get(position));
        } else if (holder instanceof ShowAllViewHolder) {
            bindShowAllNoticeViewHolder((ShowAllViewHolder) holder);
        } else if (holder instanceof NoNoticeViewHolder) {
            bindNoNoticeViewHolder((NoNoticeViewHolder) holder,items.get(position));
        } else if (holder instanceof NoOrderViewHolder){
            bindNoOrderViewHolder((NoOrderViewHolder) holder,items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_NOTICE_INFO) {
            return new NoticeViewHolder(inflater.inflate(R.layout.hekanhu_item_interact_notice, parent, false));
        } else if (viewType == VIEW_ALL_NOTICE) {
            return new ShowAllViewHolder(inflater.inflate(R.layout.hekanhu_item_all_notice, parent, false));
        } else if (viewType == VIEW_NO_NOTICE) {
            // VIEW_NO_NOTICE and VIEW_NO_ORDER inflate the same layout; only the NoOrder holder
            // also looks up the tips view and rewrites the button and tip texts.
            return new NoNoticeViewHolder(inflater.inflate(R.layout.hekanhu_item_no_notice, parent, false));
        }else if (viewType == VIEW_NO_ORDER){
            return new NoOrderViewHolder(inflater.inflate(R.layout.hekanhu_item_no_notice, parent, false));
        }
        return null;
    }


    private void bindNoNoticeViewHolder(NoNoticeViewHolder holder, NoticeItem noticeItem) {
        // Only the device name comes from the data; the button keeps whatever text the layout
        // defines.
        Object data = noticeItem.getData();

        // Data of any other type leaves the name untouched, which on a recycled holder means the
        // name from its previous bind.
        if(data instanceof BindedDeviceModel){
            holder.deviceNameView.setText(((BindedDeviceModel) data).getDeviceName());
        }else if(data instanceof CameraInfo){
            holder.deviceNameView.setText(((CameraInfo) data).getName());
        }
        // Tapping the button or anywhere on the row has the same effect: a live-view statistic
        // report followed by onItemClick.
        holder.goToPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserActionListener != null) {
                    AppStatisticReporter.reportDuration("interact_alarm_live", BaseConfig.deviceToken, 0);
                    onUserActionListener.onItemClick();
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserActionListener != null) {
                    AppStatisticReporter.reportDuration("interact_alarm_live", BaseConfig.deviceToken, 0);
                    onUserActionListener.onItemClick();
                }
            }
        });
    }

    /**
     * SD and HEMU devices send numeric codes "0" to "5", while ZDK devices send named events.
     * Unknown codes and other device types fall back to the "other" label. A null event type also
     * falls back to the "other" label.
     */
    private String getEventType(CommonNoticeModel noticeModel) {

        if (noticeModel.getDeviceType() == CommonNoticeModel.TYPE_SD|| noticeModel.getDeviceType() ==  CommonNoticeModel.TYPE_HEMU) {
            // The event type is compared as text through String.valueOf, so a numeric 3 and the
            // string "3" both reach case "3".
            switch (String.valueOf(noticeModel.getEventType())) {
                case "0":
                    return CommonResource.getInstance().getContext().getString(R.string.hardware_hemu_notice_type_motion);
                case "1":
                    return CommonResource.getInstance().getContext().getString(R.string.hardware_hemu_notice_type_sound);
                case "2":
                    return CommonResource.getInstance().getContext().getString(R.string.hardware_hemu_notice_type_doorbell);
                case "3":
                    return CommonResource.getInstance().getContext().getString(R.string.hardware_hemu_notice_type_pir);
                case "4":
                    return CommonResource.getInstance().getContext().getString(R.string.hardware_hemu_notice_type_people);
                case "5":
                    return CommonResource.getInstance().getContext().getString(R.string.hardware_hemu_notice_type_force_destroy);
                default:
                    return CommonResource.getInstance().getContext().getString(R.string.hardware_hemu_notice_type_other);
            }
        } else if (noticeModel.getDeviceType() ==  CommonNoticeModel.TYPE_ZDK) {
            /**
             * VoiceDetection       检测到声音
             * GroupMemberDetect    检测到熟悉人员
             * StrangerDetection    检测到陌生人员
             * CryVoiceDetect       检测到哭声
             * MoveDetection        检测到移动
             * FaceDetection        检测到人脸
             */
            switch (String.valueOf(noticeModel.getEventType())) {
                // ZDK labels are fixed literals rather than string resources, so they do not
                // change with the app language; the empty default leaves the switch and reaches
                // the shared fallback below.
                case "VoiceDetection":
                    return "监测到声音";
                case "GroupMemberDetect":
                    return "家人回家";
                case "StrangerDetection":
                    return "监测到陌生人";
                case "CryVoiceDetect":
                    return "监测到哭声";
                case "MoveDetection":
                    return "监测到移动";
                case "FaceDetection":
                    return "监测到人脸";
                default:
            }
        }
        return CommonResource.getInstance().getContext().getString(R.string.hardware_hemu_notice_type_other);
    }

    private void initIcon(ImageView iconView, CommonNoticeModel noticeModel) {
        // -1 marks that no icon was chosen. Only a device type other than SD, HEMU or ZDK leaves
        // it at -1, and then the view keeps the image it already showed, which on a recycled row
        // is the previous notice's icon.
        int iconId = -1;
        if (noticeModel.getDeviceType() == CommonNoticeModel.TYPE_SD|| noticeModel.getDeviceType() ==  CommonNoticeModel.TYPE_HEMU) {
            switch (String.valueOf(noticeModel.getEventType())) {
                case "0":
                    iconId = R.drawable.hardware_safe_icon_imgunusual_nor;
                    break;
                case "1":
                    iconId = R.drawable.hardware_safe_icon_voiceunusual_nor;
                    break;
                case "2":
                    iconId = R.drawable.hardware_safe_icon_doorbellunusual_nor;
                    break;
                // Codes 3 and 4 share the walking icon.
                case "3":
                    iconId = R.drawable.hardware_safe_icon_walkingunusual_nor;
                    break;
                case "4":
                    iconId = R.drawable.hardware_safe_icon_walkingunusual_nor;
                    break;
                case "5":
                    iconId = R.drawable.hardware_safe_icon_openunusual_nor;
                    break;
                default:
                    iconId = R.drawable.hardware_safe_icon_allunusual_nor;
                    break;
            }
        } else if(noticeModel.getDeviceType() ==  CommonNoticeModel.TYPE_ZDK){
            switch (String.valueOf(noticeModel.getEventType())) {
                // The two person-detection events share the walking icon and the two sound events
                // share the voice icon, so the icon alone does not tell them apart; the label from
                // getEventType does.
                case "VoiceDetection":
                    iconId = R.drawable.hardware_safe_icon_voiceunusual_nor;
                    break;
                case "GroupMemberDetect":
                    iconId = R.drawable.hardware_safe_icon_walkingunusual_nor;
                    break;
                case "StrangerDetection":
                    iconId = R.drawable.hardware_safe_icon_walkingunusual_nor;
                    break;
                case "CryVoiceDetect":
                    iconId = R.drawable.hardware_safe_icon_voiceunusual_nor;
                    break;
                case "MoveDetection":
                    iconId = R.drawable.hardware_safe_icon_imgunusual_nor;
                    break;
                case "FaceDetection":
                    iconId = R.drawable.hardware_safe_icon_faceunusual_nor;
                    break;
                default:
                    iconId = R.drawable.hardware_safe_icon_allunusual_nor;
                    break;
            }
        }
        if(iconId != -1){
            iconView.setImageResource(iconId);
        }
    }

    private void bindNoOrderViewHolder(NoOrderViewHolder holder, NoticeItem noticeItem) {
        holder.deviceNameView.setText(noticeItem.getTitle());
        // Visibility is set in both branches because holders are recycled; setting it only when
        // hidden would leave the button hidden on a later row that needs it.
        if (noticeItem.hideAction) {
            holder.goToPlayView.setVisibility(View.GONE);
        } else {
            holder.goToPlayView.setVisibility(View.VISIBLE);
        }
        holder.goToPlayView.setText(R.string.hekanhu_open_immediately);
        // Both texts are set from resources on every bind, replacing the defaults of the layout
        // shared with the no-notice row.
        holder.tipsView.setText(R.string.hardware_hemu_share_user_tip_1);
        // Unlike the row tap, the button reports no statistic and calls onGoToPlayClick instead of
        // onItemClick.
        holder.goToPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserActionListener != null) {
                    onUserActionListener.onGoToPlayClick();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserActionListener != null) {
                    AppStatisticReporter.reportDuration("interact_alarm_live", BaseConfig.deviceToken, 0);
                    onUserActionListener.onItemClick();
                }
            }
        });
    }

    private void bindNoticeViewHolder(NoticeViewHolder holder, NoticeItem noticeItem) {
        // Any exception while binding is printed and swallowed, leaving the row partly bound
        // instead of ending the list's layout pass.
        try {
            // getItemViewType only routes CommonNoticeModel data to this holder, so the check
            // normally passes.
            if (noticeItem.getData() instanceof CommonNoticeModel) {
                CommonNoticeModel notice = (CommonNoticeModel) noticeItem.getData();
                // Example: an SD notice with event type 0 at 08:05 shows 08:05, two spaces, then
                // the motion label.
                String strTimeAndEventType = dateFormat.format(notice.getEventTime()) + "  " + getEventType(notice);
                holder.timeNoticeNameView.setText(strTimeAndEventType);

                // Rounds only the top corners, with an 8 dp radius converted to pixels for the
                // current screen.
                CornersTransform cornersTransform = new CornersTransform(holder.itemView.getContext(), DensityUtil.dpToPx(holder.itemView.getContext(), 8), CornersTransform.CornerType.TOP);
                // Disk caching is off, so a thumbnail not held in Glide's memory cache is fetched
                // from its source again; the placeholder shows until it arrives.
                RequestBuilder<Drawable> builder = Glide.with(holder.itemView.getContext()).load(notice.getThumbnail()).diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.placeholder(R.drawable.hekanhu_pic_playback_placeholder).transform(cornersTransform).into(holder.thumbnailView);

                initIcon(holder.iconView, notice);

                holder.cameraNameView.setText(notice.getDeviceName());
                // The listener is reassigned on every bind, so a recycled row hands over the
                // notice captured here, not the one from an earlier bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onUserActionListener != null) {
                            AppStatisticReporter.reportDuration("interact_alarm", BaseConfig.deviceToken, 0);
                            onUserActionListener.onNoticeClick(notice);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindShowAllNoticeViewHolder(ShowAllViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserActionListener != null) {
                    AppStatisticReporter.reportDuration("interact_alarm_more_clicks", BaseConfig.deviceToken, 0);
                    onUserActionListener.onShowAllClick();
                }
            }
        });
    }

    /**
     * Footer row with no bound fields; its whole view is the tap target.
     */
    public class ShowAllViewHolder extends RecyclerView.ViewHolder {

        public ShowAllViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up its child views once at creation so that each bind only sets content.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {

        public TextView timeNoticeNameView;
        public ImageView thumbnailView;
        public ImageView iconView;
        public TextView cameraNameView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            timeNoticeNameView = (TextView) itemView.findViewById(R.id.tv_time_notice_name);
            cameraNameView = (TextView) itemView.findViewById(R.id.tv_camera_name);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    public class NoNoticeViewHolder extends RecyclerView.ViewHolder {

        public TextView deviceNameView;
        public TextView goToPlayView;

        public NoNoticeViewHolder(View itemView) {
            super(itemView);
            deviceNameView = itemView.findViewById(R.id.tv_device_name);
            goToPlayView = itemView.findViewById(R.id.tv_go_to_play);

        }
    }

    public class NoOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceNameView;
        public TextView goToPlayView;
        public TextView tipsView;

        public NoOrderViewHolder(View itemView) {
            super(itemView);
            deviceNameView = itemView.findViewById(R.id.tv_device_name);
            goToPlayView = itemView.findViewById(R.id.tv_go_to_play);
            tipsView = itemView.findViewById(R.id.tv_tips);
        }
    }
}
