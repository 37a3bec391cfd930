/*
 * Shows a member's cards as a paged, pull-to-refresh list and lets staff gift cards to that
 * member. onCreateView inflates the shared member-detail layout and gets a fragment-scoped
 * MemberDetailViewModel. It then runs init, which reads the member id, wires the list, button and
 * refresh listener, and starts the first load. getData pages through the member's cards ten at a
 * time, while getCardList fetches cards to offer in MemberCardDialog. After a gift or a
 * MemberCardWriteOffEvent, the member detail is requested again, the list restarts at page 1, and
 * detail updates are rebroadcast as a MemberCardEvent carrying the card count.
 */
package cn.dorvonor.sme.assistant.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.adapter.MemberCardAdapter;
import cn.dorvonor.sme.assistant.bean.MemberCardBean;
import cn.dorvonor.sme.assistant.bean.MemberCardListBean;
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.bean.param.MemberCardListParam;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailListParam;
import cn.dorvonor.sme.assistant.databinding.FragmentMemberDetailBinding;
import cn.dorvonor.sme.assistant.dialog.MemberCardDialog;
import cn.dorvonor.sme.assistant.event.MemberCardEvent;
import cn.dorvonor.sme.assistant.event.MemberCardWriteOffEvent;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCardFragment extends RxFragment {
    private FragmentMemberDetailBinding binding;

    private String memberId = "";
    private MemberCardAdapter mAdapter;
    /**
     * Page last requested by getData; a refresh resets it to 1 and a failed load-more steps it
     * back.
     */
    private int mPage = 1;
    private MemberDetailViewModel viewModel;

    /**
     * The id goes through the arguments bundle so the framework can rebuild the fragment with the
     * same id; init reads it back under the same "memberId" key.
     */
    public static Fragment createInstance(String memberId) {
        Fragment fragment = new MemberCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests page 1 with ten entries; the dialog gets only what that single page returns, along
     * with the member id it will gift to.
     */
    private void getCardList() {

        MemberCardListParam param = new MemberCardListParam();
        param.index = 1;
        param.pageCount = 10;

        // bindToLifecycle ties the request to the fragment lifecycle, so a response arriving after
        // the matching end event is dropped instead of touching the view.
        RxUtils.applySchedulers(ServiceManager.getService().cardList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<MemberCardListBean>(true) {
                    @Override
                    public void onSuccess(MemberCardListBean beanList) {
                        MemberCardDialog memberCardDialog = new MemberCardDialog(beanList, memberId);
                        memberCardDialog.show(getChildFragmentManager(), "MemberCardDialog");
                        // The listener is attached after show(); when the dialog invokes it,
                        // onGiftSuccess reloads the detail and the list.
                        memberCardDialog.onClickListener(() -> onGiftSuccess());
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    private void getData(boolean loadMore) {
        // Example: after a refresh (page 1) and two successful load-mores the next request is page
        // 4; a refresh always starts again at 1.
        if (loadMore) mPage++;
        else mPage = 1;

        MemberDerailListParam param = new MemberDerailListParam();
        // String.valueOf turns a null id into the text "null" rather than failing.
        param.memberId = String.valueOf(memberId);
        param.index = mPage;
        param.pageCount = 10;

        RxUtils.applySchedulers(ServiceManager.getService().getMemberCardList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<MemberCardBean>(true) {
                    @Override
                    public void onFailure(String error) {
                        // Stepping the page back lets the next load-more retry the same page: if
                        // page 3 fails, mPage returns to 2 and the next attempt asks for 3 again.
                        if (loadMore) {
                            mPage--;
                            binding.mRefreshLayout.finishLoadMore(false);
                        } else binding.mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(MemberCardBean record) {
                        ArrayList<MemberCardBean.CardListBean> cardList = record.cardList;
                        if (loadMore) {
                            // Only an empty load-more page ends paging; a short page such as four
                            // cards is appended normally, and the following empty page sets the
                            // no-more-data state.
                            if (cardList.size() == 0) {
                                binding.mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.addData(cardList);
                                binding.mRefreshLayout.finishLoadMore(true);
                            }
                        } else {
                            // A refresh replaces the whole list, so rows from earlier pages are
                            // discarded.
                            mAdapter.setNewInstance(cardList);
                            binding.mRefreshLayout.finishRefresh(true);
                        }
                    }
                });
    }

    /**
     * init runs each time the view is created, so the isRegistered check keeps a recreated view
     * from registering the same instance twice, which EventBus rejects.
     */
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        memberId = getArguments().getString("memberId");
        mAdapter = new MemberCardAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);

        binding.tvMemberDetailBt.setText("赠送卡券");
        binding.tvMemberDetailBt.setOnClickListener(v -> getCardList());

        // Load-more is not triggered while the list is shorter than the screen, and the content
        // stays usable during refresh and load-more.
        binding.mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        binding.mRefreshLayout.setDisableContentWhenRefresh(false);
        binding.mRefreshLayout.setDisableContentWhenLoading(false);
        binding.mRefreshLayout.setEnableAutoLoadMore(true);
        binding.mRefreshLayout.autoRefresh();
        binding.mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier empty page so paging can resume
                // after the refresh.
                refreshLayout.setNoMoreData(false);
                getData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });

        // Observed with the view lifecycle owner so the observer goes away with the view; each new
        // detail is forwarded as the card count in text form.
        viewModel.initViewModel().observe(getViewLifecycleOwner(), new Observer<MemberDetailBean>() {
            @Override
            public void onChanged(MemberDetailBean memberDetailBean) {
                EventBus.getDefault().post(new MemberCardEvent(memberDetailBean.cardCount + ""));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMemberDetailBinding.inflate(inflater, container, false);
        // Created before init because init observes it; scoping it to the fragment keeps the same
        // view model across view recreation.
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in init but is undone only here, when the fragment itself is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches the view; the event's contents are not read,
     * so every write-off reloads this member's detail and list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMemberCardWriteOffEvent(MemberCardWriteOffEvent event) {
        viewModel.getMemberDetail(memberId);
        binding.mRefreshLayout.setNoMoreData(false);
        getData(false);
    }

    /**
     * Same reload as a write-off, preceded by a short confirmation toast.
     */
    private void onGiftSuccess() {
        ToastUtil.showShort("赠送成功");
        viewModel.getMemberDetail(memberId);
        binding.mRefreshLayout.setNoMoreData(false);
        getData(false);
    }
}
