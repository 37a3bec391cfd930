/*
 * Shows up to three recent messages under a device in the device list, mixing door-lock unlock
 * records and camera alarm events. The constructor trims the given list to its first three
 * entries, and getItemCount and onBindViewHolder both work on that trimmed list. Binding splits on
 * the record type. Lock records get a time without its leading date part, an icon and text chosen
 * by unlock type, and no play icon. Other records get an hour-minute-second time, a play icon, and
 * an icon and text chosen by alarm type. A tap on any row hands its record to
 * OnUserActionListener.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;

import java.util.List;

/**
 * 设备列表页中的消息视图的最近消息适配器
 *
 */
public class DeviceListMsgAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list, null, or a subList view of its first three entries. subList returns
     * a view backed by the caller's list, not a copy.
     */
    private List<AlarmAndLockModel> recentAlarms;
    private OnUserActionListener onUserActionListener;
    private MacType macType;

    public DeviceListMsgAdapter(List<AlarmAndLockModel> dataItems, OnUserActionListener onUserActionListener, MacType macType) {
        // Null lists and lists of three or fewer are kept whole; for example, five entries keep
        // indexes 0..2.
        if (dataItems == null || dataItems.size() <= 3) {
            this.recentAlarms = dataItems;
        } else {
            this.recentAlarms = dataItems.subList(0, 3);
        }

        this.onUserActionListener = onUserActionListener;
        this.macType = macType;
    }

    public interface OnUserActionListener {
        void onItemClick(AlarmAndLockModel record);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_device_list_msg, parent, false);
        return new RecordViewHolder(view);
    }

    /**
     * Holds the five views of one message row. Each bind resets the hint and play visibility and
     * the type icon, so recycled rows do not show another record's state.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView hintText;
        public TextView messageText;
        public ImageView typeIcon;
        public ImageView playIcon;

        public RecordViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.iv_msg_type);
            messageText = itemView.findViewById(R.id.tv_msg);
            timeText = itemView.findViewById(R.id.tv_time);
            hintText = itemView.findViewById(R.id.tv_msg_hint);
            playIcon = itemView.findViewById(R.id.iv_play);
        }
    }

    /**
     * Drops everything before the first space and keeps the rest, leading space included, so "a b"
     * gives " b". Text without a space is returned whole, and null or empty text gives "".
     */
    private String transFormData(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        } else {
            if (s.contains(" ")) {
                return s.substring(s.indexOf(" "), s.length());
            } else {
                return s;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With a null or empty list getItemCount is 0, so this guard only matters if a bind
        // happens anyway.
        if (recentAlarms != null && recentAlarms.size() > 0) {
            final AlarmAndLockModel alarm = recentAlarms.get(position);

            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            // Lock records use unlockTime and unlockType. Every other type is treated as an alarm
            // using alarmTime and alarmType.
            if (alarm.getType().equals("LOCK_RECORD")) {
                recordHolder.timeText.setText(transFormData(alarm.getUnlockTime()));
                // Every case sets the icon and the hint visibility, and the hint text is filled
                // only where the hint is shown. LockRecord1 and LockRecord2 put the user nickname
                // in the message line with the unlock method as the hint. The other cases put the
                // method in the message line, and unknown types fall back to a generic text and
                // the normal unlock icon.
                switch (alarm.getUnlockType()) {
                    case "LockRecord1":
                        recordHolder.hintText.setVisibility(View.VISIBLE);
                        recordHolder.messageText.setText(alarm.getUserNick());
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_lock_open_pwd);
                        recordHolder.hintText.setText("密码开锁");
                        break;
                    case "LockRecord2":
                        recordHolder.hintText.setVisibility(View.VISIBLE);
                        recordHolder.messageText.setText(alarm.getUserNick());
                        recordHolder.hintText.setText("指纹开锁");
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_lock_open_zhiwen);
                        break;
                    case "LockRecord3":
                        recordHolder.hintText.setVisibility(View.GONE);
                        recordHolder.messageText.setText("智能卡开锁");
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_lock_open_card);
                        break;
                    case "LockRecord4":
                        recordHolder.hintText.setVisibility(View.GONE);
                        recordHolder.messageText.setText("app一键开锁");
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_icon_normal_unlock_msg);
                        break;
                    case "LockRecord5":
                        recordHolder.hintText.setVisibility(View.VISIBLE);
                        recordHolder.messageText.setText("非法尝试开锁");
                        recordHolder.hintText.setText("暴力开锁");
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_icon_illegal_unlock_msg);
                        break;
                    case "LockRecord6":
                        recordHolder.hintText.setVisibility(View.GONE);
                        recordHolder.messageText.setText("临时密码开锁");
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_icon_temp_unlock_msg);
                        break;
                    case "LockRecord7":
                        recordHolder.hintText.setVisibility(View.VISIBLE);
                        recordHolder.messageText.setText("非法尝试开锁");
                        recordHolder.hintText.setText("多次尝试开锁");
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_icon_illegal_unlock_msg);
                        break;
                    default:
                        recordHolder.hintText.setVisibility(View.GONE);
                        recordHolder.messageText.setText("未知类型开锁");
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_icon_normal_unlock_msg);
                        break;
                }
                // Lock records are bound without a play icon.
                recordHolder.playIcon.setVisibility(View.GONE);
            } else {
                recordHolder.timeText.setText(TimeFormatUtil.formatHourMinuteSecond(alarm.getAlarmTime()));
                recordHolder.playIcon.setVisibility(View.VISIBLE);
                // Clearing first matters for face and stranger detection, which set no icon, so a
                // recycled row shows none instead of an earlier row's icon.
                recordHolder.typeIcon.setImageDrawable(null);

                switch (alarm.getAlarmType()) {
                    case "MoveDetection"://移动侦测
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_ic_msg_move);
                        recordHolder.messageText.setText("监测到移动");
                        recordHolder.hintText.setVisibility(View.GONE);
                        break;
                    case "VoiceDetection"://声音侦测
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_ic_msg_voice);
                        recordHolder.messageText.setText("监测到声音");
                        recordHolder.hintText.setVisibility(View.GONE);
                        break;
                    case "CryVoiceDetect"://啼哭侦测
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_ic_msg_cry);
                        recordHolder.messageText.setText("监测到哭声");
                        recordHolder.hintText.setVisibility(View.GONE);
                        break;

                    case "FaceDetection"://人脸侦测
                        recordHolder.messageText.setText("监测到人脸");
                        recordHolder.hintText.setVisibility(View.GONE);
                        break;

                    case "StrangerDetection"://陌生人侦测
                        recordHolder.messageText.setText("监测到陌生人");
                        recordHolder.hintText.setVisibility(View.GONE);
                        break;

                    case "GroupMemberDetect"://人员进出侦测
                        recordHolder.typeIcon.setImageResource(R.drawable.hekanhu_ic_msg_home);
                        // The welcome-home string resource is used as a format pattern and filled
                        // with the detected person's name.
                        recordHolder.messageText.setText(String.format(recordHolder.messageText.getContext().getString(R.string.hekanhu_welcome_home), alarm.getPersonName()));
                        recordHolder.hintText.setVisibility(View.GONE);
                        break;
                    default:
                        // Unknown alarm types show an empty message and, because of the clearing
                        // above, no icon.
                        recordHolder.messageText.setText("");
                        recordHolder.hintText.setVisibility(View.GONE);
                        break;
                }
            }

            // A new listener is set on each bind with the final alarm captured, so a tap reports
            // the record currently bound to this row.
            recordHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserActionListener.onItemClick(alarm);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return recentAlarms == null ? 0 : recentAlarms.size();
    }
}
