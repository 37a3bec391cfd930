/*
 * Hub screen for table QR codes with three actions. Download opens the ordering-code template
 * list, bind opens table selection, and unbind starts a scan whose result is sent to the
 * unbindQrcode API. Two styled texts tell the user when each action applies.
 */
package cn.dorvonor.sme.assistant.page.activity.ordering;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.bean.param.QrcodeParam;
import cn.dorvonor.sme.assistant.databinding.ActivityOrderingQrcodeBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.SpannableBuilder;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

/**
 * 网点二维码管理
 *
 */
public class OrderingQRCodeActivity extends AbsScanActivity implements View.OnClickListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity, such as the
     * application context.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, OrderingQRCodeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private ActivityOrderingQrcodeBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityOrderingQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar("下载餐桌二维码");

        initView();
        initListener();
    }

    private void initView() {

        binding.tvNoCode.setText(SpannableBuilder.create(this)
                .append("没有实体码？", R.dimen.sp_20, R.color.color_1c93ff, Typeface.BOLD)
                .append("请在商户助手PC后台添加区域和餐桌后，下载并制作餐桌码", R.dimen.sp_15, R.color.color_333333, Typeface.NORMAL)
                .build());

        binding.tvCode.setText(SpannableBuilder.create(this)
                .append("已有实体码？", R.dimen.sp_20, R.color.color_1c93ff, Typeface.BOLD)
                .append("请绑定餐桌台", R.dimen.sp_15, R.color.color_333333, Typeface.NORMAL)
                .build());
    }

    private void initListener() {
        binding.btnDownload.setOnClickListener(this);
        binding.tvBind.setOnClickListener(this);
        binding.tvUnbind.setOnClickListener(this);
    }

    /**
     * The annotation silences the lint check on switching over R ids, which lint flags because
     * those ids may not be compile-time constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Type 0 selects the ordering-code flow in QRCodeTemplateListActivity. There, picking
            // a template continues to SelectMealTableActivity with Extra_type 1.
            case R.id.btn_download:

                //下载餐桌二维码
                QRCodeTemplateListActivity.open(this, 0);
                break;
            case R.id.tv_bind:

                //跳转绑定页面
                Intent intent = new Intent(getApplicationContext(), SelectMealTableActivity.class);
                // Extra_type 2 marks this binding path, as opposed to the 1 used by the template
                // download path.
                intent.putExtra("Extra_type", 2);
                startActivity(intent);
                break;
            case R.id.tv_unbind:
                openZxing(this);
                break;

        }
    }

    @Override
    public void onReceiveBarcode(String value) {
        // The scanned text is sent only as qrcodeUrl. The fixed success toast appears only through
        // onSuccess, and failures are left to RxObserver's own handling.
        QrcodeParam param = new QrcodeParam();
        param.qrcodeUrl = value;
        RxUtils.transform(ServiceManager.getApi().unbindQrcode(param))
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showShort("解绑成功");

                    }
                });
    }
}
