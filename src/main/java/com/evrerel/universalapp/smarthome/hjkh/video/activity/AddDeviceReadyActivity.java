/*
 * Shows the preparation screen before pairing a camera: the pairing mode comes from the launching
 * Intent and selects an entry from the list held by AddDeviceModeManager, and that entry's start
 * page fills the title, hints, button text and guide image. The start page's voice URL plays
 * through a MediaPlayer that is rebuilt by updateData and onResume and released in onPause. The
 * next button passes the chosen entry, MAC model, device id and jump URL to AddDeviceStartActivity
 * for wired mode or to AddDeviceWifiActivity for the other modes. initView has to run before
 * initData, because selectType writes straight into the views.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.SmartLinkManager;
import com.evrerel.universalapp.smarthome.adddevice.config.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.view.AddDeviceErrorDialog;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.List;

/**
 * 配网第一步，准备配网
 */
public class AddDeviceReadyActivity extends BaseActivity implements View.OnClickListener {

    private Logger2 Logger = Logger2.getLogger("AddDeviceReadyActivity");
    private RadioGroup mTitleBar;
    private RadioButton mTitleWire, mTitleVoice, mTitleCode, mTitleAp;
    private ImageView ivGuide;
    private Button btnNext;
    /**
     * Current pairing mode. It decides which entry getModelByType returns and which screen
     * btn_next opens.
     */
    private AddDeviceType selectedType;

    private TextView tvHint1, tvHint2;
    private ImageView iv_back, iv_home;
    private TextView tvTitle;

    private MacModel macModel;
    private String deviceId;
    private String jumpUrl;
    private CompositeDisposable compositeDisposable;
    private List<AddDeviceAllModel> addDeviceAllModelList;
    /**
     * Voice prompt URL copied from currentModel in updateData. A null or empty value turns
     * playback off.
     */
    private String url;
    private MediaPlayer mediaPlayer;
    private int addDeviceType;
    /**
     * Start page of the selected entry. It supplies the texts, guide image, voice URL and the
     * error image shown by the hint dialog.
     */
    private AddDeviceModel currentModel;//当前显示的UI对象的数据

    /**
     * 获取当前ui对应的数据对象
     * @param selectedType
     * @return
     */
    private AddDeviceAllModel getModelByType(AddDeviceType selectedType) {
        // Linear scan that compares each entry's int type with the enum's value. With duplicate
        // types the earliest entry wins.
        for (AddDeviceAllModel allModel : addDeviceAllModelList) {
            if (allModel.getType() == selectedType.value()) {
                return allModel;
            }
        }
        // With no match it falls back to the first entry, so an unknown mode still shows
        // something. On an empty list, get(0) throws IndexOutOfBoundsException.
        return addDeviceAllModelList.get(0);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        deviceId = bundle.getString("deviceId");
        macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        // A missing extra reads as 0, which the check below treats as invalid.
        addDeviceType = getIntent().getIntExtra("extra_add_device_type", 0);//配网类型

        addDeviceAllModelList = AddDeviceModeManager.getInstance(this).getAddDeviceList();

        // Either a missing mode or a missing configuration list ends the screen before any view is
        // filled.
        if (addDeviceType == 0 || addDeviceAllModelList == null) {
            showToast("设备配网信息错误");
            finish();
            return;
        }
        //根据Type设置展示哪种配网类型
        if (addDeviceType == AddDeviceType.CODE.value()) {//二维码配网
            selectedType = AddDeviceType.CODE;
        } else if (addDeviceType == AddDeviceType.VOICE.value()) {//声波配网
            selectedType = AddDeviceType.VOICE;
        } else if (addDeviceType == AddDeviceType.WIRE.value()) {//有线配网
            selectedType = AddDeviceType.WIRE;
        } else if (addDeviceType == AddDeviceType.AP.value()) {//热点配网
            selectedType = AddDeviceType.AP;
        }
        // Filling the UI here also starts the first voice playback, before onResume runs.
        selectType(selectedType);
    }

    private void initView() {
        mTitleBar = (RadioGroup) findViewById(R.id.rg_title);
        mTitleWire = (RadioButton) findViewById(R.id.rb_title_wire);
        mTitleVoice = (RadioButton) findViewById(R.id.rb_title_voice);
        mTitleCode = (RadioButton) findViewById(R.id.rb_title_code);
        mTitleAp = (RadioButton) findViewById(R.id.rb_title_ap);
        ivGuide = (ImageView) findViewById(R.id.iv_guide);
        btnNext = (Button) findViewById(R.id.btn_next);

        tvHint1 = (TextView) findViewById(R.id.tv_hint1);
        tvHint2 = (TextView) findViewById(R.id.tv_red_lamp_not_on_hint);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        tvTitle = (TextView) findViewById(R.id.tv_add_device);

        iv_back.setOnClickListener(this);
        iv_home.setOnClickListener(this);

        btnNext.setOnClickListener(this);
        tvHint2.setOnClickListener(this);
    }


    /**
     * Checks only the radio button that matches the mode, then loads that entry's start page and
     * refreshes the screen. The buttons only display the mode, because this class registers no
     * change listener on the group.
     */
    private void selectType(AddDeviceType selectedType) {
        this.selectedType = selectedType;
        mTitleWire.setChecked(selectedType == AddDeviceType.WIRE);
        mTitleCode.setChecked(selectedType == AddDeviceType.CODE);
        mTitleVoice.setChecked(selectedType == AddDeviceType.VOICE);
        mTitleAp.setChecked(selectedType == AddDeviceType.AP);
        if (selectedType == AddDeviceType.WIRE) {
            currentModel = getModelByType(AddDeviceType.WIRE).getStartBindPage();
        } else if (selectedType == AddDeviceType.VOICE) {
            currentModel = getModelByType(AddDeviceType.VOICE).getStartBindPage();
        } else if (selectedType == AddDeviceType.CODE) {
            currentModel = getModelByType(AddDeviceType.CODE).getStartBindPage();
        } else if (selectedType == AddDeviceType.AP) {
            currentModel = getModelByType(AddDeviceType.AP).getStartBindPage();
        }
        updateData();
    }

    /**
     * The parameter named type is stored under the "deviceId" key. putExtras merges the bundle
     * into the Intent's extras, so initData reads everything back through getExtras() or
     * getStringExtra.
     */
    public static void showActivity(Context context, MacModel macModel, String type, String urlBindJump, int addDeviceType) {
        Intent intent = new Intent(context, AddDeviceReadyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", macModel);
        bundle.putString("deviceId", type);
        intent.putExtra("urlBindJump", urlBindJump);
        intent.putExtra("extra_add_device_type", addDeviceType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * An empty URL leaves any current player alone and returns. Otherwise the old player is
     * released first, so at most one player exists at a time.
     */
    private void startVoiceBroadcast() {
        if (TextUtils.isEmpty(url))
            return;
        stopVoiceBroadcast();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(url);
            // Preparation runs asynchronously, and the listener starts playback once the stream is
            // ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    AddDeviceReadyActivity.this.mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // If setDataSource throws, the error is only printed and the screen stays silent. The
            // unprepared player is kept until the next stop.
            e.printStackTrace();
        }
    }

    private void stopVoiceBroadcast() {
        // Stop is called only while playing, then the player is always released and cleared. This
        // makes repeated calls from onPause and startVoiceBroadcast harmless.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void updateData() {
        // Each text is replaced only when the model supplies one, so empty fields keep the text
        // from the layout.
        if (!TextUtils.isEmpty(currentModel.getTitle())) {
            tvTitle.setText(currentModel.getTitle());
        }
        if (!TextUtils.isEmpty(currentModel.getGuideContent())) {
            tvHint1.setText(currentModel.getGuideContent());
        }
        if (!TextUtils.isEmpty(currentModel.getErrorContent())) {
            tvHint2.setText(currentModel.getErrorContent());
        }
        if (!TextUtils.isEmpty(currentModel.getNextContent())) {
            btnNext.setText(currentModel.getNextContent());
        }
        url = currentModel.getVoiceUrl();

        // The image path is resolved through UrlBuilder. If loading fails, the bundled
        // camera-light drawable is shown instead.
        Glide.with(this).load(
                UrlBuilder.resolveFileUrl(currentModel.getGuideImage()))
                .error(R.drawable.hekanhu_pic_add_hdc_51_camera_light)
                .into(ivGuide);

        btnNext.setEnabled(true);
        // Restarts the prompt for the newly selected page.
        startVoiceBroadcast();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_home) {
            AddDeviceMainActivity.showActivity(this);
            finish();
        } else if (v.getId() == R.id.tv_red_lamp_not_on_hint) {
            // Records that the help hint was opened, with a duration of 0.
            AppStatisticReporter.reportDuration("Connection_p1_instruction", BaseConfig.deviceToken, 0);
            //直接点击问题
            AddDeviceErrorDialog errorDialog = AddDeviceErrorDialog.newInstance(currentModel.getErrorImage(), false);
            errorDialog.show(getSupportFragmentManager(), "WifiConfigDialog1");
        } else if (v.getId() == R.id.btn_next) {
            // Wired mode skips Wi-Fi entry. It calls the overload without securityType and passes
            // empty strings for the Wi-Fi name and password, so AddDeviceStartActivity reads
            // securityType as 0.
            if (selectedType.equals(AddDeviceType.WIRE)) {//直接点击有线
                AddDeviceStartActivity.showActivity(this, getModelByType(AddDeviceType.WIRE), macModel, "", "", deviceId, jumpUrl);
            } else if (selectedType.equals(AddDeviceType.VOICE) || selectedType.equals(AddDeviceType.CODE)) {//直接点击声波或二维码配网
                AddDeviceWifiActivity.startWifiConfigActivity(this, getModelByType(selectedType), macModel, deviceId, jumpUrl);
            } else if (selectedType.equals(AddDeviceType.AP)) {
                AddDeviceWifiActivity.startWifiConfigActivity(this, getModelByType(selectedType), macModel, deviceId, jumpUrl);
                // AP mode also asks SmartLinkManager to prepare the AP link after the Wi-Fi screen
                // is launched.
                SmartLinkManager.getInstance(this).prepareApLink();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_add_device_ready);
        // Created before initData may finish the activity. onDestroy disposes it whether or not
        // setup completed.
        compositeDisposable = new CompositeDisposable();
        initView();
        initData();
        // Registers this screen with DeviceSessionManager as soon as it is created.
        DeviceSessionManager.getInstance().addActivity(this);
    }


    @Override
    public void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose(); // 取消全部订阅
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player so the prompt does not keep playing while the screen is hidden.
        stopVoiceBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new player is built on each resume, so the prompt plays again from the start.
        startVoiceBroadcast();
    }
}
