/*
 * Adds points to or deducts points from one member in a full-width bottom sheet and reports the
 * balance that comes back. Two image toggles set isCash, which decides whether the typed value is
 * sent as it is or with a leading minus sign. Confirm builds a MemberPointChangeParam from the
 * member bean, the shop name in SP, the signed value and the remark, then calls modifyPoint. The
 * dialog stays open until the view model's point-change result arrives, then notifies the optional
 * listener and closes.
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
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.bean.MemberPointChangeBean;
import cn.dorvonor.sme.assistant.bean.param.MemberPointChangeParam;
import cn.dorvonor.sme.assistant.databinding.DialogMemberIntegralChangeBinding;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

public class MemberIntegralChangeDialog extends BaseMVVMDialogFragment<DialogMemberIntegralChangeBinding> implements View.OnClickListener {

    // true adds points, false deducts them
    private boolean isCash = true;
    private MemberDetailBean bean;
    private MemberDetailViewModel viewModel;

    /**
     * Only the bean is stored, as a Serializable argument, and onCreate restores it for both new
     * and re-created instances.
     */
    public MemberIntegralChangeDialog(MemberDetailBean bean) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean", bean);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public MemberIntegralChangeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (MemberDetailBean) requireArguments().getSerializable("bean");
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
        // The view model is scoped to this dialog, so the caller learns the outcome only through
        // the listener.
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);

        binding.ivDialogCancel.setOnClickListener(this);
        binding.tvDialogConfirm.setOnClickListener(this);
        binding.ivDialogSelect2.setOnClickListener(this);
        binding.ivDialogSelect1.setOnClickListener(this);
        // initViewModel reads viewModel, so this call must stay after the assignment at the top of
        // this method.
        initViewModel();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_cancel:
                dismiss();
                break;
            case R.id.iv_dialog_select1:
                // The two toggles work as a radio pair: each click sets isCash and swaps both
                // icons, so one shows selected. isCash starts true, so with no click the value is
                // added.
                isCash = true;
                binding.ivDialogSelect1.setImageResource(R.mipmap.ic_select_yes);
                binding.ivDialogSelect2.setImageResource(R.mipmap.ic_select_no);
                break;
            case R.id.iv_dialog_select2:
                isCash = false;
                binding.ivDialogSelect1.setImageResource(R.mipmap.ic_select_no);
                binding.ivDialogSelect2.setImageResource(R.mipmap.ic_select_yes);
                break;
            case R.id.tv_dialog_confirm:
                String money = binding.etDialogIntegral.getText().toString().trim();
                String remark = binding.etDialogRemark.getText().toString().trim();
                // An empty field shows a toast and leaves the dialog open; break leaves the switch
                // before any request is built.
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show("请输入实充金额");
                    break;
                }
                MemberPointChangeParam param = new MemberPointChangeParam();
                // String.valueOf gives the decimal text of the id, for example 42 becomes "42".
                param.memberId = String.valueOf(bean.memberId);
                param.username = bean.nickname;
                param.shopName = SP.getInstance().getString(SP.KEY_SHOP_NAME);
                // Example: typing 50 sends point "50" when adding and "-50" when deducting. The
                // sign is only prefixed as text, and the value is never parsed as a number here.
                if (isCash) {
                    param.point = money;
                } else {
                    param.point = "-" + money;
                }
                param.remark = remark;
                // The dialog is not closed here; the observer set in initViewModel closes it once
                // the result arrives.
                viewModel.modifyPoint(param);
                break;
        }
    }

    private void initViewModel() {
        viewModel.resultLivePointChangeData.observe(this, new Observer<MemberPointChangeBean>() {
            @Override
            public void onChanged(MemberPointChangeBean memberPointChangeBean) {
                // The caller receives remainPoint from the result, which is the balance returned
                // by the request, not the amount typed. A dialog the system re-created has no
                // listener: it only closes.
                if (onClickListener != null) {
                    onClickListener.onPointsChanged(String.valueOf(memberPointChangeBean.remainPoint));
                }
                dismiss();
            }
        });
    }

    @Override
    public ViewBinding findLayoutId() {
        return DialogMemberIntegralChangeBinding.inflate(getLayoutInflater());
    }

    /**
     * The listener is set after construction through onClickListener(...) and is not kept in the
     * arguments.
     */
    private onClickListener onClickListener;

    public interface onClickListener {
        void onPointsChanged(String points);
    }

    public void onClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
