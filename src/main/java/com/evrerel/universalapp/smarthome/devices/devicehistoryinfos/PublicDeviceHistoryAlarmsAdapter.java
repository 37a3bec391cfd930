/*
 * Turns a device's history records into alarm periods and shows each period as one row with a
 * start time and an end time. setData sorts the records newest first and classifies each by a
 * status value from DeviceHistoryHelper. It then builds two parallel lists: abnormalList holds
 * each period's start record, and normalList, at the same index, holds the normal record that
 * ended it, or null if none did. The row count comes from abnormalList. When no period is found, a
 * placeholder record with device id "-1" becomes the only row and gets the empty-state layout.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PublicDeviceHistoryAlarmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "PublicDeviceHistoryInfo";
    /**
     * Parallel to normalList: index i of both lists forms one period. Only abnormalList ever
     * receives the placeholder.
     */
    private List<DeviceHistoryInfo> abnormalList;
    private List<DeviceHistoryInfo> normalList;
    /**
     * setData clears and refills whatever list is held here with the sorted records.
     */
    private List<DeviceHistoryInfo> mHistoryInfos;


    private Context context;

    /**
     * Type id that DeviceHistoryHelper and SmartHomeDeviceUtil use to read and judge each record's
     * status.
     */
    private int mDeviceTypeId = 0;

    public List<DeviceHistoryInfo> getHistoryInfos() {
        return mHistoryInfos;
    }

    public PublicDeviceHistoryAlarmsAdapter(Context context, int mDeviceTypeId) {
        this.mHistoryInfos = new ArrayList<>();
        this.abnormalList = new ArrayList<>();
        this.normalList = new ArrayList<>();
        this.context = context;
        this.mDeviceTypeId = mDeviceTypeId;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item needs a non-null device id. "-1" marks the placeholder, and only setData adds
        // it.
        DeviceHistoryInfo deviceHistoryInfo = abnormalList.get(position);
        if (deviceHistoryInfo.getDeviceId().equals("-1")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        // getItemViewType only produces 0 and 1; any other type would leave the holder null.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.hardware_device_history_no_data_item, parent, false);
                viewHolder = new HistoryAlarmNoDataHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.hardware_device_history_alarm_item, parent, false);
                viewHolder = new HistoryAlarmHolder(itemView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryAlarmHolder) {
            bindDeviceAddableHolder((HistoryAlarmHolder) holder, position);
        } else if (holder instanceof HistoryAlarmNoDataHolder) {
            bindHistoryNoDataHolder((HistoryAlarmNoDataHolder) holder);
        }

    }

    @Override
    public int getItemCount() {
        return null == abnormalList ? 0 : abnormalList.size();
    }



    /**
     * The empty-state layout needs no data. This path must not read normalList, which is empty
     * whenever the placeholder is shown.
     */
    private void bindHistoryNoDataHolder(HistoryAlarmNoDataHolder holder) {
    }

    private void bindDeviceAddableHolder(HistoryAlarmHolder holder, int position) {

        DeviceHistoryInfo abnormalInfo = abnormalList.get(position);
        // This can be null for a period that no newer normal record ended; such a period is drawn
        // as ongoing.
        DeviceHistoryInfo normalInfo = normalList.get(position);
        long abnormalTime = abnormalInfo == null ? 0:abnormalInfo.getTimeStampMs();
        long normalTime = normalInfo == null ? 0:normalInfo.getTimeStampMs();
        HistoryAlarmHolder.getStartDateTv(holder).setText(TimeUtil.formatTime(abnormalTime,
                ResourceUtil.getString(R.string.hardware_lock_history_adapter_date_time_format)));
        HistoryAlarmHolder.getStartHourTv(holder).setText(TimeUtil.formatTime(abnormalTime,
                ResourceUtil.getString(R.string.hardware_lock_history_alarm_date_time_format)));
        // Open period: INVISIBLE rather than GONE keeps the end-date slot's space in the layout,
        // and the line gets a different color from closed periods.
        if (normalInfo == null) {
            HistoryAlarmHolder.getEndDateTv(holder).setVisibility(View.INVISIBLE);
            HistoryAlarmHolder.getEndHourTv(holder).setText(AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_until_now));
            HistoryAlarmHolder.getVerticalLine(holder).setBackgroundColor(context.getResources().getColor(R.color.text_color11));
        } else {
            HistoryAlarmHolder.getVerticalLine(holder).setBackgroundColor(context.getResources().getColor(R.color.hardware_gray_c2));
            HistoryAlarmHolder.getEndDateTv(holder).setVisibility(View.VISIBLE);
            HistoryAlarmHolder.getEndDateTv(holder).setText(TimeUtil.formatTime(normalTime,
                    ResourceUtil.getString(R.string.hardware_lock_history_adapter_date_time_format)));
            // The end time uses a fixed pattern, e.g. 14:03:09, while the start time takes its
            // pattern from a string resource.
            HistoryAlarmHolder.getEndHourTv(holder).setText(TimeUtil.formatTime(normalTime,
                    "HH:mm:ss"));

        }
    }

    /**
     * Stores the caller's list object itself, so a later setData clears and refills that same
     * list.
     */
    public void setHistoryInfos(List<DeviceHistoryInfo> mLocalDeviceHistoryInfo) {
        this.mHistoryInfos = mLocalDeviceHistoryInfo;
    }


    //将数据按照正常和异常进行区分
    public void setData(final List<DeviceHistoryInfo> list) {


        abnormalList.clear();
        normalList.clear();

        //按照时间进行排序
        Collections.sort(list, new Comparator<DeviceHistoryInfo>() {
            @Override
            public int compare(DeviceHistoryInfo o1, DeviceHistoryInfo o2) {
                if (o1.getTimeStampMs() > o2.getTimeStampMs()) {
                    return -1;
                } else if (o1.getTimeStampMs() < o2.getTimeStampMs()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        Logger2.getLogger(TAG).log("begin sort");
        String deviceType = SmartHomeDeviceUtil.getDeviceType(mDeviceTypeId);
        // True while an abnormal run waits for a normal record. abnormal tracks the oldest record
        // of the current run, and normal tracks the last normal record seen, which is the nearest
        // newer one.
        boolean isAbnomalBefore = false;

        DeviceHistoryInfo abnormal = null;
        DeviceHistoryInfo normal = null;

        // Walks from newest to oldest and skips records with an empty status. For example, with
        // [normal t5, abnormal t4, abnormal t3, normal t2, abnormal t1] it builds the pairs (t3,
        // t5) and (t1, t2). The start of each pair is the abnormal record just before the normal one.
        for (int i = 0; i < list.size(); i++) {

            DeviceHistoryInfo historyInfo = list.get(i);
            String status = DeviceHistoryHelper.getSensorStatusValue(deviceType, historyInfo);
            // A record with an empty status neither opens nor closes a period and leaves normal
            // unchanged.
            if (!TextUtils.isEmpty(status)) {

                if (DeviceHistoryHelper.isNotZeroValue(this.mDeviceTypeId, status)) {
                    abnormal = historyInfo;
                    isAbnomalBefore = true;

                } else {

                    // A normal record after an abnormal run closes that run, paired with the
                    // previous normal record in this walk, which is newer. If the newest record is
                    // abnormal, normal is still null here, so that period gets no end.
                    if (isAbnomalBefore) {
                        Logger2.getLogger(TAG).log("key position is :" + i);
                        if (i >= 1) {
                            abnormalList.add(abnormal);
                            normalList.add(normal);
                            isAbnomalBefore = false;
                        }
                    }
                    // Updated only after the pair is recorded, so the next pair ends at this
                    // record.
                    normal = historyInfo;
                }
            }
        }
        // An abnormal run at the oldest end is still open when the loop ends. It is paired with
        // the last normal record seen, or with null if every record was abnormal, e.g. [abnormal
        // t2, abnormal t1] gives (t1, null).
        if (isAbnomalBefore) {
            if(null != abnormal){
                abnormalList.add(abnormal);
                normalList.add(normal);
            }
        }

        Logger2.getLogger(TAG).log("end sort");

        // Keeps the full sorted list, including records with empty statuses, for getHistoryInfos.
        mHistoryInfos.clear();
        mHistoryInfos.addAll(list);
        if (abnormalList.size() <= 0) {
            //添加一个无数据信息
            DeviceHistoryInfo deviceHistoryInfo = new DeviceHistoryInfo();
            deviceHistoryInfo.setDeviceId("-1");
            abnormalList.add(deviceHistoryInfo);

        }

    }

    /**
     * Looks up the row's views once, and the static getters give the adapter access to those
     * fields.
     */
    public class HistoryAlarmHolder extends RecyclerView.ViewHolder {

        public TextView startDateTv;
        public TextView startHourTv;

        public TextView endDateTv;
        public TextView endHourTv;

        public View verticalLine;
        public TextView abnormalTimeTv;

        public View dividerLine;

        public HistoryAlarmHolder(View itemView) {
            super(itemView);
            verticalLine = itemView.findViewById(R.id.sm_device_alarm_vertical_line);
            startDateTv = (TextView) itemView.findViewById(R.id.sm_device_start_date_tv);
            startHourTv = (TextView) itemView.findViewById(R.id.sm_device_start_hour_tv);

            endDateTv = (TextView) itemView.findViewById(R.id.sm_device_end_date_tv);
            endHourTv = (TextView) itemView.findViewById(R.id.sm_device_end_hour_tv);
            abnormalTimeTv = (TextView) itemView.findViewById(R.id.sm_device_abnormal_time_tv);

            dividerLine = itemView.findViewById(R.id.sm_device_time_divider_line);
        }

        public static TextView getStartDateTv(HistoryAlarmHolder holder) {
            return holder.startDateTv;
        }

        public static TextView getStartHourTv(HistoryAlarmHolder holder) {
            return holder.startHourTv;
        }

        public static TextView getEndDateTv(HistoryAlarmHolder holder) {
            return holder.endDateTv;
        }


        public static TextView getEndHourTv(HistoryAlarmHolder holder) {
            return holder.endHourTv;
        }

        public static View getVerticalLine(HistoryAlarmHolder holder) {
            return holder.verticalLine;
        }
    }

    public class HistoryAlarmNoDataHolder extends RecyclerView.ViewHolder {


        public HistoryAlarmNoDataHolder(View itemView) {

            super(itemView);
        }
    }


}
