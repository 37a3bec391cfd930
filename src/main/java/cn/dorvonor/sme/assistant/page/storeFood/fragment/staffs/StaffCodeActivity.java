/*
 * Shows the details of one staff payment code and draws its quick-pay URL as a QR image. Callers
 * use the static open, which turns the bean into a JSON extra and starts this screen from the
 * current top activity. onCreate turns that JSON back into the bean, inflates the layout, fills
 * the text fields and then asks QRCodeEncoder for the bitmap. The bean has to be parsed first,
 * because initView and createPayCode both read it.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.databinding.ActivityStaffCodeBinding;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsCodeBean;
import cn.dorvonor.sme.assistant.utils.DensityUtil;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.google.gson.Gson;

import zxing.decode.QRCodeEncoder;

public class StaffCodeActivity extends BaseActivity {


    /**
     * Intent extra key: open writes the bean's Gson JSON under it and onCreate reads it back.
     */
    public static final String KEY_STAFF_CODE = "KEY_STAFF_CODE";
    private ActivityStaffCodeBinding mBinding;
    /**
     * Set only in onCreate from the intent extra; every other method here reads it.
     */
    public StaffsCodeBean staffsCodeBean;

    private void initView() {
        mBinding.textSecret.setText(staffsCodeBean.getQrcodeNumber());
        // A null or empty share code is shown as the placeholder "无" instead of a blank field.
        String shareCode = TextUtils.isEmpty(staffsCodeBean.getShareCode()) ? "无" : staffsCodeBean.getShareCode();
        mBinding.textCodeNum.setText(shareCode);
        mBinding.textCreateTime.setText(staffsCodeBean.getCreateTime());
        mBinding.textScan.setText(staffsCodeBean.getRealname());
        mBinding.tvCodeType.setText(staffsCodeBean.getObjectTypeText());
    }


    public static void open(StaffsCodeBean staffsCodeBean) {

        // The bean travels as a JSON string, so it needs no Parcelable support; onCreate rebuilds
        // it with Gson.
        String json = new Gson().toJson(staffsCodeBean);
        // The top activity serves both as the Intent context and as the caller of startActivity.
        Intent intent = new Intent(BaseApplication.getInstance().getTopActivity(), StaffCodeActivity.class);
        intent.putExtra(KEY_STAFF_CODE, json);
        BaseApplication.getInstance().getTopActivity().startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView and createPayCode because both dereference staffsCodeBean.
        staffsCodeBean = new Gson().fromJson(getIntent().getStringExtra(KEY_STAFF_CODE), StaffsCodeBean.class);
        mBinding = ActivityStaffCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar("收款码详情");
        initView();
        createPayCode();
    }

    private void createPayCode() {
        // 生成支付二维码
        generateCode(staffsCodeBean.getQuickPayUrl());
    }

    private void generateCode(String deepLinkUrl) {
        // Encodes at 250dp converted to pixels for this screen's density, with black modules; the
        // result comes back through the Delegate callbacks.
        QRCodeEncoder.encodeQRCode(deepLinkUrl, DensityUtil.dp2px(this, 250), getResources().getColor(android.R.color.black),
                new QRCodeEncoder.Delegate() {
                    @Override
                    public void onEncodeSuccess(Bitmap bitmap) {
                        // Success puts the generated bitmap straight into the code image view.
                        mBinding.imgCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onEncodeFailure() {
                        // On failure the image view is left as it was and only a toast is shown.
                        ToastUtil.showShort("生成二维码失败，请稍后重试");
                    }
                });
    }


}
