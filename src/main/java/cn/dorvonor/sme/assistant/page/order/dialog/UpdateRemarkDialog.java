/*
 * Lets the user edit an order's remark in a dialog prefilled with the current text, sends a
 * non-empty remark to the server for that order, and on success notifies the listener and closes.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.databinding.DialogUpdateRemarkBinding;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

public class UpdateRemarkDialog extends BaseDialogFragment {

    private DialogUpdateRemarkBinding binding;
    private String orderId;
    private OnUpdateListener listener;
    private String oldRemark;

    /**
     * Keeps the order id, old remark and listener only in fields, not in fragment arguments.
     */
    public UpdateRemarkDialog(String orderId,String oldRemark,OnUpdateListener listener) {
        this.orderId = orderId;
        this.listener = listener;
        this.oldRemark = oldRemark;
    }

    public interface OnUpdateListener{
        void onOrderUpdated(String orderId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogUpdateRemarkBinding.inflate(inflater, container, false);
        binding.etRemark.setText(this.oldRemark);
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = binding.etRemark.getText().toString();
                // Rejects an empty remark locally, so it is never sent.
                if(TextUtils.isEmpty(remark)){
                    ToastUtil.show("备注不能为空");
                    return;
                }
                updateRemark(remark);
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding.getRoot();
    }


    /**
     * Shows the loading indicator, which stays up until either callback hides it.
     */
    public void updateRemark(String remark) {
        showLoading();
        NetRequestManager.updateOrderRemark(orderId, remark, new NetHttpCallback<Result<String>>() {
            @Override
            public void error(int code, String error) {
                hideLoading();
                // Suppresses the failure toast when the error text is null or contains "token";
                // the loading indicator is hidden in every case.
                if(error != null && !error.contains("token")) {
                    ToastUtil.show("修改失败");
                }
            }

            @Override
            public void success(Result<String> result) {
                ToastUtil.show("修改成功");
                // The listener is optional; the loading indicator is hidden before the dialog is
                // dismissed.
                if(listener != null){
                    listener.onOrderUpdated(orderId);
                }
                hideLoading();
                dismiss();
            }
        });
    }
}
