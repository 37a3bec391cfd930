/*
 * Lets the user pick one integer for a rule parameter from a wheel and returns it to the caller.
 * onCreate reads the device bean, parameter bean and title from the launch intent, then runs
 * findViews, initViews and setUpListeners in that order, because initViews needs both the views
 * and the parameter bean. initViews fills data with the stepped values from the spec's min to its
 * max, and each wheel position indexes into that list. Saving writes the chosen number and a
 * display text into the parameter bean and returns it, wrapped in the device bean when one was
 * passed.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SpRangeChooseWheelAddActionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = "SpAddTriggerPeriodTimeActivity";

    /**
     * Null when the four-argument launcher is used; onClick then returns the bare parameter bean
     * instead of a device bean.
     */
    private DevicesBeanSp deviceBeanSp;
    private ParamBeanSp paramBeanSp;
    private String title;//标题
    private ImageView goBackIv;
    private TextView titleNameTv;
    private TextView saveTv;
    private WheelPicker wheelPicker;
    /**
     * Values shown on the wheel in order; wheel position n maps to data.get(n), which is how
     * onClick turns the wheel position back into a number.
     */
    public List<Integer> data;
    public static final int REQUEST_FOR_SET_RANGE_CHOOSE_WHEEL = 10012;

    private void findViews() {
        wheelPicker = findViewById(R.id.wp_number);
        goBackIv = findViewById(R.id.toolbar_return_back_iv);
        titleNameTv = findViewById(R.id.toolbar_title_tv);
        saveTv = findViewById(R.id.toolbar_save_edit_tv);
    }

    private void initViews() {
        if (title != null && !title.equals("")) {
            titleNameTv.setText(title);
        }
        saveTv.setText(getString(R.string.hardware_save));
        String min = paramBeanSp.getSpec().getMin();
        String max = paramBeanSp.getSpec().getMax();
        // Integer.valueOf throws NumberFormatException if min or max is not a plain integer
        // string, so the spec must hold whole numbers here.
        int minInt = Integer.valueOf(min);
        // For this one parameter name the lower bound is forced to 1, whatever min the spec gives.
        if ("wulian.gwVolume".equals(paramBeanSp.getName()))
            minInt = 1;     //音量从1开始
        int maxInt = Integer.valueOf(max);
        // A precision of 0 becomes a step of 1 so the loop below advances; for example min 0, max
        // 100, precision 5 gives 0, 5, ..., 100, which is 21 values.
        int step = (paramBeanSp.getSpec().getPrecision() == 0) ? 1 : paramBeanSp.getSpec().getPrecision();
        data = new ArrayList<>();
        // If min is greater than max, the loop adds nothing and the list stays empty.
        for (int i = minInt; i <= maxInt; i = i + step) {
            data.add(i);
        }
        // Preselects the midpoint, found by integer division, when it is one of the stepped
        // values: 0..100 step 5 selects 50 at index 10, while 0..10 step 4 gives 0, 4, 8, the
        // midpoint 5 is absent, and position 0 is used.
        int index = data.indexOf((minInt + maxInt) / 2);
        if (index != -1) {
            wheelPicker.setSelectedItemPosition(index);
        } else {
            wheelPicker.setSelectedItemPosition(0);
        }
        wheelPicker.setCurved(true);
        wheelPicker.setCyclic(false);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setItemTextSize(DensityUtil.toPx(this, 30.0F));
        wheelPicker.setItemTextColor(ContextCompat.getColor(this, R.color.gray));
        wheelPicker.setSelectedItemTextColor(ContextCompat.getColor(this, R.color.black));
        wheelPicker.setData(data);
    }

    private void setUpListeners() {
        goBackIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_period);
        if (getIntent() != null) {
            deviceBeanSp = (DevicesBeanSp) getIntent().getSerializableExtra("deviceBeanSp");
            paramBeanSp = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            title = getIntent().getStringExtra("title");
        }
        findViews();
        initViews();
        setUpListeners();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_return_back_iv) {
            onBackPressed();
        } else if (id == R.id.toolbar_save_edit_tv) {
            Intent i = new Intent();
            // The display text depends on the spec's desc: an underscore is replaced by the value,
            // a percent-style template gets the value and unit spliced in, any other desc has the
            // value appended, and an empty desc gives the value alone.
            if (!TextUtils.isEmpty(paramBeanSp.getSpec().getDesc())) {
                if (paramBeanSp.getSpec().getDesc().contains("_")) {
                    // String.replace swaps every underscore, so a desc of "Level _" with 30
                    // selected becomes "Level 30".
                    paramBeanSp.setSelectDesc(paramBeanSp.getSpec().getDesc().replace("_", data.get(wheelPicker.getCurrentItemPosition()) + ""));
                } else if (paramBeanSp.getSpec().getDesc().contains("%")) {

                    String valueDesc = paramBeanSp.getSpec().getDesc();

                    // Keeps the text up to one character before the position RuleTextHelper
                    // reports for placeholder 1, and the text from the position it reports for
                    // placeholder 2 to the end, then puts the value and the unit between the two
                    // parts.
                    String firstPartStr = valueDesc.substring(0, RuleTextHelper.getInstance().findPlaceholderPosition(valueDesc, 1) - 1);
                    String secondPartStr = valueDesc.substring(RuleTextHelper.getInstance().findPlaceholderPosition(valueDesc, 2), valueDesc.length());

                    StringBuilder sb = new StringBuilder();
                    sb.append(firstPartStr);
                    sb.append(data.get(wheelPicker.getCurrentItemPosition()));
                    sb.append(paramBeanSp.getSpec().getUnit());
                    sb.append(secondPartStr);
                    paramBeanSp.setSelectDesc(sb.toString());

                } else {
                    paramBeanSp.setSelectDesc(paramBeanSp.getSpec().getDesc() + data.get(wheelPicker.getCurrentItemPosition()));
                }
            } else {
                paramBeanSp.setSelectDesc(data.get(wheelPicker.getCurrentItemPosition()) + "");
            }
            // The compare value is always the bare number as a string, whatever display text was
            // built above.
            paramBeanSp.setCompareValue("" + data.get(wheelPicker.getCurrentItemPosition()));
            if (deviceBeanSp != null) {
                // Replaces the device's params with a one-item list, so any other params the
                // device bean carried are not in the result.
                List<ParamBeanSp> list = new ArrayList<>();
                list.add(paramBeanSp);
                deviceBeanSp.setParams(list);
                // Returned under the key devicesBeanSp, which differs from the deviceBeanSp key
                // read on launch; callers must read this key.
                i.putExtra("devicesBeanSp", deviceBeanSp);
            } else {
                i.putExtra("parameterBean", paramBeanSp);
            }
            setResult(Activity.RESULT_OK, i);
            finish();

        }
    }

    public static void startActivityForResult(Activity activity, int requestCode, DevicesBeanSp devicesBeanSp, ParamBeanSp paramBeanSp, String title) {
        Intent i = new Intent(activity, SpRangeChooseWheelAddActionActivity.class);
        i.putExtra("deviceBeanSp", devicesBeanSp);
        i.putExtra("paramBeanSp", paramBeanSp);
        i.putExtra("title", title);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Omits the device bean, so the result comes back under parameterBean.
     */
    public static void startActivityForResult(Activity activity, int requestCode, ParamBeanSp paramBeanSp, String title) {
        Intent i = new Intent(activity, SpRangeChooseWheelAddActionActivity.class);
        i.putExtra("paramBeanSp", paramBeanSp);
        i.putExtra("title", title);
        activity.startActivityForResult(i, requestCode);
    }

}
