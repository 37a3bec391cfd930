/*
 * First step of gateway setup: it asks the user to power and connect the gateway, plays a spoken
 * prompt streamed from a remote MP3 while the page is visible, and leads on to QR scanning. An
 * optional jump link from showActivity is passed on to ScanActivity. When going home, that link is
 * opened as a URI instead of the device list. The page registers itself with DeviceSessionManager
 * so that a later finishAllActivities call can close it. Playback starts in onResume and is torn
 * down only through stopVoiceBroadcast, which onStop and onDestroy call.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.WifiConfigDialog;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;

import java.io.IOException;

public class GatewayPrepareActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvLightNotOn;
    private Button btnNext;
    private ImageView ivHome;
    private ImageView ivBack;
    /**
     * Null whenever no prompt is loaded. Each start creates a new instance, and each stop releases
     * and clears it.
     */
    private MediaPlayer mediaPlayer;

    private static final String GATEWAY_CONNECT_ELECTRICITY_AND_NETWORK = "http://oss.example/hjkhsld/upload/data/file/upload/prompt/gatewayConnetElectricityAndNetwork.mp3";

    private String jumpUrl;

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, GatewayPrepareActivity.class));
    }

    public static void showActivity(Context context,String jumpUrl) {
        Intent intent = new Intent(context, GatewayPrepareActivity.class);
        intent.putExtra("urlBindJump",jumpUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_prepare_gateway);
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        tvLightNotOn = findViewById(R.id.tv_indicator_lignt_not_on);
        btnNext = findViewById(R.id.btn_next);
        ivHome = findViewById(R.id.iv_home);
        ivBack = findViewById(R.id.iv_back);

        tvLightNotOn.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Registering here lets the failure page's home action and backToDevicePage close this
        // page along with the rest of the setup flow.
        DeviceSessionManager.getInstance().addActivity(this);
    }

    private void startVoiceBroadcast() {
        // Releasing any previous player first means repeated resumes never leave two players alive
        // or overlapping.
        stopVoiceBroadcast();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(GATEWAY_CONNECT_ELECTRICITY_AND_NETWORK);
            // Preparation is asynchronous, so playback starts in the prepared callback rather than
            // right after this call.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // If the data source fails, the prompt is simply not played, and the player stays
            // allocated until stopVoiceBroadcast.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startVoiceBroadcast();
    }

    private void stopVoiceBroadcast() {
        if (null != mediaPlayer) {
            // Stops only when the player is playing, but release is called either way.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here silences the prompt when the page is covered, for example by the scan
        // page. onResume replays it from the start on return.
        stopVoiceBroadcast();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_indicator_lignt_not_on) {
            // Opens the Wi-Fi help dialog with the arguments 10 and MacModel.L6_Pro as they stand.
            WifiConfigDialog.newInstance(10, MacModel.L6_Pro).show(getSupportFragmentManager(), "WifiConfigDialog1");

        }else if (id == R.id.btn_next) {
            // This page is not finished, so backing out of scanning returns here.
            ScanActivity.showActivity(this, 2, jumpUrl);
        }else if (id == R.id.iv_home) {
            backToDevicePage();
        } else if (id == R.id.iv_back) {
            logCancelAddProgress();
            finish();
        }
    }

    private void backToDevicePage() {
         // With no jump link the device list opens. Otherwise the link is opened as an implicit
         // intent that carries only its data URI.
         if(TextUtils.isEmpty(jumpUrl)){
             DeviceListActivity.showActivity(GatewayPrepareActivity.this);
         }else{
             Intent intent = new Intent();
             intent.setData(Uri.parse(jumpUrl));
             startActivity(intent);
         }

        // Closing the tracked setup activities after starting the target keeps the abandoned flow
        // off the back stack.
        DeviceSessionManager.getInstance().finishAllActivities();
        logCancelAddProgress();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVoiceBroadcast();
    }

    private void logCancelAddProgress() {
    }

}
