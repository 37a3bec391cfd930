/*
 * Shows a screen whose layout comes from the inflated ActivityOperateBatchBinding and whose
 * toolbar the base class sets up with a fixed title; it adds no other behaviour.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.os.Bundle;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityOperateBatchBinding;

public class BatchOperateActivity extends BaseActivity {

    private ActivityOperateBatchBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOperateBatchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("批量操作");
    }
}
