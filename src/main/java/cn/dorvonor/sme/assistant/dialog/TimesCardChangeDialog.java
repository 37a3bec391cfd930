/*
 * A full-width, bottom-anchored dialog that adds or subtracts uses on one times card. The card
 * bean goes into the fragment arguments and is read back in onCreate. initialize then shows the
 * card's title and remaining count, wires the four clickable views and starts observing the view
 * model, so it depends on onCreate having filled bean first. A confirm click checks the typed
 * quantity, builds a TimesCardChangeParam with a signed count and passes it to modifyTimesCard.
 * Each later emission of resultModifyTimesCardData calls the registered listener's onConfirm.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberPointChangeBean;
import cn.dorvonor.sme.assistant.bean.MemberTimesCardBean;
import cn.dorvonor.sme.assistant.bean.param.TimesCardChangeParam;
import cn.dorvonor.sme.assistant.databinding.DialogTiemsCardChangeBinding;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

public class TimesCardChangeDialog extends BaseMVVMDialogFragment<DialogTiemsCardChangeBinding> implements View.OnClickListener {


    private MemberDetailViewModel viewModel;
    /**
     * Chosen direction. It starts as true (add), which matches the initial select1 choice, is
     * changed only by the two select icons, and is read only at confirm to pick the sign of times.
     */
    private boolean isAdd = true;
    private MemberTimesCardBean.TimesCardBean bean;
    /**
     * Optional result callback. It stays null unless onClickListener(...) is called, and while
     * null, results from the view model are ignored.
     */
    private onClickListener onClickListener;

    /**
     * The card is put in the arguments bundle rather than only a field, so an instance the system
     * re-creates through the no-arg constructor still finds it in onCreate.
     */
    public TimesCardChangeDialog(MemberTimesCardBean.TimesCardBean bean) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean", bean);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public TimesCardChangeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the dialog was built with no arguments bundle, so the card is
        // always present after this point.
        bean = (MemberTimesCardBean.TimesCardBean) requireArguments().getSerializable("bean");
    }

    /**
     * After the base class adjustments, the window is stretched to the screen width and pinned to
     * the bottom edge.
     */
    @Override
    public void changeWindow(Window window) {
        super.changeWindow(window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initialize() {
        // Scoped to this dialog through ViewModelProvider(this), so this view model instance is
        // separate from any owned by the hosting screen.
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        // For example, title "Swim" with retainTimes "5" shows "Swim（剩余5次）".
        binding.tvRemainingFrequency.setText(bean.getTitle() + String.format("（剩余%s次）", bean.getRetainTimes()));
        binding.ivDialogCancel.setOnClickListener(this);
        binding.tvDialogConfirm.setOnClickListener(this);
        binding.ivDialogSelect2.setOnClickListener(this);
        binding.ivDialogSelect1.setOnClickListener(this);
        initViewModel();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_cancel:
                dismiss();
                break;
            // select1 and select2 act as a two-option radio pair: each sets isAdd and swaps both
            // icons, so only one shows as selected.
            case R.id.iv_dialog_select1:
                isAdd = true;
                binding.ivDialogSelect1.setImageResource(R.mipmap.ic_select_yes);
                binding.ivDialogSelect2.setImageResource(R.mipmap.ic_select_no);
                break;
            case R.id.iv_dialog_select2:
                isAdd = false;
                binding.ivDialogSelect1.setImageResource(R.mipmap.ic_select_no);
                binding.ivDialogSelect2.setImageResource(R.mipmap.ic_select_yes);
                break;
            case R.id.tv_dialog_confirm:
                // The input is trimmed before the empty check, so input made only of spaces counts
                // as empty.
                String quantity = binding.etDialogQuantity.getText().toString().trim();
                if (quantity.isEmpty()) {
                    ToastUtil.showShort("请输入数量");
                    return;
                }
                int page = Integer.parseInt(quantity);
                // The remaining count is stored as a string on the bean, and it is parsed here
                // only for the subtraction limit.
                int page1 = Integer.parseInt(bean.getRetainTimes());
                String remark = binding.etDialogRemark.getText().toString().trim();

                // Zero gets the same prompt as empty input. With 3 remaining, subtracting 4 is
                // rejected and subtracting 3 passes. Adding has no upper limit here.
                if (page == 0) {
                    ToastUtil.showShort("请输入数量");
                    return;
                } else if (page > page1 && !isAdd) {
                    ToastUtil.showShort("减少次卡次数已超过剩余次卡次数");
                    return;
                }
                TimesCardChangeParam param = new TimesCardChangeParam();
                // For example, quantity 2 with subtract selected sends times = -2. The ids copied
                // next come unchanged from the card bean.
                param.times = isAdd ? page : -page;
                param.recordId = bean.getRecordId();
                param.memberId = bean.getMemberId();
                param.remark = remark;
                viewModel.modifyTimesCard(param);
                break;
        }
    }

    /**
     * The observer is tied to this dialog's lifecycle. It calls onConfirm on every emission and
     * never looks at the data it receives.
     */
    private void initViewModel() {
        viewModel.resultModifyTimesCardData.observe(this, new Observer<MemberPointChangeBean.MemberInfoBean>() {
            @Override
            public void onChanged(MemberPointChangeBean.MemberInfoBean data) {
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
            }
        });
    }

    @Override
    public ViewBinding findLayoutId() {
        // Inflates the layout binding with the fragment's own layout inflater and no parent view.
        return DialogTiemsCardChangeBinding.inflate(getLayoutInflater());
    }

    /**
     * Callback for the moment a times-card change result arrives from the view model.
     */
    public interface onClickListener {
        void onConfirm();
    }

    /**
     * Replaces any listener set before. Passing null turns the callback off.
     */
    public void onClickListener(TimesCardChangeDialog.onClickListener listener) {
        this.onClickListener = listener;
    }
}
