/*
 * Shows and edits a camera's family-care push setting: an on/off switch plus a choice between
 * all-day watch and custom periods picked on an 8-cell grid of 3-hour slots. On start, getData
 * loads the status and periods from CameraWatchoutApi, and dealFamilyCareView redraws the screen
 * from them. selectModels holds the chosen periods and is shared by loading, grid selection and
 * saving. Turning the switch on first reads the camera's people-detection setting through
 * SDIotManager or SelfCameraManager, and may offer a dialog to enable it before the switch request
 * is sent. A successful switch change reloads the data, and onStop posts the period type and
 * selectModels back once data has loaded.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraFamilyCareAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFamilyCareModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraFamilyCarePeriodModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.camera.api.CameraWatchoutApi;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.ICameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述: 海看护界面
 *
 */
public class CameraFamilyCareActivity extends ZBaseActivity implements View.OnClickListener {

    //全时段(被选中)
    public static final int TYPE_ALL_PERIOD = 1;

    //自定义时间段（被选中）
    public static final int TYPE_CUSTOM_PERIOD = 2;

    /**
     * Id read from the intent extra "intent_key_src_id". It is sent with each watchout request and
     * is also used to find the camera in SDIotManager and, as a mac id, in DeviceManager.
     */
    private String deviceId;


    //海看护当前状态(false-关闭 true-开启)
    private boolean familyCareStatus = false;

    //是否已成功获取服务器数据
    private boolean dataLoaded = false;

    /**
     * The family-care switch. The code updates it only with the no-event setters, so redrawing or
     * reverting it does not call switchFamilyCarePre again.
     */
    private SwitchButton mSBtn;

    //海看护时间段描述信息--默认全时段(被选中)
    private TextView mTvCarePeriodDesc;

    //全时监控(24小时)
    private RelativeLayout mRl24;
    private ImageView mIv24;
    private TextView mTv24;

    //自定义时间段
    private RelativeLayout mRlCustom;
    private ImageView mIvCustom;
    private TextView mTvCustom;

    /**
     * Text above the grid that shows how many custom periods are chosen, or a prompt while
     * selecting. It is set by updateSelectTvContent and by the adapter listener.
     */
    private TextView mSelectTv;

    /**
     * Grid of the 8 three-hour slots built in getRealCarePeriod; it is visible only for the custom
     * period type.
     */
    private RecyclerView mSelectRv;

    /**
     * Created with no data in initViewsAndEvents. getRealCarePeriod gives it mDatas, and
     * getSelectPeriod reads its edited list back.
     */
    private CameraFamilyCareAdapter mAdapter;

    //数据源(24小时离散化后的数据)
    private ArrayList<CameraFamilyCareModel> mDatas = new ArrayList<>();

    //当前选中的类型
    private int currentType = TYPE_ALL_PERIOD;

    /**
     * Container that is shown only together with the custom period grid; it is hidden for all-day
     * watch and when the switch is off.
     */
    private LinearLayout timeLayout;

    //当前选中的海看护时间段
    private ArrayList<CameraFamilyCarePeriodModel> selectModels = new ArrayList<>();

    /**
     * 开启界面
     */
    public static void StartActivityFamilyCare(Activity context, String srcId){
        Intent intent = new Intent(context, CameraFamilyCareActivity.class);
        // The same key is read back in getBundleExtras to fill deviceId.
        intent.putExtra("intent_key_src_id", srcId);
        context.startActivity(intent);
    }


    /**
     * 处理海看护ui
     */
    private void dealFamilyCareView(ArrayList<CameraFamilyCarePeriodModel> periodModels){
        // Sets the switch to the loaded status without firing its listener, so loading never sends
        // a switch request.
        mSBtn.setCheckedImmediatelyNoEvent(familyCareStatus);

        if(familyCareStatus){
            mTvCarePeriodDesc.setVisibility(View.VISIBLE);
            mRl24.setVisibility(View.VISIBLE);
            mRlCustom.setVisibility(View.VISIBLE);
            mSelectRv.setVisibility(View.GONE);
            // A non-empty period list from the server means custom periods are in use; an empty or
            // null list means all-day watch.
            if(periodModels != null && periodModels.size() > 0){
                //自定义时间段类型
                currentType = TYPE_CUSTOM_PERIOD;
                //保留选中数据记录
                selectModels.clear();
                // Keeps a copy of the server periods so getRealCarePeriod can mark the grid, and
                // so onStop sends them back as they are if the user edits nothing.
                selectModels.addAll(periodModels);

                mTv24.setTextColor(this.getResources().getColor(R.color.black_80_transparent));
                mIv24.setVisibility(View.GONE);
                mSelectTv.setVisibility(View.VISIBLE);
                mSelectRv.setVisibility(View.VISIBLE);

                mTvCustom.setTextColor(this.getResources().getColor(R.color.brand_color2));
                mIvCustom.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.VISIBLE);
                //获取网络返回的真实段
                getRealCarePeriod();

                updateSelectTvContent();
                // Returns early so the last line of the method does not hide the time layout shown
                // above. That line runs for the all-day and switched-off cases.
                return;

            }else{
                //全时段类型
                currentType = TYPE_ALL_PERIOD;

                mTv24.setTextColor(this.getResources().getColor(R.color.brand_color2));
                mIv24.setVisibility(View.VISIBLE);
                mSelectTv.setVisibility(View.GONE);
                mSelectRv.setVisibility(View.GONE);

                mTvCustom.setTextColor(this.getResources().getColor(R.color.black_80_transparent));
                mIvCustom.setVisibility(View.GONE);
            }

        }else{
            mTvCarePeriodDesc.setVisibility(View.GONE);
            mRl24.setVisibility(View.GONE);
            mRlCustom.setVisibility(View.GONE);
            mSelectTv.setVisibility(View.GONE);
            mSelectRv.setVisibility(View.GONE);
        }
        timeLayout.setVisibility(View.GONE);

    }

    /**
     * 获取数据
     */
    private void getData(){
        // The request reads the switch status and periods for this device and the logged-in
        // account. Loading is hidden in both onNext and onError.
        showLoading("");
        CameraWatchoutApi api = ApiClient.create().createService(CameraWatchoutApi.class);
        api.getWatchoutPushSwitch(deviceId, UserInfo2.getInstance().getAccount())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CameraStatusResult>() {
                    @Override
                    public void onNext(@NonNull CameraStatusResult result) {
                        hideLoading();
                        if(result != null){
                            // Set only on a non-null result. After a failed load onStop sends
                            // nothing, so an empty screen does not overwrite the server's periods.
                            dataLoaded = true;
                            // Only a status of 1 counts as on; a null status is treated as off.
                            familyCareStatus = result.getStatus() != null ? (result.getStatus().intValue() == 1) : false;
                            dealFamilyCareView(result.getPeriods());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取网络返回的真实段
     */
    private void getRealCarePeriod(){
        // Rebuilds the grid from selectModels as 24/3 = 8 slots of 3 hours, where slot i covers
        // hours i*3 to (i+1)*3.
        mDatas.clear();
        int hour = 24;
        for (int i = 0; i < hour/3; i++) {
            CameraFamilyCarePeriodModel m = null;
            for (CameraFamilyCarePeriodModel model : selectModels) {
                // A slot belongs to the first period that wholly contains it, and a slot only
                // partly inside a period stays unmarked. For a period from 6 to 15, slots 2 (6-9),
                // 3 (9-12) and 4 (12-15) match.
                if((i * 3) >= model.getStartClock() && ((i + 1) * 3) <= model.getEndClock()){
                   m = model;
                    break;
                }
            }
            CameraFamilyCareModel cameraFamilyCareModel = new CameraFamilyCareModel();
            cameraFamilyCareModel.setValid(true);
            cameraFamilyCareModel.setStart(false);
            cameraFamilyCareModel.setEnd(false);
            cameraFamilyCareModel.setMid(false);
            if(m != null){
                cameraFamilyCareModel.setStartTime(m.getStartClock());
                cameraFamilyCareModel.setEndTime(m.getEndClock());
                // In the 6 to 15 example, slot 2 is flagged start, slot 4 end and slot 3 mid. A
                // period exactly one slot long, such as 6 to 9, is both start and end and never
                // mid.
                if((i * 3) == m.getStartClock()){
                    cameraFamilyCareModel.setStart(true);
                }
                if(((i + 1) * 3) == m.getEndClock()){
                    cameraFamilyCareModel.setEnd(true);
                }
                if((i * 3) != m.getStartClock() && ((i + 1) * 3) != m.getEndClock()){
                    cameraFamilyCareModel.setMid(true);
                }
            }else{
                // Unmarked slots carry -1 for both times, and getSelectPeriod uses that to skip
                // them.
                cameraFamilyCareModel.setStartTime(-1);
                cameraFamilyCareModel.setEndTime(-1);
            }
            cameraFamilyCareModel.setStartTimePeriod(i*3);
            cameraFamilyCareModel.setEndTimePeriod((i+1)*3);
            mDatas.add(cameraFamilyCareModel);
        }
        mAdapter.setDatas(mDatas);
    }

    /**
     * 获取选中的时间段
     */
    private void getSelectPeriod(){

        // With no adapter data the method returns at once, and selectModels keeps its previous
        // periods.
        if(mAdapter.getmDatas() == null || mAdapter.getmDatas().size() <= 0){
            return;
        }
        //重新刷新
        mDatas.clear();
        // Copies the adapter's edited slots into mDatas, so later grid rebuilds and this scan work
        // on the same list.
        mDatas.addAll(mAdapter.getmDatas());

        selectModels.clear();
        for (CameraFamilyCareModel cameraFamilyCareModel : mDatas) {

            // A slot with -1 for either time is unselected and adds no period.
            if(cameraFamilyCareModel.getStartTime() == -1 || cameraFamilyCareModel.getEndTime() == -1){
                continue;
            }
            boolean flag = false;
            // Every slot of one period carries the same start time, so periods are merged by start
            // time. Slots 2, 3 and 4, each holding 6 to 15, give one model with start 6, end 15
            // and duration 9.
            for (CameraFamilyCarePeriodModel model : selectModels) {
                if(model.getStartClock() == cameraFamilyCareModel.getStartTime()){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                CameraFamilyCarePeriodModel selectModel = new CameraFamilyCarePeriodModel();
                selectModel.setStartClock(cameraFamilyCareModel.getStartTime());
                selectModel.setEndClock(cameraFamilyCareModel.getEndTime());
                selectModel.setDuration(cameraFamilyCareModel.getEndTime() - cameraFamilyCareModel.getStartTime());
                selectModels.add(selectModel);
            }
        }
    }

    /**
     * 查询"人体检测得状态"
     * @param callback  true  开启  false-关闭
     */
    private void queryPeopleDetectionStatus(@NonNull final CommonCallback<Boolean> callback){
        //1.通过该摄像机的srcid是否存在来判断这个摄像机是新版还是旧版摄像机
        final ICameraInfo iCameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
        // A camera known to SDIotManager is read through its srcId. Otherwise the camera is looked
        // for by mac id among DeviceManager's bound devices.
        if(iCameraInfo!=null){
            // 新版摄像机
            SDIotManager.getInstance().getSettingExtends(iCameraInfo.getSrcId(), new CLCallback<Map<Integer, String>>() {
                @Override
                public void onResponse(Map<Integer, String> response) {
                    // Reads the people-detection attribute from the extended settings and reports
                    // on only when the parsed status is 1.
                    String s = response.get(SettingAttributeModel.AttributeId_PeopleDetection.getId());
                    int status = CameraStatusAttributeEntity.getStatusFromJson(s);
                    callback.onSuccess(status == 1);
                }
            });
        }else{
            //2.判断该摄像机是否存在网关设备中
            BindedDeviceModel deviceItem = DeviceManager.getInstance().findDeviceByMacId(deviceId);
            // A camera found in neither manager is reported as off, because its detection state
            // cannot be read.
            if(deviceItem != null){
                // 旧版摄像机
                SelfCameraManager.getInstance().getCameraProfile(deviceId, new CommonCallback<SelfCameraProfile>() {
                    @Override
                    public void onSuccess(SelfCameraProfile response) {
                        // If any level of the profile down to the alarm body is missing, detection
                        // is reported as off.
                        if(response != null
                                && response.getChannels() != null
                                && response.getChannels().getChannelFirstBean() != null
                                && response.getChannels().getChannelFirstBean().getAlarms() != null
                                && response.getChannels().getChannelFirstBean().getAlarms().getBody() != null ){
                            boolean b = response.getChannels().getChannelFirstBean().getAlarms().getBody().isOn();
                            callback.onSuccess(b);
                        }else{
                            callback.onSuccess(false);
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        // A profile failure is also reported as off, so the caller will offer to
                        // enable detection.
                        callback.onSuccess(false);
                    }
                });
            }else{
                //3.设备列表不存在该摄像机-无法判断是否开启了人体检测
                callback.onSuccess(false);
            }
        }
    }

    private void switchFamilyCarePre(boolean checked){

        // Only turning the switch on goes through the people-detection check; turning it off sends
        // the request at once.
        if(checked){
            //1.查询用户是否需要开启人体检测
            queryPeopleDetectionStatus(new CommonCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    // If detection is off or could not be read, a dialog is shown; if it is on,
                    // the switch request is sent directly.
                    if(!response){
                        //2.用户需要开启人体检测，弹框让用户选择
                        SmarthomeDialogs.showHikistorCommonDialog(CameraFamilyCareActivity.this,
                                CameraFamilyCareActivity.this.getString(R.string.hekanhu_family_care_dialog_title),
                                CameraFamilyCareActivity.this.getString(R.string.hardware_cancel),
                                CameraFamilyCareActivity.this.getString(R.string.hekanhu_family_care_dialog_yes),
                               v -> onCancelClick(v), v -> onConfirmClick(v), 2);
                    }else{
                        //4.直接开启海看护
                        switchFamilyCare(true);
                    }
                }

                @Override
                public void fail(String msg) {

                }

                // Cancel puts the switch back to off without an event, and no request is sent.
                private void onCancelClick(View v){
                    //退出弹框，界面的状态还原为关闭状态
                    mSBtn.setCheckedNoEvent(false);
                }

                // Confirm sends the family-care switch and the people-detection change as two
                // separate requests, and neither waits for the other.
                private void onConfirmClick(View v){
                    //确认后，界面直接开启海看护，同时弹框后让用户开启人体检测
                    switchFamilyCare(true);
                    switchPeopleDetection(true);
                }
            });
        }else{
            //关闭海看护
            switchFamilyCare(false);

        }

    }

    /**
     * 切换海看护
     */
    private void switchFamilyCare(boolean checked){
        CameraWatchoutApi api = ApiClient.create().createService(CameraWatchoutApi.class);
        // Sends 1 for on and 0 for off, for this device and account.
        api.setWatchoutPushSwitch(deviceId, UserInfo2.getInstance().getAccount(), checked ? 1 : 0)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<Result<?>>() {
            @Override
            public void onNext(@NonNull Result<?> result) {
                // On code 0 the screen is reloaded from the server. The reload redraws through
                // dealFamilyCareView and resets the period type from the returned periods.
                if(result != null && result.getCode() == 0){
                    //重新获取数据
                    getData();
                }else{
                    // On a non-zero code, a null result or an error, the switch returns to the
                    // last loaded status without an event.
                    mSBtn.setCheckedNoEvent(familyCareStatus);
                    showMsgToast(R.string.hekanhu_request_error);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mSBtn.setCheckedNoEvent(familyCareStatus);
                showMsgToast(R.string.hekanhu_request_error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 开启人体检测
     */
    private void switchPeopleDetection(boolean checked) {
        //1.通过srcId判断该摄像机是新版还是旧版
        final ICameraInfo iCameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);   // 获取iCameraInfo
        // Uses the same camera lookup order as queryPeopleDetectionStatus. A new-style camera gets
        // the status as a JSON string built by CameraStatusAttributeEntity, and a camera found in
        // neither manager gets no request.
        if (iCameraInfo != null) {
            // 新版摄像机
            String status = CameraStatusAttributeEntity.newStatus(checked).toJsonString();
            SDIotManager.getInstance().setAttributeWithCallback(this, iCameraInfo.getSrcId(), SettingAttributeModel.AttributeId_PeopleDetection.getId(), status, false, new CameraPreferenceCallback<String>() {
                @Override
                public void onSuccess(final String result) {
                    ToastUtil2.showToastText(getString(R.string.hekanhu_people_detection_already_open));
                }

                @Override
                public void fail(int code, String msg) {

                }
            });
        } else {
            //2.旧版摄像机-判断该摄像机是否存在网关
            final BindedDeviceModel deviceItem = DeviceManager.getInstance().findDeviceByMacId(deviceId);
            // The old-style camera is addressed by the bound device's own device id, not by
            // deviceId.
            if (deviceItem != null) {
                //旧版摄像机-人体检测
                SelfCameraManager.getInstance().changeCameraSetting(deviceItem.getDeviceId(), SelfCameraSettingPath.SELF_CAMERA_ALARM_BODY_SWITCH, checked, new CommonCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil2.showToastText(getString(R.string.hekanhu_people_detection_already_open));
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            }
        }
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
        if(getIntent() == null){
            finish();
        }
        // deviceId comes from the extra set by StartActivityFamilyCare.
        deviceId = getIntent().getStringExtra("intent_key_src_id");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_camera_family_care;
    }


    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void initViewsAndEvents() {
        TextView tv = findViewById(R.id.text_title_title);
        tv.setText(getString(R.string.hardware_camera_family_care));

        mSBtn = (SwitchButton) findViewById(R.id.setting_switch);
        mSBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                switchFamilyCarePre(isChecked);
            }
        });

        mTvCarePeriodDesc = findViewById(R.id.tv_family_care_period);
        mRl24 = findViewById(R.id.rl_24);
        mIv24 = findViewById(R.id.iv_24_select);
        mRlCustom = findViewById(R.id.rl_custom);

        mRl24.setOnClickListener(this);
        mRlCustom.setOnClickListener(this);

        //全时监控
        mTv24 = findViewById(R.id.tv_24_title);

        //自定义时间段
        mIvCustom = findViewById(R.id.iv_custom_select);
        mSelectTv = findViewById(R.id.tv_custom_select_desc);
        mSelectRv = findViewById(R.id.rv_select_period);
        mTvCustom = findViewById(R.id.tv_custom_title);
        timeLayout = findViewById(R.id.ll_time);

        // Starts with no data; the grid is filled only when the custom type is shown.
        mAdapter = new CameraFamilyCareAdapter(this, null);
        mAdapter.setTimeSelectListener(new CameraFamilyCareAdapter.TimeSelectListener() {
            // The adapter reports -1 when a selection is finished, which rebuilds selectModels
            // from the grid and refreshes the count text. Any other value means a selection is in
            // progress and shows the end prompt.
            @Override
            public void onTimeChanged(int type) {
                //-1：选择完成
                if(type == -1){
                    //获取选中的时间段
                    getSelectPeriod();

                    updateSelectTvContent();
                }else{
                    mSelectTv.setText(CameraFamilyCareActivity.this.getString(R.string.hardware_camera_family_care_custom_end));
                }
            }
        });

        // Eight columns match the eight 3-hour slots, so the whole day fits in one row. Scrolling
        // is turned off in both directions so the grid stays fixed inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 8){

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        mSelectRv.setLayoutManager(gridLayoutManager);
        mSelectRv.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(this, 2.0F)));
        mSelectRv.setAdapter(mAdapter);

        // Loads the status last, after all the views and the adapter exist, because the result
        // handler draws into them.
        getData();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Tapping the option that is already chosen does nothing.
        if (v.getId() == R.id.rl_24) {
            //如果已经为全时监控,直接返回
            if(currentType == TYPE_ALL_PERIOD){
                return;
            }

            // Switching to all-day leaves selectModels as they are, so onStop still sends them,
            // flagged isCustom 0.
            currentType = TYPE_ALL_PERIOD;

            mIv24.setVisibility(View.VISIBLE);
            mTv24.setTextColor(this.getResources().getColor(R.color.brand_color2));
            mIvCustom.setVisibility(View.GONE);
            mTvCustom.setTextColor(this.getResources().getColor(R.color.black_80_transparent));

            mSelectRv.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            mSelectTv.setVisibility(View.GONE);

        } else if (v.getId() == R.id.rl_custom) {
            //如果已经为自定义时间段,直接返回
            if(currentType == TYPE_CUSTOM_PERIOD){
                return;
            }

            currentType = TYPE_CUSTOM_PERIOD;

            mIvCustom.setVisibility(View.VISIBLE);
            mTvCustom.setTextColor(this.getResources().getColor(R.color.brand_color2));

            mIv24.setVisibility(View.GONE);
            mTv24.setTextColor(this.getResources().getColor(R.color.black_80_transparent));

            mSelectTv.setVisibility(View.VISIBLE);
            mSelectRv.setVisibility(View.VISIBLE);
            // After the grid is shown it is redrawn from selectModels, so periods chosen earlier
            // reappear when the user returns to custom.
            timeLayout.setVisibility(View.VISIBLE);

            //获取网络返回的真实段
            getRealCarePeriod();

            updateSelectTvContent();
        }
    }

    @Override
    public void onStop() {
        // Once the state has loaded, the period setting is saved every time the screen stops,
        // whether or not anything changed, and a result toast follows.
        super.onStop();

        // Nothing is sent until getData has returned a result.
        if(!dataLoaded){
            return;
        }

        //0：全时段，1：自定义
        int isCustom = 0;

        // isCustom follows only currentType; the periods array is built from selectModels in both
        // cases.
        if(currentType == TYPE_ALL_PERIOD){
            isCustom = 0;
        }else{
            isCustom = 1;
        }

        JSONArray jsonArray = new JSONArray();
        // Each period is sent with its startClock, endClock and duration.
        for (CameraFamilyCarePeriodModel periodModel : selectModels) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startClock", periodModel.getStartClock());
            jsonObject.put("endClock", periodModel.getEndClock());
            jsonObject.put("duration", periodModel.getDuration());
            jsonArray.add(jsonObject);
        }

        JSONObject jsonObject = new JSONObject();
        // The body holds macId (deviceId), isCustom and periods, and is posted as
        // application/json.
        jsonObject.put("macId", deviceId);
        jsonObject.put("isCustom", isCustom);
        jsonObject.put("periods", jsonArray);

        MediaType JSON = MediaType.parse("application/json");

        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toJSONString());

        CameraWatchoutApi api = ApiClient.create().createService(CameraWatchoutApi.class);
        api.setWatchoutPushPeriod(requestBody)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<CameraStatusResult>() {
            @Override
            public void onNext(@NonNull CameraStatusResult result) {
                if(result != null && result.getCode() == 0){
                    showMsgToast(R.string.hardware_set_success);
                }else{
                    showMsgToast(R.string.hekanhu_request_error);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                showMsgToast(R.string.hekanhu_request_error);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void updateSelectTvContent() {
        // With no periods chosen, the text asks the user to start selecting.
        if (selectModels.size() == 0) {
            mSelectTv.setText(getString(R.string.hardware_camera_family_care_custom_start));
            return;
        }

        int s = 0;
        for (CameraFamilyCarePeriodModel model : selectModels) {
            // The durations are summed to tell a set that covers the whole day from a partial one.
            // Periods 0 to 12 and 12 to 24 sum to 24 and use the first tip, while 6 to 15 alone
            // sums to 9 and uses the second; both tips show the period count.
            s += model.getDuration();
        }

        if (s == 24) {
            mSelectTv.setText(String.format(getString(R.string.hardware_camera_family_care_select_tip1), "" + (selectModels.size())));
        } else {
            mSelectTv.setText(String.format(getString(R.string.hardware_camera_family_care_select_tip2), "" + (selectModels.size())));
        }
    }

}
