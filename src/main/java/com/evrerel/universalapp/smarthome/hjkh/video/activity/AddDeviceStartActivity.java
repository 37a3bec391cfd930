/*
 * Hosts the actual pairing step for one mode. It reads the chosen configuration entry, MAC model,
 * Wi-Fi name, password, security type, device id and jump URL from the Intent and exposes them
 * through public getters. The entry's type decides which of four fragments goes into the
 * container, unless a fragment is already there. The start page's voice URL plays through a
 * MediaPlayer that is rebuilt in onResume and released in onPause, and the window stays awake
 * while the screen is shown.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AddDeviceApFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AddDeviceCodeFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AddDeviceVoiceFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AddDeviceWireFragment;

import java.io.IOException;

/**
 * 开始配网，按配网方式展示对应的页面
 */
public class AddDeviceStartActivity extends BaseActivity {

    private ImageView ivBack, ivHome;
    private FrameLayout container;
    private AddDeviceWireFragment addDeviceWireFragment;
    private AddDeviceVoiceFragment addDeviceVoiceFragment;
    private AddDeviceCodeFragment addDeviceCodeFragment;
    private AddDeviceApFragment addDeviceApFragment;
    private String deviceId;
    /**
     * MacModel read from the "macType" extra. Despite its name, it is not an AddDeviceType.
     */
    private MacModel type;
    private String jumpUrl;
    private AddDeviceAllModel addDeviceAllModel;
    private MediaPlayer mediaPlayer;
    private String url;

    private String wifi, password;
    /**
     * Stays 0 when the screen is launched through the overload that does not pass securityType.
     */
    private int securityType;

    public AddDeviceAllModel getAddDeviceAllModel() {
        return addDeviceAllModel;
    }

    public String getBindDeviceId() {
        return deviceId;
    }

    public MacModel getType() {
        return type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getSecurityType() {
        return securityType;
    }

    public String getWifi() {
        return wifi;
    }

    public String getPassword() {
        return password;
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which happens for the wired path.
        securityType = bundle.getInt("securityType");
        deviceId = getIntent().getExtras().getString("deviceId");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        addDeviceAllModel = bundle.getParcelable("addDeviceAllModel");
        type = (MacModel) getIntent().getExtras().getSerializable("macType");
        wifi=getIntent().getExtras().getString("wifi");
        password=getIntent().getExtras().getString("password");

        // All four fragments are built on every creation, but at most one is added to the
        // container.
        addDeviceCodeFragment = new AddDeviceCodeFragment();
        addDeviceVoiceFragment = new AddDeviceVoiceFragment();
        addDeviceWireFragment = new AddDeviceWireFragment();
        addDeviceApFragment = new AddDeviceApFragment();
        if (fragmentManager.findFragmentById(R.id.container) != null) {
            // A fragment restored with the activity already fills the container.
        } else if (addDeviceAllModel.getType() == AddDeviceType.WIRE.value()) {
            // commitAllowingStateLoss lets the add go through even after state has been saved. The
            // cost is that the transaction may not be restored.
            fragmentManager.beginTransaction().add(R.id.container, addDeviceWireFragment).commitAllowingStateLoss();
        } else if (addDeviceAllModel.getType() == AddDeviceType.VOICE.value()) {
            fragmentManager.beginTransaction().add(R.id.container, addDeviceVoiceFragment).commitAllowingStateLoss();
        } else if (addDeviceAllModel.getType() == AddDeviceType.CODE.value()) {
            fragmentManager.beginTransaction().add(R.id.container, addDeviceCodeFragment).commitAllowingStateLoss();
        } else {
            // Any type other than wired, voice or code, including unknown values, gets the AP
            // fragment.
            fragmentManager.beginTransaction().add(R.id.container, addDeviceApFragment).commitAllowingStateLoss();
        }
        // Plays the same start-page prompt that AddDeviceReadyActivity plays for this entry. A
        // null or empty URL means silence.
        url = addDeviceAllModel.getStartBindPage().getVoiceUrl();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivHome = (ImageView) findViewById(R.id.iv_home);
        container = (FrameLayout) findViewById(R.id.container);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceMainActivity.showActivity(AddDeviceStartActivity.this);
                finish();
            }
        });
    }

    /**
     * Overload used when a Wi-Fi security type is known. Every value goes into one bundle that is
     * merged into the Intent's extras.
     */
    public static void showActivity(Context context, AddDeviceAllModel addDeviceAllModel, MacModel macModel,String wifi,String password,String deviceId, int securityType,String jumpUrl) {
        Intent intent = new Intent(context, AddDeviceStartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("addDeviceAllModel", addDeviceAllModel);
        bundle.putSerializable("macType", macModel);
        bundle.putString("wifi",wifi);
        bundle.putString("password",password);
        bundle.putString("deviceId", deviceId);
        bundle.putInt("securityType", securityType);
        intent.putExtra("urlBindJump", jumpUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but without securityType, so initData reads it as 0.
     */
    public static void showActivity(Context context, AddDeviceAllModel addDeviceAllModel, MacModel macModel,String wifi,String password,String deviceId,String jumpUrl) {
        Intent intent = new Intent(context, AddDeviceStartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("addDeviceAllModel", addDeviceAllModel);
        bundle.putSerializable("macType", macModel);
        bundle.putString("wifi",wifi);
        bundle.putString("password",password);
        bundle.putString("deviceId", deviceId);
        intent.putExtra("urlBindJump", jumpUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_add_device_start);
        // Keeps the display on for the whole pairing step.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initData();
        DeviceSessionManager.getInstance().addActivity(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        stopVoiceBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        startVoiceBroadcast();
    }
    /**
     * Public, so other classes can silence the prompt. It stops only while playing, always
     * releases, then clears the field so it can be called repeatedly.
     */
    public void  stopVoiceBroadcast(){
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startVoiceBroadcast() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Releases any earlier player, so resuming twice does not leave two players running.
        stopVoiceBroadcast();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(url);
            // Preparation runs asynchronously, and playback starts in the listener once the stream
            // is ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // If setDataSource fails, the error is only printed and nothing plays.
            e.printStackTrace();
        }
    }


    /** The device this screen shows (Context.getDeviceId() is the platform's virtual device). */
    public String getDeviceId_2() {
        // Returns the same value as getBindDeviceId.
        return deviceId;
    }
}
