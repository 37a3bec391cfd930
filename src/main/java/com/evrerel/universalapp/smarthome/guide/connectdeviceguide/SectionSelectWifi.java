/*
 * Collects the Wi-Fi network name and password for the device to join and passes both to the
 * presenter's onNextStep under SELECT_WIFI. The name field follows the phone's current connection.
 * On resume and on every network-state broadcast it is filled with the current SSID, or cleared
 * with a shortcut to system Wi-Fi settings shown when there is none. The receiver is registered in
 * onStart and unregistered in onStop, where an open network-list popup is also dismissed.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.ToastUtil2;

public class SectionSelectWifi extends BaseSection {

    private ConnectDeviceGuideView mView;
    private AddDeviceContract mPresenter;
    private EditText mEditTextWifiSsid;
    private EditText mEditTextWifiPassword;
    private View mViewSetupSystemWifi;
    private View mButtonNextStep;
    private PopupWindow mWifiSelectWindow;
    private static final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 171130;
    private static final int PERMISSIONS_REQUEST_CODE_ACCESS_FINE_LOCATION = 171131;

    /**
     * Any NETWORK_STATE_CHANGED broadcast rewrites the SSID field, so a name the user typed is
     * replaced when the connection changes.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUIAccordingToCurrentWifiStatus();
        }
    };

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.SELECT_WIFI;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = getMainView();
        mPresenter = getMainPresenter();

        View rootView = inflater.inflate(R.layout.hardware_fragment_add_device_section_select_wifi, container, false);

        if (mView == null || mPresenter == null) {
            getActivity().finish();
            return rootView;
        }

        mView.updateTitle(mPresenter.getTitle(getSectionType()));

        mEditTextWifiSsid = rootView.findViewById(R.id.edit_text_wifi_ssid);

        mViewSetupSystemWifi = rootView.findViewById(R.id.view_setup_system_wifi);
        mViewSetupSystemWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no activity handles the
                // Wi-Fi settings action. The catch shows a hint toast instead.
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    ToastUtil2.showInfo(getString(R.string.hardware_wifi_open));
                    e.printStackTrace();
                }
            }
        });

        mEditTextWifiPassword = rootView.findViewById(R.id.edit_text_wifi_password);
        mEditTextWifiPassword.setTypeface(Typeface.DEFAULT);
        // Both fields refresh the button, so a network name typed by hand enables Next.
        TextWatcher nextButtonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonStatus();
            }
        };
        mEditTextWifiPassword.addTextChangedListener(nextButtonWatcher);
        mEditTextWifiSsid.addTextChangedListener(nextButtonWatcher);

        final View popupView = inflater.inflate(R.layout.hardware_pw_wifi_select2, null);
        final View popupAnchor = rootView.findViewById(R.id.view_wifi_ssid);
        final View popupViewF = rootView.findViewById(R.id.view_divider_2);
        View imageViewWifiSsid = rootView.findViewById(R.id.image_view_select_wifi_ssid);
        imageViewWifiSsid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, as wide as the SSID row and 160dp tall, and
                // dropped below the divider. Only the latest popup is kept in the field, so only
                // that one is dismissed in onStop.
                mWifiSelectWindow = new PopupWindow(popupView, popupAnchor.getWidth(), CommonUtil.dpToPx(getActivity(), 160.0f));
                mWifiSelectWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                mWifiSelectWindow.setOutsideTouchable(true);
                mWifiSelectWindow.setFocusable(false);
                mWifiSelectWindow.setTouchable(true);
                mWifiSelectWindow.showAsDropDown(popupViewF);
            }
        });

        mButtonNextStep = rootView.findViewById(R.id.button_next_step);
        mButtonNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are sent in order, SSID first and then password, exactly as typed and
                // without trimming.
                mPresenter.onNextStep(getSectionType(), mEditTextWifiSsid.getText().toString(), mEditTextWifiPassword.getText().toString());
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        updateUIAccordingToCurrentWifiStatus();
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Paired with the unregister in onStop, so the receiver is registered exactly once per
        // start/stop cycle.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        getActivity().unregisterReceiver(mBroadcastReceiver);

        // The popup is dismissed so it is not left showing after the fragment stops.
        if (mWifiSelectWindow != null && mWifiSelectWindow.isShowing()) {
            mWifiSelectWindow.dismiss();
        }
    }

    /**
     * Called after every edit of either field and every Wi-Fi refresh. Next is enabled only with
     * a network name; the password may be empty, for an open network.
     */
    private void updateNextButtonStatus() {
        String wifiSsid = mEditTextWifiSsid.getText().toString();
        String wifiPassword = mEditTextWifiPassword.getText().toString();

        mButtonNextStep.setEnabled(!TextUtils.isEmpty(wifiSsid));
        mButtonNextStep.setAlpha(1.0f);
    }

    private void updateUIAccordingToCurrentWifiStatus() {
        WifiUtil wifiUtil = WifiUtil.getInstance();
        String currentSsid = wifiUtil.getCurrentSsid();
        // Both null and empty count as having no current network. The field is cleared and the
        // settings shortcut is shown.
        if (currentSsid == null || TextUtils.isEmpty(currentSsid)) {
            mEditTextWifiSsid.setText("");
            mViewSetupSystemWifi.setVisibility(View.VISIBLE);
        } else {
            // With a current network, the field takes its SSID and the settings shortcut is
            // hidden.
            mEditTextWifiSsid.setText(currentSsid);
            mViewSetupSystemWifi.setVisibility(View.GONE);
        }

        updateNextButtonStatus();
    }
}
