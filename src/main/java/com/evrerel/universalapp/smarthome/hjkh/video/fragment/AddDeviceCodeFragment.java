/*
 * Shows a camera-pairing QR code and reacts to the camera's bind results. initData reads the Wi-Fi
 * credentials, device id, jump URL and page texts from the hosting AddDeviceStartActivity, then
 * starts QR generation and registers the fragment as a camera message listener. A successful
 * generation hands its strings to updateQrCode, which renders each as PNG bytes and shows them in
 * ivQr, cycling every 1.5 s when there are several. Camera callbacks either open
 * DeviceConfigActivity for a matching camera that comes online or handle an "already bound" error.
 * onDestroy unregisters the listener and stops the carousel timer.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceStartActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceWaitActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceConfigActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceListActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.AddDeviceErrorDialog;
import com.evrerel.universalapp.smarthome.util.QrCodeUtil;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 二维码配网
 */
public class AddDeviceCodeFragment extends BaseFragment implements OnCameraMessageListener {

    /**
     * The two toggle text views swap these panels, so after either click exactly one of them is
     * visible.
     */
    private RelativeLayout rlScanHint;
    private RelativeLayout rlScanQr;
    private TextView tvHideQr;
    private TextView tvShowQr;
    private TextView tvHint0;
    private TextView tvHint;
    private ImageView ivQr;
    private ImageView ivQrHint;
    private Button btnNext;
    private TextView tv_title;
    private Logger2 Logger = Logger2.getLogger("AddDeviceCodeFragment");
    private String wifiName;
    private String wifiPassWord;
    private int securityType;
    private MacModel type;
    private AddDeviceAllModel addDeviceAllModel;
    /**
     * Raw QR strings from the successful start response, before they are rendered to images.
     */
    private String[] imageStrings;
    /**
     * Rendered PNG images, rebuilt on each updateQrCode call; the carousel picks an index from the
     * timer tick modulo the list size.
     */
    private List<byte[]> qrCodeImages = new ArrayList<>();
    private String jumpUrl;

    private String deviceId;

    /**
     * Carousel subscription; it is nulled after disposal so the tick's own check and onDestroy do
     * not act on a stale reference.
     */
    public Disposable disposable = null;

    /**
     * 生成二维码图片
     */
    private void createQRImage() {
        // 生成二维码
        final com.bradevio.smartlinkopt.CLXSmartLinkQr smartLinkQr = new com.bradevio.smartlinkopt.CLXSmartLinkQr(UserInfo2.getInstance().getAccount(), BaseConfig.packageName, "", "a1", "", wifiName, wifiPassWord, securityType);
        Logger.log("phone = " + UserInfo2.getInstance().getAccount());
        Logger.log("package = " + BaseConfig.packageName);
        Logger.log("qrKey = " + "a1");
        Logger.log("wifiName = " + wifiName);
        // The password is never logged; only a fixed mask is written.
        Logger.log("wifiPassWord = ******");
        Logger.log("securityType = " + securityType);
        smartLinkQr.prepare(new com.bradevio.smartlinkopt.CLXSmartLinkCallback<com.bradevio.smartlinkopt.model.CLXSmartLinkResponse>() {
            @Override
            public void onResponse(com.bradevio.smartlinkopt.model.CLXSmartLinkResponse response) {
                if (response != null && response.getCode() == 0) {
                    Logger.log("smartLinkQr start");
                    smartLinkQr.start(new com.bradevio.smartlinkopt.CLXSmartLinkCallback<com.bradevio.smartlinkopt.model.CLXSmartLinkResponse>() {
                        @Override
                        public void onResponse(com.bradevio.smartlinkopt.model.CLXSmartLinkResponse response) {
                            if (response != null && response.getCode() == 0) {
                                Logger.log("smartLinkQr success");
                                imageStrings = response.getQrCodeString();
                                updateQrCode(imageStrings);
                            } else {
                                Logger.log("smartLinkQr failed");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据二维码的字符串生成二维码图片
     */
    private byte[] getQrCodeViews(String string) {
        // Stays null when the string is empty or the bitmap comes back null; updateQrCode drops
        // null results.
        byte[] bytes = null;
        Bitmap bitmap;
        if (!TextUtils.isEmpty(string)) {
            // Renders an 800×800 px code on a white background.
            bitmap = QrCodeUtil.createQrCodeWithWhiteBackground(string, 800, 800);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (bitmap != null) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                bytes = byteArrayOutputStream.toByteArray();
            }

        }

        return bytes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_add_device_code, container, false);
        // initView must run first, because initData writes into the views it looks up.
        initView(view);
        initData();
        return view;
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // The host must be AddDeviceStartActivity; under any other host these casts throw
        // ClassCastException.
        type = ((AddDeviceStartActivity) getActivity()).getType();
        wifiName = ((AddDeviceStartActivity) getActivity()).getWifi();
        wifiPassWord = ((AddDeviceStartActivity) getActivity()).getPassword();
        securityType = ((AddDeviceStartActivity) getActivity()).getSecurityType();
        deviceId = ((AddDeviceStartActivity) getActivity()).getDeviceId_2();
        jumpUrl = ((AddDeviceStartActivity) getActivity()).getJumpUrl();
        addDeviceAllModel = ((AddDeviceStartActivity) getActivity()).getAddDeviceAllModel();
        tv_title.setText(addDeviceAllModel.getStartBindPage().getTitle());
        tvHint0.setText(addDeviceAllModel.getStartBindPage().getGuideContent());
        tvHint.setText(addDeviceAllModel.getStartBindPage().getErrorContent());
        btnNext.setText(addDeviceAllModel.getStartBindPage().getNextContent());

        // GIF URLs load as animated GIFs, and DiskCacheStrategy.DATA caches the downloaded source
        // data. Other URLs use Glide's default load.
        boolean flag = UrlBuilder.isGifUrl(addDeviceAllModel.getStartBindPage().getGuideImage());
        RequestBuilder requestBuilder;
        if (flag) {
            requestBuilder = Glide.with(getContext())
                    .asGif()
                    .load(addDeviceAllModel.getStartBindPage().getGuideImage())
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

        } else {
            requestBuilder = Glide.with(getContext())
                    .load(addDeviceAllModel.getStartBindPage().getGuideImage());

        }
        requestBuilder.into(ivQrHint);
        // The listener is registered right after generation starts, so camera events can arrive
        // before the QR code is on screen.
        createQRImage();
        SDIotManager.getInstance().registerCameraMessageListener2(this);
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        rlScanHint = view.findViewById(R.id.rl_scan_hint);
        rlScanQr = view.findViewById(R.id.rl_scan_qr);
        tvHideQr = view.findViewById(R.id.tv_hide_qr);
        tvShowQr = view.findViewById(R.id.tv_show_qr);
        tvHint0 = view.findViewById(R.id.tv_hint0);
        tvHint = view.findViewById(R.id.tv_hint);
        ivQr = view.findViewById(R.id.iv_qr);
        ivQrHint = view.findViewById(R.id.iv_qr_hint);
        btnNext = view.findViewById(R.id.btn_next);
        tv_title = view.findViewById(R.id.tv_title);

        tvHideQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlScanHint.setVisibility(View.VISIBLE);
                rlScanQr.setVisibility(View.GONE);
            }
        });

        tvShowQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlScanQr.setVisibility(View.VISIBLE);
                rlScanHint.setVisibility(View.GONE);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duration 0 marks this as a click event and not as a timed span.
                AppStatisticReporter.reportDuration("Connection_p4_nextstep", BaseConfig.deviceToken, 0);
                // Moves on to the waiting screen only while the network is available; otherwise
                // only a toast is shown.
                if (NetworkManager.getInstance().isNetworkAvailable()) {
                    AddDeviceWaitActivity.showActivity(getActivity(), type, addDeviceAllModel, jumpUrl, deviceId);
                } else {
                    showToast(getString(R.string.hekanhu_network_error));
                }

            }
        });
        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticReporter.reportDuration("Connection_p4_instruction", BaseConfig.deviceToken, 0);
                // Opens the error-help dialog with the page's error image.
                AddDeviceErrorDialog errorDialog = AddDeviceErrorDialog.newInstance(addDeviceAllModel.getStartBindPage().getErrorImage(), false);
                errorDialog.show(getActivity().getSupportFragmentManager(), "WifiConfigDialog2");
            }
        });
    }


    @Override
    public void onCameraMessage(final MessageType messageType, Object object, Map<String, String> map) {
        Logger.log("onCameraMessage, messageType = " + messageType + "map = " + map + "object = " + object);
        // Only AddNewCameraError is acted on; every other message type is only logged.
        if (messageType.equals(MessageType.AddNewCameraError)) {
            if (object != null) {
                // 设备已被绑定
                JSONObject jsObj = JSON.parseObject(String.valueOf(object));
                if (jsObj != null) {
                    if (jsObj.get("errorcode").equals("1113")) {
                        String oldMobile = jsObj.get("oldmobile").toString();
                        // The same account as the current user counts as a self-bind (toast, then
                        // leave the flow). An empty or different account gets a confirmation
                        // dialog instead.
                        if (!TextUtils.isEmpty(oldMobile) && UserInfo2.getInstance().getAccount().equals(oldMobile)) {
                            if (UserInfo2.getInstance().getAccount().equals(oldMobile)) {
                                showToast(getString(R.string.hekanhu_device_binded_by_self));
                                // The exit target is the device list when jumpUrl is empty,
                                // otherwise an Intent whose data is jumpUrl.
                                if (TextUtils.isEmpty(jumpUrl)) {
                                    DeviceListActivity.showActivity(getActivity());
                                } else {
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(jumpUrl));
                                    startActivity(intent);
                                }
                                // Finishing the host closes the pairing flow behind the new
                                // screen.
                                getActivity().finish();
                            }
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            if (!TextUtils.isEmpty(oldMobile)) {
                                // Masks the middle four digits of a 3-4-4 run, e.g. "12345678901"
                                // becomes "123****8901". Text with no such run is left unchanged.
                                oldMobile = oldMobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            }
                            stringBuilder.append("该设备已被").append(oldMobile).append("绑定");
                            CommonDialogs.createSingleButtonDialog(getActivity(), stringBuilder.toString(),
                                    R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            if (TextUtils.isEmpty(jumpUrl)) {
                                                DeviceListActivity.showActivity(getActivity());
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setData(Uri.parse(jumpUrl));
                                                startActivity(intent);
                                            }
                                            // Confirming takes the same exit path as the
                                            // self-bound case.
                                            getActivity().finish();
                                        }
                                    }).show();
                        }

                    }
                }
            }

        }
    }

    @Override
    public void onCameraOffline(String macId, String s1, Object object) {
        // Offline events only produce a log line.
        Logger.log("onCameraOffline, macId = " + macId);
    }

    @Override
    public void onCameraOnline(String macId, String s1, Object object) {
        Logger.log("onCameraOnline, macId = " + macId + "s1 =" + s1 + "deviceId = " + deviceId + "object = " + object);
        // Opens configuration for a camera whose id is not yet registered, or for one equal to the
        // expected deviceId. For example, an already-registered camera with a different id coming
        // online is ignored.
        if (!SDIotManager.getInstance().isSrcIdRegistered(macId) || (!TextUtils.isEmpty(deviceId) && deviceId.equals(macId))) {
            DeviceConfigActivity.showActivity(getActivity(), macId, false, jumpUrl, type, addDeviceAllModel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the SDK from calling back into a destroyed fragment.
        SDIotManager.getInstance().unregisterCameraMessageListener(this);

        if (disposable != null) {
            // Stops the carousel if it is still running.
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 更新二维码
     */
    public void updateQrCode(final String[] imageString) {

        // Cleared first so that repeated calls replace the images instead of appending to them.
        qrCodeImages.clear();
        for (String s : imageString) {
            byte[] view = getQrCodeViews(s);
            if (view != null) {
                qrCodeImages.add(view);
            }
        }
        if (qrCodeImages != null && !qrCodeImages.isEmpty()) {
            final int count = qrCodeImages.size();
            // With several images, the interval ticks at once and then every 1500 ms, observed on
            // the main thread where Glide updates the view.
            if (count > 1) {
                //轮播二维码
                disposable = Observable.interval(0, 1500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // A tick that arrives after the fragment has detached disposes the
                                // timer and draws nothing.
                                if (getActivity() == null) {
                                    if (disposable != null) {
                                        disposable.dispose();
                                        disposable = null;
                                    }
                                    return;
                                }
                                // With count 3, ticks 0, 1, 2, 3, 4 show images 0, 1, 2, 0, 1.
                                int position = (int) (aLong % count);
                                Logger.log("long=" + aLong);
                                RequestBuilder rb = Glide.with(getActivity()).load((qrCodeImages.get(position))).dontAnimate();
                                rb.into(ivQr);
                            }
                        });
            } else {
                // A single image is drawn once and no timer is started.
                RequestBuilder rb = Glide.with(getActivity()).load((qrCodeImages.get(0))).dontAnimate();
                rb.into(ivQr);
            }

        }
    }
}
