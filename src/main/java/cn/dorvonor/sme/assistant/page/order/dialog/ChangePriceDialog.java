/*
 * Shows a dialog where the user types a new amount for one order and submits it for the order and
 * area passed to the constructor. A submit click reads the text field and rejects empty or
 * negative input with a toast. Otherwise it formats the value to two decimals and hands it to
 * changePrice. On success, changePrice posts a MessageEvent tagged with the area on the default
 * EventBus, calls the optional listener and closes the dialog. On error it only shows a toast.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.databinding.DialogChangePriceBinding;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * 改动订单金额时弹出dialog
 */
public class ChangePriceDialog extends BaseDialogFragment {

    /**
     * Sent with the amount request and handed back unchanged to the listener.
     */
    private String orderId;//订单id
    private OnChangeListener listener;//监听实现方法
    private String areaId;//区域id
    private DialogChangePriceBinding binding;

    /**
     * 创建dialog
     *
     * @param orderId 订单id
     * @param areaId  区域id
     */
    public ChangePriceDialog(String orderId, String areaId, OnChangeListener listener) {
        // The three values are kept only in fields, filled by this constructor.
        this.orderId = orderId;
        this.areaId = areaId;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogChangePriceBinding.inflate(inflater, container, false);


        //设置金额位数
        binding.etNumber.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});

        //提交改单金额
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = binding.etNumber.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showShort("\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                double price = Double.parseDouble(amount);
                // Zero passes this check, so an order can be set to 0.00.
                if (price < 0) {//提交金额小于0不可以
                    ToastUtil.showShort("\u91d1\u989d\u4e0d\u80fd\u5c0f\u4e8e0");
                    return;
                }
                // Locale.US keeps a dot as the decimal separator on any device locale: input 12.5
                // is sent as "12.50", and 3 as "3.00".
                changePrice(String.format(Locale.US, "%.2f", price));//提交
            }
        });

        //点X关闭对话框
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return binding.getRoot();
    }


    /**
     * 改动金额网络请求
     *
     * @param price 修改后的金额
     */
    public void changePrice(String price) {
        // The reply callbacks run once per request; the dialog stays open until success.
        NetRequestManager.changeAmountPriceOrder(orderId, price, "", new NetHttpCallback<Result<String>>() {
            @Override
            public void success(Result<String> result) {
                ToastUtil.showShort("\u4fee\u6539\u6210\u529f");
                //发送消息EventBus
                MessageEvent messageEvent = new MessageEvent();
                // The event carries only the area id from the constructor, not the order or price.
                messageEvent.setAreaId(areaId);
                EventBus.getDefault().post(messageEvent);
                //调用实现事件
                if (listener != null) {
                    // The listener gets the same two-decimal string that was sent to the server.
                    listener.onPriceChanged(orderId, price);
                }
                dismiss();
            }

            @Override
            public void error(int code, String msg) {
                // No toast is shown when the message is null or contains "token"; other errors
                // show a prefixed toast.
                if (msg != null && !msg.contains("token")) {
                    ToastUtil.showShort("\u4fee\u6539\u5931\u8d25\uff0c" + msg);
                }
            }
        });
    }

    /**
     * 金额修改成功后的回调
     */
    public interface OnChangeListener {
        /**
         * 修改金额成功后调用
         *
         * @param orderNo 订单id
         * @param price   修改后的金额
         */
        public void onPriceChanged(String orderNo, String price);

    }
}
