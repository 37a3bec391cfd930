/*
 * A camera-sharing screen: the user names a target store in one of three ways, and the share
 * request is handed to ShareConfirmActivity. The three ways are typing an 8-character code,
 * scanning a QR code (request 4), or picking from SelectOrganizationActivity (REQUEST_CITY_INFO).
 * onCreate runs initView before initData; initData looks up the camera from the "extra_device_id"
 * extra and loads the store root, which supplies orgId and userName for later calls. Code and scan
 * lookups go through queryStoreByTag, which descends the returned store tree to its first leaf to
 * set storeId and the shown name. Every network subscription is kept in compositeDisposable and
 * disposed in onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBStoreInfo;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrganizationShareActivitySD extends BaseActivity {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.hjkh");

    /**
     * Result keys shared with the select screen; only the CODE and NAME keys are read, in
     * onActivityResult, as the chosen store's id and display name.
     */
    public static final String EXTRA_ORG_ID = "extra_org_id";
    public static final String EXTRA_SELECT_CITY_CODE = "extra_select_city_code";
    public static final String EXTRA_SELECT_CITY_NAME = "extra_select_city_name";
    public static final String EXTRA_SELECT_CITY_ONLY = "extra_select_city_only";
    public static final String EXTRA_SELECT_CITY_TAG_ID = "extra_select_city_tag_id";
    public static final String EXTRA_SELECT_CITY_ADDRESS = "extra_select_city_address";
    public static final String EXTRA_SELECT_CITY_LATITUDE = "extra_select_city_latitude";
    public static final String EXTRA_SELECT_CITY_LONGTITUDE = "extra_select_city_longtitude";
    /**
     * Key under which the scan screen returns the scanned code to onActivityResult.
     */
    public static final String ORGANIZATION_SHARE_RESULT_VALUE_USERNAME = "organization_share_result_value_username";
    public static final String ORGANIZATION_SHARE_RESULT_VALUE_CODE = "organization_share_result_value_code";
    /**
     * Request code for SelectOrganizationActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CITY_INFO = 8;
    public static final int REQUEST_LOCATION_INFO = 9;
    public static final int REQUEST_LOCATION_SETTING = 10;
    public static final int REASON_LOCATION_FAIL_LOCATION_SERVICE = 1;
    public static final int REASON_LOCATION_FAIL_LOCATION_PERMISSION = 2;
    private String deviceId;
    private StringBuilder sbStoreName;
    private CompositeDisposable compositeDisposable;
    /**
     * Target store id: set by the leaf lookup or the select screen, cleared at the start of every
     * tag query, and required non-empty before sending.
     */
    private String storeId;
    /**
     * Organization id from the first extra entry of the store root; queryStoreByTag passes
     * whatever value it holds when the lookup starts.
     */
    private String orgId;
    private TextView tvSendMsg;
    private EditText etMessage;
    private ImageView imQrCode;
    private EditText etOrganization;
    private LinearLayout llAddress;
    private TextView tvAddress;
    private CameraInfo cameraInfo;
    private String storeName;
    private TextView tvSelectOrg;
    /**
     * Display name of the chosen store, passed to the confirmation screen.
     */
    private String curCityName = "";
    private String curCityCode = "";
    private String userName;
    private boolean isFromScan = true;

    /**
     * storeId is left untouched here; sending stays blocked anyway because the address row is
     * hidden until a new store is shown.
     */
    private void clearPreOrgInfo() {
        etOrganization.setText("");
        tvAddress.setText("");
        llAddress.setVisibility(View.GONE);
    }

    /**
     * Follows the first element at each level until it reaches a node whose child list is null.
     * For example, [A{child:[B{child:null}]}] ends at B, and B's id and name are kept. An empty or
     * null list stops without changing anything.
     */
    private void getSMBStoreName(List<SMBStoreInfo> child) {
        if (child != null && child.size() > 0) {
            if (child.get(0).getChild() == null) {
                storeId = child.get(0).getStoreId();
                storeName = child.get(0).getStoreName();
                curCityName = storeName;
                showOrgInfo(storeName);
            } else {
                getSMBStoreName(child.get(0).getChild());
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, View view) {
        // Any failure is only printed, so a missing window token never breaks the caller.
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        compositeDisposable = new CompositeDisposable();
        deviceId = getIntent().getStringExtra("extra_device_id");
        if (!TextUtils.isEmpty(deviceId)) {
            cameraInfo = SDIotManager.getInstance().findCameraBySrcId(deviceId);
        }
        // Store-root request runs on the io scheduler and is delivered on the main thread, so the
        // callbacks may write fields used by the click handlers.
        compositeDisposable.add(SDIotManager.getInstance().getStoreRoot2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SmbStoreRoot>() {
                    @Override
                    public void onNext(SmbStoreRoot smbStoreRoot) {
                        if (smbStoreRoot != null && smbStoreRoot.getData() != null) {
                            if (smbStoreRoot.getData().size() > 0) {
                                // Reads the first extra entry only after the data list is known to
                                // be non-empty.
                                orgId = smbStoreRoot.getExtra().get(0).getOrgId();
                                userName = smbStoreRoot.getExtra().get(0).getUsername();
                                Logger.debug(smbStoreRoot.getData().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void initView() {
        imQrCode = (ImageView) findViewById(R.id.im_organization_qr_code);
        etMessage = (EditText) findViewById(R.id.tv_leave_message);
        tvSendMsg = (TextView) findViewById(R.id.tv_send_msg);
        etOrganization = (EditText) findViewById(R.id.et_organization);
        tvSelectOrg = (TextView) findViewById(R.id.tv_select_org);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a visible address row and a storeId are needed; either path (lookup or
                // select screen) sets both together.
                if (llAddress.getVisibility() == View.GONE || TextUtils.isEmpty(storeId)) {
                    ToastUtil2.showInfoRes(R.string.hekanhu_share_message_tips);
                } else {
                    // Builds a JSON array holding one share object and passes its text to the
                    // confirmation screen as the orgName argument.
                    JSONArray arrayForRe = new JSONArray();
                    JSONObject param = new JSONObject();
                    if (cameraInfo != null && !TextUtils.isEmpty(cameraInfo.getName())) {
                        param.put("mobile", userName);
                        param.put("storeId", storeId);
                        param.put("privView", "3");
                        // Nickname joins the message, account and camera name with underscores:
                        // message "hi", account "u1" and camera "Door" give "hi_u1_Door".
                        param.put("nickname", etMessage.getText().toString() + "_" + UserInfo2.getInstance().getAccount() + "_" + cameraInfo.getName());
                        arrayForRe.add(param);
                        String orgName = arrayForRe.toJSONString();
                        ShareConfirmActivity.showActivity(OrganizationShareActivitySD.this, curCityName, deviceId, orgName, cameraInfo.getSrcId());
                    } else {
                        ToastUtil2.showInfoRes(R.string.hekanhu_share_message_tips);
                    }
                }
            }
        });
        imQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPreOrgInfo();
                // The returned code comes back in onActivityResult under request code 4.
                ScanActivity.showActivity(OrganizationShareActivitySD.this,4,4);
            }
        });
        etOrganization.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit but only queries when the text is exactly 8 characters,
                // which also matches the length check in queryStoreByTag.
                if (s.toString().length() == 8) {
                    String code = etOrganization.getText().toString();
                    isFromScan = false;
                    tvAddress.setText("");
                    llAddress.setVisibility(View.GONE);
                    hideKeyboard(OrganizationShareActivitySD.this, etOrganization);
                    queryStoreByTag(code, false);
                }
            }
        });

        tvSelectOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPreOrgInfo();
                Intent intent = new Intent(OrganizationShareActivitySD.this, SelectOrganizationActivity.class);
                startActivityForResult(intent, REQUEST_CITY_INFO);
            }
        });
    }

    public static void launchActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, OrganizationShareActivitySD.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }


    /**
     * 通过标签号到服务器获取门店信息
     */
    private void queryStoreByTag(String tagNo, boolean isFromScan) {
        // Cleared first so that a failed or still-pending lookup cannot leave an earlier store
        // selected for sending.
        storeId = "";
        // The parameter isFromScan, not the field, picks the message: the QR-code text for scans,
        // the input-hint text for typed codes.
        if (TextUtils.isEmpty(tagNo) || tagNo.length() != 8) {
            showToast(getString(isFromScan ? R.string.hardware_qr_code_not_available : R.string.hekanhu_please_input_correct_identification));
            return;
        }
        compositeDisposable.add(SDIotManager.getInstance().queryStoreByName2(orgId, "", "", tagNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SMBGetStoreResult>() {
                    @Override
                    public void onNext(SMBGetStoreResult smbGetStoreResult) {
                        // A missing result, missing data or empty store name counts as "not
                        // found"; otherwise the store's child tree is walked to its first leaf.
                        if (smbGetStoreResult == null || smbGetStoreResult.getData() == null || TextUtils.isEmpty(smbGetStoreResult.getData().getStoreName())) {
                            if (isFromScan) {
                                showToast(getString(R.string.hardware_qr_code_not_available));
                            } else {
                                showToast(getString(R.string.hekanhu_please_input_correct_identification));
                            }
                        } else {
                            getSMBStoreName(smbGetStoreResult.getData().getChild());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkErrorToast(e);
                        // After the generic network toast, an error carrying exactly this message
                        // also gets the same not-found toast as an empty result.
                        if ("smbGetStoreResult is null".equals(e.getMessage())) {
                            if (isFromScan) {
                                showToast(getString(R.string.hardware_qr_code_not_available));
                            } else {
                                showToast(getString(R.string.hekanhu_please_input_correct_identification));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void showOrgInfo(String orgInfo) {
        tvAddress.setText(orgInfo);
        llAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results from either screen are ignored.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_CITY_INFO) {
            if (data != null) {
                // The select screen returns the store id directly, so no tag lookup is needed.
                storeId = data.getStringExtra(EXTRA_SELECT_CITY_CODE);
                curCityName = data.getStringExtra(EXTRA_SELECT_CITY_NAME);
                isFromScan = false;
                showOrgInfo(data.getStringExtra(EXTRA_SELECT_CITY_NAME));
            }
        } else if (requestCode == 4 && data != null) {
            String code = data.getStringExtra(ORGANIZATION_SHARE_RESULT_VALUE_CODE);
            if (!TextUtils.isEmpty(code)) {
                curCityCode = code;
                isFromScan = true;
                // setText triggers the text watcher. For an 8-character code, the watcher sets
                // isFromScan to false and starts its own typed-code query before the scan query on
                // the next line.
                etOrganization.setText(code);
                queryStoreByTag(code, true);
            }
            Logger.debug("onActivityResult" + code);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_organization_share_sd);
        // Views must exist before initData, whose callbacks and later lookups update them.
        initView();
        initData();
        initTitle(getString(R.string.hekanhu_camera_share));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            // Disposing stops pending callbacks from updating views after the activity is gone.
            compositeDisposable.dispose();
        }
    }

}
