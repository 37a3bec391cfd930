/*
 * Binds a device by showing it a QR code. The user goes from the prepare page to Wi-Fi entry, then
 * to the QR page. The SSID and password captured on the Wi-Fi page are written into the NetInfo
 * returned by getNetInfo, and the QR views are filled from it on the main thread.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view.FragmentQrCodeToScan;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.util.AppExecutors;

public class BindByDeviceScanQrcodePresenter extends BindByCloudBasePresenter {
    /**
     * Set only from the input.wifi page, then written into the NetInfo used for the QR code.
     */
    private String mSsid;
    private String mPassword;

    public BindByDeviceScanQrcodePresenter(IAddProgress.View addProgressView, AddDeviceDataSet deviceApConfig) {
        super(addProgressView, deviceApConfig);

        // Each of the three pages is registered only when the guide defines a page of the matching
        // type.
        GuidePage guidePage = findGuidePageByPageType("prepareDeviceA3");
        if (guidePage != null) {
            addFragment(FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, guidePage,
                    "" + mDeviceTypeId, null, null, mDeviceTypeName));
        }

        guidePage = findGuidePageByPageType("inputWifi");
        if (guidePage != null) {
            addFragment(FragmentInputWifi.newInstance("input.wifi", this, guidePage));
        }

        guidePage = findGuidePageByPageType("qrcode");
        if (guidePage != null) {
            addFragment(FragmentQrCodeToScan.newFragment("qrcode.to.device", this, "" + mDeviceTypeId, mDeviceTypeName,
                    guidePage));
        }
    }

    @Override
    public void startProgress() {
        super.startProgress();

        // The flow always begins at the prepare page.
        mView.switchProgress(getProgress("prepare.device"));
    }

    @Override
    public void onFragmentNext(String tag, Object... params) {
        switch (tag) {
            case "input.wifi":
                // The QR page is shown only when exactly two parameters, SSID and password,
                // arrive; otherwise the Wi-Fi page stays.
                if (params != null && params.length == 2) {
                    mSsid = (String) params[0];
                    mPassword = (String) params[1];
                    mView.switchProgress(getProgress("qrcode.to.device"));
                }
                break;
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int id, Object... params) {
        switch (tag) {
            case "qrcode.to.device": {
                final FragmentQrCodeToScan qrcodeFragment = (FragmentQrCodeToScan) getProgress("qrcode.to.device");
                // Both callbacks do the same thing: the saved SSID and password overwrite the
                // returned NetInfo, and the QR views are set on the main thread. A failed fetch
                // therefore still renders a code from whatever NetInfo came back.
                getNetInfo(new SmBaseListener<NetInfo>() {
                    @Override
                    public void onSuccess(int what, final NetInfo netInfo) {
                        if (qrcodeFragment != null) {
                            netInfo.setPassword(mPassword);
                            netInfo.setSsid(mSsid);
                            AppExecutors.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    qrcodeFragment.setQrCodeViews(netInfo);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int what, final NetInfo netInfo) {
                        if (qrcodeFragment != null) {
                            netInfo.setPassword(mPassword);
                            netInfo.setSsid(mSsid);
                            AppExecutors.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    qrcodeFragment.setQrCodeViews(netInfo);
                                }
                            });
                        }
                    }
                });
            }
            break;
        }
    }
}
