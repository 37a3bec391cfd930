/*
 * Collects Wi-Fi credentials for the device. It shows the phone's current SSID and fills in the
 * password cached for that SSID. On next step it saves the typed password under the SSID, then
 * passes both to the presenter's showResult and afterwards showError with type 3. updateUI
 * refreshes the screen on every onResume and, between onStart and onStop, whenever a Wi-Fi state
 * or scan broadcast arrives. mLastSsid ties the refreshes together, so the cached password is
 * reloaded only when the SSID actually changes. Stat events are sent on password focus, next step,
 * opening Wi-Fi settings and back.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.AndlinkPresenterView;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.smarthome.util.StatReportUtil;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.ToastUtil2;

public class SectionConfigWifi extends AddAndlink3DeviceBaseSection {
    private ImageView mImageBack;
    private TextView mTextWifiSsid;
    private View mViewSetupSystemWifi;
    private EditText mEditTextWifiPassword;
    private View mButtonNextStep;
    /**
     * The SSID whose cached password was last loaded. It is null at first and reset to "" when
     * there is no Wi-Fi, so the next non-empty SSID always counts as a change.
     */
    private String mLastSsid;

    public static SectionConfigWifi newSection(AndlinkPresenterView presenter) {
        SectionConfigWifi section = new SectionConfigWifi();
        section.setPresenter(presenter);
        return section;
    }

    @Override
    public int getSectionType() {
        return 3;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hardware_fragment_add_device_section_config_wifi, container, false);
        mImageBack = (ImageView) rootView.findViewById(R.id.image_back);
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mTextWifiSsid = (TextView) rootView.findViewById(R.id.text_wifi_ssid);
        mViewSetupSystemWifi = rootView.findViewById(R.id.view_wifi_ssid);
        mEditTextWifiPassword = (EditText) rootView.findViewById(R.id.edit_text_wifi_password);
        mEditTextWifiPassword.setTypeface(Typeface.DEFAULT);

        //用户点击密码输入框，上报日志
        final View.OnFocusChangeListener l = mEditTextWifiPassword.getOnFocusChangeListener();
        // The earlier listener is captured before it is replaced and is called afterwards, so any
        // focus handling set before keeps running.
        mEditTextWifiPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The event is sent only when focus is gained, not when it is lost.
                if (R.id.edit_text_wifi_password == v.getId() && hasFocus) {
                    StatReportUtil.send("Hardware_Device_WiFiPage_Password", getPresenter().getReportParams());
                }
                if (l != null) {
                    l.onFocusChange(v, hasFocus);
                }
            }
        });

        mButtonNextStep = rootView.findViewById(R.id.button_next_step);
        mButtonNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击下一步，上报日志
                StatReportUtil.send("Hardware_Device_WiFiPage_NextPage", getPresenter().getReportParams());
                String ssid = mTextWifiSsid.getText().toString();
                String password = mEditTextWifiPassword.getText().toString();
                // The password is cached before the presenter is called, so coming back to this
                // SSID later prefills it. The third argument to showResult is an empty string
                // here.
                SmartHomeUtil.saveCachedWifiPassword(ssid, password);
                getPresenter().showResult(ssid, password,"");
                getPresenter().showError(getSectionType());
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a network change made while the user was in the
        // system Wi-Fi settings.
        updateUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The receiver is registered on the application context from AppContextHolder and
        // unregistered in onStop, so it is only active while the fragment is started.
        AppContextHolder.getInstance().getContext().registerReceiver(mWifiReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exception is printed and swallowed.
        try {
            AppContextHolder.getInstance().getContext().unregisterReceiver(mWifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A null or empty action is ignored.
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case WifiManager.WIFI_STATE_CHANGED_ACTION:
                        // A missing extra reads as WIFI_STATE_UNKNOWN, which returns without a
                        // refresh, as ENABLING and DISABLING do. Only ENABLED and DISABLED, the
                        // finished transitions, reach updateUI.
                        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                        switch (state) {
                            case WifiManager.WIFI_STATE_ENABLED://开启完成
                            case WifiManager.WIFI_STATE_DISABLED://关闭完成
                                break;
                            default:
                                return;
                        }
                        break;
                    case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                        // Every scan-results broadcast triggers a refresh.
                        break;
                    default:
                        return;
                }
                updateUI();
            }
        }
    };

    private void switchToWifiModeUI() {
        // The SSID text is cleared on every refresh; updateUI writes it back through updateSsid
        // when the phone is connected.
        mTextWifiSsid.setText("");
        mTextWifiSsid.setHint(R.string.hardware_no_wifi_connection);
        // The SSID row opens the system Wi-Fi settings. If no activity handles that intent,
        // startActivity throws ActivityNotFoundException and a toast is shown instead.
        mViewSetupSystemWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击打开手机wifi，上报日志
                StatReportUtil.send("Hardware_Device_WiFiPage_ChoseWiFi", getPresenter().getReportParams());
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    ToastUtil2.show(getString(R.string.hardware_wifi_open));
                    e.printStackTrace();
                }
            }
        });
        mEditTextWifiPassword.setEnabled(true);
        mEditTextWifiPassword.setHint(R.string.hardware_andlink3_connect_wifi_input_password_hint);
    }

    private void updateSsid(@NonNull String wifiSsid) {
        mTextWifiSsid.setText(wifiSsid);
        // Only a changed SSID reloads the cached password and moves the cursor to its end, so
        // typing is kept across refreshes on the same network. Example: two resumes on "HomeNet"
        // load its cache once, and switching to "Office" replaces the field with Office's cached
        // password.
        if (!wifiSsid.equals(mLastSsid)) {
            mLastSsid = wifiSsid;
            final String pwd = SmartHomeUtil.getCachedWifiPassword(wifiSsid);
            mEditTextWifiPassword.setText(pwd);
            mEditTextWifiPassword.setSelection(pwd.length());
        }
    }

    private void disableButton() {
        mButtonNextStep.setEnabled(false);
        // Alpha 0.3 greys out the disabled button; enableButton restores it to 1.
        mButtonNextStep.setAlpha(0.3f);
    }

    private void enableButton() {
        mButtonNextStep.setEnabled(true);
        mButtonNextStep.setAlpha(1f);
    }

    private void updateUI() {
        final WifiUtil wifiUtil = WifiUtil.getInstance();
        final String currentSsid = wifiUtil.getCurrentSsid();
        switchToWifiModeUI();
        // With no current SSID the password is cleared and next step is disabled, so it cannot be
        // pressed without an SSID.
        if (TextUtils.isEmpty(currentSsid)) {
            mLastSsid = "";
            mEditTextWifiPassword.setText("");
            disableButton();
        } else {
            updateSsid(currentSsid);
            enableButton();
        }
    }

    @Override
    public void onBackPressed() {
        //返回时，上报日志
        StatReportUtil.send("Hardware_Device_WiFiPage_Back", getPresenter().getReportParams());
        // The report is sent before super.onBackPressed hands section type 3 to the presenter's
        // showProgress.
        super.onBackPressed();
    }
}
