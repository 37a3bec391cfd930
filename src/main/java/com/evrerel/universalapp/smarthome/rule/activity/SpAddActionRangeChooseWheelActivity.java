/*
 * Lets the user pick one integer from a range on a wheel. The range runs from the spec's min to
 * its max of the ParamBeanSp passed in, stepping by the spec's precision. Saving writes the chosen
 * number, as text, into both selectDesc and compareValue. The bean is then returned with RESULT_OK
 * under "parameterBean", while it arrives under "paramBeanSp" together with an optional title.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SpAddActionRangeChooseWheelActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final int REQUEST_FOR_SET_RANGE_CHOOSE_WHEEL = 10012;

    private static final String TAG = "SpAddTriggerPeriodTimeActivity";

    private WheelPicker wheelPicker;

    private ImageView goBackIv;

    private TextView saveTv;

    private ParamBeanSp paramBeanSp;

    private TextView titleNameTv;

    private String title;

    public static void startActivityForResult(Activity context, int request, ParamBeanSp paramBeanSp, String title) {
        Intent intent = new Intent(context, SpAddActionRangeChooseWheelActivity.class);
        intent.putExtra("paramBeanSp", paramBeanSp);
        intent.putExtra("title", title);

        context.startActivityForResult(intent, request);
    }

    private void findViews() {
        wheelPicker = (WheelPicker) findViewById(R.id.wp_number);
        goBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleNameTv = (TextView) findViewById(R.id.toolbar_title_tv);
        saveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);
    }

    private void setUpListeners() {
        goBackIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_return_back_iv) {
            onBackPressed();
        } else if (view.getId() == R.id.toolbar_save_edit_tv) {
            Intent intent = new Intent();
            // Both fields receive the value of the wheel's selected item as text.
            Object selectedValue = wheelPicker.getData().get(wheelPicker.getCurrentItemPosition());
            paramBeanSp.setSelectDesc(selectedValue + "");
            paramBeanSp.setCompareValue(selectedValue + "");
            // The result key differs from the request key, "paramBeanSp", so callers must read
            // "parameterBean".
            intent.putExtra("parameterBean", paramBeanSp);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_period);

        if (getIntent() != null) {
            // initViews reads paramBeanSp's spec and name with no null check, so the launcher must
            // supply this extra.
            paramBeanSp = (ParamBeanSp) getIntent().getSerializableExtra("paramBeanSp");
            title = getIntent().getStringExtra("title");
        }
        findViews();
        initViews();
        setUpListeners();
    }

    private void initViews() {
        // With a null or empty title, the layout's own title text stays in place.
        if (title != null && !title.equals("")) {
            titleNameTv.setText(title);
        }
        saveTv.setText(getString(R.string.hardware_save));

        // min and max must be integer text; Integer.valueOf throws NumberFormatException
        // otherwise.
        final String startTime = paramBeanSp.getSpec().getMin();
        final String endTime = paramBeanSp.getSpec().getMax();
        int start = Integer.valueOf(startTime);
        // For a parameter named "wulian.gwVolume" the wheel starts at 1, whatever the spec's min
        // is.
        if (paramBeanSp.getName().equals("wulian.gwVolume")) {
            start = 1;
        }

        int end = Integer.valueOf(endTime);

        // A precision of 0 becomes a step of 1. For example, min 0, max 10 and precision 2 give 0,
        // 2, 4, 6, 8, 10.
        int dura = paramBeanSp.getSpec().getPrecision() == 0 ? 1 : paramBeanSp.getSpec().getPrecision();

        List<Integer> data = new ArrayList<>();
        for (int i = start; i <= end; i += dura) {
            data.add(i);
        }
        // With that example the midpoint is (0 + 10) / 2 = 5, which is not in the list, so indexOf
        // returns -1 and the first item is selected. With precision 1, the 5 would sit at position
        // 5.
        int init = (start + end) / 2;

        int i = data.indexOf(init);

        if (i != -1) {
            wheelPicker.setSelectedItemPosition(i);
        } else {
            wheelPicker.setSelectedItemPosition(0);
        }

        wheelPicker.setCurved(true);
        wheelPicker.setCyclic(false);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setItemTextSize(DensityUtil.toPx(this, 30f));
        wheelPicker.setItemTextColor(ContextCompat.getColor(this, R.color.hardware_gray));
        wheelPicker.setSelectedItemTextColor(ContextCompat.getColor(this, R.color.hardware_black));

        // The data is set last, after the selected position and the styling.
        wheelPicker.setData(data);
    }
}
