/*
 * Lets the user pick one of four payment voice announcement modes. click maps the tapped view's id
 * to a SettingsEnums entry and stores its code and text in SP straight away. It then sends the
 * kept userSetting with voiceTips changed. onCreate checks the option whose code is stored in SP.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.enums.SettingsEnums;
import cn.dorvonor.sme.assistant.bean.userSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityPlayVoiceBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

public class PlayVoiceActivity extends BaseActivity {


    private ActivityPlayVoiceBinding binding;
    private final int SHOW_NOTHING;
    private final int CASH_AND_SUCCESS;
    private final int CASH_AND_ACTUALLYPAID;
    private final int CASH_AND_OUTRIDER;

    /**
     * The codes do not follow option order: the second option is 2 and the third is 1. These match
     * the codes onCreate checks.
     */
    public PlayVoiceActivity() {
        //1.不显示
        this.SHOW_NOTHING = 0;
        //2.显示收款成功
        this.CASH_AND_SUCCESS = 2;
        //3.显示收款成功+实收金额
        this.CASH_AND_ACTUALLYPAID = 1;
        //4.显示收款成功+实收金额+订单金额
        this.CASH_AND_OUTRIDER = 5;
    }

    public void click(View view) {
        int id = view.getId();
        // If the view id matches no case, settingCode stays 0 and value stays empty, and those are
        // what get saved.
        int settingCode =0;
        String value = "";
        switch (id) {
            case R.id.show_nothing:
                SettingsEnums show_nothing = SettingsEnums.SHOW_NOTHING;
                settingCode = show_nothing.getCode();
                value = show_nothing.getValue();
                break;
            case R.id.collection_success:
                SettingsEnums collection_success = SettingsEnums.CASH_AND_SUCCESS;
                settingCode = collection_success.getCode();
                value = collection_success.getValue();
                break;
            case R.id.collection_totallAmount:
                SettingsEnums collection_totall_amount = SettingsEnums.CASH_AND_ACTUALLYPAID;
                settingCode = collection_totall_amount.getCode();
                value = collection_totall_amount.getValue();
                break;
            case R.id.collection_orderAmount:
                SettingsEnums collection_order_amount = SettingsEnums.CASH_AND_OUTRIDER;
                settingCode = collection_order_amount.getCode();
                value = collection_order_amount.getValue();
                break;
        }
        // SP is written before the server call and whether or not it succeeds. onCreate reads this
        // SP value, not the userSetting copy.
        SP.getInstance().putInt(SP.VOICE_TIPS, settingCode);
        SP.getInstance().putString(SP.VOICE_TIPS_VALUE, value);
        // The kept settings are sent with voiceTips changed, and kept once the server accepts them.
        userSetting set = MMKVUtils.getUserSetting();
        set.setVoiceTips(settingCode);
        RxUtils.applySchedulers(ServiceManager.getApi().getUserSettings(set))
                .subscribe(new RxObserver<userSetting>(true) {
                    @Override
                    public void onSuccess(userSetting data) {
                        MMKVUtils.saveUserSetting(set);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlayVoiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("收款语言播报");
        // Stored code to checked item: 0 checks showNothing, 1 checks collectionTotallAmount, 2
        // checks collectionSuccess and 5 checks collectionOrderAmount. Any other value, including
        // 3, leaves no item checked.
        int voiceTips = SP.getInstance().getInt(SP.VOICE_TIPS, 0);
        switch (voiceTips) {
            case 0:
                binding.showNothing.setChecked(true);
                break;
            case 1:
                binding.collectionTotallAmount.setChecked(true);
                break;
            case 2:
                binding.collectionSuccess.setChecked(true);
                break;
            case 5:
                binding.collectionOrderAmount.setChecked(true);
                break;
            default:
                break;
        }
    }
}
