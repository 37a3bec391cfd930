/*
 * Shows a member's gift cards in a full-width bottom sheet and, on confirm, sends every card with
 * a positive count to the view model as one gift request for that member. The constructor stores
 * the card bean and member id in the fragment arguments, and onCreate reads them back, so
 * initialize and onClick depend on onCreate having run first. initialize observes the view model's
 * gift result before it fills the adapter from the bean's card list. When that result emits, the
 * optional listener is told and the dialog closes.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.MemberCardListAdapter;
import cn.dorvonor.sme.assistant.bean.MemberCardListBean;
import cn.dorvonor.sme.assistant.bean.param.MemberGiveGiftCardParam;
import cn.dorvonor.sme.assistant.databinding.DialogMemberCardBinding;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

public class MemberCardDialog extends BaseMVVMDialogFragment<DialogMemberCardBinding> implements View.OnClickListener {

    private boolean isCash = true;
    private MemberCardListBean bean;
    private MemberCardListAdapter mAdapter;
    private String memberId;
    private MemberDetailViewModel viewModel;

    /**
     * The values go into the arguments bundle rather than only into fields, so they survive when
     * the system re-creates the dialog through the no-argument constructor.
     */
    public MemberCardDialog(MemberCardListBean bean, String memberId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean", bean);
        arguments.putString("memberId", memberId);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public MemberCardDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so a bare
        // no-argument instance works only when the system restores saved arguments.
        bean = (MemberCardListBean) requireArguments().getSerializable("bean");
        memberId = requireArguments().getString("memberId");
    }

    @Override
    public void changeWindow(Window window) {
        super.changeWindow(window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initialize() {
        // Passing this scopes the view model to the dialog, so the opening screen does not share
        // it and sees the outcome only through the listener.
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        initViewModel();
        mAdapter = new MemberCardListAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);
        // The counts the user sets are read back from mAdapter.getData() on confirm, not from
        // bean.
        mAdapter.setNewInstance(bean.cardList);

        binding.ivDialogCancel.setOnClickListener(this);
        binding.tvDialogConfirm.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_confirm:
                MemberGiveGiftCardParam param = new MemberGiveGiftCardParam();
                MemberGiveGiftCardParam.MemberListBean memberListBean = new MemberGiveGiftCardParam.MemberListBean();
                // parseInt throws NumberFormatException when memberId is null or not a decimal
                // integer, so callers must pass a numeric string; for example "42" becomes 42.
                memberListBean.id = Integer.parseInt(memberId);
                // The nickname sent here comes from SP, not from the member bean.
                memberListBean.nickname = SP.getNickname();
                param.memberList.add(memberListBean);

                // only cards with a selected count are given
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    MemberCardListBean.CardListBean cardListBean = mAdapter.getData().get(i);
                    // Example: counts 0, 2 and 1 yield two coupon entries with couponNumber 2 and
                    // 1. If every count is 0, the request is still sent with an empty coupon list.
                    if (cardListBean.count > 0) {
                        MemberGiveGiftCardParam.CouponBean couponBean = new MemberGiveGiftCardParam.CouponBean();
                        couponBean.couponId = cardListBean.cardInfoId;
                        couponBean.couponName = cardListBean.title;
                        couponBean.couponNumber = cardListBean.count;
                        param.coupon.add(couponBean);
                    }
                }

                // The dialog stays open here and closes only when resultLiveGiveGiftCardData
                // emits.
                viewModel.giveGiftCard(param);
                break;
        }
    }

    private void initViewModel() {
        viewModel.resultLiveGiveGiftCardData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A dialog the system re-created has no listener: it only closes.
                if (onClickListener != null) {
                    onClickListener.onCardGiven();
                }
                dismiss();
            }
        });
    }

    @Override
    public ViewBinding findLayoutId() {
        return DialogMemberCardBinding.inflate(getLayoutInflater());
    }

    /**
     * The listener is set through onClickListener(...) after construction and is not stored in the
     * arguments, so a re-created dialog has none.
     */
    private onClickListener onClickListener;

    public interface onClickListener {
        void onCardGiven();
    }

    public void onClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
