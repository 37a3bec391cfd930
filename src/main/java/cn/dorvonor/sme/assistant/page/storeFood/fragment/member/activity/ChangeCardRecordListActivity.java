/*
 * Lists the usage records of one times or month card passed in the Intent, fetching them page by
 * page from the server into a CardRecordListAdapter inside a SmartRefreshLayout. autoRefresh in
 * initData starts the first load of page 1, and reaching the bottom loads the next page. mPage is
 * the only paging state: a refresh resets it to 1, a load-more raises it before the request and
 * lowers it again on failure. Tapping a row opens CardUseRecordDetailActivity for that record.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.adapter.CardRecordListAdapter;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.CardRecordListBean;
import cn.dorvonor.sme.assistant.bean.MemberTimesCardBean;
import cn.dorvonor.sme.assistant.bean.param.CardRecordListParam;
import cn.dorvonor.sme.assistant.databinding.ActivityChangeCardRecordListBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.ApiService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChangeCardRecordListActivity extends BaseActivity {
    private ActivityChangeCardRecordListBinding binding;
    private ApiService mApiService;
    /**
     * Starts at 0 and is first set to 1 by the initial refresh.
     */
    private int mPage;
    private CardRecordListAdapter mAdapter;
    /**
     * Supplies the toolbar title and the card, member and WeChat card ids that filter each
     * request.
     */
    private MemberTimesCardBean.TimesCardBean cardBean;


    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangeCardRecordListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            cardBean = (MemberTimesCardBean.TimesCardBean) getIntent().getSerializableExtra("Extra_bean");
        }
        // The bean has to be read first, since the title and every later request use it.
        initToolbar(String.format("%s使用记录", cardBean.getTitle()));
        mApiService = ServiceManager.getApiService();
        mAdapter = new CardRecordListAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);
        // Load-more only triggers once the list is taller than the screen, so a short first page
        // cannot fire page 2 at once.
        binding.mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//刷新完成时是否滚动列表显示新内容
        binding.mRefreshLayout.setDisableContentWhenRefresh(false);//是否在刷新的时候禁止列表内容的交互
        binding.mRefreshLayout.setDisableContentWhenLoading(false);//是否在加载的时候禁止列表的操作
        binding.mRefreshLayout.setEnableAutoLoadMore(true);//是否滑动自动加载更多
        binding.mRefreshLayout.autoRefresh();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The cast holds because the adapter only ever receives RecordListBean rows
                // through setNewInstance and addData.
                CardUseRecordDetailActivity.open(getApplicationContext(), (CardRecordListBean.RecordListBean) adapter.getData().get(position));
            }
        });
        binding.mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier empty page, so paging can start
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                getData(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
    }

    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            // After a refresh to page 1, two load-mores request pages 2 and 3; if page 3 fails,
            // mPage falls back to 2 and the next load-more asks for 3 again.
            mPage++;
        } else {
            mPage = 1;
        }
        CardRecordListParam param = new CardRecordListParam();
        param.index = mPage;
        // Ten records per page; the request is rebuilt each time from the current mPage and the
        // card's ids.
        param.pageCount = 10;
        param.cardInfoId = cardBean.getCardInfoId();
        param.memberId = cardBean.getMemberId();
        param.wxCardCode = cardBean.getWxCardCode();
        // bindToLifecycle ties the subscription to the activity, so the callbacks below use the
        // binding only while it is in use.
        RxUtils.schedule(mApiService.getTimesCardRecord(param)).compose(bindToLifecycle()).subscribe(new RxObserver<CardRecordListBean>() {
            @Override
            public void onSuccess(CardRecordListBean bean) {
                List<CardRecordListBean.RecordListBean> recordList = bean.recordList;
                if (isLoadMore) {
                    // Only an empty page ends paging; a short page of, say, 4 records still allows
                    // one more request, which then comes back empty.
                    if (recordList.size() == 0) {
                        binding.mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mAdapter.addData(recordList);
                        binding.mRefreshLayout.finishLoadMore(true);
                    }
                } else {
                    // The empty-state text is shown only when the first page has no records.
                    if (recordList.size() > 0) {
                        binding.tvDefault.setVisibility(View.GONE);
                    } else {
                        binding.tvDefault.setVisibility(View.VISIBLE);
                    }
                    // Replaces all rows, so a refresh drops any pages loaded before it.
                    mAdapter.setNewInstance(recordList);
                    binding.mRefreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure ends the spinner as failed, and a failed load-more steps the page back
                // so it is requested again. The list keeps what it already shows.
                if (isLoadMore) {
                    mPage--;
                    binding.mRefreshLayout.finishLoadMore(false);
                } else {
                    binding.mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Stores the card under "Extra_bean", the key initData reads, and adds FLAG_ACTIVITY_NEW_TASK
     * so a non-Activity context can start it.
     */
    public static void open(Context context, MemberTimesCardBean.TimesCardBean bean) {
        Intent intent = new Intent(context, ChangeCardRecordListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Extra_bean", bean);
        context.startActivity(intent);
    }
}
