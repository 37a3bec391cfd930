/*
 * Lets the user pick one of three night-vision modes for a camera and saves each pick to the
 * device straight away. The launcher passes a camera source id and the current mode's display
 * text. The id is resolved to a camera before any views are bound, and the screen closes if that
 * fails. Each click on a mode row sets an integer mode code, moves the highlight and saves the
 * code as a JSON setting through the IoT manager. Leaving by the back arrow or the system back key
 * returns the last code to the caller as the activity result.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;

import java.net.ConnectException;

public class FullColorNightModeActivity extends ZBaseActivity implements View.OnClickListener {

    private Logger2 myLogger = Logger2.create(FullColorNightModeActivity.class.getSimpleName());

    private CameraInfo cameraInfo;
    private SmartHomeDevice mSmartDevice;

    private View mModelOn;//彩色
    private View mModelOff;//黑白
    private View mModelAuto;//自动

    private ImageView mImageOn;
    private ImageView mImageOff;
    private ImageView mImageAuto;

    private TextView mTextOn;//彩色模式
    private TextView mTextOff;//黑白模式
    private TextView mTextAuto;//自动模式

    /**
     * Mode code that is saved to the device and returned to the caller: 0 is black-and-white, 1 is
     * full colour and 2 is automatic. It starts at 0 and stays 0 if the incoming mode text matches
     * none of the three labels.
     */
    private int tempModel = 0;
    private String srcId;

    private void initViews() {
        // This only runs after isDataValid has set cameraInfo, so the serial-number lookup always
        // has a camera to read.
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(cameraInfo.getSerialNumber());

        // This is display text, not a code, and setModel compares it against the localized mode
        // labels.
        String selectedMode = getIntent().getStringExtra("intent_key_selected_mode");

        ImageView backImageView = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        TextView titleNameTextView = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        titleNameTextView.setText(getString(R.string.hardware_hemu_camera_night_vision));

        mModelOn = findViewById(R.id.layout_model_0);
        mModelOff = findViewById(R.id.layout_model_1);
        mModelAuto = findViewById(R.id.layout_model_2);

        mImageOn = (ImageView) findViewById(R.id.img_model_0);
        mImageOff = (ImageView) findViewById(R.id.img_model_1);
        mImageAuto = (ImageView) findViewById(R.id.img_model_2);

        mTextOn = (TextView) findViewById(R.id.tv_night_model_0);
        mTextOff = (TextView) findViewById(R.id.tv_night_model_1);
        mTextAuto = (TextView) findViewById(R.id.tv_night_model_2);

        mModelOn.setOnClickListener(this);
        mModelOff.setOnClickListener(this);
        mModelAuto.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        // This must run after the image and text views are bound, because setModel writes to all
        // six of them.
        setModel(selectedMode);

        // The night-vision tip is made visible only for cameras that are not low-power. Otherwise
        // it keeps the visibility the layout gives it.
        boolean lowPowerCamera = SDIotManager.getInstance().isLowPowerCamera(cameraInfo.getSrcId());
        if (!lowPowerCamera)
            findViewById(R.id.night_version_tip).setVisibility(View.VISIBLE);

    }

    /**
     * Lets the screen open only when there is an intent, a non-empty source id and a camera the
     * IoT manager knows for that id. As a side effect it stores srcId and cameraInfo, which
     * initViews and setNightMode later read.
     */
    private boolean isDataValid() {
        if (getIntent() == null)
            return false;
        String srcId = getIntent().getStringExtra("intent_key_src_id");
        if (TextUtils.isEmpty(srcId))
            return false;
        this.srcId = srcId;

        cameraInfo = SDIotManager.getInstance().findCameraBySrcId(srcId);
        return cameraInfo != null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_full_color_night_model;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void initViewsAndEvents() {
        // Finishing and returning before initViews means the view setup never runs without a
        // camera.
        if (!isDataValid()) {
            finish();
            return;
        }

        initViews();

    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    /**
     * The mode is passed as label text. The chosen code comes back in the caller's
     * onActivityResult under the given request code.
     */
    public static void launchForResult(Activity activity, String srcId, String selectedMode, int requestCode) {
        Intent intent = new Intent(activity, FullColorNightModeActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_key_selected_mode", selectedMode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Compares the text with the three localized labels and highlights the match: that label gets
     * the accent colour and only its tick image is visible. Text that matches none of them,
     * including null, leaves tempModel at 0 and the views as the layout drew them.
     */
    private void setModel(String model) {//初始化夜视模式选中状态

        if (getString(R.string.hardware_sd_full_color_night_mode).equals(model)) {
            tempModel = 1;
            mTextOn.setTextColor(getResources().getColor(R.color.hardware_cor1));
            mTextOff.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextAuto.setTextColor(getResources().getColor(R.color.hardware_text_color_1));

            mImageAuto.setVisibility(ImageView.INVISIBLE);
            mImageOff.setVisibility(ImageView.INVISIBLE);
            mImageOn.setVisibility(ImageView.VISIBLE);
        }

        if (getString(R.string.hardware_sd_black_white_night_mode).equals(model)) {
            tempModel = 0;
            mTextOn.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextOff.setTextColor(getResources().getColor(R.color.hardware_cor1));
            mTextAuto.setTextColor(getResources().getColor(R.color.hardware_text_color_1));

            mImageAuto.setVisibility(ImageView.INVISIBLE);
            mImageOff.setVisibility(ImageView.VISIBLE);
            mImageOn.setVisibility(ImageView.INVISIBLE);
        }

        if (getString(R.string.hardware_sd_smart_night_mode).equals(model)) {
            tempModel = 2;
            mTextOn.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextOff.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextAuto.setTextColor(getResources().getColor(R.color.hardware_cor1));

            mImageAuto.setVisibility(ImageView.VISIBLE);
            mImageOff.setVisibility(ImageView.INVISIBLE);
            mImageOn.setVisibility(ImageView.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();

        //彩色
        if (vID == R.id.layout_model_0) {
            // Each mode branch repeats the matching setModel branch and then falls through to
            // setNightMode below. So every tap saves to the device, even when the mode was already
            // selected.
            tempModel = 1;
            mImageAuto.setVisibility(ImageView.INVISIBLE);
            mImageOff.setVisibility(ImageView.INVISIBLE);
            mImageOn.setVisibility(ImageView.VISIBLE);

            mTextOn.setTextColor(getResources().getColor(R.color.hardware_cor1));
            mTextOff.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextAuto.setTextColor(getResources().getColor(R.color.hardware_text_color_1));

        }
        //黑白
        else if (vID == R.id.layout_model_1) {
            tempModel = 0;
            mImageAuto.setVisibility(ImageView.INVISIBLE);
            mImageOff.setVisibility(ImageView.VISIBLE);
            mImageOn.setVisibility(ImageView.INVISIBLE);

            mTextOn.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextOff.setTextColor(getResources().getColor(R.color.hardware_cor1));
            mTextAuto.setTextColor(getResources().getColor(R.color.hardware_text_color_1));

        }
        //自动
        else if (vID == R.id.layout_model_2) {
            tempModel = 2;
            mImageAuto.setVisibility(ImageView.VISIBLE);
            mImageOff.setVisibility(ImageView.INVISIBLE);
            mImageOn.setVisibility(ImageView.INVISIBLE);

            mTextOn.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextOff.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextAuto.setTextColor(getResources().getColor(R.color.hardware_cor1));

        }
        //back
        else if (vID == R.id.image_view_common_title_bar_back) {
            // The result carries the numeric code as a string, for example "2" after automatic is
            // chosen, not the label text that launched the screen.
            Intent intent = new Intent(this, SdPictureAndSoundPreferenceActivity.class);
            intent.putExtra("intent_key_selected_mode", String.valueOf(tempModel));
            setResult(RESULT_OK, intent);
            finish();
            return;
        } else {
            // Clicks from any other view neither save nor close the screen.
            return;
        }

        setNightMode(tempModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps the code in a one-key map, so Gson writes an object such as {"value":1} for full
     * colour. It saves that under this camera's full-colour switch attribute. Both callbacks hide
     * the progress indicator. Success reloads the camera list, and failure shows the generic
     * request-error toast.
     */
    private void setNightMode(int level) {

        showProgress("");

        if (cameraInfo == null)
            return;
        ArrayMap map = new ArrayMap();
        map.put("value", level);
        Gson gson = new Gson();
        String data = gson.toJson(map);
        SDIotManager.getInstance().saveSettingByType(this, cameraInfo.getSrcId(),
                SettingAttributeModel.AttributeId_FullColorSwitch.getId(), data, new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideProgress();

                        myLogger.log("saveSettingByType ==> onNext");
                        myLogger.log("saveSettingByType ==> success");

                        // Refreshes the camera list after the device accepts the new mode.
                        SDIotManager.getInstance().loadCameraList();
                    }

                    @Override
                    public void fail(int code, String message) {
                        hideProgress();
                        ToastUtil2.showInfoRes(R.string.hekanhu_request_error);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Builds the same result as the back arrow, so both ways out report the last chosen code.
        Intent intent = new Intent(this, SdPictureAndSoundPreferenceActivity.class);
        intent.putExtra("intent_key_selected_mode", String.valueOf(tempModel));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Logs the error, then shows the network-error message for NoNetworkException or
     * ConnectException and the generic request-error message for any other throwable.
     */
    public void showRequestErrorToast(Throwable throwable) {
        myLogger.log("http请求失败" + throwable.toString());
        ToastUtil2.showInfo(getString((throwable instanceof NoNetworkException) || (throwable instanceof ConnectException) ?
                R.string.hekanhu_network_error : R.string.hekanhu_request_error));
    }

}
