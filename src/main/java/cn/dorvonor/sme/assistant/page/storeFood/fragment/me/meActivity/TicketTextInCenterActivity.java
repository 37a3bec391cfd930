/*
 * Lets the user edit the text printed in the middle of a receipt. onCreate loads the invoice
 * setting from MMKV storage and shows its middle text. The confirm button sends the whole setting
 * to the server. Only after that call succeeds is the setting saved locally and the screen closed
 * with RESULT_OK.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityTicketTextInCenterBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;

public class TicketTextInCenterActivity extends BaseActivity {

    private ActivityTicketTextInCenterBinding binding;
    private InvoieSetting invoieSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTicketTextInCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("小票票中设置");
        invoieSetting = MMKVUtils.getInvoiceSetting();
        // When nothing is stored, a fresh empty setting is used so the confirm handler never works
        // on null. The text box then keeps whatever the layout gives it.
        if (invoieSetting == null)
            invoieSetting = new InvoieSetting();
        else if (invoieSetting.getPrintSetting() != null) {
            String printText = invoieSetting.getReceiptMiddleText();
            // A null or empty stored text is shown as "".
            binding.ticketText.setText(TextUtils.isEmpty(printText) ? "" : printText);
        }
        binding.ticketConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit goes into the in-memory setting before the request, so the object sent
                // to the server already holds it.
                invoieSetting.setReceiptMiddleText(binding.ticketText.getText().toString());
                RxUtils.compose(ServiceManager.getService().updateInvoice(invoieSetting)).subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String result) {
                        // Local storage is written only on success, so a failed request leaves the
                        // saved setting as it was.
                        MMKVUtils.saveInvoiceSetting(invoieSetting);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });

    }
}
