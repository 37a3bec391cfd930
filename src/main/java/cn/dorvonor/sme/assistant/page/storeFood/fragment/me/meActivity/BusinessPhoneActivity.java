/*
 * Edits the merchant contact phone kept in the invoice setting. onCreate prefills the field from
 * the MMKV copy, or starts from an empty setting when none is cached. Confirm checks that the text
 * is present and is a mainland mobile number, stores it in the setting and sends the whole setting
 * through updateInvoice. On success it caches the setting, returns RESULT_OK and finishes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityBusinessPhoneBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

public class BusinessPhoneActivity extends BaseActivity {
    private ActivityBusinessPhoneBinding binding;
    /**
     * After onCreate this is never null: it is either the cached setting or a new empty one.
     */
    private InvoieSetting invoieSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBusinessPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("商家联系电话");

        invoieSetting = MMKVUtils.getInvoiceSetting();
        if (invoieSetting != null){
            String phone = invoieSetting.getTelephone();
            // A null or empty stored phone is shown as an empty field.
            binding.businessPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
        }else {
            invoieSetting = new InvoieSetting();
        }

        binding.businessConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invoieSetting != null){
                    if (TextUtils.isEmpty(binding.businessPhone.getText().toString())){
                        ToastUtil.showShort("请输入手机号码");
                        return;
                    }else {
                        // The pattern wants exactly 11 digits: one of the listed 13x, 14x, 15x,
                        // 17x or 18x prefixes, then eight more digits. For example, 13812345678
                        // passes, while 12012345678 and any 10-digit number fail.
                        String regex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,2-9]))\\d{8}$";
                        if (!binding.businessPhone.getText().toString().matches(regex)) {
                            ToastUtil.showShort("请输入正确的手机号码");
                            return;
                        }
                    }
                    // The untrimmed text is stored, so it is the same string the regex just
                    // accepted.
                    invoieSetting.setTelephone(binding.businessPhone.getText().toString());
                    RxUtils.applySchedulers(
                            ServiceManager.getService()
                                    .updateInvoice(invoieSetting))
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String result) {
                                    // The local copy is refreshed only after the server accepts
                                    // the update.
                                    MMKVUtils.saveInvoiceSetting(invoieSetting);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
            }
        });
    }
}
