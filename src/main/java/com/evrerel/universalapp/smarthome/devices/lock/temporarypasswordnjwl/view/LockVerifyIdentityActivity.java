package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ClearEditText;
import com.evrerel.universalapp.base.view.ZBaseActivity;

/**
 * Screen for entering a password to verify identity. Confirm responds only while the input is
 * non-empty.
 */
public class LockVerifyIdentityActivity extends ZBaseActivity implements View.OnClickListener {

    private static final String EXTRA_KEY_DEVICE_ID = "device.id";

    private String mDeviceId;

    private TextView mTextConfirm;
    private ClearEditText mInputPassword;
    private CheckBox mCheckBoxTogglePasswordHidden;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_verify_identity;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString(EXTRA_KEY_DEVICE_ID);
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_view_common_title_bar_close).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_view_common_title_bar_title)).setText(R.string.hardware_lock_verify_identity);
        mTextConfirm = (TextView) findViewById(R.id.text_view_common_title_bar_right);
        mTextConfirm.setText(R.string.hardware_confirm);
        mTextConfirm.setOnClickListener(this);

        mInputPassword = (ClearEditText) findViewById(R.id.input_password);
        mCheckBoxTogglePasswordHidden = (CheckBox) findViewById(R.id.checkbox_toggle_password_hidden);
        mCheckBoxTogglePasswordHidden.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the text in plain form; unchecked masks it.
                mInputPassword.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());

                // Changing the transformation can move the cursor, so it is put back at the end of
                // the text.
                if (mInputPassword.getText().length() > 0) {
                    mInputPassword.setSelection(mInputPassword.getText().length());
                }
            }
        });

        mInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button follows whether the input is empty on every edit.
                updateConfirmUI(s.length() != 0);
            }
        });

        findViewById(R.id.text_no_password_tip).setOnClickListener(this);

        // The input starts empty, so confirm starts disabled.
        updateConfirmUI(false);
    }

    private void updateConfirmUI(boolean enabled) {
        if (enabled) {
            mTextConfirm.setTextColor(getResources().getColor(R.color.hardware_color_primary));
            mTextConfirm.setAlpha(1.0f);
        } else {
            mTextConfirm.setTextColor(getResources().getColor(R.color.text_color3));
            mTextConfirm.setAlpha(0.3f);
        }
        // Confirm is disabled through clickable and focusable rather than setEnabled, so only the
        // colour and alpha set above show its state.
        mTextConfirm.setClickable(enabled);
        mTextConfirm.setFocusable(enabled);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.image_view_common_title_bar_close == id) {
            finish();
        } else if (R.id.text_no_password_tip != id && R.id.text_view_common_title_bar_right == id) {
            showProgress(getString(R.string.hardware_lock_identity_verifying));
        }
    }

    /**
     * Uses the same extra key that getBundleExtras reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LockVerifyIdentityActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }
}
