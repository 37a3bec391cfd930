/*
 * Shows a security device's alarm history as a grouped list in which each child row is one alarm
 * paired with the record that cleared it. setData and addData sort records newest first and walk
 * them to build two parallel lists of alarm and cleared records. Those lists are then either
 * wrapped as one untitled group or handed to transformData, which splits them into groups by
 * calendar days back from now. Once groups exist, addData folds its first new group into the last
 * shown group when their dates match and appends the rest. Rows are read from mGroupEntities, and
 * isGroup decides whether day headers appear.
 */
package com.evrerel.universalapp.smarthome.devices.security;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.PublicDeviceLogcatEntity;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.BaseViewHolder;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PublicSecurityDeviceLogcatAdapter extends GroupedRecyclerViewAdapter {

    private static final String TAG = "PublicSecurityDeviceLogcatAdapter";
    /**
     * Latest batch passed to setData or addData, sorted newest first; getData returns it.
     */
    private List<DeviceHistoryInfo> mHistoryInfoList = new ArrayList<>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Groups the list shows; getGroupCount, getChildrenCount and the bind methods all index into
     * it.
     */
    private List<PublicDeviceLogcatEntity> mGroupEntities = new ArrayList<>();
    /**
     * Parallel to normalList: index i here holds an alarm record and index i there holds the
     * record that cleared it, or null while the alarm is still active. Both are cleared and
     * rebuilt on each setData or addData.
     */
    private List<DeviceHistoryInfo> abnormalList = new ArrayList<>();
    private List<DeviceHistoryInfo> normalList = new ArrayList<>();
    private Logger2 logger = Logger2.getLogger(TAG);
    private int mDeviceTypeId;
    /**
     * True shows one dated header per day group; false puts all pairs in one group with no header.
     * addData always sets it true.
     */
    private boolean isGroup;

    private PublicSecurityDeviceLogcatAdapter(Context context) {
        super(context);
    }

    public PublicSecurityDeviceLogcatAdapter(Context context, int deviceTypeId) {
        super(context);
        mDeviceTypeId = deviceTypeId;
    }

    /**
     * Counts calendar days from beginDate to endDate. Whole 24-hour spans are counted first;
     * endCal is then moved back by that count plus one day, and a match on day of month means one
     * more midnight was crossed. Example: 23:00 yesterday to 01:00 today gives 0 whole spans,
     * endCal moves back to yesterday, the days match, so the result is 1; 01:00 to 10:00 the same
     * day gives 0. Only Calendar.DATE is compared, not month or year.
     */
    private int getTimeDistance(Date beginDate, Date endDate) {
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(beginDate);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);

        long beginStamp = beginCal.getTime().getTime();
        long endStamp = endCal.getTime().getTime();

        int stamp = (int) ((endStamp - beginStamp) / (1000 * 3600 * 24));
        endCal.add(Calendar.DATE, -stamp);//如果两个都是同一天的话，那日期会是0的
        endCal.add(Calendar.DATE, -1);
        int days = stamp;
        if (beginCal.get(Calendar.DATE) == endCal.get(Calendar.DATE)) {
            days += 1;
        }
        return days;
    }

    /**
     * Splits the parallel lists, which must be sorted newest first, into day groups. Lists that
     * are null, empty or of unequal length give an empty result, so the lone placeholder alarm
     * that setData and addData add when no pair exists yields no groups here.
     */
    private List<PublicDeviceLogcatEntity> transformData(List<DeviceHistoryInfo> abnormals, List<DeviceHistoryInfo> normals) {
        if (abnormals == null || normals == null || abnormals.size() == 0 || normals.size() == 0 || normals.size() != abnormals.size()) {
            return new ArrayList<>();
        }
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        List<PublicDeviceLogcatEntity> entities = new ArrayList<>();

        List<DeviceHistoryInfo> groupAbnormal = new ArrayList<>();
        List<DeviceHistoryInfo> groupNormal = new ArrayList<>();

        logger.debug("transformData abnormals.size():" + abnormals.size() + ", normals.size()" + normals.size());

        int groupValue = 0;

        for (int i = 0; i < normals.size(); i++) {

            DeviceHistoryInfo abnormal = abnormals.get(i);
            DeviceHistoryInfo normal = normals.get(i);
            // A pair's day distance comes from its cleared record, or from its alarm when still
            // active; a failed computation counts as 0.
            int dy = 0;
            try {
                if (normal != null) {
                    dy = getTimeDistance(new java.util.Date(normal.getTimeStampMs()), new java.util.Date(time));
                } else {
                    dy = getTimeDistance(new java.util.Date(abnormal.getTimeStampMs()), new java.util.Date(time));
                }
            } catch (Exception e) {
                // 计算失败时按0天处理
            }

            // groupValue is the day distance of the open group; it is raised to meet a farther
            // pair so that pair joins the group.
            if (dy > groupValue) {
                groupValue = dy;
            }

            if (dy == groupValue) {
                groupAbnormal.add(abnormal);
                groupNormal.add(normal);
            }

            if (i + 1 < normals.size()) {//后面还有的话,预览一下
                //如果后面的与前面的不同，则创建新的
                int nextDy = 0;
                try {
                    if (normals.get(i + 1) != null) {
                        nextDy = getTimeDistance(new java.util.Date(normals.get(i + 1).getTimeStampMs()), new java.util.Date(time));
                    } else {
                        nextDy = getTimeDistance(new java.util.Date(abnormals.get(i + 1).getTimeStampMs()), new java.util.Date(time));
                    }
                } catch (Exception e) {
                    // 计算失败时按0天处理
                }

                // The open group closes when the next pair's distance differs, taking its date
                // string from the pair that closes it. Example: distances 0, 0, 2 give group 0
                // with two pairs, then groupValue steps to 1, is raised to 2 by the third pair,
                // and that pair forms group 2 at the end.
                if (nextDy != groupValue) {
                    PublicDeviceLogcatEntity entity;
                    if (normal != null) {
                        entity = new PublicDeviceLogcatEntity(groupValue, format.format(new Date(normal.getTimeStampMs())), groupAbnormal, groupNormal);
                    } else {
                        entity = new PublicDeviceLogcatEntity(groupValue, format.format(new Date(abnormal.getTimeStampMs())), groupAbnormal, groupNormal);
                    }

                    entities.add(entity);
                    groupAbnormal = new ArrayList<>();
                    groupNormal = new ArrayList<>();
                    groupValue = groupValue + 1;
                }
            } else {
                // The last pair always closes the open group.
                PublicDeviceLogcatEntity entity;
                if (normal != null) {
                    entity = new PublicDeviceLogcatEntity(groupValue, format.format(new Date(normal.getTimeStampMs())), groupAbnormal, groupNormal);
                } else {
                    entity = new PublicDeviceLogcatEntity(groupValue, format.format(new Date(abnormal.getTimeStampMs())), groupAbnormal, groupNormal);
                }
                entities.add(entity);
                groupAbnormal = new ArrayList<>();
                groupNormal = new ArrayList<>();
            }
        }

        return entities;
    }

    /**
     * Appends a further batch of records. With no groups yet it behaves as setData in grouped
     * mode. Otherwise the batch gets the same sort and pairing as setData, and the caller's list
     * is sorted in place.
     */
    public void addData(List<DeviceHistoryInfo> historyInfoList) {
        isGroup = true;
        if (mGroupEntities == null || mGroupEntities.size() == 0) {
            //第一次添加，直接assembly就好了
            setData(historyInfoList, isGroup);
            return;
        }
        mHistoryInfoList = historyInfoList;
        abnormalList.clear();
        normalList.clear();//每次都要把集合清空，否则数据总是原来已经添加过的数据

        //此处是根据mHistoryInfoList集合中的对象的时间戳并进行降序排序
        //结果是时间最晚的数据会在最前面;
        Collections.sort(historyInfoList, new Comparator<DeviceHistoryInfo>() {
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

        Logger2.getLogger(TAG).debug("begin sort");

        String sensorName = SmartHomeDeviceUtil.getDeviceType(mDeviceTypeId);
        //下面的这个for循环主要是拆分日志集合中的数据,变成两个集合，
        //abnormalList：触发报警的日志
        //normalList：解除报警的日志

        DeviceHistoryInfo abnormalInfo = null;//触发报警时间对象
        DeviceHistoryInfo normalInfo = null;// 解除报警时间对象
        boolean isRecoverNormal = false;//前面是否有尚未解除的报警

        for (int i = 0; i < mHistoryInfoList.size(); i++) {
            DeviceHistoryInfo t = mHistoryInfoList.get(i);

            String sensorNameValue = DeviceHistoryHelper.getSensorStatusValue(sensorName, t);

            if (TextUtils.isEmpty(sensorNameValue)) {//如果异常值为空就继续下一轮循环
                continue;

            }

            // Walking newest first, each alarm record becomes the pending alarm, so a run of
            // alarms keeps the oldest of them. A cleared record closes a pending alarm by pairing
            // it with the cleared record seen just before it, which is the later one in time, or
            // null if none was seen. Example: clear at 10, alarm at 8, clear at 5 gives the pair
            // (8, 10), and the clear at 5 waits as the next candidate.
            if (DeviceHistoryHelper.isNotZeroValue(mDeviceTypeId, sensorNameValue)) {
                abnormalInfo = t;
                isRecoverNormal = true;
            } else {
                if (isRecoverNormal) {//判断前面的日志是否有触发警报，
                    Logger2.getLogger(TAG).debug("key position is :" + i);
                    if (i >= 1) {
                        //abnormalList集合用于保存触发报警数据
                        //normalList：用于存放解除报警的数据
                        abnormalList.add(abnormalInfo);
                        normalList.add(normalInfo);
                        isRecoverNormal = false;//恢复解除报警状态
                    }
                }
                normalInfo = t;
            }
        }

        if (isRecoverNormal) {//判断最后的有没有解除报警数据，由于解除数据的位置有可能是触发报警的下一个，因此最后两个数据要单独处理
            if (abnormalInfo != null) {
                abnormalList.add(abnormalInfo);
                normalList.add(normalInfo);
            }
        }

        Logger2.getLogger(TAG).debug("end sort");

        mHistoryInfoList = new ArrayList<>();
        mHistoryInfoList.addAll(historyInfoList);//必须放在下面这个判断前面

        if (abnormalList.size() <= 0) {//由于列表显示采用分组操作，而分组是根据集合大小进行处理，如果集合大小为0，则无法显示，因此必须自定义一个，不用于显示，只用做标识，避免空页面白页显示
            DeviceHistoryInfo tempInfo = new DeviceHistoryInfo();
            tempInfo.setDeviceId("-1");
            abnormalList.add(tempInfo);
        }


        //上面的拆分数据的操作其实都是为给新的集合添加数据，而现在列表显示用到的数据是mGroupEntities
        //因此下面几句代码的操作就为上面的新数据集合赋值

        List<PublicDeviceLogcatEntity> newDatas = transformData(abnormalList, normalList);

        // The placeholder leaves the two lists unequal in length, so a batch with no pairs returns
        // here, leaving the shown groups unchanged and the view not refreshed.
        if (newDatas == null || newDatas.size() == 0)
            return;

        // Group strings are yyyy-MM-dd dates, so equal strings mean the batch continues the last
        // shown day.
        String currentGroup = mGroupEntities.get(mGroupEntities.size() - 1).getGroup();
        String dataGroup = newDatas.get(0).getGroup();

        if (TextUtils.isEmpty(currentGroup) || TextUtils.isEmpty(dataGroup)) {
            //无效数据
            changeDataSet();
            return;
        }
        // The batch's first day group is folded into the last shown group, and the remaining new
        // groups follow it.
        if (currentGroup.equalsIgnoreCase(dataGroup)) {//当前加载的最后一组数据与更新的第一组相等
            //那么就得对数据进行组装了
            logger.debug("data assembly");
            mGroupEntities.get(mGroupEntities.size() - 1).getAbnormalList().addAll(newDatas.get(0).getAbnormalList());
            mGroupEntities.get(mGroupEntities.size() - 1).getNormalList().addAll(newDatas.get(0).getNormalList());
            newDatas.remove(0);
            mGroupEntities.addAll(newDatas);
        } else {
            //最后一组与新数据的第一组不同，直接追加
            List<PublicDeviceLogcatEntity> assets = transformData(abnormalList, normalList);
            // transformData is run again on the same lists, so this appends the same groups as
            // newDatas.
            mGroupEntities.addAll(assets);
        }
        changeDataSet();
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.hardware_device_history_logcat_item;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // One child row per pair, counted from the cleared list, which the pairing keeps the
            // same length as the alarm list. Any failure, such as a group index out of range,
            // gives 0.
            return mGroupEntities.get(groupPosition).getNormalList().size();
        } catch (Exception e) {
            return 0;
        }
    }

    public List<DeviceHistoryInfo> getData() {
        // After a merging addData this holds only the latest batch, not every record shown.
        return mHistoryInfoList;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        if (mGroupEntities != null) {
            return mGroupEntities.size();
        }
        return 0;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.hardware_device_history_logcat_header;
    }

    public boolean hasData() {
        // In ungrouped mode only the single group's pairs count, so a group holding just the
        // placeholder reports no data; in grouped mode any group means data.
        if (getGroupCount() == 0) {
            logger.debug("hasData ==> " + isGroup + " == getGroupCount() == 0");
            return false;
        } else if (!isGroup) {
            logger.debug("hasData ==> " + isGroup + " == " + getChildrenCount(0));
            return getChildrenCount(0) > 0;
        } else {
            logger.debug("hasData ==> " + isGroup + " == " + getGroupCount());
            return getGroupCount() > 0;
        }
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Day headers appear only in grouped mode.
        return isGroup;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        //列表显示
        if (mGroupEntities == null || mGroupEntities.size() == 0)
            return;

        PublicDeviceLogcatEntity entity = mGroupEntities.get(groupPosition);

        if (entity == null || entity.getAbnormalList() == null || entity.getAbnormalList().size() == 0 || entity.getNormalList() == null || entity.getNormalList().size() == 0) {
            return;
        }

        // Both lists are indexed by childPosition, so the same index in each belongs to one row.
        DeviceHistoryInfo abnormal = entity.getAbnormalList().get(childPosition);
        DeviceHistoryInfo normal = entity.getNormalList().get(childPosition);

        long abnormalTime = abnormal == null ? 0 : abnormal.getTimeStampMs();
        long normalTime = normal == null ? 0 : normal.getTimeStampMs();

        holder.setText(R.id.logcat_start_time, TimeUtil.formatTime(abnormalTime, ResourceUtil.getString(R.string.hardware_lock_history_alarm_date_time_format)));

        if (abnormalTime != 0 && normalTime != 0) {//都不能为0
            if (TimeUtil.isSameDay(abnormalTime, normalTime)) {//但是触发时间与保持触发状态的时间如果是同一天的话还是不能显示的
                holder.setVisible(R.id.tv_next_day, View.INVISIBLE);
            } else {//如果触发警报的时间与解除警报的时间不是同一天，就要显示
                holder.setVisible(R.id.tv_next_day, View.VISIBLE);
            }
        } else {//如果解除警报的时间为0说明持续触发，这个时候就不应该出现+1,因此也不应该显示了
            holder.setVisible(R.id.tv_next_day, View.INVISIBLE);
        }

        //根据有没有设置解除报警，有的情况下显示使用结束的时间
        if (normal == null) {
            //保持安全不是用时间，而是用显示固定文字
            holder.setText(R.id.logcat_end_time, (AppContextHolder.getInstance().getAppContext()).getString(R.string.hardware_until_now));
            // A still-active alarm draws its vertical line in a different color from a cleared
            // one.
            holder.get(R.id.sm_device_alarm_vertical_line).setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color11));
        } else {
            holder.get(R.id.sm_device_alarm_vertical_line).setBackgroundColor(ContextCompat.getColor(mContext, R.color.hardware_gray_c2));
            holder.setText(R.id.logcat_end_time, TimeUtil.formatTime(normalTime, ResourceUtil.getString(R.string.hardware_lock_history_alarm_date_time_format)));
        }

        // The row text comes from the alarm record, so abnormal must be non-null here.
        String text = DeviceHistoryHelper.getDeviceHistoryText(mDeviceTypeId, abnormal.getInfoParams());
        holder.setText(R.id.logcat_text, text);
        holder.setVisible(R.id.id_top_line, View.VISIBLE);
        holder.setVisible(R.id.id_bottom_line, View.VISIBLE);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (mGroupEntities == null || mGroupEntities.size() == 0)
            return;

        PublicDeviceLogcatEntity entity = mGroupEntities.get(groupPosition);
        if (entity == null)
            return;

        // The group string is the yyyy-MM-dd date set in transformData; ungrouped mode stores an
        // empty string but shows no header.
        holder.setText(R.id.date_group, com.evrerel.universalapp.util.TimeUtil.formatFriendlyDate(entity.getGroup(), ""));
    }

    /**
     * Replaces every shown group with those built from historyInfoList, which is sorted in place.
     */
    public void setData(List<DeviceHistoryInfo> historyInfoList, boolean isGroup) {
        this.isGroup = isGroup;
        // An empty or null list clears the groups, refreshes the view and returns.
        if (historyInfoList == null || historyInfoList.size() == 0) {
            abnormalList.clear();
            normalList.clear();
            mGroupEntities.clear();
            changeDataSet();
            return;
        }

        mHistoryInfoList = historyInfoList;
        abnormalList.clear();
        normalList.clear();//每次都要把集合清空，否则数据总是原来已经添加过的数据

        //此处是根据mHistoryInfoList集合中的对象的时间戳并进行降序排序
        //结果是时间最晚的数据会在最前面;
        Collections.sort(historyInfoList, new Comparator<DeviceHistoryInfo>() {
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

        Logger2.getLogger(TAG).debug("begin sort");

        String sensorName = SmartHomeDeviceUtil.getDeviceType(mDeviceTypeId);
        //下面的这个for循环主要是拆分日志集合中的数据,变成两个集合，
        //abnormalList：触发报警的日志
        //normalList：解除报警的日志

        DeviceHistoryInfo abnormalInfo = null;//触发报警时间对象
        DeviceHistoryInfo normalInfo = null;// 解除报警时间对象
        boolean isRecoverNormal = false;//前面是否有尚未解除的报警

        for (int i = 0; i < mHistoryInfoList.size(); i++) {
            DeviceHistoryInfo t = mHistoryInfoList.get(i);

            String sensorNameValue = DeviceHistoryHelper.getSensorStatusValue(sensorName, t);

            if (TextUtils.isEmpty(sensorNameValue)) {//如果异常值为空就继续下一轮循环
                continue;
            }

            // Same pairing as in addData: alarms wait as pending and each later clear closes the
            // oldest alarm of a run.
            if (DeviceHistoryHelper.isNotZeroValue(mDeviceTypeId, sensorNameValue)) {
                abnormalInfo = t;
                isRecoverNormal = true;
            } else {
                if (isRecoverNormal) {//判断前面的日志是否有触发警报，
                    Logger2.getLogger(TAG).debug("key position is :" + i);
                    if (i >= 1) {
                        //abnormalList集合用于保存触发报警数据
                        //normalList：用于存放解除报警的数据
                        abnormalList.add(abnormalInfo);
                        normalList.add(normalInfo);
                        isRecoverNormal = false;//恢复解除报警状态
                    }
                }
                normalInfo = t;
            }
        }

        if (isRecoverNormal) {//判断最后的有没有解除报警数据，由于解除数据的位置有可能是触发报警的下一个，因此最后两个数据要单独处理
            if (abnormalInfo != null) {
                abnormalList.add(abnormalInfo);
                normalList.add(normalInfo);
            }
        }

        Logger2.getLogger(TAG).debug("end sort");

        mHistoryInfoList = new ArrayList<>();
        mHistoryInfoList.addAll(historyInfoList);//必须放在下面这个判断前面

        if (abnormalList.size() <= 0) {//由于列表显示采用分组操作，而分组是根据集合大小进行处理，如果集合大小为0，则无法显示，因此必须自定义一个，不用于显示，只用做标识，避免空页面白页显示
            DeviceHistoryInfo tempInfo = new DeviceHistoryInfo();
            tempInfo.setDeviceId("-1");
            abnormalList.add(tempInfo);
        }

        //上面的拆分数据的操作其实都是为给新的集合添加数据，而现在列表显示用到的数据是mGroupEntities
        //因此下面两句代码的操作就为上面的新数据集合赋值

        mGroupEntities.clear();
        // Ungrouped mode wraps all pairs in one entity with group -1 and no date; when no pair
        // exists it holds only the placeholder alarm and no children.
        mGroupEntities = isGroup ?
                transformData(abnormalList, normalList) :
                new ArrayList<PublicDeviceLogcatEntity>() {{
                    add(new PublicDeviceLogcatEntity(-1, "", abnormalList, normalList));
                }};
        changeDataSet();
    }

    public void setGroup(boolean group) {
        // Changes header visibility only; the groups already built are not rebuilt.
        this.isGroup = group;
    }
}
