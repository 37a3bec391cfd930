/*
 * Collects an hour-and-minute duration for a value and returns the device bean with that duration
 * written into its parameter. The caller passes the device, parameter and value beans, and
 * onCreate reads them. findViews, initViews and setUpListeners then run in that order, because the
 * later two use the views found first. The wheel listeners keep hour and minute current, and
 * saving converts them to total minutes, stores that number in the parameter and returns the
 * device under "devicesBeanSp" with RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.helper.ParamDescHelper;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.evrerel.universalapp.smarthome.view.WheelHourPicker;
import com.evrerel.universalapp.smarthome.view.WheelMinutePicker;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择保持时间的activity
 */
public class SpKeepPeriodActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = SpKeepPeriodActivity.class.getSimpleName();

    private ImageView goBackIv;//返回按钮，点击后不保存已选择时间
    private TextView saveTv;//保存已经选择好的时间，并返回上一级activity
    private TextView titleNameTv;

    private WheelHourPicker hourPicker;//小时选择器
    private WheelMinutePicker minutePicker;//分钟选择器

    /**
     * Last selected wheel positions, read only when saving.
     */
    public int hour = 0;//已选择好的小时值
    public int minute = 1;//已选择好的分钟值

    private TextView executeInfoTv;//执行信息textview

    private DevicesBeanSp devicesBeanSp;//从上一级获得的监控信息
    private ParamBeanSp paramBeanSp;//从上一级获得的参数信息
    private ValueBeanSp valueBeanSp;//从上一级获得的值信息
    private int triggerId;

    /**
     * Suggested request code; startActivityForResult takes any code, so a caller may pass another.
     */
    public static final int REQUEST_FOR_SET_PERIOD_TIME = 10002;//启动该activity的requestCode


    /**
     * 找视图
     */
    private void findViews() {
        hourPicker = (WheelHourPicker) findViewById(R.id.hour_picker);
        minutePicker = (WheelMinutePicker) findViewById(R.id.minute_picker);
        executeInfoTv = (TextView) findViewById(R.id.clock_execute_tv);
        goBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleNameTv = (TextView) findViewById(R.id.toolbar_title_tv);
        saveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);

    }

    /**
     * 初始化视图数据
     */
    private void initViews() {

        // The value's desc acts as a template: its placeholder is filled with "_" for the title
        // here, and with the chosen minutes on save.
        if (this.valueBeanSp != null && this.valueBeanSp.getDesc() != null) {
            titleNameTv.setText(ParamDescHelper.getInstance().replaceParamPlaceholder(valueBeanSp.getDesc(), "_"));
        } else {
            titleNameTv.setText(getString(R.string.hardware_sp_add_trigger_time));
        }
        saveTv.setText(getString(R.string.hardware_save));
    }

    /**
     * 返回数据给上一级activity
     * 返回值为devicesbeansp,含有selectdesc，每一个ruleelement
     */
    private void setResultBack() {
        Intent intent = new Intent();
        // The duration is sent in whole minutes; for example 2 hours and 30 minutes gives 2*60+30
        // = 150, stored as "150" in compareValue and put into the desc placeholder.
        int temTime = hour * 60 + minute;
        // Precondition: the value and parameter beans must have been passed in the launch intent,
        // since both are dereferenced here.
        String selectDesc = ParamDescHelper.getInstance().replaceParamPlaceholder(valueBeanSp.getDesc(), "" + temTime);
        paramBeanSp.setSelectDesc(selectDesc);//界面显示
        paramBeanSp.setCompareValue(temTime + "");//协议中数值
        // The device's params are replaced by a list holding only this parameter, and
        // updateDescByParams is called after setParams so it works on that list.
        List<ParamBeanSp> paramBeanses = new ArrayList<ParamBeanSp>();
        paramBeanses.add(paramBeanSp);
        devicesBeanSp.setParams(paramBeanses);
        devicesBeanSp.updateDescByParams();
        intent.putExtra("devicesBeanSp", devicesBeanSp);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 设置点击和滚轮监听
     */
    private void setUpListeners() {
        goBackIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                // The wheel's selected position is stored directly as the hour; the minute wheel
                // below does the same for minute.
                hour = i;
            }

            @Override
            public void onWheelScrolled(int i) {

            }
        });
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                minute = i;
            }

            @Override
            public void onWheelScrolled(int i) {

            }
        });
        // Initial positions 0 and 1 mirror the field defaults hour = 0 and minute = 1, so saving
        // without scrolling returns one minute.
        hourPicker.setSelectedItemPosition(0);
        minutePicker.setSelectedItemPosition(1);
    }


    /**
     * 启动当前activity
     */
    public static void startActivityForResult(Activity activity, int requestCode,
                                              DevicesBeanSp devicesBeanSp, ParamBeanSp paramBeanSp, ValueBeanSp valueBeanSp) {
        Intent intent = new Intent(activity, SpKeepPeriodActivity.class);
        intent.putExtra("devicesBeanSp", devicesBeanSp);
        intent.putExtra("paramBeanSp", paramBeanSp);
        intent.putExtra("valueBeanSp", valueBeanSp);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Closes without setting a result and without calling super, so the caller gets
     * RESULT_CANCELED and the beans it passed are not reported back.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_return_back_iv:
                onBackPressed();
                break;
            case R.id.toolbar_save_edit_tv:
                // A zero duration is refused with a toast and the screen stays open; any other
                // combination, even 0 h 1 min, is saved.
                if (hour == 0 && minute == 0) {
                    Toast.makeText(this, getString(R.string.hardware_please_set_up_at_least_one_minute), Toast.LENGTH_SHORT).show();
                } else {
                    setResultBack();
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_trigger_period_time);

        if (getIntent() != null) {
            devicesBeanSp = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            paramBeanSp = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            valueBeanSp = (ValueBeanSp) getIntent().getSerializableExtra("valueBeanSp");
        }

        findViews();
        initViews();
        setUpListeners();

    }
}
