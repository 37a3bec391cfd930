/*
 * Lists and searches members page by page, and works either as an entry to member details or as a
 * picker that hands a member back to its caller. The "openType" extra decides what a tap does:
 * MEMBER_FRAGMENT opens MemberDetailActivity, and any other value posts a MemberSelectEvent and
 * finishes. Typed searches go through memberSearch and getData, which keep the page number in
 * mPage and drive the refresh layout. A camera scan instead registers ZxingReceiver, whose code is
 * looked up by findMemberInfo and shown as a single row. EventBus events for edited or removed
 * members patch the loaded list in place.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.MemberSearchAdapter;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.MemberSearchBean;
import cn.dorvonor.sme.assistant.bean.MemberZxingBean;
import cn.dorvonor.sme.assistant.bean.param.MemberEditParam;
import cn.dorvonor.sme.assistant.bean.param.MemberSearchParam;
import cn.dorvonor.sme.assistant.bean.param.MemberZxingParam;
import cn.dorvonor.sme.assistant.databinding.ActivityMemberSearchBinding;
import cn.dorvonor.sme.assistant.event.MemberEditEvent;
import cn.dorvonor.sme.assistant.event.MemberMoreEvent;
import cn.dorvonor.sme.assistant.event.MemberSelectEvent;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.ApiService;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zxing.activity.CaptureActivity;

/**
 * 搜索会员  当作选择会员的活动含充值
 */
public class MemberSearchActivity extends BaseActivity {
    /**
     * Values for the "openType" extra; MemberRechargeActivity passes MEMBER_RECHARGE.
     */
    public static final int MEMBER_FRAGMENT = 1;
    public static final int MEMBER_RECHARGE = 2;

    public static void open(Context context, int openType) {
        Intent intent = new Intent(context, MemberSearchActivity.class);
        intent.putExtra("openType", openType);
        context.startActivity(intent);
    }
    /**
     * Number of the last requested page. getData sets it to 1 for a fresh search and adds 1 for
     * load-more, so the first refresh asks for page 1 even though this starts at 0.
     */
    private int mPage = 0;
    private ActivityMemberSearchBinding binding;
    private MemberSearchAdapter mAdapter;
    private ApiService mApiService;
    /**
     * The last submitted search text. Load-more pages reuse it, so editing the field without
     * submitting does not change which list is being paged.
     */
    private String search="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityMemberSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        // Without the extra this is 0, which takes the picker branch below, not the detail branch.
        int openType = getIntent().getIntExtra("openType", 0);
        initToolbar("搜索会员");
        mApiService = ServiceManager.getApi();
        mAdapter = new MemberSearchAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(memberListBean -> {
            if (openType == MEMBER_FRAGMENT) {
                MemberDetailActivity.open(MemberSearchActivity.this, "" + memberListBean.memberId);
            } else {
                // Any type other than MEMBER_FRAGMENT, including the default 0, posts the member
                // and closes this screen so the waiting activity receives it.
                MemberSelectEvent event = new MemberSelectEvent();
                event.member = memberListBean;
                EventBus.getDefault().post(event);
                finish();
            }

        });

        binding.mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        binding.mRefreshLayout.setDisableContentWhenRefresh(false);
        binding.mRefreshLayout.setDisableContentWhenLoading(false);
        binding.mRefreshLayout.setEnableAutoLoadMore(true);
        // Starts the first load through onRefresh below, which reads the search field and requests
        // page 1.
        binding.mRefreshLayout.autoRefresh();
        binding.mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state so that load-more works again after a new
                // search.
                refreshLayout.setNoMoreData(false);
                memberSearch();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(true);
            }
        });

        // The keyboard's search action submits the field and hides the keyboard; other actions
        // return false and keep their default handling.
        binding. etMemberSearchContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                memberSearch();
                hideSoftInput(v.getWindowToken());
                return true;
            }
            return false;
        });
    }
    /**
     * A load-more call advances mPage, and any other call resets it to 1; each request asks for 10
     * rows. Example: a search loads page 1 and two load-mores bring mPage to 3; if the third
     * request fails, onFailure lowers it back to 2, so the next load-more asks for page 3 again.
     */
    private void  getData(boolean hasLoadMore){
        if(hasLoadMore){
            mPage++;
        }else{
            mPage=1;
        }
        MemberSearchParam param=new MemberSearchParam();
        param.index=mPage;
        param.pageCount=10;
        param.searchMode="";
        param.search=search;
        // bindToLifecycle ties the request to this activity's lifecycle.
        RxUtils.applySchedulers(mApiService.getMemberList(param)).compose(bindToLifecycle()).subscribe(new RxObserver<MemberSearchBean>() {
            @Override
            public void onFailure(String msg) {
                if (hasLoadMore) {
                    mPage--;
                    binding.mRefreshLayout.finishLoadMore(false);
                } else {
                    binding.mRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(MemberSearchBean result) {
                ArrayList<MemberSearchBean.MemberListBean> memberList = result.memberList;
                if (hasLoadMore) {
                    // An empty page on load-more marks the end of the list; the next refresh
                    // clears that state again.
                    if (memberList.size() == 0) {
                        binding.mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mAdapter.addData(memberList);
                        binding.mRefreshLayout.finishLoadMore(true);
                    }
                } else {
                    // A fresh search replaces the whole list, and the empty-state text shows only
                    // when that first page has no rows.
                    if (memberList.size() <= 0) {
                        binding.tvDefault.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvDefault.setVisibility(View.GONE);
                    }
                    mAdapter.setNewInstance(memberList);
                    binding.mRefreshLayout.finishRefresh(true);
                }
            }
        });

    }
    /**
     * Trims the typed text before storing it as the search term that getData sends.
     */
    private void memberSearch() {
        search = binding.etMemberSearchContent.getText().toString().trim();
        mPage = 1;
        getData(false);
    }
    @SuppressLint("NonConstantResourceId")
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_member_search:
                memberSearch();
                break;
            case R.id.iv_member_search_zxing:
                // The scanner starts only after camera permission is granted. The receiver is
                // registered before CaptureActivity opens so its broadcast can be caught, and the
                // "activity_name" extra is the value the receiver checks for.
                new RxPermissionsUtil.Builder().setContext(this).setPermissions(Manifest.permission.CAMERA).setCallback(
                        () -> {
                            initScanReceiver();
                            Intent intent = new Intent(MemberSearchActivity.this, CaptureActivity.class);
                            intent.putExtra("activity_name", "MemberSearchActivity");
                            startActivity(intent);
                        }
                ).show2();
                break;
            default:
                break;
        }
    }
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberEditEvent(MemberEditEvent event) {
        // Finds the first loaded row whose memberId, as text, equals editParam.memberId ignoring
        // case, copies the edited fields into it and redraws only that row; with no match nothing
        // changes.
        MemberEditParam editParam = event.editParam;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MemberSearchBean.MemberListBean memberListBean = mAdapter.getData().get(i);
            if (String.valueOf(memberListBean.memberId).equalsIgnoreCase(editParam.memberId)) {
                memberListBean.birthday = editParam.birthday;
                memberListBean.cellphone = editParam.cellphone;
                memberListBean.nickname = editParam.nickname;
                memberListBean.remark = editParam.remark;
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberMoreEvent(MemberMoreEvent event) {
        // Removes the first loaded row whose memberId equals event.position; with no match the
        // list is unchanged.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MemberSearchBean.MemberListBean memberListBean = mAdapter.getData().get(i);
            if (event.position == memberListBean.memberId) {
                mAdapter.removeAt(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Handles the scan result broadcast. Only broadcasts tagged with this activity's name start a
     * lookup, and the scanned code becomes both the search text and the authCode sent to the
     * server.
     */
    public class ZxingReceiver extends BroadcastReceiver {
        private ZxingReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra("zxing_code");
            String activityName = intent.getStringExtra("activity_name");
            if ("MemberSearchActivity".equalsIgnoreCase(activityName)) {
                new StringBuilder().append("stringExtra-----").append(stringExtra);
                new StringBuilder().append("activityName-----").append(activityName);
                MemberZxingParam param = new MemberZxingParam();
                mPage=1;
                // Because search now holds the scanned code, a later load-more pages through
                // results for that code.
                search=stringExtra;
                param.authCode=stringExtra;
                findMemberInfo(param);
            }
            // The receiver unregisters after the first broadcast it gets, whatever its activity
            // name, so each scan needs a fresh registration from the click handler.
            if (mZxingReceiver != null) {
                unregisterReceiver(mZxingReceiver);
                mZxingReceiver = null;
            }
        }
    }


    /**
     * Created together with mZxingReceiver on the first scan and reused after that.
     */
    private IntentFilter mZxingFilter;
    private ZxingReceiver mZxingReceiver;

    /**
     * Creates the receiver and its filter on first use, then registers them on every call.
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
     */
    private void initScanReceiver() {
        if (mZxingReceiver == null) {
            mZxingReceiver = new ZxingReceiver();
            mZxingFilter = new IntentFilter("com.android.zxing.action");
        }
        ContextCompat.registerReceiver(this, mZxingReceiver, mZxingFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters a receiver still waiting for a scan so that it does not outlive the
        // activity.
        if (mZxingReceiver != null) {
            unregisterReceiver(mZxingReceiver);
            mZxingReceiver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the scanned member's fields into a MemberListBean and replaces the whole list with
     * that single row. A null memberInfo leaves the list and empty-state text untouched.
     */
    public void findMemberInfo(MemberZxingParam param) {
        RxUtils.applySchedulers(mApiService.findMemberInfo(param)).subscribe(new RxObserver<MemberZxingBean>(true) {
            @Override
            public void onSuccess(MemberZxingBean result) {
                MemberZxingBean.MemberInfoBean memberInfo = result.memberInfo;
                if (memberInfo != null) {
                    ArrayList<MemberSearchBean.MemberListBean> memberList = new ArrayList<>();
                    MemberSearchBean.MemberListBean memberListBean = new MemberSearchBean.MemberListBean();
                    memberListBean.memberId = memberInfo.memberId;
                    memberListBean.cardNumber = memberInfo.cardNumber;
                    memberListBean.remainAmount = memberInfo.remainAmount;
                    memberListBean.remainPoint = memberInfo.remainPoint;
                    memberListBean.nickname = memberInfo.nickname;
                    memberListBean.cellphone = memberInfo.cellphone;
                    memberListBean.sex = memberInfo.sex;
                    memberListBean.headImg = memberInfo.headImg;
                    memberListBean.birthday = memberInfo.birthday;
                    memberListBean.levelId = memberInfo.levelId;
                    memberListBean.levelName = memberInfo.levelName;
                    memberListBean.activatedTime = memberInfo.activatedTime;
                    memberListBean.activatedStatusText = memberInfo.activatedStatusText;
                    memberList.add(memberListBean);
                    binding.tvDefault.setVisibility(View.GONE);
                    mAdapter.setNewInstance(memberList);
                }
            }
        });
    }
}
