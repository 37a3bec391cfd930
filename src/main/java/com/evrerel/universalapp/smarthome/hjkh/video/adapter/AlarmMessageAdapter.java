/*
 * Lists alarm events and lock-open records for a device in a load-more list, drawing each item as
 * one of two row kinds chosen by its type string. Rows use card layouts when hosted by
 * VideoPlayActivity and plain layouts elsewhere; the bound device, when one is given, supplies the
 * camera name and the preview placeholder. Each bind wires click, long-click and check-box
 * handlers. In the delete mode set through setDeleteMode, a row tap toggles a check box, and each
 * check change is stored on the item and counted across all loaded items for the check listener.
 * setSelectAll marks every item and rebinds.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmMessageAdapter extends SimpleLoadMoreAdapter<AlarmAndLockModel> {
    /**
     * View type ids reuse two distinct resource ids; getItemViewType returns one of them and
     * createViewHolder matches on the same values.
     */
    private static final int VIEW_LOCK_ITEM = R.id.hekanhu_type_lock;
    public static final int VIEW_ALARM_ITEM = R.id.hekanhu_type_alarm;
    /**
     * Used only to choose between card and plain layouts in createViewHolder.
     */
    private Activity activity;
    private OnUserClickListener onUserClickListener;
    private OnMessageLongClickListener onMessageLongClickListener;
    /**
     * When true, check boxes are shown and row taps toggle them instead of calling the click
     * listener.
     */
    private boolean isDeleteMode = false;
    private OnCheckChangeListener onCheckChangeListener;
    private BindedDeviceModel bindedDeviceModel;
    /**
     * When true, every bound alarm preview gets a fixed width built from 160 through
     * DensityUtil.dp2px.
     */
    private boolean changePreviewWidth = false;

    public AlarmMessageAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    public AlarmMessageAdapter(Activity activity, BindedDeviceModel bindedDeviceModel) {
        super();
        this.activity = activity;
        this.bindedDeviceModel = bindedDeviceModel;
    }

    public AlarmMessageAdapter(Activity activity, boolean changePreviewWidth, BindedDeviceModel bindedDeviceModel) {
        super();
        this.activity = activity;
        this.changePreviewWidth = changePreviewWidth;
        this.bindedDeviceModel = bindedDeviceModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        // Card layouts are used only inside VideoPlayActivity, and any other host gets the plain
        // layouts; both branches pair the same holder class with each view type.
        if (activity instanceof VideoPlayActivity) {
            if (viewType == VIEW_ALARM_ITEM) {
                View view = inflater.inflate(R.layout.hekanhu_item_alarm_msg_card, parent, false);
                return new AlarmViewHolder(view);
            }
            if (viewType == VIEW_LOCK_ITEM) {
                View view = inflater.inflate(R.layout.hekanhu_item_lock_open_record_card, parent, false);
                return new LockRecordViewHolder(view);
            }
        } else {
            if (viewType == VIEW_ALARM_ITEM) {
                View view = inflater.inflate(R.layout.hekanhu_item_alarm_msg, parent, false);
                return new AlarmViewHolder(view);
            }
            if (viewType == VIEW_LOCK_ITEM) {
                View view = inflater.inflate(R.layout.hekanhu_item_lock_open_record, parent, false);
                return new LockRecordViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact type string LOCK_RECORD gives a lock-record row; every other type,
        // including unrecognised ones, is drawn as an alarm.
        if (mItems.get(position).data.getType().equals("LOCK_RECORD")) {
            return VIEW_LOCK_ITEM;
        }
        return VIEW_ALARM_ITEM;
    }

    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder holder, final AlarmAndLockModel alarm, int position) {

        // Listeners are set again on every bind because holders are recycled across positions, and
        // each closure captures this position's item.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onMessageLongClickListener.onMessageLongClick(alarm);
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode a tap flips the check box, which fires the change listener
                // installed by initCheckBox, so the item's flag and the reported count update as
                // well.
                if (isDeleteMode) {
                    ((CheckBoxViewHolder) holder).getCheckBox().setChecked(!((CheckBoxViewHolder) holder).getCheckBox().isChecked());
                } else {
                    onUserClickListener.onUserClick(alarm);
                }
            }
        });

        // Runs for both row kinds, since both holder classes extend CheckBoxViewHolder.
        initCheckBox(holder, alarm);

        if (holder instanceof AlarmViewHolder) {
            AlarmViewHolder alarmViewHolder = ((AlarmViewHolder) holder);
            if (changePreviewWidth) {
                ViewGroup.LayoutParams layoutParams = alarmViewHolder.getPreviewView().getLayoutParams();
                // The width comes from the app-wide context rather than this row's context, and it
                // is set on each bind while the flag is on.
                layoutParams.width = DensityUtil.dp2px(CommonResource.getInstance().getContext(), 160.0F);
                alarmViewHolder.getPreviewView().setLayoutParams(layoutParams);
            }

            /*添加判断预览图占位图*/
            int placeHolder = R.drawable.hekanhu_pic_playback_placeholder;
            // A LOCK device switches to the lock placeholder and a CATEYE device to its own image;
            // with no bound device or any other type, the playback placeholder stays.
            if (bindedDeviceModel != null && bindedDeviceModel.getMacType() == MacType.LOCK) {
                placeHolder = R.drawable.hekanhu_lock_default_preview;
            }
            if (bindedDeviceModel != null && bindedDeviceModel.getMacType() == MacType.CATEYE) {
                placeHolder = R.drawable.hekanhu_cateye_default_preview;
            }

            // The same image is shown while loading and when loading fails; DiskCacheStrategy.ALL
            // keeps both the fetched source and the decoded result on disk.
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(alarm.getImageUrl())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(alarmViewHolder.getPreviewView());
            // The alarm time is read as epoch milliseconds, and getAlarmTime keeps only hours,
            // minutes and seconds, so the date is not shown.
            alarmViewHolder.getTimeView().setText(getAlarmTime(new Date(alarm.getAlarmTime())));
            // Without a bound device the camera name is left blank.
            alarmViewHolder.getCameraNameView().setText(bindedDeviceModel != null ? bindedDeviceModel.getDeviceName() : "");


            // Cases that set no icon leave the icon view empty. Unlisted alarm types clear
            // both the icon and the text.
            alarmViewHolder.getIconView().setImageDrawable(null);
            switch (alarm.getAlarmType()) {
                case "StrangerDetection":
                    alarmViewHolder.getTypeView().setText("监测到陌生人");
                    break;
                case "CryVoiceDetect":
                    alarmViewHolder.getIconView().setImageResource(R.drawable.hekanhu_ic_msg_cry);
                    alarmViewHolder.getTypeView().setText("监测到哭声");
                    break;
                case "MoveDetection":
                    alarmViewHolder.getIconView().setImageResource(R.drawable.hekanhu_ic_msg_move);
                    alarmViewHolder.getTypeView().setText("监测到移动");
                    break;
                case "FaceDetection":
                    alarmViewHolder.getTypeView().setText("监测到人脸");
                    break;
                case "GroupMemberDetect":
                    alarmViewHolder.getIconView().setImageResource(R.drawable.hekanhu_ic_msg_home);
                    // The welcome-home format resource is filled with the person's name taken from
                    // the alarm.
                    alarmViewHolder.getTypeView().setText(String.format(alarmViewHolder.getTypeView().getContext().getString(R.string.hekanhu_welcome_home), alarm.getPersonName()));
                    break;
                case "VoiceDetection":
                    alarmViewHolder.getIconView().setImageResource(R.drawable.hekanhu_ic_msg_voice);
                    alarmViewHolder.getTypeView().setText("监测到声音");
                    break;
                default:
                    alarmViewHolder.getTypeView().setText("");
                    break;
            }

        } else if (holder instanceof LockRecordViewHolder) {
            LockRecordViewHolder lockRecordViewHolder = ((LockRecordViewHolder) holder);
            // transFormData keeps only the part after the first space, so a date-and-time string
            // shows just its time.
            lockRecordViewHolder.getTimeView().setText(transFormData(alarm.getUnlockTime()));
            // Both row kinds write the same camera-name view id, blank when there is no bound
            // device.
            lockRecordViewHolder.getCameraNameView().setText(bindedDeviceModel != null ? bindedDeviceModel.getDeviceName() : "");

            // Each case sets the name row's visibility itself, because a recycled holder may still
            // show the previous record's row. Types 1 to 3 show the user nickname, types 4 and 6
            // hide the row, and types 5 and 7 use the row for a fixed description of the illegal
            // attempt.
            switch (alarm.getUnlockType()) {
                case "LockRecord1":
                    lockRecordViewHolder.getNameLayout().setVisibility(View.VISIBLE);
                    lockRecordViewHolder.getNameView().setText(alarm.getUserNick());
                    lockRecordViewHolder.getIconView().setImageResource(R.drawable.hekanhu_lock_open_pwd);
                    lockRecordViewHolder.getTypeView().setText("密码开锁");
                    break;
                case "LockRecord2":
                    lockRecordViewHolder.getNameLayout().setVisibility(View.VISIBLE);
                    lockRecordViewHolder.getNameView().setText(alarm.getUserNick());
                    lockRecordViewHolder.getTypeView().setText("指纹开锁");
                    lockRecordViewHolder.getIconView().setImageResource(R.drawable.hekanhu_lock_open_zhiwen);
                    break;
                case "LockRecord3":
                    lockRecordViewHolder.getNameLayout().setVisibility(View.VISIBLE);
                    lockRecordViewHolder.getNameView().setText(alarm.getUserNick());
                    lockRecordViewHolder.getTypeView().setText("智能卡开锁");
                    lockRecordViewHolder.getIconView().setImageResource(R.drawable.hekanhu_lock_open_card);
                    break;
                case "LockRecord4":
                    lockRecordViewHolder.getNameLayout().setVisibility(View.GONE);
                    lockRecordViewHolder.getTypeView().setText("app一键开锁");
                    lockRecordViewHolder.getIconView().setImageResource(R.drawable.hekanhu_icon_normal_unlock_msg);
                    break;
                case "LockRecord6":
                    lockRecordViewHolder.getNameLayout().setVisibility(View.GONE);
                    lockRecordViewHolder.getTypeView().setText("临时密码开锁");
                    lockRecordViewHolder.getIconView().setImageResource(R.drawable.hekanhu_icon_temp_unlock_msg);
                    break;
                case "LockRecord5":
                    lockRecordViewHolder.getNameLayout().setVisibility(View.VISIBLE);
                    lockRecordViewHolder.getTypeView().setText("非法尝试开锁");
                    lockRecordViewHolder.getNameView().setText("暴力开锁");
                    lockRecordViewHolder.getIconView().setImageResource(R.drawable.hekanhu_icon_illegal_unlock_msg);
                    break;
                case "LockRecord7":
                    lockRecordViewHolder.getNameLayout().setVisibility(View.VISIBLE);
                    lockRecordViewHolder.getTypeView().setText("非法尝试开锁");
                    lockRecordViewHolder.getNameView().setText("多次尝试开锁");
                    lockRecordViewHolder.getIconView().setImageResource(R.drawable.hekanhu_icon_illegal_unlock_msg);
                    break;
                // Any other unlock type hides the name row and uses the normal unlock icon with an
                // unknown-type label.
                default:
                    lockRecordViewHolder.getNameLayout().setVisibility(View.GONE);
                    lockRecordViewHolder.getTypeView().setText("未知类型开锁");
                    lockRecordViewHolder.getIconView().setImageResource(R.drawable.hekanhu_icon_normal_unlock_msg);
                    break;
            }
        }

    }


    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }


    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    /**
     * Rebinding is needed so every visible check box is shown or hidden; tap handlers already read
     * the field when the tap happens.
     */
    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
        notifyDataSetChanged();
    }

    /**
     * Shows the check box only in delete mode and ties it to this item. The listener is replaced
     * before setChecked restores the item's stored state; in the reverse order, a recycled box
     * could fire the previous item's listener and write this item's state onto that item.
     */
    private void initCheckBox(RecyclerView.ViewHolder holder, final AlarmAndLockModel alarm) {
        if (isDeleteMode) {
            ((CheckBoxViewHolder) holder).getCheckBox().setVisibility(View.VISIBLE);
        } else {
            ((CheckBoxViewHolder) holder).getCheckBox().setVisibility(View.GONE);
        }

        ((CheckBoxViewHolder) holder).getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state is stored on the item, not the view, so it survives recycling;
                // each change triggers a full recount.
                alarm.setDeleteCheck(isChecked);
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onCheckChanged(getDeleteSize());
                }
            }
        });
        ((CheckBoxViewHolder) holder).getCheckBox().setChecked(alarm.isDeleteCheck());
    }

    /**
     * Scans every loaded item on each call, so the cost grows with list length; the result is zero
     * when nothing is loaded or nothing is checked.
     */
    private int getDeleteSize() {
        int size = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).data.isDeleteCheck()) {
                size++;
            }
        }
        return size;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Writes the flag to every item first and then rebinds. The check listener is not called
     * directly, but rebinding fires it for any visible row whose box changes state.
     */
    public void setSelectAll(boolean select) {
        setAllDataCheck(select);
        notifyDataSetChanged();
    }

    private void setAllDataCheck(boolean check) {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).data.setDeleteCheck(check);
        }
    }

    /**
     * Shared base for both row kinds, so bind code can cast any holder to reach the check box with
     * id checkbox.
     */
    public class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }


        public CheckBox getCheckBox() {
            return checkBox;
        }
    }

    /**
     * Reads the same view ids from both the card and plain alarm layouts, once per inflated row.
     */
    public class AlarmViewHolder extends CheckBoxViewHolder {
        public ImageView iconView;
        public RoundImageView previewView;
        public TextView timeView;
        public TextView typeView;
        public TextView cameraNameView;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.previewView = itemView.findViewById(R.id.iv_preview);
            this.timeView = itemView.findViewById(R.id.tv_alarm_time);
            this.typeView = itemView.findViewById(R.id.tv_alarm_type);
            this.cameraNameView = itemView.findViewById(R.id.tv_camera_name);
        }

        public RoundImageView getPreviewView() {
            return this.previewView;
        }

        public TextView getTimeView() {
            return this.timeView;
        }

        public TextView getCameraNameView() {
            return this.cameraNameView;
        }

        public TextView getTypeView() {
            return this.typeView;
        }

        public ImageView getIconView() {
            return iconView;
        }
    }

    /**
     * Reads the same view ids from both the card and plain lock layouts; tv_camera_name is the id
     * the alarm holder also uses.
     */
    public class LockRecordViewHolder extends CheckBoxViewHolder {
        public TextView timeView;
        public TextView typeView;
        public TextView nameView;
        public ImageView iconView;
        public TextView cameraNameView;
        public RelativeLayout nameLayout;


        public LockRecordViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_lock_open_type);
            iconView = itemView.findViewById(R.id.iv_lock_open_type);
            nameView = itemView.findViewById(R.id.tv_lock_open_name);
            nameLayout = itemView.findViewById(R.id.rl_lock_open_name);
            timeView = itemView.findViewById(R.id.tv_lock_open_time);
            cameraNameView = itemView.findViewById(R.id.tv_camera_name);
        }

        public TextView getTimeView() {
            return timeView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getCameraNameView() {
            return cameraNameView;
        }

        public RelativeLayout getNameLayout() {
            return nameLayout;
        }
    }

    /**
     * A new formatter is built on each call. It uses a 24-hour clock in the default time zone; for
     * example, 1:05:09 PM becomes 13:05:09.
     */
    private String getAlarmTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return dateFormat.format(date);
    }

    /**
     * Null or empty input gives an empty string, and input without a space is returned unchanged;
     * otherwise everything after the first space is kept, so "A 10:30" becomes "10:30".
     */
    private String transFormData(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (time.contains(" ")) {
            time = time.substring(time.indexOf(" ") + 1, time.length());
        }
        return time;
    }

    public interface OnUserClickListener {
        void onUserClick(AlarmAndLockModel model);
    }

    public interface OnMessageLongClickListener {
        void onMessageLongClick(AlarmAndLockModel model);
    }

    /**
     * Receives the number of checked items across all loaded items after each check change.
     */
    public interface OnCheckChangeListener {
        void onCheckChanged(int count);
    }
}
