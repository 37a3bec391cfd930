/*
 * Shows the goods management screen: onCreate inflates the layout through view binding, makes its
 * root the content view, sets the toolbar title and then calls initData.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.os.Bundle;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityManagerShopBinding;

/**
 * @Description 商品管理
 */
public class ShopManagerActivity extends BaseActivity {
    private ActivityManagerShopBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityManagerShopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("商品管理");
        initData();
    }

    private void initData() {

    }
}
