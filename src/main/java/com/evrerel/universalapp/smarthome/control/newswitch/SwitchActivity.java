/*
 * Runs the control screen for a multi-channel switch device: one row per channel, plus an optional
 * grid of extra buttons. startActivity packs the device id, type id and ControlModel into the
 * intent, and getBundleExtras reads them back. Taps become Param command strings that
 * MultipleSwitchPresenter sends. The presenter answers through the PowerStripView callbacks, which
 * write into parametersList, countDownTimeLists, propertyList and the button maps, then post to
 * mHandler so the list refreshes only when idle. A row's settings menu opens the rename,
 * timing-rule and countdown screens, and their results come back through onActivityResult to
 * reload timing tasks.
 */
package com.evrerel.universalapp.smarthome.control.newswitch;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.OtherControlSwitchAdapter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingCountDownSetActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.devices.powerstrip.PowerStripPresenter;
import com.evrerel.universalapp.smarthome.devices.powerstrip.PowerStripView;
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
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchActivity extends ZBaseActivity implements View.OnClickListener,
        PowerStripView, OtherControlSwitchAdapter.OnItemClickListener2{

    /**
     * Extra key holding the new device name that the screen opened with REQUEST_ABOUT_SWITCH
     * returns; onActivityResult puts it in the title.
     */
    public static final String EXTRA_TAG_NEW_NAME = "new.name";
    private Logger2 logger = Logger2.create(SwitchActivity.class.getSimpleName());
    /**
     * Created lazily by showProgressDialog and set back to null by dismissProgressDialog, so each
     * later show builds a fresh fragment.
     */
    private DialogFragment loadingDlg;
    private static final int REQUEST_ABOUT_SWITCH = 160;
    private Dialog renameDialog;
    private String mDeviceId;

    private MultipleSwitchPresenter mPresenter;
    private SwitchAdapter mSwitchAdapter;
    private OtherControlSwitchAdapter mAssistSwitchAdapter;
    private RingtonePlayer mVoiceManager;

    private TextView mTitleTextView;
    private ImageView mBackImageView;
    private ImageView mMoreImageView;
    private ImageView mDeviceStatusImageView;
    private TextView mDeviceStatusTextView;
    private RecyclerView mSwitchRecycleView;
    private RecyclerView mAssistSwitchRecycleView;
    private RelativeLayout mDeviceOfflineLayout;
    private LinearLayout mRootLayout;
    private LinearLayout mAssistSwitchLayout;
    private int mDeviceTypeId;
    private ControlModel mControlModel;
    private SmartHomeDevice mDevice;
    private Dialog functionDialog;

    /**
     * One Parameter per channel, in the order of the control model's indexes. The same list
     * instance goes to refreshTimingTask and setDatas, so updateSwitchStatus edits it in place
     * rather than replacing it.
     */
    private List<Parameter> parametersList = new ArrayList<>();
    /**
     * One countdown value per channel, kept the same length as parametersList; updateSwitchStatus
     * resets every entry to 0.
     */
    private List<Long> countDownTimeLists = new ArrayList<>();
    /**
     * Properties keyed by their index string. setPropertites replaces the whole list, while
     * setProperty replaces or appends single entries.
     */
    private List<Property> propertyList = new ArrayList<Property>();
    /**
     * One map per extra button. updateSwitchStatus writes "groupButtonChecked" and onItemClick
     * reads it to choose the value to send; the grid adapter holds this same list.
     */
    private ArrayList<ArrayMap<String, Object>> mAssistSwitchButtons;

    /**
     * Callbacks post message 0 here instead of notifying the adapter directly. If the list is
     * scrolling or laying out when the message arrives, that refresh is skipped and the data waits
     * for the next message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // RecyclerView throws if notifyDataSetChanged is called while it computes a layout, so
            // that case is skipped.
            if (mSwitchAdapter != null && mSwitchRecycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !mSwitchRecycleView.isComputingLayout()) {
                mSwitchAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Builds a CommonDialogFragment whose arguments carry type 4 and the tip text; cancelable
     * applies to the fragment itself.
     */
    public static DialogFragment createProcessDialog(boolean cancelable, String title) {
        final Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("tip_text", title);
        final DialogFragment commonDialogFragment = new CommonDialogFragment();
        commonDialogFragment.setArguments(bundle);
        commonDialogFragment.setCancelable(cancelable);
        return commonDialogFragment;
    }

    /**
     * The presenter must exist before the adapter listener uses it. initSwitchData fills
     * parametersList before refreshTimingTask receives that list. The switch list itself never
     * scrolls vertically.
     */
    private void initData() {
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        mPresenter = new MultipleSwitchPresenter(this, this, mDeviceId, mDeviceTypeId, mControlModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mSwitchRecycleView.setLayoutManager(layoutManager);
        mSwitchRecycleView.setItemAnimator(new DefaultItemAnimator());
        // A new DefaultItemAnimator was just set, replacing the one initViews silenced, so its
        // durations must be zeroed again.
        closeDefaultAnimator(mSwitchRecycleView);
        mVoiceManager = new RingtonePlayer(this, R.raw.sound);
        mSwitchAdapter = new SwitchAdapter(this, mDeviceId, mDeviceTypeId);
        mSwitchAdapter.setControlModel(mControlModel);

        mSwitchAdapter.setListener(new SwitchAdapter.SwitchActionListener() {
            @Override
            public void onSwitchClick(View view, int position, Object data) {
                // Gives click feedback before the command goes out.
                if (mVoiceManager != null) {
                    mVoiceManager.playSoundAndVibrate(false, 0L);
                }
                // The adapter must pass a Param here; its command string is sent together with
                // this screen's device id.
                Param param = (Param) data;
                logger.log("-------------param :" + param.toCommandString());
                mPresenter.sendControlCommand(mDeviceId, param.toCommandString());
            }

            @Override
            public void onSettingClick(String controlKey, Parameter parameter, String label, String jsonType, String name, int position) {
                showFunctionDialog(controlKey, parameter, label, jsonType, name, position);
            }
        });
        mSwitchRecycleView.setAdapter(mSwitchAdapter);
        initSwitchData();
        mPresenter.loadProperties(mDeviceId);
        mPresenter.refreshTimingTask(mDeviceId, parametersList);
    }

    /**
     * The confirm listener reads the typed name from the clicked view's tag and passes it to the
     * presenter with the control key and the row's index. The dialog is not cancelable and stays
     * open until the presenter calls dismissRenameDilaog.
     */
    private void showRenameDialog(final String controlKey, String name, final String propertId) {
        renameDialog = PopupDialogs.createBarCodeEditDialog(SwitchActivity.this, SwitchActivity.this.getString(R.string.hardware_hikistor_all_rename),
                "", name, 16, SwitchActivity.this.getString(R.string.hardware_add_device_success_sure), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newName = (String) v.getTag();
                        mPresenter.renameDevice(controlKey, newName,propertId);
                    }
                });
        Window window = renameDialog.getWindow();
        if (window != null) {
            // Docks the dialog at the bottom at full width with no decor padding. It is shown only
            // when it has a window.
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            renameDialog.setCancelable(false);
            renameDialog.show();
        }
    }

    /**
     * Returns early without a control parameter, leaving parametersList empty; updateSwitchStatus
     * retries later. Index i is parsed as an int, and a negative value gives a channel with a null
     * index. For example, indexs "-1" and names "Light" give one Parameter named Light with a null
     * index and value "0", while "1,2" gives indexes "1" and "2". Both arrays need at least number
     * entries, and each index must be numeric, or this throws.
     */
    private void initSwitchData() {
        if (mControlModel == null || mControlModel.getControlParameter() == null) {
            return;
        }
        MultipleSwitchControlParameter multipleSwitchControlParameter = mControlModel.getControlParameter();
        int number = multipleSwitchControlParameter.getParameterControlNumber();
        String[] indexs = multipleSwitchControlParameter.getIndexs().trim().split(",");
        String[] names = multipleSwitchControlParameter.getParameterName().trim().split(",");

        for (int i = 0; i < number; i++) {
            Parameter parameter;
            int index = Integer.parseInt(indexs[i]);
            if (index < 0) {
                parameter = new Parameter(names[i], null, "0", System.currentTimeMillis() + "", System.currentTimeMillis());
            } else {
                parameter = new Parameter(names[i], indexs[i], "0", System.currentTimeMillis() + "", System.currentTimeMillis());
            }
            parametersList.add(parameter);
        }

        // Rebuilt on every call, even when there are no extra buttons, so it is non-null whenever
        // a control parameter exists.
        mAssistSwitchButtons = new ArrayList<>();

        // The extra-button grid is shown only when the model defines switchBtns. Every button
        // starts unchecked and uses the same text colour.
        if (multipleSwitchControlParameter.getSwitchBtns() != null) {
            mAssistSwitchLayout.setVisibility(View.VISIBLE);
            List<AirConditionerAtomicButton> switchBtnInfos = multipleSwitchControlParameter.getSwitchBtns();
            for (AirConditionerAtomicButton switchBtnInfo : switchBtnInfos) {
                ArrayMap<String, Object> value = new ArrayMap<String, Object>();
                value.put("groupButtonLabel", switchBtnInfo.getLabel());
                value.put("groupButtonControlKey", switchBtnInfo.getRequestKey());
                value.put("switchType", switchBtnInfo.getSingleButtonType());
                value.put("groupButtonChecked", false);
                value.put("groupButtonNormalImage", switchBtnInfo.getNormalImg());
                value.put("groupButtonPressImage", switchBtnInfo.getSelectedImg());
                value.put("groupButtonDisImage", switchBtnInfo.getDisableImg());
                value.put("groupButtonColor", ContextCompat.getColor(this, R.color.text_color4));
                mAssistSwitchButtons.add(value);
            }
            // The adapter shares mAssistSwitchButtons, so edits made in updateSwitchStatus appear
            // after notifyDataSetChanged. The grid has 4 columns.
            mAssistSwitchAdapter = new OtherControlSwitchAdapter(mAssistSwitchButtons, mDeviceId);
            mAssistSwitchAdapter.setOnItemClickListener(this);
            mAssistSwitchRecycleView.setAdapter(mAssistSwitchAdapter);
            mAssistSwitchRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        }
    }

    /**
     * Binds the views. Clicks on back, more and the offline banner all go to onClick.
     */
    private void initViews() {
        mTitleTextView = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mBackImageView = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mMoreImageView = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        mDeviceStatusImageView = (ImageView) findViewById(R.id.iv_switch_device_status);
        mDeviceStatusTextView = (TextView) findViewById(R.id.tv_switch_device_status);
        mSwitchRecycleView = (RecyclerView)findViewById(R.id.rv_switch);
        mAssistSwitchLayout = (LinearLayout)findViewById(R.id.ll_assist_switch);
        mAssistSwitchRecycleView = (RecyclerView)findViewById(R.id.rv_switch_assist);
        mRootLayout = (LinearLayout)findViewById(R.id.root_layout);
        mDeviceOfflineLayout = (RelativeLayout) findViewById(R.id.layout_device_offline);

        mBackImageView.setOnClickListener(this);
        mMoreImageView.setOnClickListener(this);
        mDeviceOfflineLayout.setOnClickListener(this);

        // The switch list's animator is silenced here and again in initData after its animator is
        // replaced.
        closeDefaultAnimator(mSwitchRecycleView);
        closeDefaultAnimator(mAssistSwitchRecycleView);
    }

    /**
     * Builds the settings menu for one row. For each of rename, timing and countdown, an empty
     * flag string offers the entry on every row. Otherwise the string is split on commas and the
     * entry appears only if the value at this row's position is "1". For example, timing "1,0"
     * offers timing on row 0 but not on rows 1 or 2. Without a control parameter the menu is
     * empty.
     */
    private void showFunctionDialog(final String controlKey, final Parameter parameter, final String label, final String jsonType, final String name, int position) {

        final ArrayList<String> items = new ArrayList<>();

        if (mControlModel != null && mControlModel.getControlParameter() != null) {
            MultipleSwitchControlParameter multipleSwitchControlParameter = mControlModel.getControlParameter();
            if(!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportRename())){
                String[] functionLists = multipleSwitchControlParameter.getIsSupportRename().trim().split(",");
                if (position < functionLists.length) {
                    if (functionLists[position].equals("1")) {
                        items.add(getString(R.string.hardware_hikistor_all_rename));
                    }
                }
            }else{
                items.add(getString(R.string.hardware_hikistor_all_rename));
            }

            if(!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportTiming())){
                String[] functionLists = multipleSwitchControlParameter.getIsSupportTiming().trim().split(",");
                if (position < functionLists.length) {
                    if (functionLists[position].equals("1")) {
                        items.add(getString(R.string.hardware_rule_set_the_timer));
                    }
                }
            }else{
                items.add(getString(R.string.hardware_rule_set_the_timer));
            }

            if(!TextUtils.isEmpty(multipleSwitchControlParameter.getIsSupportCountDown())){
                String[] functionLists = multipleSwitchControlParameter.getIsSupportCountDown().trim().split(",");
                if (position < functionLists.length) {
                    if (functionLists[position].equals("1")) {
                        items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
                    }
                }
            }else{
                items.add(getString(R.string.hardware_socket_timing_add_timing_count_down));
            }
        }

        // Clicks are matched against the localized entry labels, so the three strings must differ;
        // the inner position is the menu row, not the switch row.
        functionDialog = CommonDialogs.createAlterIconListDialog(this, "", items, new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (items.get(position).equals(getString(R.string.hardware_hikistor_all_rename))) {
                    // The row's index string is passed as the property id for the rename request.
                    showRenameDialog(controlKey, name, parameter.getIndex());
                } else if (items.get(position).equals(getString(R.string.hardware_rule_set_the_timer))) {
                    // The request codes here and 108 below are the ones onActivityResult
                    // checks to reload timing tasks.
                    if (parameter.getIndex() == null) {
                        // Channels without an index open the rule list by control key and name
                        // alone.
                        SocketTimingRuleListActivity.showActivityForResultNoIndexWithControlKey(SwitchActivity.this, controlKey, mDeviceTypeId,
                                mDevice.getDesc(), SocketTimingRuleListActivity.REQUEST_FOR_TIMING, parameter.getName());
                    } else {
                        SocketTimingRuleListActivity.showActivityForResultWithControlKey(SwitchActivity.this, controlKey, mDeviceTypeId,
                                parameter.getIndex(), mDevice.getDesc(), SocketTimingRuleListActivity.REQUEST_FOR_TIMING, parameter.getName());
                    }
                } else if (items.get(position).equals(getString(R.string.hardware_socket_timing_add_timing_count_down))) {
                    try {
                        if (parameter.getIndex() == null) {
                            // label must parse as an int. If it does not, the exception is caught,
                            // no screen opens, and the menu is still dismissed.
                            SocketTimingCountDownSetActivity.startActivityForResult(SwitchActivity.this, controlKey,mDeviceTypeId,Integer.parseInt(label),
                                    jsonType, 108, parameter.getName());
                    } else {
                            SocketTimingCountDownSetActivity.startActivityForResult2(SwitchActivity.this, controlKey,mDeviceTypeId, parameter.getIndex(), Integer.parseInt(label),
                                    jsonType, 108, parameter.getName());
                        }
                    } catch (Exception e){

                    }
                } else {
                    // An unmatched entry returns before dismiss and leaves the menu open.
                    return;
                }
                functionDialog.dismiss();
            }
        });
        functionDialog.show();
    }

    /**
     * The extra keys must match those read in getBundleExtras, and the ControlModel travels inside
     * the intent.
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(context, SwitchActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    /**
     * Uses the device description as the title, or the type's default name when the description is
     * empty; nothing is set if the device isn't found.
     */
    private void updateUiWithNonData() {
        if (mDevice != null) {
            updateTitle(TextUtils.isEmpty(mDevice.getDesc()) ? SmartHomeDeviceUtil
                    .getDeviceNameById(mDeviceTypeId) : mDevice
                    .getDesc());
        }
        updateBackGroundView();
    }

    /**
     * 关闭recyclerView的动画
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Zero durations plus no change animations stop rows from flashing on each
        // notifyDataSetChanged. The cast requires the animator to be a SimpleItemAnimator, which
        // DefaultItemAnimator is.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void dismissProgressDialog() {
        if (loadingDlg != null && getFragmentManager() != null) {
            // Allowing state loss avoids an exception when this runs after the activity saved its
            // state.
            loadingDlg.dismissAllowingStateLoss();
            loadingDlg = null;
        }
    }

    @Override
    public void dismissRenameDilaog() {
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Keys match those written by startActivity.
        mDeviceId = extras.getString("device.id");
        mDeviceTypeId = extras.getInt("device.type.id");
        mControlModel = (ControlModel) extras.get("device.control.mode");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_switch_new;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // Views must be bound first because initData and initSwitchData use them.
        // updateUiWithNonData needs the mDevice that initData looks up.
        initViews();
        initData();
        updateUiWithNonData();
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
        // The countdown screen (108) reloads timing tasks whatever the result code. The timing
        // rule list reloads only on RESULT_OK.
        if (requestCode == 108) {
            mPresenter.refreshTimingTask(mDeviceId, parametersList);
        }
        if (resultCode != RESULT_OK) {
            return;
        } else if (requestCode == SocketTimingRuleListActivity.REQUEST_FOR_TIMING) {
            mPresenter.refreshTimingTask(mDeviceId, parametersList);
        }
        // A returned name becomes the title, and updateTitle needs it to be non-null. A "delete"
        // extra equal to "delete" then closes this screen.
        if (requestCode == REQUEST_ABOUT_SWITCH) {
            String name = data.getStringExtra(EXTRA_TAG_NEW_NAME);
            updateTitle(name);
            String delete = data.getStringExtra("delete");
            if (delete != null && delete.equals("delete")) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, more opens the about screen for a result, and the offline banner
        // opens the make-online screen.
        if (v.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (v.getId() == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_ABOUT_SWITCH);
        } else if (v.getId() == R.id.layout_device_offline) {
            PublicHealthDeviceMakeOnLineActivity.startActivity(this, mControlModel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound player created in initData.
        if (mVoiceManager != null) {
            mVoiceManager.close();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mVoiceManager != null) {
            mVoiceManager.playSoundAndVibrate(false, 0L);
        }
        ArrayMap<String, Object> actionMap = mAssistSwitchButtons.get(position);
        Boolean isCheck = (Boolean) actionMap.get("groupButtonChecked");
        Param param = new Param((String) actionMap.get("groupButtonControlKey"), isCheck ? "0" : "1");
        logger.log("--new model----onItemClick---SWITCH_TYPE_CONTROL----param :" + param.toCommandString());
        mPresenter.sendControlCommand(mDeviceId, param.toCommandString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter exists only after initData, hence the null checks in onStart and onStop.
        if (mPresenter != null) {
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
            // Row countdown timers are stopped while the screen is not visible.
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
                int left = 0;
                int right = 0;
                try {
                    left = Integer.parseInt(lhs.getIndex());
                    right = Integer.parseInt(rhs.getIndex());
                } catch (Exception e) {
                    return 0;
                }
                return (left - right);
            }
        });
        propertyList = properties;
        mSwitchAdapter.setmProperties(properties);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void setProperty(Property property) {
        // An indexed property replaces the entry with the same index or is appended. An entry
        // whose own index is null throws during the scan; the exception is caught and the list is
        // left unchanged.
        if (!TextUtils.isEmpty(property.getIndex())) {
            try {
                String proIndex = property.getIndex();
                if (propertyList == null) {
                    propertyList = new ArrayList<>();
                }
                int index = -1;
                if (propertyList.size() != 0) {
                    for (int i = 0; i < propertyList.size(); i++) {
                        if (propertyList.get(i).getIndex().equals(proIndex)) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index != -1) {
                    propertyList.set(index, property);
                } else {
                    propertyList.add(property);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A property without an index is kept only for a single-channel device whose one
            // parameter has no index (empty or the text "null"). It then fills slot 0; otherwise
            // it is ignored but the list still refreshes.
            if (parametersList != null && parametersList.size() == 1
                    && (TextUtils.isEmpty(parametersList.get(0).getIndex()) || "null".equals(parametersList.get(0).getIndex()))) {
                if (propertyList.size() == 0) {
                    propertyList.add(property);
                } else {
                    propertyList.set(0, property);
                }
            }
        }
        mSwitchAdapter.setmProperties(propertyList);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void showProgressDialog() {
        // A finishing activity gets no dialog.
        if (isFinishing()) {
            return;
        }
        if (loadingDlg == null) {
            loadingDlg = createProcessDialog(true, "");
        }
        if (loadingDlg != null) {
            // Nothing to do if the dialog is already showing.
            if (loadingDlg.getDialog() != null && loadingDlg.getDialog().isShowing()) {
                return;
            }
            try {
                // Any older fragment tagged "loading" is removed first, and isAdded prevents
                // showing the same fragment twice, which would throw.
                Fragment prev = getFragmentManager().findFragmentByTag("loading");
                if (prev != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.remove(prev);
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
                if (!loadingDlg.isAdded()) {
                    loadingDlg.show(getFragmentManager(), "loading");
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showToast(String toast) {
        ResourceUtil.showToast(toast);
    }

    @Override
    public void updateBackGroundView() {
        // Online shows a green background, the model's image (loaded with a 500 ms cross-fade and
        // full disk caching) and hides the offline banner. Offline shows the offline guide image
        // and the banner that leads to the make-online screen.
        if (mDevice != null && mDevice.isConnected()) {
            mRootLayout.setBackgroundResource(R.color.hardware_control_bg_device_open_green);
            if(mControlModel != null && mControlModel.getControlParameter() != null
                    && mControlModel.getControlParameter().getImageHttpUrl() != null){
                mDeviceStatusImageView.setVisibility(View.VISIBLE);
                String url = mControlModel.getControlParameter().getImageHttpUrl();
                Glide.with(this).load(ConfigUtil.getImageUrl(this, SmartHomeConstant.SM_CONTROL,url))
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mDeviceStatusImageView);
            }
            mDeviceStatusTextView.setText(R.string.hardware_device_online);
            mDeviceOfflineLayout.setVisibility(View.GONE);
        } else {
            mRootLayout.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            mDeviceStatusImageView.setVisibility(View.VISIBLE);
            mDeviceStatusImageView.setImageResource(R.drawable.hardware_multiple_switch_offline_guide_bg);
            mDeviceStatusTextView.setText(R.string.hardware_device_offline);
            mDeviceOfflineLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateStatusTextView(String text) {
    }

    @Override
    public void updateSwitchStatus(List<Parameter> parameters) {
        if (parameters == null) {
            return;
        }
        if (mAssistSwitchButtons != null && mAssistSwitchAdapter != null) {
            // A button is checked when the reported parameter with its control key as name has
            // value "1".
            for (Parameter parameter : parameters) {
                for (ArrayMap<String, Object> map : mAssistSwitchButtons) {
                    if (parameter.getName().equals(map.get("groupButtonControlKey"))) {
                        map.put("groupButtonChecked", parameter.getValue().equals("1"));
                    }
                }
            }
            mAssistSwitchAdapter.notifyDataSetChanged();
        }
        if(mSwitchAdapter != null){
            // Only parameters whose name controlStatusKey contains, and whose value is non-null,
            // count as channel states.
            String controlStatusKey = SmartHomeDeviceUtil.getControlStatusKey(mControlModel, mDeviceTypeId);
            List<Parameter> tmpParterList = new ArrayList<>();
            if (parameters.size() > 0) {
                // Covers the case where initSwitchData ran before the control parameter was
                // available and left no channels.
                if(parametersList.size()==0){
                    initSwitchData();
                }
                for (int i = 0; i < parameters.size(); i++) {
                    Parameter parameter = parameters.get(i);
                    if (controlStatusKey.contains(parameter.getName()) && parameter.getValue() != null) {
                        tmpParterList.add(parameter);
                    }
                }
            }
            // A full report, one per channel, replaces the channels with the reported objects in
            // report order. A partial report only copies values into channels that match by name
            // and index. For example, with 3 channels and 2 matching reports, those two get new
            // values and the third keeps its own.
            if(tmpParterList.size()==parametersList.size()){
                parametersList.clear();
                parametersList.addAll(tmpParterList);
            }else{
                for(int i = 0;i<parametersList.size();i++){
                    Parameter p = parametersList.get(i);
                    for(int j = 0;j<tmpParterList.size();j++){
                        Parameter newP = tmpParterList.get(j);
                        if(p.equalWithNameAndIndex(newP)){
                            p.setValue(newP.getValue());
                            parametersList.set(i,p);
                        }
                    }
                }
            }
            // Countdowns are cleared on every status update and reset to 0 for each channel.
            mSwitchAdapter.cancelAllTimers();
            countDownTimeLists.clear();
            for (int i = 0; i < parametersList.size(); i++) {
                countDownTimeLists.add(i, 0L);
            }
        }
        // The adapter receives the same list instances, and the redraw goes through mHandler.
        mSwitchAdapter.setDatas(parametersList, countDownTimeLists);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Titles longer than 10 characters are cut to 10 plus "...", so "Living room lamp" becomes
     * "Living roo...". A null title throws.
     */
    public void updateTitle(String title) {
        String newTitle = title;
        if (title.length() > 10) {
            newTitle = title.substring(0, 10) + "...";
        }
        mTitleTextView.setText(newTitle);
    }
}
