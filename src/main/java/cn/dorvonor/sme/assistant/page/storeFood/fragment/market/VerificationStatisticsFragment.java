/*
 * Shows a paged list of verification statistics entries, each row a title and a price. It follows
 * the same refresh/load-more pattern as the log list: a refresh asks for page 1 and replaces the
 * rows, and load-more asks for the next page and appends it. The requests carry no date filter,
 * and the response arrives as a plain list through ioToMainList rather than a page wrapper.
 * Tapping a row opens VerificationListActivity with that entry.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.FragmentVerificationStatisticsBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PageParam;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationStatistics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.List;

/**
 * 核销记录统计
 */
public class VerificationStatisticsFragment extends RxFragment {

    private FragmentVerificationStatisticsBinding binding;

    private RecyclerView rlvVerification;
    private SmartRefreshLayout refreshView;

    /**
     * Page last requested. A refresh resets it to 1, each load-more adds one, and a failed
     * load-more takes that one back.
     */
    private int mCurrentPage;

    private BaseQuickAdapter<VerificationStatistics, BaseViewHolder> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentVerificationStatisticsBinding.inflate(inflater);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        rlvVerification = binding.rlvVerification;
        refreshView = binding.refreshView;
        rlvVerification.setLayoutManager(new LinearLayoutManager(getContext()));
        (mAdapter = new BaseQuickAdapter<VerificationStatistics, BaseViewHolder>(R.layout.item_verification_statistics) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, VerificationStatistics verificationStatistics) {
                baseViewHolder.setText(R.id.tv_title, verificationStatistics.getTitle());
                baseViewHolder.setText(R.id.tv_price, verificationStatistics.getPrice());
            }
        }).setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The tapped entry goes to VerificationListActivity, whose log list is then limited to
            // the entry's date.
            VerificationListActivity.open(mAdapter.getData().get(position));
        });
        rlvVerification.setAdapter(mAdapter);

        // Load-more is blocked until the rows fill the view, so a first page that fits on screen
        // starts no second request.
        refreshView.setEnableLoadMoreWhenContentNotFull(false);
        refreshView.setEnableScrollContentWhenRefreshed(true);
        refreshView.setDisableContentWhenRefresh(false);
        refreshView.setDisableContentWhenLoading(false);
        refreshView.setEnableAutoLoadMore(true);
        // Triggers the initial refresh, which reaches queryVerificationLog(false) through
        // onRefresh.
        refreshView.autoRefresh();
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An earlier empty load-more may have marked the list as finished, and this reset
                // lets paging start again after a refresh.
                refreshLayout.setNoMoreData(false);
                queryVerificationLog(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                queryVerificationLog(true);
            }
        });
    }

    public static VerificationStatisticsFragment newInstance() {
        Bundle bundle = new Bundle();
        VerificationStatisticsFragment fragment = new VerificationStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A refresh requests page 1 and load-more the page after the last one, e.g. page 2 right after
     * a refresh.
     */
    private void queryVerificationLog(final boolean loadMore) {
        PageParam param = new PageParam();
        if (loadMore) {
            mCurrentPage++;
        } else {
            mCurrentPage = 1;
        }
        param.setPage(mCurrentPage);
        // Each request asks for 15 entries.
        param.setPageCount(15);

        RxUtils.ioToMainList(ServiceManager.getService().getVerificationStatisticsList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<List<VerificationStatistics>>() {
                    @Override
                    public void onSuccess(List<VerificationStatistics> data) {
                        List<VerificationStatistics> list = data;
                        if (loadMore) {
                            // Paging stops only on an empty page. A partial page is appended and
                            // the next scroll asks for one more page.
                            if (list.size() == 0) {
                                refreshView.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.addData(list);
                                refreshView.finishLoadMore(true);
                            }
                        } else {
                            // A refresh replaces all rows with the first page.
                            mAdapter.setNewInstance(list);
                            refreshView.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure ends the running indicator as failed, and a failed load-more
                        // steps the page back so the next load-more asks for it again. The list is
                        // left as it was.
                        if (loadMore) {
                            mCurrentPage--;
                            refreshView.finishLoadMore(false);
                        } else {
                            refreshView.finishRefresh(false);
                        }
                    }
                });
    }
}
