/*
 * Shows one lock's history records as a paged list that can be limited to a single day and
 * switched between two request modes. The lock id, type and control config go to a
 * LockHistoryLoader, which answers through updateLockHistory. Every request reads the shared
 * fields mStartTime, mEndTime, mCurrentRequestMode and mIsClear, so these must be set before
 * requestLockHistoryList runs. A new filter (a picked day or the checkbox) sets mIsClear so the
 * adapter replaces its rows, and it clears the sticky header cache. Scrolling near the end keeps
 * the start bound, moves the end bound just before the last loaded record, and appends the next
 * page.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.date.DateItem;
import com.evrerel.universalapp.base.view.date.TimePicker;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.presenter.LockHistoryListAdapterFull;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockHistoryLoader;
import com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader.StickyHeaderDecoration;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 锁历史操作记录页面
 */
public class LockHistoryActivity extends ZBaseActivity implements View.OnClickListener,
        LockHistoryLoader.LockHistoryView, TimePicker.OnTimeSelectListener2 {

    /**
     * Intent extra keys: startActivity writes each value and getBundleExtras reads it back under
     * the same key, so a change to one side must be made on both.
     */
    private static final String EXTRA_KEY_LOCK = "lock";
    private static final String EXTRA_KEY_LOCK_CONTROL_CONFIG = "lock.control.config";
    private static final String EXTRA_KEY_IS_SUPPORT_SAFETY_ALARM = "is.support.safety.alarm";

    private View mTitleBar;
    private TextView mTextSelectedTime;
    private View mLockHistoryEmpty;
    private CheckBox mCheckboxWarningOnly;

    private SmartHomeDevice mLock;
    private String mDeviceId;
    private int mDeviceTypeId;
    private LockHistoryListAdapterFull mLockHistoryListAdapter;
    private LockHistoryLoader mLockHistoryManager;
    private Calendar mCurrentSelectedDate;
    private TimePicker mTimePicker;

    /**
     * Time window for the next request. With no day selected it is the fixed pair also set in
     * onTimeSelect and in the checkbox listener; paging lowers only mEndTime.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * True when the next response must replace the list (a new filter), false when it must be
     * appended (a further page).
     */
    private boolean mIsClear;
    private StickyHeaderDecoration mHeaderDecoration;
    /**
     * Set by requestLockHistoryList and cleared in updateLockHistory, even when the data is null.
     * Only the scroll listener checks it, so a filter change still sends a request while another
     * is pending.
     */
    private boolean mIsLoading;
    /**
     * In the shown code this is 1 by default or with the checkbox unchecked, and 2 with it
     * checked; it is passed to the loader unchanged.
     */
    private int mCurrentRequestMode;
    private LockControlConfig mLockControlConfig;
    private boolean mIsSupportSafetyAlarm;

    /**
     * getBundleExtras reads the lock and config back with getSerializable, so both must travel as
     * Serializable extras.
     */
    public static void startActivity(Context context, SmartHomeDevice lock, LockControlConfig lockControlConfig,
                                     boolean isSupportSafetyAlarm) {
        Intent intent = new Intent(context, LockHistoryActivity.class);
        intent.putExtra(EXTRA_KEY_LOCK, lock);
        intent.putExtra(EXTRA_KEY_LOCK_CONTROL_CONFIG, lockControlConfig);
        intent.putExtra(EXTRA_KEY_IS_SUPPORT_SAFETY_ALARM, isSupportSafetyAlarm);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The lock extra is required: its id and type id are read at once and later handed to the
        // loader and the adapter.
        mLock = (SmartHomeDevice) extras.getSerializable(EXTRA_KEY_LOCK);
        mLockControlConfig = (LockControlConfig) extras.getSerializable(EXTRA_KEY_LOCK_CONTROL_CONFIG);
        mIsSupportSafetyAlarm = extras.getBoolean(EXTRA_KEY_IS_SUPPORT_SAFETY_ALARM);

        mDeviceId = mLock.getId();
        mDeviceTypeId = mLock.getDeviceTypeId();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_history;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mTitleBar = findViewById(R.id.title_bar);
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_view_common_title_bar_title)).setText(R.string.hardware_lock_function_history);

        findViewById(R.id.text_explain).setOnClickListener(this);

        mCheckboxWarningOnly = (CheckBox) findViewById(R.id.checkbox_warning_only);
        // A filter change restarts from the first page. The window is reset to the selected day,
        // or to the fixed full range when none is picked, because paging may have lowered
        // mEndTime. The list is then marked for replacement and the cached headers are dropped.
        mCheckboxWarningOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckboxWarningOnly.setText(R.string.hardware_lock_history_check_all);
                    mCurrentRequestMode = 2;
                } else {
                    mCheckboxWarningOnly.setText(R.string.hardware_lock_history_warning_only);
                    mCurrentRequestMode = 1;
                }
                if (mCurrentSelectedDate == null) {
                    mStartTime = 918840614000L;
                    mEndTime = 7230274214000L;
                } else {
                    mStartTime = TimeUtil.startOfDay(mCurrentSelectedDate).getTimeInMillis();
                    mEndTime = TimeUtil.toEndOfDay(mCurrentSelectedDate).getTimeInMillis();
                }
                mIsClear = true;
                mHeaderDecoration.clearHeaderCache();
                requestLockHistoryList();
            }
        });

        // Initial state before the first request: no day selected and mode 1.
        mStartTime = 918840614000L;
        mEndTime = 7230274214000L;
        mCurrentRequestMode = 1;

        mTextSelectedTime = (TextView) findViewById(R.id.text_selected_time);
        // If building the picker throws, mTimePicker stays null and tapping the time area does
        // nothing.
        initTimePicker();
        findViewById(R.id.area_select_time).setOnClickListener(this);

        RecyclerView lockHistoryList = (RecyclerView) findViewById(R.id.list_lock_history);
        mLockHistoryEmpty = findViewById(R.id.area_lock_history_empty);
        mLockHistoryListAdapter = new LockHistoryListAdapterFull(this, mLock, mIsSupportSafetyAlarm);
        lockHistoryList.setLayoutManager(new LinearLayoutManager(this));
        lockHistoryList.setAdapter(mLockHistoryListAdapter);
        // The decoration keeps a header cache, and every full reload calls clearHeaderCache so
        // headers from the old rows are not reused.
        mHeaderDecoration = new StickyHeaderDecoration(mLockHistoryListAdapter);
        lockHistoryList.addItemDecoration(mHeaderDecoration);

        lockHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs for the idle and settling states only: the title bar hides once the first
                // visible position is past 0 and returns at the top of the list.
                if (RecyclerView.SCROLL_STATE_DRAGGING != newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)
                            (recyclerView.getLayoutManager());
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    if (firstVisibleItemPosition > 0) {
                        mTitleBar.setVisibility(View.GONE);
                    } else {
                        mTitleBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).
                        findFirstVisibleItemPosition();
                // Loads the next page near the end. For example, with 20 items, first visible
                // position 12 and 7 children, 12 + 7 = 19 >= 20 - 1, so a request is sent. The new
                // end bound is the last item's history time minus 1 so that record is not fetched
                // again.
                if (!mIsLoading) {
                    if (mLockHistoryListAdapter.getItemCount() > 0
                            && totalItemCount >= 0
                            && firstVisibleItemPosition + visibleItemCount >= totalItemCount - 1) {
                        mEndTime = mLockHistoryListAdapter.getLockHistoryList().get(
                                mLockHistoryListAdapter.getItemCount() - 1).getHistoryTime() - 1;
                        mIsClear = false;
                        requestLockHistoryList();
                    }
                }
            }
        });

        // The loader must exist before requestLockHistoryList is called, so the first request is
        // sent only after it is created.
        mLockHistoryManager = new LockHistoryLoader(this, mDeviceId, mDeviceTypeId, mLockControlConfig);
        requestLockHistoryList();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.image_view_common_title_bar_back == id) {
            finish();
        } else if (R.id.area_select_time == id) {
            showTimePicker();
        } else if (R.id.text_explain == id) {
            LockStatusExplainActivity.startActivity(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the picker dialog whenever the screen stops.
        dismissTimePicker();
    }

    /**
     * Builds the picker once, as a dialog whose range runs from one year before now up to now; any
     * exception is printed and leaves mTimePicker null.
     */
    private void initTimePicker() {
        if (mTimePicker == null) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
                Date minDate = cal.getTime();
                Date maxDate = new Date(System.currentTimeMillis());
                DateItem startDateItem = new DateItem(maxDate);
                DateItem endDateItem = new DateItem(maxDate, TimeUtil.daysBetween(minDate, maxDate));

                TimePicker.TimePickerBuilder2 builder = new TimePicker.TimePickerBuilder2(this, this);
                // Only the first of the four column flags is enabled.
                mTimePicker = builder.setCancelText(getResources().getString(R.string.hardware_cancel))
                        .setCancelColor(getResources().getColor(R.color.hardware_cor4))
                        .setSubmitText(getResources().getString(R.string.ok))
                        .setButtonTextSize(18)
                        .setTitleColor(getResources().getColor(R.color.text_color1))
                        .setTitleSize(16)
                        .setTitleText("")
                        .setTitleBackgroundColor(getResources().getColor(R.color.hardware_cor6))
                        .setDividerColor(getResources().getColor(R.color.hardware_lincor2))
                        .setCenterTextColor(getResources().getColor(R.color.text_color1))
                        .setOuterTextColor(getResources().getColor(R.color.text_color3))
                        .setLineSpacingMultiplier(2.0F)
                        .setBackgroundColor(getResources().getColor(R.color.hardware_cor6))
                        .setSubmitColor(getResources().getColor(R.color.hardware_cor6))
                        .setContentGravity(Gravity.CENTER)
                        .setType(new boolean[]{true, false, false, false})
                        .setCyclic(false)
                        .setLabels(getString(R.string.hardware_device_history_alarm_aclock),
                                getString(R.string.hardware_device_history_alarm_minute),
                                getString(R.string.hardware_device_history_alarm_second))
                        .setCenterLabel(false)
                        .setRange(startDateItem, endDateItem)
                        .setDialogMode(true)
                        .setOutsideCancelable(true)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recomputes the one-year range from the current time on each show, so the latest selectable
     * day moves forward while the screen stays open. If setting the range throws, the error is
     * printed and the dialog shows with its previous range.
     */
    private void showTimePicker() {
        if (mTimePicker != null) {
            Date maxDate = new Date(System.currentTimeMillis());
            Date minDate;
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(maxDate);
                cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
                minDate = cal.getTime();
                DateItem startDateItem = new DateItem(maxDate);
                DateItem endDateItem = new DateItem(maxDate, TimeUtil.daysBetween(minDate, maxDate));
                mTimePicker.setRange(startDateItem, endDateItem);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Animation enterAnim = AnimationUtils.loadAnimation(this,
                    R.anim.enter_down_to_up);
            mTimePicker.setEnterAnimation(enterAnim);
            Animation outAnim = AnimationUtils.loadAnimation(this,
                    R.anim.exit_up_to_down);
            mTimePicker.setExitAnimation(outAnim);
            mTimePicker.show(true);
        }
    }

    private void dismissTimePicker() {
        if (mTimePicker != null) {
            mTimePicker.dismiss();
        }
    }

    /**
     * Always asks for 20 records for the current mode and window; the result comes back through
     * updateLockHistory, which clears mIsLoading.
     */
    private void requestLockHistoryList() {
        mIsLoading = true;
        mLockHistoryManager.loadHistory(this, mCurrentRequestMode, 20,
                mStartTime, mEndTime);
    }

    /**
     * A null date selects all history. Otherwise the window runs from the start to the end of the
     * picked day, and the label is formatted with a pattern taken from resources.
     * mCurrentSelectedDate is kept so the checkbox listener can rebuild the same window.
     */
    @Override
    public void onTimeSelect(Date date, View view) {
        // Shown again because the list is about to reload from the top, where the scroll listener
        // keeps the bar visible.
        mTitleBar.setVisibility(View.VISIBLE);
        mCurrentSelectedDate = Calendar.getInstance();
        if (date == null) {
            mCurrentSelectedDate = null;
            mTextSelectedTime.setText(R.string.hardware_lock_history_all);
            mStartTime = 918840614000L;
            mEndTime = 7230274214000L;
        } else {
            mCurrentSelectedDate.setTime(date);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(
                    R.string.hardware_lock_history_date_time_format));
            mTextSelectedTime.setText(simpleDateFormat.format(date));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mStartTime = TimeUtil.startOfDay(calendar).getTimeInMillis();
            mEndTime = TimeUtil.toEndOfDay(calendar).getTimeInMillis();
        }
        mIsClear = true;
        mHeaderDecoration.clearHeaderCache();
        requestLockHistoryList();
    }

    /**
     * A null list leaves the rows unchanged but still ends loading, so a later scroll can ask
     * again. The empty view follows the adapter's total count after the merge, not the size of the
     * new page.
     */
    @Override
    public void updateLockHistory(List<LockHistoryItem> newData) {
        if (newData != null) {
            mLockHistoryListAdapter.updateData(mIsClear, newData);
            if (mLockHistoryListAdapter.getItemCount() == 0) {
                mLockHistoryEmpty.setVisibility(View.VISIBLE);
            } else {
                mLockHistoryEmpty.setVisibility(View.GONE);
            }
        }

        mIsLoading = false;
    }
}
