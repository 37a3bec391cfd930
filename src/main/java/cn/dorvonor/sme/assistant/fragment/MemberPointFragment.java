/*
 * Shows a member's points history as a paged, pull-to-refresh list and offers a button to change
 * the member's points. The member arrives as a serialized MemberDetailBean in the arguments. init
 * unpacks it, wires the adapter, button and refresh listener, and starts the first refresh; after
 * that, getData fetches ten records per page. When MemberIntegralChangeDialog calls back, the
 * fragment posts a MemberPointEvent with the returned id for other subscribers and reloads its own
 * list from page 1.
 */
package cn.dorvonor.sme.assistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.adapter.MemberPointAdapter;
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.bean.MemberPointBean;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailListParam;
import cn.dorvonor.sme.assistant.databinding.FragmentMemberDetailBinding;
import cn.dorvonor.sme.assistant.dialog.MemberIntegralChangeDialog;
import cn.dorvonor.sme.assistant.event.MemberPointEvent;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MemberPointFragment extends RxFragment {
    public FragmentMemberDetailBinding binding;
    private MemberPointAdapter mAdapter;
    /**
     * Starts at 0, but getData(false) sets it to 1 before any request, and the first load started
     * by init is a refresh.
     */
    private int mPage = 0;
    /**
     * Member passed to createInstance; its memberId drives every page request, and the change
     * dialog is built from it.
     */
    private MemberDetailBean bean;

    /**
     * The bean travels through the arguments bundle, so MemberDetailBean has to be Serializable;
     * init reads it back under the key "bean".
     */
    public static Fragment createInstance(MemberDetailBean bean) {
        Fragment fragment = new MemberPointFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);

        fragment.setArguments(bundle);
        return fragment;
    }

    private void getData(boolean loadMore) {
        if (loadMore) mPage++;
        else mPage = 1;

        MemberDerailListParam param = new MemberDerailListParam();
        // String.valueOf accepts the member id whatever its type, and turns a null into the text
        // "null".
        param.memberId = String.valueOf(bean.memberId);
        param.index = mPage;
        param.pageCount = 10;

        // Bound to the fragment lifecycle so a response arriving after the view is gone does not
        // touch it.
        RxUtils.applySchedulers(ServiceManager.getService().getMemberPointList(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<MemberPointBean>(true) {
                    @Override
                    public void onFailure(String error) {
                        if (loadMore) {
                            // Stepping back lets the next load-more retry the failed page; for
                            // example, a failed page 3 leaves mPage at 2, and the next attempt
                            // asks for 3 again.
                            mPage--;
                            binding.mRefreshLayout.finishLoadMore(false);
                        } else binding.mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(MemberPointBean record) {
                        ArrayList<MemberPointBean.PointListBean> pointList = record.pointList;
                        if (loadMore) {
                            // Only an empty page ends paging; a partial page is appended, and the
                            // next load-more then reaches the empty one.
                            if (pointList.size() == 0) {
                                binding.mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mAdapter.addData(pointList);
                                binding.mRefreshLayout.finishLoadMore(true);
                            }
                        } else {
                            // A refresh replaces all rows with page 1.
                            mAdapter.setNewInstance(pointList);
                            binding.mRefreshLayout.finishRefresh(true);
                        }
                    }
                });
    }

    private void init() {
        bean = (MemberDetailBean) getArguments().getSerializable("bean");
        mAdapter = new MemberPointAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);

        binding.tvMemberDetailBt.setText("积分变更");
        // A new dialog is built on each tap from the current bean.
        binding.tvMemberDetailBt.setOnClickListener(v -> {
            MemberIntegralChangeDialog dialog = new MemberIntegralChangeDialog(bean);
            dialog.show(getChildFragmentManager(), "MemberWalletChangeDialog");

            // Runs when the dialog invokes its listener: the event tells other subscribers which
            // member changed, and setNoMoreData(false) plus getData(false) restart this list at
            // page 1.
            dialog.onClickListener(id -> {
                MemberPointEvent event = new MemberPointEvent();
                event.memberId = id;

                EventBus.getDefault().post(event);

                binding.mRefreshLayout.setNoMoreData(false);
                getData(false);
            });
        });

        // Load-more waits until the content fills the screen; the list stays usable while
        // refreshing or loading.
        binding.mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        binding.mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        binding.mRefreshLayout.setDisableContentWhenRefresh(false);
        binding.mRefreshLayout.setDisableContentWhenLoading(false);
        binding.mRefreshLayout.setEnableAutoLoadMore(true);
        binding.mRefreshLayout.autoRefresh();
        binding.mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state so paging can resume after the refresh.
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
        // init runs only after inflation because it configures the binding's views.
        binding = FragmentMemberDetailBinding.inflate(inflater, container, false);
        init();

        return binding.getRoot();
    }
}
