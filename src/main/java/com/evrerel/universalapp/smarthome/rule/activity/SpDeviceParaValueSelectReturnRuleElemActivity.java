/*
 * Shows the values of one parameter for a device in a rule, and returns the device bean updated
 * with the chosen value. The caller passes a DevicesBeanSp and a ParamBeanSp; the header shows the
 * device name and a thumbnail looked up from the device manager by did. A plain value is written
 * into the parameter, which then becomes the device's only parameter before the device bean is
 * returned under "devicesBeanSp". A value whose compareType is "keep" is routed through a duration
 * screen instead, and that screen's OK result is passed straight on to this screen's caller.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleParameterSelectReturnRuleElementAdapter;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.ArrayList;
import java.util.List;

//选择参数值，并返回更新后的规则元素设备
public class SpDeviceParaValueSelectReturnRuleElemActivity extends BaseFragmentActivity
        implements ItemClickListener {
    private static final String TAG = SpDeviceParaValueSelectReturnRuleElemActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private SpRuleParameterSelectReturnRuleElementAdapter mAdapter;

    private ImageView tbBackIv;//导航栏返回图标
    private TextView tbSaveTv;//导航栏保存按钮

    /**
     * Rule element being edited, and the object returned to the caller under "devicesBeanSp".
     */
    private DevicesBeanSp devicesBeanSp;

    /**
     * Parameter whose values fill the list; it receives the chosen value before being attached to
     * devicesBeanSp.
     */
    private ParamBeanSp parametersBean;

    private ImageView deviceIcon;//触发条件模板icon
    private TextView deviceName;//触发条件模板名称

    /**
     * Request code for this screen; its result extra is "devicesBeanSp", not the parameter.
     */
    public final static int REQUEST_FOR_PARAVale_List_return_elem = 10001;


    /**
     * Returns devicesBeanSp as it stands; the toolbar save path reaches here with no value chosen,
     * so the device then comes back with the parameters it arrived with.
     */
    private void setResultBack() {
        Intent intent = new Intent();
        intent.putExtra("devicesBeanSp", devicesBeanSp);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * 直接返回 rule ele devices
     * */
    public static void startActivityForResult(Activity activity, DevicesBeanSp devicesBeanSp,
                                              ParamBeanSp paramBeanSp,String title){
        Intent intent=new Intent(activity,SpDeviceParaValueSelectReturnRuleElemActivity.class);
        intent.putExtra("devicesBeanSp",devicesBeanSp);
        intent.putExtra("parameterBean",paramBeanSp);
        intent.putExtra("title",title);
        activity.startActivityForResult(intent,REQUEST_FOR_PARAVale_List_return_elem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child results are dropped, which leaves the user on this list to
        // choose again.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){

            // An OK duration result is forwarded exactly as received, so the caller gets whatever
            // extras that screen put in data rather than anything built here.
            case SpAddTriggerPeriodTimeActivity.REQUEST_FOR_SET_PERIOD_TIME:
                setResult(RESULT_OK,data);
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_device_parameter_select_withicon);

        if(getIntent()!=null){
            devicesBeanSp= (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            parametersBean= (ParamBeanSp) getIntent().getSerializableExtra("parameterBean");
        }

        tbBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        tbSaveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);
        deviceIcon = (ImageView) findViewById(R.id.sm_device_icon);
        deviceName = (TextView) findViewById(R.id.sm_device_name);

        deviceName.setText(devicesBeanSp.getDeviceName());

        // A failed device lookup or icon load is only logged, so the screen still opens, showing
        // whatever icon the layout provides.
        try {
            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(devicesBeanSp.getDid());
            SmartHomeIcons.loadTemplateThumb(deviceIcon, String.valueOf(smartHomeDevice.getDeviceTypeId()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The save text is blanked but keeps its click listener, so tapping its area returns the
        // device bean without a new value.
        tbSaveTv.setText("");
        tbBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tbSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultBack();
            }
        });
        // The adapter gets the parameter bean for its rows and reports taps back to onItemClick
        // through this activity.
        mAdapter = new SpRuleParameterSelectReturnRuleElementAdapter(this);
        mAdapter.updateData(parametersBean);
        mAdapter.setListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.sm_parameter_select_value_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    public void onItemClick(View v, int pos, Object data) {
        if(data instanceof ValueBeanSp ){
            ValueBeanSp valueBean=(ValueBeanSp)data;
            // A "keep" value needs a duration first. The chosen value is handed to the duration
            // screen, and its result returns through onActivityResult.
            if(valueBean.getCompareType()!=null&&"keep".equals(valueBean.getCompareType())) {
                SpAddTriggerPeriodTimeActivity.startActivityForResult(this,SpAddTriggerPeriodTimeActivity.REQUEST_FOR_SET_PERIOD_TIME,
                        devicesBeanSp,parametersBean,valueBean);
            }else{
                // Same two fields the duration path fills: a display description and the compare
                // value kept in the rule.
                parametersBean.setSelectDesc(valueBean.getDesc());
                parametersBean.setCompareValue(valueBean.getValue());

                // The device's params are replaced by a one-item list, so any other parameters it
                // carried are dropped; updateDescByParams runs after setParams so it sees the new
                // list.
                List<ParamBeanSp> lists=new ArrayList<>();
                lists.add(parametersBean);
                devicesBeanSp.setParams(lists);
                devicesBeanSp.updateDescByParams();
                setResultBack();
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int pos, Object data) {

    }
}
