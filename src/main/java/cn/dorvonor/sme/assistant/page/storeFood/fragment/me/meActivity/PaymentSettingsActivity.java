/*
 * Shows the payment settings screen as a set of switches, each set from a stored 0/1 flag when the
 * screen opens and written back as 0 or 1 when clicked. Most flags live in the SP store and are
 * saved locally at once. The cash-pay flag is read and written directly in MMKV. The member-coupon
 * flag is a field of the userSetting object, which is sent to the server and saved to MMKV only
 * after the call succeeds. Three rows open other screens: the payment voice choice, the refuelling
 * voice choice and the payment type.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.userSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityPaymentSettingsBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

public class PaymentSettingsActivity extends BaseActivity {

    /**
     * Layout binding created in onCreate before any view is used; every click listener below reads
     * its switches through it.
     */
    private ActivityPaymentSettingsBinding bing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bing = ActivityPaymentSettingsBinding.inflate(getLayoutInflater());
        setContentView(bing.getRoot());
        initToolbar("收款设置");
        // The member-coupon state comes from the userSetting object kept in MMKV, not from SP, so
        // it reflects the last settings the server accepted.
        userSetting settings = MMKVUtils.getUserSetting();
        int showMemberCoupon = settings.getShowMemberCoupon();
        // Only 0 and 1 are handled. Any other stored value, for example 2, matches no case and
        // leaves the switch in its layout default.
        switch (showMemberCoupon){
            case 0 :
                bing.paymentCoupon.setChecked(false);
                break;
            case 1 :
                bing.paymentCoupon.setChecked(true);
                break;
        }
        // Defaults to 0, so the voice prompt switch starts off when nothing has been saved yet.
        int voiceFlag = SP.getInstance().getInt(SP.VOICE_PROMPT, 0);
        switch (voiceFlag){
            case 0 :
                bing.paymentVoicePrompt.setChecked(false);
                break;
            case 1 :
                bing.paymentVoicePrompt.setChecked(true);
                break;
        }
        // Same 0/1 pattern with a default of 0; the value is written back under the same SP key by
        // the autoChoseEmp listener.
        int multiFlag = SP.getInstance().getInt(SP.AUTO_CHOSE_EMP, 0);
        switch (multiFlag){
            case 0 :
                bing.autoChoseEmp.setChecked(false);
                break;
            case 1 :
                bing.autoChoseEmp.setChecked(true);
                break;
        }
        int inputVoiceFlag = SP.getInstance().getInt(SP.INPUT_VOICE, 0);
        switch (inputVoiceFlag){
            case 0 :
                bing.inputVoice.setChecked(false);
                break;
            case 1 :
                bing.inputVoice.setChecked(true);
                break;
        }
        // Unlike the other flags, this one defaults to 1, so the cash-pay switch starts on before
        // anything is saved. The key string must match the one the cashPay listener writes.
        int cashPayFlag  = MMKVUtils.getMmkv().getInt("KEY_CASH_PAY_FLAG", 1);
        switch (cashPayFlag){
            case 0 :
                bing.cashPay.setChecked(false);
                break;
            case 1 :
                bing.cashPay.setChecked(true);
                break;
        }
        int goodsWriteOffFlag = SP.getInstance().getInt(SP.GOODS_WRITE_OFF, 0);
        switch (goodsWriteOffFlag){
            case 0 :
                bing.paymentGoodsWriteOff.setChecked(false);
                break;
            case 1 :
                bing.paymentGoodsWriteOff.setChecked(true);
                break;
        }
        int goodsHidePayFail = SP.getInstance().getInt(SP.PAY_FAIL, 0);
        switch (goodsHidePayFail){
            case 0 :
                bing.paymentPayFail.setChecked(false);
                break;
            case 1 :
                bing.paymentPayFail.setChecked(true);
                break;
        }

        // Opens PlayVoiceActivity, which saves its choice into the same userSetting object the
        // coupon switch sends.
        bing.playVoiceForReciveMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplication(), PlayVoiceActivity.class));
            }
        });

        // Opens RefuelingVoiceActivity, which also saves its choice into the shared userSetting
        // object.
        bing.RefuelingVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplication(), RefuelingVoiceActivity.class));
            }
        });

        bing.paymentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplication(), PaymentActivity.class));
            }
        });

        /**
         * 会员卡优惠券开关按钮单击事件
         */
        bing.paymentCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The kept settings as they are now: the voice screens opened from here save
                // their own fields into them.
                userSetting settings = MMKVUtils.getUserSetting();
                // By the time the click listener runs, a CompoundButton has already toggled
                // itself. isChecked therefore gives the new state, and that state is mapped to 1
                // or 0.
                if(bing.paymentCoupon.isChecked()){
                    settings.setShowMemberCoupon(1);
                }else{
                    settings.setShowMemberCoupon(0);
                }
                // The whole settings object is sent, not just the coupon field. MMKV is updated
                // only in onSuccess, so the stored value changes only after the server accepts the
                // new settings.
                RxUtils.applySchedulers(ServiceManager.getApi().getUserSettings(settings))
                        .subscribe(new RxObserver<userSetting>() {
                            @Override
                            public void onSuccess(userSetting data) {
                                MMKVUtils.saveUserSetting(settings);
                            }
                        });
            }
        });

        /**
         * 按钮语音开关
         */
        bing.paymentVoicePrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SP-backed switches make no server call. The new 0/1 value is stored at once
                // and is what onCreate reads the next time the screen opens.
                if(bing.paymentVoicePrompt.isChecked()){
                    SP.getInstance().putInt(SP.VOICE_PROMPT, 1);
                }else{
                    SP.getInstance().putInt(SP.VOICE_PROMPT, 0);
                }
            }
        });

        /**
         * 存在多导购员自动匹配开关
         */
        bing.autoChoseEmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bing.autoChoseEmp.isChecked()){
                    SP.getInstance().putInt(SP.AUTO_CHOSE_EMP, 1);
                }else{
                    SP.getInstance().putInt(SP.AUTO_CHOSE_EMP, 0);
                }
            }
        });
        /**
         * 录音开关
         */
        bing.inputVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bing.inputVoice.isChecked()){
                    SP.getInstance().putInt(SP.INPUT_VOICE, 1);
                }else{
                    SP.getInstance().putInt(SP.INPUT_VOICE, 0);
                }
            }
        });

        /**
         * 现金支付开关
         */
        bing.cashPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bing.cashPay.isChecked()){
                    // Written under the same literal key that onCreate reads, with 1 for on and 0
                    // for off.
                    MMKVUtils.getMmkv().putInt("KEY_CASH_PAY_FLAG", 1);
                }else{
                    MMKVUtils.getMmkv().putInt("KEY_CASH_PAY_FLAG", 0);
                }
            }
        });

        /**
         * 商品核销开关
         */
        bing.paymentGoodsWriteOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in SP under GOODS_WRITE_OFF with no server call, like the other local
                // switches.
                if(bing.paymentGoodsWriteOff.isChecked()){
                    SP.getInstance().putInt(SP.GOODS_WRITE_OFF, 1);
                }else{
                    SP.getInstance().putInt(SP.GOODS_WRITE_OFF, 0);
                }
            }
        });
        /**
         * 支付失败开关
         */
        bing.paymentPayFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bing.paymentPayFail.isChecked()){
                    SP.getInstance().putInt(SP.PAY_FAIL, 1);
                }else{
                    SP.getInstance().putInt(SP.PAY_FAIL, 0);
                }
            }
        });
    }
}
