/*
 * Edits the QR code timeout held in the receipt printing settings. onCreate loads the
 * InvoieSetting from MMKV, or makes a new one, and shows the current timeout. The confirm handler
 * checks the typed number and sends the whole setting through updateInvoice. Only on success does
 * it save the setting to MMKV, return RESULT_OK and close.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityPrintFailureTimeBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

public class PrintFailureTimeActivity extends BaseActivity {
    private ActivityPrintFailureTimeBinding binding;
    /**
     * 凭条出纸设置实体类
     */
    private InvoieSetting invoieSetting;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         binding = ActivityPrintFailureTimeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("打印失效时间");
        // If MMKV holds a setting, its timeout is shown. If not, an empty object is used so the
        // confirm handler always has one to fill.
        invoieSetting = MMKVUtils.getInvoiceSetting();
        if(invoieSetting != null){
            Integer qrcodeTimeOut = invoieSetting.getQrcodeTimeOut();
            binding.printFailure.setText(qrcodeTimeOut.toString());
        }else {
            invoieSetting = new InvoieSetting();
        }

        //点击确认
        binding.printConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected before parsing, so Integer.parseInt never sees an empty
                // string.
                if(TextUtils.isEmpty(binding.printFailure.getText().toString())){
                    ToastUtil.show("请输入时间");
                    return;
                }
                int inputTime = Integer.parseInt(binding.printFailure.getText().toString());
                // 0 and anything above 30 go to the error toast. For example, 30 is sent and 31 is
                // refused.
                if(inputTime !=0 && inputTime <= 30){
                    // The text is parsed a second time here; it gives the same number as
                    // inputTime.
                    invoieSetting.setQrcodeTimeOut(Integer
                            .parseInt((binding.printFailure.getText()).toString()));
                    RxUtils.applySchedulers(ServiceManager.getApi().updateInvoice(invoieSetting))
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String data) {
                                    // Local save, result code and finish all wait for the server
                                    // to accept the update. A caller started for a result can
                                    // refresh on RESULT_OK.
                                    MMKVUtils.saveInvoiceSetting(invoieSetting);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });

                }else{
                    ToastUtil.show("请输入正确的失效时间");
                }
            }
        });
    }
}
