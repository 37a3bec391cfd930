/*
 * Shows a paged list of rule execution logs, either for all rules or for one device, depending on
 * the arguments given to newInstance. initViewsAndEvents reads those arguments, builds a
 * RuleLogPresenter and the adapter, sets up the SmartRefreshLayout and asks for a first load.
 * Pull-to-refresh and load-more call back into the presenter, and their callbacks only end the
 * header or footer animation. Rows come back through updateRuleLogList, which moves to the main
 * thread before touching the adapter. Pull-to-refresh is allowed only while the hosting activity's
 * app bar is fully expanded.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.base.view.RefreshHeaderView;
import com.evrerel.universalapp.smarthome.rule.adapter.SpLogRuleAdapter;
import com.evrerel.universalapp.smarthome.rule.model.RuleLogWrapper;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.edit.RuleLogPresenter;
import com.evrerel.universalapp.smarthome.rule.edit.RuleLogView;
import com.evrerel.universalapp.smarthome.rule.edit.SmCallbackRegistry;
import com.evrerel.universalapp.util.AppExecutors;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;

public class LogRuleFragment extends ZBaseFragment2 implements AppBarLayout.OnOffsetChangedListener, RuleLogView {

    private static final String TAG = "LogRuleFragment";
    private SmartRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    /**
     * Typed as SmCallbackRegistry but assigned only in initData, as a RuleLogPresenter. It stays
     * null until initViewsAndEvents runs, which is why onRefresh checks it.
     */
    private SmCallbackRegistry mPresenter;
    public SpLogRuleAdapter mAdapter;
    /**
     * Set when a pull-to-refresh starts and cleared when the presenter calls back with either
     * success or failure.
     */
    public boolean isRefreshing = false;

    public AppBarLayout mAppBarLayout;


    /**
     * When this is null or empty, logs of all rules are shown. Any other value limits the logs to
     * this device.
     */
    private String relateDeviceId;
    private int relateDeviceTypeId;
    private void findViews(View view) {
        mSwipeRefresh = view.findViewById(R.id.sm_list_swipe);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    private void initData() {
        // An empty or null device id selects the all-rules constructor, and any other id scopes
        // the presenter to that device.
        mPresenter = TextUtils.isEmpty(relateDeviceId) ? new RuleLogPresenter(this) : new RuleLogPresenter(this, relateDeviceId);
        mAdapter = new SpLogRuleAdapter(getContext());
    }

    private void buildAndRefreshData() {
    }

    /**
     * The keys written here must match the ones read back in initViewsAndEvents.
     */
    public static LogRuleFragment newInstance(String deviceId, int deviceTypeId) {
        LogRuleFragment ruleRecentFragment = new LogRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        bundle.putInt("device.type.id", deviceTypeId);
        ruleRecentFragment.setArguments(bundle);
        return ruleRecentFragment;
    }

    private void initViews() {
        mSwipeRefresh.setEnableLoadMore(true);
        mSwipeRefresh.setEnableOverScrollDrag(false);
        mSwipeRefresh.setEnableOverScrollBounce(false);
        mSwipeRefresh.setNestedScrollingEnabled(false);
        // The refresh fires once the header is pulled past 0.6 of its height.
        mSwipeRefresh.setHeaderTriggerRate(0.6f);
        mSwipeRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mSwipeRefresh.setRefreshHeader(new RefreshHeaderView(getContext(), 0));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.loadMoreRuleLogs(new SmCallBackListener() {
                    @Override
                    public void onFailure(String preUrl, Object obj) {
                        mSwipeRefresh.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(String preUrl, Object obj) {
                        // The presenter marks the last page by passing "noMore" as preUrl. That
                        // footer state lasts until a successful refresh calls
                        // setNoMoreData(false).
                        if ("noMore".equals(preUrl)) {
                            mSwipeRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            mSwipeRefresh.finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefreshing = true;
                // This can fire before initViewsAndEvents has built the presenter, and
                // isRefreshing is still set in that case.
                if (mPresenter == null) {
                    return;
                }
                mPresenter.loadRuleLogs(new SmCallBackListener() {
                    @Override
                    public void onFailure(String preUrl, Object obj) {
                        isRefreshing = false;
                        mSwipeRefresh.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String preUrl, Object obj) {
                        isRefreshing = false;
                        mSwipeRefresh.finishRefresh();
                        // A new first page means further pages may exist, so load-more is enabled
                        // again after an earlier noMore.
                        mSwipeRefresh.setNoMoreData(false);
                    }
                });
            }

        });
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragement_log_rule;
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    @Override
    public void initViewsAndEvents(View view) {
        if (getArguments() != null) {
            relateDeviceId = getArguments().getString("device.id");
            // Falls back to RuleSp.INVALID_RULE_ID when the key is absent.
            relateDeviceTypeId = getArguments().getInt("device.type.id", RuleSp.INVALID_RULE_ID);
        }
        // The order matters. The views must be found first, and initData must create the presenter
        // and adapter before initViews attaches the adapter and the refresh listener.
        findViews(view);
        initData();
        initViews();
        setUpListeners();
        // The first load passes no callback because no refresh animation is running yet.
        mPresenter.loadRuleLogs(null);
    }

    private void setUpListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 only when the app bar is fully expanded. Any collapse turns
        // pull-to-refresh off, so the two vertical gestures do not compete.
        mSwipeRefresh.setEnableRefresh(verticalOffset == 0);
    }

    @Override
    public void onUserInvisible() {
        //由可见变为不可见
    }

    @Override
    public void onUserVisible() {
        // Reloads the first page of logs each time the fragment comes back into view.
        mPresenter.loadRuleLogs(null);
        //由不可见变为可见
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Attaches this fragment to the activity's app bar whenever it becomes visible, so
        // onOffsetChanged can gate refresh.
        if (isVisibleToUser && getActivity() != null) {
            mAppBarLayout = getActivity().findViewById(R.id.sm_device_abl);
            if (mAppBarLayout != null) {
                mAppBarLayout.addOnOffsetChangedListener(this);
            }
        }else if(isVisibleToUser && getContext()==null){
            // Not attached yet: try again shortly to hook up the app bar
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // new Handler() is bound to the calling thread's looper, so this 100 ms
                        // wait runs on that thread before the activity is looked up again.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (getActivity() != null) {
                        mAppBarLayout = getActivity().findViewById(R.id.sm_device_abl);
                        if (mAppBarLayout != null) {
                            mAppBarLayout.addOnOffsetChangedListener(LogRuleFragment.this);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateRuleLogList(final List<RuleLogWrapper> logList) {
        // Posting to the main thread lets the presenter call this from any thread. logList
        // replaces the whole data set and the adapter is fully redrawn.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                mAdapter.setDatas(logList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

}
