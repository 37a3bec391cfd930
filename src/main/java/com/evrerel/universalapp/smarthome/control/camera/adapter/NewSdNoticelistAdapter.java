/*
 * Binds a paged list of alarm records, each with a preview image, time of day, type icon and type
 * text, and switches between a browse mode and a delete mode. In browse mode a tap reports the
 * record with ITEM, and the see-all-video text reports it with VIDEO. In delete mode a tap toggles
 * the row's check box, which writes the flag into the model and reports the new checked count. The
 * selected position, order status and delete mode are shared state that each bind reads, and each
 * of their setters redraws the whole list. Row data lives in mItems, inherited from
 * SimpleLoadMoreAdapter.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.SimpleLoadMoreAdapter;
import com.evrerel.universalapp.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewSdNoticelistAdapter extends SimpleLoadMoreAdapter<AlarmAndLockModel> {
    /**
     * Returned by getItemViewType. createViewHolder ignores the type, so alarm and lock records
     * both use AlarmViewHolder.
     */
    public final static int VIEW_ALARM_ITEM = R.id.hekanhu_type_alarm;
    private final static int VIEW_LOCK_ITEM = R.id.hekanhu_type_lock;

    /**
     * Passed as the last argument of onAlarmItemClick to tell a row tap (ITEM) from a tap on the
     * see-all-video text (VIDEO).
     */
    public final static String ITEM = "item";
    public final static String VIDEO = "video";

    private OnAlarmItemClickListener onUserClickListener;
    private OnMessageLongClickListener onMessageLongClickListener;


    private Activity activity;
    /**
     * When true, every bound preview image is set to 160 dp wide; when false, the layout's own
     * width stays.
     */
    private boolean changePreviewWidth = false;
    private boolean isDeleteMode = false;
    private BindedDeviceModel bindedDeviceModel;
    /**
     * Index of the highlighted row; it is 0 until setSelectPosition is called.
     */
    private int selectPosition = 0;
    private String orderStatus = "none";//订单状态，不为in_use则不能查看视频


    public NewSdNoticelistAdapter(Activity activity, boolean changePreviewWidth, BindedDeviceModel bindedDeviceModel) {
        this.activity = activity;
        this.changePreviewWidth = changePreviewWidth;
        this.bindedDeviceModel = bindedDeviceModel;
    }

    public NewSdNoticelistAdapter(Activity activity, BindedDeviceModel bindedDeviceModel) {
        this.activity = activity;
        this.bindedDeviceModel = bindedDeviceModel;
    }

    public NewSdNoticelistAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final AlarmAndLockModel model, final int position) {
        final AlarmViewHolder alarmViewHolder = (AlarmViewHolder) holder;

        // Each bind replaces the row click listener, so a recycled row follows the current mode.
        // In delete mode the see-all-video listener is left as it was, but that view is hidden
        // further down.
        if (isDeleteMode) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the box fires the listener set in initCheckBox, so the model's flag
                    // and the reported count follow the tap.
                    alarmViewHolder.checkBox.setChecked(!alarmViewHolder.checkBox.isChecked());
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserClickListener.onAlarmItemClick(model, position, ITEM);
                }
            });
            alarmViewHolder.seeAllVideoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserClickListener.onAlarmItemClick(model, position, VIDEO);
                }
            });
        }
        // All three conditions must hold. For example, with selectPosition 2, browse mode and
        // status in_use, only row 2 shows the see-all-video text and brand-colored texts; with the
        // default status none, no row does.
        if (position == selectPosition && !isDeleteMode && "in_use".equals(orderStatus)) {
            alarmViewHolder.seeAllVideoText.setVisibility(View.VISIBLE);
            alarmViewHolder.startTimeText.setTextColor(activity.getResources().getColor(R.color.brand_color1));
            alarmViewHolder.typeText.setTextColor(activity.getResources().getColor(R.color.brand_color1));
        } else {
            alarmViewHolder.seeAllVideoText.setVisibility(View.GONE);
            alarmViewHolder.startTimeText.setTextColor(activity.getResources().getColor(R.color.black_80_transparent));
            alarmViewHolder.typeText.setTextColor(activity.getResources().getColor(R.color.black_80_transparent));
        }

        initCheckBox(holder, model);

        if (changePreviewWidth) {
            ViewGroup.LayoutParams params = alarmViewHolder.previewImage.getLayoutParams();
            params.width = DensityUtil.dip2px(CommonResource.getInstance().getAppContext(), 160.0F);
            alarmViewHolder.previewImage.setLayoutParams(params);
        }

        // Loads the preview as a bitmap and shows the offline background both while loading and
        // when loading fails. DiskCacheStrategy.ALL caches both the source and the transformed
        // image.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(model.getImageUrl())
                .placeholder(R.drawable.hardware_camera_offline_bg)
                .error(R.drawable.hardware_camera_offline_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(alarmViewHolder.previewImage);

        // The alarm time is given to Date(long) as milliseconds since the epoch, and only its time
        // of day is shown.
        alarmViewHolder.startTimeText.setText(getAlarmTime(new Date(model.getAlarmTime())));
        String type;
        // Each case sets both the icon and the text, so a recycled row never keeps the previous
        // record's icon. Unknown types fall to the generic icon and the other-type string, and
        // GroupMemberDetect fills the person's name into a format string.
        switch (model.getAlarmType()) {
            case "StrangerDetection":
                alarmViewHolder.typeIcon.setImageResource(R.drawable.hardware_safe_icon_allunusual_nor);
                type = "监测到陌生人";
                alarmViewHolder.typeText.setText(type);
                break;
            case "MoveDetection":
                alarmViewHolder.typeIcon.setImageResource(R.drawable.hardware_safe_icon_imgunusual_nor);
                type = activity.getResources().getString(R.string.hardware_hemu_notice_type_motion);
                alarmViewHolder.typeText.setText(type);
                break;
            case "FaceDetection":
                alarmViewHolder.typeIcon.setImageResource(R.drawable.hardware_safe_icon_allunusual_nor);
                type = "监测到人脸";
                alarmViewHolder.typeText.setText(type);
                break;
            case "GroupMemberDetect":
                alarmViewHolder.typeIcon.setImageResource(R.drawable.hekanhu_ic_msg_home);
                type = String.format(alarmViewHolder.typeText.getContext().getString(R.string.hekanhu_welcome_home), model.getPersonName());
                alarmViewHolder.typeText.setText(type);
                break;
            case "VoiceDetection":
                alarmViewHolder.typeIcon.setImageResource(R.drawable.hardware_safe_icon_doorbellunusual_nor);
                type = activity.getResources().getString(R.string.hardware_hemu_notice_type_sound);
                alarmViewHolder.typeText.setText(type);
                break;
            case "CryVoiceDetect":
                alarmViewHolder.typeIcon.setImageResource(R.drawable.hardware_safe_icon_cryunusual_nor);
                type = activity.getResources().getString(R.string.hardware_hemu_notice_type_cry);
                alarmViewHolder.typeText.setText(type);
                break;
            default:
                alarmViewHolder.typeIcon.setImageResource(R.drawable.hardware_safe_icon_allunusual_nor);
                type = activity.getResources().getString(R.string.hardware_hemu_notice_type_other);
                alarmViewHolder.typeText.setText(type);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int type) {
        View view = inflater.inflate(R.layout.hardware_sd_notice_list_adpter_item, parent, false);
        return new AlarmViewHolder(view);
    }

    /**
     * Extends CheckBoxViewHolder so that initCheckBox can cast any holder this adapter creates.
     */
    public class AlarmViewHolder extends CheckBoxViewHolder {
        public ImageView typeIcon;
        public ImageView previewImage;
        public TextView startTimeText;
        public TextView typeText;
        public TextView seeAllVideoText;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.iv_type);
            previewImage = itemView.findViewById(R.id.iv_preview);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
            typeText = itemView.findViewById(R.id.tv_type);
            seeAllVideoText = itemView.findViewById(R.id.tv_see_all_video);

        }
    }

    public class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chosen_state_iv);

        }
    }

    /**
     * Shows the box only in delete mode and ties it to the bound model. The listener is replaced
     * before setChecked runs; otherwise, on a recycled row, the old listener would write the new
     * record's state into the previous record. setChecked then fires the new listener only if the
     * state changes, which writes the same value back and reports the count.
     */
    private void initCheckBox(RecyclerView.ViewHolder holder, final AlarmAndLockModel model) {
        CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) holder;

        checkBoxViewHolder.checkBox.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
        checkBoxViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                model.setDeleteCheck(isChecked);
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onCheckCountChanged(getDeleteSize());
                }
            }
        });

        checkBoxViewHolder.checkBox.setChecked(model.isDeleteCheck());
    }

    /**
     * Scans all loaded items on every call, so the count includes checked records that are off
     * screen. For example, three checked out of ten loaded gives 3.
     */
    private int getDeleteSize() {
        int count = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).data.isDeleteCheck())
                count++;
        }
        return count;
    }

    /**
     * 选中的个数变化时回调方法
     */
    public interface OnCheckChangeListener {
        void onCheckCountChanged(int count);
    }

    public interface OnMessageLongClickListener{

    }

    public interface OnAlarmItemClickListener {
        void onAlarmItemClick(final AlarmAndLockModel model, int position, String type);
    }

    private OnCheckChangeListener onCheckChangeListener;

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Creates a new formatter on each call. Output is HH:mm:ss in the device's default time zone,
     * so a quarter past one in the afternoon gives 13:15:00.
     */
    private String getAlarmTime(Date date) {
        SimpleDateFormat sdfAlarmTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return sdfAlarmTime.format(date);
    }

    @Override
    public int getItemViewType(int position) {
        // LOCK_RECORD is the only value that gives VIEW_LOCK_ITEM; every other type, including
        // unknown ones, counts as an alarm.
        if (mItems.get(position).data.getType().equals("LOCK_RECORD")) {
            return VIEW_LOCK_ITEM;
        } else {
            return VIEW_ALARM_ITEM;//告警
        }
    }

    public OnAlarmItemClickListener getOnUserClickListener() {
        return onUserClickListener;
    }


    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    public void setOnUserClickListener(OnAlarmItemClickListener userClickListener) {
        this.onUserClickListener = userClickListener;
    }

    /**
     * Each of these setters changes state that bind reads, then redraws every row so all of them
     * pick it up.
     */
    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
        notifyDataSetChanged();
    }
    public void setOrderStatus(String status) {
        this.orderStatus = status;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }


    /**
     * Sets the flag on every loaded item, not only visible ones, then rebinds. Binding calls
     * setChecked, which reports the new count to the listener whenever a box's state changes.
     */
    public void setSelectAll(boolean isCheck){
        setAllDataCheck(isCheck);
        notifyDataSetChanged();
    }

    private void setAllDataCheck(boolean isCheck){
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).data.setDeleteCheck(isCheck);
        }
    }
}
