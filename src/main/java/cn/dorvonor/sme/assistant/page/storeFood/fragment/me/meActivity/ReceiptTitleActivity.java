/*
 * Edits the receipt title. onCreate loads the InvoieSetting from MMKV, or makes a new one, and
 * shows its current title. Confirm puts the typed text into the object and sends the whole setting
 * through updateInvoice. Only after success does it save the setting to MMKV, return RESULT_OK and
 * close.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityReceiptTitleBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;

public class ReceiptTitleActivity extends BaseActivity {

    private ActivityReceiptTitleBinding binding;
    /**
     * Changed in place by the confirm handler, so the title is sent together with every other
     * field of the stored invoice setting.
     */
    public InvoieSetting invoieSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReceiptTitleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("小票标题设置");
        //通过mmkv获取小票设置
        invoieSetting = MMKVUtils.getInvoiceSetting();
        if(invoieSetting == null){
            invoieSetting = new InvoieSetting();
        }
        String title = invoieSetting.getReceiptTitle();
        // A null or empty stored title shows as an empty field.
        binding.receiptText.setText(TextUtils.isEmpty(title) ? "" :title);
        /**
         * 点击确认
         */
        binding.receiptConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not checked: an empty field is sent as an empty title.
                invoieSetting.setReceiptTitle(binding.receiptText.getText().toString());
                RxUtils.applySchedulers(ServiceManager.getApi().updateInvoice(invoieSetting))
                        .subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String data) {
                                // Saved locally only after the server accepts the update, so MMKV
                                // keeps the last accepted title.
                                MMKVUtils.saveInvoiceSetting(invoieSetting);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        });
    }
}
