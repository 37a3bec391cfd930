/*
 * Screen for choosing a camera's night-vision mode (On, Off or Auto). launchForResult passes a
 * source id and the current mode as a localized label. isDataValid resolves the camera from the
 * id, or the screen finishes. Tapping an option saves the previous choice in lastModel, highlights
 * the new one, shows a progress dialog and sends status 1, 0 or 2 through
 * SDIotManager.setCameraAttribute; on failure the view rolls back. Back returns the internal code
 * in tempModel with RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraValueAttributeEntity;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;

import java.net.ConnectException;

/**
 * 针对小米摄像头的夜间模式设置界面
 */
public class XiaomiNightModeActivity extends ZBaseActivity implements View.OnClickListener {

    private Logger2 myLogger = Logger2.getLogger(XiaomiNightModeActivity.class.getSimpleName());
    /**
     * Holds "On", "Off" or "Auto", or "" while the incoming label matched none of the three;
     * lastModel keeps its value from before the latest option tap.
     */
    private String tempModel = "";
    private String lastModel = "";
    /**
     * Set by isDataValid and relied on by initViews and setNightMode.
     */
    private CameraInfo cameraInfo;

    private String srcId;
    /**
     * The layout ids follow the status numbers sent in setNightMode: layout_model_1 is On (1),
     * layout_model_0 is Off (0) and layout_model_2 is Auto (2).
     */
    private View mModelOn, mModelOff, mModelAuto;
    private ImageView mImageOn, mImageOff, mImageAuto;
    private TextView mTextOn, mTextOff, mTextAuto;
    private AlertDialogFragment mProgressDialog;
    private SmartHomeDevice mSmartDevice;

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_night_model;
    }

    @Override
    public void initViewsAndEvents() {
        // isDataValid must run before initViews, because initViews reads cameraInfo without a null
        // check.
        if (!isDataValid()) {
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(cameraInfo.getSerialNumber());
        // This extra is a localized label, not the internal code, and setModel compares it against
        // the hardware_on, hardware_off and hardware_auto strings.
        String selectModel = getIntent().getStringExtra("intent_key_selected_mode");

        ImageView imageBack = (ImageView) findViewById(R.id.image_title_back);
        TextView textTitleTitle = (TextView) findViewById(R.id.text_title_title);
        textTitleTitle.setText(getString(R.string.hardware_hemu_camera_night_vision));
        mModelOn = findViewById(R.id.layout_model_1);
        mModelOff = findViewById(R.id.layout_model_0);
        mModelAuto = findViewById(R.id.layout_model_2);
        mImageOn = (ImageView) findViewById(R.id.img_model_1);
        mImageOff = (ImageView) findViewById(R.id.img_model_0);
        mImageAuto = (ImageView) findViewById(R.id.img_model_2);
        mTextOn = (TextView) findViewById(R.id.tv_night_model_1);
        mTextOff = (TextView) findViewById(R.id.tv_night_model_0);
        mTextAuto = (TextView) findViewById(R.id.tv_night_model_2);

        mModelOn.setOnClickListener(this);
        mModelOff.setOnClickListener(this);
        mModelAuto.setOnClickListener(this);
        imageBack.setOnClickListener(this);

        // Sets both the initial highlight and tempModel. An unrecognized or missing label leaves
        // the views in their layout defaults and tempModel as "".
        setModel(selectModel);

        // The night-vision tip is shown only for cameras that are not low-power.
        if (!SDIotManager.getInstance().isLowPowerCamera(cameraInfo.getSrcId())) {
            findViewById(R.id.night_version_tip).setVisibility(View.VISIBLE);
        }
    }

    private boolean isDataValid() {
        if (getIntent() == null) {
            return false;
        }
        // A missing or empty id makes the data invalid, so initViews is skipped and the screen
        // finishes.
        String id = getIntent().getStringExtra("intent_key_src_id");
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        srcId = id;
        cameraInfo = SDIotManager.getInstance().findCameraBySrcId(srcId);
        return cameraInfo != null;
    }

    /**
     * The mode should be one of the localized on, off or auto labels so that setModel can
     * highlight it; the result comes back to the caller's onActivityResult with requestCode.
     */
    public static void launchForResult(Activity activity, String srcId, String mode, int requestCode) {
        Intent intent = new Intent(activity, XiaomiNightModeActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_key_selected_mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    /**
     * These are three independent checks, so at most one branch runs when the labels differ. A
     * null mode matches none, because equals(null) is false, and changes nothing.
     */
    private void setModel(String mode) {

        if (getString(R.string.hardware_on).equals(mode)) {
            tempModel = "On";
            mTextOn.setTextColor(getResources().getColor(R.color.hardware_cor1));
            mTextOff.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextAuto.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mImageAuto.setVisibility(View.INVISIBLE);
            mImageOff.setVisibility(View.INVISIBLE);
            mImageOn.setVisibility(View.VISIBLE);
        }

        if (getString(R.string.hardware_off).equals(mode)) {

            tempModel = "Off";
            mTextOn.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextOff.setTextColor(getResources().getColor(R.color.hardware_cor1));
            mTextAuto.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mImageAuto.setVisibility(View.INVISIBLE);
            mImageOff.setVisibility(View.VISIBLE);
            mImageOn.setVisibility(View.INVISIBLE);

        }
        if (getString(R.string.hardware_auto).equals(mode)) {
            tempModel = "Auto";
            mTextOn.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextOff.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
            mTextAuto.setTextColor(getResources().getColor(R.color.hardware_cor1));

            mImageAuto.setVisibility(View.VISIBLE);
            mImageOff.setVisibility(View.INVISIBLE);
            mImageOn.setVisibility(View.INVISIBLE);

        }
    }

    private void setNightMode(String mode) {
        if (cameraInfo == null) {
            return;
        }
        // Maps the internal code to the device value: "On" gives 1, "Off" gives 0 and anything
        // else gives 2 (Auto).
        int status;
        if ("On".equals(mode)) {
            status = 1;
        } else if ("Off".equals(mode)){
            status = 0;
        } else {
            status = 2;
        }

        String entity = CameraValueAttributeEntity.newValue(status).toJsonString();
        // On failure the option shown and tempModel go back to the mode held before the click.
        SDIotManager.getInstance().setCameraAttribute(this, cameraInfo.getSrcId(), SettingAttributeModel.AttributeId_NightVision.getId(),entity, new CameraPreferenceCallback<String>() {
            @Override
            public void onSuccess(String success) {
                if (mProgressDialog != null) {
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the
                    // reply arrives after the activity saved its state. On success tempModel stays
                    // as the new mode.
                    mProgressDialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void fail(int code, String message) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismissAllowingStateLoss();
                }
                ToastUtil2.showInfo(getString(R.string.hekanhu_request_error));
                // When lastModel is "", setModel receives null and leaves the current highlight as
                // it is.
                tempModel = lastModel;
                setModel("On".equals(lastModel) ? getString(R.string.hardware_on)
                        : "Off".equals(lastModel) ? getString(R.string.hardware_off)
                        : "Auto".equals(lastModel) ? getString(R.string.hardware_auto) : null);
            }
        });
    }

    private void showLoading() {
        // Each call creates and shows a new dialog and keeps only the latest one in
        // mProgressDialog, which the request callbacks and hideLoading dismiss.
        mProgressDialog = (AlertDialogFragment) CommonDialogs.createProcessingFragment(true);
        mProgressDialog.show(getSupportFragmentManager(), "progress");
    }

    @Override
    public void onClick(View v) {
        // The snapshot is taken before any branch, so a failed request can restore the choice held
        // before this tap.
        lastModel = tempModel;
        switch (v.getId()) {
            case R.id.layout_model_1:
                tempModel = "On";
                mImageAuto.setVisibility(View.INVISIBLE);
                mImageOff.setVisibility(View.INVISIBLE);
                mImageOn.setVisibility(View.VISIBLE);
                mTextOn.setTextColor(getResources().getColor(R.color.hardware_cor1));
                mTextOff.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
                mTextAuto.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
                // The progress dialog is shown before the request goes out in setNightMode after
                // the switch.
                showLoading();
                break;
            case R.id.layout_model_0:
                tempModel = "Off";
                mImageAuto.setVisibility(View.INVISIBLE);
                mImageOff.setVisibility(View.VISIBLE);
                mImageOn.setVisibility(View.INVISIBLE);
                mTextOn.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
                mTextOff.setTextColor(getResources().getColor(R.color.hardware_cor1));
                mTextAuto.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
                showLoading();
                break;
            case R.id.layout_model_2:
                tempModel = "Auto";
                mImageAuto.setVisibility(View.VISIBLE);
                mImageOff.setVisibility(View.INVISIBLE);
                mImageOn.setVisibility(View.INVISIBLE);
                mTextOn.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
                mTextOff.setTextColor(getResources().getColor(R.color.hardware_text_color_1));
                mTextAuto.setTextColor(getResources().getColor(R.color.hardware_cor1));
                showLoading();
                break;
            case R.id.image_title_back:
                // With setResult only the intent's extras reach the caller. The returned value is
                // the internal "On", "Off" or "Auto" code (or ""), not the localized label that
                // was passed in.
                Intent i = new Intent(this, SdPictureAndSoundPreferenceActivity.class);
                i.putExtra("intent_key_selected_mode", String.valueOf(tempModel));
                setResult(Activity.RESULT_OK, i);
                finish();
                // Returns early, so no request is sent on the way out.
                return;
            default:
                return;
        }
        // Reached only by the three option cases, after tempModel has been set to the tapped mode.
        setNightMode(tempModel);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key gives the same RESULT_OK result as the title back icon.
        Intent i = new Intent(this, SdPictureAndSoundPreferenceActivity.class);
        i.putExtra("intent_key_selected_mode", String.valueOf(tempModel));
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        // Dismisses only the most recently shown progress dialog, if there is one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 当http请求发生错误时,判断错误类型并吐司显示
     *
     * @param e Throwable
     */
    public void showRequestErrorToast(Throwable e) {
        // Logs the error, then shows the network-error text for NoNetworkException or
        // ConnectException and the generic request-error text for anything else.
        myLogger.log("http请求失败" + e.toString());
        String result;
        if (e instanceof NoNetworkException) {
            result = getString(R.string.hekanhu_network_error);
        } else if (e instanceof ConnectException) {
            result = getString(R.string.hekanhu_network_error);
        } else {
            result = getString(R.string.hekanhu_request_error);
        }
        ToastUtil2.showInfo(result);
    }
}
