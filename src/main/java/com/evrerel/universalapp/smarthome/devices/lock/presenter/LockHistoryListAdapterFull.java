/*
 * Shows the complete lock history as a RecyclerView list grouped under day headers. updateData
 * adds or replaces LockHistoryItem entries on the main thread and rebuilds two derived structures:
 * mLockHistoryHeaderList holds each header's text in order, and mHistoryHeader maps every item
 * time to its header index. getHeaderId reads that map, onBindHeaderViewHolder turns the index
 * into text, and onBindViewHolder fills each row with hour and minute, a level icon and the
 * history text. Items are expected newest first, since a new header opens only when an item is
 * earlier than the start of the current header's day.
 */
package com.evrerel.universalapp.smarthome.devices.lock.presenter;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockHistoryHelper;
import com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader.SectionHeaderAdapter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.AppExecutors;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LockHistoryListAdapterFull extends RecyclerView.Adapter<LockHistoryListAdapterFull.ItemViewHolder> implements SectionHeaderAdapter<LockHistoryListAdapterFull.HeaderViewHolder> {
    /**
     * Localised weekday names loaded once when the class is first used, so AppContextHolder must
     * already hold the app context by then; getDayText indexes this array from Sunday at 0.
     */
    private static final String[] WEEKDAYS = AppContextHolder.getInstance().getAppContext().getResources().getStringArray(R.array.HardWare_Week);
    private LayoutInflater mInfalter;
    private Context mContext;
    private List<LockHistoryItem> mLockHistoryList;
    private List<String> mLockHistoryHeaderList;
    /**
     * Maps each item's history time to its position in mLockHistoryHeaderList; rebuilt completely
     * on every updateData, so it holds an entry for every listed time.
     */
    private HashMap<Long, Integer> mHistoryHeader;
    private SmartHomeDevice mLock;
    private boolean mIsSupportSafetyAlarm;

    public LockHistoryListAdapterFull(Context mContext, SmartHomeDevice lock, boolean mIsSupportSafetyAlarm) {
        this.mContext = mContext;
        mInfalter = LayoutInflater.from(mContext);
        mLockHistoryList = new ArrayList<>();
        mHistoryHeader = new HashMap<>();
        mLockHistoryHeaderList = new ArrayList<>();
        mLock = lock;
        this.mIsSupportSafetyAlarm = mIsSupportSafetyAlarm;
    }

    /**
     * Picks header text by testing midnight boundaries from newest to oldest: after midnight today
     * gives the today string, after midnight yesterday the yesterday string, after the Sunday of
     * the current week a weekday name, otherwise one of two date formats. Each boundary is made by
     * moving the same Calendar further back, so the checks must run in this order.
     */
    private String getDayText(long time) {
        Calendar lowerTime = Calendar.getInstance();
        lowerTime.set(Calendar.HOUR_OF_DAY, 0);
        lowerTime.set(Calendar.MINUTE, 0);
        lowerTime.set(Calendar.SECOND, 0);
        lowerTime.set(Calendar.MILLISECOND, 0);

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (target.after(lowerTime)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_today);
        }

        lowerTime.add(Calendar.DATE, -1);
        if (target.after(lowerTime)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_yesterday);
        }

        lowerTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        if (target.after(lowerTime)) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index is 0 to 6; a
            // Wednesday target gives 4 - 1 = 3.
            int index = target.get(Calendar.DAY_OF_WEEK) - 1;
            if (index < 0) {
                index = 0;
            }
            return WEEKDAYS[index];
        }

        // Moves to the first day of the same year, so any time after it is within this year and
        // uses the shorter format.
        lowerTime.set(Calendar.DAY_OF_YEAR, 1);
        if (target.after(lowerTime)) {
            DateFormat format = new SimpleDateFormat(ResourceUtil.getString(R.string.hardware_lock_history_adapter_date_time_format));
            return format.format(target.getTimeInMillis());
        }

        // Times before the current year use the other date format resource.
        DateFormat format = new SimpleDateFormat(ResourceUtil.getString(R.string.hardware_lock_history_date_time_format));
        return format.format(target.getTimeInMillis());
    }

    @Override
    public long getHeaderId(int position) {
        // Unboxes the stored header index, so position must refer to an item whose time was
        // entered by the last updateData.
        return mHistoryHeader.get(mLockHistoryList.get(position).getHistoryTime());
    }

    public List<LockHistoryItem> getLockHistoryList() {
        return mLockHistoryList;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInfalter.inflate(R.layout.hardware_list_header_lock_history_full, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        TextView tv = holder.itemView.findViewById(R.id.text_header);
        // The header id doubles as an index into the header texts, which is why updateData numbers
        // headers consecutively from 0.
        tv.setText(mLockHistoryHeaderList.get((int) getHeaderId(position)));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInfalter.inflate(R.layout.hardware_list_item_lock_history_full, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        LockHistoryItem item = mLockHistoryList.get(position);
        // Only the time of day is shown because the date is carried by the section header.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        int imgId = 0;
        // Levels 3, 4 and 5 each get their own icon; any other level leaves imgId at 0.
        switch (item.getHistoryLevelType()) {
            case 3:
                imgId = R.drawable.common_img_right16px_nor;
                break;
            case 4:
                imgId = R.drawable.common_icon_notice_nor;
                break;
            case 5:
                imgId = R.drawable.common_icon_warning16_nor;
                break;
        }
        ItemViewHolder.getTimeView(holder).setText(format.format(item.getHistoryTime()));
        ItemViewHolder.getIconView(holder).setImageResource(imgId);

        // Level 5 entries have their text built by LockHistoryHelper with the lock and the
        // safety-alarm flag; other levels show the stored text as is.
        if (5 == item.getHistoryLevelType()) {
            LockHistoryHelper.bindHistoryText(mContext, ItemViewHolder.getTextView(holder), R.color.hardware_color_primary, item, mIsSupportSafetyAlarm, mLock);
        } else {
            ItemViewHolder.getTextView(holder).setText(item.getHistoryText());
        }
    }

    @Override
    public int getItemCount() {
        return mLockHistoryList.size();
    }

    /**
     * With refresh true the list is replaced, otherwise the new items are appended after the
     * existing ones; a null list changes nothing and posts no notify. Headers are rebuilt from the
     * whole list every time, not only from the new items.
     */
    public void updateData(boolean refresh, List<LockHistoryItem> list) {
        if (list != null) {
            // A call off the main thread re-posts itself with the same arguments and returns, so
            // the list and header structures are changed only on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        updateData(refresh, list);
                    }
                });
                return;
            }
            if (refresh) {
                mLockHistoryList.clear();
            }
            mLockHistoryList.addAll(list);

            //更新Header
            mLockHistoryHeaderList.clear();
            mHistoryHeader.clear();
            //第一个生成一个Header
            if (mLockHistoryList.size() > 0) {
                long lowerTime;
                lowerTime = mLockHistoryList.get(0).getHistoryTime();
                // The first item always opens header 0, and lastDay becomes the start of its day.
                mHistoryHeader.put(lowerTime, 0);
                mLockHistoryHeaderList.add(getDayText(lowerTime));
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(lowerTime);
                Calendar lastDay = TimeUtil.startOfDay(time);

                for (LockHistoryItem item : mLockHistoryList) {
                    time = Calendar.getInstance();
                    time.setTimeInMillis(item.getHistoryTime());
                    // Example: items at today 10:00, today 08:00 and yesterday 22:00. Both today
                    // items are after today's midnight and map to header 0; yesterday 22:00 is
                    // not, so a yesterday header is added at index 1 and lastDay moves to
                    // yesterday's midnight.
                    if (time.after(lastDay)) {
                        //added currently
                        mHistoryHeader.put(time.getTimeInMillis(), mLockHistoryHeaderList.size() - 1);
                    } else {
                        //need create a new one
                        mLockHistoryHeaderList.add(getDayText(time.getTimeInMillis()));
                        lastDay = TimeUtil.startOfDay(time);
                        mHistoryHeader.put(time.getTimeInMillis(), mLockHistoryHeaderList.size() - 1);
                    }

                }
            }

            // Calls from other threads are moved to the main thread above, so the lists only
            // change there. The notify is still posted to the main thread.
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView iconView;
        public TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.text_lock_history_time);
            iconView = itemView.findViewById(R.id.image_item_type);
            textView = itemView.findViewById(R.id.text_lock_history_text);
        }

        public static TextView getTimeView(ItemViewHolder holder) {
            return holder.timeView;
        }

        public static ImageView getIconView(ItemViewHolder holder) {
            return holder.iconView;
        }

        public static TextView getTextView(ItemViewHolder holder) {
            return holder.textView;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.text_header);
        }
    }
}
