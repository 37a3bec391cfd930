/*
 * Binds a physical QR code, identified by its number, to the record whose id arrives as Extra_id.
 * The number comes either from the text field or from a scan started with openZxing. Both paths
 * call requestBind, which sends it to the bindQrcode API and toasts the string the server returns.
 */
package cn.dorvonor.sme.assistant.page.activity.ordering;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.bean.param.QrcodeParam;
import cn.dorvonor.sme.assistant.databinding.ActivityBindQrcodeBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

/**
 *  绑定二维码页面
 *
 */
public class BindQRCodeActivity extends AbsScanActivity {

    private ActivityBindQrcodeBinding binding;

    private String abId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar("手动输入绑定");

        getData();
        initListener();
    }


    private void getData() {
        if (getIntent() != null) {
            // abId stays null when the extra is missing, and is then sent as null in the bind
            // request.
            abId = getIntent().getStringExtra("Extra_id");
        }
    }

    private void initListener() {

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = binding.etNumber.getText().toString();

                // Only the typed number is checked for being empty; a scanned value goes to
                // requestBind as received.
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showShort("空码编号为空");
                    return;
                }

                requestBind(number);
            }
        });

        binding.tvBind.setOnClickListener(v -> {

            openZxing(this);
        });
    }

    public void requestBind(String number) {
        QrcodeParam param = new QrcodeParam();
        param.abId = abId;
        // The same text fills both qrcodeNumber and qrcodeUrl, so a typed number and a scanned URL
        // use one request shape.
        param.qrcodeNumber = number;
        param.qrcodeUrl = number;
        RxUtils.transform(ServiceManager.getApi().bindQrcode(param))
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onSuccess(String data) {

                        ToastUtil.showShort(data);

                    }
                });
    }

    @Override
    public void onReceiveBarcode(String value) {

        requestBind(value);

    }
}
