/*
 * Runs the AP-mode pairing step of adding a device. It pulls the Wi-Fi name, password, security
 * type, device id, jump URL and page texts from the host AddDeviceStartActivity and gives the
 * credentials to the CLXSmartLinkAp from SmartLinkManager. The screen shows the SSID the phone is
 * connected to, which is re-read on resume and on reconnect events. The connect button is enabled
 * only while that name contains the marker checked in the text watcher. Pressing the button starts
 * the AP link, and a non-null response opens AddDeviceWaitActivity with the collected data.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.camera.manager.SmartLinkManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceStartActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceWaitActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.AddDeviceErrorDialog;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.smartlinkopt.CLXSmartLinkAp;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceApFragment extends BaseFragment {
    private static Logger2 Logger = Logger2.getLogger("AddDeviceApFragment");
    private TextView tvTitle;
    private TextView tvHint;
    private TextView tvError;
    private EditText etWifiName;
    private ImageView ivScanWifi;
    private Button btnConnectWifi;

    private MacModel type;
    /**
     * Taken from SmartLinkManager.getInstance and given the credentials in initData, which runs
     * before any button press can call start on it.
     */
    private CLXSmartLinkAp clxSmartLinkAp;
    private String wifiName;
    private String wifiPassWord;
    private int securityType;
    private String deviceId;
    public String jumpUrl;
    private AddDeviceAllModel addDeviceAllModel;
    private int hideNet = 0;
    private boolean hasPrepared = false;

    /**
     * Returns the current SSID without surrounding quotes, so "\"Home\"" becomes Home. It returns
     * an empty string when there is no WifiManager or no connection info.
     */
    private String getConnectWifiSsid() {
        Context context = getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        if (wifiManager != null) {
            info = wifiManager.getConnectionInfo();
        }
        String ssid = "";
        if (info != null) {
            ssid = info.getSSID();
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // The platform reports this placeholder when the real name cannot be read.
            if ("<unknown ssid>".equals(ssid)) {
                ssid = "";
            }
        }
        return ssid;
    }

    private void initData() {
        // Every value is read through a cast to AddDeviceStartActivity, so this fragment works
        // only when hosted by that activity.
        type = ((AddDeviceStartActivity) getActivity()).getType();
        wifiName = ((AddDeviceStartActivity) getActivity()).getWifi();
        wifiPassWord = ((AddDeviceStartActivity) getActivity()).getPassword();
        securityType = ((AddDeviceStartActivity) getActivity()).getSecurityType();
        deviceId = ((AddDeviceStartActivity) getActivity()).getDeviceId_2();
        jumpUrl = ((AddDeviceStartActivity) getActivity()).getJumpUrl();
        addDeviceAllModel = ((AddDeviceStartActivity) getActivity()).getAddDeviceAllModel();
        // The page texts come from the model's start-bind page. These writes need the views that
        // initView has already looked up.
        tvTitle.setText(addDeviceAllModel.getStartBindPage().getTitle());
        tvHint.setText(addDeviceAllModel.getStartBindPage().getGuideContent());
        btnConnectWifi.setText(addDeviceAllModel.getStartBindPage().getNextContent());
        tvError.setText(addDeviceAllModel.getStartBindPage().getErrorContent());
        clxSmartLinkAp = SmartLinkManager.getInstance(getContext()).getSmartLinkAp();
        clxSmartLinkAp.setWifiInfo(wifiName, wifiPassWord, securityType);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        etWifiName = view.findViewById(R.id.et_wifi_name);
        ivScanWifi = view.findViewById(R.id.iv_scan_wifi);
        tvError = view.findViewById(R.id.tv_error);
        tvHint = view.findViewById(R.id.tv_hint);
        btnConnectWifi = view.findViewById(R.id.btn_connect_wifi);
        etWifiName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text in onResume or on a reconnect also fires this watcher, so the
                // button state follows the connected network. A name containing the marker enables
                // the button; an empty name or any other name disables it.
                String ssid = s.toString();
                if (TextUtils.isEmpty(ssid)) {
                    btnConnectWifi.setEnabled(false);
                    return;
                }
                if (!ssid.contains("CMCC_")) {
                    btnConnectWifi.setEnabled(false);
                } else {
                    btnConnectWifi.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnConnectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startApLink();
            }
        });
        ivScanWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the system Wi-Fi picker. When the user comes back, onResume reads the new
                // connection into the name field.
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(intent);

            }
        });
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the instruction view with a duration of 0, then shows the help dialog
                // with the page's error image.
                AppStatisticReporter.reportDuration("Connection_p4_instruction", BaseConfig.deviceToken, 0);
                AddDeviceErrorDialog dialog = AddDeviceErrorDialog.newInstance(addDeviceAllModel.getStartBindPage().getErrorImage(), false);
                dialog.show(getActivity().getSupportFragmentManager(), "WifiConfigDialog2");
            }
        });
    }

    private void startApLink() {
        // The response code is only logged. Any non-null response moves on to the waiting screen,
        // and only a null response shows the request error toast.
        clxSmartLinkAp.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse clxSmartLinkResponse) {

                if (clxSmartLinkResponse != null) {
                    Logger.log(" ap link start result:" + clxSmartLinkResponse.getCode());
                    AddDeviceWaitActivity.showActivity(getActivity(), type, addDeviceAllModel, jumpUrl, deviceId);
                } else {
                    Logger.log("ap link start failed");
                    showToast(getString(R.string.hekanhu_request_error));
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_add_device_ap, container, false);
        // initView must run first because initData writes into the views it looks up.
        initView(view);
        initData();
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the connected network each time the fragment returns to the foreground, for
        // example after the Wi-Fi picker closes.
        etWifiName.setText(getConnectWifiSsid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnect(ConnectEvent event) {
        // Status 1 marks a lost connection and only disables the button. Status 2 re-reads the
        // SSID, which lets the text watcher enable the button again. Other statuses are ignored.
        if (event.getStatus() == 1) {
            Logger.log("ap link receive network disconnect");
            btnConnectWifi.setEnabled(false);
        } else if (event.getStatus() == 2){
            Logger.log("ap link receive network reconnect");
            etWifiName.setText(getConnectWifiSsid());
        }
    }
}
