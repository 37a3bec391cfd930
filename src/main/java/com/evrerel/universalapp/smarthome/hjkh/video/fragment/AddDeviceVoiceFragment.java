/*
 * Sends the Wi-Fi name, password, a stored user id and an app id to a camera as a sound wave. The
 * send button checks connectivity, stops the host activity's voice broadcast and starts playback,
 * with this fragment as the player listener. onPlayStart and onPlayEnd switch the sending,
 * finished and ripple views on the main thread, and Next is enabled only after playback ends.
 * Playback stops on pause and is destroyed with the fragment, and the time between onResume and
 * onPause is reported as a duration.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceStartActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceWaitActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.WaterRippleView;
import com.evrerel.universalapp.smarthome.hjkh.view.AddDeviceErrorDialog;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.NetworkUtils;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.sdlib.SoundWaveUtils;

import java.io.UnsupportedEncodingException;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * 声波配置
 */
public class AddDeviceVoiceFragment extends BaseFragment implements VoicePlayerListener {

    /**
     * The player callbacks switch between three states: initial prompt (tvSend), sending
     * (tvIsSending) and finished (tvSendFinish).
     */
    private TextView tvIsSending;
    private TextView tvSend;
    private TextView tvSendFinish;
    private Button btnSend;
    private Button btnNext;
    private WaterRippleView wrvSend;
    private String wifiName;
    private String wifiPassword;
    private MacModel type;
    private AddDeviceAllModel addDeviceAllModel;
    private TextView tvTitle;
    private TextView tvError;
    private String jumpUrl;
    private String zdkUserId;
    private String appId;

    /**
     * startTime is set in onResume and endTime in onPause; their difference is the visible time
     * that gets reported.
     */
    private long startTime;
    private long endTime;

    private static Logger2 Logger = Logger2.getLogger("AddDeviceVoiceFragment");
    private MediaPlayer mediaPlayer;
    private String deviceId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_add_device_voice, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        tvIsSending = view.findViewById(R.id.tv_is_sending);
        tvSend = view.findViewById(R.id.tv_send);
        tvSendFinish = view.findViewById(R.id.tv_send_finish);
        btnSend = view.findViewById(R.id.btn_send);
        btnNext = view.findViewById(R.id.btn_next);
        wrvSend = view.findViewById(R.id.wrv_send);
        tvTitle = view.findViewById(R.id.tv_title);
        tvError = view.findViewById(R.id.tv_no_connect_success);
        // Read from the "sp_name_app" preference store; the cast assumes a String is stored under
        // this key.
        zdkUserId = (String) new PreferenceStore(getContext(), "sp_name_app").get("key_zdk_user_id", "");

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticReporter.reportDuration("Connection_p4_send", BaseConfig.deviceToken, 0);
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected(getContext());
                if (isNetworkConnected) {
                    ((AddDeviceStartActivity) getActivity()).stopVoiceBroadcast();
                    sendVoice();
                } else {
                    // Passing a null listener means the dialog only closes.
                    CommonDialogs.createSingleButtonDialog(getContext(),
                            getString(R.string.hekanhu_wifi_config_network_error),
                            R.string.hekanhu_common_confirm, null).show();
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticReporter.reportDuration("Connection_p4_nextstep", BaseConfig.deviceToken, 0);
                if (NetworkManager.getInstance().isNetworkAvailable()) {
                    AddDeviceWaitActivity.showActivity(getActivity(), type, addDeviceAllModel, jumpUrl, deviceId);
                } else {
                    showToast(getString(R.string.hekanhu_network_error));
                }

            }
        });

        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticReporter.reportDuration("Connection_p4_instruction", BaseConfig.deviceToken, 0);
                AddDeviceErrorDialog dialog1 = AddDeviceErrorDialog.newInstance(addDeviceAllModel.getStartBindPage().getErrorImage(), false);
                dialog1.show(getActivity().getSupportFragmentManager(), "WifiConfigDialog2");
            }
        });
        // Next stays disabled until onPlayEnd enables it.
        btnNext.setEnabled(false);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        type = ((AddDeviceStartActivity) getActivity()).getType();
        wifiName = ((AddDeviceStartActivity) getActivity()).getWifi();
        wifiPassword = ((AddDeviceStartActivity) getActivity()).getPassword();
        jumpUrl = ((AddDeviceStartActivity) getActivity()).getJumpUrl();
        deviceId = ((AddDeviceStartActivity) getActivity()).getDeviceId_2();
        appId = "YOUR_APP_ID";
        addDeviceAllModel = ((AddDeviceStartActivity) getActivity()).getAddDeviceAllModel();
        tvTitle.setText(addDeviceAllModel.getStartBindPage().getTitle());
        btnNext.setText(addDeviceAllModel.getStartBindPage().getNextContent());
        tvSend.setText(addDeviceAllModel.getStartBindPage().getGuideContent());
        tvError.setText(addDeviceAllModel.getStartBindPage().getErrorContent());

    }

    /**
     * 发送声波
     */
    private void sendVoice() {

        try {
            // Both exceptions are only printed, so a failed send leaves the views unchanged and
            // Next disabled.
            SoundWaveUtils.sendSoundWave(wifiName, wifiPassword, zdkUserId, appId, this);
            Logger.log("send sound wave"
                    + "WifiName:" + wifiName + ", UserId:" + zdkUserId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound-wave player together with the fragment.
        SoundWaveUtils.destroyPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        SoundWaveUtils.stopPlay();
        endTime = System.currentTimeMillis();
        // startTime > 0 skips the report when onResume never ran, and endTime >= startTime skips a
        // negative span. The int cast is exact for spans under about 24.8 days (2147483647 ms).
        if (endTime >= startTime && startTime > 0) {
            AppStatisticReporter.reportDuration("Connection_p4_duration", BaseConfig.deviceToken, (int) (endTime - startTime));
        }

    }

    @Override
    public void onPlayEnd(VoicePlayer voicePlayer) {
        // View changes are posted to the main thread, since views may only be changed there.
        AppExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                btnNext.setEnabled(true);
                tvSend.setVisibility(View.GONE);
                tvIsSending.setVisibility(View.GONE);
                tvSendFinish.setVisibility(View.VISIBLE);
                wrvSend.stop();
                wrvSend.setVisibility(View.GONE);
            }
        });
        // The finish time is stored in a static field of Constant, so it is visible across the
        // whole process.
        Constant.SOUND_WAVE_FINISH_TIME = System.currentTimeMillis();
    }

    @Override
    public void onPlayStart(VoicePlayer voicePlayer) {

        AppExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Starting playback again locks Next until the new playback ends.
                btnNext.setEnabled(false);
                tvSend.setVisibility(View.GONE);
                tvIsSending.setVisibility(View.VISIBLE);
                tvSendFinish.setVisibility(View.GONE);
                wrvSend.setVisibility(View.VISIBLE);
                wrvSend.start();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the visible span that onPause reports.
        startTime = System.currentTimeMillis();
    }
}
