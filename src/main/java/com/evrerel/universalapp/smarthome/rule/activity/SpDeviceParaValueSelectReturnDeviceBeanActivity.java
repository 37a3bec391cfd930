/*
 * Shows the choosable values of one device parameter and returns the whole DevicesBeanSp,
 * rewritten to hold just that parameter, under "devicesBeanSp". A plain value is stored in the
 * parameter, set as the device's only param, and returned at once by setResultBack. A value with
 * compare type "keep" first opens SpKeepPeriodActivity, and onActivityResult passes that page's OK
 * result back unchanged. SpDeviceParaListActivity starts this page with
 * REQUEST_FOR_PARAVale_List_return_elem and forwards its OK result on.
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
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleParameterSelectReturnRuleElementAdapter;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.ArrayList;
import java.util.List;

public class SpDeviceParaValueSelectReturnDeviceBeanActivity extends BaseFragmentActivity implements ItemClickListener {

    private static final String TAG = "SpDeviceParaValueSelectReturnRuleElemActivity";
    private ImageView tbBackIv;
    private TextView tbSaveTv;
    private ImageView deviceIcon;
    private RecyclerView mRecyclerView;
    private SpRuleParameterSelectReturnRuleElementAdapter mAdapter;
    private ParamBeanSp parametersBean;
    private TextView deviceName;
    private DevicesBeanSp devicesBeanSp;
    /**
     * Matched by SpDeviceParaListActivity.onActivityResult, which forwards this page's OK result
     * to its own caller.
     */
    public static final int REQUEST_FOR_PARAVale_List_return_elem = 10001;

    private void setResultBack() {
        Intent intent = new Intent();
        intent.putExtra("devicesBeanSp", devicesBeanSp);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The extra keys match the ones onCreate reads.
     */
    public static void startActivityForResult(Activity activity, DevicesBeanSp templateBean, ParamBeanSp paramBeanSp, String title) {
        Intent intent = new Intent(activity, SpDeviceParaValueSelectReturnDeviceBeanActivity.class);
        intent.putExtra("devicesBeanSp", templateBean);
        intent.putExtra("parameterBean", paramBeanSp);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, REQUEST_FOR_PARAVale_List_return_elem);
    }

    /**
     * Only an OK result from the keep-period page is forwarded unchanged, closing this
     * page. Every other result leaves it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SpKeepPeriodActivity.REQUEST_FOR_SET_PERIOD_TIME) {
            setResult(RESULT_OK, data);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back sets no result, so the caller gets RESULT_CANCELED and SpDeviceParaListActivity,
        // which returns early on non-OK results, stays open.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_device_parameter_select_withicon);
        // Both beans must be present; the device bean is read for its name and icon before
        // anything else.
        if (getIntent() != null) {
            devicesBeanSp = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            parametersBean = (ParamBeanSp) getIntent().getSerializableExtra("parameterBean");
        } else {
            // With no Intent, the page closes before any view is touched.
            finish();
            return;
        }

        tbBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        tbSaveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);
        deviceIcon = (ImageView) findViewById(R.id.sm_device_icon);
        deviceName = (TextView) findViewById(R.id.sm_device_name);
        deviceName.setText(devicesBeanSp.getDeviceName());
        // A failed icon load is printed and ignored, so the list still shows.
        try {
            SmartHomeIcons.loadTemplateThumb(deviceIcon, devicesBeanSp.getDeviceType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tbSaveTv.setText("");

        tbBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter is built from the parameter bean alone; taps come back to onItemClick.
        mAdapter = new SpRuleParameterSelectReturnRuleElementAdapter(this);
        mAdapter.updateData(parametersBean);
        mAdapter.setListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.sm_parameter_select_value_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onItemClick(View view, int position, Object t) {
        if (t instanceof ValueBeanSp) {
            //List页面的单选项
            ValueBeanSp valueBeanSp = (ValueBeanSp) t;

            // "keep" values need a duration, so the period page gets both beans and the value; its
            // OK result is handled in onActivityResult.
            if (valueBeanSp.getCompareType() != null && "keep".equals(valueBeanSp.getCompareType())) {
                //选择时长页面
                SpKeepPeriodActivity.startActivityForResult(this, SpKeepPeriodActivity.REQUEST_FOR_SET_PERIOD_TIME, devicesBeanSp, parametersBean, valueBeanSp);

            } else {
                //其他，将用户选中的条件参数保存进去，并返回前一界面
                parametersBean.setSelectDesc(valueBeanSp.getDesc());
                // The choice is written into the parameter, which then replaces all of the
                // device's params. For example, a device with params [power, mode] whose mode
                // value is picked returns with params [mode] only.
                parametersBean.setCompareValue(valueBeanSp.getValue());
                List<ParamBeanSp> paramList = new ArrayList<>();
                paramList.add(parametersBean);
                devicesBeanSp.setParams(paramList);
                // Runs after setParams, so it works on the single-parameter list.
                devicesBeanSp.updateDescByParams();
                // Returns the rewritten device bean with RESULT_OK and closes this page.
                setResultBack();

            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object t) {

    }
}
