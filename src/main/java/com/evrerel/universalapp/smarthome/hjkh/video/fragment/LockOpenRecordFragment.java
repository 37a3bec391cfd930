/*
 * Shows today's lock opening records for the device of the hosting VideoPlayActivity as a paged,
 * pull-to-refresh list, along with a first-time hint image. initData builds the presenter and
 * adapter, sets the day's start and end timestamps and loads page 1. The presenter reports back
 * through getLockOpenRecordSuccess or getLockOpenRecordError, which update the list, the empty
 * view and the refresh layout. The page counter is shared: refresh resets it to 1, load-more
 * increments it before the request, and an error rolls it back. Tapping any record or the "load
 * more" text opens the full record screen.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.LockOpenRecordPresenter;
import com.evrerel.universalapp.smarthome.lock.view.LockRecordView;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.LockOpenRecordActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.LockOpenRecordAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarDaysHelper;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.view.CameraRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LockOpenRecordFragment extends BaseFragment implements View.OnClickListener, LockRecordView {
    private LinearLayout ll_no_data;
    private RecyclerView rcy_lock_record;
    private LockOpenRecordAdapter lockOpenRecordAdapter;
    private TextView tv_load_more;
    private SmartRefreshLayout view_refresh_lock_record;
    private LockOpenRecordPresenter lockPresenter;
    /**
     * Backs the adapter; a page-1 result replaces this reference with the returned list, and later
     * pages are appended to it.
     */
    private List<LockOpenRecordEntity> lockOpenRecordEntityList = new ArrayList<>();
    /**
     * One-based page number; page 1 decides whether results replace or extend the list.
     */
    private int page = 1;
    /**
     * Page size sent with each request; a page shorter than this means no more data.
     */
    private static final int MAX_NUM = 20;
    /**
     * Millisecond bounds of the current day, converted to seconds when sent.
     */
    private Long startTimeStamp;
    private Long endTimeStamp;
    private ImageView ivUnlockHint;
    private PreferenceStore sharedPreferencesHelper;
    private String deviceId;

    /**
     * A fresh load resets page to 1 and clears the list at once, before the response arrives. All
     * values are sent as strings and the timestamps are divided by 1000; for example, 5000 ms
     * becomes "5", and page 2 goes out as "2" with size "20".
     */
    private void getLockOpenRecord(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            lockOpenRecordEntityList.clear();
            lockOpenRecordAdapter.setData(lockOpenRecordEntityList);
        }
        lockPresenter.loadOpenRecords(deviceId, page + "", MAX_NUM + "",
                startTimeStamp / 1000 + "",
                endTimeStamp / 1000 + "");
    }

    /**
     * deviceId requires the host to be a VideoPlayActivity.
     */
    private void initData() {
        deviceId = ((VideoPlayActivity) getActivity()).getDeviceId_2();
        initSmartRefresh();
        lockPresenter = new LockOpenRecordPresenter();
        lockPresenter.setRecordView(this);
        // The adapter must exist before getLockOpenRecord(false), which calls setData on it.
        initLockDataAdapter();
        // The timestamps must be set before the first request, because getLockOpenRecord unboxes
        // them.
        startTimeStamp = CalendarDaysHelper.getStartOfDay(System.currentTimeMillis());
        endTimeStamp = CalendarDaysHelper.getEndOfDay(System.currentTimeMillis());
        getLockOpenRecord(false);
    }

    private void initLockDataAdapter() {
        lockOpenRecordAdapter = new LockOpenRecordAdapter(getContext(), lockOpenRecordEntityList, R.layout.hekanhu_item_lock_open_record_card);
        rcy_lock_record.setAdapter(lockOpenRecordAdapter);
        rcy_lock_record.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every item opens the full record list, whatever its position.
        lockOpenRecordAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, BaseHolder baseViewHolder, int position) {
                //  进入门锁开门记录列表
                LockOpenRecordActivity.showActivity(getActivity(), deviceId);
            }

            @Override
            public boolean onItemLongClick(View view, BaseHolder baseViewHolder, int position) {
                return false;
            }
        });
    }

    private void initSmartRefresh() {
        CameraRefreshHeader refreshHeader = new CameraRefreshHeader(getContext());
        view_refresh_lock_record.setRefreshHeader(refreshHeader);

        view_refresh_lock_record.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLockOpenRecord(false);
            }
        });
        view_refresh_lock_record.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented before the request; getLockOpenRecordError undoes it if the
                // request fails.
                page++;
                getLockOpenRecord(true);
            }
        });
    }

    private void initView(View view) {
        ll_no_data = view.findViewById(R.id.ll_no_data);
        tv_load_more = view.findViewById(R.id.tv_load_more);
        rcy_lock_record = view.findViewById(R.id.rcy_lock_record);
        view_refresh_lock_record = view.findViewById(R.id.view_refresh_lock_record);
        ivUnlockHint = view.findViewById(R.id.iv_unlock_hint);
        tv_load_more.setOnClickListener(this);

        sharedPreferencesHelper = new PreferenceStore(getContext(), "sp_name_app");
        // The hint shows while the stored flag is missing (default TRUE) or TRUE.
        ivUnlockHint.setVisibility(sharedPreferencesHelper.get("key_first_click_unlock", Boolean.TRUE).equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);
        ivUnlockHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferencesHelper.put("key_first_click_unlock", Boolean.FALSE);
                ivUnlockHint.setVisibility(View.GONE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_open_record, container, false);
        initView(view);
        initData();
        // The flag is cleared after initView has already read it, so the hint shows in this first
        // view but is hidden the next time onHiddenChanged(false) runs.
        sharedPreferencesHelper.put("key_first_click_unlock", Boolean.FALSE);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reads the flag again each time the fragment is shown, so a dismissed hint stays
            // hidden.
            ivUnlockHint.setVisibility(sharedPreferencesHelper.get("key_first_click_unlock", Boolean.TRUE).equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_load_more:
                //查看全部开门记录
                LockOpenRecordActivity.showActivity(getContext(), deviceId);
                break;
        }
    }

    /**
     * These presenter callbacks are no-ops here, so loading, error toasts and the enabled-day
     * count are ignored.
     */
    @Override
    public void showLoadingView(String msg) {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showToastError(Throwable e) {

    }

    @Override
    public void getLockRecordEnableDay(int enableDataDay) {

    }

    @Override
    public void getLockOpenRecordSuccess(List<LockOpenRecordEntity> datas) {
        // An empty or null result ends both loading states and blocks further load-more. The empty
        // view is shown only for page 1, and page is not rolled back.
        if (datas == null || datas.size() <= 0) {
            view_refresh_lock_record.finishLoadMoreWithNoMoreData();
            view_refresh_lock_record.finishRefresh();
            if (page == 1) {
                ll_no_data.setVisibility(View.VISIBLE);
            }
            return;
        }
        ll_no_data.setVisibility(View.GONE);
        if (page == 1) {
            // Keeps the presenter's list as the backing list, so later pages append to it.
            this.lockOpenRecordEntityList = datas;
            lockOpenRecordAdapter.setData(lockOpenRecordEntityList);
            view_refresh_lock_record.finishRefresh();
        } else {
            this.lockOpenRecordEntityList.addAll(datas);
            lockOpenRecordAdapter.loadMoreData(datas);
        }
        // For example, 20 results leave load-more enabled, while 7 results mark the end of the
        // data.
        if (datas.size() < MAX_NUM) {
            view_refresh_lock_record.finishLoadMoreWithNoMoreData();
        } else {
            view_refresh_lock_record.finishLoadMore();
        }
    }

    @Override
    public void getLockOpenRecordError() {
        // Rolling back the increment makes the next load-more ask for the same page again; page 1
        // is never reduced below 1.
        if (page > 1) {
            page--;
        }
        view_refresh_lock_record.finishLoadMore();
        view_refresh_lock_record.finishRefresh();
    }
}
