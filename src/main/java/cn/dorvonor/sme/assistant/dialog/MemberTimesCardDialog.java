/*
 * Bottom dialog for giving times cards to one member. It lists the cards of a MemberCardListBean
 * in MemberTimesCardListAdapter. On confirm it gathers every card whose count is above zero into a
 * MemberGiveGiftCardParam for that member and sends it through MemberDetailViewModel.giveGiftCard.
 * The bean and member id travel in the arguments and are read back in onCreate. When
 * resultLiveGiveGiftCardData delivers, the listener is told and the dialog closes.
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
import cn.dorvonor.sme.assistant.adapter.MemberTimesCardListAdapter;
import cn.dorvonor.sme.assistant.bean.MemberCardListBean;
import cn.dorvonor.sme.assistant.bean.param.MemberGiveGiftCardParam;
import cn.dorvonor.sme.assistant.databinding.DialogMemberTimesCardBinding;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

/**
 * 赠送次卡
 */
public class MemberTimesCardDialog extends BaseMVVMDialogFragment<DialogMemberTimesCardBinding> implements View.OnClickListener {

    private MemberTimesCardListAdapter mAdapter;
    private MemberCardListBean bean;
    private String memberId;
    private onClickListener onClickListener;
    private MemberDetailViewModel viewModel;

    /**
     * bean must be Serializable to go into the Bundle. memberId must be a decimal integer string,
     * because confirm parses it with Integer.parseInt, which throws otherwise.
     */
    public MemberTimesCardDialog(MemberCardListBean bean,String memberId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean", bean);
        arguments.putString("memberId", memberId);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public MemberTimesCardDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments() throws if the dialog has no arguments, such as when the no-argument
        // constructor is called directly.
        bean = (MemberCardListBean) requireArguments().getSerializable("bean");
        memberId = requireArguments().getString("memberId");
    }

    public interface onClickListener {
        void onGiveGiftCardSucceeded();
    }

    @Override
    public void changeWindow(Window window) {
        super.changeWindow(window);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initialize() {
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        initViewModel();
        mAdapter = new MemberTimesCardListAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);
        // The list shows bean.cardList, and confirm later reads each card's count back from
        // mAdapter.getData().
        mAdapter.setNewInstance(bean.cardList);
        binding.ivDialogCancel.setOnClickListener(this);
        binding.tvDialogConfirm.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only closes, and the listener is not told.
            case R.id.iv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_confirm:
                MemberGiveGiftCardParam param = new MemberGiveGiftCardParam();
                MemberGiveGiftCardParam.MemberListBean memberListBean = new MemberGiveGiftCardParam.MemberListBean();
                memberListBean.id = Integer.parseInt(memberId);
                // The nickname sent with the member comes from SP.getNickname(), not from bean.
                memberListBean.nickname = SP.getNickname();
                param.memberList.add(memberListBean);
                // Cards with a count of zero or less are left out, so counts 2, 0 and 1 send two
                // entries with couponNumber 2 and 1. If no count is above zero, the request still
                // goes out with an empty timesCard list.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    MemberCardListBean.CardListBean card = mAdapter.getData().get(i);
                    if (card.count > 0){
                        MemberGiveGiftCardParam.TimesCard temp = new MemberGiveGiftCardParam.TimesCard();
                        temp.couponId = card.cardInfoId;
                        temp.couponName = card.title;
                        temp.couponNumber = card.count;
                        temp.timesInfoId = card.timesId;
                        temp.times = card.timeNum;
                        param.timesCard.add(temp);
                    }
                }
                // The dialog stays open until resultLiveGiveGiftCardData delivers.
                viewModel.giveGiftCard(param);
                break;
            default:
                break;
        }
    }

    private void initViewModel() {
        viewModel.resultLiveGiveGiftCardData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // A dialog the system re-created has no listener: it only closes.
                if (onClickListener != null) {
                    onClickListener.onGiveGiftCardSucceeded();
                }
                dismiss();
            }
        });
    }

    @Override
    public ViewBinding findLayoutId() {
        return DialogMemberTimesCardBinding.inflate(getLayoutInflater());
    }

    public void onClickListener(MemberTimesCardDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
