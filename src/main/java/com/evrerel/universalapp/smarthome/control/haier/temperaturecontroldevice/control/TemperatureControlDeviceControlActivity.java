/*
 * Hosts the device control screen. onCreate reads the device type, id and optional ControlModel
 * from the launching intent and gets a ControlPresenter from ControllerFactory, passing this
 * activity as the ControlView. It then fills two containers with a main fragment and a control
 * panel fragment built from presenter data. Both fragments are registered as presenter listeners
 * before loadData is called, and the presenter's onStart and onStop follow the activity lifecycle.
 * The title bar's more button opens a detail screen whose result can close this screen or rename
 * its title.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.presenter.ControllerFactory;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.util.AppExecutors;

/**
 * 环境设备控制界面
 */
public class TemperatureControlDeviceControlActivity extends ZBaseActivity implements ControlView, View.OnClickListener {
    /**
     * Extra keys shared by the two launch helpers and onCreate; the control model key is written
     * inline in both places.
     */
    private static final String EXTRA_TAG_DEVICE_ID = "device.id";
    private static final String EXTRA_TAG_DEVICE_TYPE_ID = "device.type.id";
    /**
     * Matched in onActivityResult to recognize the detail screen's result.
     */
    private static final int REQUEST_CODE_DETAIL = 14;

    private ControlPresenter mPresenter;

    private int mDeviceTypeId;
    private String mDeviceId;
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mDetail;
    private ImageView mMainBackground;
    /**
     * Stays null when launched through startActivity, which puts no control model extra.
     */
    private ControlModel mControlModel = null;

    private AlertDialogFragment mProgressDialog;

    /**
     * Needs mPresenter to exist already, since every fragment argument comes from it.
     */
    private void initUI() {
        mBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mDetail = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        mMainBackground = (ImageView) findViewById(R.id.main_background);

        // Add main fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentMain mainFragment;
        // Temperature device has temperature display.
        if (mPresenter.isTemperatureDevice()) {
            mainFragment = FragmentMain.newFragmentTemperature(mDeviceId,
                    mPresenter.getMaxTemperature(),
                    mPresenter.getMinTemperature(),
                    mPresenter.getProductName(),
                    mPresenter.getDeviceName(),
                    mPresenter.getStatusText(),
                    mPresenter.getDeviceAttributes(),
                    mPresenter.getSubInformationList(),
                    mPresenter.getDisplayState(),
                    mPresenter.getControlModel());
        } else {
            mainFragment = FragmentMain.newFragmentPM25(mDeviceId,
                    mPresenter.getProductName(),
                    mPresenter.getDeviceName(),
                    mPresenter.getDeviceAttributes(),
                    mPresenter.getSubInformationList(),
                    mPresenter.getDisplayState(),
                    mPresenter.getControlModel());
        }
        // Registered here, before loadData runs in onCreate, so loaded data can reach the
        // fragment.
        mPresenter.setMainListener(mainFragment);
        fragmentTransaction.replace(R.id.container_fragment_main, mainFragment, "main");
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // unlike commit.
        fragmentTransaction.commitAllowingStateLoss();

        // Add control panel fragment
        FragmentTransaction fragmentTransactionPanel = getSupportFragmentManager().beginTransaction();
        // The control panel uses its own transaction and is built from the presenter's button
        // list.
        FragmentControlPanel fragmentControlPanel = FragmentControlPanel.newFragment(mDeviceId, mPresenter.getButtons());
        mPresenter.setControlPanelListener(fragmentControlPanel);
        fragmentTransactionPanel.replace(R.id.container_fragment_control_panel, fragmentControlPanel, "control.panel");
        fragmentTransactionPanel.commitAllowingStateLoss();
    }

    private void setupUIListener() {
        mBack.setOnClickListener(this);
        mDetail.setOnClickListener(this);
    }

    /**
     * Differs from startActivity only by also passing a ControlModel, which onCreate reads back
     * under "device.control.mode".
     */
    public static void showActivity(Context context, int deviceTypeId, String deviceId, ControlModel controlModel) {
        Intent intent = new Intent(context, TemperatureControlDeviceControlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TAG_DEVICE_TYPE_ID, deviceTypeId);
        bundle.putString(EXTRA_TAG_DEVICE_ID, deviceId);
        bundle.putSerializable("device.control.mode", controlModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int deviceTypeId, String deviceId) {
        Intent intent = new Intent(context, TemperatureControlDeviceControlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TAG_DEVICE_TYPE_ID, deviceTypeId);
        bundle.putString(EXTRA_TAG_DEVICE_ID, deviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Extras are read directly from the intent in onCreate instead.
     */
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_temperature_control_device;
    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results are ignored.
        if (REQUEST_CODE_DETAIL == requestCode && RESULT_OK == resultCode) {
            // A RESULT_OK from the detail screen is expected to carry data. A "delete" extra equal
            // to "delete" closes this screen; otherwise "new.name" becomes the title, and it is
            // null if that extra is absent.
            String delete = data.getStringExtra("delete");
            if (delete != null && "delete".equals(delete)) {
                finish();
            } else {
                String name = data.getStringExtra("new.name");
                updateTitle(name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen. More opens the detail screen with REQUEST_CODE_DETAIL so its
        // result returns to onActivityResult.
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (id == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_CODE_DETAIL);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing type id defaults to 0, which is passed to the factory as is.
        this.mDeviceTypeId = intent.getIntExtra(EXTRA_TAG_DEVICE_TYPE_ID, 0);
        this.mDeviceId = intent.getStringExtra(EXTRA_TAG_DEVICE_ID);
        this.mControlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        // The presenter must be created before initUI, which reads all fragment data from it.
        this.mPresenter = ControllerFactory.create(this, mDeviceTypeId, mDeviceId, mControlModel);

        initUI();
        setupUIListener();

        // Runs last, after both fragments exist and are registered as listeners.
        mPresenter.loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's start and stop follow the activity's, after the superclass call.
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void setMainBackground(int resID) {
        // mMainBackground is set in initUI, so a call arriving before the view lookup is ignored.
        if (mMainBackground != null) {
            mMainBackground.setImageResource(resID);
        }
    }

    @Override
    public void showProgress() {
        // Dismisses any earlier dialog first, so only one progress dialog is tracked.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = (AlertDialogFragment) CommonDialogs.createProcessingFragment(false);
        mProgressDialog.show(getSupportFragmentManager(), "progress");
    }

    @Override
    public void dismissProgress() {
        // The dismissal is posted as a Runnable through AppExecutors.postMain instead of running
        // inline. dismissAllowingStateLoss avoids the exception dismiss would throw after state is
        // saved.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void updateTitle(String title) {
        // Ignored until initUI has found the title view.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }
}
