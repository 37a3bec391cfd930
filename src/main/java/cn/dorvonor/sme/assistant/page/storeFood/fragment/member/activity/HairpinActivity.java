/*
 * Builds a member-invitation card from stored profile values and a QR code that the user can save
 * as an image. The avatar, name and shop line come from SP, and missing keys fall back to "". The
 * QR code encodes a member-card URL made from the merchant user id and the member id. The
 * encoder's delegate either puts the bitmap into ivHairpinZxing or shows a failure toast.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityHairpinBinding;
import cn.dorvonor.sme.assistant.utils.DensityUtil;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.bumptech.glide.Glide;

import zxing.decode.QRCodeEncoder;

public class HairpinActivity extends BaseActivity {

    private ActivityHairpinBinding binding;

    public static void open(Context mActivity) {
        mActivity.startActivity(new Intent(mActivity, HairpinActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHairpinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("发卡");

        // At click time the whole llHairpinLayout card is captured as it is drawn, QR image
        // included if it has arrived, and the bitmap is handed to GlideUtils.saveBitmap.
        binding.llHairpinSave.setOnClickListener(view -> {

            Bitmap bitmap = GlideUtils.captureView(binding.llHairpinLayout);
            GlideUtils.saveBitmap(this, bitmap);
        });
        Glide.with(this).load(SP.getInstance().getString(SP.KEY_HEAD_IMG, "")).into(binding.ivHairpinHead);
        binding.ivHairpinName.setText(SP.getInstance().getString(SP.KEY_NAME, ""));
        binding.ivHairpinShopName.setText("邀请您成为【" + SP.getInstance().getString(SP.KEY_SHOP_NAME, "") + "】的会员");

        // With merchant user id 12 and member id 34, the URL becomes apiBaseUrl +
        // "/mobile/Card/getMemberCard?merchantUserId=12&mId=34".
        String merchantUserId = "merchantUserId=" + SP.getMerchantUserId();
        String mId = "mId=" + SP.getInstance().getValue(SP.KEY_MEMBER_ID);
        String qrCodeUrl = Config.apiBaseUrl + "/mobile/Card/getMemberCard?" + merchantUserId + "&" + mId;
        // The size is 400dp converted to pixels for this screen's density, so the code stays the
        // same physical size on every device.
        QRCodeEncoder.encodeQRCode(qrCodeUrl, DensityUtil.dpToPx(this, 400.0F), new QRCodeEncoder.Delegate() {
            @Override
            public void onEncodeSuccess(Bitmap bitmap) {
                binding.ivHairpinZxing.setImageBitmap(bitmap);
            }

            @Override
            public void onEncodeFailure() {
                ToastUtil.showShort("生成二维码失败，请稍后重试");
            }
        });
    }
}
