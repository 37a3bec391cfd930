/*
 * Shows a paged list of verification logs, optionally limited to a date given in the fragment
 * arguments. SmartRefreshLayout drives loading. A refresh requests page 1 and replaces the list,
 * and load-more requests the next page and appends to it. Both paths share the mCurrentPage
 * counter in queryVerificationLog. Tapping a row opens VerificationDetailActivity for that log.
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
import cn.dorvonor.sme.assistant.databinding.FragmentVerificationLogBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PageResult;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PageParam;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.List;

public class VerificationLogFragment extends RxFragment {

    private FragmentVerificationLogBinding binding;

    public static final String KEY_DATE = "KEY_DATE";
    /**
     * Null when newInstance() without a date was used or no arguments exist. It is passed to
     * setDate unchanged on every request.
     */
    private String mDate;

    private RecyclerView rlvVerification;
    private SmartRefreshLayout refreshView;

    /**
     * Number of the page last requested. A refresh sets it to 1, load-more raises it by one, and a
     * failed load-more lowers it again.
     */
    private int mCurrentPage;

    private BaseQuickAdapter<VerificationLog, BaseViewHolder> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentVerificationLogBinding.inflate(inflater);
        if (getArguments() != null) {
            mDate = getArguments().getString(KEY_DATE, null);
        }
        initView();
        return binding.getRoot();
    }

    private void initView() {
        rlvVerification = binding.rlvVerification;
        refreshView = binding.refreshView;
        rlvVerification.setLayoutManager(new LinearLayoutManager(getContext()));
        (mAdapter = new BaseQuickAdapter<VerificationLog, BaseViewHolder>(R.layout.item_verification_log) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, VerificationLog verificationLog) {
                baseViewHolder.setText(R.id.text_title, verificationLog.getTitle());
                baseViewHolder.setText(R.id.text_name, String.format("核销员工：%s", verificationLog.getUsername()));
                baseViewHolder.setText(R.id.text_secret, String.format("核销卡密：%s", verificationLog.getSecurityCode()));
                baseViewHolder.setText(R.id.text_phone, String.format("会员手机：%s", verificationLog.getMobile()));
                baseViewHolder.setText(R.id.text_time, String.format("核销时间：%s", verificationLog.getCreateTime()));
                baseViewHolder.setText(R.id.text_price, verificationLog.getPrice());
                baseViewHolder.setText(R.id.text_status, verificationLog.getStatusText());
            }
        }).setOnItemClickListener((baseQuickAdapter, view, position) -> VerificationDetailActivity.open(mAdapter.getItem(position)));
        rlvVerification.setAdapter(mAdapter);

        // Load-more stays off while the rows do not fill the view, so a short first page does not
        // trigger a request for page 2.
        refreshView.setEnableLoadMoreWhenContentNotFull(false);
        refreshView.setEnableScrollContentWhenRefreshed(true);
        refreshView.setDisableContentWhenRefresh(false);
        refreshView.setDisableContentWhenLoading(false);
        refreshView.setEnableAutoLoadMore(true);
        // Starts the first refresh, which ends in queryVerificationLog(false) through onRefresh
        // below.
        refreshView.autoRefresh();
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an empty load-more, so paging can resume
                // after a refresh.
                refreshLayout.setNoMoreData(false);
                queryVerificationLog(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                queryVerificationLog(true);
            }
        });
    }

    public static VerificationLogFragment newInstance(String date) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATE, date);
        VerificationLogFragment fragment = new VerificationLogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No date is stored, so mDate stays null and the requests carry no date.
     */
    public static VerificationLogFragment newInstance() {
        Bundle bundle = new Bundle();
        VerificationLogFragment fragment = new VerificationLogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks the page number before building the request. After one refresh and two load-mores,
     * page 3 is asked for.
     */
    private void queryVerificationLog(final boolean loadMore) {
        PageParam param = new PageParam();
        if (loadMore) {
            mCurrentPage++;
        } else {
            mCurrentPage = 1;
        }
        param.setPage(mCurrentPage);
        // Each request asks for 15 rows.
        param.setPageCount(15);
        param.setDate(mDate);
        RxUtils.ioToMain(ServiceManager.getService().getVerificationLogList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<PageResult<VerificationLog>>() {
                    @Override
                    public void onSuccess(PageResult<VerificationLog> data) {
                        List<VerificationLog> list = data.getList();
                        if (loadMore) {
                            // Only an empty page ends paging. A page shorter than 15 is appended
                            // and load-more stays on, so the next scroll asks for one more page.
                            // After an empty page the counter stays raised until the next refresh
                            // resets it to 1.
                            if (list.size() == 0) {
                                refreshView.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.addData(list);
                                refreshView.finishLoadMore(true);
                            }
                        } else {
                            // A refresh replaces every row with page 1.
                            mAdapter.setNewInstance(list);
                            refreshView.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure ends the running indicator as failed, and a failed load-more
                        // steps the page back so the next load-more asks for it again. Rows
                        // already shown are kept.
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
