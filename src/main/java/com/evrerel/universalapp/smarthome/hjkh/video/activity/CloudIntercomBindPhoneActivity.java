/*
 * Edit screen for the cloud-intercom phone number of a device. It prefills the field with the
 * number passed in, shows the clear icon only while the field has text, and on save sends the text
 * through the cloud API when it differs from the starting number. After a successful save it hands
 * the number back with the request constant reused as the result code and finishes; failures keep
 * the screen open with a toast. boundNum keeps the starting number for the comparison, while
 * phoneNum holds the value last sent.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CloudIntercomBindPhoneActivity extends BaseActivity implements View.OnClickListener{
    private static Logger2 Logger = Logger2.getLogger("CloudIntercomBindPhoneActivity");
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    /**
     * Used as the request code in showActivityForResult and as the result code in
     * sendMsgToPrevious; CloudIntercomActivity checks it as the result code.
     */
    public static final int REQUEST_CODE_ACTIVITY_CLOUD_INTERCOM_BIND_PHONE = 16;
    private ImageView ivBack;
    private TextView tvSaveNumber;
    private EditText etNumber;
    private ImageView ivClearNum;

    private String deviceId;
    /**
     * Set from the intent, then overwritten with the field's text just before each save, so the
     * callbacks return what was sent.
     */
    private String phoneNum;
    /**
     * Never changed after initView, so repeated saves compare against the number the screen opened
     * with.
     */
    private String boundNum;
    private CompositeDisposable mDisposable;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_intercom_bind_phone);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // finish() does not stop onCreate; the views are still set up.
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        mDisposable = new CompositeDisposable();
        initView();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }
    private void initView() {
        ivBack = (ImageView)findViewById(R.id.iv_back);
        tvSaveNumber = (TextView)findViewById(R.id.tv_save);
        etNumber = (EditText)findViewById(R.id.et_number);
        ivClearNum = (ImageView)findViewById(R.id.iv_number_clear);

        ivBack.setOnClickListener(this);
        tvSaveNumber.setOnClickListener(this);
        ivClearNum.setOnClickListener(this);

        // The key matches the extra that showActivityForResult writes.
        phoneNum = getIntent().getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        boundNum = phoneNum;
        if (!TextUtils.isEmpty(phoneNum)) {
            etNumber.setText(phoneNum);
            ivClearNum.setVisibility(View.VISIBLE);
            // Puts the cursor after the prefilled number so typing continues at its end.
            etNumber.setSelection(phoneNum.length());
        }
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon in step with the text; before the first edit, its
                // visibility is whatever initView or the layout set.
                if (s.length() > 0) {
                    ivClearNum.setVisibility(View.VISIBLE);
                } else {
                    ivClearNum.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Sends phoneNum for deviceId and shows loading until either callback hides it.
     */
    private void saveBindNum() {
        showLoading("");
        CameraCloudApi service = ApiClient.create().createService(CameraCloudApi.class);
        mDisposable.add(service.addCloudTalkPhone(deviceId, phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        Logger.info("getPhone onNext");
                        hideLoading();
                        // Here the code is an int and 0 is success, unlike the string codes the
                        // other calls check.
                        if (result.getCode() == 0) {
                            // The result is set before finish() so it is part of what the caller
                            // receives.
                            sendMsgToPrevious();
                            finish();
                        } else {
                            Logger.error("addPhone fail, code = " + result.getCode());
                            // Any other code keeps the screen open so the user can retry.
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        hideLoading();
                        // Network failures keep the screen open with a network error toast.
                        showNetworkErrorToast(e);
                    }
                    @Override
                    public void onComplete() {
                    }
                }));
    }
    /**
     * Takes a BaseActivity because the reply must go to an activity's onActivityResult.
     */
    public static void showActivityForResult(BaseActivity context, String deviceId, String phoneNum) {
        Intent intent = new Intent(context, CloudIntercomBindPhoneActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(Intent.EXTRA_PHONE_NUMBER,phoneNum);
        context.startActivityForResult(intent, REQUEST_CODE_ACTIVITY_CLOUD_INTERCOM_BIND_PHONE);
    }
    private void sendMsgToPrevious() {
        Intent data = new Intent();
        data.putExtra("extra_result", phoneNum);
        // Puts the saved number under "extra_result", the key CloudIntercomActivity reads.
        setResult(REQUEST_CODE_ACTIVITY_CLOUD_INTERCOM_BIND_PHONE, data);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_number_clear:
                // Clearing the text triggers the watcher, which hides the clear icon.
                etNumber.setText("");
                break;
            case R.id.tv_save:
                // Text equal to the number passed in sends nothing and shows the already-bound toast. An
                // emptied field still differs from a non-empty number, so it is sent as the new
                // value.
                if (!etNumber.getText().toString().equals(boundNum)){
                    phoneNum = etNumber.getText().toString();
                    saveBindNum();
                } else {
                    // Nothing is sent and the screen stays open.
                    ToastUtil2.showInfo(getString(R.string.hekanhu_phone_number_already_binded));
                }
                break;
            case R.id.iv_back:
                // Closing here sets no result, so the caller keeps its number.
                finish();
                break;
        }
    }
}
