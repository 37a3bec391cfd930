/*
 * Screen that controls one curtain device through a CurtainPresenter and shows its connection
 * state and position. initData reads the device id, type id and optional control model from intent
 * extras. The presenter receives the open, stop, close and position commands and calls back the
 * HonyarCurtainView methods to update the title, position and online state. Position controls, the
 * seek bar and its number text, appear only when the control model carries a position parameter.
 * Refreshing runs between onStart and onStop through the presenter's startRefresh and stopRefresh.
 */
package com.evrerel.universalapp.smarthome.devices.honyar.curtain.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.curtain.presenter.CurtainPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.jakewharton.rxbinding2.view.RxView;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 窗帘设备控制界面
 */

public class HonyarCurtainActivity extends ZBaseActivity implements HonyarCurtainView, View.OnClickListener, IndicatorSeekBar.OnSeekBarChangeListener {

    /**
     * Request code for the device detail screen; onActivityResult reacts only to results that
     * carry this code.
     */
    private static final int REQUEST_CODE_DETAIL = 15;

    /**
     * Milliseconds the seek bar stays disabled after a drag sends a position.
     */
    private static final int SLIDER_TIME_INTERVAL = 1000;
    /**
     * Throttle window for the three command buttons. The first tap in each 1000 ms window is sent
     * and later taps in it are dropped, so taps at 0, 400 and 1200 ms send two commands.
     */
    private static final int CLICK_TIME_DELAY = 1000;

    private Logger2 logger = Logger2.getLogger(HonyarCurtainActivity.class.getSimpleName());

    private TextView mTitle;
    private ImageView mBack;
    private ImageView mMore;

    private String mDeviceId;
    private int mDeviceTypeId;

    private Button mBtnOpen;
    private Button mBtnStop;
    private Button mBtnClose;
    private IndicatorSeekBar mCurtainSeekBar;
    private LinearLayout mSeekBarLayout;
    private TextView mCurtainPositionTextView;
    private RelativeLayout mDeviceOfflineLayout;
    private LinearLayout mBackgroundLayout;
    private TextView mDeviceStatusTextView;

    private TextView mBottomTextOne;
    private TextView mBottomTextSecond;
    private TextView mBottomTextThird;
    private LinearLayout mCurtainImageLayout;
    private RelativeLayout mCurtainProgressLayout;

    private CurtainPresenter mPresenter;
    /**
     * Capabilities passed in by the caller. It is null when the screen is started through the
     * three-argument startActivity, and then every position control stays hidden.
     */
    private ControlModel mControlModel;

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_honyar_curtain;
    }

    /**
     * The views are looked up before initData runs, because initData already writes to the bottom
     * labels and the position layouts.
     */
    @Override
    public void initViewsAndEvents() {
        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mMore = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        mBtnOpen = (Button) findViewById(R.id.btn_honyar_curtain_open);
        mBtnStop = (Button) findViewById(R.id.btn_honyar_curtain_stop);
        mBtnClose = (Button) findViewById(R.id.btn_honyar_curtain_close);
        mCurtainSeekBar = (IndicatorSeekBar) findViewById(R.id.curtain_seekbar);
        mSeekBarLayout = (LinearLayout) findViewById(R.id.seek_bar_ll);
        mCurtainPositionTextView = (TextView) findViewById(R.id.tv_curtain_value);
        mDeviceOfflineLayout = (RelativeLayout) findViewById(R.id.layout_device_offline_banner);
        mBackgroundLayout = (LinearLayout) findViewById(R.id.ll_honyar_curtain_background);
        mDeviceStatusTextView = (TextView) findViewById(R.id.tv_device_status);
        mBottomTextOne = findViewById(R.id.curtain_bottom_text_first);
        mBottomTextSecond = findViewById(R.id.curtain_bottom_text_second);
        mBottomTextThird = findViewById(R.id.curtain_bottom_text_third);
        mCurtainImageLayout = findViewById(R.id.ll_curtain_image);
        mCurtainProgressLayout = findViewById(R.id.rl_curtain_progress);
        initData();
        initListener();
    }


    private void initListener() {
        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mDeviceOfflineLayout.setOnClickListener(this);
        mCurtainSeekBar.setOnSeekChangeListener(this);

        // The open button sends the presenter's closeCurtain command. When the device supports
        // position, the bar and text show 100 at once instead of waiting for a reported position.
        RxView.clicks(mBtnOpen)
                .throttleFirst(CLICK_TIME_DELAY, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.closeCurtain();
                        if (null != mControlModel && null != mControlModel.getCurtainControlParam() && null != mControlModel.getCurtainControlParam().getCurtainPositionParam()) {
                            mCurtainSeekBar.setProgress(100f);
                            mCurtainPositionTextView.setText("100");
                        }
                    }
                });

        // Stop leaves no known end position, so the presenter is asked to load the position again
        // 3000 ms later on the main thread.
        RxView.clicks(mBtnStop)
                .throttleFirst(CLICK_TIME_DELAY, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.stopCurtain();

                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.loadCurtainPosition();
                            }
                        }, 3000);

                    }
                });

        // The close button sends openCurtain. When the device supports position, the bar and text
        // show 0 at once.
        RxView.clicks(mBtnClose)
                .throttleFirst(CLICK_TIME_DELAY, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.openCurtain();

                        if (null != mControlModel && null != mControlModel.getCurtainControlParam() && null != mControlModel.getCurtainControlParam().getCurtainPositionParam()) {
                            mCurtainSeekBar.setProgress(0f);
                            mCurtainPositionTextView.setText("0");
                        }
                    }
                });
    }

    /**
     * Reads the extras written by the startActivity helpers, using the same keys. A missing id or
     * a type id of 0 finishes the screen before the presenter is created. The title is the device
     * manager's description, or empty when the manager does not know the id.
     */
    private void initData() {
        mDeviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
        mControlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        if (TextUtils.isEmpty(mDeviceId) || mDeviceTypeId == 0) {
            finish();
            return;
        }
        mPresenter = new CurtainPresenter(this, mDeviceId, mDeviceTypeId, mControlModel);

        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mPresenter != null) {
            mPresenter.updateTitle(smartHomeDevice != null ? smartHomeDevice.getDesc() : "");
        }
        if (mControlModel != null) {
            if (mControlModel.getCurtainControlParam() != null) {
                if (mControlModel.getCurtainControlParam().getCurtainPositionParam() != null) {
                    // A position parameter switches to the image used with a position readout, and
                    // shows the progress area and the seek bar.
                    mCurtainImageLayout.setBackgroundResource(R.drawable.hardware_icon_curtain_new);
                    mCurtainProgressLayout.setVisibility(View.VISIBLE);
                    mSeekBarLayout.setVisibility(View.VISIBLE);
                }

                if (mControlModel.getCurtainControlParam().getCurtainStatusDesc() != null) {
                    //替换中文逗号为英文逗号
                    String mText = mControlModel.getCurtainControlParam().getCurtainStatusDesc().trim().replace("，", ",");
                    // The status text is read as three labels separated by full-width or ASCII
                    // commas. For example "a，b，c" becomes "a,b,c" and fills the three bottom
                    // texts. Any other number of parts leaves the labels unchanged. Only the whole
                    // text is trimmed, not each part.
                    String[] array = mText.split(",");
                    if (array.length == 3) {
                        mBottomTextOne.setText(array[0]);
                        mBottomTextSecond.setText(array[1]);
                        mBottomTextThird.setText(array[2]);
                    }
                }
            }
        }


    }

    /**
     * Result from the detail screen. A "delete" extra equal to "delete" closes this screen;
     * otherwise the title is set to the "new.name" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_DETAIL == requestCode && Activity.RESULT_OK == resultCode) {
            String delete = data.getStringExtra("delete");
            if (delete != null && "delete".equals(delete)) {
                finish();
            } else {
                updateTitle(data.getStringExtra("new.name"));
            }
        }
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.image_view_common_title_bar_back) {
            finish();

        }else if(id == R.id.image_view_common_title_bar_more) {
            // Opens the detail screen for a result, which onActivityResult handles.
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_CODE_DETAIL);

        }else if(id == R.id.btn_honyar_curtain_open) {
            mPresenter.closeCurtain();
            if (null != mControlModel && null != mControlModel.getCurtainControlParam() &&
                    null != mControlModel.getCurtainControlParam().getCurtainPositionParam()) {
                mCurtainSeekBar.setProgress(100f);
            }

        }else if(id == R.id.btn_honyar_curtain_stop) {
            mPresenter.stopCurtain();

        }else if(id == R.id.btn_honyar_curtain_close) {
            mPresenter.openCurtain();

        }else if(id == R.id.layout_device_offline_banner) {
            // The offline banner opens a help screen with the make-online text.
            OfflineResolutionActivity.startActivity(this, this.getString(R.string.hardware_health_device_make_online));

        }
    }

    @Override
    public void onSectionChanged(IndicatorSeekBar seekBar, int section, String thumbText, boolean fromUserTouch) {

    }

    /**
     * Updates the number text on every progress change, whatever caused it, since fromUserTouch is
     * not checked.
     */
    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
        mCurtainPositionTextView.setText("" + progress);
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
    }

    /**
     * A position command is sent only when the drag ends, not at each step. The bar is then
     * disabled for SLIDER_TIME_INTERVAL ms and enabled again on the main thread, so a second drag
     * cannot send a new position within that second.
     */
    @Override
    public void onStopTrackingTouch(final IndicatorSeekBar seekBar) {
        logger.log("*****onStopTrackingTouch*******");
        int progress = seekBar.getProgress();
        logger.log("*****onStopTrackingTouch  控制设备******* progress:" + progress);

        mPresenter.setCurtainPosition(progress);

        mCurtainSeekBar.setEnabled(false);
        mCurtainPositionTextView.setText("" + progress);
        AppExecutors.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                mCurtainSeekBar.setEnabled(true);
            }
        }, SLIDER_TIME_INTERVAL);
    }

    /**
     * Called by the presenter with a reported position. It is ignored unless the control model
     * carries a position parameter, so devices without one never show a value.
     */
    @Override
    public void updateCurtainPosition(int position) {
        if (null != mControlModel && null != mControlModel.getCurtainControlParam() && null != mControlModel.getCurtainControlParam().getCurtainPositionParam()) {
            mCurtainSeekBar.setProgress(position);
            mCurtainPositionTextView.setText("" + position);
        }
    }

    /**
     * When online, the three buttons are enabled with their normal images and the offline banner
     * is hidden. When offline, the banner is shown, the buttons are disabled with their disabled
     * images and the disconnected image is used. In both cases the seek bar layout is hidden first
     * and shown again only when position is supported. Online it is enabled with a white thumb;
     * offline it is disabled with a gray thumb and the progress area is hidden.
     */
    @Override
    public void updateDeviceConnectStatus(boolean isConnect) {
        if (isConnect) {
            mBackgroundLayout.setBackgroundResource(R.drawable.hardware_bg_open);
            mDeviceStatusTextView.setText(R.string.hardware_device_online);
            mDeviceOfflineLayout.setVisibility(View.GONE);
            mBtnOpen.setEnabled(true);
            mBtnStop.setEnabled(true);
            mBtnClose.setEnabled(true);
            mBtnOpen.setBackgroundResource(R.drawable.hardware_icon_curtain_open_normal);
            mBtnStop.setBackgroundResource(R.drawable.hardware_icon_curtain_stop_normal);
            mBtnClose.setBackgroundResource(R.drawable.hardware_icon_curtain_close_normal);


            mSeekBarLayout.setVisibility(View.GONE);
            if (null != mControlModel && null != mControlModel.getCurtainControlParam() &&
                    null != mControlModel.getCurtainControlParam().getCurtainPositionParam()) {
                mCurtainImageLayout.setBackgroundResource(R.drawable.hardware_icon_curtain_new);
                mCurtainProgressLayout.setVisibility(View.VISIBLE);
                mSeekBarLayout.setVisibility(View.VISIBLE);
                mCurtainSeekBar.getBuilder().setThumbColor(ContextCompat.getColor(this, R.color.white));
                mCurtainSeekBar.setEnabled(true);
            } else {
                mCurtainImageLayout.setBackgroundResource(R.drawable.hardware_icon_curtain);
            }
        } else {
            mCurtainImageLayout.setBackgroundResource(R.drawable.hardware_icon_disconnect);
            mDeviceOfflineLayout.setVisibility(View.VISIBLE);
            mDeviceOfflineLayout.setOnClickListener(this);
            mBackgroundLayout.setBackgroundResource(R.drawable.hardware_curtain_bg_off);
            mDeviceStatusTextView.setText(R.string.hardware_device_offline);
            mBtnOpen.setEnabled(false);
            mBtnStop.setEnabled(false);
            mBtnClose.setEnabled(false);
            mBtnOpen.setBackgroundResource(R.drawable.hardware_icon_curtain_open_disable);
            mBtnStop.setBackgroundResource(R.drawable.hardware_icon_curtain_stop_disable);
            mBtnClose.setBackgroundResource(R.drawable.hardware_icon_curtain_close_disable);

            mSeekBarLayout.setVisibility(View.GONE);
            if (null != mControlModel && null != mControlModel.getCurtainControlParam() &&
                    null != mControlModel.getCurtainControlParam().getCurtainPositionParam()) {

                mCurtainProgressLayout.setVisibility(View.GONE);
                mSeekBarLayout.setVisibility(View.VISIBLE);
                mCurtainSeekBar.getBuilder().setThumbColor(ContextCompat.getColor(this, R.color.hardware_gray));
                mCurtainSeekBar.setEnabled(false);
            }
        }
    }

    @Override
    public void updateTitle(String title) {
        mTitle.setText(title);
    }

    public void showStandardToast(int stringId) {
        ToastUtil2.showToastResAt(this, stringId);
    }

    /**
     * Refreshing follows the screen's visibility. It starts each time the screen starts and stops
     * before super.onStop, so it runs only while the screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.startRefresh();
    }

    @Override
    public void onStop() {
        mPresenter.stopRefresh();
        super.onStop();
    }

    /**
     * 启动到当前页面的方法
     *
     * @param context  上下文
     * @param deviceId 设备id
     * @param typeId   设备类型id
     */
    public static void startActivity(Context context, String deviceId, int typeId) {
        // Without a control model, initData reads null, so every position control stays hidden.
        Intent intent = new Intent(context, HonyarCurtainActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", typeId);
        context.startActivity(intent);
    }

    /**
     * 启动到当前页面的方法
     *
     * @param context  上下文
     * @param deviceId 设备id
     * @param typeId   设备类型id
     */
    public static void startActivity(Context context, String deviceId, int typeId, ControlModel controlModel) {
        // The control model travels as a Serializable extra and is read back with
        // getSerializableExtra under the same key.
        Intent intent = new Intent(context, HonyarCurtainActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", typeId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }
}
