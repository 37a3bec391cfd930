/*
 * Shows a notification-settings guide page. Shared users only see a tip, while owners also get a
 * button to open cloud storage. Tapping the button first checks the network. It then resolves the
 * device's serial number, fetches a purchase URL through CloudUrlHelper and opens it in
 * WebViewActivity, closing this page once the URL arrives. The page also subscribes to EventBus
 * and closes itself when any CloudStateEvent is posted. The subscription is registered in onCreate
 * and removed in onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.common.event.CloudStateEvent;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息通知页面（需要开通云存储才能设置）
 */
public class OpenCloudGuideActivity extends BaseActivity {
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private TextView tvTips;
    private TextView tvBuy;

    private CompositeDisposable compositeDisposable;

    private String deviceId;
    /**
     * Read from the launch intent and defaults to false. It decides whether the buy button is
     * shown.
     */
    private boolean isShared;

    public static void showActivity(Context from,String deviceId, boolean isShared) {
        Intent intent = new Intent(from, OpenCloudGuideActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isShared", isShared);
        from.startActivity(intent);
    }

    private void goToOpenCloud() {
        // The raw device id is used as the serial by default. For camera devices it is replaced by
        // the camera's serial number when SDIotManager finds the camera.
        String serialNumber = deviceId;
        if (DeviceManager.getInstance().isCameraDevice(deviceId)) {
            CameraInfo cameraInfo = SDIotManager.getInstance().findCameraBySrcId(deviceId);
            if (cameraInfo != null) {
                serialNumber = cameraInfo.getSerialNumber();
            }
        }
        // Results are delivered on the main thread because onNext starts an activity and shows
        // toasts. This subscription is not added to compositeDisposable.
        CloudUrlHelper.fetchUniCloudUrl(serialNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CloudPkgUrl>() {
                    @Override
                    public void onNext(CloudPkgUrl cloudPkgUrl) {
                        Logger.info("getCloudPkgUrl:" + cloudPkgUrl);
                        // Code 0 opens the returned URL and closes this page. Any other code logs
                        // the server message and shows a request-error toast.
                        if (cloudPkgUrl.getCode() == 0) {
                            Intent intent = new Intent(OpenCloudGuideActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", cloudPkgUrl.getUrl());
                            startActivity(intent);
                            finish();
                        } else {
                            Logger.debug("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                            showToast(getString(R.string.hekanhu_request_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the page stays as it was.
                        Logger.debug("getCloudPkgUrl fail:" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_open_cloud_guide);
        // Registered before any event can arrive and unregistered in onDestroy, so the bus does
        // not keep calling a destroyed activity.
        EventBus.getDefault().register(this);
        initTitle("消息通知");
        // initData runs before initView, because initView reads isShared.
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        compositeDisposable.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloudStateEvent event) {
        finish();
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        isShared = getIntent().getBooleanExtra("isShared", false);
        compositeDisposable = new CompositeDisposable();
    }


    private void initView() {
        tvTips = (TextView) findViewById(R.id.tv_cloud_guide_tips);
        tvBuy = (TextView) findViewById(R.id.tv_cloud_guide_buy);
        if (isShared) {
            tvTips.setText(R.string.hekanhu_open_cloud_guide_shared);
            tvBuy.setVisibility(View.INVISIBLE);
        } else {
            tvTips.setText(R.string.hekanhu_open_cloud_guide_owner);
            tvBuy.setVisibility(View.VISIBLE);
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network is checked before the URL request; without a connection only a
                    // toast is shown.
                    if (NetworkManager.getInstance().isNetworkAvailable()){
                       goToOpenCloud();
                    }else {
                        showToast(getString(R.string.hekanhu_network_error));
                    }
                }
            });
        }
    }

    /**
     * Opens a web page whose URL is built by UrlBuilder from Constant.getOpenCloudUrl, the device
     * id and "0", then closes this page.
     */
    private void jumpToH5PayOri() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "开通云存储");
        intent.putExtra("url", UrlBuilder.buildMacStatusUrl(this, Constant.getOpenCloudUrl(), deviceId, "0"));
        startActivity(intent);
        finish();
    }
}
