/*
 * Invites another user, identified by phone number, to share one camera. onCreate binds the views,
 * initData looks up the camera from the "extra_device_id" extra and creates the disposable, and
 * initListener ties the send button and two text watchers to the phone and name fields. A send
 * tap, throttled to one per second, runs checkInputInfo and, if both inputs pass, shares the
 * camera through SDIotManager. On success, a RESULT_OK intent marked "share_success" goes back to
 * the caller and the screen closes.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareInfoSD;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.jakewharton.rxbinding2.view.RxView;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FamilyInvitationActivitySD extends BaseActivity {

    /**
     * Request code passed by launchActivityForResult, which lets the caller match the result
     * coming back from this screen.
     */
    public static final int REQUEST_CODE_ACTIVITY_PHONE_INVITATION = 17;

    private static final String TAG = "FamilyInvitation";

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private TextView tvSend;

    private TextView tvTips;

    private EditText etPhone;

    private EditText etRemark;

    private String deviceId;

    private String userId;

    /**
     * phone and name hold the trimmed field contents and are updated on every edit; each stays
     * null until the user types in its field.
     */
    private String phone;

    private String name;

    /**
     * Looked up once in initData. If no camera matches the device id, it stays null and every send
     * attempt ends without a message.
     */
    private CameraInfo cameraInfo;

    private CompositeDisposable disposable;

    private void onEnsureClick() {
    }

    /**
     * The phone is checked before the name, so only the first failing field is reported; a bad
     * phone and an empty name show only the phone error. Returns true only when both checks pass.
     */
    private boolean checkInputInfo() {
        int errorMsgResId = 0;

        if (!RegexUtils.isMobileNumber(phone)) {
            errorMsgResId = R.string.hekanhu_invite_phone_input_error;
        } else if (!RegexUtils.isShortName(name)) {
            errorMsgResId = R.string.hekanhu_invite_remark_input_error;
        } else {
            return true;
        }
        ToastUtil2.showInfoRes(errorMsgResId);
        return false;
    }

    /**
     * Builds a one-entry share request: the phone is both the only user id and the mobile of a
     * single ShareInfoSD that carries the nickname. The caller has already shown the loading
     * dialog, so every exit path, including the early return, hides it.
     */
    private void doShareToUser(String username, String account) {
        if (cameraInfo == null) {
            hideLoading();
            return;
        }
        List<String> userIds = new ArrayList<>();
        userIds.add(account);
        List<ShareInfoSD> shareInfos = new ArrayList<>();
        ShareInfoSD shareInfo = new ShareInfoSD();
        shareInfo.setMobile(account);
        shareInfo.setPrivView("3");
        shareInfo.setNickname(username);
        shareInfos.add(shareInfo);

        // Arrays.toString wraps the ids in brackets, so a single account "A" is sent as "[A]".
        // shareInfoJson is a JSON array holding one object.
        String shareUserIds = Arrays.toString(userIds.toArray(new String[userIds.size()]));
        String shareInfoJson = JSON.toJSONString(shareInfos);
        disposable.add(SDIotManager.getInstance().shareDeviceByBatch2(cameraInfo.getSrcId(), shareUserIds, shareInfoJson, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ShareDeviceByBatchResult>() {
                    @Override
                    public void onNext(ShareDeviceByBatchResult shareDeviceByBatchResult) {
                        hideLoading();
                        // Success requires a non-empty data list whose first entry has error code
                        // 0. Any other reply, including an empty list, only shows the failure
                        // toast and keeps the screen open.
                        if (shareDeviceByBatchResult.getData() != null && shareDeviceByBatchResult.getData().size() > 0
                                && shareDeviceByBatchResult.getData().get(0).getErrorCode() == 0) {
                            showToast(getString(R.string.hekanhu_um_invitation_success));
                            final Intent retData = new Intent();
                            retData.putExtra("extra_result", "share_success");
                            setResult(RESULT_OK, retData);
                            finish();
                            Logger.info(shareDeviceByBatchResult + "ShareDeviceByBatchResult");
                        } else {
                            showToast(getString(R.string.hekanhu_um_invitation_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast(getString(R.string.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * finish() only schedules closing, so onCreate still goes on to initListener. Creating the
     * disposable after the check keeps it non-null for initListener and onDestroy even when the
     * screen closes at once.
     */
    private void initData() {
        deviceId = getIntent().getStringExtra("extra_device_id");
        userId = UserInfo2.getInstance().getAccount();
        cameraInfo = SDIotManager.getInstance().findCameraBySrcId(deviceId);
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)) {
            finish();
        }
        disposable = new CompositeDisposable();
    }

    private void initListener() {
        // throttleFirst passes the first click and drops any others for 1000 ms, so a quick double
        // tap sends one invitation. The subscription lives in disposable and ends in onDestroy.
        disposable.add(RxView.clicks(tvSend).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (checkInputInfo()) {
                    sendInvitation(userId, deviceId, name, phone);
                }
            }
        }));

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                name = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        initTitle(getString(R.string.hekanhu_invite_family_share));
        tvTips = (TextView) findViewById(R.id.tv_invite_tips);
        etPhone = (EditText) findViewById(R.id.et_invite_phone);
        etRemark = (EditText) findViewById(R.id.et_invite_remarks);
        // The remark is capped at 8 characters.
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        tvSend = (TextView) findViewById(R.id.tv_invite_send);
    }

    private void sendInvitation(String account, String deviceId, String nickname, String phone) {
        // The loading dialog shown here is hidden by doShareToUser on each of its paths.
        showLoading("请稍后...");
        // 根据用户手机号和用户昵称分享
        doShareToUser(nickname, phone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_family_invitation);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * Starts the screen for a result with request code 17 so the caller receives the
     * "share_success" extra. startActivity below opens the same screen without delivering a
     * result.
     */
    public static void launchActivityForResult(Activity activity, String deviceId) {
        final Intent intent = new Intent(activity, FamilyInvitationActivitySD.class);
        intent.putExtra("extra_device_id", deviceId);
        activity.startActivityForResult(intent, REQUEST_CODE_ACTIVITY_PHONE_INVITATION);
    }

    public static void startActivity(Context context, String deviceId) {
        final Intent intent = new Intent(context, FamilyInvitationActivitySD.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

}
