/*
 * Shows one member's wallet records as a paged list with pull-to-refresh and load-more, plus a
 * balance-change button. createInstance stores the member detail bean in the arguments. init reads
 * the bean back, wires the adapter and refresh layout, and starts an automatic refresh. getData
 * then fetches pages of 10 records while mPage tracks the last page requested. A confirmed balance
 * change posts a MemberWalletEvent on the default EventBus and reloads the list from page 1.
 */
package cn.dorvonor.sme.assistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.adapter.MemberWalletAdapter;
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.bean.MemberWalletBean;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailListParam;
import cn.dorvonor.sme.assistant.databinding.FragmentMemberDetailBinding;
import cn.dorvonor.sme.assistant.dialog.MemberWalletChangeDialog;
import cn.dorvonor.sme.assistant.event.MemberWalletEvent;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员钱包
 */
public class MemberWalletFragment extends RxFragment {

    private FragmentMemberDetailBinding binding;
    private MemberWalletAdapter mAdapter;
    /**
     * Last page requested; a refresh sets it to 1 and a load-more moves it up before its request
     * goes out.
     */
    private int mPage = 1;

    /**
     * Read from the "bean" argument in init; getData takes the member id from it, and the change
     * dialog receives the whole bean.
     */
    private MemberDetailBean bean;

    public static Fragment createInstance(MemberDetailBean bean) {
        Fragment fragment = new MemberWalletFragment();
        Bundle bundle = new Bundle();
        // The bean is stored as a Serializable, so it must stay serializable, and the key must
        // match the one init reads.
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Example: with pages 1 to 3 shown, mPage is 3 and a load-more asks for page 4; on failure
     * mPage drops back to 3, so the retry asks for page 4 again. A refresh always asks for page 1.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            mPage = mPage + 1;
        } else {
            mPage = 1;
        }
        MemberDerailListParam param = new MemberDerailListParam();
        param.memberId = String.valueOf(bean.memberId);
        param.index = mPage;
        param.pageCount = 10;
        // The stream is bound to the fragment lifecycle, so results arriving after the matching
        // lifecycle event are not delivered.
        RxUtils.applySchedulers(ServiceManager.getInstance().getMemberWalletList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<MemberWalletBean>(true) {
                    @Override
                    public void onFailure(String message) {
                        if (isLoadMore) {
                            mPage = mPage - 1;
                            binding.mRefreshLayout.finishLoadMore(false);
                        } else {
                            binding.mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onSuccess(MemberWalletBean data) {
                        ArrayList<MemberWalletBean.WalletListBean> listData = data.walletList;
                        if (isLoadMore) {
                            // An empty page marks the list as finished; only setNoMoreData(false),
                            // from a refresh or a balance change, turns load-more back on.
                            if (listData.size() == 0) {
                                binding.mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.addData(listData);
                                binding.mRefreshLayout.finishLoadMore(true);
                            }
                        } else {
                            // A refresh replaces all rows rather than appending to them.
                            mAdapter.setNewInstance(listData);
                            binding.mRefreshLayout.finishRefresh(true);
                        }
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

    private void init() {
        // Requires the arguments set by createInstance; without them getArguments returns null.
        bean = (MemberDetailBean) getArguments().getSerializable("bean");
        mAdapter = new MemberWalletAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);

        binding.tvMemberDetailBt.setText("余额变更");
        binding.tvMemberDetailBt.setOnClickListener(view -> {
            MemberWalletChangeDialog dialog = new MemberWalletChangeDialog(bean);
            dialog.show(getChildFragmentManager(), "MemberWalletChangeDialog");
            // The event is posted before the reload, which tells other EventBus subscribers that
            // this memberId changed; the list then restarts from page 1 with load-more turned back
            // on.
            dialog.onClickListener((memberId)->{
                MemberWalletEvent walletEvent=new MemberWalletEvent();
                walletEvent.memberId=memberId;
                EventBus.getDefault().post(walletEvent);
                binding.mRefreshLayout.setNoMoreData(false);
                getData(false);
            });

        });
        binding.mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        binding.mRefreshLayout.setDisableContentWhenRefresh(false);
        binding.mRefreshLayout.setDisableContentWhenLoading(false);
        binding.mRefreshLayout.setEnableAutoLoadMore(true);
        // This automatic refresh reaches onRefresh below and makes the first getData(false) call.
        binding.mRefreshLayout.autoRefresh();
        binding.mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state, so load-more works again after the reload.
                refreshLayout.setNoMoreData(false);
                getData(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
    }
}
