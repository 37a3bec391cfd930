/*
 * Shows the phone number bound to a device for cloud intercom. initData fetches the number from
 * the cloud API when the screen opens, tapping the row opens CloudIntercomBindPhoneActivity with
 * the current number, and onActivityResult shows the number that screen saved. phoneNum is shared
 * by these three steps; it stays empty until the fetch succeeds, so an early tap opens the editor
 * with an empty field.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudTalkResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CloudIntercomActivity extends BaseActivity {
    /**
     * The extra key matches the one read in onCreate.
     */
    private static Logger2 Logger = Logger2.getLogger("CloudIntercomActivity");
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private CompositeDisposable mDisposable;
    private String deviceId;
    private TextView tvBindPhone;
    private String phoneNum = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_cloud_intercom);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // finish() does not stop onCreate, so views are set up and the fetch is still sent with
        // the empty id.
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        mDisposable = new CompositeDisposable();
        initView();
        initData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends the pending fetch so it cannot update the text after the screen is gone.
        mDisposable.dispose();
    }
    private void initData() {
        CameraCloudApi service = ApiClient.create().createService(CameraCloudApi.class);
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the text view may be set.
        mDisposable.add(service.getCloudTalkPhone(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CloudTalkResult>() {
                    @Override
                    public void onNext(CloudTalkResult cellPhoneResult) {
                        Logger.info("getPhone onNext");
                        // Codes here are strings and "0" is success; the phone value is read from
                        // the data map under the key "phone" and shown through its toString().
                        if (cellPhoneResult.getCode().equals("0")) {
                            phoneNum = cellPhoneResult.getData().get("phone").toString();
                            tvBindPhone.setText(phoneNum);
                        } else {
                            // Any other code leaves phoneNum and the text as they were, with only
                            // a log entry.
                            Logger.error("getPhone fail, code = " + cellPhoneResult.getCode());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        // Network failures show a toast and leave the field empty.
                        showNetworkErrorToast(e);
                    }
                    @Override
                    public void onComplete() {
                    }
                }));
    }
    private void initView() {
        tvBindPhone = (TextView)findViewById(R.id.tv_bind_phone);
        findViewById(R.id.rl_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current number so the editor can prefill it and tell an unchanged
                // save apart.
                CloudIntercomBindPhoneActivity.showActivityForResult(CloudIntercomActivity.this, deviceId,phoneNum);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matched on the result code, not the request code: the editor sets 16 as its result only
        // after a successful save, so leaving it with back yields the default cancelled result and
        // the shown number stays.
        if (resultCode  == CloudIntercomBindPhoneActivity.REQUEST_CODE_ACTIVITY_CLOUD_INTERCOM_BIND_PHONE) {
            // Reads the saved number from the extra the editor writes in sendMsgToPrevious.
            phoneNum = data.getStringExtra("extra_result");
            tvBindPhone.setText(phoneNum);
        }
    }

    /**
     * Only shown way to supply the device id this screen needs.
     */
    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CloudIntercomActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);

    }
}
