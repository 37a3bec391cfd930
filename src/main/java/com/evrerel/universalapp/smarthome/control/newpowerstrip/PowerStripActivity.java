/*
 * Runs the control screen for a multi-outlet smart socket. It reads a device id, type id and
 * ControlModel from the intent, looks up the device and picks one of two presenters by the model's
 * device type string. From the model's comma-separated strings it builds three lists: the switch
 * rows, the read-only socket info cells and the assist buttons. The presenter reports device state
 * back through setPropertites, setProperty and updateSwitchStatus, which change the shared lists
 * in place and refresh the adapters, the switch list through mHandler. Taps go to the presenter as
 * command strings or open the rename, timing, countdown and about screens, whose results re-save
 * parameters in onActivityResult.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.NonControlSwitchAdapter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.OtherControlSwitchAdapter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.PublicPowerTotalActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingCountDownSetActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.RingtonePlayer;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's PowerStripView, handles clicks on the title bar buttons and the offline
 * banner, and receives taps on assist buttons through OnItemClickListener2.
 */
public class PowerStripActivity extends ZBaseActivity implements PowerStripView, View.OnClickListener, OtherControlSwitchAdapter.OnItemClickListener2 {


    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_DEVICE_TYPE_ID = "device_type_id";
    public static final String PARAM_DEVICE_CONTROL_MODEL = "device_control_model";
    /**
     * Extra read in onActivityResult from the about screen's result to retitle this screen.
     */
    public static final String EXTRA_TAG_NEW_NAME = "new.name";

    /**
     * Keys of each map in mProtectTagDatas; initParameters writes them and updateSwitchStatus
     * reads them to build the protection text.
     */
    public static final String PROTECT_TAG_NAME = "protectTagName";
    public static final String PROTECT_TAG_PARAMETER = "protectTagParameter";

    public static final String NON_SWITCH_NAME = "nonSwitchName";
    public static final String NON_SWITCH_NAME_UNIT = "nonSwitchNameUnit";
    /**
     * Same strings as the literal keys updateSwitchStatus uses when it writes reported values into
     * the mSocketInfoList maps.
     */
    public static final String PARAMETER_NAME = "parameterName";
    public static final String PARAMETER_VALUE = "parameterValue";

    private Logger2 logger = Logger2.getLogger(PowerStripActivity.class.getSimpleName());

    /**
     * Filled by getBundleExtras from the intent before initViewsAndEvents runs.
     */
    private String mDeviceId;
    private int mDeviceTypeId;
    private ControlModel mControlModel;
    /**
     * Stays null when initData finishes early, which is why initViewsAndEvents, onStart and onStop
     * check it.
     */
    private PowerStripPresenter mPresenter;
    /**
     * Found by id in SmartHomeDeviceManager; updateBackGroundView reads its connection state and
     * the timing screens get its description.
     */
    private SmartHomeDevice mDevice;

    private LinearLayout mRootLayout;
    private RelativeLayout mDeviceOfflineLayout;
    private ImageView mBackImageView;
    private ImageView mMoreImageView;
    private ImageView mDeviceStatusImageView;
    private TextView mDeviceStatusTextView;
    private RecyclerView mSwitchRecyclerView;
    /**
     * Plays the click sound and vibration on switch and control taps; released in onDestroy.
     */
    private RingtonePlayer mVoiceManager;
    /**
     * Kept in a field so the item listener created with it can dismiss it after a choice.
     */
    private Dialog functionDialog;
    /**
     * Kept so the presenter can close it through dismissRenameDilaog once a rename has been
     * handled.
     */
    private Dialog renameDialog;
    /**
     * Created lazily by showProgressDialog and set back to null on dismissal, so the next show
     * builds a fresh fragment.
     */
    private DialogFragment loadingDlg;
    private TextView mProtectTagTextView;
    private PowerStripAdapter mSwitchAdapter;
    private NonControlSwitchAdapter mSocketInfoSwitchAdapter;
    private OtherControlSwitchAdapter mAssistSwitchAdapter;
    /**
     * One Parameter per switch row, filled by initParameters, replaced or updated by
     * updateSwitchStatus, and handed to the presenter's saveParameters and to the switch adapter.
     */
    private List<Parameter> parametersList = new ArrayList<>();
    /**
     * 保存没有倒计时的时间
     */
    private List<Long> countDownTimeLists = new ArrayList<>();
    /**
     * Sorted by index in setPropertites and patched one entry at a time in setProperty; the switch
     * adapter is given this same list object.
     */
    private List<Property> propertyList = new ArrayList<>();
    private TextView mTitleTextView;
    private RecyclerView mSocketInfoRecycleView;
    private RecyclerView mAssistSwitchRecycleView;
    private LinearLayout mAssistSwitchLayout;
    /**
     * Defers the switch list refresh to a posted message and refreshes only when the list is idle
     * and not in a layout pass; if it is busy, this message does nothing and a later update
     * message refreshes it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSwitchAdapter != null
                    && mSwitchRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !mSwitchRecyclerView.isComputingLayout()) {
                mSwitchAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The info and assist lists are swapped for the presenter's lists in initParameters;
     * updateSwitchStatus then edits their maps in place so the adapters that hold the same lists
     * show the new values.
     */
    private ArrayList<ArrayMap<String, String>> mProtectTagDatas = new ArrayList<>();
    private ArrayList<ArrayMap<String, String>> mSocketInfoList = new ArrayList<>();
    private ArrayList<ArrayMap<String, Object>> mAssistSwitchList = new ArrayList<>();
    /**
     * Request code for the about screen, matched in onActivityResult.
     */
    private static final int REQUEST_ABOUT_SOCKET = 0xA0;
    /**
     * Copied from the child-lock assist entry on each status update and passed to the switch
     * adapter only when assist buttons exist.
     */
    private boolean isChildrenLockOpen = false;

    /**
     * Writes the same dotted keys that getBundleExtras reads; the ControlModel travels as a
     * Serializable extra.
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(context, PowerStripActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    /**
     * Ends the screen without a presenter when the model, its device type or the device itself is
     * missing; initViewsAndEvents then skips the rest of setup.
     */
    private void initData() {
        if (mControlModel == null || mControlModel.getDeviceType() == null) {
            finish();
            return;
        }

        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);

        if (mDevice == null) {
            finish();
            return;
        }

        // The type "TYPE_NEW_POWER_SOCKET" gets PowerStripPresenter2 and every other type gets
        // PowerStripPresenter3; both are given this activity as context and as view.
        if (!mControlModel.getDeviceType().equals("TYPE_NEW_POWER_SOCKET")) {
            mPresenter = new PowerStripPresenter3(this, this, mDeviceId, mDeviceTypeId, mControlModel);
        } else {
            mPresenter = new PowerStripPresenter2(this, this, mDeviceId, mDeviceTypeId, mControlModel);
        }

        mVoiceManager = new RingtonePlayer(this, R.raw.sound);
        mSwitchAdapter = new PowerStripAdapter(this, mDeviceId, mDeviceTypeId);
        mSwitchAdapter.setControlModel(mControlModel);
        mSwitchAdapter.setListener(new PowerStripAdapter.OnSwitchListener() {
            @Override
            public void onSwitchClick(View view, int position, Object object) {
                if (mVoiceManager != null) {
                    mVoiceManager.playSoundAndVibrate(false, 0);
                }
                Param param = (Param) object;
                logger.debug("-------------param :" + param.toCommandString());
                mPresenter.renameSwitch(mDeviceId, param.toCommandString());
            }

            @Override
            public void onCountDownClick(String deviceId, Parameter parameter, String countDownTime, String countDownParameter, String switchName, int index) {
                showFunctionDialog(deviceId, parameter, countDownTime, countDownParameter, switchName, index);
            }
        });

        // The switch list never scrolls on its own, so all rows are laid out at full height inside
        // the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mSwitchRecyclerView.setLayoutManager(linearLayoutManager);
        mSwitchRecyclerView.setAdapter(mSwitchAdapter);

        // initParameters has not run yet at this point, so the list passed to saveParameters is
        // still empty here.
        mPresenter.refreshDevice(mDeviceId);
        mPresenter.saveParameters(mDeviceId, parametersList);

        //当设备名称为null的时候 展示默认名称
        updateTitle(TextUtils.isEmpty(mDevice.getDesc()) ? SmartHomeDeviceUtil.getDeviceNameById(mDeviceTypeId) : mDevice.getDesc());

    }

    /**
     * Parses the model's comma-separated strings into protection tags, info cells, assist buttons
     * and switch rows. It runs from initViewsAndEvents and again from updateSwitchStatus when
     * parametersList is empty, and each call appends to the lists and builds new adapters.
     */
    private void initParameters() {


        MultipleSwitchControlParameter multipleSwitchControlParameter = mControlModel.getControlParameter();
            /**
             * 需要保护的项
             */
            String protectTagName = multipleSwitchControlParameter.getProtectTagName();

            if ( protectTagName != null && multipleSwitchControlParameter.getProtectTagParameterName() != null) {
                // Names and parameter names pair by position, so the parameter string needs at
                // least as many entries as the name string; for example "A,B" with "p1,p2" gives
                // the maps A to p1 and B to p2.
                String[] protectTagNames = multipleSwitchControlParameter.getProtectTagName().trim().split(",");
                String[] protectTagParameters = multipleSwitchControlParameter.getProtectTagParameterName().trim().split(",");
                for (int i = 0; i < protectTagNames.length; i++) {
                    ArrayMap<String, String> protectTagDatas = new ArrayMap<>();

                    protectTagDatas.put(PROTECT_TAG_NAME, protectTagNames[i]);
                    protectTagDatas.put(PROTECT_TAG_PARAMETER, protectTagParameters[i]);

                    mProtectTagDatas.add(protectTagDatas);
                }

            }

            /**
             *  插座信息列表
             */

            mSocketInfoList = mPresenter.getSwitchNames();
            // The grid uses one column per entry, so every info cell sits in a single row; three
            // entries give three columns.
            if (mSocketInfoList != null ) {
                mSocketInfoRecycleView.setVisibility(View.VISIBLE);
                mSocketInfoSwitchAdapter = new NonControlSwitchAdapter(mSocketInfoList,mDeviceId,mControlModel);
                mSocketInfoRecycleView.setAdapter(mSocketInfoSwitchAdapter);
                mSocketInfoRecycleView.setLayoutManager(new GridLayoutManager(this, mSocketInfoList.size()));
            }

            /**
             * 布局中的其他按钮
             */
            mAssistSwitchList = mPresenter.getCountDownParams();
            // Assist buttons appear only when the presenter returns at least one, laid out four to
            // a row.
            if (mAssistSwitchList != null && mAssistSwitchList.size() > 0 ) {
                mAssistSwitchLayout.setVisibility(View.VISIBLE);
                mAssistSwitchAdapter = new OtherControlSwitchAdapter(mAssistSwitchList,mDeviceId);
                mAssistSwitchAdapter.setOnItemClickListener(this);
                mAssistSwitchRecycleView.setAdapter(mAssistSwitchAdapter);
                mAssistSwitchRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
            }

            // Indexes and parameter names also pair by position, and every index must parse as an
            // int. A negative index gives a row with a null index, which later selects the
            // no-index timing and countdown screens. Each row starts with value "0" and the
            // current time; for example "1,-1" gives rows with index "1" and with no index.
            String[] indexs = multipleSwitchControlParameter.getIndexs().trim().split(",");
            String[] parameterNames = multipleSwitchControlParameter.getParameterName().trim().split(",");
            for (int i = 0; i < indexs.length; i++) {
                Parameter p = new Parameter(parameterNames[i], Integer.parseInt(indexs[i]) < 0 ? null : indexs[i], "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                this.parametersList.add(p);
            }

    }

    /**
     * Binds the views. It must run before initData, which sets the layout manager and adapter on
     * mSwitchRecyclerView.
     */
    private void initViews() {


        mTitleTextView = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mBackImageView = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mMoreImageView = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        mDeviceOfflineLayout = (RelativeLayout) findViewById(R.id.layout_device_offline);
        mAssistSwitchLayout = (LinearLayout) findViewById(R.id.ll_assist_switch);

        mSwitchRecyclerView = (RecyclerView) findViewById(R.id.rv_switch);
        // The switch list keeps normal animations; only the info and assist lists have theirs
        // turned off below.
        mSwitchRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSocketInfoRecycleView = (RecyclerView) findViewById(R.id.rv_power_strip_info);
        mAssistSwitchRecycleView = (RecyclerView) findViewById(R.id.rv_switch_assist);

        mProtectTagTextView = (TextView) findViewById(R.id.tv_protect_tag);
        mRootLayout = (LinearLayout) findViewById(R.id.root_layout);
        mDeviceStatusImageView = (ImageView) findViewById(R.id.iv_switch_device_status);
        mDeviceStatusTextView = (TextView) findViewById(R.id.tv_switch_device_status);

        closeDefaultAnimator(mSocketInfoRecycleView);
        closeDefaultAnimator(mAssistSwitchRecycleView);
        mBackImageView.setOnClickListener(this);
        mMoreImageView.setOnClickListener(this);
        mDeviceOfflineLayout.setOnClickListener(this);
    }

    /**
     * Builds the menu for the switch at position index. For each feature, an empty support string
     * offers the option for every switch; otherwise the option appears only if the entry at index
     * is "1". For example, isSupportRename "1,0" offers rename for index 0 but not for index 1,
     * and an index past the end offers nothing. Without a model parameter the menu is empty.
     */
    private void showFunctionDialog(final String deviceId, final Parameter parameter, String countDownTime, String unit, String switchName, int index) {
        final ArrayList<String> options = new ArrayList<>();
        if(mControlModel !=null && mControlModel.getControlParameter() !=null) {
            MultipleSwitchControlParameter multipleSwitchControlParameter = mControlModel.getControlParameter();

            if (!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportRename())) {
                String isSupportRename[] = multipleSwitchControlParameter.getIsSupportRename().trim().split(",");
                if (index < isSupportRename.length && isSupportRename[index].equals("1")) {
                    options.add(getString(R.string.hardware_hikistor_all_rename));
                }
            } else {
                options.add(getString(R.string.hardware_hikistor_all_rename));
            }


            if (!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportTiming())) {
                String isSupportTiming[] = multipleSwitchControlParameter.getIsSupportTiming().trim().split(",");
                if (index < isSupportTiming.length && isSupportTiming[index].equals("1")) {
                    options.add(getString(R.string.hardware_rule_set_the_timer));
                }
            } else {
                options.add(getString(R.string.hardware_rule_set_the_timer));
            }

            if (!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportCountDown())) {
                String isSupportCountDown[] = multipleSwitchControlParameter.getIsSupportCountDown().trim().split(",");
                if (index < isSupportCountDown.length && isSupportCountDown[index].equals("1")) {
                    options.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
                }
            } else {
                options.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
            }
        }

        // The dialog has an empty title, and each tapped row is identified by comparing its text
        // with the option strings.
        functionDialog = CommonDialogs.createAlterIconListDialog(this, "", options, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (options.get(position).equals(getString(R.string.hardware_hikistor_all_rename))) {
                    // The rename dialog gets the row's current name and its parameter index so the
                    // presenter can address that switch.
                    showRenameDialog(deviceId, switchName, parameter.getIndex());

                } else if (options.get(position).equals(getString(R.string.hardware_rule_set_the_timer))) {
                    // A switch without an index opens the no-index variant. Its answer is read in
                    // onActivityResult.
                    if (parameter.getIndex() == null) {
                        SocketTimingRuleListActivity.showActivityForResultNoIndexWithControlKey(PowerStripActivity.this, deviceId, mDeviceTypeId, mDevice.getDesc(), SocketTimingRuleListActivity.REQUEST_FOR_TIMING, parameter.getName());
                    } else {
                        SocketTimingRuleListActivity.showActivityForResultWithControlKey(PowerStripActivity.this, deviceId, mDeviceTypeId, parameter.getIndex(), mDevice.getDesc(), SocketTimingRuleListActivity.REQUEST_FOR_TIMING, parameter.getName());
                    }
                } else if (options.get(position).equals(getString(R.string.hardware_socket_timing_add_timing_count_down))) {
                    // countDownTime must be an integer string; if parseInt throws, the catch
                    // ignores it, no screen opens and the dialog is still dismissed.
                    try {
                        if (parameter.getIndex() == null) {
                            // Request code 108 is the one onActivityResult checks to re-save
                            // parameters after a countdown screen.
                            SocketTimingCountDownSetActivity.startActivityForResult(PowerStripActivity.this, deviceId, mDeviceTypeId, Integer.parseInt(countDownTime), unit, 108, parameter.getName());
                        } else {
                            SocketTimingCountDownSetActivity.startActivityForResult2(PowerStripActivity.this, deviceId, mDeviceTypeId, parameter.getIndex(), Integer.parseInt(countDownTime), unit, 108, parameter.getName());
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // A row matching no option returns and leaves the dialog open.
                    return;
                }

                functionDialog.dismiss();
            }
        });
        functionDialog.show();
    }

    /**
     * Shows an edit dialog prefilled with the switch name. The confirm listener reads the typed
     * name from the clicked view's tag and sends it to the presenter, and the dialog stays open
     * until the presenter calls dismissRenameDilaog.
     */
    private void showRenameDialog(final String deviceId, String switchName, final String index) {
        renameDialog = PopupDialogs.createBarCodeEditDialog(this, getString(R.string.hardware_hikistor_all_rename), "", switchName, 16, getString(R.string.hardware_add_device_success_sure), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = (String) v.getTag();
                mPresenter.setSwitchName(deviceId, name, index);
            }
        });

        // The dialog is pinned to the bottom at full width with no decor padding and cannot be
        // cancelled, and it is shown only when it has a window.
        Window window = renameDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            renameDialog.setCancelable(false);
            renameDialog.show();
        }

    }

    /**
     * Sets every item animation duration to zero and turns off change animations, so frequent
     * notifyDataSetChanged calls redraw cells without a crossfade. The list must already have an
     * item animator that is a SimpleItemAnimator, which the RecyclerView default is.
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    @Override
    public void dismissProgressDialog() {
        // Does nothing when no loading dialog exists; dismissAllowingStateLoss lets it close even
        // after the state has been saved.
        if (this.loadingDlg == null || getFragmentManager() == null) {
            return;
        }
        this.loadingDlg.dismissAllowingStateLoss();
        this.loadingDlg = null;
    }

    @Override
    public void dismissRenameDilaog() {
        // Closes the rename dialog only when it is on screen, so extra calls do nothing.
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Reads the keys written by startActivity; a missing model leaves mControlModel null,
        // which initData treats as a reason to finish.
        this.mDeviceId = extras.getString("device.id");
        this.mDeviceTypeId = extras.getInt("device.type.id");
        this.mControlModel = (ControlModel) extras.getSerializable("device.control.mode");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_power_strip_new;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Order matters: views first, then data and presenter, and only with a presenter the parameter
     * lists and the online or offline background.
     */
    @Override
    public void initViewsAndEvents() {
        initViews();
        initData();
        if (mPresenter == null) {
            return;
        }
        initParameters();
        updateBackGroundView();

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
        super.onActivityResult(requestCode, resultCode, data);

        // A countdown result (108) re-saves parameters whatever the result code, while a timing
        // result does so only on RESULT_OK.
        if(requestCode == 108 ){
            mPresenter.saveParameters(mDeviceId, parametersList);
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == SocketTimingRuleListActivity.REQUEST_FOR_TIMING) {
            mPresenter.saveParameters(mDeviceId, parametersList);
        }

        // The about screen may return a new name, and a "delete" extra equal to "delete" means the
        // device is gone, so this screen closes too.
        if (requestCode == REQUEST_ABOUT_SOCKET) {
            updateTitle(data.getStringExtra(EXTRA_TAG_NEW_NAME));
            String delete = data.getStringExtra("delete");
            if (delete != null && delete.equals("delete")) {
                finish();
            }
        }

    }

    /**
     * Back closes the screen, the more button opens the device's about screen for a result, and
     * the offline banner opens the guide for bringing the device online.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (v.getId() == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_ABOUT_SOCKET);
        } else if (v.getId() ==R.id.layout_device_offline){
            PublicHealthDeviceMakeOnLineActivity.startActivity(this,mControlModel);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVoiceManager != null) {
            mVoiceManager.close();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        ArrayMap<String, Object> val = mAssistSwitchList.get(position);
        String type = (String) val.get("switchType");
        switch (type) {
            case "SWITCH_TYPE_CONTROL":
            case "SWITCH_TYPE_CONTROL_CHILDREN":
                if (mVoiceManager != null) {
                    mVoiceManager.playSoundAndVibrate(false, 0);
                }
                // The cast unboxes the Boolean stored under groupButtonChecked, which
                // updateSwitchStatus keeps current from reported values.
                boolean isOpen = (boolean)val.get("groupButtonChecked");
                Param param = new Param((String) val.get("groupButtonControlKey"), isOpen ? "0" : "1");
                logger.debug("--new socket model----onItemClick---SWITCH_TYPE_CONTROL----param :" + param.toCommandString());
                mPresenter.renameSwitch(mDeviceId, param.toCommandString());
                break;
            case "SWITCH_TYPE_CONTROL_POWER_TOTAL":
                logger.debug("--new socket model----onItemClick---SWITCH_TYPE_CONTROL_POWER_TOTAL----param :");
                String controlKey = (String) val.get("groupButtonControlKey");
                if(controlKey !=null && !TextUtils.isEmpty(controlKey) && ((String) val.get("groupButtonControlKey")).trim().split(",").length ==2) {
                    PublicPowerTotalActivity.startActivity(this, mDeviceId + "", ((String) val.get("groupButtonControlKey")).trim().split(",")[0],((String) val.get("groupButtonControlKey")).trim().split(",")[1]);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mPresenter != null) {
            // Presenter start and stop follow the activity's visibility.
            mPresenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mPresenter != null) {
            mPresenter.onStop();
        }

        if (mSwitchAdapter != null) {
            // Stops every running row countdown while the screen is hidden; updateSwitchStatus
            // cancels them again before it hands new data over.
            mSwitchAdapter.cancelAllTimers();
        }
    }

    @Override
    public void setPropertites(List<Property> properties) {
        if (properties == null) {
            return;
        }
        Collections.sort(properties, new Comparator<Property>() {
            @Override
            public int compare(Property lhs, Property rhs) {
                try {
                    return Integer.parseInt(lhs.getIndex()) - Integer.parseInt(rhs.getIndex());
                } catch (Exception e) {
                }
                return 0;
            }
        });
        this.propertyList = properties;
        mSwitchAdapter.setmProperties(this.propertyList);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void setProperty(Property property) {
        // With an index, the property replaces the entry with the same index or is appended. The
        // loop leaves i equal to the size when nothing matched. A stored property with a null
        // index never matches.
        if (!TextUtils.isEmpty(property.getIndex())) {
            try {
                // 有index时，替换相同index的属性，没有则添加
                String index = property.getIndex();
                int i = -1;
                if (propertyList == null) {
                    propertyList = new ArrayList<Property>();
                }
                if (propertyList.size() != 0) {
                    for (i = 0; i < propertyList.size(); i++) {
                        if (index.equals(propertyList.get(i).getIndex())) {
                            break;
                        }
                    }
                    if (i == propertyList.size()) {
                        i = -1;
                    }
                } else {
                    i = -1;
                }
                if (i != -1) {
                    propertyList.set(i, property);
                } else {
                    propertyList.add(property);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 没有index时，只在仅有一个无index的开关参数时更新第一个属性
            if (parametersList != null && parametersList.size() == 1
                    && (TextUtils.isEmpty(parametersList.get(0).getIndex()) || "null".equals(parametersList.get(0).getIndex()))) {

                // The first slot is filled if empty and overwritten otherwise, since the single
                // unindexed switch owns the only property.
                if (propertyList.size() == 0) {
                    propertyList.add(property);
                } else {
                    propertyList.set(0, property);
                }
            }
        }

        // Either branch ends by pushing the list to the adapter and posting the deferred refresh.
        mSwitchAdapter.setmProperties(this.propertyList);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDlg == null) {
            this.loadingDlg = createProcessDialog(true, "");
        }
        if (loadingDlg != null && loadingDlg.getDialog() != null && loadingDlg.getDialog().isShowing()) {
            return;
        }
        try {
            Fragment prev = getFragmentManager().findFragmentByTag("loading");
            if (prev != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(prev);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
            if (!loadingDlg.isAdded()) {
                loadingDlg.show(getFragmentManager(), "loading");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds the shared dialog fragment with type 4 and the tip text in its arguments; the flag
     * goes to setCancelable, which covers both back-key and outside-touch dismissal.
     */
    public static DialogFragment createProcessDialog(boolean canceledOnTouchOutside, String info) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("tip_text", info);
        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        commonDialogFragment.setArguments(bundle);
        commonDialogFragment.setCancelable(canceledOnTouchOutside);
        return commonDialogFragment;
    }

    @Override
    public void showToast(String toast) {
        ResourceUtil.showToast(toast);
    }

    @Override
    public void updateBackGroundView() {
        if (mDevice.isConnected()) {
            mRootLayout.setBackgroundResource(R.color.hardware_control_bg_device_open_green);
            mDeviceOfflineLayout.setVisibility(View.GONE);
            mDeviceStatusTextView.setText(getString(R.string.hardware_device_online));
            if(mControlModel !=null && mControlModel.getControlParameter() !=null && mControlModel.getControlParameter().getImageHttpUrl() != null) {
                // ConfigUtil turns the model's image path into a full URL; Glide caches it on disk
                // and falls back to the socket icon if loading fails.
                String url = ConfigUtil.getImageUrl(this, SmartHomeConstant.SM_CONTROL, mControlModel.getControlParameter().getImageHttpUrl());
                Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.hardware_icon_socket).into(mDeviceStatusImageView);
            }
            else {
                mDeviceStatusImageView.setImageResource(R.drawable.hardware_icon_socket);
            }
        } else {
            mRootLayout.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            mDeviceOfflineLayout.setVisibility(View.VISIBLE);
            mDeviceStatusTextView.setText(getString(R.string.hardware_device_offline));
            mDeviceStatusImageView.setImageResource(R.drawable.hardware_multiple_switch_offline_guide_bg);
        }
    }

    public void updateStatusTextView(String status) {

    }

    @Override
    public void updateSwitchStatus(List<Parameter> parameters) {
        if (parameters == null ) {
            return;
        }

        StringBuffer protectInfo = new StringBuffer();
        for (Parameter parameter : parameters) {
            if (mProtectTagDatas != null) {
                for (ArrayMap<String, String> protectData : mProtectTagDatas) {
                    if (parameter.getName().equals(protectData.get(PROTECT_TAG_PARAMETER))) {
                        if (parameter.getValue().trim().equals("1")) {
                            if (protectInfo.length() != 0) {
                                protectInfo.append("、");
                            }
                            protectInfo.append(protectData.get(PROTECT_TAG_NAME));
                        }
                    }
                }
            }

            //插座信息刷新
            if(mSocketInfoList !=null && mSocketInfoSwitchAdapter !=null ) {
                for(ArrayMap<String,String> protectData: mSocketInfoList){
                    if (parameter.getName().equals(protectData.get("parameterName"))) {
                        protectData.put("parameterValue",parameter.getValue());
                    }
                }
            }

            //其他开关刷新
            if(mAssistSwitchList !=null && mAssistSwitchAdapter !=null ) {
                for(ArrayMap<String,Object> protectData: mAssistSwitchList){
                    if (parameter.getName().equals(protectData.get("groupButtonControlKey"))) {
                        // A button is checked only when its reported value is exactly "1"; any
                        // other value unchecks it.
                        protectData.put("groupButtonChecked", parameter.getValue().equals("1") ? true : false);
                    }
                    // The child-lock flag is re-read from its entry for each reported parameter,
                    // so it ends up holding that entry's state after the last update.
                    if (protectData.get("switchType").equals("SWITCH_TYPE_CONTROL_CHILDREN")) {
                        isChildrenLockOpen = (boolean)protectData.get("groupButtonChecked");
                    }
                }
            }
        }
        if(mAssistSwitchAdapter != null ) {
            mAssistSwitchAdapter.notifyDataSetChanged();
        }

        if(mSocketInfoSwitchAdapter != null) {
            mSocketInfoSwitchAdapter .notifyDataSetChanged();
        }

        // With no active tag, the view is hidden.
        if (protectInfo.length() != 0) {
            mProtectTagTextView.setText(protectInfo.append(getString(R.string.hardware_honyar_power_protect)).toString());
            mProtectTagTextView.setVisibility(View.VISIBLE);
        } else {
            mProtectTagTextView.setVisibility(View.GONE);
        }

        if (mSwitchAdapter != null) {
            // The contains call is a substring test on the status key, so a name counts if it
            // appears anywhere in that string.
            String controlStatusKey = SmartHomeDeviceUtil.getControlStatusKey(mControlModel, mDeviceTypeId);
            List<Parameter> refreshParameterList = new ArrayList<>();
            if (parameters.size() > 0) {
                // If the rows were never built, they are built now from the model before the new
                // values are matched to them.
                if (parametersList.size() == 0) {
                    initParameters();
                }

                for (Parameter parameter : parameters) {
                    if (controlStatusKey.contains(parameter.getName()) && parameter.getValue() != null) {
                        refreshParameterList.add(parameter);
                    }
                }
            }
            // 数量相同时直接用refreshParameterList替换parametersList
            if (refreshParameterList.size() == parametersList.size()) {
                parametersList.clear();
                parametersList.addAll(refreshParameterList);
            } else {    // 否则按名称和index更新对应参数的值
                // Rows are matched to reports by both name and index, and a row with no report
                // keeps its previous value.
                for (int i = 0; i < parametersList.size(); i++) {
                    Parameter row = parametersList.get(i);
                    for (int j = 0; j < refreshParameterList.size(); j++) {
                        Parameter reported = refreshParameterList.get(j);
                        if (row.equalWithNameAndIndex(reported)) {
                            row.setValue(reported.getValue());
                            parametersList.set(i, row);
                        }
                    }
                }
            }
            // Old countdown timers are cancelled and the countdown list is reset to one zero per
            // row before the adapter gets the new data.
            mSwitchAdapter.cancelAllTimers();
            countDownTimeLists.clear();
            for (int i = 0; i < parametersList.size(); i++) {
                countDownTimeLists.add(i, 0L);
            }
            // The child-lock state is passed only when assist buttons exist, since only then is
            // isChildrenLockOpen updated.
            if (mAssistSwitchAdapter != null) {
                mSwitchAdapter.setDatas(parametersList, countDownTimeLists,isChildrenLockOpen);
            } else {
                mSwitchAdapter.setDatas(parametersList, countDownTimeLists);
            }
            mHandler.sendEmptyMessage(0);
        }
    }

    public void updateTitle(String desc) {
        // desc must not be null. Names longer than 10 characters are cut to their first 10 plus
        // "...", so a 12-character name shows 10 characters and the dots.
        if (desc.length() > 10) {
            desc = desc.substring(0, 10) + "...";
        }
        mTitleTextView.setText(desc);
    }

}
