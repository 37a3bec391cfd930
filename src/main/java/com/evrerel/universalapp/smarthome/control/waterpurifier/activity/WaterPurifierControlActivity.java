/*
 * Drives the control screen of a water purifier. initView reads the device id and ControlModel
 * from the intent, looks the device up in SmartHomeDeviceManager and closes the screen if either
 * is missing. It then builds a ParameterPresenterImpl that supplies the buttons and fetches
 * parameters. The presenter reports back through ParameterView: updateData delivers parameter
 * values, ifConnect reports connection changes and onSuccess follows each control command.
 * checkDeviceIsOnline redraws the online, offline and power state from the isPowerOn and
 * tdsNoPurifier fields that updateData sets. Tapping an info item opens a dialog, starts a phone
 * call or opens an H5 page, gated by a push authorization flag fetched from the server.
 */
package com.evrerel.universalapp.smarthome.control.waterpurifier.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.control.humidifier.model.ControlButtonModel;
import com.evrerel.universalapp.smarthome.control.parameter.presenter.ParameterPresenter;
import com.evrerel.universalapp.smarthome.control.parameter.presenter.ParameterPresenterImpl;
import com.evrerel.universalapp.smarthome.control.parameter.presenter.ParameterView;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.control.waterpurifier.adapter.WaterPurifierControlAdapter;
import com.evrerel.universalapp.smarthome.control.waterpurifier.adapter.WaterPurifierControlButtonAdapter;
import com.evrerel.universalapp.smarthome.control.waterpurifier.util.WaterPurifierGridSpacingItemDecoration;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.DevicePushAuthEntity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.WaterPurifierControlParam;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.router.ActionRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 净水器
 */
public class WaterPurifierControlActivity extends ZBaseActivity implements View.OnClickListener, ParameterView {

    /**
     * Request code for AboutSensorActivity, matched in onActivityResult.
     */
    public static final int REQUEST_FROM_WATER_PURIFIER_ACTIVITY = 1;

    private List<SubInformation> subInformations;
    private ParameterPresenter presenter;
    private SmartHomeDevice mDevice;
    private RecyclerView mControlButtonRecycleView;
    private ArrayList<ControlButtonModel> buttons;
    private String mDeviceId;
    private TextView tvTdsTip;
    private TextView tvOfflineTip;//离线提示
    private TextView tvTitle;//title
    private LinearLayout offlineLayout;//点击可解决
    private ControlModel controlModel;
    private WaterPurifierControlParam waterPurifierControlParam;
    /**
     * Raw powerStatus value. It starts at "1", so the screen treats the device as on until
     * updateData reports otherwise; only "0" counts as off in checkDeviceIsOnline.
     */
    private String isPowerOn = "1";//1开，0是关
    private RecyclerView rvPurifier;
    private WaterPurifierControlAdapter adapter;
    private LinearLayout llContainer;
    private TextView tvTdsCount;
    private TextView tvTdsDetail;
    private WaterPurifierControlButtonAdapter controlButtonAdapter;
    /**
     * Last value of the configured no-purifier TDS parameter; it stays null until a parameter
     * update reports it.
     */
    private String tdsNoPurifier;
    /**
     * Null until getDevicePushAuth succeeds; only "1" lets H5 items open directly without the
     * authorization dialog.
     */
    private String isPush;

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_water_purifier;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    public static void startActivity(Context context, String deviceId, ControlModel controlModel) {
        Intent intent = new Intent(context, WaterPurifierControlActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    @Override
    public void initViewsAndEvents() {
        initView();
        // initView may call finish when the device or model is missing; this check skips initData,
        // which would use mDevice.
        if (!isFinishing()) {
            initData();
        }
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
    public void onClick(View v) {
        if (v.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (v.getId() == R.id.image_view_common_title_bar_more) {
            // The result (rename or delete) is handled in onActivityResult.
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_FROM_WATER_PURIFIER_ACTIVITY);
        } else if (v.getId() == R.id.layout_offline) {
            // controlModel is non-null here, because initView finishes the screen when it is
            // missing.
            OfflineResolutionActivity.startActivity(this, controlModel.getMakeDeviceOnline());
        } else if (v.getId() == R.id.tv_tds_tip) {
            SmarthomeDialogs.showSingleButtonDialog(this, getResources().getString(R.string.hardware_water_purifier_tip_title)
                    , getResources().getString(R.string.hardware_water_purifier_tip_content),null).show();
        }
    }

    private void initView() {
        // Order matters: the presenter must exist before getButtons is called, and the views must
        // be found before the two init methods bind them.
        mDeviceId = getIntent().getStringExtra("device.id");
        controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice == null || controlModel == null) {
            finish();
            return;
        }
        presenter = new ParameterPresenterImpl(this, mDeviceId, controlModel);
        // Expects the model to carry a water purifier parameter block; its sub-information list
        // feeds the info grid.
        waterPurifierControlParam = controlModel.getWaterPurifierControlParam();
        subInformations = waterPurifierControlParam.getSubInformations();
        buttons = presenter.getButtons();

        tvTdsTip = findViewById(R.id.tv_tds_tip);
        tvTdsCount = findViewById(R.id.tv_tds_count);
        tvTdsDetail = findViewById(R.id.tv_tds_detail);
        rvPurifier = findViewById(R.id.rv_purifier);
        tvOfflineTip = findViewById(R.id.tv_offline_tip);
        tvTitle = findViewById(R.id.text_view_common_title_bar_title);
        offlineLayout = findViewById(R.id.layout_offline);
        llContainer = findViewById(R.id.container_root);
        mControlButtonRecycleView = findViewById(R.id.rv_control_button);

        tvTdsTip.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);

        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        findViewById(R.id.image_view_common_title_bar_more).setOnClickListener(this);

        initPurifierInfo();
        initControlButton();
    }

    private void initControlButton() {
        // The detail line is made visible here only if a powerStatus button exists; updateData and
        // checkDeviceIsOnline can also make it visible.
        if (buttons != null && buttons.size() > 0) {
            //如果当前控制按钮没有powerstatus，那么还是不展示‘设备关闭状态


            for (ControlButtonModel button : buttons) {
                if ("powerStatus".equals(button.getTitle())) {
                    tvTdsDetail.setVisibility(View.VISIBLE);
                }
            }



            mControlButtonRecycleView.setVisibility(View.VISIBLE);
            controlButtonAdapter = new WaterPurifierControlButtonAdapter(buttons, mDevice);
            // The span count equals the number of buttons, so all buttons share one row; for
            // example, 3 buttons give 3 columns.
            mControlButtonRecycleView.setLayoutManager(new GridLayoutManager(this, buttons.size()));
            mControlButtonRecycleView.setAdapter(controlButtonAdapter);
            controlButtonAdapter.setOnItemClickListener(new WaterPurifierControlButtonAdapter.ButtonItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, ControlButtonModel item) {
                    // The button's title is the control key, its label is the value, and its
                    // switch type is the action name that comes back in onSuccess.
                    controlDevice(item.getTitle(), item.getLabel(), item.getSwitchType());
                }
            });
        } else {
            mControlButtonRecycleView.setVisibility(View.GONE);
        }
    }

    private void initPurifierInfo() {
        adapter = new WaterPurifierControlAdapter(subInformations, this, mDevice);
        // One column of info rows; the spacing is 2dp converted to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        int b = CommonUtil.dpToPx(this, 2.0F);
        rvPurifier.setLayoutManager(gridLayoutManager);
        rvPurifier.addItemDecoration(new WaterPurifierGridSpacingItemDecoration(2, b));
        rvPurifier.setAdapter(adapter);
        adapter.setOnItemClickListener(new WaterPurifierControlAdapter.InfoItemClickListener() {
            @Override
            public void onItemClick(String actionType, int position, SubInformation item) {
                if (item == null) {
                    return;
                }
                // These defaults serve the "refresh" path. The default listener sends the item's
                // control key and value with action "refresh", so onSuccess fetches the parameters
                // again.
                String subTitle = "";
                String okText = "";
                String button1Text = getString(R.string.hardware_got_it);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controlDevice(item.getSubInfoControlKey(), item.getSubInfoControlValue(), "refresh");
                    }
                };
                int mode = 1;
                // Phone items replace the listener so that the dialog's OK button calls the item's
                // number.
                if ("phone".equals(actionType)) {
                    okText = "拨打 " + item.getSubInfoPhone();
                    button1Text = getString(R.string.hardware_got_it);
                    mode = 3;
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callNativePhone(item.getSubInfoPhone());
                        }
                    };
                } else if ("H5".equals(actionType)) {
                    // When authorized, the page opens with no dialog. Otherwise a confirmation
                    // dialog's confirm button runs the authorization push. Both branches return,
                    // so the common dialog below is not shown.
                    if ("1".equals(isPush)) {
                        gotoH5(item);
                        return;
                    } else {
                        okText = getString(R.string.hardware_no_water_purifier_service);
                        subTitle = getString(R.string.hardware_no_water_purifier_service_tip);
                        SmarthomeDialogs.showConfirmDialog(WaterPurifierControlActivity.this, okText, subTitle, "", "", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                syncWaterPurifierAuthPush(item);
                            }
                        }).show();
                        return;
                    }
                } else if ("refresh".equals(actionType)) {
                    // The item's own tip is preferred; the generic reset tip is the fallback.
                    if (!TextUtils.isEmpty(item.getSubInfoDialogTip())) {
                        subTitle = item.getSubInfoDialogTip();
                    } else {
                        subTitle = getString(R.string.hardware_no_water_purifier_reset_tip);
                    }
                    button1Text = getString(R.string.hardware_got_it);
                    okText = getString(R.string.hardware_no_water_purifier_reset);
                    mode = 1;
                } else {
                    // Any other action type does nothing.
                    return;
                }

                SmarthomeDialogs.showHikistorCommonDialog(WaterPurifierControlActivity.this, subTitle, button1Text, okText, null, onClickListener, mode);
            }
        });
        // Item animations are turned off so the frequent notifyDataSetChanged calls from
        // updateData redraw rows without animating.
        closeDefaultAnimator(rvPurifier);
    }

    public void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void gotoH5(SubInformation item) {
        String subInfoH5 = item.getSubInfoH5();
        // An empty URL does nothing. Otherwise the ${deviceId} placeholder is filled in before the
        // router opens the URL.
        if (!TextUtils.isEmpty(subInfoH5)) {
            subInfoH5 = processDeviceId(subInfoH5, mDeviceId);
            ActionRouter.getInstance().openUrl(this, subInfoH5);
        }
    }


    private void callNativePhone(String phone) {
        // Without the permission, it asks for it and calls only if it is granted; a denial does
        // nothing. ACTION_CALL places the call directly and needs CALL_PHONE.
        if (!PermissionUtils.hasPermissions(WaterPurifierControlActivity.this, Manifest.permission.CALL_PHONE)) {
            PermissionUtils.requestPermissions(WaterPurifierControlActivity.this, new PermissionUtils.PermissionResultCallback() {
                @Override
                public void grantedState(List<String> deniedList, boolean isGranted) {
                    if (isGranted) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_CALL);
                        i.setData(Uri.parse("tel:" + phone));
                        WaterPurifierControlActivity.this.startActivity(i);
                    }
                }
            }, Manifest.permission.CALL_PHONE);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            mContext.startActivity(intent);
        }
    }


    /**
     * 下发控制参数
     *
     * @param key            控制key
     * @param value          控制value
     * @param actionTypeName 操作获取的控制方式的名字
     */
    public void controlDevice(String key, String value, String actionTypeName) {
        // The presenter reports completion through onSuccess with the same actionTypeName, which
        // decides what happens next.
        presenter.setParameter(key, value, actionTypeName);
    }

    private void initData() {
        // The first draw uses the default isPowerOn. refreshData's results arrive later in
        // updateData, and the authorization query fills isPush independently.
        checkDeviceIsOnline(mDevice.isConnected());
        setTitle(mDevice.getDesc());
        refreshData();
        getDevicePushAuth(mDeviceId);
    }


    //查询授权接口
    private void getDevicePushAuth(String deviceId) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/getDevicePushAuth").build();
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class)
                .queryDevicePushAuth(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<DevicePushAuthEntity>(observerTag) {
                    @Override
                    public void onSuccess(DevicePushAuthEntity devicePushAuthEntity, String tag) {
                        // Only resultCode 0 updates isPush; a failure keeps the previous value, so
                        // H5 items keep showing the authorization dialog.
                        if (devicePushAuthEntity.getResultCode() == 0) {
                            isPush = devicePushAuthEntity.getIsPush();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                    }
                });
    }

    //推送接口：同步净水器服务授权
    private void syncWaterPurifierAuthPush(SubInformation item) {
        // Sends the JSON body {"deviceId": id, "isPush": "1"} to grant authorization for this
        // device.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", mDeviceId);
        jsonObject.put("isPush", "1");
        ObserverTag observerTag = new ObserverTag.Builder().setTag("/espapi/cloud/json/deviceAuthPush").build();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class)
                .pushDeviceAuth(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {

                    @Override
                    public void onSuccess(SmBaseEntity data, String tag) {
                        // On success it opens the page and queries authorization again, so isPush
                        // can become "1" and the next tap opens the page directly.
                        if (data.getResultCode() == 0) {
                            gotoH5(item);
                            //成功进入H5重新查一次授权
                            getDevicePushAuth(mDeviceId);
                        } else {
                            ToastUtil2.showInfo("授权失败");
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        ToastUtil2.showInfo("授权失败");
                    }
                });
    }


    /**
     * Example: the template "page?id=${deviceId}" with device id "D1" becomes "page?id=D1".
     * Without a placeholder, or if the replacement throws, the input comes back unchanged.
     */
    private static String processDeviceId(String sceneUrl, String deviceId) {
        try {
            Pattern pattern = Pattern.compile("(\\$\\{deviceId\\})");
            Matcher matcher = pattern.matcher(sceneUrl);
            if (matcher.find()) {
                return matcher.replaceAll(deviceId);
            }
            return sceneUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sceneUrl;
    }

    private void refreshData() {
        // presenter is null only when initView finished early.
        if (presenter != null)
            presenter.fetchParameters(mDeviceId);
    }

    //这里1是开，0是关
    private void checkDeviceIsOnline(boolean isOnline) {
        // Online: the offline hints are hidden, TDS is shown and the background is green. If
        // isPowerOn is "0", the closed text and closed background replace that. Offline uses
        // INVISIBLE, so the TDS views keep their space in the layout.
        if (isOnline) {
            tvOfflineTip.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            llContainer.setBackgroundResource(R.color.hardware_control_bg_device_open_green);
            tvTdsCount.setVisibility(View.VISIBLE);
            // The detail line appears when a no-purifier value has been reported or a powerStatus
            // button exists.
            if (tdsNoPurifier != null || hasPowerStatusButton()) {
                tvTdsDetail.setVisibility(View.VISIBLE);
            }
            if ("0".equals(isPowerOn)) {
                tvTdsDetail.setText("设备已关闭");
                llContainer.setBackgroundResource(R.color.hardware_control_bg_device_closed);
            } else {
                // While the device is on, the no-purifier message takes precedence over the
                // generic device-on text.
                if (!TextUtils.isEmpty(tdsNoPurifier)) {
                    tvTdsDetail.setText(String.format(getString(R.string.hardware_no_water_purifier_tip), tdsNoPurifier));
                } else {
                    tvTdsDetail.setText("设备已开启");
                }
            }
        } else {//离线
            tvOfflineTip.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);
            llContainer.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            tvTdsCount.setVisibility(View.INVISIBLE);
            tvTdsDetail.setVisibility(View.INVISIBLE);
        }
        // Every state change ends by redrawing both grids.
        refreshAdapter();
    }

    private boolean hasPowerStatusButton() {
        if (buttons != null) {
            for (ControlButtonModel button : buttons) {
                if ("powerStatus".equals(button.getTitle())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void ifConnect(boolean isConnect) {
        // Refreshes mDevice from the manager so later isConnected checks use the current object;
        // if the lookup fails, the old object is kept.
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (smartHomeDevice != null) {
            mDevice = smartHomeDevice;
        }
        checkDeviceIsOnline(isConnect);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is started only when the device is connected, but it is always stopped in
        // onStop.
        if (mDevice.isConnected()) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onSuccess(String actionTypeName) {
        if (TextUtils.isEmpty(actionTypeName)) {
            return;
        }

        // H5 results are ignored. "refresh" and "SWITCH_TYPE_CONTROL" fetch the parameters again,
        // a clean command shows a tip toast, and any other name does nothing.
        if ("H5".equals(actionTypeName)) {
            return;
        } else if ("refresh".equals(actionTypeName) || "SWITCH_TYPE_CONTROL".equals(actionTypeName)) {
            refreshData();
        } else if ("SWITCH_TYPE_CLEAN".equals(actionTypeName)) {
            ToastUtil2.showInfo(getString(R.string.hardware_no_water_purifier_clean_tip));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned data is read only on RESULT_OK.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FROM_WATER_PURIFIER_ACTIVITY:
                // Applies the name returned by the about screen; a "delete" extra equal to
                // "delete" closes this screen.
                setTitle(data.getStringExtra("new.name"));
                String strDelete = data.getStringExtra("delete");
                //返回后是否删除设备
                if (strDelete != null && strDelete.equals("delete")) {
                    finish();
                }
                break;
        }
    }


    public void setTitle(String title) {
        // Example: a 12-character name shows as its first 10 characters plus "..."; names of 10
        // characters or fewer are unchanged.
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        tvTitle.setText(title);
    }


    @Override
    public void updateData(List<Parameter> parameters) {
        if (parameters != null && parameters.size() > 0) {
            // Each parameter is checked against the TDS parameter name, the no-purifier parameter
            // name and "powerStatus"; one parameter can match more than one check.
            for (Parameter parameter : parameters) {
                String name = parameter.getName();
                String value = parameter.getValue();
                //净水器检测百分比参数
                if (!TextUtils.isEmpty(waterPurifierControlParam.getTdsPurifierParam())
                        && waterPurifierControlParam.getTdsPurifierParam().equals(name)) {
                    tvTdsCount.setText(value);
                }
                //净水器检测百分比（反义）
                if (!TextUtils.isEmpty(waterPurifierControlParam.getTdsNoPurifierParam())
                        && waterPurifierControlParam.getTdsNoPurifierParam().equals(name)) {
                    tvTdsDetail.setVisibility(View.VISIBLE);
                    tdsNoPurifier = value;
                    tvTdsDetail.setText(
                            String.format(getString(R.string.hardware_no_water_purifier_tip), value));
                }

                //净水器状态
                if ("powerStatus".equals(name)) {
                    isPowerOn = value;
                }
            }
        }

        // The state is redrawn after isPowerOn and tdsNoPurifier change. Both adapters then get
        // the power state, and the info adapter also gets the new parameter list.
        checkDeviceIsOnline(mDevice.isConnected());
        if (adapter != null) {
            adapter.setPowerOn(isPowerOn);
            adapter.setData(parameters);
            adapter.notifyDataSetChanged();
        }

        if (controlButtonAdapter != null) {
            controlButtonAdapter.setPowerOn(isPowerOn);
            controlButtonAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Only asks both grids to redraw from the data they already hold; no new data is passed.
     */
    private void refreshAdapter() {
        if (controlButtonAdapter != null) {
            controlButtonAdapter.notifyDataSetChanged();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


}
