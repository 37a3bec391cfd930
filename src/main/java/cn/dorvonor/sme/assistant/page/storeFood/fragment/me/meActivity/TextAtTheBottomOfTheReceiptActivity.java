/*
 * Edits the receipt footer text. onCreate loads the InvoieSetting from MMKV, or makes a new one,
 * and shows the stored footer. Confirm puts the typed text into the object and sends the whole
 * setting through updateInvoice. After success it saves the setting to MMKV, returns RESULT_OK and
 * closes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityTextAtTheBottomOfTheReceiptBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.StringUtils;

public class TextAtTheBottomOfTheReceiptActivity extends BaseActivity {

    public InvoieSetting invoieSetting;
    private ActivityTextAtTheBottomOfTheReceiptBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTextAtTheBottomOfTheReceiptBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("小票注脚设置");
        //通过mmkv获取本地设置
        invoieSetting = MMKVUtils.getInvoiceSetting();
        if(invoieSetting == null){
            invoieSetting = new InvoieSetting();
        }
        if(StringUtils.isNotEmpty(invoieSetting)  ){
            //获取上一次保存的内容
            if(invoieSetting.getPrintSetting() != null){
                String bottomStr = invoieSetting.getReceiptFooterText();
                binding.bottomText.setText(TextUtils.isEmpty(bottomStr) ? "" : bottomStr);
            }
        }
        /**
         * 点击确认
         */
        binding.bottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the footer with whatever the field holds, including an empty string,
                // without any check.
                invoieSetting.setReceiptFooterText(binding.bottomText.getText().toString());
                RxUtils.applySchedulers(ServiceManager.getApi().updateInvoice(invoieSetting))
                        .subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String data) {
                                // MMKV is updated only after the server accepts the setting, so a
                                // reopened screen shows the last accepted footer.
                                MMKVUtils.saveInvoiceSetting(invoieSetting);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        });
    }
}
