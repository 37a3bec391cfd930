/*
 * Shows one device's action parameters in a list and lets the user set each one, then returns the
 * edited action. The device comes from the ActionSp extra and is first run through the voice-mode
 * processor. Tapping a parameter opens a value picker or a range wheel. Each result replaces the
 * matching entry in both mData and the device's params. Saving keeps only the params that have a
 * selection and returns the action with RESULT_OK, unless the rebuilt description comes out empty.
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
import com.evrerel.universalapp.smarthome.rule.adapter.SpActionElementParamAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.process.ProcessChain;
import com.evrerel.universalapp.smarthome.rule.process.VoiceModeProcessor;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class SpDeviceActionParaListActivity extends BaseFragmentActivity implements View.OnClickListener, ItemClickListener {

    private static final String TAG = "DeviceParameterListActi";

    public static final int REQUEST_FOR_PARAMETER_List = 10004;

    private RecyclerView mRecyclerView;
    private SpActionElementParamAdapter mAdapter;
    private List<ParamBeanSp> mData = new ArrayList<>();
    private ImageView tbBackIv;
    private TextView tbSaveTv;
    private ImageView deviceIcon;
    private TextView deviceName;
    private ActionSp actionSp;

    public String title = "";

    /**
     * Always uses REQUEST_FOR_PARAMETER_List, so the caller must check that code to read the
     * "action" extra.
     */
    public static void startActivityForResult(Activity activity, ActionSp action, String title) {
        Intent intent = new Intent(activity,
                SpDeviceActionParaListActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("title", title);

        activity.startActivityForResult(intent, REQUEST_FOR_PARAMETER_List);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_device_parameter_set);
        if (getIntent() != null) {
            actionSp = (ActionSp) getIntent().getSerializableExtra("action");
            title = getIntent().getStringExtra("title");
        }
        tbBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        tbSaveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);
        deviceIcon = (ImageView) findViewById(R.id.sm_device_icon);
        deviceName = (TextView) findViewById(R.id.sm_device_name);

        // The device name and icon are read from actionSp without a null check, so the "action"
        // extra must be present.
        deviceName.setText(actionSp.getDevice().getDeviceName());
        // A failure while loading the icon is only printed, so the screen still opens without it.
        try {
            SmartHomeIcons.loadTemplateThumb(deviceIcon, actionSp.getDevice().getDeviceType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tbSaveTv.setText(getString(R.string.hardware_save));
        tbBackIv.setOnClickListener(this);
        tbSaveTv.setOnClickListener(this);
        mAdapter = new SpActionElementParamAdapter(this);
        // mData is the device's own param list, so the adapter shows the same objects that are
        // later filtered and returned.
        mData = actionSp.getDevice().getParams();
        // The processor chain runs on the device before the list is handed to the adapter, so the
        // rows show the processed params.
        dealDeviceData();
        mAdapter.setDatas(mData);
        mRecyclerView = (RecyclerView) findViewById(R.id.sm_parameter_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }

    private void dealDeviceData() {
        new ProcessChain().setValue(actionSp.getDevice()).addProcessor(new VoiceModeProcessor()).run();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        ParamBeanSp itemBean = (ParamBeanSp) item;
        // Params with a null data type do nothing when clicked. enum params open the value list.
        // Every other type opens the range wheel.
        if (itemBean.getSpec().getDataType() != null) {
            if ("enum".equals(itemBean.getSpec().getDataType())) {
                SpDeviceParaValueSelectReturnParaActivity.startActivityForResult(this, itemBean, itemBean.getDesc());
            } else {
                SpRangeChooseWheelAddActionActivity.startActivityForResult(this, SpRangeChooseWheelAddActionActivity.REQUEST_FOR_SET_RANGE_CHOOSE_WHEEL, itemBean, itemBean.getDesc());
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object item) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_return_back_iv) {
            onBackPressed();
        } else if (id == R.id.toolbar_save_edit_tv) {
            isSelectParam();
        }
    }

    /**
     * Filtering comes first and the description is rebuilt from what is left. An empty description
     * means no param has a selection, so a toast is shown and the screen stays open.
     */
    private void isSelectParam() {
        setReturnActionParamList();
        actionSp.getDevice().updateDescByParams();
        if ("".equals(actionSp.getDevice().getDesc())) {
            ToastUtil2.showShortToast(this, getResources().getString(R.string.hardware_rule_not_select));
        } else {
            Intent intent = new Intent();
            intent.putExtra("action", actionSp);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child screens leave the data unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both child screens return the edited parameter under "parameterBean", and both go
        // through the same replace-and-redraw steps.
        if (requestCode == SpDeviceParaValueSelectReturnParaActivity.REQUEST_FOR_PARAMETER_Value) {
            ParamBeanSp paramBeanSp = (ParamBeanSp) data.getSerializableExtra("parameterBean");
            refreshData(paramBeanSp);
            mAdapter.setDatas(mData);
            mAdapter.notifyDataSetChanged();
            Logger2.getLogger(TAG).log("onActivityResult: " + paramBeanSp.toString() + "\n" + Thread.currentThread().getName());
        } else if (requestCode == SpRangeChooseWheelAddActionActivity.REQUEST_FOR_SET_RANGE_CHOOSE_WHEEL) {
            ParamBeanSp paramBeanSp = (ParamBeanSp) data.getSerializableExtra("parameterBean");
            refreshData(paramBeanSp);
            mAdapter.setDatas(mData);
            mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An entry is replaced only when both its name and its index match the returned parameter. A
     * new list is built, so entries with no match keep their place and the list length never
     * changes. The new list is also set on the device, so a later save filters the edited values.
     */
    private void refreshData(ParamBeanSp paramBeanSp) {
        List<ParamBeanSp> tempList = new ArrayList<>();
        for (ParamBeanSp bean : mData) {
            if (paramBeanSp.getName().equals(bean.getName()) && paramBeanSp.getIndex().equals(bean.getIndex())) {
                tempList.add(paramBeanSp);
            } else {
                tempList.add(bean);
            }
        }
        mData = tempList;
        actionSp.getDevice().setParams(mData);
    }

    /**
     * A param counts as chosen only when its selectDesc is neither null nor empty. All others are
     * removed from the device's params.
     */
    private void setReturnActionParamList() {
        List<ParamBeanSp> paramBeans = new ArrayList<>();
        for (ParamBeanSp paramBean : actionSp.getDevice().getParams()) {
            if (paramBean.getSelectDesc() != null && !paramBean.getSelectDesc().equals("")) {
                paramBeans.add(paramBean);
            }
        }
        actionSp.getDevice().setParams(paramBeans);
    }
}
