/*
 * A full-width dialog pinned to the bottom that changes a member's wallet in one of two modes. In
 * recharge mode it sends an actual recharge amount and an optional gift amount. In consumption
 * mode it sends one amount as a negative wallet change. The member arrives through the fragment
 * arguments, the two select icons flip isCash and relabel the shared amount field, and confirm
 * builds a MemberWalletChangeParam for MemberDetailViewModel.modifyWallet. When the view model
 * posts the result, the remaining amount goes to the registered listener and the dialog closes.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.bean.MemberWalletChangeBean;
import cn.dorvonor.sme.assistant.bean.param.MemberWalletChangeParam;
import cn.dorvonor.sme.assistant.databinding.DialogMemberWalletChangeBinding;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

public class MemberWalletChangeDialog extends BaseMVVMDialogFragment<DialogMemberWalletChangeBinding> implements View.OnClickListener {

    /**
     * Starts true, so confirm checks and sends recharge amounts until the second select icon is
     * tapped.
     */
    private boolean isCash = true;

    private MemberWalletChangeDialog.onClickListener onClickListener;

    private MemberDetailViewModel viewModel;

    /**
     * Read back from the arguments in onCreate, so it survives re-creation; its memberId and
     * nickname fill the request.
     */
    private MemberDetailBean bean;

    /**
     * Stores the member in the arguments rather than only in a field, so the no-arg constructor
     * path can restore it; MemberDetailBean is Serializable, as putSerializable requires.
     */
    public MemberWalletChangeDialog(MemberDetailBean bean) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean", bean);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public MemberWalletChangeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so the dialog has to be built with the
        // bean constructor or restored by the system.
        bean = (MemberDetailBean) requireArguments().getSerializable("bean");
    }

    @Override
    public void changeWindow(Window window) {
        super.changeWindow(window);
        // Stretches the window to the full screen width and pins it to the bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initialize() {
        // The view model is scoped to this dialog, so its result LiveData lives and ends with it;
        // it must be assigned before initViewModel observes it.
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        binding.ivDialogCancel.setOnClickListener(this);
        binding.ivDialogSelect1.setOnClickListener(this);
        binding.ivDialogSelect2.setOnClickListener(this);
        binding.tvDialogConfirm.setOnClickListener(this);
        initViewModel();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_cancel:
                dismiss();
                break;
            case R.id.iv_dialog_select1:
                isCash = true;
                binding.llRechargeMoney.setVisibility(View.VISIBLE);
                binding.tvDialogGiveMoney.setText("赠送金额");
                binding.etDialogGiveMoney.setHint("请输入赠送金额");
                binding.ivDialogSelect1.setImageResource(R.mipmap.ic_select_yes);
                binding.ivDialogSelect2.setImageResource(R.mipmap.ic_select_no);
                break;
            case R.id.iv_dialog_select2:
                isCash = false;
                // Consumption mode hides the recharge row and reuses the gift field for the
                // consumed amount, so that field is the one checked and sent.
                binding.llRechargeMoney.setVisibility(View.GONE);
                binding.tvDialogGiveMoney.setText("消费金额");
                binding.etDialogGiveMoney.setHint("请输入消费金额");
                binding.ivDialogSelect1.setImageResource(R.mipmap.ic_select_no);
                binding.ivDialogSelect2.setImageResource(R.mipmap.ic_select_yes);
                break;
            case R.id.tv_dialog_confirm:
                String rechargeMoney = binding.etDialogRechargeMoney.getText().toString().trim();
                String giveMoney = binding.etDialogGiveMoney.getText().toString().trim();
                String remark = binding.etDialogRemark.getText().toString().trim();
                //判断真实充值金额和消费额
                if (isCash) {
                    if (TextUtils.isEmpty(rechargeMoney)) {
                        ToastUtil.showShort("请输入实充金额");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(giveMoney)) {
                        ToastUtil.showShort("请输入消费金额");
                        return;
                    }
                }
                MemberWalletChangeParam param = new MemberWalletChangeParam();
                param.memberId = bean.memberId;
                param.username = bean.nickname;
                param.shopName = SP.getInstance().getString(SP.SHOP_NAME);
                if (isCash) {
                    param.wallet = rechargeMoney;
                    param.giftCash = giveMoney;
                } else {
                    // Consumption is sent as a negative wallet change by prefixing a minus sign,
                    // e.g. typed "25" becomes "-25"; giftCash stays unset.
                    param.wallet = "-" + giveMoney;
                }
                param.remark = remark;
                param.tradeFromType = "uni_wx";
                // The outcome arrives later through resultLiveWalletChangeData, observed in
                // initViewModel, not as a return value.
                viewModel.modifyWallet(param);
                break;
        }
    }

    //数据回调
    private void initViewModel() {
        // Observed with the dialog as lifecycle owner, so callbacks stop once it is destroyed.
        viewModel.resultLiveWalletChangeData.observe(this, new Observer<MemberWalletChangeBean>() {
            @Override
            public void onChanged(MemberWalletChangeBean bean) {
                // A dialog the system re-created has no listener: it only closes.
                if (onClickListener != null) {
                    onClickListener.onAmountChanged(bean.remainAmount);
                }
                dismiss();
            }
        });
    }

    @Override
    public ViewBinding findLayoutId() {
        return DialogMemberWalletChangeBinding.inflate(getLayoutInflater());
    }

    //点击接口
    public void onClickListener(MemberWalletChangeDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the member's remaining amount, as a string, after a successful change.
     */
    public interface onClickListener {
        void onAmountChanged(String wallet);
    }

}
