/*
 * Drives the step of an AP-mode add-device flow where the user must move the phone's Wi-Fi onto
 * the device's own network. newFragment packs the guide page, device type and SSID prefix into
 * arguments. initData reads them and fills the title, subtitle, tips and next button, so the views
 * bound in initViews must already exist. Each onResume re-reads the connected SSID, refreshes the
 * subtitle, and calls onFragmentNext on the shared callback as soon as the SSID starts with the
 * prefix.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseFragment;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.ToastUtil2;

/**
 * AP流程SwitchWifiFragment
 * <p>
 * AP流程切换手机WIFI到设备，在UI上显示提示文字
 */

public class FragmentApSwitchWifi extends AddProgressBaseFragment implements View.OnClickListener {

    private static final String TAG = "SwitchWifiFragment";

    private TextView mTitleTv;
    private ImageView mBackIv;
    private Button mNextButton;
    private TextView mSubTitleTv;
    private TextView mTips;
    private GuidePage mGuidePage;
    /**
     * 头部标题
     */
    private String mTitleFromXml;
    /**
     * SSID with surrounding quotes removed, as produced by getWifiFormatTitle; it is the value
     * handed to onFragmentNext.
     */
    private String currentWifiName = "";
    private String subTitleFromXml = "";

    private String mWifiPrefix = "";

    /**
     * Matches only a non-empty SSID that begins with mWifiPrefix; with prefix "ABC_", "ABC_1234"
     * passes and "Home" does not. An empty prefix accepts any non-empty SSID.
     */
    private boolean isWifiCorrent(String currentWifiSsid) {
        if (!TextUtils.isEmpty(currentWifiSsid) && currentWifiSsid.startsWith(mWifiPrefix)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取SwitchWifiFragment
     */
    public static IAddProgressFragment newFragment(String progressType, IAddProgress.FragmentCallback fragmentCallback, GuidePage guidePage, String deviceTypeId, String deviceTypeName, String wifiPredix) {
        // The Bundle keys written here are the ones initData reads back, so renaming one side
        // breaks the other.
        FragmentApSwitchWifi fragment = new FragmentApSwitchWifi();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(fragmentCallback);
        Bundle bundle = new Bundle();
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putSerializable("guide.page", guidePage);
        bundle.putString("device.type.name", deviceTypeName);
        bundle.putString("wifi.prefix", wifiPredix);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 更新按钮文案
     */
    private void updateNextButtonTip() {
        // A guide page with no next-button text hides the button entirely instead of showing a
        // blank one.
        if (TextUtils.isEmpty(mGuidePage.getNextButton())) {
            mNextButton.setVisibility(View.GONE);
        } else {
            mNextButton.setVisibility(View.VISIBLE);
            mNextButton.setText(mGuidePage.getNextButton());
        }
    }

    /**
     * 更新副标题文案
     */
    private void updateSubTitle(String subTitle, String ssid) {
        if (mSubTitleTv != null && subTitle != null) {
            // subTitle is a format pattern and the SSID fills its placeholder: "Connect to %s"
            // with "Home" gives "Connect to Home".
            mSubTitleTv.setText(String.format(subTitle, ssid));
        }
    }

    /**
     * 更新主tips
     */
    private void updateTips() {
        String mainTip = null;
        // Only the first tip is shown; a null or empty list leaves the tips view exactly as the
        // layout defines it.
        if (mGuidePage.getGuideTipList() != null && mGuidePage.getGuideTipList().size() > 0) {
            GuideTip guideTip = mGuidePage.getGuideTipList().get(0);
            if (guideTip != null) {
                mainTip = guideTip.getMainTips();
            }

            if (TextUtils.isEmpty(mainTip)) {
                mTips.setVisibility(View.GONE);
            } else {

                // Turns literal backslash-n sequences from the page text into real line breaks.
                mTips.setText(mainTip.replace("\\n", "\n"));
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_guide_switch_wifi;
    }

    public String getWifiFormatTitle(String currentSsid){
        if (TextUtils.isEmpty(currentSsid)) {
            return "";
        }
        // 去掉SSID两侧的引号
        if (currentSsid.charAt(0) == '\"') {
            // Quoted SSIDs such as "\"Home\"" split into ["", "Home"], so index 1 is the bare
            // name.
            return currentSsid.split("\"")[1];
        } else {
            return currentSsid;
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // Every later update dereferences mGuidePage, so this must succeed before the helpers
            // below run.
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");

            mWifiPrefix = getArguments().getString("wifi.prefix");

            mTitleFromXml = mGuidePage.getTitle();
            subTitleFromXml = mGuidePage.getSubTitle();

            // Initial SSID comes from WifiUtil; onResume later replaces it with one read from
            // WifiManager.
            String ssid = WifiUtil.getInstance().getCurrentSsid();

            currentWifiName = getWifiFormatTitle(ssid);



            updateSubTitle(subTitleFromXml, ssid);


            updateNextButtonTip();
            updateTips();

            mTitleTv.setText(TextUtils.isEmpty(mTitleFromXml) ? "" : mTitleFromXml);
        }
    }

    @Override
    public void initViews(View rootView) {
        mTitleTv = rootView.findViewById(R.id.sm_guide_title_tv);
        mBackIv = rootView.findViewById(R.id.image_view_common_title_bar_back);
        mNextButton = rootView.findViewById(R.id.sm_guide_next_btn);
        mSubTitleTv = rootView.findViewById(R.id.sm_guide_sub_title_tv);
        mTips = rootView.findViewById(R.id.sm_guide_tips_tv);

        mBackIv.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and next are both delegated to the callback, tagged with this fragment's progress
        // type so the host knows which step raised them.
        if (id == R.id.image_view_common_title_bar_back) {
            mCallback.onFragmentBack(getProgressType());
        } else if (id == R.id.sm_guide_next_btn) {
            mCallback.onFragmentUIClicked(getProgressType(), R.id.sm_guide_next_btn);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reading on every resume lets a return from switching networks elsewhere be detected
        // and advance the flow automatically.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // No connection info or Wi-Fi turned off shows a failure toast and skips both the subtitle
        // update and the prefix check.
        if (wifiInfo != null && wifiManager.isWifiEnabled()) {



            String ssid = wifiInfo.getSSID();



            currentWifiName = getWifiFormatTitle(ssid);
            updateSubTitle(subTitleFromXml, currentWifiName);

            // A mismatch does nothing here; the user stays on this step until a later resume sees
            // a matching SSID.
            if (isWifiCorrent(currentWifiName)) {
                mCallback.onFragmentNext(getProgressType(), currentWifiName);
            }


        } else {
            ToastUtil2.showInfo(getString(R.string.hardware_switch_wifi_failed));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
