/*
 * Lists the parameters of one DevicesBeanSp and routes each tapped parameter to an editor page
 * chosen by its compare type. "eq" opens a value list, "gt", "lt" and "btw" open a range page, and
 * "keep" opens a period page. The device bean and elementType arrive as extras in onCreate and are
 * handed to the adapter and to each child page. An OK result from any of those pages is forwarded
 * unchanged, so the edited device bean reaches the caller of startActivityForResult; the back
 * handler and the save branch in onClick instead return the bean held here under "devicesBeanSp".
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.SpElementParamAdapter;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SpDeviceParaListActivity extends BaseFragmentActivity implements View.OnClickListener, ItemClickListener {

    public String title = "";
    private ImageView tbBackIv;
    private TextView tbSaveTv;
    private TextView deviceName;
    private ImageView deviceIcon;
    private RecyclerView mRecyclerView;
    private SpElementParamAdapter mAdapter;
    private DevicesBeanSp devicesBeanSp;
    /**
     * Replaced in onCreate by whatever devicesBeanSp.getParams() returns, and that list is what
     * the adapter shows.
     */
    private List<ParamBeanSp> mData = new ArrayList<>();
    /**
     * "trigger" or "state" enables the "eq" value page in onItemClick; the adapter also receives
     * it.
     */
    private String elementType;
    private static final String TAG = "SpDeviceParaListActivity";
    /**
     * 设备参数List页面
     */
    public static final int REQUEST_FOR_PARAMETER_List = 9900;


    /**
     * Uses the fixed REQUEST_FOR_PARAMETER_List code, which SpDeviceHasMultiElementActivity
     * matches in its onActivityResult. The extra keys are the ones onCreate reads.
     */
    public static void startActivityForResult(Activity activity, String elementType, DevicesBeanSp devicesBean, String title) {
        Intent intent = new Intent(activity, SpDeviceParaListActivity.class);
        intent.putExtra("devicesBeanSp", devicesBean);
        intent.putExtra("title", title);
        intent.putExtra("elementType", elementType);
        activity.startActivityForResult(intent, REQUEST_FOR_PARAMETER_List);
    }

    /**
     * Results come from the value list, the keep-period page and the range page. That child
     * result is forwarded unchanged as this page's result and the page closes, so
     * a selection bubbles up the chain. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == SpDeviceParaValueSelectReturnDeviceBeanActivity.REQUEST_FOR_PARAVale_List_return_elem
                || requestCode == SpKeepPeriodActivity.REQUEST_FOR_SET_PERIOD_TIME
                || requestCode == SpRangeChooseActivity.REQUEST_FOR_SET_PARA) {
            Logger2.getLogger(TAG).log("onActivityResult: SpDeviceParaListActivity -----------");
            setResult(RESULT_OK, data);
            finish();
        }
        // Reached only for OK results, since non-OK ones return above; the base activity still
        // sees every OK result after the forward.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with the current device bean, so for the caller leaving
        // this page counts as a confirmation.
        Intent intent = new Intent();
        intent.putExtra("devicesBeanSp", devicesBeanSp);
        setResult(RESULT_OK, intent);

        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_return_back_iv) {
            onBackPressed();
        } else if (id == R.id.toolbar_save_edit_tv) {
            // Sends the same payload as back: the device bean under "devicesBeanSp".
            Intent intent = new Intent();
            intent.putExtra("devicesBeanSp", devicesBeanSp);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_device_parameter_set);
        if (getIntent() != null) {
            // The device bean is required; every step below reads from it.
            devicesBeanSp = (DevicesBeanSp) getIntent().getSerializableExtra("devicesBeanSp");
            title = getIntent().getStringExtra("title");
            elementType = getIntent().getStringExtra("elementType");
        }

        tbBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        tbSaveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);
        deviceIcon = (ImageView) findViewById(R.id.sm_device_icon);
        deviceName = (TextView) findViewById(R.id.sm_device_name);


        // Clears the save label text.
        tbSaveTv.setText("");
        deviceName.setText(devicesBeanSp.getDeviceName());

        // Icon loading errors are printed and ignored, so a failed thumbnail does not stop the
        // page from opening.
        try {
            SmartHomeIcons.loadTemplateThumb(deviceIcon, devicesBeanSp.getDeviceType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tbBackIv.setOnClickListener(this);

        // Rows, the device bean and elementType are all given to the adapter before it is attached
        // and its click listener is set to this activity.
        mAdapter = new SpElementParamAdapter(this);
        mData = devicesBeanSp.getParams();
        mAdapter.setDatas(mData);
        mAdapter.setDevicesBean(devicesBeanSp);
        mAdapter.setElementType(elementType);

        mRecyclerView = (RecyclerView) findViewById(R.id.sm_parameter_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);


    }


    @Override
    public void onItemClick(View view, int position, Object t) {
        // Assumes the adapter delivers only ParamBeanSp items. A parameter with no compare type,
        // or an unknown one, opens nothing.
        ParamBeanSp paramBeanSp = (ParamBeanSp) t;
        if (paramBeanSp.getCompareType() != null) {
            if ("eq".equals(paramBeanSp.getCompareType())) {

                // For "eq", only triggers and states open the value page; for other element types
                // the tap does nothing.
                if ("trigger".equals(elementType) || "state".equals(elementType)) {
                    SpDeviceParaValueSelectReturnDeviceBeanActivity.startActivityForResult(this, devicesBeanSp, paramBeanSp, paramBeanSp.getDesc());
                }


            } else if ("gt".equals(paramBeanSp.getCompareType()) || "lt".equals(paramBeanSp.getCompareType()) || "btw".equals(paramBeanSp.getCompareType())) {
                // The spec's min and max must be whole-number strings. For example, min "0", max
                // "100" and an empty default give startValue 0, endValue 100 and defaultValue
                // -10000. A value such as "0.5" throws, the catch below prints it, and no page
                // opens.
                String min = paramBeanSp.getSpec().getMin();
                String max = paramBeanSp.getSpec().getMax();
                String defValue = paramBeanSp.getSpec().getDefaultValue();
                String paramName = paramBeanSp.getName();
                int startValue;
                int endValue;
                int defaultValue;
                // Stays 0 for "btw"; set to 1 for "gt" and -1 for "lt". The bounds go to the range
                // page both as ints and as strings.
                int choose_type = 0;
                try {
                    startValue = Integer.valueOf(min);
                    endValue = Integer.valueOf(max);
                    defaultValue = -10000;
                    if (!TextUtils.isEmpty(defValue)) {
                        defaultValue = Integer.parseInt(defValue);
                    }
                    if ("gt".equals(paramBeanSp.getCompareType())) {
                        choose_type = 1;
                        SpRangeChooseActivity.startActivityForResult(this, devicesBeanSp, paramBeanSp, choose_type, startValue, endValue, startValue + "", endValue + "", paramName, 0, SpRangeChooseActivity.REQUEST_FOR_SET_PARA, defaultValue);
                    } else if ("lt".equals(paramBeanSp.getCompareType())) {
                        choose_type = -1;
                        SpRangeChooseActivity.startActivityForResult(this, devicesBeanSp, paramBeanSp, choose_type, startValue, endValue, startValue + "", endValue + "", paramName, 0, SpRangeChooseActivity.REQUEST_FOR_SET_PARA, defaultValue);
                    } else if ("btw".equals(paramBeanSp.getCompareType())) {
                        SpRangeChooseActivity.startActivityForResult(this, devicesBeanSp, paramBeanSp, choose_type, startValue, endValue, startValue + "", endValue + "", paramName, 0, SpRangeChooseActivity.REQUEST_FOR_SET_PARA, defaultValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("keep".equals(paramBeanSp.getCompareType())) {
                //存在条件单元-时长
                ValueBeanSp valueBeanSp = paramBeanSp.getSpec().getValues().get(0);
                // Only the first value in the spec is passed to the period page.
                SpKeepPeriodActivity.startActivityForResult(this
                        , SpKeepPeriodActivity.REQUEST_FOR_SET_PERIOD_TIME, devicesBeanSp, paramBeanSp, valueBeanSp);
            }
        }
    }

    /**
     * Long presses on parameters are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position, Object t) {

    }
}
