/*
 * Lists doorbell notices for a bound device in a RecyclerView, mixing notice rows with a row that
 * opens the full list and a row standing for no notices. The items list holds plain objects.
 * getItemViewType picks a row kind from each entry, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder routes to one bind method per kind. Notice rows show time, event
 * name, thumbnail and icon. Each row's tap goes to the UserActionListener, and notice and show-all
 * taps also send a statistics event. updateDatas is the only way to replace the content.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceListModel;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.StatisticsUtil;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BindedDoorBellAdapterHjq extends RecyclerView.Adapter {
    private static Logger2 Logger = Logger2.getLogger("InteractHjkhAdapter");
    private DeviceListModel deviceListModel;
    /**
     * Entries may be CommonNoticeModel objects, null, or any other object; the class of each
     * entry, not its position, decides the row kind.
     */
    private List<Object> items = new ArrayList<>();
    private com.evrerel.universalapp.smarthome.hjkh.view.adapter.BindedDoorBellAdapterHjq.UserActionListener onUserActionListener;
    private HashMap<String, String> deviceImgMap = new HashMap<>();
    /**
     * Formats an event time given in milliseconds as hour and minute in the device's default time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Row kind ids; getItemViewType returns only these, and onCreateViewHolder maps each one to
     * its layout and holder class.
     */
    public static final int VIEW_NOTICE_INFO = 0;
    public static final int VIEW_ALL_NOTICE = 1;
    public static final int VIEW_NO_NOTICE = 2;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Since position is always below getItemCount during binding, a null entry is what yields
        // the show-all row; e.g. items [notice, notice, null] give kinds 0, 0, 1, while a non-null
        // entry of any other class, such as a String, gives VIEW_NO_NOTICE.
        if (items.size() > position && items.get(position) != null) {
            if (items.get(position) instanceof CommonNoticeModel) {
                return VIEW_NOTICE_INFO;
            }
        } else {
            return VIEW_ALL_NOTICE;
        }
        return VIEW_NO_NOTICE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which onCreateViewHolder fixed from the view type, so the
        // cast to CommonNoticeModel happens only for entries that getItemViewType classed as
        // notices.
        if (holder instanceof NoticeViewHolder) {
            bindNoticeViewHolder((NoticeViewHolder) holder, (CommonNoticeModel) items.get(position));
        } else if (holder instanceof ShowAllNoticeViewHolder) {
            bindShowAllNoticeViewHolder((ShowAllNoticeViewHolder) holder);
        } else if (holder instanceof NoNoticeViewHolder) {
            bindNoNoticeViewHolder((NoNoticeViewHolder) holder, items.get(position));
        }
    }

    private void bindNoticeViewHolder(NoticeViewHolder holder, CommonNoticeModel data) {
        // Any exception while binding, such as a non-numeric event time or a null event type in a
        // switch, is only printed. The row is then cleared.
        try {
            // The event time becomes a Long and is formatted, then joined to the event name with
            // two spaces; e.g. a motion event at 14:05 local time shows "14:05" followed by the
            // motion text.
            String date = dateFormat.format(Long.valueOf(data.getEventTime()));
            String eventType = getEventType(data);
            String conetnt = date + "  " + eventType;

            holder.tvTimeNoticeName.setText(conetnt);

            // The thumbnail is not cached on disk, shows the placeholder while loading, and fades
            // in over 500 ms.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.hekanhu_pic_playback_placeholder);
            Glide.with(holder.itemView.getContext())
                    .load(data.getThumbnail())
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.ivThumbnail);
            initIcon(holder.ivIcon, data);
            // The listener field is read at tap time, not at bind time, so a listener set after
            // binding still gets taps; with none set, a tap does nothing and sends no statistics
            // event.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onUserActionListener != null) {
                        StatisticsUtil.onEvent("safety_doorbell_alarm", BaseConfig.deviceToken,0 );
                        onUserActionListener.onNoticeClick(data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvTimeNoticeName.setText("");
            Glide.with(holder.itemView.getContext()).clear(holder.ivThumbnail);
            holder.ivIcon.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Only SD and HEMU device types look at the event code, and codes "0" to "5" each pick their
     * own string; any other device type or code keeps the generic "other" string. E.g. a HEMU
     * notice with code "2" gives the doorbell text.
     */
    private String getEventType(CommonNoticeModel data) {
        int desc = R.string.hardware_hemu_notice_type_other;
        if (data.getDeviceType() == CommonNoticeModel.TYPE_SD || data.getDeviceType() == CommonNoticeModel.TYPE_HEMU) {
            switch (data.getEventType()) {
                case "0":
                    desc = R.string.hardware_hemu_notice_type_motion;
                    break;
                case "1":
                    desc = R.string.hardware_hemu_notice_type_sound;
                    break;
                case "2":
                    desc = R.string.hardware_hemu_notice_type_doorbell;
                    break;
                case "3":
                    desc = R.string.hardware_hemu_notice_type_pir;
                    break;
                case "4":
                    desc = R.string.hardware_hemu_notice_type_people;
                    break;
                case "5":
                    desc = R.string.hardware_hemu_notice_type_force_destroy;
                    break;
                default:
                    break;
            }
        }
        return ResourceUtil.getString(desc);
    }

    /**
     * Code "2" has no case here, so it gets the generic icon. Other device types also get the
     * generic icon.
     */
    private void initIcon(ImageView ivIcon, CommonNoticeModel data) {
        if (data.getDeviceType() == CommonNoticeModel.TYPE_SD || data.getDeviceType() == CommonNoticeModel.TYPE_HEMU) {
            // The generic icon is the starting value, so unmatched codes fall through to it, while
            // codes "3" and "4" share the walking icon.
            int drawable = R.drawable.hardware_safe_icon_allunusual_nor;
            switch (data.getEventType()) {
                case "0"://移动检测
                    drawable = R.drawable.hardware_safe_icon_imgunusual_nor;
                    break;
                case "1":
                    drawable = R.drawable.hardware_safe_icon_voiceunusual_nor;
                    break;
                case "3"://热释电
                case "4"://人形检测
                    drawable = R.drawable.hardware_safe_icon_walkingunusual_nor;
                    break;
                case "5"://强拆
                    drawable = R.drawable.hardware_safe_icon_openunusual_nor;
                    break;
                default:
                    break;
            }
            ivIcon.setImageResource(drawable);
        } else {
            ivIcon.setImageResource(R.drawable.hardware_safe_icon_allunusual_nor);
        }
    }

    /**
     * Only sets the tap action; the row's content comes entirely from its layout.
     */
    private void bindShowAllNoticeViewHolder(ShowAllNoticeViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserActionListener != null) {
                    StatisticsUtil.onEvent("safety_doorbell_alarm_all", BaseConfig.deviceToken,0 );
                    onUserActionListener.onShowAllClick();
                }
            }
        });
    }

    private void bindNoNoticeViewHolder(NoNoticeViewHolder holder, Object object) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserActionListener != null) {
                    onUserActionListener.onNoNoticeClick();
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        if (viewType == VIEW_NOTICE_INFO) {
            view = inflater.inflate(R.layout.hekanhu_item_binded_notice, parent, false);
            return new NoticeViewHolder(view);
        } else if (viewType == VIEW_ALL_NOTICE) {
            view = inflater.inflate(R.layout.hekanhu_item_binded_all_notice, parent, false);
            return new ShowAllNoticeViewHolder(view);
        } else if (viewType == VIEW_NO_NOTICE) {
            view = inflater.inflate(R.layout.hekanhu_item_binded_no_notice, parent, false);
            return new NoNoticeViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebinds every row; later changes the caller
     * makes to that list appear only after another call or notify.
     */
    public void updateDatas(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Caches the three child views once per inflated row, so binding only sets their content.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTimeNoticeName;
        public ImageView ivThumbnail;
        public ImageView ivIcon;

        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvTimeNoticeName = itemView.findViewById(R.id.tv_time_notice_name);
            this.ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            this.ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public class ShowAllNoticeViewHolder extends RecyclerView.ViewHolder {
        public ShowAllNoticeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class NoNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDeviceName;

        public NoNoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        }
    }

    /**
     * May be set at any time, or set to null so that taps do nothing, since the click handlers
     * read this field when tapped.
     */
    public void setOnUserActionListener(com.evrerel.universalapp.smarthome.hjkh.view.adapter.BindedDoorBellAdapterHjq.UserActionListener onUserActionListener) {
        this.onUserActionListener = onUserActionListener;
    }

    /**
     * Callbacks for the three row kinds; a notice tap passes the notice that was bound to that
     * row.
     */
    public interface UserActionListener {
        void onShowAllClick();
        void onNoticeClick(CommonNoticeModel data);
        void onNoNoticeClick();
    }
}
