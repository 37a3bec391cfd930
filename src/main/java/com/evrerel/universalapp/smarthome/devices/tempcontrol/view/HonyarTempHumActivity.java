/*
 * Shows a temperature and humidity device whose layout comes from a serialized ControlModel passed
 * in the launching Intent. When that model is present, a HumTempPresenter is built from the id,
 * type and model. The presenter's initial list of function group buttons fills a vertical
 * RecyclerView through HumTempAdapter. Later the presenter calls updateData, which redraws the
 * header (battery, status text, gradient background) and hands the adapter a fresh copy of the
 * button list together with the online flag. The more button opens AboutSensorActivity, whose
 * result either closes the page or renames it.
 */
package com.evrerel.universalapp.smarthome.devices.tempcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.BatteryView;
import com.evrerel.universalapp.smarthome.devices.humtemp.view.HumTempAdapter;
import com.evrerel.universalapp.smarthome.devices.humtemp.view.HumTempView;
import com.evrerel.universalapp.smarthome.humtemp.presenter.HumTempPresenter;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Pm25HumTempAirControlParam;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;

/**
 * 温湿度控制器页面
 */
public class HonyarTempHumActivity extends ZBaseActivity implements HumTempView, View.OnClickListener {

    private String mDeviceId;
    private int mDeviceTypeId;
    private ControlModel mControlModel;

    private LinearLayout offlineLayout;//离线的布局
    private ImageView mBack;
    private ImageView mMore;//更多
    private TextView mTitle;

    private BatteryView mBatteryView;
    private TextView mBatteryLevel;
    private RelativeLayout mRlBattery;
    private TextView mDeviceStatus;
    private RelativeLayout mHeader;

    private RecyclerView recyclerView;
    private HumTempAdapter adapter;
    private HumTempPresenter mPresenter;
    private ArrayList<AirConditionerFunctionGroupButton> functionGroupButtons;

    /**
     * Without a ControlModel neither the adapter nor the presenter is created, so the list stays
     * empty and no presenter exists to send updates.
     */
    private void initData() {
        if(mControlModel !=null){
            adapter = new HumTempAdapter(HonyarTempHumActivity.this);
            mPresenter = new HumTempPresenter(this,mDeviceId,mDeviceTypeId,mControlModel);
            //解析数据
            if(mPresenter.getPm25Param()!=null && mPresenter.getPm25Param().getFunctionGroupButtons()!=null && mPresenter.getPm25Param().getFunctionGroupButtons().size()>0){
                // ArrayList.clone is shallow. The adapter gets its own list, so adding, removing
                // or reordering in it leaves the presenter's list untouched, but the button
                // objects themselves are shared.
                ArrayList<AirConditionerFunctionGroupButton> functionGroupButtons = (ArrayList<AirConditionerFunctionGroupButton>)mPresenter.getPm25Param().getFunctionGroupButtons().clone();//复制一份，避免adapter修改原始数据
                // The first fill treats the device as online; updateData later passes the real
                // state.
                adapter.setDate(functionGroupButtons,true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // The RecyclerView is configured only when the initial list is non-empty.
                // Otherwise it gets no layout manager, adapter or decoration here.
                recyclerView.setLayoutManager(layoutManager);
                // The spacing value of 5.0 dp goes through DensityUtil.dp2px, and the decoration
                // is drawn in the transparent colour resource.
                DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this,1, DensityUtil.dp2px(this,5.0f),R.color.hardware_transparent_color,0);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(mDividerItemDecoration);
            }
        }
    }

    private void initViews() {
        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mMore = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        offlineLayout = (LinearLayout) findViewById(R.id.layout_offline);
        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mHeader = (RelativeLayout) findViewById(R.id.rl_air_header);
        mBatteryView = (BatteryView) findViewById(R.id.bv_battery);
        mBatteryLevel = (TextView) findViewById(R.id.tv_battery);
        mRlBattery = (RelativeLayout) findViewById(R.id.rl_battery);
        mDeviceStatus = (TextView) findViewById(R.id.tv_air_header_status);
        recyclerView = (RecyclerView) findViewById(R.id.humtemp_container);
        offlineLayout.setOnClickListener(this);


    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_honyar_temphum_detector;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        if (getIntent() != null) {
            mDeviceId = getIntent().getStringExtra("device.id");
            mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
            // A null model is accepted here; it makes initData skip all of its setup.
            mControlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
            initViews();
            initData();

        } else {
            finish();
        }
    }
    public static void startActivity(Context context, String deviceId, int deviceType, ControlModel controlModel) {
        Intent intent = new Intent(context, HonyarTempHumActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceType);
        intent.putExtra("device.control.mode",controlModel);
        context.startActivity(intent);
    }

    @Override
    public void updateTitle(String deviceName) {
        mTitle.setText(deviceName);
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (v.getId() == R.id.image_view_common_title_bar_more) {//跳转详情页
            // 30793 is the request code; onActivityResult only reacts to results that carry the
            // same value.
            AboutSensorActivity.startActivityForResult(this, mDeviceId, 30793);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (30793 == requestCode && RESULT_OK == resultCode) {
            // A deletion closes the page; otherwise the title takes new.name. Results other than
            // RESULT_OK are ignored.
            String result = data.getStringExtra("delete");
            if (result != null && ("delete").equals(result)) finish();
            else updateTitle(data.getStringExtra("new.name"));

        }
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
    public void updateData(boolean isOnline, Pm25HumTempAirControlParam pm25HumTempAirControlParam) {
        // An update with a null or empty button list is ignored entirely, leaving the header and
        // the list as they were. This check also guarantees that updateHeaderView can read element
        // 0.
        if(pm25HumTempAirControlParam.getFunctionGroupButtons()!=null && pm25HumTempAirControlParam.getFunctionGroupButtons().size()>0){
            updateHeaderView(isOnline,pm25HumTempAirControlParam);
            ArrayList<AirConditionerFunctionGroupButton> functionGroupButtons = (ArrayList<AirConditionerFunctionGroupButton>)pm25HumTempAirControlParam.getFunctionGroupButtons().clone();//复制一份，避免adapter修改原始数据
            adapter.setDate(functionGroupButtons,isOnline);
        }

    }

    private void updateHeaderView(boolean isOnline,Pm25HumTempAirControlParam pm25HumTempAirControlParam) {
        AirConditionerFunctionGroupButton functionGroupButton = pm25HumTempAirControlParam.getFunctionGroupButtons().get(0);//至少有一个
        if(!TextUtils.isEmpty(pm25HumTempAirControlParam.getEnergyCountKey())){
            mRlBattery.setVisibility(View.VISIBLE);
            if(isOnline){
                // The energy value is a numeric string: for example, "85" draws an 85 level and
                // shows "85%". A non-numeric string makes Integer.parseInt throw
                // NumberFormatException. Offline, the drawn level drops to 0 while the text still
                // shows the value.
                mBatteryView.setPower(Integer.parseInt(pm25HumTempAirControlParam.getEnergyCountKey()));
                mBatteryLevel.setText(pm25HumTempAirControlParam.getEnergyCountKey()+"%");
            }else {
                mBatteryView.setPower(0);
                mBatteryLevel.setText(pm25HumTempAirControlParam.getEnergyCountKey()+"%");
            }

        }else {
            // The whole battery row is hidden when the device reports no energy value.
            mRlBattery.setVisibility(View.GONE);
        }
        mDeviceStatus.setText(isOnline ? R.string.hardware_device_already_on:R.string.hardware_device_already_offline);

        // Each colour setting is a comma-separated pair: first the top, then the bottom of the
        // gradient, each in a form Color.parseColor accepts, such as "#RRGGBB". Only the pair
        // matching the online flag is used, and if that pair is empty the header keeps its
        // previous background. Fewer than two entries throws ArrayIndexOutOfBoundsException, and
        // an unparseable colour throws IllegalArgumentException.
        if(!TextUtils.isEmpty(pm25HumTempAirControlParam.getOnlineColorTemp()) && isOnline){
            String[] onlineColor = pm25HumTempAirControlParam.getOnlineColorTemp().split(",");
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {Color.parseColor(onlineColor[0]), Color.parseColor(onlineColor[1])});
            mHeader.setBackground(gd);
        }
        if(!TextUtils.isEmpty(pm25HumTempAirControlParam.getOfflineColorTemp()) && !isOnline){
            String[] offlineColor = pm25HumTempAirControlParam.getOfflineColorTemp().split(",");
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {Color.parseColor(offlineColor[0]), Color.parseColor(offlineColor[1])});
            mHeader.setBackground(gd);
        }
    }
}
