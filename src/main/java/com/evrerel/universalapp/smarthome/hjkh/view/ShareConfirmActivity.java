/*
 * Asks the user to confirm sharing a device to an organization and sends the share request when
 * they confirm. showActivity packs the organization name, device id, prepared request body and
 * source id into extras, and onCreate reads them back. On success the screen shows a toast,
 * finishes and opens the device share screen for the same device. The agreement link opens a web
 * page only while the network is available, and the share subscription is disposed in onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ShareConfirmActivity extends BaseActivity implements View.OnClickListener {
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.hjkh");
    /**
     * Extra keys shared by showActivity and onCreate; the device id uses a literal key, so both
     * sides have to keep that string in sync.
     */
    private static final String ORGANIZATION_NAME = "organization_name";
    private static final String ORG_SHARE_REQUEST_BODY = "org_share_request_body";
    private static final String CAMERAINFO_SRCID = "camerainfo_srcid";

    private ImageView ivBack;

    private TextView tvShareTo;

    private TextView tvAgreement;

    private TextView tvConfirm;

    private String deviceId;

    private String orgShareRequest;

    private CompositeDisposable compositeDisposable;

    private String organizationName;

    private String srcId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_share_confirm);
        compositeDisposable = new CompositeDisposable();
        organizationName = getIntent().getStringExtra(ORGANIZATION_NAME);
        deviceId = getIntent().getStringExtra("extra_device_id");
        orgShareRequest = getIntent().getStringExtra(ORG_SHARE_REQUEST_BODY);
        srcId = getIntent().getStringExtra(CAMERAINFO_SRCID);
        ivBack = findViewById(R.id.iv_back);
        tvShareTo = findViewById(R.id.tv_share_to);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvConfirm = findViewById(R.id.tv_confirm);

        // The organization name is formatted into the prompt; a missing extra shows up as the text
        // null.
        tvShareTo.setText(String.format(getString(R.string.hekanhu_confirm_share_to), organizationName));

        ivBack.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_confirm) {
            shareToOrg();

        } else if (id == R.id.tv_agreement) {
            goToAgreement();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    private void shareToOrg() {
        showLoading("");
        // The source id and request body from the launching intent are passed through unchanged;
        // no second argument is sent.
        Observable<ShareDeviceByBatchResult> observable = SDIotManager.getInstance().shareDeviceByBatch2(srcId, null, orgShareRequest, "2");
        DisposableObserver<ShareDeviceByBatchResult> observer = new DisposableObserver<ShareDeviceByBatchResult>() {
            @Override
            public void onNext(ShareDeviceByBatchResult shareDeviceByBatchResult) {
                hideLoading();
                // Only the first entry's error code is checked. Example: error codes 0 and 5 count
                // as success, while an empty or null list counts as failure.
                if (shareDeviceByBatchResult.getData() != null && shareDeviceByBatchResult.getData().size() > 0
                        && shareDeviceByBatchResult.getData().get(0).getErrorCode() == 0) {
                    showToast(getString(R.string.hekanhu_um_share_success));
                    finish();
                    // The share screen is opened for the same device id, with this screen already
                    // finishing.
                    DeviceShareActivitySD.launchActivity(ShareConfirmActivity.this, deviceId);
                } else {
                    Logger.debug("getStoreListResult.getData()"+shareDeviceByBatchResult);
                    // The failure log checks null and then size before reading the first code, so
                    // logging cannot throw on an empty response.
                    if(shareDeviceByBatchResult.getData()!=null){
                        Logger.debug("getStoreListResult.getData() != null"+shareDeviceByBatchResult.getData());
                        if(shareDeviceByBatchResult.getData().size() > 0){
                            Logger.debug(shareDeviceByBatchResult+"getStoreListResult.getData().size() > 0"+shareDeviceByBatchResult.getData().get(0).getErrorCode());
                        }
                    }
                    showToast(getString(R.string.hekanhu_um_share_fail));
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showNetworkErrorToast(e);
            }

            @Override
            public void onComplete() {

            }
        };

        compositeDisposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    private void goToAgreement() {
        // The agreement page is opened through the router in the web view with an empty title and
        // a URL built from the privacy statement address; while offline, only a toast is shown.
        if(NetworkManager.getInstance().isNetworkAvailable()) {
            Router.getInstance().builderForClass(IndexWebViewActivity.class).putString("title", "")
                    .putString("url", UrlBuilder.buildBaseUrl(this, Constant.getAnFangPrivacyStatementUrl())).navigate(this);
        }else{
            showToast(getString(R.string.hekanhu_network_error));
        }
    }

    /**
     * The parameters go into the extras that onCreate reads: name, device id, request body and
     * source id.
     */
    public static void showActivity(Context context, String orgName, String deviceId, String orgShareBody, String caminfo_scrid){
        Intent intent = new Intent(context, ShareConfirmActivity.class);
        intent.putExtra(ORGANIZATION_NAME,orgName);
        intent.putExtra("extra_device_id",deviceId);
        intent.putExtra(ORG_SHARE_REQUEST_BODY,orgShareBody);
        intent.putExtra(CAMERAINFO_SRCID,caminfo_scrid);
        context.startActivity(intent);
    }

}
