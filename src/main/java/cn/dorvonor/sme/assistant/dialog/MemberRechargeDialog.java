/*
 * Shows one recharge option for a member in a full-width bottom sheet and passes the resulting
 * amounts on to MemberRechargeTypeDialog. An item whose baseCash matches the custom-amount marker
 * shows an editable amount field. Any other item shows its fixed cash, gift cash, gift points and
 * recharge limit. Confirm builds a MemberWalletChangeParam and opens the child dialog with it and
 * the item's rechargeId. This dialog makes no request of its own; it stays open until the child
 * reports success or dismissal, then closes itself.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberRechargeBean;
import cn.dorvonor.sme.assistant.bean.param.MemberWalletChangeParam;
import cn.dorvonor.sme.assistant.databinding.DialogMemberRechargeBinding;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

public class MemberRechargeDialog extends BaseMVVMDialogFragment<DialogMemberRechargeBinding> implements View.OnClickListener {

    private MemberRechargeBean.MemberRechargeListBean item;
    private int memberId;
    private String nickname;

    /**
     * item must be Serializable to go into the bundle. All three values are restored in onCreate,
     * so a re-created instance has the same data.
     */
    public MemberRechargeDialog(MemberRechargeBean.MemberRechargeListBean item, int memberId, String nickname) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);
        arguments.putInt("memberId", memberId);
        arguments.putString("nickname", nickname);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public MemberRechargeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize and onClick both dereference item, so this restore must happen before either
        // of them runs.
        item = (MemberRechargeBean.MemberRechargeListBean) requireArguments().getSerializable("item");
        memberId = requireArguments().getInt("memberId");
        nickname = requireArguments().getString("nickname");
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

        // The filter is set for every item, even when the field is hidden in the fixed-item branch
        // below.
        binding.etDialogMoney.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});
        // a custom amount item lets the user type the amount instead of showing fixed details
        if (item.baseCash.equalsIgnoreCase("自定义金额")) {
            binding.tvDialogTitle.setText("自定义充值金额");
            binding.llDialogCount.setVisibility(View.GONE);
            binding.llDialogIntegral.setVisibility(View.GONE);
            binding.llDialogRechargeMoney.setVisibility(View.GONE);
            binding.llDialogPresentMoney.setVisibility(View.GONE);
            binding.etDialogMoney.setVisibility(View.VISIBLE);
        } else {
            binding.tvDialogTitle.setText("充值详情");
            binding.llDialogRechargeMoney.setVisibility(View.VISIBLE);
            binding.llDialogPresentMoney.setVisibility(View.VISIBLE);
            binding.etDialogMoney.setVisibility(View.GONE);

            binding.tvDialogRechargeMoney.setText("¥" + item.baseCash);
            binding.tvDialogPresentMoney.setText("¥" + item.giftCash);
            // Concatenating with "" makes the argument a String, so setText shows it as text
            // rather than taking a number as a resource id.
            binding.tvDialogIntegral.setText(item.giftPoint + "");
            // A limitRecharge of "0" is shown as a fixed label instead of the number; any other
            // value, for example "3", is shown as it is.
            if (item.limitRecharge.equalsIgnoreCase("0")) {
                binding.tvDialogCount.setText("不限");
            } else {
                binding.tvDialogCount.setText(item.limitRecharge);
            }
        }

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
                String money = "";
                String presentMoney = "";
                // This is the same custom-amount test as in initialize. A custom item sends the
                // typed amount with a gift of "0"; a fixed item sends its baseCash and giftCash.
                if (item.baseCash.equalsIgnoreCase("自定义金额")) {
                    money = binding.etDialogMoney.getText().toString().trim();
                    presentMoney = "0";
                } else {
                    money = item.baseCash;
                    presentMoney = item.giftCash;
                }

                // Example: a custom item with an empty field stops here with a toast, and a fixed
                // item with an empty giftCash stops at the next check. In both cases the dialog
                // stays open.
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show("请输入实充金额");
                    break;
                }
                if (TextUtils.isEmpty(presentMoney)) {
                    ToastUtil.show("请输入赠送金额");
                    break;
                }
                MemberWalletChangeParam param = new MemberWalletChangeParam();
                param.memberId = memberId;
                param.username = nickname;
                param.shopName = SP.getInstance().getString(SP.KEY_SHOP_NAME);
                param.wallet = money;
                param.giftCash = presentMoney;
                // The param and rechargeId go to the child dialog; this dialog sends nothing
                // itself.
                MemberRechargeTypeDialog dialog = new MemberRechargeTypeDialog(param, item.rechargeId);
                // getChildFragmentManager ties the child to this fragment rather than to the host
                // activity.
                dialog.show(getChildFragmentManager(), "MemberRechargeTypeDialog");
                // The listener is set on the instance just shown; a child the system re-creates
                // receives none.
                dialog.onClickListener(new MemberRechargeTypeDialog.onClickListener() {
                    @Override
                    public void onRechargeSucceeded(String conversionMoney, String realSum) {
                        // conversionMoney and realSum are passed in that order to the caller's
                        // money and giveMoney parameters. A dialog the system re-created has no
                        // listener: it only closes.
                        if (onClickListener != null) {
                            onClickListener.onRechargeConfirmed(conversionMoney, realSum);
                        }
                        dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        // When the child closes without success, this dialog closes too and the
                        // caller's listener is not called.
                        dismiss();
                    }
                });
                break;
        }
    }


    @Override
    public ViewBinding findLayoutId() {
        return DialogMemberRechargeBinding.inflate(getLayoutInflater());
    }

    /**
     * The listener is set after construction and is not kept in the arguments, so a re-created
     * dialog only closes.
     */
    private onClickListener onClickListener;

    public interface onClickListener {
        void onRechargeConfirmed(String money, String giveMoney);
    }

    public void onClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
