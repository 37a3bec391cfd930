/*
 * Collects a phone number and a short remark, then sends a request to share the device named in
 * the intent with that phone's owner. onCreate wires the views, then reads the device id and the
 * user token, then attaches listeners. Text watchers keep phone and name current, and a throttled
 * send click checks them before sendInvitation posts the JSON body. The server's result code
 * chooses a toast; only success sets RESULT_OK with a refresh flag and closes the screen. Callers
 * that need that result start the screen with launchActivityForResult and request code 17.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyInvitationActivity extends BaseActivity {

    private static final String TAG = "FamilyInvitation";
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Request code that launchActivityForResult uses, so the caller can match the result this
     * screen returns.
     */
    public static final int REQUEST_CODE_ACTIVITY_PHONE_INVITATION = 17;
    private TextView tvTips;
    private EditText etPhone;
    private EditText etRemark;
    private TextView tvSend;
    private String userId;
    private String deviceId;
    private CompositeDisposable disposable ;
    /**
     * Trimmed contents of the two inputs, updated on every change. They stay null until the user
     * types in that field.
     */
    private String phone;
    private String name;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_family_invitation);

        initView();

        initData();

        initListener();

    }

    private void initData() {
        deviceId = getIntent().getStringExtra("extra_device_id");
        userId = BaseConfig.deviceToken;


        // finish() doesn't stop the rest of onCreate, so the disposable is still created and the
        // listeners still attached. onDestroy therefore has a non-null disposable to dispose.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)){
            finish();
        }
        disposable = new CompositeDisposable();

    }

    private void initView() {
        initTitle(getString(R.string.hekanhu_invite_family_share));
        tvTips = (TextView) findViewById(R.id.tv_invite_tips);
        etPhone = (EditText) findViewById(R.id.et_invite_phone);
        etRemark = (EditText) findViewById(R.id.et_invite_remarks);
        // Limits the remark to 8 characters as it is typed.
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        tvSend = (TextView) findViewById(R.id.tv_invite_send);

    }
    @SuppressLint("CheckResult")
    private void initListener() {
        // throttleFirst handles the first click and ignores any further clicks for 1000 ms, so a
        // double tap sends one invitation.
        RxView.clicks(tvSend).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (checkInputInfo()) {
                    sendInvitation(userId, deviceId, name, phone);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                phone = charSequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                name = charSequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private boolean checkInputInfo() {
        boolean result = false;
            int message = 0;
            // The do/while(false) lets each failed check break out at once. The phone is checked
            // first, so at most one error toast appears.
            do {
                if (!RegexUtils.isMobileNumber(phone)) {
                    message = R.string.hekanhu_invite_phone_input_error;
                    break;
                }
                if (!RegexUtils.isShortName(name)) {
                    message = R.string.hekanhu_invite_remark_input_error;
                    break;
                }
                result = true;
            } while (false);

            if (message != 0) {
                ToastUtil2.showInfoRes(message);
            }
        return result;
    }

    private void sendInvitation(String userId, String deviceId, String name, String phone) {
        // A loading indicator stays up until onNext or onError hides it.
        String message = "请稍后...";
        showLoading(message);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("shared_username", name);
            jsonObject.put("shared_phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        disposable.add(ApiClient.create().createService(CameraCloudApi.class).inviteShareUser(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult innerBaseResult) {
                        hideLoading();
                        // Result codes 3209, 3201, 3202 and 3203 each map to a specific toast, and
                        // any other non-zero code gets a generic error.
                        switch (innerBaseResult.getCode()) {
                            case 0:
                                // 成功
                                showToast(getString(R.string.hekanhu_invite_success));
                                // The result is set before finish(), so the caller receives
                                // RESULT_OK with the refresh flag.
                                sendResultToPrevious();
                                AppStatisticReporter.reportDuration("camera_share_num", BaseConfig.deviceToken, 0);
                                finish();
                                break;

                            case 3209:
                                showToast(getString(R.string.hekanhu_cannot_share_to_yourself));
                                break;

                            case 3201:
                                showToast(getString(R.string.hekanhu_device_has_been_bind));
                                break;
                            case 3202:
                                showToast(getString(R.string.hekanhu_device_has_been_unbind));
                                break;
                            case 3203:
                                showToast(getString(R.string.hekanhu_device_has_reach_max_share_number));
                                break;
                            default:
                                showToast(getString(R.string.hekanhu_request_error));
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Tells the launching screen to reload. This reaches it only when the screen was started with
     * launchActivityForResult.
     */
    private void sendResultToPrevious() {
        Intent intent = new Intent();
        intent.putExtra("extra_result", "refresh");
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * Starts the screen without a request code, so the result set on success reaches no one.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, FamilyInvitationActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    public static void launchActivityForResult(BaseActivity context, String deviceId) {
        Intent intent = new Intent(context, FamilyInvitationActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivityForResult(intent, REQUEST_CODE_ACTIVITY_PHONE_INVITATION);
    }
}
