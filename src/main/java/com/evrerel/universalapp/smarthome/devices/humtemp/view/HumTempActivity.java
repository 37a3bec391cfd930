/*
 * Shows the detail screen for a humidity and temperature sensor. initViewsAndEvents reads the
 * device id, type id and a serialized ControlModel from the launching Intent, binds the views,
 * then builds a HumTempPresenter and a HumTempAdapter. The presenter's list of function group
 * buttons is split so that the first entry fills the header and the remaining entries fill the
 * RecyclerView. Later readings arrive through the HumTempView callbacks updateData and
 * updateTitle. The more button opens AboutSensorActivity for a result, which either closes this
 * screen or renames its title.
 */
package com.evrerel.universalapp.smarthome.devices.humtemp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.humtemp.presenter.HumTempPresenter;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Pm25HumTempAirControlParam;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.BatteryView;
import com.evrerel.universalapp.smarthome.view.DividerItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;

/**
 * 温湿度传感器界面
 */
public class HumTempActivity extends ZBaseActivity implements HumTempView, View.OnClickListener {

    /**
     * Passed to AboutSensorActivity and matched again in onActivityResult, so both uses must stay
     * in step.
     */
    public final static int REQUEST_CODE_DETAIL = 0x7849;

    private TextView mTitle;
    private ImageView mBack;
    private ImageView mMore;

    private RelativeLayout mHeader;
    private TextView mHeaderName;
    private TextView mHeaderUnit;
    private TextView mHeaderValue;

    private RelativeLayout mRlBattery;
    private BatteryView mBatteryView;
    private TextView mBatteryLevel;
    private TextView mDeviceStatus;

    /**
     * These three fields are filled from Intent extras in initViewsAndEvents; a null mControlModel
     * makes initData build neither the presenter nor the adapter.
     */
    private String mDeviceId;
    private int mDeviceTypeId;
    private ControlModel mControlModel;

    private HumTempPresenter mPresenter;
    private HumTempAdapter adapter;
    private ArrayList<AirConditionerFunctionGroupButton> functionGroupButtons;

    private RecyclerView recyclerView;


    /**
     * Must run after initViews, because it configures recyclerView. The list is only wired up when
     * the presenter's parameter has at least one button, and rows first show as online until
     * updateData supplies the real state. The header is not filled here; that waits for the first
     * updateData.
     */
    private void initData() {
        if (mControlModel != null) {

            adapter = new HumTempAdapter(this);
            mPresenter = new HumTempPresenter(this, mDeviceId, mDeviceTypeId, mControlModel);

            if (mPresenter.getPm25Param() != null && mPresenter.getPm25Param().getFunctionGroupButtons() != null &&
                    mPresenter.getPm25Param().getFunctionGroupButtons().size() > 0) {
                // the first button is shown in the header, the rest in the list
                ArrayList<AirConditionerFunctionGroupButton> list = (ArrayList<AirConditionerFunctionGroupButton>) mPresenter.getPm25Param().getFunctionGroupButtons().clone();
                // The clone is a shallow ArrayList copy, so removing index 0 leaves the
                // presenter's own list intact. For example, buttons A, B, C give a list of B and
                // C.
                list.remove(0);
                adapter.setDate(list,true);

                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The divider height of 10 dp is converted to pixels for the current screen
                // density.
                DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this,1,DensityUtil.dp2px(this,10),R.color.sm_gray_f4,0);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
        }
    }

    /**
     * Caches every view used later and attaches the click listener to the back and more buttons;
     * the other methods assume these fields are set.
     */
    private void initViews() {
        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mMore = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);

        mHeader = (RelativeLayout) findViewById(R.id.rl_air_header);
        mHeaderName = (TextView) findViewById(R.id.tv_header_name);
        mHeaderUnit = (TextView) findViewById(R.id.tv_deader_unit);
        mBatteryView = (BatteryView) findViewById(R.id.bv_battery);
        mBatteryLevel = (TextView) findViewById(R.id.tv_battery);
        mHeaderValue = (TextView) findViewById(R.id.tv_air_header_pm_value);
        mRlBattery = (RelativeLayout) findViewById(R.id.rl_battery);
        recyclerView = findViewById(R.id.humtemp_container);
        mDeviceStatus = (TextView) findViewById(R.id.tv_air_header_status);
    }

    /**
     * The extra keys must match the ones read in initViewsAndEvents. The ControlModel travels as a
     * Serializable extra.
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId, ControlModel mControlModel) {
        Intent intent = new Intent(context,
                HumTempActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", mControlModel);
        context.startActivity(intent);
    }

    /**
     * The caller guarantees a non-empty button list, since entry 0 is read without a check. Header
     * label, unit, value and status are only overwritten when the new text is non-empty, so
     * earlier text stays otherwise.
     */
    private void updateHeaderView(boolean isOnline, Pm25HumTempAirControlParam pm25HumTempAirControlParam) {
        AirConditionerFunctionGroupButton header = pm25HumTempAirControlParam.getFunctionGroupButtons().get(0);
        if (!TextUtils.isEmpty(pm25HumTempAirControlParam.getEnergyCountKey())) {
            mRlBattery.setVisibility(View.VISIBLE);
            if (isOnline) {
                // The energy string is read as a percentage, so "80" sets the battery graphic to
                // 80 and the label to "80%".
                mBatteryView.setPower(Integer.parseInt(pm25HumTempAirControlParam.getEnergyCountKey()));
                mBatteryLevel.setText(pm25HumTempAirControlParam.getEnergyCountKey() + "%");
            } else {
                // When offline the battery graphic drops to zero, but the last reported percentage
                // text is still shown.
                mBatteryView.setPower(0);
                mBatteryLevel.setText(pm25HumTempAirControlParam.getEnergyCountKey() + "%");
            }
        } else {
            mRlBattery.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pm25HumTempAirControlParam.getMainDataDesc())) {
            if (isOnline) {
                mDeviceStatus.setText(pm25HumTempAirControlParam.getMainDataDesc());
            } else {
                // The offline message appears only when a main data description exists; otherwise
                // the status text is left as it was.
                mDeviceStatus.setText(R.string.hardware_device_already_offline);
            }
        }
        if (!TextUtils.isEmpty(header.getLabel())) {
            mHeaderName.setText(header.getLabel());
        }
        if (!TextUtils.isEmpty(header.getUnit())) {
            mHeaderUnit.setText(header.getUnit());
        }
        if (!TextUtils.isEmpty(header.getValue())) {
            mHeaderValue.setText(header.getValue());
        }
        if (!TextUtils.isEmpty(pm25HumTempAirControlParam.getOnlineColorTemp()) && isOnline) {
            // Expects at least two comma-separated colour strings that Color.parseColor accepts,
            // such as "#FF0000,#0000FF", which paints red at the top fading to blue at the bottom.
            // Entries after the second are ignored.
            String[] colorArray = pm25HumTempAirControlParam.getOnlineColorTemp().split(",");
            int[] colors = {Color.parseColor(colorArray[0]), Color.parseColor(colorArray[1])};

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            mHeader.setBackground(gradientDrawable);
        }
        // Only one of the two gradient branches can run for a given isOnline. If the matching
        // colour string is empty, the previous background stays.
        if (!TextUtils.isEmpty(pm25HumTempAirControlParam.getOfflineColorTemp()) && !isOnline) {
            String[] colorArray = pm25HumTempAirControlParam.getOfflineColorTemp().split(",");
            int[] colors = {Color.parseColor(colorArray[0]), Color.parseColor(colorArray[1])};

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            mHeader.setBackground(gradientDrawable);
        }

    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {

        return R.layout.hardware_activity_humtemp_detector;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * The type id defaults to 0 when the extra is absent, and finishing early on a null Intent
     * skips all view setup.
     */
    @Override
    public void initViewsAndEvents() {
        if (getIntent() != null) {
            mDeviceId = getIntent().getStringExtra("device.id");
            mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
            mControlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        } else {
            finish();
            return;
        }
        initViews();
        initData();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the sensor detail screen is handled; any other result is
        // ignored.
        if (REQUEST_CODE_DETAIL == requestCode && RESULT_OK == resultCode) {
            String s = data.getStringExtra("delete");
            // A "delete" extra means the device was removed, so this screen closes. Any other OK
            // result is taken as a rename carrying "new.name".
            if (s != null && "delete".equals(s)) {
                finish();
            } else {
                String newName = data.getStringExtra("new.name");
                updateTitle(newName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (view.getId() == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_CODE_DETAIL);
        }
    }

    @Override
    public void updateData(boolean isOnline, Pm25HumTempAirControlParam param) {

        if (param.getFunctionGroupButtons() != null && param.getFunctionGroupButtons().size() > 0) {
            updateHeaderView(isOnline, param);
            ArrayList<AirConditionerFunctionGroupButton> list = (ArrayList<AirConditionerFunctionGroupButton>) param.getFunctionGroupButtons().clone();
            // The same split as in initData: entry 0 goes to the header, and a shallow copy
            // without it goes to the adapter along with the current online state.
            list.remove(0);
            adapter.setDate(list,isOnline);
        }
    }


    @Override
    public void updateTitle(String title) {
        mTitle.setText(title);
    }
}
