/*
 * Lists staff members in pages of 15 with pull-to-refresh, load-more and text search, and opens
 * the detail or add screen from the list. Every query goes through queryStaff, which keeps the
 * page counter in mCurrentPage, sends the search box text and either replaces or appends adapter
 * data. The activity stays registered with EventBus for its whole lifetime. A StaffChangeEvent
 * from the detail screen therefore reloads the list from page one.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityStaffsManagerBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.ApiService;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PageResult;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.event.StaffChangeEvent;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.StaffManagerParam;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 员工管理界面
 */

public class StaffsManagerActivity extends BaseActivity {
    private ActivityStaffsManagerBinding mBinding;
    private BaseQuickAdapter<StaffsBean, BaseViewHolder> mAdapter;
    private ApiService mApiService;
    private SmartRefreshLayout refreshView;
    /**
     * One-based index of the last requested page; any query that is not a load-more resets it to
     * 1.
     */
    private int mCurrentPage = 1;


    private void initView() {
        // Searching from the keyboard action and from the icon both restart at page one with the
        // current text.
        mBinding.editInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                queryStaff(false);
                return true;
            }
            return false;
        });
        mBinding.imageSearch.setOnClickListener((v -> {
            queryStaff(false);
        }));
        mBinding.btnAdd.setOnClickListener(v -> {
            addStaff();
        });
        RecyclerView rlvStaffs = mBinding.rlvStaffs;
        rlvStaffs.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the real name, role name and avatar; tapping a row opens the detail
        // screen for that row's id.
        mAdapter = new BaseQuickAdapter<StaffsBean, BaseViewHolder>(R.layout.item_staffs_manager) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, StaffsBean item) {
                helper.setText(R.id.text_name, item.getRealname());
                helper.setText(R.id.text_type, item.getRoleName());
                ImageView imgAvatar = helper.getView(R.id.image_avatar);
                GlideUtils.loadImage(getContext(), item.getHeadImg(), imgAvatar);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StaffsBean item = mAdapter.getItem(position);
            StaffsDetailActivity.start(this, item.getId());
        });
        rlvStaffs.setAdapter(mAdapter);
        refreshView = mBinding.refreshView;
        // Load more triggers only once content fills the screen, and the list stays scrollable and
        // tappable during refresh and loading.
        refreshView.setEnableLoadMoreWhenContentNotFull(false);
        refreshView.setEnableScrollContentWhenRefreshed(true);
        refreshView.setDisableContentWhenRefresh(false);
        refreshView.setDisableContentWhenLoading(false);
        refreshView.setEnableAutoLoadMore(true);
        // The first page is fetched through the refresh path instead of a separate initial call.
        refreshView.autoRefresh();
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                queryStaff(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                queryStaff(true);
            }
        });
    }

    /**
     * Works out the page to ask for before sending: load more advances mCurrentPage, and anything
     * else resets it to 1 and clears the no-more-data flag. requestedPage pins the number this
     * request used, so the failure handler can tell whether the counter has moved since.
     */
    private void queryStaff(boolean loadMore) {
        StaffManagerParam staffManagerParam = new StaffManagerParam();
        if (loadMore) {
            mCurrentPage++;
        } else {
            mCurrentPage = 1;
            refreshView.setNoMoreData(false);
        }
        staffManagerParam.setIndex(mCurrentPage);
        final int requestedPage = mCurrentPage;
        staffManagerParam.setPageCount(15);
        String search = CommonUtils.getEditText(mBinding.editInput);
        staffManagerParam.setSearch(search);
        RxUtils.handleResult(mApiService.getStaffsList(staffManagerParam)).compose(bindToLifecycle()).subscribe(new RxObserver<PageResult<StaffsBean>>() {
            @Override
            public void onSuccess(PageResult<StaffsBean> value) {
                List<StaffsBean> list = value.getList();
                // An empty load-more page marks the end of the data. A non-empty page is appended
                // even if it holds fewer than 15 items, so the end is found only by the next,
                // empty, request. A refresh replaces the whole list.
                if (loadMore) {
                    if (list.size() == 0) {
                        refreshView.finishLoadMoreWithNoMoreData();
                    } else {
                        mAdapter.addData(list);
                        refreshView.finishLoadMore(true);
                    }
                } else {
                    mAdapter.setNewInstance(list);
                    refreshView.finishRefresh(true);
                }
            }

            @Override
            public void onFailure(String e) {
                // A failure ends the spinner and steps a load more back to the previous page; the
                // list already shown is kept.
                if (loadMore) {
                    // Rolls back only if no other query changed the counter in between. For
                    // example, a failed page 3 load with mCurrentPage still at 3 returns it to 2,
                    // so the next load more asks for page 3 again. If a refresh had reset the
                    // counter to 1, it stays at 1.
                    if (mCurrentPage == requestedPage) {
                        mCurrentPage--;
                    }
                    refreshView.finishLoadMore(false);
                } else {
                    refreshView.finishRefresh(false);
                }

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityStaffsManagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar("员工管理");
        mApiService = ServiceManager.getApiService();
        initView();
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because queryStaff touches views; only events whose isUpdate is
     * true trigger a reload from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStaffChangeEvent(StaffChangeEvent event) {
        Logger.d("onStaffChangeEvent:" + event.isUpdate());
        if (event.isUpdate()) {
            queryStaff(false);
        }
    }

    private void addStaff() {
        startActivity(new Intent(this, StaffsAddActivity.class));
    }


}
