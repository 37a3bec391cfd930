/*
 * Shows one member's times cards as a paged list with pull-to-refresh and load-more, and lets the
 * user gift a times card to that member. createInstance stores the member id in the arguments, and
 * onCreateView inflates the binding before init reads that id. init then wires the adapter, the
 * gift button and the refresh layout, and starts an automatic refresh. Refresh and load-more both
 * go through getData, which keeps the page counter mPage in step with the rows the adapter holds.
 * The gift button calls getTimesCardList, which loads the cards on offer and opens a dialog to
 * pick one; tapping a row opens that card's change record list.
 */
package cn.dorvonor.sme.assistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.adapter.MemberTimesCardAdapter;
import cn.dorvonor.sme.assistant.bean.MemberCardListBean;
import cn.dorvonor.sme.assistant.bean.MemberTimesCardBean;
import cn.dorvonor.sme.assistant.bean.param.MemberCardListParam;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailListParam;
import cn.dorvonor.sme.assistant.databinding.FragmentMemberDetailBinding;
import cn.dorvonor.sme.assistant.dialog.MemberTimesCardDialog;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.ChangeCardRecordListActivity;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 会员权益
 */
public class MemberTimesCardFragment extends RxFragment {

    /**
     * Created in onCreateView and used by the request callbacks, so getData must not run before
     * the view is inflated.
     */
    private FragmentMemberDetailBinding binding;
    private MemberTimesCardAdapter mAdapter;
    /**
     * Replaced in init by the "memberId" argument; if that argument is absent it becomes null, and
     * String.valueOf in getData then sends the text "null".
     */
    private String memberId = "";
    /**
     * Index of the last page requested, starting at 1; a refresh resets it and a load-more
     * advances it before the request goes out.
     */
    private int mPage = 1;

    /**
     * The "memberId" key must match the one init reads back.
     */
    public static Fragment createInstance(String memberId) {
        Fragment fragment = new MemberTimesCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads one page of 10 cards: a refresh asks for page 1 and replaces the list, and a load-more
     * asks for the next page and appends it. Example: after pages 1 and 2, mPage is 2, so a
     * load-more requests page 3; if that fails, mPage goes back to 2 and a retry asks for page 3
     * again.
     */
    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            mPage = mPage + 1;
        } else {
            mPage = 1;
        }
        MemberDerailListParam param = new MemberDerailListParam();
        param.memberId = String.valueOf(memberId);
        param.index = mPage;
        param.pageCount = 10;
        // bindToLifecycle ends the stream at the fragment's matching lifecycle event, so results
        // arriving after the fragment has moved past it are not delivered to these callbacks.
        RxUtils.applySchedulers(ServiceManager.getInstance().getMemberTimesCardList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<MemberTimesCardBean>(true) {
                    @Override
                    public void onFailure(String message) {
                        // Only a failed load-more undoes the page step; a failed refresh leaves
                        // mPage at 1 and the current rows untouched.
                        if (isLoadMore) {
                            mPage = mPage - 1;
                            binding.mRefreshLayout.finishLoadMore(false);
                        } else {
                            binding.mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onSuccess(MemberTimesCardBean data) {
                        ArrayList<MemberTimesCardBean.TimesCardBean> listData = data.cardList;
                        if (isLoadMore) {
                            // An empty page ends paging: the layout stops offering load-more until
                            // a refresh calls setNoMoreData(false). mPage keeps the step to the
                            // empty page, which the next refresh resets anyway.
                            if (listData.size() == 0) {
                                binding.mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.addData(listData);
                                binding.mRefreshLayout.finishLoadMore(true);
                            }
                        } else {
                            // setNewInstance replaces the adapter's rows instead of appending to
                            // them, so a refresh never duplicates entries.
                            mAdapter.setNewInstance(listData);
                            binding.mRefreshLayout.finishRefresh(true);
                        }
                    }
                });
    }

    /**
     * Fetches the first 10 times cards on offer (index 1, pageCount 10) and shows them in a dialog
     * bound to this member; no further pages are requested here.
     */
    private void getTimesCardList() {
        MemberCardListParam param = new MemberCardListParam();
        param.index = 1;
        param.pageCount = 10;
        RxUtils.applySchedulers(ServiceManager.getInstance().timesCardList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<MemberCardListBean>(true) {
                    @Override
                    public void onSuccess(MemberCardListBean data) {
                        MemberTimesCardDialog dialog = new MemberTimesCardDialog(data, memberId);
                        dialog.show(getChildFragmentManager(), "MemberCardDialog");
                        // The dialog's callback only shows a toast; the list in this fragment is
                        // not reloaded here after a gift.
                        dialog.onClickListener(() -> showGiftSuccessToast());
                    }

                    private void showGiftSuccessToast() {
                        ToastUtil.showShort("赠送成功");
                    }

                    // On failure the screen stays as it is, with no dialog and no message.
                    @Override
                    public void onFailure(String message) {

                    }
                });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before init runs, because init configures its views.
        binding = FragmentMemberDetailBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        // Needs the arguments set by createInstance; getArguments returns null for a fragment
        // built any other way.
        memberId = getArguments().getString("memberId");
        mAdapter = new MemberTimesCardAdapter(getChildFragmentManager());
        binding.mRecyclerView.setAdapter(mAdapter);

        binding.tvMemberDetailBt.setText("赠送次卡");
        binding.tvMemberDetailBt.setOnClickListener(view -> getTimesCardList());
        // When the content is shorter than the screen, load-more is not triggered, so a short
        // first page never leads to a request for page 2.
        binding.mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        binding.mRefreshLayout.setDisableContentWhenRefresh(false);
        binding.mRefreshLayout.setDisableContentWhenLoading(false);
        binding.mRefreshLayout.setEnableAutoLoadMore(true);
        // The first load comes from this automatic refresh reaching onRefresh below, which runs
        // getData(false).
        binding.mRefreshLayout.autoRefresh();
        binding.mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an empty load-more page, so paging works
                // again after the reload.
                refreshLayout.setNoMoreData(false);
                getData(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(true);
            }
        });

        // The adapter's callback reloads the list from page 1 the same way a pull-to-refresh does.
        mAdapter.onClickListener(() -> {
            binding.mRefreshLayout.setNoMoreData(false);
            getData(false);
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {

                // ChangeCardRecordListActivity.open needs an activity, and a detached fragment has
                // none, so the tap is ignored.
                if (getActivity() == null) {
                    return;
                }

                // The cast holds because getData only fills the adapter with cardList items.
                MemberTimesCardBean.TimesCardBean timesCardBean = (MemberTimesCardBean.TimesCardBean) adapter.getData().get(position);
                ChangeCardRecordListActivity.open(getActivity(), timesCardBean);
            }
        });
    }
}
