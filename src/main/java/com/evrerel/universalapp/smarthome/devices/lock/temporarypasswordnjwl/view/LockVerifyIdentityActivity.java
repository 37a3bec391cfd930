/*
 * Asks for a lock password before the temporary password list is shown. The title bar's confirm
 * text stays dimmed and ignores taps until the field holds text. A tap shows a progress dialog and
 * fetches the device's parameters. The typed text is then checked against the lock's users, and a
 * match opens LockTemporaryPasswordNJWLActivity and closes this screen. Any other result shows a
 * failure toast. A checkbox switches the field between masked and plain text.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.ClearEditText;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LockVerifyIdentityActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * Has the same string value as the key in LockTemporaryPasswordNJWLActivity, but each class
     * reads and writes its own constant.
     */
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
                // Checked shows the characters; unchecked masks them.
                mInputPassword.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());

                // After the transformation changes, the cursor is moved to the end so typing
                // continues after the last character.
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
                // An empty field disables confirm, so verifyIdentity is never reached with empty
                // text through this button.
                updateConfirmUI(s.length() != 0);
            }
        });

        findViewById(R.id.text_no_password_tip).setOnClickListener(this);

        // Confirm starts disabled, before any typing.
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
        // setClickable(false) makes the view ignore taps even though a click listener is set on
        // it.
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
            verifyIdentity(mInputPassword.getText().toString());
        }
    }

    /**
     * The typed password must be an administrator's (type 1) password among the lock's users
     * ("wulian.users.all"); then the lock's temporary passwords open in place of this screen.
     */
    private void verifyIdentity(final String password) {
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + mDeviceId + "/parameters")
                .build();
        new SmDeviceHttpManager(this).getSmartHomeDevices(mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String remark) {
                        // The progress dialog is hidden first, so it is gone on both the
                        // navigation path and the toast path.
                        hideProgress();
                        // An empty device list, a missing "wulian.users.all" key or an empty value
                        // all fall through to the failure toast.
                        if (smartHomeDevices.size() > 0) {
                            SmartHomeDevice smartHomeDevice = smartHomeDevices.get(0);
                            smartHomeDevice.setParametersMap(smartHomeDevice.getParameters());
                            Parameter usersParameter = smartHomeDevice.getParametersMap().get("wulian.users.all");
                            if (usersParameter != null && !TextUtils.isEmpty(usersParameter.getValue())) {
                                for (LockUser lockUser : JSON.parseArray(usersParameter.getValue(), LockUser.class)) {
                                    // The match is an exact string comparison. For example, a
                                    // type-2 user with the same password does not match, and the
                                    // loop goes on.
                                    if (1 == lockUser.getType() && password.equals(lockUser.getPassword())) {
                                        LockTemporaryPasswordNJWLActivity.startActivity(LockVerifyIdentityActivity.this, mDeviceId);
                                        // Finishing means Back from the list does not return to
                                        // this screen, and the return skips the failure toast.
                                        finish();
                                        return;
                                    }
                                }
                            }
                        }
                        showToast(getString(R.string.hardware_lock_identity_verify_failed));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        hideProgress();
                        // The progress dialog is hidden before the base observer handles the
                        // error.
                        super.onFailed(code, msg);
                    }
                });
    }

    /**
     * Entry point for other screens; the device id travels in the intent extras.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LockVerifyIdentityActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }
}
