/*
 * Lets the user pick one of three refuelling payment voice modes. click maps the tapped view's id
 * to a SettingsEnums code and stores it in SP at once. It then sends the kept userSetting with
 * gasVoiceTips changed and saves it to MMKV after the server accepts it. onCreate checks the
 * option whose code is stored in SP.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.enums.SettingsEnums;
import cn.dorvonor.sme.assistant.bean.userSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityRefuelingVoiceBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

public class RefuelingVoiceActivity extends BaseActivity {

    private ActivityRefuelingVoiceBinding binding;

    //1.不展现
    private final int DOWN_SHOW;
    //2.只展现下单
    private final int ORDER_ACOOUNT;
    //3.展现下单+优惠金额
    private final int ORDERACOUNT_AND_DISCOUNTEDPRICE;

    /**
     * Here the codes run in option order: 0, 1 and 2.
     */
    public RefuelingVoiceActivity() {
        this.DOWN_SHOW = 0;
        this.ORDER_ACOOUNT = 1;
        this.ORDERACOUNT_AND_DISCOUNTEDPRICE = 2;
    }

    public void click(View view) {
        int id = view.getId();
        // An id that matches no case leaves the code at 0, which is then stored and sent.
        int settingCode = 0;
        switch (id){
            case R.id.refueling_donw_show:
                settingCode = SettingsEnums.DOWN_SHOW.getCode();
                break;
            case R.id.refueling_order_amount:
                settingCode = SettingsEnums.ORDER_ACOOUNT.getCode();
                break;
            case R.id.refueling_orderAmount_preferential:
                settingCode = SettingsEnums.ORDERACOUNT_AND_DISCOUNTEDPRICE.getCode();
                break;
        }
        // Written before the server call; this SP value is what onCreate reads to check an option.
        SP.getInstance().putInt(SP.GAS_VOICE_TIPS, settingCode);
        // The kept settings are sent with gasVoiceTips changed, and kept once the server accepts them.
        userSetting set = MMKVUtils.getUserSetting();
        set.setGasVoiceTips(settingCode);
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
        binding = ActivityRefuelingVoiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("加油收款语言播报");
        // 0 checks refuelingDonwShow, 1 checks refuelingOrderAmount and 2 checks
        // refuelingOrderAmountPreferential. Any other stored value leaves no option checked.
        int voiceTips = SP.getInstance().getInt(SP.GAS_VOICE_TIPS, 0);
        switch (voiceTips) {
            case 0:
                binding.refuelingDonwShow.setChecked(true);
                break;
            case 1:
                binding.refuelingOrderAmount.setChecked(true);
                break;
            case 2:
                binding.refuelingOrderAmountPreferential.setChecked(true);
                break;
            default:
                break;
        }
    }
}
