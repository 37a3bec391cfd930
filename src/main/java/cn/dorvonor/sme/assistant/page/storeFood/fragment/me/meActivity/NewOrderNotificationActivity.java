/*
 * Lets the user pick how the new-order voice tip plays, as code 2 or 3, using the user settings
 * cached in MMKV. The stored code checks the matching option, and any other code checks neither.
 * Both options edit the same setting object loaded in onCreate and send it through
 * getUserSettings. The object is cached again only after the server call succeeds.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.userSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityNewOrderNotificationBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;

public class NewOrderNotificationActivity extends BaseActivity {
    private final int TIPS_ONCE = 2;
    private final int TIPS_TWICE = 3;
    private ActivityNewOrderNotificationBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewOrderNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("新订单提示音");
        userSetting setting = MMKVUtils.getUserSetting();
        int orderVoiceTips = setting.getNewOrderVoiceTips();
        // Runs once at creation, so the checked option reflects the cache as it was when the
        // screen opened.
        switch (orderVoiceTips) {
            case TIPS_ONCE:
                binding.showOnce.setChecked(true);
                break;
            case TIPS_TWICE:
                binding.showTwice.setChecked(true);
                break;
        }

        binding.showOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory value changes before the call, so after a failed call it differs
                // from the cache until the screen is opened again.
                setting.setNewOrderVoiceTips(TIPS_ONCE);
                // getUserSettings sends the changed setting, and the data it returns is not used;
                // the local object is what gets cached.
                RxUtils.applySchedulers(ServiceManager.getInstance().getUserSettings(setting)).subscribe(new RxObserver<userSetting>() {
                    @Override
                    public void onSuccess(userSetting data) {
                        MMKVUtils.saveUserSetting(setting);
                    }
                });
            }
        });

        binding.showTwice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.setNewOrderVoiceTips(TIPS_TWICE);
                RxUtils.applySchedulers(ServiceManager.getInstance().getUserSettings(setting)).subscribe(new RxObserver<userSetting>() {
                    @Override
                    public void onSuccess(userSetting data) {
                        MMKVUtils.saveUserSetting(setting);
                    }
                });
            }
        });

    }
}
