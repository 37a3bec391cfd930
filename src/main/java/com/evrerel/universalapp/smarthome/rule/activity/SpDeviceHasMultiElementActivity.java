/*
 * Shows one device's triggers, states or actions in a list, chosen by the "elementType" extra and
 * fetched from RulesManagerSp, so the user can pick one to configure. onCreate must call initData
 * before initViews, because initData creates the adapter that initViews attaches; findViews must
 * also run before initViews. A tap opens a parameter page for a result. onActivityResult then
 * either wraps the returned device bean in a new trigger or state, or forwards the action page's
 * data, tags it with "requestType", and closes, so the pick reaches the caller of
 * showActivityForResult.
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
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.adapter.SpDeviceAbilityAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;

import java.util.ArrayList;
import java.util.List;

/**
 * 已弃用
 */
@Deprecated
public class SpDeviceHasMultiElementActivity extends BaseFragmentActivity {

    private static final String TAG = "SpDeviceSetMultiTriggerActivity";
    public static final int REQUEST_FOR_DEVICE_TRIGGER = 4566;


    private RecyclerView mRecyclerView;
    private SpDeviceAbilityAdapter mAdapter;
    private ImageView goBackIv;
    private TextView titleTv;

    /**
     * Expected to be "trigger", "state" or "action"; it decides which list initData loads and how
     * onActivityResult builds the result. Any other non-null value gives an empty list.
     */
    private String elementType;
    private String deviceId;
    private String deviceName;

    /**
     * The last clicked item of each kind, stored by the item click handler right after its detail
     * page is started.
     */
    private TriggerSp triggerSp;
    private StateSp stateSp;
    private ActionSp actionSp;

    private void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.device_ability_rv);
        goBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleTv = (TextView) findViewById(R.id.toolbar_title_tv);


    }

    /**
     * Reads the three extras and fills the adapter with this device's elements of the requested
     * kind. For example, elementType "state" loads getDeviceStates(deviceId), so each row is one
     * StateSp.
     */
    private void initData() {
        if (getIntent() != null) {
            elementType = getIntent().getStringExtra("elementType");
            deviceId = getIntent().getStringExtra("deviceId");
            deviceName = getIntent().getStringExtra("deviceName");
        }

        // The adapter is created even when no elementType arrives, so initViews always has an
        // adapter to attach.
        mAdapter = new SpDeviceAbilityAdapter(this);
        // Typed as Object so one adapter can hold triggers, states or actions; only one kind is
        // ever added per page.
        List<Object> traiggerList = new ArrayList<>();
        if (elementType != null) {

            List<TriggerSp> trigger;
            List<StateSp> spBeans;
            List<ActionSp> actions;

            if (elementType.equals("trigger")) {
                trigger = RulesManagerSp.getInstance().getDeviceTriggers(deviceId);
                traiggerList.addAll(trigger);

            } else if (elementType.equals("state")) {
                spBeans = RulesManagerSp.getInstance().getDeviceStates(deviceId);
                traiggerList.addAll(spBeans);
            } else if (elementType.equals("action")) {
                actions = RulesManagerSp.getInstance().getDeviceActions(deviceId);
                traiggerList.addAll(actions);
            }

            // Data and listener are set only inside the null check, so without an elementType the
            // list stays empty and taps do nothing.
            mAdapter.setDatas(traiggerList);
            mAdapter.setListener(new ItemClickListener() {

                @Override
                public void onItemClick(View view, int position, Object t) {
                    // Dispatches on the clicked item's class. The item is kept in a field once its
                    // detail page is started. Triggers and states open SpDeviceParaListActivity,
                    // whose fixed request code is handled in onActivityResult.
                    if (t instanceof TriggerSp) {
                        TriggerSp trigger = (TriggerSp) t;
                        SpDeviceParaListActivity.startActivityForResult(SpDeviceHasMultiElementActivity.this, "trigger",
                                trigger.getDevice(),
                                trigger.getDevice().getDeviceName());
                        triggerSp = (TriggerSp) t;
                    } else if (t instanceof StateSp) {
                        StateSp stateSp = (StateSp) t;
                        SpDeviceParaListActivity.startActivityForResult(SpDeviceHasMultiElementActivity.this, "state",
                                stateSp.getDevice(), stateSp.
                                        getDevice().getDeviceName());

                        SpDeviceHasMultiElementActivity.this.stateSp = stateSp;
                    } else if (t instanceof ActionSp) {
                        ActionSp action = (ActionSp) t;
                        // Actions go to a different page from triggers and states;
                        // onActivityResult's second branch matches that class's
                        // REQUEST_FOR_PARAMETER_List constant.
                        SpDeviceActionParaListActivity.startActivityForResult(SpDeviceHasMultiElementActivity.this, (ActionSp) t, action.getDevice().getDeviceName());
                        actionSp = (ActionSp) t;
                    }

                }

                @Override
                public void onItemLongClick(View view, int position, Object t) {

                }


            });
        }

    }

    /**
     * Relies on findViews having set the views and on initData having built mAdapter.
     */
    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Concatenating with "" turns a missing deviceName into the text "null" instead of passing
        // null to setText.
        titleTv.setText(deviceName + "");
    }

    private void setUpListeners() {
        goBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The caller chooses the request code. It then reads "requestType", plus either "trigger",
     * "state" or the forwarded action extras, from the OK result.
     */
    public static void showActivityForResult(Activity activity, String elementType, String deviceId, String deviceName, int requestCode) {
        Intent intent = new Intent(activity, SpDeviceHasMultiElementActivity.class);
        intent.putExtra("elementType", elementType);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceName", deviceName);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child page returns early, which leaves this list open so the user can pick
        // another element.
        if (resultCode != RESULT_OK) {
            return;
        }

        // A fresh trigger or state is built around the returned device bean. "requestType" tells the caller which extra,
        // "trigger" or "state", to read. For "action" no result is set here.
        if (requestCode == SpDeviceParaListActivity.REQUEST_FOR_PARAMETER_List) {
            //多元素List返回
            if (elementType.equals("trigger")) {
                //触发器
                DevicesBeanSp devicesBean = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
                // The result is a new trigger holding only the returned device bean and type 14;
                // the clicked triggerSp is not copied into it.
                TriggerSp trigger = new TriggerSp();
                trigger.setDevice(devicesBean);
                trigger.setType(14);
                Intent intent = new Intent();
                intent.putExtra("requestType", elementType);
                intent.putExtra("trigger", trigger);
                setResult(RESULT_OK, intent);
            } else if (elementType.equals("state")) {
                //存在条件
                DevicesBeanSp devicesBean = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
                // As with triggers, the result is a new StateSp holding the returned device bean,
                // here with type 23.
                StateSp spBean = new StateSp();
                spBean.setDevice(devicesBean);
                spBean.setType(23);
                Intent intent = new Intent();
                intent.putExtra("requestType", elementType);
                intent.putExtra("state", spBean);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (requestCode == SpDeviceActionParaListActivity.REQUEST_FOR_PARAMETER_List) {
            //多元素详情List返回
            data.putExtra("requestType", elementType);
            // For actions the child's Intent is sent back as is, with only "requestType" added to
            // it.
            setResult(RESULT_OK, data);
        }

        // Reached for every OK result, including unknown request codes, so this page closes after
        // any successful child return.
        finish();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_device_add_ability);
        initData();
        findViews();
        initViews();
        setUpListeners();
    }
}
