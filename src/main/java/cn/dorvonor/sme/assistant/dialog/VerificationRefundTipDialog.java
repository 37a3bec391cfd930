/*
 * A confirmation dialog that sends the refund request for a VerificationDetail. onCreate inflates
 * the binding and sets it as content, then initWindow sizes the window, then initListeners wires
 * the buttons, which needs binding to be set already. Confirm dismisses the dialog and calls
 * refund. refund subscribes to the verificationRefund request through RxUtils schedulers. On
 * success it shows a toast and posts VerificationRefundEvent(true) on the default EventBus for any
 * subscribers.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogVerficationRefundTipBinding;
import cn.dorvonor.sme.assistant.net.retrofit.HttpObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.event.VerificationRefundEvent;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationDetail;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class VerificationRefundTipDialog extends Dialog {
    public DialogVerficationRefundTipBinding binding;
    public VerificationDetail detail;

    public VerificationRefundTipDialog(@NonNull Context context, VerificationDetail detail) {
        super(context);
        this.detail = detail;
        // requestWindowFeature has to run before content is set, and the constructor runs before
        // setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public final void initWindow() {
        // Taps outside the dialog are ignored, but the back key still closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams attributes = window.getAttributes();
        Display d = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        // For example, a display 1080 px wide gives a dialog width of 864 px.
        attributes.width = (int) (d.getWidth() * 0.8);   //宽度设置为屏幕的0.8
        window.setBackgroundDrawableResource(R.drawable.shape_bg_corner_white);
        window.setAttributes(attributes);
    }

    public final void initListeners() {
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
        binding.textClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // The dialog closes at once, so the outcome reaches the user only as the toast and the
        // posted event.
        dismiss();
        refund(detail);
    }

    /**
     * The record arrives as a parameter. onConfirmClick passes the detail field given to the
     * constructor.
     */
    public final void refund(VerificationDetail detail) {
        RxUtils.applySchedulers(ServiceManager.getApi().verificationRefund(detail)).subscribe(new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                ToastUtil.showShort("操作成功");
                EventBus.getDefault().post(new VerificationRefundEvent(true));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initListeners touches its buttons, so it is inflated
        // first.
        binding = DialogVerficationRefundTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initWindow();

        initListeners();
    }
}
