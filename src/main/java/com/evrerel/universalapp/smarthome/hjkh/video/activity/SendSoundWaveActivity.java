/*
 * Guides the user through passing Wi-Fi credentials to a device as an audio signal. Each onResume
 * streams a voice prompt chosen by device model, and tapping send checks the network, stops the
 * prompt and has SoundWaveUtils play the signal built from the Wi-Fi name, password, stored user
 * id and app id, with this activity as the player listener. onPlayStart and onPlayEnd switch
 * between the sending and finished views through runOnUiThread, so the updates run on the main
 * thread whichever thread the player calls from. The next button is enabled only after a full play
 * ends, and the time from onResume to onPause is reported as a duration statistic.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.WaterRippleView;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WifiConfigDialog;
import com.evrerel.universalapp.smarthome.util.NetworkUtils;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.sdlib.SoundWaveUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * Implements VoicePlayerListener so the sound-wave player reports the start and end of playback
 * here.
 */
public class SendSoundWaveActivity extends BaseActivity implements VoicePlayerListener {
    /**
     * Intent extra keys written by StartSendSoundWaveActivity and read back in onCreate.
     */
    public static final String EXTRA_WIFI_NAME = "extra_wifi_name";
    public static final String EXTRA_WIFI_PASSWORD = "extra_wifi_password";
    /**
     * Prompt audio for startVoiceBroadcast: I9_MAX uses the lock prompt, CAT_Y_M the cat-eye
     * prompt, Default the general prompt, and any other model this one.
     */
    private static final String TURN_UP_VOLUME_URL = "http://oss.vendor.example/hjkhsld/upload/data/file/upload/prompt/pleaseAddVolume.mp3";
    private static final String LOCK_TURN_UP_VOLUME_URL = "https://oss.vendor.example/hjkhsld/upload/data/file/upload/prompt/lock_send_voice_530.mp3";
    private static final String CAT_EYE_TURN_UP_VOLUME_URL = "https://oss.vendor.example/hjkhsld/upload/data/file/upload/prompt/add_catEye_pleaseAddVolume.mp3";
    private static final String GENERAL_TURN_UP_VOLUME_URL = "https://oss.vendor.example/hjkhsld/upload/data/file/upload/prompt/general_sendSoundWave.mp3";
    private Button btnSend;
    private Button btnNext;
    private TextView tvSend;
    private WaterRippleView wrvSend;
    private String wifiName;
    private String wifiPassword;
    private String appId;
    private String zdkUserId;
    private MediaPlayer mediaPlayer;
    private TextView tvIsSending;
    private TextView tvSendFinish;
    private TextView tvTitle;
    /**
     * Device model from the intent; it picks the texts, the prompt audio and the help step, and
     * must be present because onCreate and startVoiceBroadcast call equals on it.
     */
    private MacModel type;
    private String jumpUrl;
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.hgcc.jty");

    /**
     * Set on each onResume; while it is 0 (never resumed) onPause reports nothing.
     */
    private long startTime;
    private long endTime;

    /**
     * The model goes in through a Bundle as a Serializable under "extra_mac_model", the key
     * onCreate reads it back with.
     */
    public static void StartSendSoundWaveActivity(Activity context, String wifiName, String wifiPassword, MacModel type, String jumpUrl) {
        Intent intent = new Intent(context, SendSoundWaveActivity.class);
        intent.putExtra(EXTRA_WIFI_NAME, wifiName);
        intent.putExtra(EXTRA_WIFI_PASSWORD, wifiPassword);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", type);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump", jumpUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_send_sound_wave);
        // Keeps the screen on while the user waits for the prompt and the signal.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        type = (MacModel) getIntent().getExtras().get("extra_mac_model");
        PreferenceStore preferenceStore = new PreferenceStore(this, "sp_name_app");
        // User id from preferences, empty when unset; it is sent inside the sound wave.
        zdkUserId = (String) preferenceStore.get("key_zdk_user_id", "");
        wifiName = getIntent().getStringExtra(EXTRA_WIFI_NAME);
        wifiPassword = getIntent().getStringExtra(EXTRA_WIFI_PASSWORD);
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        appId = "YOUR_APP_ID";
        tvIsSending = findViewById(R.id.tv_is_sending);
        tvSend = findViewById(R.id.tv_send);
        tvSendFinish = findViewById(R.id.tv_send_finish);
        btnSend = findViewById(R.id.btn_send);
        btnNext = findViewById(R.id.btn_next);
        wrvSend = findViewById(R.id.wrv_send);
        tvTitle = findViewById(R.id.tv_title);
        // The title and the two hint texts follow the model, with the first matching branch
        // winning and the camera texts for any other model.
        if (type.equals(MacModel.I9_MAX)) {
            tvTitle.setText(R.string.hekanhu_config_wifi_for_lock);
            tvSendFinish.setText(getString(R.string.hekanhu_lock_send_sound_wave_finish));
            tvSend.setText(getString(R.string.hekanhu_lock_turn_up_volume_and_send_sound_wave));
        } else if (type.equals(MacModel.CAT_Y_M)) {
            tvTitle.setText(R.string.hekanhu_config_wifi_for_cat_eye);
            tvSendFinish.setText(getString(R.string.hekanhu_cat_eye_send_sound_wave_finish));
            tvSend.setText(getString(R.string.hekanhu_cat_eye_turn_up_volume_and_send_sound_wave));
        } else if (type == MacModel.Default) {
            tvTitle.setText(R.string.hekanhu_config_wifi_for_common);
            tvSendFinish.setText(getString(R.string.hekanhu_send_sound_wave_finished_common));
            tvSend.setText(getString(R.string.hekanhu_turn_up_volume_and_send_sound_wave_common));
        } else {
            tvTitle.setText(R.string.hekanhu_config_wifi_for_camera);
            tvSendFinish.setText(getString(R.string.hekanhu_send_sound_wave_finished));
            tvSend.setText(getString(R.string.hekanhu_turn_up_volume_and_send_sound_wave));
        }


        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted as an event with duration 0 on every tap, whether or not the send goes
                // ahead.
                AppStatisticReporter.reportDuration("Connection_p4_send", BaseConfig.deviceToken, 0);

                // With no network the signal is not sent; a one-button dialog with no click
                // handler tells the user instead.
                if (NetworkUtils.isNetworkAvailable(SendSoundWaveActivity.this)) { //判断网络连接
                    sendVoice();
                } else {
                    CommonDialogs.createSingleButtonDialog(SendSoundWaveActivity.this, SendSoundWaveActivity.this.getString(R.string.hekanhu_wifi_config_network_error),
                            R.string.hekanhu_common_confirm, null).show();
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendSoundWaveActivity.this.finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticReporter.reportDuration("Connection_p4_nextstep", BaseConfig.deviceToken, 0);
                // Moving on also needs a connection per NetworkManager; the button itself is only
                // enabled after onPlayEnd.
                if (NetworkManager.getInstance().isConnected()) {
                    WifiBindResultActivity.StartWifiBindResultActivity(SendSoundWaveActivity.this, type, jumpUrl);
                } else {
                    showToast(getString(R.string.hekanhu_network_error));
                }
            }
        });

        findViewById(R.id.tv_no_connect_success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatisticReporter.reportDuration("Connection_p4_instruction", BaseConfig.deviceToken, 0);
                int step;
                MacModel macModel;
                // Help step per model: 5 for I9_MAX, 8 for CAT_Y_M and 2 otherwise; every branch
                // passes type itself as the model.
                if (type.equals(MacModel.I9_MAX)) {
                    macModel = type;
                    step = 5;
                } else if (type.equals(MacModel.CAT_Y_M)) {
                    macModel = type;
                    step = 8;
                } else {
                    macModel = type;
                    step = 2;
                }

                WifiConfigDialog.newInstance(step, macModel).show(getSupportFragmentManager(), "WifiConfigDialog2");
            }
        });

        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceMainActivity.showActivity(SendSoundWaveActivity.this);
            }
        });

        // Stays disabled until a full play finishes.
        btnNext.setEnabled(false);
        DeviceSessionManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Tears down the sound-wave player and the prompt player; stopVoiceBroadcast checks for
        // null, so running it after onStop already released the prompt does nothing more.
        super.onDestroy();
        SoundWaveUtils.destroyPlay();
        stopVoiceBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Duration is endTime minus startTime in milliseconds, e.g. a resume at 10000 and a pause
        // at 25000 report 15000; skipped if startTime is 0 or the clock went backwards.
        endTime = System.currentTimeMillis();
        if (endTime >= startTime && startTime > 0) {
            int duration = (int) (endTime - startTime);
            AppStatisticReporter.reportDuration("Connection_p4_duration", BaseConfig.deviceToken, duration);
        }
    }

    @Override
    public void onPlayEnd(VoicePlayer voicePlayer) {
        runOnUiThread(new Runnable() {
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
        Constant.SOUND_WAVE_FINISH_TIME = System.currentTimeMillis();
    }

    @Override
    public void onPlayStart(VoicePlayer voicePlayer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
        // Every resume restarts the timer and the prompt, so coming back from another screen plays
        // the prompt again.
        startTime = System.currentTimeMillis();
        startVoiceBroadcast();
    }

    @Override
    public void onStop() {
        // Leaving the screen halts both the signal and the prompt.
        super.onStop();
        SoundWaveUtils.stopPlay();
        stopVoiceBroadcast();
    }

    private void sendVoice() {
        try {
            // Stops the prompt first so it does not play over the signal.
            stopVoiceBroadcast();
            // Encoding or argument errors are only printed; the user sees no message and no play
            // callbacks follow.
            SoundWaveUtils.sendSoundWave(wifiName, wifiPassword, zdkUserId, appId, this);
            Logger.log("send sound wave" + "WifiName:" + wifiName + ", UserId:" + zdkUserId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    private void startVoiceBroadcast() {
        // Releases any earlier player first so only one prompt player exists at a time.
        stopVoiceBroadcast();

        mediaPlayer = new MediaPlayer();
        // The music stream makes the prompt follow the media volume.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            if (type.equals(MacModel.I9_MAX)) {
                mediaPlayer.setDataSource(LOCK_TURN_UP_VOLUME_URL);
            } else if (type.equals(MacModel.CAT_Y_M)) {
                mediaPlayer.setDataSource(CAT_EYE_TURN_UP_VOLUME_URL);
            } else if (type.equals(MacModel.Default)) {
                mediaPlayer.setDataSource(GENERAL_TURN_UP_VOLUME_URL);
            } else {
                mediaPlayer.setDataSource(TURN_UP_VOLUME_URL);
            }

            // prepareAsync buffers the stream without blocking, and playback starts in onPrepared
            // once it is ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopVoiceBroadcast() {
        // Stops only if playing, then releases and clears the field, so the next start creates a
        // fresh player and repeated calls do nothing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
