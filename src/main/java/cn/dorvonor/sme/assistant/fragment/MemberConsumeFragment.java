/*
 * Lists a member's trade records ten at a time with pull-to-refresh and automatic load-more.
 * onCreateView inflates the shared member-detail layout and calls init. init reads the member id
 * from the arguments, attaches the adapter, hides the layout's action button and triggers the
 * first refresh. Refresh and load-more both go through getData, which tracks the page in mPage and
 * either replaces or extends the adapter's rows.
 */
package cn.dorvonor.sme.assistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.adapter.MemberConsumeAdapter;
import cn.dorvonor.sme.assistant.bean.MemberConsumeBean;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailListParam;
import cn.dorvonor.sme.assistant.databinding.FragmentMemberDetailBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;

public class MemberConsumeFragment extends RxFragment {
    private FragmentMemberDetailBinding binding;

    private String memberId = "";
    private MemberConsumeAdapter mAdapter;
    private int mPage = 1;
    private MemberDetailViewModel viewModel;

    /**
     * Stores the id in the arguments bundle under "memberId" so init can read it back, even after
     * the framework recreates the fragment.
     */
    public static Fragment createInstance(String memberId) {
        Fragment fragment = new MemberConsumeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);

        fragment.setArguments(bundle);
        return fragment;
    }

    private void getData(boolean loadMore) {
        // A refresh always restarts at page 1; a load-more advances before the request, so the
        // second load-more after a refresh asks for page 3.
        if (loadMore) mPage++;
        else mPage = 1;

        MemberDerailListParam param = new MemberDerailListParam();
        // String.valueOf yields the text "null" when the argument was missing or null.
        param.memberId = String.valueOf(memberId);
        param.index = mPage;
        param.pageCount = 10;

        // The subscription is bound to the fragment lifecycle so a late response does not reach a
        // torn-down view.
        RxUtils.applySchedulers(ServiceManager.getService().getMemberConsumeList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<MemberConsumeBean>(true) {
                    @Override
                    public void onFailure(String error) {
                        if (loadMore) {
                            // Undoing the increment makes the next load-more retry the page that
                            // failed instead of skipping it.
                            mPage--;
                            binding.mRefreshLayout.finishLoadMore(false);
                        } else binding.mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(MemberConsumeBean record) {
                        ArrayList<MemberConsumeBean.TradeListBean> tradeList = record.tradeList;
                        if (loadMore) {
                            // Paging ends only on an empty page; a partial page is still appended
                            // and one more load-more reaches the empty one.
                            if (tradeList.size() == 0) {
                                binding.mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.addData(tradeList);
                                binding.mRefreshLayout.finishLoadMore(true);
                            }
                        } else {
                            // A refresh replaces the adapter contents with page 1 only.
                            mAdapter.setNewInstance(tradeList);
                            binding.mRefreshLayout.finishRefresh(true);
                        }
                    }
                });
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);

        memberId = getArguments().getString("memberId");
        mAdapter = new MemberConsumeAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);

        // This list has no action of its own, so the shared button container is hidden.
        binding.flMemberDetailBt.setVisibility(View.GONE);

        // Load-more waits until the rows fill the screen, and the list stays usable while
        // refreshing or loading.
        binding.mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        binding.mRefreshLayout.setDisableContentWhenRefresh(false);
        binding.mRefreshLayout.setDisableContentWhenLoading(false);
        binding.mRefreshLayout.setEnableAutoLoadMore(true);
        // autoRefresh starts the first load through the listener registered just below.
        binding.mRefreshLayout.autoRefresh();
        binding.mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets any no-more-data state so load-more can run again after a refresh.
                refreshLayout.setNoMoreData(false);
                getData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMemberDetailBinding.inflate(inflater, container, false);
        init();

        return binding.getRoot();
    }
}
