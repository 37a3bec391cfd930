/*
 * Shows a short lock history list without section headers, each row carrying its own full time
 * text. updateData replaces the whole list and posts a refresh to the main thread, and
 * onBindViewHolder picks a coloured icon from the history level and fills the text, passing level
 * 5 entries through LockHistoryHelper together with the lock set by updateLock.
 */
package com.evrerel.universalapp.smarthome.devices.lock.presenter;

import android.content.Context;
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
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LockHistoryListAdapterMain extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    private List<LockHistoryItem> mLockHistoryList;
    private boolean mIsSupportSafetyAlarm;
    /**
     * Null until updateLock is called; only passed on to LockHistoryHelper for level 5 rows.
     */
    private SmartHomeDevice mLock;

    public LockHistoryListAdapterMain(Context mContext, boolean isSupportSafetyAlarm) {
        this.mContext = mContext;
        mIsSupportSafetyAlarm = isSupportSafetyAlarm;
        mInfalter = LayoutInflater.from(mContext);
        mLockHistoryList = new ArrayList<>();
    }

    /**
     * Returns the today or yesterday string followed by hour and minute when the time falls after
     * the matching midnight, otherwise year, month and day followed by the time, with month and
     * day unpadded and hour and minute two digits each.
     */
    private String getHistoryTimeInString(long time) {
        Calendar lowerTime = Calendar.getInstance();
        lowerTime.set(Calendar.HOUR_OF_DAY, 0);
        lowerTime.set(Calendar.MINUTE, 0);
        lowerTime.set(Calendar.SECOND, 0);
        lowerTime.set(Calendar.MILLISECOND, 0);

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (target.after(lowerTime)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_today) + format.format(target.getTimeInMillis());
        }

        // Stepping the same midnight back one day gives the yesterday boundary, so this must
        // follow the today check.
        lowerTime.add(Calendar.DATE, -1);
        if (target.after(lowerTime)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_yesterday) + format.format(target.getTimeInMillis());
        }

        // Anything before yesterday's midnight, including earlier days of this week, falls through
        // to this full format.
        DateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm");
        return format.format(target.getTimeInMillis());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInfalter.inflate(R.layout.hardware_list_item_lock_history_main, parent, false);
        return new MainItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        LockHistoryItem item = mLockHistoryList.get(position);
        // The cast holds because onCreateViewHolder only creates MainItemViewHolder.
        MainItemViewHolder holder = (MainItemViewHolder) rawHolder;
        int resId = 0;
        // Levels 3, 4 and 5 map to green, yellow and red icons; any other level leaves resId at 0.
        switch (item.getHistoryLevelType()) {
            case 3:
                resId = R.drawable.hardware_icon_green;
                break;
            case 4:
                resId = R.drawable.hardware_icon_yellow;
                break;
            case 5:
                resId = R.drawable.hardware_icon_red;
                break;
        }

        MainItemViewHolder.getTimeView(holder).setText(getHistoryTimeInString(item.getHistoryTime()));
        MainItemViewHolder.getIconView(holder).setImageResource(resId);

        if (5 == item.getHistoryLevelType()) {
            LockHistoryHelper.bindHistoryText(mContext, MainItemViewHolder.getTextView(holder), R.color.hardware_cor6, item, mIsSupportSafetyAlarm, mLock);
        } else {
            MainItemViewHolder.getTextView(holder).setText(item.getHistoryText());
        }
    }

    @Override
    public int getItemCount() {
        return mLockHistoryList.size();
    }

    /**
     * Replaces the list on the calling thread and posts only the notify to the main thread; a null
     * list is ignored.
     */
    public void updateData(List<LockHistoryItem> list) {
        if (list != null) {
            mLockHistoryList.clear();
            mLockHistoryList.addAll(list);
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void updateLock(SmartHomeDevice lock) {
        mLock = lock;
    }

    public static class MainItemViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView iconView;
        public TextView textView;

        public MainItemViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.text_lock_history_time);
            iconView = itemView.findViewById(R.id.image_item_type);
            textView = itemView.findViewById(R.id.text_lock_history_text);
        }

        public static TextView getTimeView(MainItemViewHolder holder) {
            return holder.timeView;
        }

        public static ImageView getIconView(MainItemViewHolder holder) {
            return holder.iconView;
        }

        public static TextView getTextView(MainItemViewHolder holder) {
            return holder.textView;
        }
    }
}
