/*
 * Lists existing rules so one can be picked as an action. A requestType of "MAUNAL" lists manual
 * rules and any other value lists non-manual ones; in both cases existRuleList is handed to the
 * rule manager. Picking a manual rule ends the screen with RESULT_OK and an ActionSp of type 36
 * that wraps the rule id. Picking another rule opens the status selection screen, and an OK result
 * under request code 11213 is passed on to this screen's caller. While the activity is alive it
 * listens on EventBus, and a GetRuleList event reloads the user rules and rebuilds the list.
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
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.SpSelectRuleAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleOperateBean;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择已有规则
 */
public class SelectExecuteRuleActivity extends BaseFragmentActivity implements ItemClickListener {

    public static final int REQUEST_FOR_ADD_AUTO_RULE = 11212;
    public static final int REQUEST_FOR_ADD_MANUAL_RULE = 11211;

    public final static String TYPE_MAUNAL = "MAUNAL";
    public final static String TYPE_AUTO = "AUTO";

    private RecyclerView mRecyclerView;
    private SpSelectRuleAdapter mAdapter;
    private List<SpRuleBeanWrapper> mDatas = new ArrayList<>();

    public String requestType;

    public String existRuleList;//已添加的规则列表

    private ImageView goBackIv;
    private TextView titleNameTv;


    /**
     * This must run before initViews, which attaches mAdapter to the RecyclerView.
     */
    private void initData() {
        if (getIntent() != null) {
            requestType = getIntent().getStringExtra("requestType");
            existRuleList = getIntent().getStringExtra("existRuleList");
        }
        buildData();

        mAdapter = new SpSelectRuleAdapter(this, requestType);
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        mAdapter.setListener(this);
    }

    /**
     * This appends to mDatas, so a rebuild has to clear the list first, as onEvent does. An empty
     * or null result adds one placeholder wrapper of type 12 that carries the type string; each
     * rule row is a wrapper of type 0.
     */
    private void buildData() {
        List<RuleSp> ruleList;
        if (TYPE_MAUNAL.equals(requestType)) {
            ruleList = RulesManagerSp.getInstance().getManualRules(existRuleList);
            // 手动规则列表为空，添加一个空项标记
            if(ruleList == null || ruleList.size() == 0){
                mDatas.add(new SpRuleBeanWrapper(12, TYPE_MAUNAL));
            }
        } else {
            ruleList = RulesManagerSp.getInstance().getNonManualRules(existRuleList);
            // 自动规则列表为空，添加一个空项标记
            if(ruleList == null || ruleList.size() == 0){
                mDatas.add(new SpRuleBeanWrapper(12, TYPE_AUTO));
            }
        }

        for (RuleSp rule : ruleList) {
            SpRuleBeanWrapper bean = new SpRuleBeanWrapper(0, rule);
            mDatas.add(bean);
        }
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.scene_basic_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        goBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        titleNameTv = (TextView) findViewById(R.id.toolbar_title_tv);

        if (TYPE_MAUNAL.equals(requestType)) {
            titleNameTv.setText(getString(R.string.hardware_rule_execute_maunals));
        } else {
            titleNameTv.setText(getString(R.string.hardware_rule_execute_auto));
        }

        goBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPress();
            }
        });
    }

    private void onBackPress() {
        finish();
    }

    /**
     * The extra keys written here match the ones initData reads.
     */
    public static void startActivityForResult(Activity activity, int requestCode,
                                              String requestType, String existRuleList) {
        Intent intent = new Intent(activity, SelectExecuteRuleActivity.class);
        intent.putExtra("requestType", requestType);
        intent.putExtra("existRuleList", existRuleList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. For request code 11213 the returned intent is passed up
        // unchanged and this screen closes, so both screens finish together.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 11213:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_add_rule);
        // Registered in onCreate and unregistered in onDestroy, so events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetRuleList ruleListEvent) {
        if (ruleListEvent != null) {
            // When the reload succeeds, the list is rebuilt from the manager rather than from the
            // rules passed in. On failure the current list stays as it is.
            RulesManagerSp.getInstance().loadUserRules(new RulesManagerSp.RuleListCallback<List<RuleSp>>() {
                @Override
                public void onSuccess(List<RuleSp> rules) {
                    mDatas.clear();
                    buildData();
                    mAdapter.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // For manual rules, only the rule id goes into the RuleOperateBean. The ActionSp is
        // returned under the "action" extra.
        if (TYPE_MAUNAL.equals(requestType)) {
            //手动规则执行
            Intent intent = new Intent();
            RuleOperateBean bean = new RuleOperateBean();
            bean.setRuleId(((RuleSp) data).getId());

            ActionSp action = new ActionSp(bean, 36);
            intent.putExtra("action", action);

            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {

            SpExecuteRuleStatusSelectActivity.startActivityForAdd(this, (RuleSp) data);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object data) {
        // A long press opens the rule editor with no preset trigger.
        SpRuleEditActivity.showActivity(this);
    }
}
