/*
 * Lists a socket's timers, leaving out countdown entries, and lets the user add, edit, delete or
 * toggle them. Launch helpers put the device id, type id, name and optionally an index, type and
 * control key into the intent; initData reads them and, for type 2, builds a TimingPresenter2
 * scoped to the index. The presenter loads timers and pushes them back through updateData and
 * setRefreshing from SocketTimingRuleView, while row taps from SocketTimingAdapter arrive through
 * TimingItemListener. Adding and editing open SocketTimingSetActivity; toggling sends a recomputed
 * cron straight through SmTimingManager and restarts the presenter on success.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.timing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.presenter.TimingPresenter2;
import com.evrerel.universalapp.smarthome.util.CronUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the swipe refresh listener and the adapter's item listener at
 * once.
 */
public class SocketTimingRuleListActivity extends ZBaseActivity implements View.OnClickListener,SocketTimingRuleView, SwipeRefreshLayout.OnRefreshListener,TimingItemListener{
    private static final java.lang.String DEVICE_ID = "device.id";
    private static final java.lang.String DEVICE_TYPE_ID = "device.type.id";
    private static final java.lang.String DEVICE_NAME = "device.name";
    private static final java.lang.String INDEX = "index";
    private static final java.lang.String TYPE = "type";
    private static final String CONTROL_KEY_FIELD = "control.key";
    private String mDeviceId;
    private int mDeviceTypeId;
    private String mDeviceName;
    private String mIndex;
    /**
     * Passed to the adapter and to SocketTimingSetActivity; initData uses "outletStatus" when none
     * was given.
     */
    private String mControlKey;
    /**
     * 2 scopes the screen to mIndex: the presenter, the list filter, the back result and the
     * SocketTimingSetActivity launches all depend on it. Any other value shows every non-countdown
     * timer of the device.
     */
    private int type;
    private ImageView mTitleBackIv;
    private ImageView mTitleAddIv;
    private TextView mImmediateUnity;

    private RecyclerView mRecyclerView;
    private SocketTimingAdapter adapter;

    private LinearLayout mSetTimerLl;
    private SwipeRefreshLayout mSwipeRefresh;
    private static  final java.lang.String TAG="SocketTimingActivity";
    private TimingPresenter2 mPresenter;
    public static final int REQUEST_FOR_TIMING=12000;

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_socket_timeing;
    }

    @Override
    public void initViewsAndEvents() {
        initData();
        //绑定
        findViews();
        //响应点击事件
        setUpListeners();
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
    public View getLoadingTargetView() {
        return null;
    }
    /** 跳转到该Activity */
    public static void showActivity(Activity activity, String deviceId, int deviceTypeId, String deviceName){
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_ID,deviceId);
        intent.putExtra(DEVICE_TYPE_ID,deviceTypeId);
        intent.putExtra(DEVICE_NAME,deviceName);
        activity.startActivity(intent);

    }

    /** 跳转到该Activity
     * 定时关指定index */
    public static void showActivityForResult(Activity activity, String deviceId, int deviceTypeId, String index, String deviceName,int requestCode){
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_ID,deviceId);
        intent.putExtra(INDEX,index);
        intent.putExtra(DEVICE_TYPE_ID,deviceTypeId);
        intent.putExtra(DEVICE_NAME,deviceName);
        intent.putExtra(TYPE,2);
        activity.startActivityForResult(intent,requestCode);

    }

    /** 跳转到该Activity
     * 定时关指定index，并指定type */
    public static void showActivityForResult(Activity activity, String deviceId, int deviceTypeId, String index, String deviceName,int type,int requestCode){
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_ID,deviceId);
        intent.putExtra(INDEX,index);
        intent.putExtra(DEVICE_TYPE_ID,deviceTypeId);
        intent.putExtra(DEVICE_NAME,deviceName);
        intent.putExtra(TYPE,type);
        activity.startActivityForResult(intent,requestCode);

    }

    /** 跳转到该Activity
     * 定时关指定index，指定controlKey */
    public static void showActivityForResultWithControlKey(Activity activity, String deviceId, int deviceTypeId, String index, String deviceName,int requestCode ,String controlKey){
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_ID,deviceId);
        intent.putExtra(INDEX,index);
        intent.putExtra(DEVICE_TYPE_ID,deviceTypeId);
        intent.putExtra(DEVICE_NAME,deviceName);
        intent.putExtra(CONTROL_KEY_FIELD,controlKey);
        intent.putExtra(TYPE,2);
        activity.startActivityForResult(intent,requestCode);

    }

    /** 跳转到该Activity，无index，指定controlKey */
    public static void showActivityNoIndexWithControlKey(Activity activity, String deviceId, int deviceTypeId, String deviceName,String controlKey){
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_ID,deviceId);
        intent.putExtra(DEVICE_TYPE_ID,deviceTypeId);
        intent.putExtra(DEVICE_NAME,deviceName);
        intent.putExtra(CONTROL_KEY_FIELD,controlKey);
        activity.startActivity(intent);

    }

    /** 跳转到该Activity，无index，指定controlKey */
    public static void showActivityForResultNoIndexWithControlKey(Activity activity, String deviceId, int deviceTypeId, String deviceName,int requestCode,String controlKey){
        Intent intent = new Intent(activity, SocketTimingRuleListActivity.class);
        intent.putExtra(DEVICE_ID,deviceId);
        intent.putExtra(DEVICE_TYPE_ID,deviceTypeId);
        intent.putExtra(DEVICE_NAME,deviceName);
        intent.putExtra(CONTROL_KEY_FIELD,controlKey);
        activity.startActivityForResult(intent,requestCode);

    }



    /**
     * Must run before findViews, which needs mDeviceTypeId and mControlKey for the adapter and
     * mPresenter for the first refresh.
     */
    private void initData() {
        mDeviceId = getIntent().getStringExtra(DEVICE_ID);
        mDeviceTypeId = getIntent().getIntExtra(DEVICE_TYPE_ID, 0);
        mDeviceName = getIntent().getStringExtra(DEVICE_NAME);
        mIndex = getIntent().getStringExtra(INDEX);
        type=getIntent().getIntExtra(TYPE,0);
        if (getIntent().getStringExtra(CONTROL_KEY_FIELD) != null) {
            mControlKey = getIntent().getStringExtra(CONTROL_KEY_FIELD);
        } else {
            mControlKey = "outletStatus";
        }
        // Type 2 gives the presenter the index as well.
        if(type==2) {
            mPresenter = new TimingPresenter2(mDeviceId,mIndex,this);
        }else{
            mPresenter = new TimingPresenter2(mDeviceId,this);
        }
    }

    /**
     * Creates the adapter, binds the list and then starts the first load through onRefresh.
     */
    private void findViews() {
        mTitleBackIv = (ImageView) findViewById(R.id.socket_iv_title_back);
        mTitleAddIv = (ImageView) findViewById(R.id.socket_iv_title_save);
        mImmediateUnity= (TextView) findViewById(R.id.tv_immediate_unity);
        mSetTimerLl= (LinearLayout) findViewById(R.id.linear_set_timer);
        adapter=new SocketTimingAdapter(this,this,mDeviceTypeId,mControlKey);
        mRecyclerView = (RecyclerView) findViewById(R.id.socket_time_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when they are rebound after
        // notifyDataSetChanged.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_history_infos);
        mSwipeRefresh.setOnRefreshListener(this);
        // The first load is skipped only if the spinner is already on.
        if (!mSwipeRefresh.isRefreshing()) {
            onRefresh();
        }
    }

    /** 重新加载数据 */
    private void reloadTaskList() {
        mPresenter.loadTimings();
    }


    private void setUpListeners() {
        mTitleBackIv.setOnClickListener(this);
        mTitleAddIv.setOnClickListener(this);
        mImmediateUnity.setOnClickListener(this);
        adapter.setListener(this);
    }

    /**
     * Drops every entry with schedule type 2; for a type 2 screen it also keeps only entries whose
     * first parameter's index equals mIndex, e.g. with mIndex "2" a timer whose index is "1" or
     * null is left out, and each such entry must have at least one parameter. An empty result
     * hides the list and shows the set-timer prompt, leaving the adapter's rows as they were.
     */
    @Override
    public void updateData(List<SmTimingEntity> tasks) {
        Logger2.getLogger(TAG).debug("updateData :"+tasks.size());
        List<SmTimingEntity> taskList=new ArrayList<>();
        for (SmTimingEntity taskInfo : tasks) {
                if (type == 2) {
                    if (taskInfo.getScheduleType() == 2) {
                        continue;
                    }
                    //不为null才判断index
                    if(taskInfo.getParamters().get(0).getIndex()!=null && taskInfo.getParamters().get(0).getIndex().equals(mIndex)){
                        taskList.add(taskInfo);
                    }
                } else {
                    if (taskInfo.getScheduleType() == 2) {
                        continue;
                    }
                    taskList.add(taskInfo);
                }

            }

        if (adapter != null&&taskList.size()>0) {
            mSwipeRefresh.setVisibility(View.VISIBLE);
            mSetTimerLl.setVisibility(View.GONE);
            adapter.setDatas(taskList);
            adapter.notifyDataSetChanged();
        } else {
            mSwipeRefresh.setVisibility(View.GONE);
            mSetTimerLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateDeleteUi() {

    }

    @Override
    public void onClick(View v) {
        // Back reports RESULT_OK for type 2 before closing; the add icon and the prompt text both
        // open the set screen, with the index only for type 2.
        switch (v.getId()) {
            case R.id.socket_iv_title_back:
                if(type==2){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.socket_iv_title_save:
            case R.id.tv_immediate_unity:
                if (type == 2) {
                    SocketTimingSetActivity.showActivityWithIndexAndControlKey(this, mDeviceId, mDeviceTypeId, mIndex, mDeviceName, mControlKey);
                } else {
                    SocketTimingSetActivity.showActivityWithControlKey(this, mDeviceId, mDeviceTypeId, mDeviceName, mControlKey);
                }
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Type 2 screens report RESULT_OK before closing, matching the back icon in onClick.
        if(type==2){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
         finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_socket_timeing);
        initData();
        //绑定
        findViews();
        //响应点击事件
        setUpListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Opens the set screen in edit mode for the tapped timer's id, forwarding the adapter's index
     * argument alongside mIndex for type 2.
     */
    @Override
    public void onItemClick(View v, int position, Object data,String index) {
        if(type==2){
            SocketTimingSetActivity.showActivityEditWithIndexAndControlKey(this,mDeviceId,mDeviceTypeId,mIndex,mDeviceName,((SmTimingEntity)data).getId(),index,true,mControlKey);
        }else   {
            SocketTimingSetActivity.showActivityEditWithControlKey(this,mDeviceId,mDeviceTypeId,mDeviceName,((SmTimingEntity)data).getId(),index,true,mControlKey);
        }
    }

    /**
     * Shows a bottom dialog whose click listener deletes the timer; it does nothing if the
     * presenter is missing or data is not an SmTimingEntity.
     */
    @Override
    public void onItemLongClick(View v, final int position, final Object data) {
        final Object item = data;

        CommonDialogs.showBottomDialog(this,
                null,
                getString(R.string.hardware_cancel),
                getString(R.string.hardware_socket_timing_deleting_timing),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mPresenter != null) {
                            if (item instanceof SmTimingEntity) {
                                deleteTimeTask((SmTimingEntity)item);
                            }
                        }
                    }
                },
                1
        );
    }

    private void deleteTimeTask(SmTimingEntity item) {
        mPresenter.deleteTiming(item.getId());
    }

    /**
     * Turns the spinner on and asks the presenter to start; turning it off goes through
     * setRefreshing, which the view interface exposes to the presenter.
     */
    @Override
    public void onRefresh() {
        setRefreshing(true);
        if(mPresenter != null) {
            mPresenter.onStart();
        }
    }
    /**
     * Asks the presenter to start again each time the activity becomes visible, such as on return
     * from SocketTimingSetActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }


    /**
     * Toggling sends only a new schedule, computed by CronUtil.getNextCronExpression from the
     * current one, for this timer's id, with a tag naming the timeTask path. Success restarts the
     * presenter to refresh the list; failure is only passed to the base observer.
     */
    @Override
    public void onSwitchButtonClick(View v, int position, Object data) {
        final SmTimingEntity taskInfo = (SmTimingEntity) data;
        ObserverTag observerTag=new ObserverTag.Builder()
                .setTag("espapi/cloud/json/timeTask/"+taskInfo.getId())
                .build();
        String cron=CronUtil.getNextCronExpression(taskInfo.getSchedule());
        JSONObject object=new JSONObject();
        object.put("schedule",cron);
        SmTimingManager.getInstance()
                .modifyTiming(taskInfo.getId(),object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity baseEntity, String msg) {
                        mPresenter.onStart();
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                    }
                });
    }

    /**
     * The null check covers calls that arrive before findViews has bound the layout.
     */
    @Override
    public void setRefreshing(boolean over) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(over);
        }
    }
    /**
     * Only RESULT_OK with request code 1001 is handled, and such a result must carry data with a
     * time_action extra; a create, edit or delete action reloads the list, while other actions,
     * codes and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            default:
                break;
            case Activity.RESULT_OK:
                if(requestCode==1001) {
                    String action = data.getStringExtra("time_action");
                    if (action.equals("smart_plug_action_socket_timing_create") ||
                            action.equals("smart_plug_action_socket_timing_edit") ||
                            action.equals("smart_plug_action_socket_timing_delete")) {
                        reloadTaskList();
                    }
                }
                break;
        }
    }

}
