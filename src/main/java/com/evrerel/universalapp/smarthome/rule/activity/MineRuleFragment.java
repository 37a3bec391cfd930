/*
 * Lists the user's rules: all of them, the ones tied to one device, or the ones tied to one value
 * of one device, depending on the arguments given to newInstance. initData picks a
 * RuleItemProvider for that case and gives its items to the adapter. Later reloads go through
 * getUserRulesRspRefreshList, which asks RulesManagerSp to reload the user's rules and then
 * rebuilds the rows from the provider. A reload starts when the fragment is first visible, when a
 * GetRuleList event arrives on the EventBus, and after a rule is deleted. Tapping a row opens an
 * editor, and a long press offers deletion through the rule API.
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
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.base.view.RefreshHeaderView;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.rule.adapter.SpMineRuleAdapter;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.edit.AllRuleProvider;
import com.evrerel.universalapp.smarthome.rule.edit.RuleItemProvider;
import com.evrerel.universalapp.smarthome.rule.edit.SingleRuleProvider;
import com.evrerel.universalapp.smarthome.rule.edit.TriggerRuleProvider;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineRuleFragment extends ZBaseFragment2 implements AppBarLayout.OnOffsetChangedListener, ItemClickListener {

    private static final String TAG = "MineRuleFragment";
    private SmartRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    /**
     * Built once in initData. Every set of list rows comes from its buildItems.
     */
    private RuleItemProvider mPresenter;
    /**
     * Rows collected from the provider. buildAndRefreshData empties and refills it before handing
     * it to the adapter.
     */
    private List<SpRuleBeanWrapper> mDatas = new ArrayList<>();
    public SpMineRuleAdapter mAdapter;

    public AppBarLayout mAppBarLayout;


    private String relateDeviceId;
    private int relateDeviceTypeId;
    /**
     * Only a non-empty relateValue brings relateIndex and relateName into use, through
     * TriggerRuleProvider.
     */
    private String relateValue;
    private String relateIndex;
    private String relateName;


    private void findViews(View view) {
        mSwipeRefresh = view.findViewById(R.id.sm_list_swipe);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    private void initData() {
        // With no device id, the provider covers all rules. With a device id but no value, it
        // covers that device's rules. With both, it builds a trigger provider from the device,
        // type, name, index and value. For example, device id "A" with value "1" picks
        // TriggerRuleProvider.
        mPresenter = TextUtils.isEmpty(relateDeviceId) ? new AllRuleProvider() :
                (TextUtils.isEmpty(relateValue) ? new SingleRuleProvider(relateDeviceId, relateDeviceTypeId) :
                        new TriggerRuleProvider(relateDeviceId, relateDeviceTypeId, relateName, relateIndex, relateValue));
        mAdapter = new SpMineRuleAdapter(getContext());
        buildData();
        mAdapter.setDatas(mPresenter.buildItems());
        // Row taps and long presses come back to onItemClick and onItemLongClick below.
        mAdapter.setListener(this);
    }

    private void buildAndRefreshData() {
        // buildData only appends, so clearing first stops each reload from stacking a copy of the
        // rows.
        mDatas.clear();
        buildData();
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    private void buildData() {
        RuleItemProvider ruleItemProvider = mPresenter;
        // If there is no provider, mDatas is left as it is.
        if (ruleItemProvider != null) {
            List<SpRuleBeanWrapper> rsWrapper = ruleItemProvider.buildItems();
            mDatas.addAll(rsWrapper);
        }
    }

    public static MineRuleFragment newInstance(String deviceId, int deviceTypeId) {
        MineRuleFragment ruleRecommendFragment = new MineRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        bundle.putInt("device.type.id", deviceTypeId);
        ruleRecommendFragment.setArguments(bundle);
        return ruleRecommendFragment;
    }

    /**
     * The parameter order is value, index, keyName, while the bundle stores them under "index",
     * "value" and "keyName". initViewsAndEvents reads them back by those keys.
     */
    public static MineRuleFragment newInstance(String deviceId, int deviceTypeId, String value, String index, String keyName) {
        MineRuleFragment ruleRecommendFragment = new MineRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        bundle.putInt("device.type.id", deviceTypeId);
        bundle.putString("index", index);
        bundle.putString("value", value);
        bundle.putString("keyName", keyName);
        ruleRecommendFragment.setArguments(bundle);
        return ruleRecommendFragment;
    }

    private void initViews() {

        // The rules arrive as one full list that is rebuilt whole, so there is no load-more
        // footer.
        mSwipeRefresh.setEnableLoadMore(false);
        mSwipeRefresh.setEnableOverScrollDrag(false);
        mSwipeRefresh.setEnableOverScrollBounce(false);
        mSwipeRefresh.setNestedScrollingEnabled(false);
        mSwipeRefresh.setHeaderTriggerRate(0.6f);
        mSwipeRefresh.setRefreshHeader(new RefreshHeaderView(getContext(), 0));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

    }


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
        if (getArguments() != null) {
            relateDeviceId = getArguments().getString("device.id");
            // Falls back to RuleSp.INVALID_RULE_ID when the key is absent. The three string extras
            // stay null for the two-argument newInstance.
            relateDeviceTypeId = getArguments().getInt("device.type.id", RuleSp.INVALID_RULE_ID);
            relateValue = getArguments().getString("value");
            relateIndex = getArguments().getString("index");
            relateName = getArguments().getString("keyName");
        }
        findViews(view);
        initData();
        initViews();
        setUpListeners();
    }

    private void setUpListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so GetRuleList events reach the
        // fragment for its whole lifetime. EventBus rejects a second register of the same
        // subscriber, so the pair must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload and any toast can start directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetRuleList event) {
        if (event != null) {
            getUserRulesRspRefreshList();
        }
    }


    @Override
    public void onFirstUserVisible() {
        // The first time the page is seen, the rule list is reloaded from RulesManagerSp.
        getUserRulesRspRefreshList();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        mSwipeRefresh.setEnableRefresh(verticalOffset == 0);
    }

    @Override
    public void onUserInvisible() {
        //由可见变为不可见
    }

    @Override
    public void onUserVisible() {
        //由不可见变为可见
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (getActivity() != null) {
                        mAppBarLayout = getActivity().findViewById(R.id.sm_device_abl);
                        if (mAppBarLayout != null) {
                            mAppBarLayout.addOnOffsetChangedListener(MineRuleFragment.this);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        Logger2.getLogger(TAG).log("onItemSelected: ---------------");
        Logger2.getLogger(TAG).log("onItemSelected: ---------------");
        if (data instanceof SpRuleBeanWrapper) {
            SpRuleBeanWrapper wrapper = (SpRuleBeanWrapper) data;
            Object objData = wrapper.getObj();
            // Item types 1 and 11 open the provider's editor. Types 0 and 4 carry a RuleSp in
            // getObj and open that rule's edit screen. Any other type is ignored.
            switch (wrapper.getItemType()) {
                case 1:
                case 11:
                    if (mPresenter != null) {
                        mPresenter.openEditor(getContext());
                    }
                    break;
                case 0:
                case 4:
                    // Relies on types 0 and 4 wrapping a RuleSp. Any other object would throw
                    // ClassCastException here.
                    RuleSp rule = (RuleSp) objData;
                    SpRuleEditActivity.showActivity(getContext(), rule.getName(), rule.getId());
                    // Clear the "new" marker of this rule once it has been opened
                    Boolean b = SharedPreferencesHelper.getPreferences(mContext, "rule.new").getBoolean(String.valueOf(rule.getId()), false);
                    // The marker lives in the "rule.new" preferences, keyed by the rule id as a
                    // string. It is set false, then removed, so a missing key reads as false from
                    // then on.
                    if (b) {
                        SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getAppContext(), "rule.new").putBoolean(String.valueOf(rule.getId()), false);
                        SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getAppContext(), "rule.new").remove(String.valueOf(rule.getId()));
                        // Redraws only this row so its new-rule marker disappears without
                        // rebuilding the list.
                        mAdapter.notifyItemChanged(position);
                    }
                    break;
            }
        }

    }


    @Override
    public void onItemLongClick(View view, final int position, final Object data) {
        if (data instanceof SpRuleBeanWrapper) {
            // A bottom sheet with cancel and delete buttons. Cancel only logs, and delete sends
            // the request.
            CommonDialogs.showBottomDialog(getContext(), getString(R.string.hardware_rule_delete_will_change_relate_setting), getString(R.string.hardware_cancel), getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.getLogger(TAG).log("UA rule delete cancle -------------onClick: ");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's data and position are captured from the long press. The cast
                    // relies on the instanceof check above.
                    SpRuleBeanWrapper ruleWrapper = (SpRuleBeanWrapper) data;
                    RuleSp pureRule = ((RuleSp) (ruleWrapper.getObj()));
                    Logger2.getLogger(TAG).log("UA rule delete onClick: " + pureRule.getId() + pureRule.getName() + "," + position);
                    // Tags the request with the rule's path under espapi/cloud/json/rules so the
                    // observer can tell this call apart.
                    ObserverTag deviceTag = new ObserverTag.Builder()
                            .setTag("espapi/cloud/json/rules/" + pureRule.getId())
                            .build();
                    // The delete runs on an io thread and its result is observed on the main
                    // thread, so the reload and toasts can touch the UI.
                    RetrofitManager.getInstance().createService(RuleApi.class).deleteRule(pureRule.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmBaseEntity>(true, deviceTag) {
                        @Override
                        public void onSuccess(SmBaseEntity entity, String msg) {
                            // After the server confirms the delete, reload the rules so the
                            // deleted row drops out.
                            getUserRulesRspRefreshList();
                        }

                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            // The super call runs the base observer's own handling first. Then a
                            // toast shows the localized failure prefix and the error message.
                            ToastUtil2.showInfo(AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_delete_rule_failed) + ":" + error.getMessage());
                        }

                        @Override
                        public void onFailed(int code, String failedMsg) {
                            super.onFailed(code, failedMsg);
                            // Same as onError, but for a response the server rejected. Only
                            // failedMsg is shown, and code is passed on to super.
                            ToastUtil2.showInfo(AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_delete_rule_failed) + ":" + failedMsg);
                        }
                    });
                }
            }, 1);
        }
    }

    /**
     * Message 1 reloads the rule list. sendHandlerMessage removes any pending 1 before queuing a
     * new one 100 ms later, so a burst of requests collapses into a single reload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger2.getLogger(TAG).log("handleMessage: --------");
            switch (msg.what) {
                case 1:
                    getUserRulesRspRefreshList();
                    break;
            }
        }
    };

    private void sendHandlerMessage() {
        if (handler != null) {
            handler.removeMessages(1);
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, 100);
        }
    }


    private void getUserRulesRspRefreshList() {
        // The returned list is not used directly. On success the rows are rebuilt through the
        // provider, via buildAndRefreshData.
        RulesManagerSp.getInstance().loadUserRules(new RulesManagerSp.RuleListCallback<List<RuleSp>>() {
            @Override
            public void onSuccess(List<RuleSp> sharedRules) {
                buildAndRefreshData();
            }

            @Override
            public void onFailed(int code, String message) {
                // A failure keeps the current rows and only shows a toast with the localized
                // prefix and the message.
                ToastUtil2.showInfo(getString(R.string.hardware_refresh_rule_failed) + ":" + message);
            }
        });
    }

}
