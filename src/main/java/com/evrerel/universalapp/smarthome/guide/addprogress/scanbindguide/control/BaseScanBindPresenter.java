/*
 * Drives the scan-or-type binding flow of the add-device guide, with each page's fragment
 * registered under a fixed tag that routes every later fragment callback. The constructor looks up
 * four guide pages, trying the guide-type-specific page type first and then the generic one. It
 * always adds the scan and manual-input fragments, but adds the prepare and connecting fragments
 * only when their page is found. Navigation runs from prepare to scan, optionally to manual input,
 * then to connecting. The binding itself is left to subclasses through scanBindDevice,
 * inputBindDevice and onConnectResult.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalManualInput;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentUniversalScanCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.util.Logger2;

/**
 * <p>
 * 输入 或者 扫码绑定, 如果是直连的设备, 可以在 {@link #activityOnStart()}函数中,
 * 调用 {@link #scanBindDevice(String)}函数自动配网绑定
 * </p>
 *
 */

public abstract class BaseScanBindPresenter extends AddProgressBasePresenter {

    private static final Logger2 MY_LOGGER = Logger2.getLogger(BaseScanBindPresenter.class.getSimpleName());

    /**
     * Resolved once in the constructor. mPreparePage and mConnectPage may stay null, and a null
     * mPreparePage makes startProgress begin at the scan page.
     */
    private GuidePage mPreparePage; // 准备 完成后 跳转下一个界面
    private GuidePage mScanPage;// 扫码 获取安装信息
    private GuidePage mManualInputPage;// 输入
    private GuidePage mConnectPage;// 连接中
    private boolean isShowManualButton = false;//是否显示手动输入按钮

    /**
     * Taken from the guide model's window period in the constructor and forced to 60 when it is
     * zero or negative. The camera subclass passes it as the seconds of its new-device check.
     */
    public int mCountdownTimeLimit;// 超时时间


    public String deviceId = "";
    /**
     * Millisecond wall-clock stamps set per fragment tag by fragmentOnStart and fragmentOnStop.
     * They are set only for TYPE_SD_DEVICE and TYPE_ZDK_DEVICE guides and stay 0 for any other
     * device type.
     */
    private long prepareStart, prepareEnd, scanStart, scanEnd, manuallyInputStart, manuallyInputEnd, connectingStart, connectingEnd;
    public boolean isBindSuccess = false;
    private boolean mExtraInfoBindStarted = false;

    public String FailedreasonCodeEvent = "25"; //失败原因
    public BaseScanBindPresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
        // Guide type 21 looks up the _21 page variants and every other guide type uses the _22
        // variants. Any variant that isn't found falls back to the unsuffixed page type below.
        if (mGuideModel.getGuideType() == 21) {
            mPreparePage = findGuidePageByPageType("prepareDevice_21");
            mScanPage = findGuidePageByPageType("scanDevice_21");
            mManualInputPage = findGuidePageByPageType("inputmac_21");
            mConnectPage = findGuidePageByPageType("connecting_21");
        } else {
            mPreparePage = findGuidePageByPageType("prepareDevice_22");
            mScanPage = findGuidePageByPageType("scanDevice_22");
            mManualInputPage = findGuidePageByPageType("inputmac_22");
            mConnectPage = findGuidePageByPageType("connecting_22");
        }


        if (null == mPreparePage) mPreparePage = findGuidePageByPageType("prepareDevice");
        // With no prepare page, no fragment exists under "prepare.device", which is why
        // startProgress checks mPreparePage.
        if (null != mPreparePage)
            addFragment(FragmentPrepareDevice.newFragment("prepare.device",
                    this, mGuideModel, mPreparePage, String.valueOf(mDeviceTypeId), dataSet.storeUrl, dataSet.iotDevice, mDeviceTypeName));


        if (null == mScanPage) mScanPage = findGuidePageByPageType("scanDevice");
        if (null == mManualInputPage) mManualInputPage = findGuidePageByPageType("inputmac");
        // False only when a scan page exists, the manual-input page is missing and the scan page
        // has an empty next button. For example, a scan page with no input page and no next-button
        // text hides the manual button.
        isShowManualButton = (mScanPage != null && mManualInputPage != null) || mScanPage == null || !TextUtils.isEmpty(mScanPage.getNextButton());
        // Both of these fragments are registered even when their page lookup returned null, and
        // they are handed that null page.
        addFragment(FragmentUniversalScanCode.newFragment("scan.device",
                this, mGuideModel, mScanPage, mDeviceTypeId + "", isShowManualButton));

        addFragment(FragmentUniversalManualInput.newFragment("manually.input.device.id",
                this, mManualInputPage, mGuideModel, String.valueOf(mDeviceTypeId)));

        if (null == mConnectPage) mConnectPage = findGuidePageByPageType("connecting");
        if (null != mConnectPage)
            addFragment(FragmentCountDownConnectingDevice.newFragment("connecting.device",
                    this, mGuideModel, mConnectPage, String.valueOf(mDeviceTypeId)));

        mCountdownTimeLimit = dataSet.guideModel.getWindowPeriod();
        // For example, a window period of 0 from the guide model becomes a 60 limit.
        if (mCountdownTimeLimit <= 0) {
            mCountdownTimeLimit = 60;
        }


    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();

        // This runs after the base start; binding with a non-empty extraInfo starts only on the
        // first activityOnStart.
        if (!mExtraInfoBindStarted && !TextUtils.isEmpty(mDataSet.extraInfo)) {
            mExtraInfoBindStarted = true;
            scanBindDevice(mDataSet.extraInfo);
        }
    }

    @Override
    public void fragmentOnStart(String tag) {
        if ("TYPE_SD_DEVICE".equals(mGuideModel.getDeviceType()) ||
                "TYPE_ZDK_DEVICE".equals(mGuideModel.getDeviceType())) {
            switch (tag) {
                case "prepare.device":
                    prepareStart = System.currentTimeMillis();
                    break;
                case "scan.device":
                    scanStart = System.currentTimeMillis();
                    break;
                case "manually.input.device.id":
                    manuallyInputStart = System.currentTimeMillis();
                    break;
                case "connecting.device":
                    connectingStart = System.currentTimeMillis();
                    break;
            }
        }
    }

    @Override
    public void fragmentOnStop(String tag) {
        if ("TYPE_SD_DEVICE".equals(mGuideModel.getDeviceType()) ||
                "TYPE_ZDK_DEVICE".equals(mGuideModel.getDeviceType())) {
            switch (tag) {
                case "prepare.device":
                    prepareEnd = System.currentTimeMillis();
                    break;
                case "scan.device":
                    scanEnd = System.currentTimeMillis();
                    break;
                case "manually.input.device.id":
                    manuallyInputEnd = System.currentTimeMillis();
                    break;
                case "connecting.device":
                    connectingEnd = System.currentTimeMillis();
                    break;
            }
        }
    }


    @Override
    public void startProgress() {
        // Must match the fragments actually registered: prepare exists only when its page was
        // found, while the scan fragment is always added.
        String tag = (mPreparePage != null) ? "prepare.device" : "scan.device";
        mView.switchProgress(getProgress(tag));
    }

    @Override
    public void onFragmentUIClicked(String tag, int id, Object... args) {

        switch (tag) {
            case "prepare.device":
                break;
            case "scan.device":
                switch (id) {
                    // Only the switch-to-input text in the scan fragment navigates; every other
                    // click on any page is ignored.
                    case R.id.tv_title_to_input:
                        mView.switchProgress(getProgress("manually.input.device.id"));
                        break;
                }
                break;
            case "manually.input.device.id":
                break;
            case "connecting.device":
                break;

        }
    }

    @Override
    public void onFragmentNext(String tag, Object... args) {

        switch (tag) {
            case "prepare.device":
                mView.switchProgress(getProgress("scan.device"));
                break;
            case "scan.device":
                // Only a String first argument is treated as scanned content. Anything else is
                // ignored and the scan page stays.
                if (null != args && args.length > 0 && args[0] instanceof String) {
                    scanBindDevice((String) args[0]);
                }
                break;
            case "manually.input.device.id":
                //标记是否点击了下一步按钮
                FragmentUniversalManualInput.isClickNextButton = true;

                if (null != args && args.length > 0 && args[0] instanceof String) {
                    // The first argument is the typed id and the second goes in as the pin, which
                    // the camera subclass forwards as the API key.
                    inputBindDevice((String) args[0], (String) args[1]);
                }
                break;
            case "connecting.device":
                // No arguments means the connecting fragment wants the flow closed. A first
                // argument of 1 reports a timeout with failure code 7, and other codes do nothing.
                if (null == args || args.length <= 0) {
                    mView.onFinished();
                } else {
                    int code = (int) args[0];
                    if (code == 1) {
                        onConnectResult(AddFlowConstant.ResultCode.TIMEOUT, mView.getContext().getResources().getString(R.string.hardware_connect_timeout), "连接超时", 7);
                    }
                }
                break;
        }

    }

    @Override
    public void toFailedPage() {
        super.toFailedPage();
    }

    /**
     * Called from this class on the connecting timeout. Subclasses turn it into error text, a
     * failure type and the failed page.
     */
    abstract void onConnectResult(AddFlowConstant.ResultCode resultCode, String alertReason, String didnotConnectReason, int didnotConnectCode);

    /**
     * 输入绑定
     * <p>
     * 子类必须实现该方法
     * </p>
     */
    public abstract void inputBindDevice(String mac, String pin);

    /**
     * 扫码 绑定
     * <p>
     * 子类必须实现该方法
     * </p>
     */
    public abstract void scanBindDevice(String scanStr);

}
