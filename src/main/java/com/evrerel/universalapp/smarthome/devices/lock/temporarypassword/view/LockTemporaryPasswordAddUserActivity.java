/*
 * Collects a name and a phone number and hands them back to the screen that started it for a
 * result. Text watchers cut the name to 12 characters and the phone to 11, with a message each
 * time, and re-check the save button after every valid change. Save is enabled only when both
 * fields are filled and the phone is exactly 11 characters long. On save the values go back in the
 * NAME and PHONE extras with RESULT_OK and the screen closes.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ClearEditText;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.util.ToastUtil2;

/**
 * 门锁临时密码添加用户(姓名和电话号码)
 */

public class LockTemporaryPasswordAddUserActivity extends ZBaseActivity implements View.OnClickListener {


    /**
     * 姓名
     */
    public static final String NAME = "NAME";

    /**
     * 电话号码
     */
    public static final String PHONE = "PHONE";

    /**
     * 设备ID的EXTRA KEY
     */
    private static final String EXTRA_KEY_DEVICED_ID = "device.id";

    /**
     * 姓名输入框
     */
    private ClearEditText etName;

    /**
     * 电话号码输入框
     */
    private ClearEditText etPhone;

    /**
     * 发送按钮
     */
    private TextView tvSave;

    /**
     * 从其他屏幕过来的值
     */
    private String mDeviceId;


    /**
     * 进入姓名电话界面
     *
     * @param activity    当前页面
     * @param requestCode 请求码
     */
    public static void startActivity(Activity activity, int requestCode) {
        // No extras are added; the result comes back to the caller's onActivityResult under
        // requestCode.
        Intent intent = new Intent(activity, LockTemporaryPasswordAddUserActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString(EXTRA_KEY_DEVICED_ID);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_temporary_password_add_user_default;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        tvSave = (TextView) findViewById(R.id.text_view_title_bar_save);
        tvSave.setOnClickListener(this);
        // Save starts disabled and grey, and only updateSaveButtonStatus turns it on.
        tvSave.setEnabled(false);//设置发送按钮为不可点击
        tvSave.setTextColor(Color.parseColor("#898989"));
        etName = (ClearEditText) findViewById(R.id.ed_name);
        etPhone = (ClearEditText) findViewById(R.id.ed_phone);
        bindUserOperateEvents();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * 更新发送按钮状态
     */
    private void updateSaveButtonStatus() {
        String userName = etName.getText().toString();
        String mobile = etPhone.getText().toString();

        // Only the length is checked, not the digits: a name with a 10-character phone stays
        // disabled, and the same name with 11 characters enables save.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            tvSave.setEnabled(true);
            tvSave.setTextColor(Color.parseColor("#30C0B1"));
        } else {
            tvSave.setEnabled(false);
            tvSave.setTextColor(Color.parseColor("#898989"));
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_common_title_bar_back:
                // Back only leaves the switch, so it reaches finish() without setResult, and the
                // caller gets RESULT_CANCELED.
                break;
            case R.id.text_view_title_bar_save:
                String name = etName.getText().toString();
                String phone = etPhone.getText().toString();
                // Only emptiness is checked here; the 11-character rule is enforced by keeping the
                // button disabled.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                    Intent result = new Intent();
                    result.putExtra(NAME, name);
                    result.putExtra(PHONE, phone);
                    setResult(RESULT_OK, result);
                } else {
                    ToastUtil2.showInfo("姓名和电话号码不能为空");
                    return;
                }
                break;
            default:
                // Taps on other views return without closing the screen.
                return;
        }
        // Reached after a successful save or after back.
        finish();
    }

    /**
     * 绑定姓名和电话号码输入框的事件
     */
    private void bindUserOperateEvents() {

        etName.setDrawableClickListener(new ClearEditText.DrawableClickListener() {
            @Override
            public void onClearClick(ClearEditText editText) {
                // Clearing fires the text watcher, which disables save again.
                editText.setText("");
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting 15 characters keeps the first 12 and puts the cursor at the
                // end. setText calls this method again with 12 characters, and that call updates
                // the button, so the return avoids a second update.
                if (s.length() > 12) {
                    ToastUtil2.showInfoRes(R.string.hardware_lock_temporary_password_input_username_too_long);
                    // 超出长度时截断为12个字
                    etName.setText(s.subSequence(0, 12));
                    etName.setSelection(12);
                    return;
                }
                updateSaveButtonStatus();
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone.setDrawableClickListener(new ClearEditText.DrawableClickListener() {
            @Override
            public void onClearClick(ClearEditText editText) {
                editText.setText("");
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rule as the name, with 11 characters: longer input is cut to 11, and the
                // nested call from setText updates the button.
                if (s.length() > 11) {

                    ToastUtil2.showInfoRes(R.string.hardware_lock_temporary_password_input_cellphone_too_long);
                    etPhone.setText(s.subSequence(0, 11));
                    etPhone.setSelection(11);
                    return;
                }
                updateSaveButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
