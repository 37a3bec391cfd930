/*
 * Shows the auto-accept order toggle and a link to the new-order tip screen. The toggle starts
 * checked for code 1 and unchecked for code 2, read from the cached user settings; other codes
 * leave the layout's default state. Each toggle click rereads the cached settings, sets 1 or 2
 * from isChecked at click time and uploads them.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.userSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityOrderSettingBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;

    public class OrderSettingActivity extends BaseActivity {
    private ActivityOrderSettingBinding bing;
    /**
     * Codes stored in autoAcceptOrder: 1 means on, 2 means off.
     */
    private final int ORDER_ACCEPT_TRUE = 1;
    private final int ORDER_ACCEPT_FLASE = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bing = ActivityOrderSettingBinding.inflate(getLayoutInflater());
        setContentView(bing.getRoot());
        initToolbar("接单设置");

        bing.NewOrderNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(),NewOrderNotificationActivity.class);
                // Started without a result, so returning from that screen does not refresh this
                // one.
                startActivity(intent);
            }
        });

        // Used only to set the toggle's first state; the click handler reads its own copy.
        userSetting setting = MMKVUtils.getUserSetting();
        int autoAcceptOrder = setting.getAutoAcceptOrder();
        switch (autoAcceptOrder){
            case ORDER_ACCEPT_TRUE:
                bing.orderBtn.setChecked(true);
                break;
            case ORDER_ACCEPT_FLASE:
                bing.orderBtn.setChecked(false);
                break;
        }

        bing.orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The kept settings as they are now: the new order notification screen saves its
                // own field into them.
                userSetting setting = MMKVUtils.getUserSetting();
                if (bing.orderBtn.isChecked()){
                    setting.setAutoAcceptOrder(ORDER_ACCEPT_TRUE);
                }else {
                    setting.setAutoAcceptOrder(ORDER_ACCEPT_FLASE);
                }
                // MMKV is updated only after the server accepts it, so a failed call leaves the
                // cache at the old value.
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
