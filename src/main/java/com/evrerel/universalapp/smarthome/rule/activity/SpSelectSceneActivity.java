/*
 * Lists the scene modes a rule may use and returns the one the user taps. initData reads
 * requestType, display and an optional current mode from the intent, loads the mode keys from
 * RulesManagerSp for the trigger, state or action case, and builds the adapter, passing the
 * current mode when one is present. initViews then attaches the adapter and sets the title. A tap
 * finishes with the mode key, its display name from RuleTextHelper, and the request type and
 * display sent back unchanged; the back arrow finishes with no result.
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
import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.adapter.SpBasicSceneAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 :情景列表
 */
public class SpSelectSceneActivity extends BaseFragmentActivity implements ItemClickListener {

    private static final String TAG = "AddSceneStateActivity";
    private ImageView goBackIv;
    private TextView titleNameTv;
    private RecyclerView mRecyclerView;
    private SpBasicSceneAdapter mAdapter;
    public static final int REQUEST_FOR_ADD_SCENE = 9974;

    public String requestType = "";
    public String selectMode = "";
    /**
     * Defaults to 0 when the extra is absent; it is returned unchanged and here only selects the
     * title.
     */
    public int display;

    private void initData() {
        if (getIntent() != null) {
            requestType = getIntent().getStringExtra("requestType");
            display = getIntent().getIntExtra("display", 0);
            selectMode = getIntent().getStringExtra("mode");
        }
        // Any other requestType, including null, leaves this list empty.
        List<String> list = new ArrayList<>();
        if ("trigger".equals(requestType)) {
            list = RulesManagerSp.getInstance().getTriggerModes();
        } else if ("state".equals(requestType)) {
            list = RulesManagerSp.getInstance().getStateModes();
        } else if ("action".equals(requestType)) {
            list = RulesManagerSp.getInstance().getActionModes();
        }
        // selectMode is null when the plain launcher is used, so TextUtils.isEmpty picks the
        // constructor without a current mode.
        if (TextUtils.isEmpty(selectMode)) {
            mAdapter = new SpBasicSceneAdapter(this, list);
        } else {
            mAdapter = new SpBasicSceneAdapter(this, list, selectMode);
        }
        mAdapter.setListener(this);
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.scene_basic_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        goBackIv = findViewById(R.id.toolbar_return_back_iv);
        titleNameTv = findViewById(R.id.toolbar_title_tv);
        // A display of 34 gets the switch-scene title; every other value gets the in-scene title.
        titleNameTv.setText(getString(display == 34 ? R.string.hardware_rule_switch_scene : R.string.hardware_rule_when_in_special_scene));
        goBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
    }

    private void onBackPress() {
        // Finishing without setResult sends RESULT_CANCELED to the caller.
        finish();
    }

    public static void startActivityForResult(Activity activity, int requestCode, String requestType, int display) {
        Intent i = new Intent(activity, SpSelectSceneActivity.class);
        i.putExtra("requestType", requestType);
        i.putExtra("display", display);
        activity.startActivityForResult(i, requestCode);
    }

    public static void startActivityForResultWithCurrentData(Activity activity, int requestCode, String requestType, int display, String unique) {
        Intent i = new Intent(activity, SpSelectSceneActivity.class);
        i.putExtra("requestType", requestType);
        i.putExtra("display", display);
        // Passes the current mode key, which initData reads back as selectMode.
        i.putExtra("mode", unique);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hardware_activity_add_scene_state);
        initData();
        initViews();
    }

    @Override
    public void onItemClick(View v, int position, Object childPosition) {
        // Only String payloads, which are the mode keys, produce a result; other clicks are
        // ignored.
        if (childPosition instanceof String) {
            String unique = (String) childPosition;
            Intent i = new Intent();
            i.putExtra("requestType", requestType);
            // The readable name comes from RuleTextHelper, and the raw key is returned beside it
            // under sceneType.
            i.putExtra("sceneName", RuleTextHelper.getInstance().getModeName(unique));
            i.putExtra("sceneType", unique);
            i.putExtra("display", display);
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onItemLongClick(View v, int position, Object childPosition) {

    }
}
