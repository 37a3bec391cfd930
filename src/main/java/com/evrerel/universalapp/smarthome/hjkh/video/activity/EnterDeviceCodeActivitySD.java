/*
 * Lets the user bind a wired camera by typing its code into four boxes, or by arriving with a
 * scanned code, and then moves on to the next add-device page. Both the typed and the scanned code
 * go through bindCameraWired. It runs the smart-link prepare step and runs the start step only
 * when prepare returns code 0. The start result is then handled by onWiredBindResult on the UI
 * thread. Between onCreate and onDestroy the page is registered with SDIotManager for camera
 * messages, so an AddNewCameraError reaches onCameraMessage separately from the smart-link
 * callbacks. The model, jump URL and device id come from the extras written by showActivity and
 * are handed on to the later pages.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.CLXSmartLinkWr;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

import java.util.Map;

import zxing.activity.CaptureActivity;

public class EnterDeviceCodeActivitySD extends BaseActivity implements OnCameraMessageListener {

    private static Logger2 Logger = Logger2.getLogger("EnterDeviceCodeActivitySD");
    private EditText etCode1, etCode2, etCode3, etCode4;
    private Button btnNext;
    /**
     * Read from the extra_mac_model extra and passed on unchanged to the wait page or the wired
     * result page.
     */
    private MacModel type;
    /**
     * Opened as an Intent's data when the device is reported as already bound; when it is empty or
     * null the page just finishes.
     */
    private String jumpUrl;
    private String deviceId;
    /**
     * Present only when the second showActivity overload started the page. Its presence picks the
     * wait page over the wired result page after a successful bind.
     */
    private AddDeviceAllModel addDeviceAllModel;

    private void initView() {
        etCode1 = findViewById(R.id.et_code1);
        etCode2 = findViewById(R.id.et_code2);
        etCode3 = findViewById(R.id.et_code3);
        etCode4 = findViewById(R.id.et_code4);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticReporter.reportDuration("Connection_p2_nextstep", BaseConfig.deviceToken, 0);
                // The four boxes are joined with no separator, so "ABCD", "EFGH", "IJKL" and
                // "MNOP" give "ABCDEFGHIJKLMNOP". Empty boxes add nothing, so four empty boxes
                // yield "" and bindCameraWired stops with a toast.
                String name = etCode1.getText().toString() + etCode2.getText().toString()
                        + etCode3.getText().toString() + etCode4.getText().toString();

                bindCameraWired(name);
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceMainActivity.showActivity(EnterDeviceCodeActivitySD.this);
            }
        });
        // Each of the first three boxes moves focus to the next box once it holds exactly four
        // characters. The fourth box has no watcher, so typing there never moves focus.
        etCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etCode1.getText().toString().length() == 4) {
                    etCode2.requestFocus();
                }
            }
        });
        etCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etCode2.getText().toString().length() == 4) {
                    etCode3.requestFocus();
                }
            }
        });
        etCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etCode3.getText().toString().length() == 4) {
                    etCode4.requestFocus();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_enter_device_code_sd);
        // Both showActivity overloads put the mac model into an extras bundle, and this line reads
        // it back.
        type = (MacModel) getIntent().getExtras().get("extra_mac_model");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        deviceId = getIntent().getStringExtra("deviceId");
        // Null when the first overload started the page, since only the second one puts this
        // parcelable.
        addDeviceAllModel = getIntent().getExtras().getParcelable("addDeviceAllModel");
        // Registered before initView and before the immediate scanned-code bind below, so a camera
        // message raised by that bind already reaches onCameraMessage.
        SDIotManager.getInstance().registerCameraMessageListener2(this);
        initView();
        // a code the scanner read (ScanActivity) is bound at once
        String scanned = getIntent().getStringExtra(CaptureActivity.EXTRA_CODE);
        if (!TextUtils.isEmpty(scanned)) {
            bindCameraWired(scanned);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the manager stops calling back into a
        // destroyed page.
        SDIotManager.getInstance().unregisterCameraMessageListener(this);
    }

    /**
     * Starts the page without an add-device model, so a successful bind leads to the wired bind
     * result page. The arguments come in the order jumpUrl, then deviceId.
     */
    public static void showActivity(Context context, MacModel type, String jumpUrl, String deviceId) {
        Intent intent = new Intent(context, EnterDeviceCodeActivitySD.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", type);
        intent.putExtras(bundle);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("urlBindJump", jumpUrl);
        context.startActivity(intent);
    }

    /**
     * Starts the page with the add-device model, so a successful bind leads to the wait page. Here
     * deviceId comes before jumpUrl, the reverse of the other overload.
     */
    public static void showActivity(Context context, MacModel type, String deviceId, String jumpUrl, AddDeviceAllModel allModel) {
        Intent intent = new Intent(context, EnterDeviceCodeActivitySD.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", type);
        bundle.putParcelable("addDeviceAllModel", allModel);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("urlBindJump", jumpUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Binds the wired camera of this code to the signed-in account, as the other bind paths do
     * through the smart link (prepare, then start). Once the camera takes the binding, the wait
     * page looks for it (with the code) when the add-device model is known, else the wired bind
     * result page; a camera bound to someone else is told through AddNewCameraError.
     */
    public void bindCameraWired(String code){
        // This guard covers both the typed path and the scanned path, so an empty code never
        // reaches the smart link.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入设备序列号");
            return;
        }
        // A new link object is built on each call from the signed-in account, the app package name
        // and the code; the remaining arguments are fixed values.
        final CLXSmartLinkWr smartLinkWr = new CLXSmartLinkWr(UserInfo2.getInstance().getAccount(), BaseConfig.packageName, "", "a1", code, "", 1);
        smartLinkWr.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                // If prepare returns null or a non-zero code, start is skipped and the code-error
                // toast is shown. The code is appended to the toast, or nothing is appended when
                // the response is null.
                if (response != null && response.getCode() == 0) {
                    smartLinkWr.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                        @Override
                        public void onResponse(final CLXSmartLinkResponse result) {
                            // runOnUiThread moves the result handling onto the main thread
                            // whichever thread delivers the callback, because that handling starts
                            // activities and shows toasts.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onWiredBindResult(result, code);
                                }
                            });
                        }
                    });
                } else {
                    Logger.info("smartLinkWr prepare failed: " + response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.hekanhu_code_error) + " " + (response == null ? "" : response.getCode()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps the start response to an outcome. Code 0 moves on, 5018 shows the
     * hekanhu_code_error_frequent message, and any other code shows the code-error toast with the
     * code appended; for example, code 7 gives the message followed by " 7". A null response gets
     * the same toast with nothing appended.
     */
    private void onWiredBindResult(CLXSmartLinkResponse response, String code) {
        Logger.info("smartLinkWr start: " + response);
        if (response != null && response.getCode() == 0) {
            if (addDeviceAllModel != null) {
                AddDeviceWaitActivity.showActivity(this, type, addDeviceAllModel, jumpUrl, deviceId, code);
            } else {
                WifiBindResultActivity.StartWifiBindResultWireActivity(this, type, jumpUrl, false);
            }
        } else if (response != null && response.getCode() == 5018) {
            showToast(getString(R.string.hekanhu_code_error_frequent));
        } else {
            showToast(getString(R.string.hekanhu_code_error) + " " + (response == null ? "" : response.getCode()));
        }
    }

    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType type, Object object, Map<String, String> map) {
        Logger.info("onCameraMessage, messageType = " + type
                + "map = " + map + "object = " + object);
    // Every message type other than AddNewCameraError is only logged above.
    if(type.equals(MessageType.AddNewCameraError)){
        if (object != null) {
            // The payload is turned into text with String.valueOf and parsed as JSON. A parse that
            // yields null ends the handling.
            JSONObject data = JSON.parseObject(String.valueOf(object));
            if (data == null) {
                return;
            }
            // Only errorcode "1113" is acted on. For it, the oldmobile field is compared with the
            // signed-in account.
            if (data.get("errorcode").equals("1113")) {
                String oldmobile = data.get("oldmobile").toString();
                // When oldmobile matches the signed-in account, the page shows a toast, opens
                // jumpUrl if one was given, and closes without a dialog.
                if (!TextUtils.isEmpty(oldmobile) && UserInfo2.getInstance().getAccount().equals(oldmobile)){
                    if (UserInfo2.getInstance().getAccount().equals(oldmobile)) {
                        showToast(getString(R.string.hekanhu_device_binded_by_self));
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            Intent intent = new Intent();
                            // The Intent carries only data, with no component, so the system
                            // resolves the target from the URI.
                            intent.setData(Uri.parse(jumpUrl));
                            startActivity(intent);
                        }
                        finish();
                    }
                }else{
                    // mask the middle four digits of the phone number
                    String phoneNnmber = !TextUtils.isEmpty(oldmobile) ? oldmobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : oldmobile;
                    // The dialog shows the masked number. Confirming opens jumpUrl when it is set
                    // and closes the page, the same as the same-account case.
                    CommonDialogs.createSingleButtonDialog(EnterDeviceCodeActivitySD.this,
                            "该设备已被" + phoneNnmber + "绑定",R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (!TextUtils.isEmpty(jumpUrl)) {
                                        Intent intent = new Intent();
                                        intent.setData(Uri.parse(jumpUrl));
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }
    }

    @Override
    public void onCameraOffline(String s, String s1, Object o) {
        Logger.info("onCameraOffline, macId = " + s);
    }

    @Override
    public void onCameraOnline(String s, String s1, Object o) {
        Logger.info("onCameraOnline, macId = " + s);
    }

}
