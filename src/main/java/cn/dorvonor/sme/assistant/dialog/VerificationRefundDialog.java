/*
 * A bottom sheet that shows a verification record's title, phone and price and collects a refund
 * reason. The record goes into the arguments and is restored in onCreate, which also applies the
 * sheet style. onCreateView inflates the binding and initView fills it and wires both buttons. On
 * confirm, a non-empty reason is written into the same record object, which is passed to
 * VerificationRefundTipDialog for a second confirmation before this sheet dismisses itself.
 * onStart makes the sheet wrap its content and open fully expanded.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.FragmentVerificationRefundBinding;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationDetail;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class VerificationRefundDialog extends BottomSheetDialogFragment {
    /**
     * The fixed fragment tag used by show(FragmentManager).
     */
    private final static String TAG = "VerificationRefundDialog";

    private VerificationDetail mVerificationDetail;
    private FragmentVerificationRefundBinding binding;

    public VerificationRefundDialog(@NonNull VerificationDetail verificationDetail) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("verificationDetail", verificationDetail);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public VerificationRefundDialog() {
    }

    /**
     * An empty reason stops here with a toast and leaves the sheet open. The tip dialog is shown
     * before dismiss, while getContext() still returns the attached context.
     */
    private void checkData() {
        String reason = CommonUtils.getText(binding.editReason);
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showShort("请输入退款原因");
            return;
        }
        // Changes the shared record, so the tip dialog, which gets this same reference, sends the
        // reason with the refund.
        mVerificationDetail.setRefundReason(reason);
        showRefundTipDialog();
        dismiss();
    }

    private void initView() {
        binding.textType.setText(mVerificationDetail.getTitle());
        // A null or empty phone number is shown as the placeholder "无".
        binding.textPhone.setText(TextUtils.isEmpty(mVerificationDetail.getCellphone()) ? "无" : mVerificationDetail.getCellphone());
        binding.textPrice.setText(mVerificationDetail.getPrice());
        binding.btnConfirm.setOnClickListener(v -> checkData());
        binding.textClose.setOnClickListener(v -> dismiss());
    }

    /**
     * 弹出退款提示框
     */
    private void showRefundTipDialog() {
        // A plain Dialog built on this fragment's context, not a fragment, so it is not restored
        // when the activity is re-created.
        new VerificationRefundTipDialog(getContext(), mVerificationDetail).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVerificationDetail = (VerificationDetail) requireArguments().getSerializable("verificationDetail");
        // The style is set in onCreate, before the dialog is built, so BottomSheetDialog picks it
        // up.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because checkData reads the reason input later, on click.
        binding = FragmentVerificationRefundBinding.inflate(inflater);
        initView();
        return this.binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        BottomSheetDialog d = (BottomSheetDialog) getDialog();
        // Finds the Material bottom sheet container inside the dialog. The null check skips
        // resizing if it is absent.
        FrameLayout bottomSheet = d.getDelegate().findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            // WRAP_CONTENT together with STATE_EXPANDED opens the sheet at its full content height
            // instead of the collapsed peek height.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Shows the sheet under the fixed TAG, so callers only need to pass a FragmentManager.
     */
    public void show(@NonNull FragmentManager manager) {
        super.show(manager, TAG);
    }
}
