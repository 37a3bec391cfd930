/*
 * Confirms logging out a member, using a password and a remark, in a full-width bottom sheet that
 * also shows the recharge and gift amounts passed in. The constructor puts the member id and both
 * amounts in the arguments, onCreate restores them, and initialize writes the amounts into two
 * text views. Confirm checks that the password and remark are filled and that the password equals
 * SP.getPassword(). On the first failure it shows a toast and stays open; only when all checks
 * pass does it call logoutMember. When resultLiveMoreData emits, the listener gets the member id
 * and the dialog closes.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.dorvonor.sme.assistant.bean.param.MemberMoreParam;
import cn.dorvonor.sme.assistant.databinding.DialogMemberMoreBinding;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

public class MemberMoreDialog extends BaseMVVMDialogFragment<DialogMemberMoreBinding> implements View.OnClickListener {

    private int memberId;
    private String rechargeMoney;
    private String giveMoney;
    private MemberDetailViewModel viewModel;

    /**
     * rechargeMoney and giveMoney are display text only; neither goes into the logout request.
     */
    public MemberMoreDialog(int memberId, String rechargeMoney, String giveMoney) {
        Bundle arguments = new Bundle();
        arguments.putInt("memberId", memberId);
        arguments.putString("rechargeMoney", rechargeMoney);
        arguments.putString("giveMoney", giveMoney);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public MemberMoreDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the key is missing, so memberId is 0 for an instance that
        // was never given arguments.
        memberId = requireArguments().getInt("memberId");
        rechargeMoney = requireArguments().getString("rechargeMoney");
        giveMoney = requireArguments().getString("giveMoney");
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
        // The view model is scoped to this dialog, so the outcome reaches the caller only through
        // the listener.
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        initViewModel();
        binding.tvDialogRechargeMoney.setText(rechargeMoney);
        binding.tvDialogGiveMoney.setText(giveMoney);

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
                String password = binding.etDialogPassword.getText().toString().trim();
                String remark = binding.etDialogRemark.getText().toString().trim();
                // The checks return in this order, so an empty password is reported before an
                // empty remark, and the password is compared only when both fields are filled.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.show("请输入备注");
                    return;
                }
                // The trimmed input is compared exactly and case-sensitively, so spaces the user
                // typed before or after the password do not cause a mismatch.
                if (!password.equals(SP.getPassword())) {
                    ToastUtil.show("密码错误");
                    return;
                }
                MemberMoreParam param = new MemberMoreParam();
                param.memberId = memberId;
                // The checked password is also sent in the request, together with the remark.
                param.password = password;
                param.remark = remark;
                // The dialog stays open until resultLiveMoreData emits.
                viewModel.logoutMember(param);
                break;
        }
    }

    private void initViewModel() {
        viewModel.resultLiveMoreData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The listener receives the memberId given to the constructor, not anything taken
                // from the result string. A dialog the system re-created has no listener: it only
                // closes.
                if (onClickListener != null) {
                    onClickListener.onLogout(memberId);
                }
                dismiss();
            }
        });
    }

    @Override
    public ViewBinding findLayoutId() {
        return DialogMemberMoreBinding.inflate(getLayoutInflater());
    }

    /**
     * The listener is set after construction and is not stored in the arguments, so a re-created
     * dialog has none.
     */
    private onClickListener onClickListener;

    public interface onClickListener {
        void onLogout(int memberId);
    }

    public void onClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
