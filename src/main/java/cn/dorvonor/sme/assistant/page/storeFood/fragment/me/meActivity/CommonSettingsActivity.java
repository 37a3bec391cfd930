/*
 * A hub for common settings. It shows the shop name stored in SP and the username of the manager
 * cached in MMKV, and it gives six rows (payment, invoice, order, password, shop name, grid
 * manager) that each start their own settings activity. onResume reads the shop name again, so a
 * change saved while another screen was on top shows up when the user comes back.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.Manager;
import cn.dorvonor.sme.assistant.databinding.ActivityCommonSettingsBinding;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

public class CommonSettingsActivity extends BaseActivity {

    private LinearLayout BundledWithThePackageBtn;
    /**
     * These hold the same views as the binding and are kept only to attach click listeners.
     */
    private FrameLayout paySettingBtn,LrestPassBtn,InvoiceBtn,reciveMoneyBtn,shopNameBtn,managementBtn;
    private ActivityCommonSettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCommonSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("常用设置");
        // The "" default shows a blank name when the key has never been stored.
        String shopname = SP.getInstance().getString(SP.SHOP_NAME_KEY,"");
        binding.commonShopName.setText(shopname);
        Manager manage = MMKVUtils.getManager();
        // The username comes from the manager record cached in MMKV, not from SP.
        binding.commonManamgerName.setText(manage.getUsername());

        paySettingBtn = binding.getPaySetting;
        paySettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context only supplies the package for the explicit component;
                // this activity's own startActivity does the launch.
                startActivity(new Intent(getApplication(),PaymentSettingsActivity.class));
            }
        });
        InvoiceBtn = binding.InvoiceBtn;
        InvoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplication(),InvoiceSettingsActivity.class));
            }
        });
        reciveMoneyBtn = binding.reciveMoneyBtn;
        reciveMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplication(),OrderSettingActivity.class));
            }
        });
        // The password row starts mRestPasswordActivity, under that name.
        LrestPassBtn = binding.LrestPassBtn;
        LrestPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplication(),mRestPasswordActivity.class));
            }
        });

        shopNameBtn = binding.shopNameBtn;
        shopNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplication(),ShopNameActivity.class));
            }
        });

        //    网格经理
        managementBtn = binding.managementBtn;
        managementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplication(),GridManagerActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // This repeats onCreate's assignment, so the label follows the latest SP value every time
        // the screen returns to the foreground.
        String shopname = SP.getInstance().getString(SP.SHOP_NAME_KEY,"");
        binding.commonShopName.setText(shopname);
    }
}
