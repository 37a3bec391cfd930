/*
 * Hub screen for device management: onCreate inflates the view binding, makes it the content view
 * and sets a titled toolbar, then wires two tiles so that each one opens its own screen, the cloud
 * horn manager or the receipt printer manager.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.device;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityDeviceManagerBinding;

/**
 * 设备管理
 */
public class DeviceManagerActivity extends BaseActivity {

    private ActivityDeviceManagerBinding binding;

    private void initView() {
        //云喇叭
        binding.flHorn.setOnClickListener(v -> {
            startActivity(new Intent(DeviceManagerActivity.this, HornManagerActivity.class));
        });
        //小票打印机
        binding.flPrint.setOnClickListener(v -> {
            startActivity(new Intent(DeviceManagerActivity.this, PrintManagerActivity.class));
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before initView runs, because the click listeners are
        // attached through its fields.
        binding = ActivityDeviceManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("设备管理");
        initView();
    }
}
