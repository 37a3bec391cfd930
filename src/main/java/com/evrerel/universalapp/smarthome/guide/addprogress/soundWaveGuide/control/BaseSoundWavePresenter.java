/*
 * Runs a sound-wave network-setup flow as a fixed chain of pages: prepare device, enter Wi-Fi,
 * play sound wave, and a connecting countdown. The constructor builds the pages from guide pages,
 * and onFragmentNext moves between them. The SSID and password captured on the Wi-Fi page are
 * encoded by the subclass's getSoundWaveString, turned into frequency samples and played through a
 * VoicePlayer created when the sound-wave page initialises. Subclasses supply the encoding,
 * stopping playback, device-list refresh and polling, which is empty here. Per-page start and stop
 * times are kept in fields, and failures are routed through onConnectResult to the failed page.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.soundWaveGuide.control;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentSoundWave;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.UtfEncoder;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.List;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

/**
 * 声波配网
 */
public abstract class BaseSoundWavePresenter extends AddProgressBasePresenter {
    private static final Logger2 MY_LOGGER = Logger2.getLogger(BaseSoundWavePresenter.class.getSimpleName());
    public String mSsid;
    public String mPassword;
    private GuidePage mPreparePage;
    private GuidePage mInputWifiPage;
    private GuidePage mSoundeWavePage;
    private GuidePage mConnectPage;

    /**
     * Countdown limit for the connecting page, fixed in the constructor.
     */
    public int mCountdownTimeLimit;
    /**
     * Makes the location-permission prompt appear at most once per presenter. Later visits to the
     * prepare page while still denied leave the checkbox disabled.
     */
    private boolean hasRequestPermission = false;

    /**
     * Holds the music-stream volume read in autoSetAudioVolumn just before it is raised to the
     * maximum.
     */
    public int currentVolume = 0;
    public boolean isBindSuccess = false;

    private long prepareStart;
    private long prepareEnd;
    private long inputWifiStart;
    private long inputWifiEnd;
    private long connectingStart;
    private long connectingEnd;
    private long soundWaveStart;
    private long soundWaveEnd;
    public VoicePlayer player;

    /**
     * Failure reason tag: it starts as "25" and becomes "00" when the connecting countdown reports
     * a timeout.
     */
    public String FailedreasonCodeEvent = "25";

    static { // 加载音波so库
        // Loads the native library when the class initialises, before any player or encoder call;
        // a missing library fails class loading.
        System.loadLibrary("voiceRecog");
    }

    public BaseSoundWavePresenter(IAddProgress.View view, AddDeviceDataSet dataSet) {
        super(view, dataSet);
        // Guide type 19 pairs with the "_19" page types below, which are preferred over their
        // generic forms.
        mGuideModel.setGuideType(19);
        // Each page is looked up first in its 19-specific form, then in its generic form. A page
        // found in neither form is not added as a fragment.
        mPreparePage = findGuidePageByPageType("prepareDevice_19");
        if (mPreparePage == null) {
            mPreparePage = findGuidePageByPageType("prepareDevice");
        }
        if (mPreparePage != null) {
            addFragment(FragmentPrepareDevice.newFragment("prepare.device", this,
                    mGuideModel, mPreparePage, mDeviceTypeId + "", null, null, mDeviceTypeName));
        }
        mInputWifiPage = findGuidePageByPageType("inputWifi_19");
        if (mInputWifiPage == null) {
            mInputWifiPage = findGuidePageByPageType("inputWifi");
        }
        if (mInputWifiPage != null) {
            addFragment(FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage));
        }

        mSoundeWavePage = findGuidePageByPageType("soundWave_19");
        if (mSoundeWavePage == null) {
            mSoundeWavePage = findGuidePageByPageType("soundWave");
        }
        if (mSoundeWavePage != null) {
            addFragment(FragmentSoundWave.newFragment("sound.wave", this,
                    mGuideModel, mSoundeWavePage, mDeviceTypeId + "", null, null, mDeviceTypeName));
        }
        // mConnectPage is still null here, so the lookups run in priority order:
        // connectingcircle_19, connectingcircle, connecting_19, connecting. The first one found
        // wins.
        if (mConnectPage == null) {
            mConnectPage = findGuidePageByPageType("connectingcircle_19");
        }
        if (mConnectPage == null) {
            mConnectPage = findGuidePageByPageType("connectingcircle");
        }
        if (mConnectPage == null) {
            mConnectPage = findGuidePageByPageType("connecting_19");
        }
        if (mConnectPage == null) {
            mConnectPage = findGuidePageByPageType("connecting");
        }
        if (mConnectPage != null) {
            addFragment(FragmentCountDownConnectingDevice.newFragment("connecting.device",
                    this, mGuideModel, mConnectPage, String.valueOf(mDeviceTypeId)));
        }
        int countdown = dataSet.guideModel.getWindowPeriod(); // 后台返回的超时时长
        // For example, a window period of 90 gives 90, while 0 or a negative value gives the
        // default 60.
        mCountdownTimeLimit = countdown > 0 ? countdown : 60;
    }

    public abstract String getSoundWaveString(String ssid, String password);

    abstract void updateDeviceList();

    public void onConnectResult(AddFlowConstant.ResultCode result, String displayInfo, String logInfo, int reportFlagCode) {
        MY_LOGGER.debug("onConnectResult:" + result);
        // Once the view is gone, the result is dropped. Otherwise the display text, log text and
        // report code are stored before the failed page is shown.
        if (mView == null) {
            return;
        }
        setErrorText(displayInfo);
        setErrorTextForLog(logInfo);
        setConnectFailedTyped(reportFlagCode);
        toFailedPage();
    }

    @Override
    public void fragmentOnStart(String tag) {
        // Records the start time for each known page tag; any other tag is ignored.
        switch (tag) {
            case "prepare.device":
                prepareStart = System.currentTimeMillis();
                break;
            case "sound.wave":
                soundWaveStart = System.currentTimeMillis();
                break;
            case "input.wifi":
                inputWifiStart = System.currentTimeMillis();
                break;
            case "connecting.device":
                connectingStart = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void fragmentOnStop(String tag) {
        // End times are recorded only for the SD and ZDK device types. For other types the end
        // fields keep their previous values, 0 unless set before.
        if ("TYPE_SD_DEVICE".equals(mGuideModel.getDeviceType())
                || "TYPE_ZDK_DEVICE".equals(mGuideModel.getDeviceType())) {
            switch (tag) {
                case "prepare.device":
                    prepareEnd = System.currentTimeMillis();
                    break;
                case "sound.wave":
                    soundWaveEnd = System.currentTimeMillis();
                    break;
                case "input.wifi":
                    inputWifiEnd = System.currentTimeMillis();
                    break;
                case "connecting.device":
                    connectingEnd = System.currentTimeMillis();
                    break;
            }
        }
    }


    @Override
    public void onFragmentInitData(String tag, Object... data) {
        super.onFragmentInitData(tag, data);
        switch (tag) {
            case "prepare.device":
                // The prepare page's checkbox stays disabled until location permission is
                // confirmed granted.
                setCheckBoxEnabled(false);
                checkPermission();
                break;
            case "sound.wave":
                // A new VoicePlayer is created each time the sound-wave page initialises,
                // replacing any earlier one.
                createVoicePlayer();
                break;
        }
    }


    @Override
    public void onFragmentNext(String tag, Object... data) {
        switch (tag) {
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
            case "input.wifi":
                // The Wi-Fi page must pass the SSID and the password as the first two elements.
                // With fewer elements the flow stays on that page.
                if (data == null || data.length < 2) {
                    return;
                }
                mSsid = (String) data[0];
                mPassword = (String) data[1];
                String deviceType = mGuideModel.getDeviceType();
                if ("TYPE_ZDK_DEVICE".equals(deviceType)) {
                    // Applies only to ZDK devices. For example, a 25-character SSID plus a
                    // 16-character password totals 41, so a toast is shown and the page does not
                    // advance; a total of 40 passes.
                    if (mSsid.length() + mPassword.length() > 40) {
                        showToast("请尽量调整wifi名称和密码在40个字符以内，以提高设备绑定成功率");
                        return;
                    }
                }
                mView.switchProgress(getProgress("sound.wave"));
                break;
            case "sound.wave":
                // The connecting page is shown first, then any playback still running is stopped,
                // and then the subclass's polling starts.
                mView.switchProgress(getProgress("connecting.device"));
                if (player != null && !player.isStopped()) {
                    player.stop();
                }
                startPollingDevices();
                break;
            case "connecting.device":
                // Non-empty data from the connecting page never finishes the flow. A first element
                // of 1 means the countdown expired and is reported as a timeout with code 7. Null
                // or empty data finishes the view.
                if (data != null && data.length > 0) {
                    int what = (Integer) data[0];
                    if (what == 1) {
                        FailedreasonCodeEvent = "00";
                        onConnectResult(AddFlowConstant.ResultCode.TIMEOUT,
                                mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                                mView.getContext().getResources().getString(R.string.hardware_connect_timeout),
                                7);
                    }
                    return;
                }
                mView.onFinished();
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int id, Object... data) {
        switch (tag) {
            case "sound.wave":
                switch (id) {
                    case R.id.btn_add_next:
                    case R.id.tv_guide_tip:
                        // Both the next button and the tip text replay the sound wave. The play
                        // time is stored in the shared static Constant.SOUND_WAVE_FINISH_TIME.
                        sendVoicePlayer();
                        Constant.SOUND_WAVE_FINISH_TIME = System.currentTimeMillis();
                        break;
                }
                break;
        }
    }

    private void setCheckBoxEnabled(boolean isEnabled) {
        FragmentPrepareDevice fragmentView = (FragmentPrepareDevice) getProgress("prepare.device");
        if (fragmentView != null) {
            fragmentView.updateCheckBoxStatus(isEnabled);
        }
    }

    private void checkPermission() {
        // If location permission is already granted, the checkbox is enabled at once. Otherwise a
        // single request is made: a grant enables the checkbox, while a denial shows a toast and,
        // if the permission is permanently denied, opens the settings dialog.
        if (!PermissionUtils.hasPermissions(mView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!hasRequestPermission) {
                PermissionUtils.requestPermissions(mView.getContext(), new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> permissions, boolean isGranted) {
                        if (isGranted) {
                            setCheckBoxEnabled(true);
                        } else {
                            ToastUtil2.showToastResAt(mView.getContext(), R.string.hardware_broadlink_permission);
                            if (PermissionUtils.isAlwaysDenied(mView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                PermissionUtils.showSettingDialog(mView.getContext(), permissions,
                                        SmartHomeConstant.READ_PHONE_STATE_PERMISSION_REQUEST_CODE);
                            }
                        }
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION);
                hasRequestPermission = true;
            }
        } else {
            setCheckBoxEnabled(true);
        }
    }

    private void createVoicePlayer() {
        // Builds 19 frequencies starting at 4000 in steps of 150: 4000, 4150 and so on up to 4000
        // + 18 × 150 = 6700.
        int[] freqs = new int[19];
        for (int i = 0; i < 19; i++) {
            freqs[i] = 4000 + i * 150;
        }
        player = new VoicePlayer();
        player.setFreqs(freqs);
    }

    public abstract void stopVoicePlayer();

    private void autoSetAudioVolumn() {
        AudioManager audiomanage = (AudioManager) mView.getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Sets the music stream to its maximum, since multiplying by 1.0 and casting back leaves
        // maxVolume unchanged. Flags 0 request no volume UI.
        audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * 1.0), 0);
    }

    public void sendVoicePlayer() {
        // The UtfEncoder is installed into DataEncoder before the subclass's string is converted
        // to samples. This relies on createVoicePlayer having run on the sound-wave page so that
        // player is set.
        UtfEncoder encoder = new UtfEncoder();
        DataEncoder.E(encoder);
        String data = getSoundWaveString(mSsid, mPassword);
        int[] samps = DataEncoder.x(data); // 需要将要发送的字符串转换成频率(整型)数组格式
        player.play(samps, 1, 1000);
    }

    @Override
    public void startProgress() {
        // The flow always begins at the prepare-device page.
        mView.switchProgress(getProgress("prepare.device"));
    }

    @Override
    public void toFailedPage() {
        super.toFailedPage();
    }

    /**
     * Hook left empty here; subclasses override it to watch for the device after the wave is sent.
     */
    public void startPollingDevices() {
    }
}
