/*
 * Asks the user to confirm marking one dish either as full or as sold out. The mode flag, the
 * category id and the product id arrive through the arguments and are restored in onCreate. That
 * flag picks the prompt, the operation name sent to batchEditOperation, the toasts and the status
 * in the event. On success the dialog posts a RELOAD_PRODUCT_STATUS event carrying the ids and
 * closes. On failure it stays open.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.databinding.DialogOutOfStockBinding;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.singleclick.SingleClick;

import org.greenrobot.eventbus.EventBus;

/**
 * 沽清或置满菜品
 */
public class OutOfStockDialog extends BaseDialogFragment {
    private DialogOutOfStockBinding binding;
    private String cateId;
    private String spuId;
    private boolean isFull;

    /**
     * The values are kept in the arguments Bundle so the no-arg constructor path can read them
     * back after re-creation.
     */
    public OutOfStockDialog(String cateId, String spuId, boolean isFull) {
        Bundle arguments = new Bundle();
        arguments.putString("cateId", cateId);
        arguments.putString("spuId", spuId);
        arguments.putBoolean("isFull", isFull);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public OutOfStockDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cateId = requireArguments().getString("cateId");
        spuId = requireArguments().getString("spuId");
        isFull = requireArguments().getBoolean("isFull");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogOutOfStockBinding.inflate(inflater, container, false);
        // Sets the inherited height field to the dp_240 dimension while the view is being built.
        height = (int) getResources().getDimension(R.dimen.dp_240);
        binding.tvMessage.setText(isFull ? "是否置满该菜品？" : "是否沽清该菜品?");
        binding.btnOutOfStock.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                showLoading();
                // A true flag sends "editfilling" and a false one sends "editdownout". Only spuId
                // goes to the server; cateId is used only in the event.
                NetRequestManager.batchEditOperation(spuId, isFull ? "editfilling" : "editdownout", new NetHttpCallback<Result<String>>() {
                    @Override
                    public void success(Result<String> result) {
                        ToastUtil.showShort(isFull ? "置满成功" : "沽清成功");
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setType(MessageEvent.RELOAD_PRODUCT_STATUS);
                        // Status 1 marks full and 3 marks sold out, sent along with the product
                        // and category ids so receivers can find the item.
                        messageEvent.setStatus(isFull ? 1 : 3);
                        messageEvent.setProductId(spuId);
                        messageEvent.setCateId(cateId);
                        EventBus.getDefault().post(messageEvent);
                        // hideLoading runs in both callbacks, so the loading state started on
                        // click ends whether the call succeeds or fails. Only success dismisses.
                        hideLoading();
                        dismiss();
                    }

                    @Override
                    public void error(int code, String msg) {
                        // Messages containing "token", and null messages, are not shown.
                        if (msg != null && !msg.contains("token")) {
                            ToastUtil.showShort((isFull ? "置满失败" : "沽清失败，") + msg);
                        }
                        hideLoading();
                    }
                });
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
}
