/*
 * Grouped RecyclerView adapter that lists a device's history entries, optionally split into
 * per-day groups under a date header. setData replaces the raw DeviceHistoryInfo list and addData
 * appends to it; either one regroups through groupByDate. That drops entries whose only parameter
 * is ignored, sorts newest first and groups entries by their day distance from now. An empty list
 * passed to setData switches the adapter to one group holding one empty-state row. Each row gets
 * its text and colour from DeviceHistoryHelper's config for the device type, and its timeline
 * lines are hidden at group edges.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.DeviceHistoryConfigInfo;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.PublicDeviceHistoryInfoGroupEntity;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PublicDeviceHistoryInfoGroupAdapter extends GroupedRecyclerViewAdapter {

    private Logger2 logger = Logger2.getLogger(this.getClass().getSimpleName());
    private static final int EMPTY_VIEW_TYPE = 0;

    /**
     * Used to look up the device model, the device type string and the history text config.
     */
    private int mDeviceTypeId;
    private String mDeviceId;
    private boolean isLogcatStyle = true;
    /**
     * Raw entries. setData may replace this with the caller's own list, which groupByDate then
     * sorts and filters in place, and later addData calls append to.
     */
    private List<DeviceHistoryInfo> mData = new ArrayList<>();
    /**
     * Derived from mData by groupByDate and rebuilt on every set or add that carries data.
     */
    private List<PublicDeviceHistoryInfoGroupEntity> mGroupData = new ArrayList<>();
    private boolean isDataGroup;/*是否按日期分割的*/
    /**
     * Properties of the device model, or an empty list when no model is found, so
     * isShowMonitorFlag can loop without a null check.
     */
    private List<XmlProperty> mPropertyList;
    private DeviceModel mDeviceModel;
    /**
     * While true, every group and child query reports a single empty-state row. Only setData with
     * an empty list turns it on.
     */
    private boolean isShowEmptyView;

    private OnClickMonitorListener mOnClickMonitorListener;

    public void setOnClickMonitorListener(OnClickMonitorListener onClickMonitorListener) {
        mOnClickMonitorListener = onClickMonitorListener;
    }

    /**
     * An entry whose only parameter has one of these names is dropped by adjustData.
     */
    private Set<String> ignoreField = new HashSet<String>(){{
        add("softVersion");//version
        add("firmware");//固件版本
        add("XData");
    }};

    public void setDataGroup(boolean dataGroup) {
        isDataGroup = dataGroup;
    }

    private PublicDeviceHistoryInfoGroupAdapter(Context mContext) {
        super(mContext);
    }

    public PublicDeviceHistoryInfoGroupAdapter(Context mContext, int deviceTypeId, String deviceId) {
        this(mContext);
        this.mDeviceTypeId = deviceTypeId;
        this.mDeviceId = deviceId;
        // The model is looked up by the type id as a string; if none is found, mDeviceModel stays
        // null.
        mDeviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(String.valueOf(deviceTypeId));
        mPropertyList = mDeviceModel == null ? new ArrayList<>() : mDeviceModel.getPropertys();
    }

    @Override
    public int getGroupCount() {
        if (mGroupData == null) {
            return 0;
        }
        // The empty state reports exactly one group even though mGroupData is empty at that point.
        if(isShowEmptyView){
            return 1;
        }
        return mGroupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(isShowEmptyView){
            return 1;
        }
        if (mGroupData == null || mGroupData.get(groupPosition) == null || mGroupData.get(groupPosition).getDeviceHistoryInfoList() == null) {
            return 0;
        } else {
            return mGroupData.get(groupPosition).getDeviceHistoryInfoList().size();
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Date headers appear only for date-grouped data and never in the empty state.
        return isDataGroup && !isShowEmptyView;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // View type 0 is what getChildLayout maps to the empty layout; other rows use whatever
        // type the base adapter reports.
        if(isShowEmptyView){
            return EMPTY_VIEW_TYPE;
        }

        return super.getChildViewType(groupPosition, childPosition);
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.hardware_device_history_logcat_header_white_bg;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        if (viewType == EMPTY_VIEW_TYPE) {
            return R.layout.hardware_device_history_logcat_empty_item;
        } else {
            return R.layout.hardware_list_item_device_history_infos2;
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (mGroupData == null || mGroupData.size() == 0) {
            return;
        }

        PublicDeviceHistoryInfoGroupEntity historyInfoGroup = mGroupData.get(groupPosition);
        if (historyInfoGroup == null) {
            return;
        }

        holder.setBackgroundColor(R.id.header_root_layout, ContextCompat.getColor(mContext, R.color.transparent));

        // The group name is the yyyy-MM-dd string from groupByDate, shown as a friendly date by
        // TimeUtil.
        holder.setText(R.id.date_group, TimeUtil.formatFriendlyDate(historyInfoGroup.getGroupName(), ""));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        if (mGroupData == null || mGroupData.size() == 0 || isShowEmptyView) {
            return;
        }

        bindNormalHolder(holder, groupPosition, childPosition);
    }

    /**
     * Returns how many days back beginDate lies from endDate. It counts whole 24-hour periods,
     * moves the end back that many days plus one, and adds one if that lands on the begin's day.
     * Example: now 08:00 and an entry at 20:00 the previous evening. That is 12 hours, so the
     * count is 0; the end moved back one day lands on the entry's day, giving 1. An entry at 07:00
     * today gives 0.
     */
    private int getTimeDistance(Date beginDate, Date endDate) {
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(beginDate);

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(endDate);

        long beginTimeL = beginTime.getTime().getTime();
        long endTimeL = endTime.getTime().getTime();
        int interval = (int) ((endTimeL - beginTimeL) / (1000 * 60 * 60 * 24));
        /*今天*/
        endTime.add(Calendar.DATE, -interval);
        /*昨天*/
        endTime.add(Calendar.DATE, -1);

        // Only the day-of-month field is compared, not month or year.
        if (beginTime.get(Calendar.DATE) == endTime.get(Calendar.DATE)) {
            return 1 + interval;
        }
        return 0 + interval;
    }

    /**
     * Sorts mData newest first, then walks it, collecting entries whose distance equals the
     * current position. A group closes when the next entry's distance differs or the list ends.
     * Each group is tagged with its position and the yyyy-MM-dd of its last entry.
     */
    private List<PublicDeviceHistoryInfoGroupEntity> groupByDate() {

        List<PublicDeviceHistoryInfoGroupEntity> resultList = new ArrayList<>();
        if (mData == null && mData.size() == 0) {
            return resultList;
        }

        // Filtering runs before sorting, so removed entries never reach a group.
        adjustData();

        // Newest first, so day distances do not decrease along the list.
        Collections.sort(mData, (o1, o2) -> Long.compare(o2.getTimeStampMs(), o1.getTimeStampMs()));
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        List<DeviceHistoryInfo> dayList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < mData.size(); i++) {
            DeviceHistoryInfo data = mData.get(i);
            Date curDate = new Date(data.getTimeStampMs());
            Date nowDate = new Date(nowTime);
            int distance = getTimeDistance(curDate, nowDate);

            System.err.println(distance);
            // the group position only moves forward; entries behind it are skipped
            if (distance > position) {
                position = distance;
            }
            if (distance == position) {
                dayList.add(data);
            }
            // After a group closes, position steps up by one. For example, distances 0, 0, 2 give
            // a group at 0 with two entries; position moves to 1, then jumps to 2 for the last
            // entry, which forms its own group.
            if (i + 1 < mData.size()) {
                DeviceHistoryInfo nextData = mData.get(i + 1);
                Date nextDate = new Date(nextData.getTimeStampMs());
                if (position != getTimeDistance(nextDate, nowDate)) {
                    resultList.add(new PublicDeviceHistoryInfoGroupEntity(position, formatter.format(new Date(data.getTimeStampMs())), dayList));
                    dayList = new ArrayList<>();
                    position++;
                }
            } else {
                resultList.add(new PublicDeviceHistoryInfoGroupEntity(position, formatter.format(new Date(data.getTimeStampMs())), dayList));
                dayList = new ArrayList<>();
            }
        }

        return resultList;
    }

    /**
     * Returns the result for the first parameter that matches a named property with more than one
     * value and has the value "1". That result is true unless the property carries the no-monitor
     * flag. Null or empty params, or no such match, give false.
     */
    private boolean isShowMonitorFlag(DeviceHistoryInfo historyInfo) {
        if (historyInfo == null || historyInfo.getParams() == null || historyInfo.getParams().size() == 0) {
            return false;
        }

        for (Parameter param : historyInfo.getParams()) {
            for (XmlProperty property : mPropertyList) {
                if (!TextUtils.isEmpty(property.getName()) && property.getName().equals(param.getName())) {
                    if (property.getValues() != null && property.getValues().size() > 1 && "1".equals(param.getValue())) {
                        //是否监视
                        return !property.isNoMonitorFlag();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Fills one row with the time text, then the text (and, in logcat style, the colour) from the
     * history config for the entry's info params.
     */
    public void bindNormalHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        PublicDeviceHistoryInfoGroupEntity historyInfoGroup = mGroupData.get(groupPosition);
        if (historyInfoGroup == null || historyInfoGroup.getDeviceHistoryInfoList() == null || historyInfoGroup.getDeviceHistoryInfoList().size() == 0) {
            return;
        }

        DeviceHistoryInfo historyInfo = historyInfoGroup.getDeviceHistoryInfoList().get(childPosition);

        holder.setText(R.id.text_time, historyInfo.getFormatTime());

        // The device type string is used only to pick replacement text for abnormal states.
        String deviceType = SmartHomeDeviceUtil.getDeviceTypeByIdAndMac(mDeviceTypeId,mDeviceId);

        DeviceHistoryConfigInfo deviceHistoryConfigInfo = DeviceHistoryHelper.getDeviceHistoryConfigInfo(mDeviceTypeId, historyInfo.getInfoParams(), mDeviceId);
        String text = deviceHistoryConfigInfo.getText();

        // Logcat style is on by default, so colour is applied unless showLogcatStyle(false) was
        // called.
        if (isLogcatStyle) {
            holder.setTextColor(R.id.text_device_info, deviceHistoryConfigInfo.getColor());
        }
        // Abnormal text is replaced only for emergency-button and tumble sensors; other types
        // show the text as is.
        if (!TextUtils.isEmpty(text) && text.contains(ResourceUtil.getString(R.string.hardware_device_state_abnormal))) {
            if("TYPE_EMERGENCY_BUTTON".equals(deviceType)){//特殊处理紧急按钮传感器
                holder.setText(R.id.text_device_info, mContext.getString(R.string.hardware_emergency_button_pressed));
            }else if("TYPE_TUMBLE_SENSOR".equals(deviceType)){
                holder.setText(R.id.text_device_info, mContext.getString(R.string.hardware_someone_fall));
            }else{
                holder.setText(R.id.text_device_info, text);
            }
        } else {
            // Empty config text falls back to the abnormal-state string followed by the numeric
            // type id.
            String deviceInfo = TextUtils.isEmpty(text) ? ResourceUtil.getString(R.string.hardware_device_state_abnormal) + mDeviceTypeId : text;

            holder.setText(R.id.text_device_info, deviceInfo);
        }
        // Both lines are reset first because holders are recycled. The first row then hides its
        // top line but keeps its space, the last row removes its bottom line, and a one-row group
        // gets both.
        holder.setVisible(R.id.id_top_line, View.VISIBLE);
        holder.setVisible(R.id.id_bottom_line, View.VISIBLE);
        if(childPosition==0){
            holder.setVisible(R.id.id_top_line, View.INVISIBLE);
        }
        if(childPosition==historyInfoGroup.getDeviceHistoryInfoList().size()-1){
            holder.setVisible(R.id.id_bottom_line, View.GONE);
        }


    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * Appends and regroups the whole list. Null or empty input changes nothing; otherwise the
     * empty-state flag is cleared.
     */
    public void addData(List<DeviceHistoryInfo> data) {
        if (data != null && data.size() > 0) {
            isShowEmptyView = false;
            // mData may be a list handed in by setData, so that list grows as well, and the whole
            // list is regrouped, not only the new items.
            mData.addAll(data);
            mGroupData = groupByDate();
            changeDataSet();
        }
    }

    public void setData(List<DeviceHistoryInfo> data) {
        if (data != null) {
            // An empty list clears mData and the groups in place and turns on the empty state.
            // Null input is ignored and triggers no refresh.
            if (data.size() == 0) {
                this.mData.clear();
                mGroupData.clear();
                isShowEmptyView = true;
            } else if (data.size() > 0) {
                isShowEmptyView = false;
                // The caller's list is kept, not copied, so the sort and the removals in
                // groupByDate change it.
                this.mData = data;
                mGroupData = groupByDate();
            }
            changeDataSet();
        }
    }

    public void showLogcatStyle(boolean isLogcatStyle) {
        // Affects rows bound afterwards; no refresh is triggered here.
        this.isLogcatStyle = isLogcatStyle;
    }

    /**
     * Removes in place each entry whose only parameter name is in ignoreField; entries with
     * several parameters are kept even if one of them is ignored. Iterator.remove avoids a
     * ConcurrentModificationException during the walk.
     */
    public void adjustData(){
        Iterator<DeviceHistoryInfo> iterator = mData.iterator();
        while (iterator.hasNext()) {
            DeviceHistoryInfo info = iterator.next();
            if (info.getParams().size() == 1 && ignoreField.contains(info.getParams().get(0).getName())) {
                logger.debug("remove ignoreFiled! => " + info.getParams().get(0).getName());
                iterator.remove();
            }
        }
    }

    /**
     * Click callback for monitor views; this adapter only stores the listener.
     */
    public interface OnClickMonitorListener {
        void onClick(View view);
    }
}
