/*
 * Shows one device's lock-opening records for a single day, fetched page by page through a
 * presenter and narrowed by unlock type on the device itself. onCreate wires the views, then
 * initData sets today's start and end as the query window, asks the presenter for the days the
 * calendar may offer, and requests page 1; the presenter answers through the LockRecordView
 * callbacks below. The fields page, startTimeStamp, endTimeStamp, currentSearchType and the record
 * list are shared by those callbacks, the pull-to-refresh handlers, the type popup and the
 * calendar. Picking a day reloads from page 1, while picking a type filters records already loaded
 * without a new request.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.lock.LockSelectType;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.LockOpenRecordAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.LockSelectTypeAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarDaysHelper;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.LockOpenRecordPresenter;
import com.evrerel.universalapp.smarthome.lock.view.LockRecordView;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.view.CameraRefreshHeader;
import com.evrerel.universalapp.util.Logger2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 锁-开锁记录
 *
 */

public class LockOpenRecordActivity extends BaseActivity implements LockRecordView,View.OnClickListener {

    /**
     * Logs which page a success callback is handling.
     */
    private Logger2 Logger = Logger2.getLogger("LockOpenRecordActivity");
    private LockOpenRecordAdapter lockOpenRecordAdapter;
    /**
     * 锁事件实体列表
     */
    private List<LockOpenRecordEntity> lockOpenRecordEntityList = new ArrayList<LockOpenRecordEntity>();

    /**
     * Popup choices built by initSelectData; the position the type adapter reports on click
     * indexes this list.
     */
    private List<LockSelectType> lockSelectTypeList = new ArrayList<LockSelectType>();

    private LockSelectTypeAdapter lockSelectTypeAdapter;

    /**
     * 显示数据列表
     */
    private RecyclerView rcy_lock_record;

    /**
     * List inside the popup that shows the unlock-type choices.
     */
    private RecyclerView rcy_select_view;
    /**
     * 显示数据刷新视图
     */
    private SmartRefreshLayout view_refresh_lock_record;

    private String deviceId;

    private LockOpenRecordPresenter lockPresenter;

    private TextView tv_lock_type,tv_lock_time;

    private RelativeLayout rl_no_data;

    /**
     * Container of the type popup; it is shown and hidden by visibility, and a tap on it closes
     * it.
     */
    private LinearLayout llPopupWindow;

    /**
     * Tracks whether llPopupWindow is visible so togglePopupWindow knows which way to switch.
     */
    private boolean isShowingPopup;

    /**
     * A page with fewer records than this marks the end of the data. The request itself sends the
     * literal "20".
     */
    private static final int MAX_NUM = 20;

    /**
     * One-based page sent to the presenter; reset to 1 on refresh or a new day, raised by
     * load-more and lowered again when a load-more fails.
     */
    private int page = 1;

    /**
     * Query window in milliseconds, converted to seconds when the request is built; starts as the
     * beginning and end of today.
     */
    private Long startTimeStamp, endTimeStamp;

    /**
     * Reused buffer of records matching the selected type, handed to the adapter while a type
     * filter is active.
     */
    private List<LockOpenRecordEntity> searchList = new ArrayList<>();

    /**
     * Unlock type being filtered on; -1 is the "all types" entry and means no filtering.
     */
    private int currentSearchType = -1;

    /**
     * Days the calendar enables, filled by the enable-day callback; while empty, showCalendar
     * refuses to open.
     */
    private List<Long> enableDays = new ArrayList<>();

    /**
     * Starts this screen for one device; the id travels as the "deviceId" extra read back in
     * initData.
     */
    public static void showActivity(Context context,String deviceId){
        Intent intent = new Intent(context,LockOpenRecordActivity.class);
        intent.putExtra("deviceId",deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_lock_open_record);
        // Views must be found before initData, which sets text and adapters on them.
        initView();
        initTitle("开锁记录");
        initData();
    }

    private void initView(){
        tv_lock_type = (TextView) findViewById(R.id.tv_lock_type);
        tv_lock_time = (TextView) findViewById(R.id.tv_lock_time);
        rcy_lock_record = (RecyclerView) findViewById(R.id.rcy_lock_record);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        llPopupWindow = (LinearLayout) findViewById(R.id.ll_popup);
        rcy_select_view = (RecyclerView) findViewById(R.id.rcy_select_view);
        view_refresh_lock_record = (SmartRefreshLayout) findViewById(R.id.view_refresh_lock_record);

        tv_lock_type.setOnClickListener(this);
        tv_lock_time.setOnClickListener(this);
        llPopupWindow.setOnClickListener(this);
    }

    private void initData(){
        deviceId = getIntent().getStringExtra("deviceId");
        initSelectData();
        tv_lock_time.setText(TimeFormatUtil.formatDateNoYear(System.currentTimeMillis()));
        initSmartRefresh();
        lockPresenter = new LockOpenRecordPresenter();
        lockPresenter.setRecordView(this);
        // The record adapter must exist before getLockOpenRecord below, because a page-1 request
        // clears the list through it.
        initLockDataAdapter();
        initLockSelectAdapter();
        // Today's window; a calendar pick later replaces it.
        startTimeStamp = CalendarDaysHelper.getDayStart(System.currentTimeMillis());
        endTimeStamp = CalendarDaysHelper.getDayEnd(System.currentTimeMillis());
        lockPresenter.loadEnableDays(deviceId);
        getLockOpenRecord(false);
    }

    private void initLockDataAdapter(){
        lockOpenRecordAdapter = new LockOpenRecordAdapter(this, lockOpenRecordEntityList, R.layout.hekanhu_item_lock_open_record);
        rcy_lock_record.setAdapter(lockOpenRecordAdapter);
        rcy_lock_record.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initLockSelectAdapter(){
        lockSelectTypeAdapter = new LockSelectTypeAdapter(this, lockSelectTypeList, R.layout.hekanhu_item_lock_open_type);
        rcy_select_view.setAdapter(lockSelectTypeAdapter);
        rcy_select_view.setLayoutManager(new LinearLayoutManager(this));
        // Choosing a type closes the popup, marks it selected in the adapter, shows its name and
        // filters the already loaded records; no request is sent.
        lockSelectTypeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, BaseHolder baseHolder, int position) {
                disMissPopupWindow();
                LockSelectType lockSelectType = lockSelectTypeList.get(position);
                lockSelectTypeAdapter.setCurrentSelectType(lockSelectType.getType());
                currentSearchType = lockSelectType.getType();
                tv_lock_type.setText(lockSelectType.getName());
                searchDataByType(lockSelectType.getType());
            }

            @Override
            public boolean onItemLongClick(View view, BaseHolder baseHolder, int position) {
                return false;
            }
        });
    }

    /**
     * Fixed choices in display order; each number is compared with a record's unlock type, and -1
     * selects everything.
     */
    private void initSelectData(){
        lockSelectTypeList.clear();
        lockSelectTypeList.add(new LockSelectType(-1, "所有类型"));
        lockSelectTypeList.add(new LockSelectType(2, "指纹开锁"));
        lockSelectTypeList.add(new LockSelectType(1, "密码开锁"));
        lockSelectTypeList.add(new LockSelectType(3, "智能卡开锁"));
        lockSelectTypeList.add(new LockSelectType(6, "临时密码开锁"));
        lockSelectTypeList.add(new LockSelectType(7, "非法尝试开锁"));
    }

    private void initSmartRefresh(){
        CameraRefreshHeader largeMessageTipsView=new CameraRefreshHeader(this);
        view_refresh_lock_record.setRefreshHeader(largeMessageTipsView);
        // Pull-down reloads the current day from page 1.
        view_refresh_lock_record.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getLockOpenRecord(false);
            }
        });

        view_refresh_lock_record.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; getLockOpenRecordError undoes it if the
                // load fails.
                page++;
                getLockOpenRecord(true);
            }
        });
    }

    /**
     * Requests one page for the current window. false means a fresh load: page returns to 1 and
     * the shown list is emptied first; true keeps the page set by load-more.
     */
    private void getLockOpenRecord(boolean showTip){
        if (showTip==false){
            page = 1;
            lockOpenRecordEntityList.clear();
            lockOpenRecordAdapter.setData(lockOpenRecordEntityList);
        }
        // Times go out in whole seconds: a start of 1,700,000,000,000 ms is sent as "1700000000".
        lockPresenter.loadOpenRecords(deviceId, page+"", "20", startTimeStamp/1000 +"", endTimeStamp/1000 +"");
    }

    /**
     * Called when a page fails. Stepping back means the next load-more asks for the same page
     * again: a failed page 3 leaves page at 2, so the next pull requests 3. Both indicators are
     * stopped since either could have started the request.
     */
    @Override
    public void getLockOpenRecordError() {
        if (page > 1){
            page--;
        }
        view_refresh_lock_record.finishLoadMore();
        view_refresh_lock_record.finishRefresh();
    }

    /**
     * Page 1 replaces the list and re-enables load-more; later pages are appended through the
     * adapter. With a type filter active, the list is filtered again so new records respect it.
     */
    @Override
    public void getLockOpenRecordSuccess(List<LockOpenRecordEntity> recordEntities) {
        if (recordEntities!=null && recordEntities.size() > 0){
            rl_no_data.setVisibility(View.GONE);
            if (page == 1){
                Logger.debug("当前页为1，需要清空之前的数据");
                // The field now refers to the list passed in, so later filtering and appends act
                // on that list.
                lockOpenRecordEntityList = recordEntities;
                lockOpenRecordAdapter.setData(lockOpenRecordEntityList);
                view_refresh_lock_record.finishRefresh();
                view_refresh_lock_record.setNoMoreData(false);
            }else{
                Logger.debug("当前页为"+page+"，属于加载更多数据");
                lockOpenRecordAdapter.loadMoreData(recordEntities);
            }

            if (currentSearchType!=-1){
                // Later pages are added to the unfiltered list here so searchDataByType filters
                // over every loaded page.
                if (page!=1){
                    lockOpenRecordEntityList.addAll(recordEntities);
                }
                searchDataByType(currentSearchType);
            }

            // A short page ends paging: 13 records shows no-more-data, while exactly 20 leaves
            // load-more open.
            if (recordEntities.size() < MAX_NUM){
                view_refresh_lock_record.finishLoadMoreWithNoMoreData();
            }else{
                view_refresh_lock_record.finishLoadMore();
            }
        }else{
            // A null or empty page ends paging; the no-data view appears only for page 1, so an
            // empty later page keeps earlier records on screen.
            view_refresh_lock_record.finishLoadMoreWithNoMoreData();
            view_refresh_lock_record.finishRefresh();
            if (page == 1){
                rl_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns the presenter's value into the list of days the calendar enables.
     */
    @Override
    public void getLockRecordEnableDay(int day) {
        enableDays = CalendarDaysHelper.parseEnableDays(day);
    }

    /**
     * 根据类型搜索数据
     */
    private void searchDataByType(int type){
        // With nothing loaded, filtering leaves the display and the no-data view as they are.
        if (lockOpenRecordEntityList.size()==0)
            return;
        // -1 restores the full list.
        if (type == -1){
            if (lockOpenRecordEntityList.size()==0){
                rl_no_data.setVisibility(View.VISIBLE);
            }else{
                rl_no_data.setVisibility(View.GONE);
            }
            lockOpenRecordAdapter.setData(lockOpenRecordEntityList);
        }else{
            // Other types copy matching records into searchList, cleared first so an earlier
            // filter does not linger.
            searchList.clear();
            for (LockOpenRecordEntity lockOpenRecordEntity : lockOpenRecordEntityList){
                if (lockOpenRecordEntity.getData().getUnlock_type() == type){
                    searchList.add(lockOpenRecordEntity);
                }
            }

            // The no-data view follows the filtered result, so a day with records but none of this
            // type still shows it.
            if (searchList.size()==0){
                rl_no_data.setVisibility(View.VISIBLE);
            }else{
                rl_no_data.setVisibility(View.GONE);
            }
            lockOpenRecordAdapter.setData(searchList);
        }
    }

    private void disMissPopupWindow(){
        llPopupWindow.setVisibility(View.GONE);
        isShowingPopup = false;
    }

    private void showSelectionWindow(){
        llPopupWindow.setVisibility(View.VISIBLE);
        isShowingPopup = true;
    }

    /**
     * 日历显示
     */
    private void showCalendar(){
        // Until the enable-day callback fills enableDays, a toast asks the user to wait instead of
        // opening the calendar.
        if (enableDays.size()==0){
            showToast("正在初始化日历，请稍候");
            return;
        }
        // Marked and unmarked days load the same way: the window starts at the picked calendar
        // time and ends 86,400,000 ms (24 × 60 × 60 × 1000) later, then page 1 is requested.
        CalendarManager.getInstance().bind(this)
                .setEnableDays(enableDays)
                .show(new CalendarView.OnDayClickListener() {
                    @Override
                    public void onDayClick(Calendar day) {
                        CalendarManager.getInstance().dismiss();
                        startTimeStamp = day.getTimeInMillis();
                        tv_lock_time.setText(TimeFormatUtil.formatDateNoYear(startTimeStamp));
                        endTimeStamp = startTimeStamp + 24*60*60*1000;
                        getLockOpenRecord(false);
                        // Clears a no-more-data state left by an earlier short page, so load-more
                        // works for the new day.
                        view_refresh_lock_record.setNoMoreData(false);
                    }

                    @Override
                    public void onDayNotMarkClick(Calendar day) {
                        Logger.debug("no mark day click");
                        CalendarManager.getInstance().dismiss();
                        startTimeStamp = day.getTimeInMillis();
                        tv_lock_time.setText(TimeFormatUtil.formatDateNoYear(startTimeStamp));
                        endTimeStamp = startTimeStamp + 24*60*60*1000;
                        getLockOpenRecord(false);
                        view_refresh_lock_record.setNoMoreData(false);
                    }

                    @Override
                    public void onLeftButtonClick(Calendar day) {

                    }

                    @Override
                    public void onRightButtonClick(Calendar day) {

                    }
                });
    }

    private void togglePopupWindow(){
        if (isShowingPopup){
            disMissPopupWindow();
        }else{
            showSelectionWindow();
        }
    }

    @Override
    public void showLoadingView(String message) {
        showLoading(message);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showToastError(Throwable message) {
        showRequestErrorToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter that initData gave this activity as its view.
        if (lockPresenter!=null)
            lockPresenter.release();
    }

    /**
     * Type label toggles the popup, time label opens the calendar, and the popup background closes
     * the popup.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_lock_type){
            togglePopupWindow();
        }else if (v.getId() == R.id.tv_lock_time){
            showCalendar();
        }else if (v.getId() == R.id.ll_popup){
            disMissPopupWindow();
        }
    }
}
