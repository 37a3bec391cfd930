/*
 * Displays a member's cash cards as a read-only paged list with pull-to-refresh and automatic
 * load-more. onCreateView inflates the shared member-detail layout and calls init. init reads the
 * member id from the arguments, attaches the adapter, hides the action button and starts the first
 * refresh. Each refresh or load-more goes through getData, which replaces or extends the adapter's
 * rows and closes the indicator with the outcome; mPage is the only paging state shared between
 * these calls.
 */
package cn.dorvonor.sme.assistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.adapter.MemberCashCardAdapter;
import cn.dorvonor.sme.assistant.bean.MemberCashCardBean;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailListParam;
import cn.dorvonor.sme.assistant.databinding.FragmentMemberDetailBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;

/**
 * 现金卡
 */
public class MemberCashCardFragment extends RxFragment {
    private FragmentMemberDetailBinding binding;

    private String memberId = "";
    private MemberCashCardAdapter mAdapter;
    /**
     * Rewritten by every getData call before its request is sent.
     */
    private int mPage = 1;

    /**
     * The id travels in the arguments bundle under "memberId", the key init reads, so the
     * framework can recreate the fragment with the same id.
     */
    public static Fragment createInstance(String memberId) {
        Fragment fragment = new MemberCashCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads one page of 10 cash cards. A refresh resets to page 1, and a load-more advances first,
     * so a refresh plus two load-mores requests pages 1, 2 and 3. On failure the matching
     * indicator is closed as failed, and a failed load-more steps the page back.
     */
    private void getData(boolean loadMore) {
        if (loadMore) mPage++;
        else mPage = 1;

        MemberDerailListParam param = new MemberDerailListParam();
        param.memberId = String.valueOf(memberId);
        param.index = mPage;
        param.pageCount = 10;

        // Bound to the fragment lifecycle, so a reply arriving after that binding ends is dropped
        // rather than touching the view.
        RxUtils.applySchedulers(ServiceManager.getService().getMemberCashCardList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<MemberCashCardBean>(true) {
                    @Override
                    public void onFailure(String error) {
                        if (loadMore) {
                            mPage--;
                            binding.mRefreshLayout.finishLoadMore(false);
                        } else binding.mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(MemberCashCardBean record) {
                        ArrayList<MemberCashCardBean.CashCardBean> cardList = record.cardList;
                        if (loadMore) {
                            // An empty page is the only signal that paging is over; a partial page
                            // is still appended, and one more load-more is needed to reach the
                            // empty one.
                            if (cardList.size() == 0) {
                                binding.mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.addData(cardList);
                                binding.mRefreshLayout.finishLoadMore(true);
                            }
                        } else {
                            // A refresh discards all earlier rows and shows only page 1.
                            mAdapter.setNewInstance(cardList);
                            binding.mRefreshLayout.finishRefresh(true);
                        }
                    }
                });
    }

    private void init() {
        memberId = getArguments().getString("memberId");
        mAdapter = new MemberCashCardAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);

        // The shared layout has an action button that this list does not use, so it is hidden.
        binding.flMemberDetailBt.setVisibility(View.GONE);

        // While the content is shorter than the screen, load-more stays off; the list remains
        // scrollable and touchable while refreshing or loading.
        binding.mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        binding.mRefreshLayout.setDisableContentWhenRefresh(false);
        binding.mRefreshLayout.setDisableContentWhenLoading(false);
        binding.mRefreshLayout.setEnableAutoLoadMore(true);
        // Starts the first page through the refresh listener registered just below, which calls
        // getData(false).
        binding.mRefreshLayout.autoRefresh();
        binding.mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears any no-more-data state from an earlier empty page so load-more works
                // again after the refresh.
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
        // init must run after inflation because it writes to the binding's views.
        init();

        return binding.getRoot();
    }
}
