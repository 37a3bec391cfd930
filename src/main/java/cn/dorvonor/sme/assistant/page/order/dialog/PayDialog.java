/*
 * Shows a payment-method picker for the given amount, attached to the bottom of the screen.
 * onCreateView builds a list of PayInfo entries, each tied to its check icon. Each row's click
 * handler calls changeSelect with a fixed index, and submit passes the selected entry to the
 * listener. The selection is held twice, once in each entry's flag and once in its icon, and
 * changeSelect keeps the two in step. onResume then sizes and positions the window.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogPayBinding;
import cn.dorvonor.sme.assistant.page.order.bean.PayInfo;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 */
public class PayDialog extends BaseDialogFragment {
    private DialogPayBinding binding;
    /**
     * The order of entries matters: indices 0 to 3 must match the row handlers for WeChat, Alipay,
     * member wallet and cash.
     */
    private List<PayInfo> pays = new ArrayList<>();
    private OnUpdateListener listener;
    private String payAmount;

    public PayDialog(String payAmount, OnUpdateListener listener) {
        this.listener = listener;
        this.payAmount = payAmount;
    }

    /**
     * Marks the entry at index as selected and every other entry as not selected, updating both
     * the flag and the icon. An index outside 0 to size-1 leaves every entry unselected.
     */
    private void changeSelect(int index) {
        for (int i = 0; i < pays.size(); i++) {
            PayInfo payInfo = pays.get(i);
            if (i == index) {
                payInfo.getIvSelect().setImageResource(R.mipmap.ic_select_yes);
                payInfo.setSelect(true);
            } else {
                payInfo.getIvSelect().setImageResource(R.drawable.ic_circle);
                payInfo.setSelect(false);
            }
        }
    }

    /**
     * Returns the first entry whose flag is set, or null if none is, so the listener can receive
     * null.
     */
    private PayInfo getSelectInfo() {
        for (int i = 0; i < pays.size(); i++) {
            PayInfo payInfo = pays.get(i);
            if (payInfo.isSelect()) {
                return payInfo;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPayBinding.inflate(inflater, container, false);
        binding.tvTotalPrice.setText("¥" + payAmount);
        // The stored flag defaults to 1 when the key is absent. Any other value hides the cash row
        // with INVISIBLE, which keeps its space. The cash entry is still added to the list.
        int cashPay = MMKVUtils.getMmkv().getInt("KEY_CASH_PAY_FLAG", 1);
        binding.rlCash.setVisibility(cashPay == 1 ? View.VISIBLE : View.INVISIBLE);
        pays.add(new PayInfo("wx_pay", "wx", true, binding.ivPayWx));
        pays.add(new PayInfo("ali_pay", "alipay", false, binding.ivPayAlipay));
        pays.add(new PayInfo("member_wallet", "wx", false, binding.ivPayMember));
        pays.add(new PayInfo("cash", "desktop", false, binding.ivPayCash));
        // Sets the icons and flags so the WeChat entry starts selected, whatever the constructor
        // received.
        changeSelect(0);
        binding.rlWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelect(0);
            }
        });
        binding.rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelect(1);
            }
        });
        binding.rlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelect(2);
            }
        });
        binding.rlCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelect(3);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does not dismiss the dialog itself; it only reports the choice.
                if (listener != null) {
                    listener.onPaySelected(getSelectInfo());
                }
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

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A height of 0 falls back to the dp_400 dimension. The WRAP_CONTENT width set here is
        // replaced by the MATCH_PARENT width assigned below.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (height == 0 ? getResources().getDimension(R.dimen.dp_400) : height));
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with full width makes the dialog span the screen along its lower edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    /**
     * Receives the entry chosen when submit is pressed, or null if none is selected.
     */
    public interface OnUpdateListener {
        void onPaySelected(PayInfo payInfo);
    }
}
