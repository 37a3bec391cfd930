/*
 * Lets the user pick one value for a single ParamBeanSp and returns the edited bean under
 * "parameterBean", started with the REQUEST_FOR_PARAMETER_Value code. Tapping a value row only
 * writes the choice into the bean held here. Save and back both send RESULT_OK with that bean, so
 * the caller gets the last choice or the bean unchanged.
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
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleParameterSelectAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

/**
 * 设备参数值选择界面
 */
public class SpDeviceParaValueSelectActivity extends BaseFragmentActivity implements ItemClickListener {

    private static final String TAG = "SpDeviceParameterSelectActivity";
    private ImageView tbBackIv;
    private TextView tbTitleTv;
    private TextView tbSaveTv;
    private RecyclerView mRecyclerView;
    private SpRuleParameterSelectAdapter mAdapter;
    /**
     * Read from the "parameterBean" extra; clicks change this same object, which is what gets
     * returned.
     */
    private ParamBeanSp parametersBean;
    private String title;

    public static final int REQUEST_FOR_PARAMETER_Value = 10006;


    /**
     * Used by the save label; sends the same payload as back.
     */
    private void setResultBack() {
        Intent intent = new Intent();
        intent.putExtra("parameterBean", parametersBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The title is optional; when it is null or empty, onCreate shows the parameter's desc
     * instead.
     */
    public static void startActivityForResult(Activity activity, ParamBeanSp paramBeanSp, String title) {
        Intent intent = new Intent(activity, SpDeviceParaValueSelectActivity.class);
        intent.putExtra("parameterBean", paramBeanSp);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, REQUEST_FOR_PARAMETER_Value);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("parameterBean", parametersBean);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_device_parameter_select);
        if (getIntent() != null) {
            parametersBean = (ParamBeanSp) getIntent().getSerializableExtra("parameterBean");
            title = getIntent().getStringExtra("title");
        }
        tbBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        tbTitleTv = (TextView) findViewById(R.id.toolbar_title_tv);
        tbSaveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);
        // For example, a null title with desc "Mode" shows "Mode". If desc is null too, the
        // concatenation shows "null".
        if (title != null && !title.equals("")) {
            tbTitleTv.setText(title);
        } else {
            tbTitleTv.setText("" + parametersBean.getDesc());
        }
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

        mAdapter = new SpRuleParameterSelectAdapter(this);
        // The adapter is given the whole parameter bean, and its rows report clicks to this
        // activity.
        mAdapter.updateData(parametersBean);
        mAdapter.setListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.sm_parameter_select_value_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onItemClick(View view, int position, Object t) {

        // Items that are not ValueBeanSp are ignored. Each tap overwrites the previous choice
        // without leaving the page.
        if (t instanceof ValueBeanSp) {
            ValueBeanSp value = (ValueBeanSp) t;
            //保存用户选择的参数值
            parametersBean.setSelectDesc(value.getDesc());
            parametersBean.setCompareValue(value.getValue());
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object t) {

    }
}
