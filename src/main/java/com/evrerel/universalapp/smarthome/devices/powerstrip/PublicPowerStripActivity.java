/*
 * Runs the screen for one multi-outlet power strip. It takes the device id, the type and a
 * serialized ControlModel from the launching Intent, and finds the device in
 * SmartHomeDeviceManager. From the model's index settings it builds a list of Parameter entries,
 * one per outlet. That list feeds PublicPowerStripAdapter in the main list. Optional protect tags,
 * read-only values and extra buttons become ArrayMap rows for two more RecyclerViews. The
 * presenter pushes fresh data back through the PowerStripView callbacks, and clicks go out as
 * command strings through the presenter. onCreate must call findViews before initData, because the
 * setup code uses the views found there.
 */
package com.evrerel.universalapp.smarthome.devices.powerstrip;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.RingtonePlayer;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.view.DividerItemDecoration;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the View for PowerStripPresenter2. It is also the click listener for the title bar
 * icons, the offline layout and the extra-button adapter, so its onClick and onItemClick handle
 * all of them.
 */
public class PublicPowerStripActivity extends ZBaseActivity implements View.OnClickListener,
        PowerStripView, OtherControlSwitchAdapter.OnItemClickListener2 {
    private RelativeLayout wholeRl;
    private ImageView onLineImage;
    private TextView onLineText;
    private RecyclerView recyclerView;

    private RelativeLayout titleBarRL;
    private ImageView tbBackIv;
    private TextView tbTitleTv;
    private ImageView tbMoreIv;

    private PublicPowerStripAdapter mAdapter;
    /**
     * Read from the Intent in initData and passed to every presenter call and every screen started
     * from here.
     */
    public String mDeviceId;
    private PowerStripPresenter mPresenter;
    private RingtonePlayer mVoiceManager;

    private Dialog functionDialog;
    private Dialog renameDialog;
    private DialogFragment loadingDlg;

    private final static String TAG = "PublicPowerStripActivity";


    /**
     * Stays null when the screen is started through the showActivity overload without a model.
     * generateParameters and getParameter then return early and no outlet entries are built.
     */
    private ControlModel controlModel = null;
    /**
     * Holds one entry per controllable outlet, built by generateParameters. The same list object
     * goes to the adapter through setDatas and to the presenter through refreshTimingTask. Its
     * contents are changed in place, so those holders see every update.
     */
    private List<Parameter> parametersList = new ArrayList<>();
    /**
     * Runs parallel to parametersList, with one countdown value per outlet at the same position.
     * It is refilled with zeros on each status update.
     */
    private List<Long> countDownTimeLists = new ArrayList<>();
    /**
     * Holds properties per outlet index. setProperty merges single properties into it, and
     * setPropertites replaces it with the sorted list it receives.
     */
    private List<Property> propertyList = new ArrayList<>();
    private RelativeLayout mMultipleSwitchOfflineLayout;
    private RecyclerView mControlSwitchRecycleView;
    private RecyclerView mNonControlSwitchRecycleView;
    /**
     * The three row lists below stay null until generateParameters takes its index-list branch.
     * updateSwitchStatus checks them for null before use.
     */
    private ArrayList<ArrayMap<String, String>> mProtectTagDatas;
    private ArrayList<ArrayMap<String, String>> mNonControlSwitchDatas;
    private ArrayList<ArrayMap<String, Object>> mControlSwitchDatas;
    private NonControlSwitchAdapter mNonControlSwitchAdapter;
    private OtherControlSwitchAdapter mOtherControlSwitchAdapter;
    private SmartHomeDevice mDevice;
    private int mDeviceType;
    private RelativeLayout mDeviceOfflineLayout;

    /**
     * These keys name the fields of the ArrayMap rows built in generateParameters. The same keys
     * are read back in updateSwitchStatus.
     */
    public static final String NON_SWITCH_NAME = "nonSwitchName";
    public static final String NON_SWITCH_NAME_UNIT = "nonSwitchNameUnit";
    public static final String PARAMETER_NAME = "parameterName";
    public static final String PARAMETER_VALUE = "parameterValue";
    public static final String PROTECT_TAG_NAME = "protectTagName";
    public static final String PROTECT_TAG_PARAMETER = "protectTagParameter";

    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_DEVICE_TYPE_ID = "device_type_id";
    public static final String PARAM_DEVICE_CONTROL_MODEL = "device_control_model";
    public static final String EXTRA_TAG_NEW_NAME = "new.name";
    /**
     * Request code for AboutSensorActivity. In onActivityResult, an OK result from it may carry a
     * new title under EXTRA_TAG_NEW_NAME and a "delete" flag that closes this screen.
     */
    public static final int REQUEST_ABOUT_MULTIPLE_SWITCH = 7589;
    private TextView mProtectTagTextView;

    /**
     * This Handler is created without a Looper while the activity is being built, so messages run
     * on that thread. updateSwitchStatus, setProperty and setPropertites post message 0 here to
     * redraw the main list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // RecyclerView rejects dataset changes while it computes layout, so the refresh is
            // skipped in that state or while scrolling. No retry is scheduled, and the next posted
            // message brings the list up to date.
            if (mAdapter != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Passes its settings through the arguments bundle, so the fragment can rebuild them if it is
     * re-created. The cancelable flag decides whether back or an outside touch closes the dialog.
     */
    public static DialogFragment createProcessDialog(boolean cancelable, String text) {
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("tip_text", text);

        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(cancelable);
        return dialogFragment;
    }

    /**
     * Finds the title bar, outlet list and secondary sections and sets their listeners. initData,
     * generateParameters and updateBackGroundView all use these views, so this must run first.
     */
    private void findViews() {
        titleBarRL = (RelativeLayout) findViewById(com.evrerel.universalapp.R.id.layout_device_detail_title);
        tbBackIv = (ImageView) titleBarRL.findViewById(com.evrerel.universalapp.R.id.image_title_back);
        tbTitleTv = (TextView) titleBarRL.findViewById(com.evrerel.universalapp.R.id.text_title_title);
        tbMoreIv = (ImageView) titleBarRL.findViewById(com.evrerel.universalapp.R.id.image_title_more);


        wholeRl = (RelativeLayout) findViewById(com.evrerel.universalapp.R.id.multiple_switch_contain_rl);
        onLineImage = (ImageView) findViewById(com.evrerel.universalapp.R.id.multiple_switch_offline_iv);
        onLineText = (TextView) findViewById(com.evrerel.universalapp.R.id.multiple_switch_offline_tx);
        recyclerView = (RecyclerView) findViewById(com.evrerel.universalapp.R.id.multiple_switch_rv);

        // Vertical scrolling is turned off, so the outlet list does not scroll by itself and its
        // scroll state normally stays idle, as the handler check expects.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));


        // The title bar is transparent, so the background that updateBackGroundView sets on the
        // whole layout shows through it.
        titleBarRL.setBackgroundColor(getResources().getColor(com.evrerel.universalapp.R.color.transparent));

        mMultipleSwitchOfflineLayout = findViewById(com.evrerel.universalapp.R.id.multiple_switch_offline_ll);
        mProtectTagTextView = findViewById(com.evrerel.universalapp.R.id.multiple_switch_protect_tag_tv);
        mDeviceOfflineLayout = findViewById(com.evrerel.universalapp.R.id.layout_device_offline);
        mNonControlSwitchRecycleView = findViewById(com.evrerel.universalapp.R.id.multiple_switch_non_control_switch_rv);
        mControlSwitchRecycleView = findViewById(com.evrerel.universalapp.R.id.multiple_switch_other_control_function_rv);
        // Both secondary lists are redrawn with notifyDataSetChanged on every status update.
        // Turning off their item animations stops rows from fading or flashing each time.
        closeDefaultAnimator(mNonControlSwitchRecycleView);
        closeDefaultAnimator(mControlSwitchRecycleView);
        tbBackIv.setOnClickListener(this);
        tbMoreIv.setOnClickListener(this);
        mDeviceOfflineLayout.setOnClickListener(this);
    }


    /**
     * Works in two modes. With no index list it makes one entry for each number from the min to
     * the max index. With an index list it also builds the protect-tag, read-only value and
     * extra-button rows. Each new entry starts with value "0". New entries are appended without
     * clearing the list, and updateSwitchStatus calls this again only when the list is empty.
     */
    private void generateParameters() {
        if (controlModel == null) {
            return;
        }
        MultipleSwitchControlParameter multipleSwitchControlParameter = controlModel.getControlParameter();

        // With no index list, the outlets form a numeric range. If isHaveParameterIndex is false,
        // no entries are made at all.
        if (multipleSwitchControlParameter.getIndexs() == null) {
            if (multipleSwitchControlParameter.isHaveParameterIndex()) {
                try {
                    // Both bounds are parsed before the loop. A bound that is not a number ends
                    // the method through the catch, and nothing is added.
                    int start = Integer.parseInt(multipleSwitchControlParameter
                            .getMinControlParameterIndex());
                    int end = Integer.parseInt(multipleSwitchControlParameter
                            .getMaxControlParameterIndex());
                    // The range includes both ends. For example, min "1" and max "4" give entries
                    // with indexes "1" to "4", all under the same parameter name.
                    for (int i = start; i <= end; i++) {

                        Parameter parameter = new Parameter(multipleSwitchControlParameter
                                .getParameterName(), String.valueOf(i), "0", System
                                .currentTimeMillis()
                                + "", System.currentTimeMillis());
                        parametersList.add(parameter);
                    }
                } catch (Exception e) {

                }
            }

        } else {
            // The offline guide layout is hidden as soon as any one of the three optional sections
            // is configured.
            mProtectTagDatas = new ArrayList<>();
            if (multipleSwitchControlParameter.getProtectTagName() != null
                    && multipleSwitchControlParameter.getProtectTagParameterName() != null) {
                mMultipleSwitchOfflineLayout.setVisibility(View.GONE);
                // Names and parameter names are comma-separated and paired by position. For
                // example, names "A,B" with parameters "p1,p2" give rows A/p1 and B/p2.
                String[] protectTagNames = multipleSwitchControlParameter.getProtectTagName().trim().split(",");
                String[] protectTagParameterNames = multipleSwitchControlParameter.getProtectTagParameterName().trim().split(",");
                for (int i = 0; i < protectTagNames.length; i++) {
                    ArrayMap<String, String> protectTagMap = new ArrayMap();
                    protectTagMap.put(PROTECT_TAG_NAME, protectTagNames[i]);
                    protectTagMap.put(PROTECT_TAG_PARAMETER, protectTagParameterNames[i]);
                    mProtectTagDatas.add(protectTagMap);
                }
            }
            mNonControlSwitchDatas = new ArrayList<>();
            if (multipleSwitchControlParameter.getNonSwitchName() != null
                    && multipleSwitchControlParameter.getNonSwitchParameterName() != null
                    && multipleSwitchControlParameter.getNonSwitchNameUnit() != null) {
                mMultipleSwitchOfflineLayout.setVisibility(View.GONE);
                String[] nonControlSwitchParamerNames = multipleSwitchControlParameter.getNonSwitchParameterName().trim().split(",");
                String[] nonControlSwitchNames = multipleSwitchControlParameter.getNonSwitchName().trim().split(",");
                String[] nonControlSwitchUnit = multipleSwitchControlParameter.getNonSwitchNameUnit().trim().split(",");
                for (int i = 0; i < nonControlSwitchParamerNames.length; i++) {
                    ArrayMap<String, String> nonControlSwitchMap = new ArrayMap<>();
                    nonControlSwitchMap.put(PARAMETER_NAME, nonControlSwitchParamerNames[i]);
                    // "- -" is shown until updateSwitchStatus writes the value the device reports
                    // for this parameter name.
                    nonControlSwitchMap.put(PARAMETER_VALUE, "- -");
                    nonControlSwitchMap.put(NON_SWITCH_NAME, nonControlSwitchNames[i]);
                    // The unit is chosen once, from the connection state at setup time. An offline
                    // device shows no unit, and no later code here fills it in.
                    nonControlSwitchMap.put(NON_SWITCH_NAME_UNIT, mDevice.isConnected() ? nonControlSwitchUnit[i] : "");
                    mNonControlSwitchDatas.add(nonControlSwitchMap);
                }
                mNonControlSwitchAdapter = new NonControlSwitchAdapter(mNonControlSwitchDatas, mDeviceId);
                mNonControlSwitchRecycleView.setAdapter(mNonControlSwitchAdapter);
                // One grid column per value puts all read-only values on a single row.
                mNonControlSwitchRecycleView.setLayoutManager(new GridLayoutManager(this, nonControlSwitchParamerNames.length));
            }
            mControlSwitchDatas = new ArrayList<>();
            if (multipleSwitchControlParameter.getSwitchBtns() != null) {
                mMultipleSwitchOfflineLayout.setVisibility(View.GONE);
                for (AirConditionerAtomicButton button : multipleSwitchControlParameter.getSwitchBtns()) {
                    ArrayMap<String, Object> controlSwitchMap = new ArrayMap<>();
                    // These keys are read by onItemClick and updateSwitchStatus.
                    // "groupButtonChecked" starts false and becomes true once a status update
                    // reports "1" for the button's control key.
                    controlSwitchMap.put("groupButtonLabel", button.getLabel());
                    controlSwitchMap.put("groupButtonControlKey", button.getRequestKey());
                    controlSwitchMap.put("switchType", button.getSingleButtonType());
                    controlSwitchMap.put("groupButtonChecked", false);
                    controlSwitchMap.put("groupButtonNormalImage", button.getNormalImg());
                    controlSwitchMap.put("groupButtonPressImage", button.getSelectedImg());
                    controlSwitchMap.put("groupButtonDisImage", button.getDisableImg());
                    mControlSwitchDatas.add(controlSwitchMap);
                }
                mOtherControlSwitchAdapter = new OtherControlSwitchAdapter(mControlSwitchDatas, mDeviceId);
                mOtherControlSwitchAdapter.setOnItemClickListener(this);
                mControlSwitchRecycleView.setAdapter(mOtherControlSwitchAdapter);
                // Up to four buttons share one row evenly, for example three buttons give three
                // columns. Five or more go into a horizontally scrolling list.
                if(mControlSwitchDatas.size()<=4) {
                    mControlSwitchRecycleView.setLayoutManager(new GridLayoutManager(this, mControlSwitchDatas.size()));
                }else{
                    mControlSwitchRecycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
                }
            }
            // A parameter name without a comma means one outlet with one index.
            if (!multipleSwitchControlParameter.getParameterName().trim().contains(",")) {
                String index = multipleSwitchControlParameter.getIndexs().trim();
                Parameter parameter = new Parameter(multipleSwitchControlParameter.getParameterName(),
                        Integer.parseInt(index) < 0 ? null : index, "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                parametersList.add(parameter);
            } else {
                // With several names, the index list and the name list are paired by position. For
                // example, indexes "1,2" with names "k1,k2" give k1/1 and k2/2.
                String[] indexes = multipleSwitchControlParameter.getIndexs().trim().split(",");
                String[] parameterNames = multipleSwitchControlParameter.getParameterName().trim().split(",");
                for (int i = 0; i < indexes.length; i++) {
                    Parameter parameter = new Parameter(parameterNames[i], Integer.parseInt(indexes[i]) < 0
                            ? null : indexes[i], "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parametersList.add(parameter);
                }
            }
        }
    }

    /**
     * Reads the launch extras and creates the presenter and the adapter, then loads data. If the
     * device is not found, it returns before the adapter is created. mAdapter then stays null, and
     * the null checks in updateSwitchStatus and onStop cover that.
     */
    private void initData() {
        if (getIntent() != null) {
            mDeviceId = getIntent().getStringExtra(PARAM_DEVICE_ID);
            mDeviceType = getIntent().getIntExtra(PARAM_DEVICE_TYPE_ID, 0);
            controlModel = (ControlModel) getIntent().getSerializableExtra(PARAM_DEVICE_CONTROL_MODEL);
            // The presenter is created before the device lookup, so onStart and onStop can reach
            // it even when the device is not found.
            mPresenter = new PowerStripPresenter2(this, this, mDeviceId, mDeviceType, controlModel);
            mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
            if (mDevice == null) {
                return;
            }
            mVoiceManager = new RingtonePlayer(this, com.evrerel.universalapp.R.raw.sound);
            mAdapter = new PublicPowerStripAdapter(this, mDeviceId, mDeviceType);
            mAdapter.setControlModel(controlModel);
            // Turns adapter events into actions. A gateway tap opens the make-online screen, a
            // switch tap sends a command, and a more tap opens the function dialog for that
            // outlet.
            mAdapter.setListener(new PublicPowerStripAdapter.PowerStripListener() {
                @Override
                public void onGatewayClick() {
                    PublicHealthDeviceMakeOnLineActivity.startActivity(PublicPowerStripActivity.this, controlModel);
                }

                /**
                 * 点击了按钮
                 * @param itemView  点的那个
                 * @param position 点了哪个item
                 * @param object  要传递的Param
                 */
                @Override
                public void onSwitchClick(View itemView, int position, Object object) {
                    // Plays sound and vibration feedback before the command is sent.
                    if (mVoiceManager != null) {
                        mVoiceManager.playSoundAndVibrate(false, 0L);
                    }
                    // The adapter passes the outlet's Param as a plain Object. It is cast back
                    // here and sent as its command string.
                    Param param = (Param) object;
                    Logger2.getLogger(TAG).debug("-------------param :" + param.toCommandString());
                    mPresenter.sendControlCommand(mDeviceId, param.toCommandString());
                }

                @Override
                public void onMoreClick(String deviceId, Parameter parameter, String valueText, String valueUnit, String deviceDesc, int position) {
                    showFunctionDialog(deviceId, parameter, valueText, valueUnit, deviceDesc, position);
                }
            });
            recyclerView.setAdapter(mAdapter);
            // An offline device that has extra buttons shows the offline layout and the button row
            // but hides the read-only values. updateBackGroundView applies the same state again
            // later.
            if (!mDevice.isConnected() && controlModel != null
                    && controlModel.getControlParameter() != null
                    && controlModel.getControlParameter().getSwitchBtns() != null) {
                mDeviceOfflineLayout.setVisibility(View.VISIBLE);
                mNonControlSwitchRecycleView.setVisibility(View.GONE);
                mControlSwitchRecycleView.setVisibility(View.VISIBLE);
            }
            // getParameter must run before the next two calls, because refreshTimingTask receives
            // parametersList and needs it filled.
            getParameter();
            mPresenter.loadProperties(mDeviceId);
            mPresenter.refreshTimingTask(mDeviceId, parametersList);
        } else {
            finish();
        }
    }

    /**
     * Leaves out the control model, so controlModel is null on the new screen and no outlet
     * entries are built.
     */
    public static void showActivity(Context context, String deviceId, int deviceType) {
        Intent intent = new Intent(context, PublicPowerStripActivity.class);
        intent.putExtra(PARAM_DEVICE_ID, deviceId);
        intent.putExtra(PARAM_DEVICE_TYPE_ID, deviceType);
        context.startActivity(intent);
    }

    public static void showActivity(Context context, String deviceId, int deviceType, ControlModel controlModel) {
        Intent intent = new Intent(context, PublicPowerStripActivity.class);
        intent.putExtra(PARAM_DEVICE_ID, deviceId);
        intent.putExtra(PARAM_DEVICE_TYPE_ID, deviceType);
        intent.putExtra(PublicPowerStripActivity.PARAM_DEVICE_CONTROL_MODEL, controlModel);
        context.startActivity(intent);
    }

    private void initViews() {
    }


    /**
     * Each menu entry is controlled by a comma-separated flag list indexed by outlet position. For
     * example, rename flags "1,0,1" at position 1 give "0", so there is no rename entry. An empty
     * flag string shows the entry for every outlet, and a position past the end of the list hides
     * it. A null control model gives an empty menu.
     */
    private void showFunctionDialog(final String deviceId, final Parameter parameter, final String valueText, final String valueUnit, final String deviceDesc, int position) {
        final ArrayList<String> items = new ArrayList<>();
        if (controlModel != null && controlModel.getControlParameter() != null) {
            MultipleSwitchControlParameter multipleSwitchControlParameter = controlModel.getControlParameter();
            if (!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportRename())) {
                String[] renames = multipleSwitchControlParameter.getIsSupportRename().trim().split(",");
                if (position < renames.length && renames[position].equals("1")) {
                    items.add(getString(R.string.hardware_hikistor_all_rename));
                }
            } else {
                items.add(getString(R.string.hardware_hikistor_all_rename));
            }
            if (!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportTiming())) {
                String[] times = multipleSwitchControlParameter.getIsSupportTiming().trim().split(",");
                if (position < times.length && times[position].equals("1")) {
                    items.add(getString(R.string.hardware_rule_set_the_timer));
                }
            } else {
                items.add(getString(R.string.hardware_rule_set_the_timer));
            }
            if (!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportCountDown())) {
                String[] countDown = multipleSwitchControlParameter.getIsSupportCountDown().trim().split(",");
                if (position < countDown.length && countDown[position].equals("1")) {
                    items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
                }
            } else {
                items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
            }
        }

        functionDialog = CommonDialogs.createAlterIconListDialog(this, "", items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu is built on the fly, so a tapped item is identified by comparing its
                // label text, not by its position.
                if (items.get(position).equals(getString(R.string.hardware_hikistor_all_rename))) {
                    showRenameDialog(deviceId, deviceDesc, parameter.getIndex());
                } else if (items.get(position).equals(getString(R.string.hardware_rule_set_the_timer))) {
                    // Its answer is handled in onActivityResult, where it triggers a refresh only
                    // on RESULT_OK.
                    SocketTimingRuleListActivity.showActivityForResult(PublicPowerStripActivity.this, deviceId, mDeviceType, parameter.getIndex(), mDevice.getDesc(), SocketTimingRuleListActivity.REQUEST_FOR_TIMING);
                } else if (items.get(position).equals(getString(R.string.hardware_socket_timing_add_timing_count_down))) {
                    try {
                        // valueText must parse as an integer. If it does not, the exception is
                        // swallowed, nothing opens and the dialog is still dismissed below. The
                        // result for request code 108 triggers a timing refresh whatever its
                        // result code.
                        SocketTimingCountDownSetActivity.startActivityForResult2(PublicPowerStripActivity.this, deviceId, mDeviceType, parameter.getIndex(), Integer.parseInt(valueText), valueUnit, 108);
                    } catch (Exception e) {
                    }
                } else {
                    // An unknown label leaves the dialog open.
                    return;
                }
                functionDialog.dismiss();
            }
        });
        functionDialog.show();
    }

    /**
     * The clicked view's tag carries the typed name. The presenter renames the outlet at this
     * index and later closes the dialog through dismissRenameDilaog.
     */
    private void showRenameDialog(final String deviceId, String deviceName, final String index) {
        renameDialog = PopupDialogs.createBarCodeEditDialog(this,
                getString(R.string.hardware_hikistor_all_rename), "", deviceName, 16,
                getString(R.string.hardware_add_device_success_sure), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String newName = (String) view.getTag();
                        mPresenter.renameDevice(deviceId, newName, index);
                    }
                });
        // The dialog is shown full width at the bottom, and only when it has a window. Without a
        // window it is built but never shown.
        Window win = renameDialog.getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            // Not cancelable, so back or an outside touch does not close it. It closes through
            // dismissRenameDilaog or its own controls.
            renameDialog.setCancelable(false);
            renameDialog.show();

        }
    }


    @Override
    public void initViewsAndEvents() {

    }

    /**
     * 是否应用KitKat透明
     *
     * @return 是否应用KitKat透明
     */
    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * 是否应用状态栏透明
     *
     * @return 是否应用状态栏透明
     */
    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * 获取布局ID
     *
     * @return 布局id
     */
    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_multiple_switch;
    }

    /**
     * 获取加载 Loading 显示的目标视图
     *
     * @return 目标视图
     */
    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * 获取Bundle传递过来的参数
     *
     * @param bundle bundle
     */
    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    /**
     * The order matters. Views must exist before initData uses them, and updateUiWithNonData reads
     * the device that initData looked up.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initData();
        initViews();
        updateUiWithNonData();
    }

    /**
     * Builds the outlet entries, then fills in values from the device's cached parameters. Only
     * cached entries whose name equals the whole configured parameter name are copied, and each is
     * matched to outlets by name and index. mDevice is set here, because initData returns before
     * calling this when the device is missing.
     */
    public void getParameter() {
        generateParameters();
        if (controlModel == null) {
            return;
        }
        if (mDevice.getParameters() != null && mDevice.getParameters().size() > 0) {
            for (Parameter parameter : mDevice.getParameters()) {
                if ((controlModel.getControlParameter().getParameterName().equals(parameter.getName()))) {

                    if (parameter.getValue() != null) {
                        for (int i = 0; i < parametersList.size(); i++) {
                            Parameter p = parametersList.get(i);
                            if (p.equalWithNameAndIndex(parameter)) {
                                p.setValue(parameter.getValue());
                                parametersList.set(i, p);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Releases the sound player and unregisters this activity from the default EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVoiceManager != null) {
            mVoiceManager.close();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新设备的状态值
     * 向子视图传递的是Parameter
     */
    @Override
    public void updateSwitchStatus(List<Parameter> parameters) {
        if (parameters == null) {
            return;
        }
        // Active protect tags are those whose parameter reads "1". They are joined with "、" and
        // followed by a suffix, giving for example "A、B" plus the suffix. With none active the
        // text view is hidden.
        StringBuffer protectTagName = new StringBuffer();
        // One pass over the reported parameters updates all three secondary sections. Each
        // reported name is compared with every configured row.
        for (Parameter parameter : parameters) {
            if (mProtectTagDatas != null) {
                for (ArrayMap<String, String> item : mProtectTagDatas) {
                    if (parameter.getName().equals(item.get(PROTECT_TAG_PARAMETER))) {
                        if (parameter.getValue().trim().equals("1")) {
                            if (protectTagName.length() != 0) {
                                protectTagName.append("、");
                            }
                            protectTagName.append(item.get(PROTECT_TAG_NAME));
                        }
                    }
                }
            }
            // Read-only values are replaced with the reported string as it is. The unit set in
            // generateParameters stays the same.
            if (mNonControlSwitchDatas != null && mNonControlSwitchAdapter != null) {//设置非开关量的的值
                for (ArrayMap<String, String> item : mNonControlSwitchDatas) {
                    if (parameter.getName().equals(item.get(PARAMETER_NAME))) {
                        item.put(PARAMETER_VALUE, parameter.getValue());
                    }
                }
            }
            // A button is shown as checked when its control key reports "1". Any other value
            // unchecks it.
            if (mControlSwitchDatas != null && mOtherControlSwitchAdapter != null) {
                for (ArrayMap<String, Object> item : mControlSwitchDatas) {
                    if (parameter.getName().equals(item.get("groupButtonControlKey"))) {
                        item.put("groupButtonChecked", parameter.getValue().equals("1"));
                    }
                    // The child lock state comes from the button of type
                    // SWITCH_TYPE_CONTROL_CHILDREN after its checked flag may have changed in this
                    // same pass. It is later passed to the adapter along with the outlet data.
                    if(item.get("switchType").equals("SWITCH_TYPE_CONTROL_CHILDREN")) {
                        isChildrenLockOpen = (boolean) item.get("groupButtonChecked");
                    }
                }
            }
        }
        if (mOtherControlSwitchAdapter != null) {
            mOtherControlSwitchAdapter.notifyDataSetChanged();
        }
        if (mNonControlSwitchAdapter != null) {
            mNonControlSwitchAdapter.notifyDataSetChanged();
        }
        if (protectTagName.length() != 0) {
            protectTagName.append(getString(R.string.hardware_honyar_power_protect));
            mProtectTagTextView.setText(protectTagName.toString());
            mProtectTagTextView.setVisibility(View.VISIBLE);

        } else {
            mProtectTagTextView.setVisibility(View.GONE);
        }


        // Only reported parameters whose name is found in the control status key string, and whose
        // value is non-null, are used for the main list. The check uses contains, so a name that
        // is part of a longer key also matches.
        if (mAdapter != null) {
            String str_controls = SmartHomeDeviceUtil.getControlStatusKey(controlModel, mDeviceType);
            List<Parameter> parametersList_temp = new ArrayList<>();
            if (parameters.size() > 0) {
                if (parametersList.size() == 0) {
                    generateParameters();
                }
                for (Parameter parameter : parameters) {
                    if (str_controls.contains(parameter.getName())) {
                        if (parameter.getValue() != null) {
                            parametersList_temp.add(parameter);
                        }
                    }
                }
            }
            // If the filtered report has as many entries as there are outlets, it replaces the
            // list in reported order. Otherwise values are merged into matching entries. For
            // example, with four outlets, a report of four replaces the list, while a report of
            // one updates only that outlet.
            if (parametersList_temp.size() == parametersList.size()) {
                parametersList.clear();
                parametersList.addAll(parametersList_temp);
            } else {
                for (int i = 0; i < parametersList.size(); i++) {
                    Parameter p = parametersList.get(i);
                    for (int j = 0; j < parametersList_temp.size(); j++) {
                        Parameter parameter = parametersList_temp.get(j);
                        if (p.equalWithNameAndIndex(parameter)) {
                            p.setValue(parameter.getValue());
                            parametersList.set(i, p);
                        }
                    }
                }
            }

            // Running countdown timers are cancelled and the countdown list is reset to one zero
            // per outlet before the data is bound again. Otherwise old timers would keep running
            // against the new data.
            mAdapter.cancelAllTimers();
            countDownTimeLists.clear();
            for (int i = 0; i < parametersList.size(); i++) {
                countDownTimeLists.add(i, (long) 0);
            }
            // The child lock state is passed only when the extra-button section exists, since that
            // section is the only place it is read from.
            if (mOtherControlSwitchAdapter != null) {
                mAdapter.setDatas(parametersList, countDownTimeLists, isChildrenLockOpen);
            } else {
                mAdapter.setDatas(parametersList, countDownTimeLists);
            }

            mHandler.sendEmptyMessage(0);
        }
    }

    public void updateStatusTextView(String status) {

    }


    /**
     * A property with an index replaces the stored one with the same index, or is added if there
     * is none. A property without an index is stored in slot 0, but only when the screen has a
     * single outlet whose index is empty or "null". In every other case it is dropped, and the
     * adapter is still refreshed.
     */
    @Override
    public void setProperty(Property property) {
        if (!TextUtils.isEmpty(property.getIndex())) {
            try {
                String index = property.getIndex();
                if (propertyList == null) {
                    propertyList = new ArrayList<>();
                }
                boolean isHave = false;
                if (propertyList.size() != 0) {
                    for (int i = 0; i < propertyList.size(); i++) {
                        if (index.equals(propertyList.get(i).getIndex())) {
                            isHave = true;
                            propertyList.set(i, property);
                            break;
                        }
                    }
                }
                if (!isHave) {
                    propertyList.add(property);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (parametersList != null && parametersList.size() == 1 && (TextUtils.isEmpty(parametersList.get(0).getIndex()) || "null".equals(parametersList.get(0).getIndex()))) {
            if (propertyList.size() == 0) {
                propertyList.add(property);
            } else {
                propertyList.set(0, property);
            }
        }
        mAdapter.setmProperties(propertyList);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Sorts the given list in place by numeric index, so "2" comes before "10". An index that is
     * not a number makes that comparison count as equal. The sorted list then becomes propertyList
     * and is passed to the adapter.
     */
    @Override
    public void setPropertites(List<Property> properties) {
        if (properties == null) {
            return;
        }

        Collections.sort(properties, new Comparator<Property>() {
            @Override
            public int compare(Property lhs, Property rhs) {
                try {
                    int leftIndex = Integer.parseInt(lhs.getIndex());
                    int rightIndex = Integer.parseInt(rhs.getIndex());
                    return leftIndex - rightIndex;
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        propertyList = properties;
        mAdapter.setmProperties(properties);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Creates the loading dialog on first use, and does nothing if it is already showing or the
     * activity is finishing. A stale fragment still registered under "loading" is removed first,
     * so the new one can be added under that tag. Any exception, for example after the state was
     * saved, is swallowed.
     */
    @Override
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDlg == null) {
            loadingDlg = createProcessDialog(true, "");
        }
        if (loadingDlg != null && loadingDlg.getDialog() != null && loadingDlg.getDialog().isShowing()) {
            return;
        }
        try {
            Fragment f = getFragmentManager().findFragmentByTag("loading");
            if (f != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(f);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
            if (!loadingDlg.isAdded())
                loadingDlg.show(getFragmentManager(), "loading");
        } catch (Exception e) {
        }
    }

    /**
     * Clearing the reference makes the next showProgressDialog build a new fragment instead of
     * reusing a dismissed one.
     */
    @Override
    public void dismissProgressDialog() {
        if (loadingDlg != null && getFragmentManager() != null) {
            loadingDlg.dismissAllowingStateLoss();
            loadingDlg = null;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil2.showInfo(message);
    }

    /**
     * Sets all item animation durations to zero and turns off change animations. The cast assumes
     * the list's animator is a SimpleItemAnimator, as RecyclerView's default DefaultItemAnimator
     * is.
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

    /**
     * Called by the presenter once a rename finishes. It does nothing if the dialog was never
     * shown or is already closed.
     */
    @Override
    public void dismissRenameDilaog() {
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    /**
     * The back icon closes the screen. The more icon opens the about screen for a result, and the
     * offline layout opens the make-online guide.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == com.evrerel.universalapp.R.id.image_title_back) {
            finish();
        } else if (view.getId() == com.evrerel.universalapp.R.id.image_title_more) {
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_ABOUT_MULTIPLE_SWITCH);
        }else if(view.getId() == R.id.layout_device_offline) {
            PublicHealthDeviceMakeOnLineActivity.startActivity(this, controlModel);
        }
    }

    /**
     * 更新标题和背景
     */
    private void updateUiWithNonData() {
        // Uses the device description as the title, or the default name for the device type when
        // the description is empty.
        if (mDevice != null) {
            updateTitle(TextUtils.isEmpty(mDevice.getDesc()) ? SmartHomeDeviceUtil.getDeviceNameById(mDeviceType) : mDevice.getDesc());
        }
        updateBackGroundView();
    }

    /**
     * Looks the device up again to read its current connection state. An online device gets the
     * open background, its sections and its image. An offline device gets the off background and
     * either a disabled button row or, when no index list is configured, the offline guide image
     * and text.
     */
    @Override
    public void updateBackGroundView() {
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        boolean isHaveControlIndex = (controlModel != null && controlModel.getControlParameter() != null && controlModel.getControlParameter().getIndexs() != null); //是否含有Index
        if (mDevice != null && mDevice.isConnected()) {
            wholeRl.setBackgroundResource(R.drawable.hardware_power_bg_open);


            // Only the index-list mode has the secondary sections to show.
            if (isHaveControlIndex) {
                mDeviceOfflineLayout.setVisibility(View.GONE);
                if (controlModel.getControlParameter().getSwitchBtns() != null) {
                    mControlSwitchRecycleView.setVisibility(View.VISIBLE);
                    if (mOtherControlSwitchAdapter != null) {
                        // Attaches the click listener again, since going offline removes it below.
                        mOtherControlSwitchAdapter.setOnItemClickListener(this);
                    }
                }
                if (controlModel.getControlParameter().getNonSwitchParameterName() != null
                        && controlModel.getControlParameter().getNonSwitchName() != null
                        && controlModel.getControlParameter().getNonSwitchNameUnit() != null) {
                    mNonControlSwitchRecycleView.setVisibility(View.VISIBLE);
                }
            }


            onLineText.setVisibility(View.VISIBLE);
            onLineImage.setVisibility(View.VISIBLE);
            onLineText.setText(R.string.hardware_device_online);
            this.onLineImage.setBackgroundResource(R.drawable.hardware_icon_socket);
            // With an image URL in the model, Glide loads it with a cross-fade and caches it on
            // disk. Otherwise the default socket icon is used.
            if (controlModel != null && controlModel.getControlParameter() != null && controlModel.getControlParameter().getImageHttpUrl() != null) {
                String deviceImageUrl = ConfigUtil.getImageUrl(this, SmartHomeConstant.SM_CONTROL, controlModel.getControlParameter().getImageHttpUrl());
                Glide.with(this).load(deviceImageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(onLineImage);
            } else {
                onLineImage.setImageResource(R.drawable.hardware_icon_socket);
            }
        } else {
            wholeRl.setBackgroundResource(R.drawable.hardware_power_bg_off);
            // In index-list mode, an offline device hides the read-only values. The button row
            // stays visible but gets no listener, so taps on it do nothing until the device is
            // back online.
            if (isHaveControlIndex) {
                mNonControlSwitchRecycleView.setVisibility(View.GONE);
                if (controlModel.getControlParameter().getSwitchBtns() != null) {
                    mDeviceOfflineLayout.setVisibility(View.VISIBLE);
                    mControlSwitchRecycleView.setVisibility(View.VISIBLE);
                    if (mOtherControlSwitchAdapter != null) {
                        mOtherControlSwitchAdapter.setOnItemClickListener(null);
                    }
                }
            } else {
                // Without an index list, the offline state is shown by the guide image and the
                // offline text.
                this.onLineImage.setImageResource(R.drawable.hardware_multiple_switch_offline_guide_bg);
                onLineText.setText(getString(R.string.hardware_device_offline));
                onLineImage.setVisibility(View.VISIBLE);
                onLineText.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The presenter follows the activity's start and stop. mPresenter is null only if initData
        // never created it.
        if (mPresenter != null) mPresenter.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) mPresenter.onStop();
        if (mAdapter != null) {
            // Countdown timers are stopped while the screen is hidden. The next status update
            // binds the data again with fresh zero countdowns.
            mAdapter.cancelAllTimers();
        }
    }


    public void updateTitle(String title) {
        // A title longer than ten characters is cut to its first ten plus "...". For example, a
        // twelve-character name shows ten characters and the ellipsis.
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        tbTitleTv.setText(title);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // The countdown screen started with request code 108 triggers a timing refresh
            // whatever its result code. The other results are handled only when they are OK.
            if (requestCode == 108) {
                mPresenter.refreshTimingTask(mDeviceId, parametersList);
            }
            if (resultCode != Activity.RESULT_OK) {
                return;
            } else if (requestCode == SocketTimingRuleListActivity.REQUEST_FOR_TIMING) {
                mPresenter.refreshTimingTask(mDeviceId, parametersList);
            }
            // The about screen may return a new title and a "delete" flag. When the flag is set,
            // this screen closes.
            if (requestCode == REQUEST_ABOUT_MULTIPLE_SWITCH) {
                updateTitle(data.getStringExtra(EXTRA_TAG_NEW_NAME));
                String delete = data.getStringExtra("delete");
                if(delete != null && delete.equals("delete")){
                    finish();
                }
            }

    }

    /**
     * Written in updateSwitchStatus from the child lock button and passed to the adapter through
     * setDatas. It stays false when no such button is configured.
     */
    private boolean isChildrenLockOpen = false;
    /**
     * 点击其他控制功能模块的ITEM
     */
    @Override
    public void onItemClick(View view, int position) {
        // The row at the tapped position comes from mControlSwitchDatas, which generateParameters
        // built in the same order as the adapter's rows.
        ArrayMap<String, Object> arrayMap = mControlSwitchDatas.get(position);
        switch ((String) arrayMap.get("switchType")) {
            case "SWITCH_TYPE_CONTROL_CHILDREN":
            case "SWITCH_TYPE_CONTROL":
                if (mVoiceManager != null) {
                    mVoiceManager.playSoundAndVibrate(false, 0L);
                }
                // The command asks for the opposite of the current checked flag, so a checked
                // button sends "0" and an unchecked one sends "1". The flag itself changes only
                // when the next status update reports the new value.
                boolean isOn = (boolean) arrayMap.get("groupButtonChecked");
                Param param = new Param((String) arrayMap.get("groupButtonControlKey"), isOn ? "0" : "1");
                Logger2.getLogger(TAG).debug("--new model----onItemClick---SWITCH_TYPE_CONTROL----param :" + param.toCommandString());
                mPresenter.sendControlCommand(mDeviceId, param.toCommandString());
                break;
            case "SWITCH_TYPE_CONTROL_POWER_TOTAL": {
                Logger2.getLogger(TAG).debug("--new model----onItemClick---SWITCH_TYPE_CONTROL_POWER_TOTAL----param :");
                String key = (String) arrayMap.get("groupButtonControlKey");
                // The control key must have exactly two comma-separated parts, such as "a,b",
                // which are passed as the two keys for the power total screen. Any other shape
                // ignores the tap, as do button types not listed here.
                if (!TextUtils.isEmpty(key) && key.trim().split(",").length == 2) {
                    PublicPowerTotalActivity.startActivity(this, (mDeviceId + ""), key.trim().split(",")[0], key.trim().split(",")[1]);
                }
                break;
            }
        }
    }

}
