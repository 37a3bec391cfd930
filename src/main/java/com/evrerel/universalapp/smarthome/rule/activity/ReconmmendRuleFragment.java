/*
 * Lists recommended rules and opens the rule-creation screen for the tapped one. Setup asks
 * RuleManager to refresh its rules. Either outcome schedules a handler message that loads rules
 * into the adapter. The rules come from AllRuleProvider when no device id argument was given, or
 * from SingleRuleProvider for that device. When the fragment becomes visible it finds the host
 * activity's AppBarLayout and allows pull-to-refresh only while that bar is fully expanded.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.base.view.RefreshHeaderView;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rulecore.manager.RuleManager;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRecommendRuleAdapter;
import com.evrerel.universalapp.smarthome.rule.edit.AllRuleProvider;
import com.evrerel.universalapp.smarthome.rule.edit.RuleItemProvider;
import com.evrerel.universalapp.smarthome.rule.edit.SingleRuleProvider;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.util.Logger2;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * desc:智能家居推荐规则列表
 */

public class ReconmmendRuleFragment extends ZBaseFragment2 implements AppBarLayout.OnOffsetChangedListener,ItemClickListener {

    private static final String TAG = "ReconmmendRuleFragment";
    private SmartRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    public AppBarLayout mAppBarLayout;

    private String relateDeviceId;
    /**
     * Falls back to RuleSp.INVALID_RULE_ID when the argument is missing.
     */
    private int relateDeviceTypeId;
    private RuleItemProvider mPresenter;

    public SpRecommendRuleAdapter mAdapter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragement_reconmmend_rule;
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    @Override
    public void initViewsAndEvents(View view) {
        // Can start before initData because the result reaches the list only through a handler
        // message sent 100 ms later, by which time the provider and adapter exist.
        refreshData();
        if (getArguments() != null){
            relateDeviceId = getArguments().getString("device.id");
            relateDeviceTypeId = getArguments().getInt("device.type.id", RuleSp.INVALID_RULE_ID);
        }
        findViews(view);
        initData();
        initViews();
        setUpListeners();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A null or empty device id selects the provider for all rules.
        if (TextUtils.isEmpty(relateDeviceId)){
            mPresenter = new AllRuleProvider();
        }else {
            mPresenter = new SingleRuleProvider(relateDeviceId,relateDeviceTypeId);
        }
        mAdapter = new SpRecommendRuleAdapter(getActivity());
        // Item taps come back to onItemClick.
        mAdapter.setListener(this);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        mSwipeRefresh.setEnableLoadMore(false);//是否启用上拉加载功能
        mSwipeRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        mSwipeRefresh.setEnableOverScrollBounce(false);//是否启用越界回弹
        mSwipeRefresh.setNestedScrollingEnabled(false);//是否启用嵌套滚动
        mSwipeRefresh.setHeaderTriggerRate(0.6f);//触发刷新距离的百分比
        // Pull-to-refresh uses the app's own header view.
        mSwipeRefresh.setRefreshHeader(new RefreshHeaderView(getActivity(), 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 收到消息后刷新规则列表
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger2.getLogger(TAG).info("handleMessage: --------");
            if (msg.what == 1){
                buildAndRefreshData();
            }
        }
    };

    /**
     * Replaces the adapter's whole data set with the provider's current rules and redraws every
     * row.
     */
    private void buildAndRefreshData() {
        mAdapter.setData(mPresenter.getRules());
        mAdapter.notifyDataSetChanged();
    }

    private void findViews(View view) {
        mSwipeRefresh = (SmartRefreshLayout) view.findViewById(R.id.sm_list_swipe);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onFirstUserVisible() {
    }


    /**
     * The argument keys must match the ones initViewsAndEvents reads.
     */
    public static ReconmmendRuleFragment newInstance(String relateDeviceId,int relateDeviceTypeId){
        ReconmmendRuleFragment fragment = new ReconmmendRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device.id", relateDeviceId);
        bundle.putInt("device.type.id", relateDeviceTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 刷新规则数据
     */
    private void refreshData() {
        // Success and failure both rebuild the list, so after a failed refresh it still shows
        // whatever the provider returns.
        RuleManager.getInstance().refreshRules(new RuleManager.RuleCallback() {
            @Override
            public String onSuccess(String source) {
                sendHandlerMessage();
                return null;
            }

            @Override
            public String onFailure(String error) {
                sendHandlerMessage();
                return null;
            }
        });
    }

    /**
     * send refresh message
     */
    private void sendHandlerMessage () {
        if (handler != null) {
            // Removing any queued message first merges callbacks: if two arrive within 100 ms,
            // only one rebuild runs.
            handler.removeMessages(1);
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, 100);
        }
    }

    @Override
    public void onItemClick(View view, int position,Object object) {
        Logger2.getLogger(TAG).info("onItemSelected: ---------------");
        // The clicked object is expected to be a RuleSp; only its name and id are passed, not the
        // related device.
        RecommendRuleCreateActivity.showActivity(getContext(), ((RuleSp)object).getName(), ((RuleSp)object).getId());
    }

    @Override
    public void onItemLongClick(View view, int position,Object object) {

    }

    private void setUpListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Refresh is enabled only at offset 0, so any partial collapse of the bar turns
        // pull-to-refresh off.
        mSwipeRefresh.setEnableRefresh(verticalOffset == 0);
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A listener is attached each time the fragment becomes visible while attached to an
        // activity.
        if (isVisibleToUser && getActivity() != null){

            mAppBarLayout = (AppBarLayout) getActivity().findViewById(R.id.sm_device_abl);
            if (mAppBarLayout != null){
                mAppBarLayout.addOnOffsetChangedListener(this);
            }

        }else if (isVisibleToUser && getContext() == null){

            // When the fragment is visible but has no context yet, the lookup is retried once from
            // a posted runnable that waits 100 ms and then checks for the activity again.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (getActivity() != null){
                        mAppBarLayout = (AppBarLayout) getActivity().findViewById(R.id.sm_device_abl);
                        if (mAppBarLayout != null){
                            mAppBarLayout.addOnOffsetChangedListener(ReconmmendRuleFragment.this);
                        }
                    }
                }
            });

        }
    }
}
