/*
 * Fragment that lists a security device's event history in a sliding panel, with sticky group
 * headers and pull-to-refresh and load-more from SmartRefreshLayout. Two modes share one
 * DeviceHistoryPresenter. In all-history mode records come 100 at a time by count and offset; in
 * day mode they cover one day picked in a calendar dialog. The presenter answers through updateUI,
 * which either appends a page or replaces the list and toggles the empty view. refreshing, which
 * the presenter calls on each poll, reloads the first page or the chosen day. The listeners and
 * updateUI share mLoadCount, isAllHistory and isLoadMore.
 */
package com.evrerel.universalapp.smarthome.devices.security;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.base.view.RefreshHeaderView2;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.base.ValueCallback2;
import com.evrerel.universalapp.smarthome.devices.security.history.HistoryPresenter;
import com.evrerel.universalapp.smarthome.devices.security.history.HistoryView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedGridLayoutManager;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.StickyHeaderLayout;
import com.evrerel.universalapp.util.Logger2;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 抽屉响应的Fragment 显示事件
 *
 */

public class PublicSecurityDeviceSlidingFragment extends ZBaseFragment2 implements View.OnClickListener, HistoryView {
    public static String TAG = PublicSecurityDeviceSlidingFragment.class.getSimpleName();
    private final Logger2 logger = Logger2.getLogger(TAG);
    private RecyclerView mRecyclerView;
    private ImageView mBackImageButton;
    private PublicSecurityDeviceLogcatAdapter mLogcatAdapter;
    private ValueCallback2 mFragmentListener;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView mCalendarImageView;
    private LinearLayout mEmptyView;
    private TextView mLogcatTitleTextView;
    /**
     * Formats the date in the title text after a day is picked.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private final String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private StickyHeaderLayout mStickyHeaderLayout;
    private HistoryPresenter mPresenter;
    private String mDeviceId;
    private int mDeviceTypeId;
    /**
     * Page size in all-history mode. The offset is PAGE_COUNT times the page index.
     */
    private final int PAGE_COUNT  = 100;
    /**
     * Index of the last page requested. -1 means none yet, so the pre-increment in loadData makes
     * the next page 0 with offset 0. In updateUI, page 0 means replace and any other page means
     * append.
     */
    private int mLoadCount = -1;
    /**
     * 当前选中时间
     */
    private Calendar mCurrentCalendar;
    /**
     * 是否查找所有的记录
     */
    private boolean isAllHistory = true;

    /**
     * True while the latest request came from a load-more gesture. updateUI then does not pass the
     * newest entry to the host.
     */
    private boolean isLoadMore = false;

    /**
     * These argument keys must match the ones initViews reads back.
     */
    public static PublicSecurityDeviceSlidingFragment newFragment(String deviceId, int deviceTypeId) {
        PublicSecurityDeviceSlidingFragment fragment = new PublicSecurityDeviceSlidingFragment();
        Bundle args = new Bundle();
        args.putString("device.id", deviceId);
        args.putInt("device.type.id", deviceTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return com.evrerel.universalapp.R.layout.hardware_fragment_security_device_sliding;
    }

    @Override
    public void initViewsAndEvents(View rootView) {
        // initViews must run first, because it reads the arguments and finds the views that
        // initData uses.
        initViews(rootView);
        initData();
    }

    private void initData() {
        mLogcatAdapter = new PublicSecurityDeviceLogcatAdapter(getActivity(), mDeviceTypeId);
        // A null filter makes the presenter show every record.
        mPresenter = new DeviceHistoryPresenter(this, mDeviceId, mDeviceTypeId, null);
        // A span count of 1 gives a single-column list.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getActivity(), 1, mLogcatAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mLogcatAdapter);
        // Starts a load as soon as the presenter exists.
        loadData();
    }

    private void initViews(View rootView) {
        Bundle bundle = getArguments();
        mDeviceId = bundle.getString("device.id");
        mDeviceTypeId = bundle.getInt("device.type.id");
        mBackImageButton = rootView.findViewById(com.evrerel.universalapp.R.id.iv_back);
        mRecyclerView = rootView.findViewById(com.evrerel.universalapp.R.id.rv_container);
        mSmartRefreshLayout = rootView.findViewById(com.evrerel.universalapp.R.id.refresh_layout);
        mCalendarImageView = rootView.findViewById(com.evrerel.universalapp.R.id.button_select_date);
        mEmptyView = rootView.findViewById(com.evrerel.universalapp.R.id.empty_view);
        mLogcatTitleTextView = rootView.findViewById(com.evrerel.universalapp.R.id.text_date);
        mStickyHeaderLayout = rootView.findViewById(com.evrerel.universalapp.R.id.sh_container);
        mStickyHeaderLayout.setSticky(true);
        mBackImageButton.setVisibility(View.GONE);
        mBackImageButton.setOnClickListener(this);
        // throttleFirst drops further taps within one second of the first, so a quick double tap
        // opens only one dialog.
        RxView.clicks(mCalendarImageView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object ob) throws Exception {
                        showCalendarDialog();
                    }
                });

        mSmartRefreshLayout.setEnableRefresh(true);
        RefreshHeaderView2 refreshHeaderView2 = new RefreshHeaderView2(getActivity());
        mSmartRefreshLayout.setRefreshHeader(refreshHeaderView2);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag stays true from a load-more gesture until the next refresh.
                isLoadMore = true;
                loadData();
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging. -1 makes loadData request page 0, and updateUI then
                // replaces the list.
                mLoadCount = -1;
                isLoadMore = false;
                loadData();
            }
        });
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        logger.log("load data...");
        // In all-history mode, after pages 0 and 1 mLoadCount becomes 2, and the request asks for
        // 100 records at offset 200. In day mode it loads the picked day, or today if no day was
        // picked.
        if (isAllHistory) {
            mPresenter.loadHistory(PAGE_COUNT, PAGE_COUNT * (++mLoadCount));
        } else {
            if (mCurrentCalendar != null) {
                mPresenter.setSelectedDate(mCurrentCalendar);
            } else {
                mPresenter.setSelectedDate(Calendar.getInstance());
            }
        }
    }

    private void showCalendarDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The picker offers years from 2000 to the current year.
        int startYear = 2000;
        SmarthomeDialogs.showPickerDateDialog(getActivity(), startYear, year, getResources().getString(com.evrerel.universalapp.R.string.hardware_select_date), false, true, false, null, new SmarthomeDialogs.CalendarPickerListener() {
            @Override
            public void onOk(Dialog dialog, View v, Calendar calendar, boolean is) {
                logger.log(calendar.get(Calendar.YEAR) + "--" + (calendar.get(Calendar.MONTH) + 1) + "==" + calendar.get(Calendar.DAY_OF_MONTH));
                // Day mode loads a whole day in one request, so load-more stays off until all
                // history is selected again.
                mSmartRefreshLayout.setEnableLoadMore(false);
                // The title is the date plus the weekday. Calendar.DAY_OF_WEEK runs from 1 for
                // Sunday, so a Sunday gives weeks[0].
                mLogcatTitleTextView.setText(mDateFormat.format(new Date(calendar.getTimeInMillis())) + " " + weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
                // Page index, mode and day are all set before autoRefresh, so the refresh that
                // follows loads the new day.
                mLoadCount = -1;
                isAllHistory = false;
                mCurrentCalendar = calendar;
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void onSelectAll(View v) {
                // Only a switch away from day mode does anything. The refresh listener then resets
                // the page index.
                if (!isAllHistory) {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    mLogcatTitleTextView.setText(com.evrerel.universalapp.R.string.hardware_hemu_all_notice);
                    isAllHistory = true;
                    mSmartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onBack(Dialog dialog, View v) {

            }
        });
    }

    @Override
    public View getLoadingTargetView(View rootView) {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button reports this fragment's TAG to the base class listener.
        if ((id == com.evrerel.universalapp.R.id.iv_back) && (mListener != null)) {
            mListener.onFragmentInteractionCallback(TAG, null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onAttach, so updateUI stops passing entries to it.
        mFragmentListener = null;
        logger.log("onDetach");
    }

    @Override
    public void refreshing() {
        logger.log("schedule refreshing data");
        // A scheduled refresh sets mLoadCount to 0 before loading page 0 at offset 0, so updateUI
        // treats the result as a first page and not an appended one.
        isLoadMore = false;
        if (isAllHistory) {
            mPresenter.loadHistory(PAGE_COUNT, mLoadCount = 0);
        } else {
            if (mCurrentCalendar != null) {
                mPresenter.setSelectedDate(mCurrentCalendar);
            } else {
                mPresenter.setSelectedDate(Calendar.getInstance());
            }
        }
    }

    public void slideOffset(float slideOffset) {
        // The back button fades in over the last fifth of the slide. At offset 0.8 alpha is 0, at
        // 0.9 it is 0.5, and at 1.0 it is 1. Below 0.8 the button is hidden.
        float diffScale = 0.2f;
        float MIN = 0.8f;
        if (slideOffset >= MIN) {
            float tempScale = slideOffset - MIN;
            mBackImageButton.setVisibility(View.VISIBLE);
            mBackImageButton.setAlpha(tempScale / diffScale);
        } else {
            mBackImageButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateUI(List<DeviceHistoryInfo> infos, boolean isByPage) {
        logger.log("list ==" + infos.size());
        // Both indicators are finished, because the response may answer either gesture.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Runs only for a refresh or a day load that returned records. If the first entry's
        // timestamp falls on today, the host gets it through ValueCallback2.
        if (!isLoadMore && infos.size() > 0) {
            DeviceHistoryInfo info = infos.get(0);
            Logger2.getLogger(TAG).log("newestInfo.getFormatTime" + info.getFormatTime());
            long currentTimeMillis = System.currentTimeMillis();
            if (TimeUtil.isSameDay(currentTimeMillis, info.getTimeStampMs()) && mFragmentListener != null) {
                mFragmentListener.onResult(info);
            }

        }
        // For paged results, a non-zero mLoadCount appends. Page 0 replaces the list, or shows the
        // empty view when no records came back.
        if (isByPage) {
            if (mLoadCount != 0) {
                mLogcatAdapter.addData(infos);
                logger.log("load by page ==" + mLoadCount);
            } else if (infos.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mLogcatAdapter.setData(null, isByPage);
                mSmartRefreshLayout.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mLogcatAdapter.setData(infos, isByPage);
                logger.log("load by page == the first load:" + mLoadCount);
            }
        } else {
            // Day results turn adapter grouping off and always replace the list.
            mLogcatAdapter.setGroup(false);
            if (infos.size() != 0) {
                mEmptyView.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mLogcatAdapter.setData(infos, isByPage);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mLogcatAdapter.setData(null, isByPage);
                mSmartRefreshLayout.setVisibility(View.GONE);
            }
        }
        // 列表没有数据时的样式
        if (!mLogcatAdapter.hasData()) {
            // The adapter's own contents decide visibility last and override the branches above.
            // An empty appended page therefore keeps the earlier pages visible.
            mEmptyView.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter starts and stops with the fragment's own onStart and onStop.
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ValueCallback2 is only logged. updateUI then skips the
        // newest-entry callback.
        if (activity instanceof ValueCallback2) {
            mFragmentListener = (ValueCallback2) activity;
        } else {
            logger.log(" must implement OnFragmentInteractionListener");
        }

    }

    /**
     * The visibility callbacks from the base fragment do nothing here. Loading is driven by
     * refresh, load-more and polling instead.
     */
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
