/*
 * Drives a lamp control screen: a power button, a lamp image, a status tip, and a two-page pager
 * holding a brightness slider page and a color temperature slider page. The shared currentState
 * field decides what each view shows; power taps flip it, and updateControlButtonStatus overwrites
 * it with whatever state it is given. Slider releases in the pages reach onFragmentInteraction and
 * go on to the presenter. Values pushed back through updateBrightness and updateColorTemp are
 * forwarded to the same page instances through the two listener interfaces at the end. onCreate
 * must run initData and findViews before the pager, listeners and default views are set up,
 * because those steps read the views and the device found there.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.BannerView;
import com.evrerel.universalapp.util.Logger2;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class XmLampActivity extends BaseFragmentActivity implements View.OnClickListener, LampView, FragmentInteractionListener {
    public static final String EXTRA_DEVICE = "extra_device";
    public static final String EXTRA_PP_DEVICE_ID = "extra_pp_device_id";
    /**
     * Key read from the result of the about screen in onActivityResult.
     */
    public static final String EXTRA_TAG_NEW_NAME = "new.name";
    /**
     * Passed to AboutSensorActivity and matched again in onActivityResult.
     */
    public static final int REQUEST_ABOUT_SOCKET = 7585;
    private static final String TAG = "XmLampActivity";
    /**
     * Starts as OFF, so the first tap turns the lamp on. OFFLINE blocks every toggle.
     */
    public SmartHomeConstant.DeviceState currentState = SmartHomeConstant.DeviceState.OFF;
    private RelativeLayout titleBarRL;
    private ImageView tbBackIv;
    private TextView tbTitleTv;
    private ImageView tbMoreIv;
    private ViewPager mViewPager;
    private ImageView lampIv;
    private TextView lampStatusTipsTv;
    private Button powerBtn;
    private LampControl mPresenter;
    private SmartHomeDevice ppDevice;
    private AlertDialogFragment mProgressDialog;
    private ViewPagerFragmentAdapter mAdapter;
    private List<Fragment> fragments;
    private BannerView bannerView;
    /**
     * Set in initViewPager to the brightness page in the pager; updateBrightness forwards through
     * it.
     */
    private BrightnessListener brightnessListener;
    /**
     * Set in initViewPager to the color temperature page; updateColorTemp forwards through it.
     */
    private ColorTempListener colorTempListener;

    private String ppDeviceId;
    private int mDeviceTypeId;
    private ControlModel controlModel;

    private void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.lamp_control_vp);
        lampIv = (ImageView) findViewById(R.id.lamp_state_iv);
        lampStatusTipsTv = (TextView) findViewById(R.id.lamp_status_tips_tv);
        powerBtn = (Button) findViewById(R.id.lamp_power_control_btn);
        bannerView = (BannerView) findViewById(R.id.lamp_control_bv);

        // title
        titleBarRL = (RelativeLayout) findViewById(R.id.layout_device_detail_title);
        tbBackIv = (ImageView) titleBarRL.findViewById(R.id.image_title_back);
        tbTitleTv = (TextView) titleBarRL.findViewById(R.id.text_title_title);
        tbMoreIv = (ImageView) titleBarRL.findViewById(R.id.image_title_more);
    }

    private void initData() {
        if (getIntent() != null) {
            ppDeviceId = getIntent().getStringExtra(EXTRA_PP_DEVICE_ID);
            // These keys match the ones written by showActivity. A missing type id falls back to
            // 0.
            mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
            controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        }

        // The factory chooses the presenter from the type id, device id and control model. The
        // activity itself is passed as both of the first two arguments.
        mPresenter = LampPresenterFactory.createPresenter(this, this, mDeviceTypeId, ppDeviceId, controlModel);
        // May stay null when no device has this id; initViewsInDefaultStatus checks for that
        // before setting the title.
        ppDevice = SmartHomeDeviceManager.getInstance().findDeviceById(ppDeviceId);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        LampBrightnessSetFragment brightnessSetFragment = null;
        LampColorTempSetFragment colorTempSetFragment = null;
        // After recreation the fragment manager restores the earlier pages; reuse them.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof LampBrightnessSetFragment) {
                brightnessSetFragment = (LampBrightnessSetFragment) restored;
            } else if (restored instanceof LampColorTempSetFragment) {
                colorTempSetFragment = (LampColorTempSetFragment) restored;
            }
        }
        // New pages are built only when none were restored. That way the listeners below point at
        // the instances the fragment manager holds, not at fresh copies that never get a view.
        if (brightnessSetFragment == null) {
            brightnessSetFragment = LampBrightnessSetFragment.newInstance("", "");
        }
        if (colorTempSetFragment == null) {
            colorTempSetFragment = LampColorTempSetFragment.newInstance("", "");
        }
        // The order here fixes the pages: brightness is page 0 and color temperature is page 1.
        fragments.add(brightnessSetFragment);
        fragments.add(colorTempSetFragment);

        brightnessListener = brightnessSetFragment;
        colorTempListener = colorTempSetFragment;
        // Sizes the page indicator to the two pages.
        bannerView.setToatlSize(fragments.size());
        mAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setCurrentItem(0);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Moves the banner indicator to the selected page and makes the banner visible.
            @Override
            public void onPageSelected(int position) {
                Logger2.getLogger(TAG).log("onPageSelected: " + position);
                Logger2.getLogger(TAG).log("onPageSelected: " + position);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setChangePosition(position);
            }
        });
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Sets the title from the device description when a device was found. The views then follow
     * currentState, which is still OFF at this point, so the pager is hidden and the "not on" tip
     * is shown.
     */
    private void initViewsInDefaultStatus() {
        if (ppDevice != null) {
            Logger2.getLogger(TAG).log("initViewsInDefaultStatus: " + ppDevice.getDesc());
            updateTitle(ppDevice.getDesc());
        }
        updateChangeableViews();
    }


    private void setUpListener() {
        // throttleFirst lets through only the first tap in each one-second window, so rapid taps
        // send at most one power command per second.
        RxView.clicks(powerBtn)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object aVoid) throws Exception {

                        // An offline lamp ignores taps; only ON and OFF toggle.
                        if (currentState == SmartHomeConstant.DeviceState.OFFLINE) {
                            return;
                        }
                        if (currentState == SmartHomeConstant.DeviceState.OFF) {
                            currentState = SmartHomeConstant.DeviceState.ON;
                        } else {
                            currentState = SmartHomeConstant.DeviceState.OFF;
                        }
                        // Sends true only when the new state is ON.
                        mPresenter.setPower(currentState == SmartHomeConstant.DeviceState.ON);
                    }
                });

        // Only the title icons go through onClick here; the power button uses the throttled stream
        // above.
        tbBackIv.setOnClickListener(this);
        tbMoreIv.setOnClickListener(this);
    }

    /**
     * Puts in the three extras that initData reads back, then starts the screen.
     */
    public static void showActivity(Context context, int typeId, String deviceId, ControlModel controlModel) {
        Intent intent = new Intent(context, XmLampActivity.class);
        intent.putExtra("device.type.id", typeId);
        intent.putExtra(EXTRA_PP_DEVICE_ID, deviceId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are dropped before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ABOUT_SOCKET) {
            String newName = data.getStringExtra(EXTRA_TAG_NEW_NAME);
            updateTitle(newName);
            // A "delete" extra whose value is "delete" closes this screen once the title has been
            // updated.
            String result = data.getStringExtra("delete");
            if (result != null && result.equals("delete")) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {


        // Toggles the same way as the throttled stream, and also refreshes all state-driven views
        // at once.
        if (v.getId() == R.id.lamp_power_control_btn) {
            if (currentState == SmartHomeConstant.DeviceState.OFFLINE) {
                return;
            }
            if (currentState == SmartHomeConstant.DeviceState.OFF) {
                currentState = SmartHomeConstant.DeviceState.ON;
            } else {
                currentState = SmartHomeConstant.DeviceState.OFF;
            }
            mPresenter.setPower(currentState == SmartHomeConstant.DeviceState.ON);

            updateChangeableViews();
        } else if (v.getId() == R.id.image_title_back) {
            finish();
        } else if (v.getId() == R.id.image_title_more) {
            // Opens the about screen for this device; its result comes back with
            // REQUEST_ABOUT_SOCKET.
            AboutSensorActivity.startActivityForResult(this, ppDeviceId, REQUEST_ABOUT_SOCKET);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViews can look up views, and the pager needs those
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_xm_lamp);
        initData();
        findViews();
        initViewPager();
        setUpListener();
        initViewsInDefaultStatus();
    }


    @Override
    public void onFragmentInteraction(final String tag, long chanelId) {
        Logger2.getLogger(TAG).log("activity received fragment message,onFragmentInteraction: " + tag + ":" + chanelId);
        if (tag.contains("LampBright")) {
            mPresenter.setBrightness(chanelId);
        } else {
            mPresenter.setColorTemp(chanelId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's start and stop follow the activity's, so it is active only while the
        // screen is started.
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    public void showProgress() {
        // Any earlier dialog is dismissed first, so at most one progress dialog tracked here is
        // open.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = (AlertDialogFragment) CommonDialogs.createProcessingFragment(false);
        mProgressDialog.show(getSupportFragmentManager(), "progress");
    }

    @Override
    public void updateBrightness(Long brightness) {
        brightnessListener.onBrightnessInteraction(brightness);
    }

    @Override
    public void updateChangeableViews() {
        updateControlButtonStatus(currentState);
        updateStatusTips(currentState, "");
        updateViewPagerStatus(currentState);
        updateLambStatus(currentState);

    }

    @Override
    public void updateColorTemp(Long colorTemp) {
        colorTempListener.onColorTempInteraction(colorTemp);
    }

    @Override
    public void updateControlButtonStatus(SmartHomeConstant.DeviceState mDeviceState) {

        if (mDeviceState == SmartHomeConstant.DeviceState.ON) {
            powerBtn.setText(getString(R.string.hardware_sm_light_off));
            powerBtn.setSelected(true);
        } else if (mDeviceState == SmartHomeConstant.DeviceState.OFF) {
            powerBtn.setText(getString(R.string.hardware_lamp_on));
            powerBtn.setSelected(false);
        } else if (mDeviceState == SmartHomeConstant.DeviceState.OFFLINE) {
            powerBtn.setText(getString(R.string.hardware_offline));
            powerBtn.setSelected(false);
        }
        currentState = mDeviceState;

    }

    @Override
    public void updateFragment(boolean enable) {

    }

    @Override
    public void updateLambStatus(SmartHomeConstant.DeviceState mDeviceRecivedState) {
        if (mDeviceRecivedState == SmartHomeConstant.DeviceState.ON) {
            lampIv.setImageResource(R.drawable.hardware_xm_lamb_open);
        } else if (mDeviceRecivedState == SmartHomeConstant.DeviceState.OFF) {
            lampIv.setImageResource(R.drawable.hardware_xm_lamb_close);
        } else if (mDeviceRecivedState == SmartHomeConstant.DeviceState.OFFLINE) {
            lampIv.setImageResource(R.drawable.hardware_xm_lamb_offline);
        }
    }

    @Override
    public void updateStatusTips(SmartHomeConstant.DeviceState mDeviceRecivedState, String text) {


        if (mDeviceRecivedState == SmartHomeConstant.DeviceState.ON) {
            lampStatusTipsTv.setVisibility(View.INVISIBLE);
        } else if (mDeviceRecivedState == SmartHomeConstant.DeviceState.OFF) {
            lampStatusTipsTv.setVisibility(View.VISIBLE);
            lampStatusTipsTv.setText(getString(R.string.hardware_lamp_not_on));
        } else if (mDeviceRecivedState == SmartHomeConstant.DeviceState.OFFLINE) {
            lampStatusTipsTv.setVisibility(View.VISIBLE);
            lampStatusTipsTv.setText(getString(R.string.hardware_offline_check_network));
        }
    }

    // Title operator
    public void updateTitle(String title) {
        tbTitleTv.setText(title);
    }

    @Override
    public void updateViewPagerStatus(SmartHomeConstant.DeviceState mDeviceState) {
        if (mDeviceState == SmartHomeConstant.DeviceState.ON) {
            mViewPager.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.VISIBLE);

        } else if (mDeviceState == SmartHomeConstant.DeviceState.OFF || mDeviceState == SmartHomeConstant.DeviceState.OFFLINE) {
            mViewPager.setVisibility(View.INVISIBLE);
            bannerView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The brightness page implements this; the activity pushes device brightness values through
     * it.
     */
    public interface BrightnessListener {
        void onBrightnessInteraction(long brightness);
    }

    /**
     * The color temperature page implements this; the activity pushes device values through it.
     */
    public interface ColorTempListener {
        void onColorTempInteraction(long colorTemp);
    }
}
