/*
 * Builds and steers a four-step QR-code binding flow: prepare the device, enter Wi-Fi, show the QR
 * code, then a countdown while connecting. The constructor sets the guide type to 20, looks up
 * each step's guide page and adds a fragment only for the pages it finds. onFragmentNext moves
 * between steps by tag, while fragmentOnStart and fragmentOnStop time the steps for two device
 * types. Subclasses supply startBindDevice, which is reached after Wi-Fi entry, and
 * onConnectResult, and they may override startPollingDevices, which is empty here.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentQRCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.model.GuidePage;

public abstract class BaseQrcodeBindPresenter extends AddProgressBasePresenter {

    private GuidePage mPreparePage;
    private GuidePage mInputWifiPage;
    private GuidePage mQrCodeToScanPage;
    private GuidePage mConnectPage;
    public boolean isBindSuccess = false ;


    /**
     * Filled from the Wi-Fi step just before startBindDevice is called, so subclasses can read
     * them later.
     */
    public String mSsid;
    public String mPassword;
    /**
     * Taken from the guide model's window period, and set to 60 when that is zero or negative.
     */
    public int mCountdownTimeLimit;
    //各步骤页面的开始、结束时间
    private long scanQrcodeStart;
    private long scanQrcodeEnd;
    private long prepareStart;
    private long prepareEnd;
    private long connectingStart;
    private long connectingEnd;
    private long inputWifiStart;
    private long inputWifiEnd;
    /**
     * Reason code for failures: it starts as "25" and is set to "00" only on the connecting-step
     * timeout.
     */
    public  String FailedreasonCodeEvent = "25";


    public BaseQrcodeBindPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
        initFragmentInfo(dataSet);
    }

    private void initFragmentInfo(AddDeviceDataSet dataSet) {
        mGuideModel.setGuideType(20);
        // Each step prefers a page typed with the "_20" suffix and falls back to the plain type.
        // If neither exists, that step's fragment is never added.
        mPreparePage = findGuidePageByPageType("prepareDevice_20");
        if (mPreparePage == null) {
            mPreparePage = findGuidePageByPageType("prepareDevice");
        }

        if (mPreparePage != null) {

            addFragment(FragmentPrepareDevice.newFragment(
                    "prepare.device",
                    this,
                    mGuideModel,
                    mPreparePage,
                    mDeviceTypeId + "",
                    null,
                    null, mDeviceTypeName));
        }
        mInputWifiPage = findGuidePageByPageType("inputWifi_20");
        if (mInputWifiPage == null) {
            mInputWifiPage = findGuidePageByPageType("inputWifi");
        }
        if (mInputWifiPage != null) {
            addFragment(FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage));
        }
        mQrCodeToScanPage = findGuidePageByPageType("qrcode_20");
        if (mQrCodeToScanPage == null) {
            mQrCodeToScanPage = findGuidePageByPageType("qrcode");
        }
        if(mQrCodeToScanPage!=null){
            addFragment(FragmentQRCode.newInstance("qrcode", this, mQrCodeToScanPage,
                    mDeviceTypeId + "",mGuideModel.getIsNeedSecondBind()==1));
        }


        mConnectPage = findGuidePageByPageType("connecting_20");
        if (mConnectPage == null) {
            mConnectPage = findGuidePageByPageType("connecting");
        }
        if (mConnectPage != null) {
            addFragment(FragmentCountDownConnectingDevice
                    .newFragment("connecting.device", this, mGuideModel, mConnectPage, String.valueOf(mDeviceTypeId)));
        }
        mCountdownTimeLimit = dataSet.guideModel.getWindowPeriod();
        // For example, a window period of 0 or -5 becomes 60, while 90 stays 90.
        if (mCountdownTimeLimit <= 0) {
            mCountdownTimeLimit = 60;
        }
    }

    @Override
    public void startProgress() {
        mView.switchProgress(getProgress("prepare.device"));
    }

    @Override
    public void fragmentOnStart(String progressType) {
        // Timings are recorded only when the guide model's device type is one of these two
        // strings, and other types leave the time fields at 0.
        if ("TYPE_SD_DEVICE".equals(mGuideModel.getDeviceType())
                || "TYPE_ZDK_DEVICE".equals(mGuideModel.getDeviceType())) {


            switch (progressType) {
                case "prepare.device":
                    prepareStart = System.currentTimeMillis();
                    break;
                case "input.wifi":
                    inputWifiStart = System.currentTimeMillis();
                    break;
                case "qrcode":
                    scanQrcodeStart = System.currentTimeMillis();
                    break;
                case "connecting.device":
                    connectingStart = System.currentTimeMillis();
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void fragmentOnStop(String progressType) {
        if ("TYPE_SD_DEVICE".equals(mGuideModel.getDeviceType())
                || "TYPE_ZDK_DEVICE".equals(mGuideModel.getDeviceType())) {
            switch (progressType) {
                case "prepare.device":
                    prepareEnd = System.currentTimeMillis();
                    break;
                case "input.wifi":
                    inputWifiEnd = System.currentTimeMillis();
                    break;
                case "qrcode":
                    scanQrcodeEnd = System.currentTimeMillis();
                    break;
                case "connecting.device":
                    connectingEnd = System.currentTimeMillis();
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void toFailedPage() {
        super.toFailedPage();
    }

    @Override
    public void onFragmentNext(String tag, Object... args) {
        switch (tag) {
            case "prepare.device": {
                mView.switchProgress(getProgress("input.wifi"));
                break;
            }
            case "input.wifi": {
                // Needs at least the SSID and password strings. With fewer arguments the step does
                // nothing and the flow stays where it is.
                if (args != null && args.length >= 2) {
                    String ssid = (String) args[0];
                    mSsid = ssid;
                    String pwd = (String) args[1];
                    mPassword = pwd;
                    // No step switch happens here; what follows is up to startBindDevice.
                    startBindDevice(ssid, pwd);
                }
                break;
            }
            case "qrcode": {
                mView.switchProgress(getProgress("connecting.device"));
                // The polling hook runs after the switch, and in this class it is empty.
                startPollingDevices();
                break;
            }
            case "connecting.device": {
                if (args != null && args.length > 0) {
                    // args[0] must be a boxed Integer or the cast fails. Only the value 1 means
                    // timeout, and any other value leaves the flow unchanged.
                    int isTimeout = (int) args[0];
                    if (isTimeout == 1) {
                        FailedreasonCodeEvent = "00";
                        // Reports a timeout with the same text as both title and message, and with
                        // error code 7.
                        onConnectResult(AddFlowConstant.ResultCode.TIMEOUT, mView.getContext()
                                .getResources().getString(R.string.hardware_connect_timeout), mView.getContext()
                                .getResources().getString(R.string.hardware_connect_timeout), 7);
                    }
                } else {
                    // With no arguments the connecting step ends the flow through the view.
                    mView.onFinished();
                }
                break;
            }
        }
    }


    abstract void onConnectResult(AddFlowConstant.ResultCode resultCode, String title, String message, int errorCode);

    public abstract void startBindDevice(String ssid, String pwd);

    public void startPollingDevices() {
    }
}
