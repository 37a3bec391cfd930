/*
 * Lets the user edit a lock's emergency phone number and send it to the lock service. showActivity
 * puts the device id and the current number into the intent. onCreate reads them back and creates
 * the CompositeDisposable before initView pre-fills the field and wires up the save and clear
 * actions. Saving checks the text as a mobile number and sends it with the account and device id
 * through LockApi, closing the screen when the result code is 0, while onDestroy disposes any
 * pending request.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class EditLockEmergencyNumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key that showActivity and onCreate share for the number shown on open, while
     * the device id travels under the literal key "extra_device_id".
     */
    private static final String LOCK_EMERGENCY_PHONE = "lock_emergency_phone";
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private ImageView ivClear;
    private EditText etNum;
    private CompositeDisposable mDisposable;
    private String macId;
    private String phone;

    private void initView() {
        etNum = (EditText) findViewById(R.id.et_num);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        initTitle(getString(R.string.hekanhu_emergency_phone_num));
        tv_expand.setText(getString(R.string.hekanhu_common_save));
        tv_expand.setVisibility(View.VISIBLE);
        tv_expand.setOnClickListener(this);
        // Save starts disabled, and because the pre-filled number below is set before the watcher
        // is attached, it stays disabled until the user edits the field.
        tv_expand.setEnabled(false);
        if (!TextUtils.isEmpty(phone)) {
            etNum.setText(phone);
            etNum.setSelection(phone.length());
        }
        ivClear.setOnClickListener(this);
        etNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is enabled whenever the field holds any text, so deleting every character
                // by typing disables it again.
                tv_expand.setEnabled(!s.toString().isEmpty());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setEmergencyNum(String phone) {
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // finish and the toasts run on the UI thread, and adding it to mDisposable lets onDestroy
        // cancel it.
        mDisposable.add(ApiClient.create().createService(LockApi.class)
                .setEmergencyPhone(UserInfo2.getInstance().getAccount(), macId, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        hideLoading();
                        // Only code 0 counts as success and closes the screen, while any other
                        // code leaves the user on the screen with the entered number still in
                        // place.
                        if (result.getCode() == 0) {
                            finish();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error(e.getMessage());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public static void showActivity(Context context, String macId, String phone) {
        Intent intent = new Intent(context, EditLockEmergencyNumActivity.class);
        intent.putExtra("extra_device_id", macId);
        intent.putExtra(LOCK_EMERGENCY_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear) {
            etNum.setText("");
            // Save is disabled at once so an empty number cannot be submitted.
            tv_expand.setEnabled(false);
        } else if (id == R.id.tv_expand) {
            String newNum = etNum.getText().toString();
            // Text that RegexUtils.isMobileNumber rejects is never sent, and the user only sees an
            // info toast.
            if (RegexUtils.isMobileNumber(newNum)) {
                setEmergencyNum(newNum);
            } else {
                ToastUtil2.showInfoRes(R.string.hekanhu_invite_phone_input_error);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_edit_emergency_num);
        macId = getIntent().getStringExtra("extra_device_id");
        phone = getIntent().getStringExtra(LOCK_EMERGENCY_PHONE);
        // This must exist before any save tap, because setEmergencyNum adds its request to it
        // directly.
        mDisposable = new CompositeDisposable();
        initView();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels an in-flight request so its callbacks do not call finish or show a
        // toast on a destroyed activity.
        mDisposable.dispose();
        super.onDestroy();
    }
}
