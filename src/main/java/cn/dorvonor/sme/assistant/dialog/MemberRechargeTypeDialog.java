/*
 * Bottom dialog for recharging a member's wallet, built from a MemberWalletChangeParam and a
 * recharge id passed through its arguments. The user picks a pay type. Cash leads, on confirm, to
 * a second step with a remark field and then to MemberDetailViewModel.modifyWallet. Any other type
 * registers ZxingReceiver and opens CaptureActivity. The receiver takes the scanned code back,
 * picks the pay type from its digits and calls recharge. Either call ends in a LiveData result
 * that goes to the listener before the dialog closes, and the receiver is unregistered at the end
 * of onReceive or when the dialog is dismissed.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberRechargePayBean;
import cn.dorvonor.sme.assistant.bean.MemberWalletChangeBean;
import cn.dorvonor.sme.assistant.bean.param.MemberRechargePayParam;
import cn.dorvonor.sme.assistant.bean.param.MemberWalletChangeParam;
import cn.dorvonor.sme.assistant.databinding.DialogMemberRechargeTypeBinding;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

import zxing.activity.CaptureActivity;

public class MemberRechargeTypeDialog extends BaseMVVMDialogFragment<DialogMemberRechargeTypeBinding> implements View.OnClickListener {

    /**
     * Holds the amounts and member id that are shown and sent. The cash path sends this same
     * object, with an optional remark, to modifyWallet.
     */
    private MemberWalletChangeParam data;
    /**
     * Copied into each scan recharge request as its rechargeId.
     */
    private int rechargeId;
    /**
     * Chosen pay type, set by the option buttons: wx 1, alipay 2, member 3, cash 4, scan 5. Only 4
     * is handled apart in onClick, so every other value leads to the scanner. It starts at 1, so
     * confirming without a choice also opens the scanner.
     */
    private int rechargeType = 1;
    /**
     * Set once the dialog has switched to its second step. After that, confirm sends modifyWallet
     * when cash is chosen; with any other type it starts the scanner again.
     */
    private boolean isNext = false;
    /**
     * Both onClick and the receiver call into this, and initialize sets it before it attaches any
     * click listener.
     */
    private MemberDetailViewModel viewModel;
    /**
     * Set when the receiver is first registered and cleared at each unregister site. The null
     * checks at those sites keep it from being unregistered twice.
     */
    private ZxingReceiver mZxingReceiver;
    /**
     * Matches only the action com.android.zxing.action.
     */
    private IntentFilter mZxingFilter;
    /**
     * Set through onClickListener(...). A dialog the system re-created has none.
     */
    private onClickListener onClickListener;

    /**
     * The values go into a Bundle rather than fields, so onCreate reads the same values whether
     * this constructor ran or the system re-created the dialog. The Bundle needs data to be
     * Serializable.
     */
    public MemberRechargeTypeDialog(MemberWalletChangeParam data, int rechargeId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", data);
        arguments.putInt("rechargeId", rechargeId);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public MemberRechargeTypeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments() throws if the dialog has no arguments, so the no-argument constructor
        // only works when the system restores saved arguments.
        data = (MemberWalletChangeParam) requireArguments().getSerializable("data");
        rechargeId = requireArguments().getInt("rechargeId");
    }

    /**
     * Callbacks to the host. onDismiss follows the cancel button. onRechargeSucceeded carries the
     * remaining balance and points from either recharge path.
     */
    public interface onClickListener {
        void onDismiss();

        void onRechargeSucceeded(String balance,String point);
    }

    /**
     * Stretches the window to full width and pins it to the bottom of the screen.
     */
    @Override
    public void changeWindow(Window window) {
        super.changeWindow(window);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    /**
     * 注册扫码结果广播
     */
    private void initScanReceiver() {
        if (mZxingReceiver == null) {
            mZxingReceiver = new ZxingReceiver();
            mZxingFilter = new IntentFilter("com.android.zxing.action");
        }
        // RECEIVER_NOT_EXPORTED lets only broadcasts from this app reach the receiver. The onClick
        // callback calls this just before it starts the scanner.
        ContextCompat.registerReceiver(requireContext(), mZxingReceiver, mZxingFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Takes the scanner's broadcast. The activity_name extra must equal the name that onClick put
     * into the CaptureActivity intent; for any other name the result is ignored and the receiver
     * is only unregistered.
     */
    public class ZxingReceiver extends BroadcastReceiver {
        private ZxingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String zxingCode = intent.getStringExtra("zxing_code");
            String activityName = intent.getStringExtra("activity_name");
            if (activityName.equalsIgnoreCase("MemberRechargeTypeDialog")){
                binding.tvDialogTitle.setText("扫码充值");
                binding.tvDialogRechargeMoney.setVisibility(View.VISIBLE);
                binding.tvDialogPresentMoney.setVisibility(View.VISIBLE);
                binding.llDialogRemark.setVisibility(View.VISIBLE);
                binding.llDialogMoney.setVisibility(View.GONE);
                binding.llDialogWx.setVisibility(View.GONE);
                binding.llDialogAlipay.setVisibility(View.GONE);
                binding.llDialogMember.setVisibility(View.GONE);
                binding.llDialogCash.setVisibility(View.GONE);
                binding.tvDialogConfirm.setText("充值");
                // Set before the code is checked, so an unreadable code still leaves the dialog on
                // its scan-recharge screen.
                isNext = true;

                // 不同支付方式
                MemberRechargePayParam param = new MemberRechargePayParam();
                param.payFor = 2;
                param.memberId = data.memberId;
                param.authCode = zxingCode;
                // The amount charged is the same data.wallet shown as 实充金额.
                param.amount = data.wallet;
                param.rechargeId = rechargeId;
                param.fromType = "android";
                param.module = "recharge";
                try {
                    // The pay type follows from the first two digits and the length. 10 to 15 with
                    // exactly 18 characters gives wx_pay, 25 to 30 with 16 to 24 characters gives
                    // ali_pay, and 62 with 19 characters gives union_online. An 18-character code
                    // starting with 13 is sent as wx_pay, while a 17-character one starting with
                    // 13 matches nothing and is refused.
                    if (Integer.parseInt(param.authCode.substring(0, 2)) >= 10 && Integer.parseInt(param.authCode.substring(0, 2)) <= 15 && param.authCode.length() == 18) {
                        // 微信扫码
                        param.payType = "wx_pay";
                    } else if (Integer.parseInt(param.authCode.substring(0, 2)) >= 25 && Integer.parseInt(param.authCode.substring(0, 2)) <= 30 && param.authCode.length() >= 16 && param.authCode.length() <= 24) {
                        // 支付宝扫码
                        param.payType = "ali_pay";
                    } else if (Integer.parseInt(param.authCode.substring(0, 2)) == 62 && param.authCode.length() == 19) {
                        // 银联扫码
                        param.payType = "union_online";
                    } else {
                        // Returning here, or from the catch below, skips the unregister at the end
                        // of onReceive. The receiver then stays registered until the dialog closes.
                        ToastUtil.showShort("无法识别二维码，充值失败");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("无法识别二维码，充值失败");
                    return;
                }
                // Only a recognised code gets here, and its result arrives through
                // resultLiveMemberRechargePayData.
                viewModel.recharge(param);
            }
            // Reached after a recharge request or when the broadcast names another screen. A later
            // scan registers the receiver again through initScanReceiver.
            if (mZxingReceiver != null) {
                requireContext().unregisterReceiver(mZxingReceiver);
                mZxingReceiver = null;
            }
        }
    }

    /**
     * dismiss and onDismiss both unregister the receiver. The null check and reset let whichever
     * runs second do nothing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mZxingReceiver != null) {
            requireContext().unregisterReceiver(mZxingReceiver);
            mZxingReceiver = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mZxingReceiver != null) {
            requireContext().unregisterReceiver(mZxingReceiver);
            mZxingReceiver = null;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initialize() {
        // ViewModelProvider(this) ties the view model to this dialog, and it must exist before
        // initViewModel adds the observers.
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        initViewModel();
        // The amounts are shown as stored in data, with no formatting, after fixed labels.
        binding.tvDialogRechargeMoney.setText("实充金额：¥" + data.wallet);
        binding.tvDialogPresentMoney.setText("赠送金额：¥" + data.giftCash);
        binding.tvDialogMoney.setText("¥" + data.wallet);

        binding.ivDialogCancel.setOnClickListener(this);
        binding.tvDialogConfirm.setOnClickListener(this);
        binding.tvDialogWx.setOnClickListener(this);
        binding.tvDialogAlipay.setOnClickListener(this);
        binding.tvDialogCash.setOnClickListener(this);
        binding.tvDialogMember.setOnClickListener(this);
        binding.tvDialogScan.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_cancel:
            case R.id.tv_dialog_cancel:
                dismiss();
                // Only the cancel button reaches the host's onDismiss. Closing after a successful
                // recharge reports onRechargeSucceeded instead.
                if (onClickListener != null) {
                    onClickListener.onDismiss();
                }
                break;
            case R.id.tv_dialog_confirm:
                // This is the second confirm with cash chosen, and it sends the wallet change. The
                // first confirm, below, only swaps the view to the cash form.
                if (isNext && rechargeType == 4) {
                    // 确定
                    String remark = binding.etDialogRemark.getText().toString().trim();
                    // An empty remark leaves data.remark as it was rather than clearing it.
                    if (!TextUtils.isEmpty(remark)) {
                        data.remark = remark;
                    }
                    viewModel.modifyWallet(data);
                } else {
                    // Hides the option rows and the amount row and shows the remark field. isNext
                    // makes the next confirm take the branch above.
                    if (rechargeType == 4) {
                        isNext = true;
                        binding.tvDialogTitle.setText("现金充值");
                        binding.tvDialogRechargeMoney.setVisibility(View.VISIBLE);
                        binding.tvDialogPresentMoney.setVisibility(View.VISIBLE);
                        binding.llDialogRemark.setVisibility(View.VISIBLE);
                        binding.llDialogMoney.setVisibility(View.GONE);
                        binding.llDialogWx.setVisibility(View.GONE);
                        binding.llDialogAlipay.setVisibility(View.GONE);
                        binding.llDialogMember.setVisibility(View.GONE);
                        binding.llDialogCash.setVisibility(View.GONE);
                        binding.llDialogScan.setVisibility(View.GONE);
                        binding.tvDialogConfirm.setText("确定");
                    } else {
                        // Every non-cash type goes here. The callback registers the receiver
                        // before it starts CaptureActivity, and ZxingReceiver checks the
                        // activity_name extra before it accepts the result.
                        new RxPermissionsUtil.Builder()
                                .setPermissions(Manifest.permission.CAMERA)
                                .setContext(requireActivity())
                                .setPermissionNames("相机")
                                .setCallback(() -> {
                                    initScanReceiver();
                                    Intent in = new Intent(requireContext(), CaptureActivity.class);
                                    in.putExtra("activity_name", "MemberRechargeTypeDialog");
                                    startActivity(in);
                                }).show2();
                    }
                }
                break;
            // Each option button sets rechargeType and marks only itself with ic_select_yes and
            // the other four with ic_select_no.
            case R.id.tv_dialog_wx:
                rechargeType = 1;
                binding.tvDialogWx.setImageResource(R.mipmap.ic_select_yes);
                binding.tvDialogAlipay.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogMember.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogCash.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogScan.setImageResource(R.mipmap.ic_select_no);
                break;
            case R.id.tv_dialog_alipay:
                rechargeType = 2;
                binding.tvDialogWx.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogAlipay.setImageResource(R.mipmap.ic_select_yes);
                binding.tvDialogMember.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogCash.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogScan.setImageResource(R.mipmap.ic_select_no);
                break;
            case R.id.tv_dialog_member:
                rechargeType = 3;
                binding.tvDialogWx.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogAlipay.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogMember.setImageResource(R.mipmap.ic_select_yes);
                binding.tvDialogCash.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogScan.setImageResource(R.mipmap.ic_select_no);
                break;
            case R.id.tv_dialog_scan:
                rechargeType = 5;
                binding.tvDialogWx.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogAlipay.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogMember.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogCash.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogScan.setImageResource(R.mipmap.ic_select_yes);
                break;
            // Choosing cash does not change the view yet. That waits for the next confirm.
            case R.id.tv_dialog_cash:
                rechargeType = 4;
                binding.tvDialogWx.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogAlipay.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogMember.setImageResource(R.mipmap.ic_select_no);
                binding.tvDialogCash.setImageResource(R.mipmap.ic_select_yes);
                binding.tvDialogScan.setImageResource(R.mipmap.ic_select_no);
                break;
            default:
                break;
        }
    }

    private void initViewModel() {
        // Both the cash and scan paths end the same way: report the remaining balance and points
        // to the listener, then close. A dialog the system re-created has no listener: it only
        // closes.
        viewModel.resultLiveWalletChangeData.observe(this, bean -> {
            ToastUtil.showShort("充值成功");
            if (onClickListener != null) {
                onClickListener.onRechargeSucceeded(bean.remainAmount,bean.remainPoint);
            }
            dismiss();
        });
        viewModel.resultLiveMemberRechargePayData.observe(this, bean -> {
            ToastUtil.showShort("充值成功");
            if (onClickListener != null) {
                onClickListener.onRechargeSucceeded(bean.remainAmount,bean.remainPoint);
            }
            dismiss();
        });
    }

    @Override
    public ViewBinding findLayoutId() {
        return DialogMemberRechargeTypeBinding.inflate(getLayoutInflater());
    }

    public void onClickListener(MemberRechargeTypeDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
