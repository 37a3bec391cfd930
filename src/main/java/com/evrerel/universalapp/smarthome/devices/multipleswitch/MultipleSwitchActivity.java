/*
 * Shows and controls a smart-home device with one or more switch channels, each channel one row in
 * a RecyclerView. onCreate runs findViews, then initData, then updateUiWithNonData, in that order.
 * initData reads the intent extras, looks up the device, creates the presenter and builds the row
 * list. The presenter then reports back through the view callbacks: updateSwitchStatus edits the
 * channel rows in parametersList, and setProperty and setPropertites edit propertyList. These
 * changes reach the adapter and are redrawn through mHandler. Row taps and renames go back out
 * through the presenter as commands.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.OnItemClickListener2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.RingtonePlayer;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultipleSwitchActivity extends ZBaseActivity implements View.OnClickListener, MultipleSwitchView, OnItemClickListener2, RenameListener {

    private static final String TAG = "MultipleSwitchActivity";
    
    /**
     * Request code for the about screen started from onClick; onActivityResult handles only this
     * code.
     */
    public static final int REQUEST_ABOUT_MULTIPLE_SWITCH = 7589;

    /**
     * Intent extra keys written by the showActivity overloads and read back in initData.
     */
    public static final String PARAM_DEVICE_ID = "device_id";

    public static final String PARAM_DEVICE_TYPE_ID = "device_type_id";

    public static final String PARAM_DEVICE_CONTROL_MODEL = "device_control_model";

    /**
     * Status key names. updateSwitchStatus compares them with the control-status key;
     * generateParameters uses them as the names of default rows.
     */
    public static final String PARAM_SWITCH_STATUS = "wulian.switchStatus";
    private static final String PARAM_OUTLET_STATUS = "outletStatus";
    private static final String PARAM_POWER_STATUS = "powerStatus";
    /**
     * Result extra holding the renamed title, read in onActivityResult.
     */
    public static final String EXTRA_TAG_NEW_NAME = "new.name";

    public String mDeviceId;
    private int mDeviceType;
    /**
     * Looked up again in updateBackGroundView and in the null-device recheck, so it can change
     * after initData.
     */
    private SmartHomeDevice mDevice;

    /**
     * Stays null when the three-argument showActivity was used. It picks the status key, the
     * online image and the default rows for unlisted device types.
     */
    private ControlModel controlModel = null;


    private ImageView deviceStatusImageView;
    private TextView deviceStatusInfoTextView;
    private RecyclerView recyclerView;
    private MultipleSwitchAdapter mAdapter;
    private RingtonePlayer mVoiceManager;

    /**
     * Per-index properties handed to the adapter. setPropertites replaces the whole list, while
     * setProperty edits it in place.
     */
    private List<Property> propertyList = new ArrayList<>();

    private MultipleSwitchPresenter mPresenter;
    private Dialog renameDialog;

    /**
     * One row per channel, plus optional extra settings. It is filled by generateParameters and
     * updated by updateSwitchStatus and getParameter.
     */
    private List<Parameter> parametersList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run first because initData configures recyclerView. updateUiWithNonData
        // needs the mDevice that initData looks up.
        findViews();
        initData();
        initViews();
        updateUiWithNonData();
    }

    private void initViews() {
    }

    /**
     * Builds the CommonDialogFragment used as the loading indicator. The flag goes to
     * setCancelable. showProgressDialog calls this with true and an empty tip text.
     */
    public static DialogFragment createProcessDialog(boolean isCancelableOnTouch, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("tip_text", text);
        DialogFragment mDialogFragment = new CommonDialogFragment();
        mDialogFragment.setArguments(bundle);
        mDialogFragment.setCancelable(isCancelableOnTouch);
        return mDialogFragment;
    }

    private void dealWithNullDevice() {
        // Background recheck: waits 11 seconds, looks the device up again, and finishes if it is
        // still missing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(11000);
                    mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
                    if (mDevice == null) {
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private ImageView tbBackIv;
    private TextView tbTitleTv;
    private ImageView tbMoreIv;
    private RelativeLayout titleBarRL;
    private RelativeLayout wholeRl;

    /**
     * The title-bar views are searched inside titleBarRL, not the whole window. Back and more both
     * route to onClick.
     */
    private void findViews() {
        titleBarRL = (RelativeLayout)findViewById(R.id.layout_device_detail_title);
        tbBackIv = (ImageView) titleBarRL.findViewById(R.id.image_title_back);
        tbTitleTv = (TextView) titleBarRL.findViewById(R.id.text_title_title);
        tbMoreIv = (ImageView) titleBarRL.findViewById(R.id.image_title_more);
        wholeRl = (RelativeLayout) findViewById(R.id.multiple_switch_contain_rl);
        deviceStatusImageView = (ImageView) findViewById(R.id.multiple_switch_offline_iv);
        deviceStatusInfoTextView = (TextView) findViewById(R.id.multiple_switch_offline_tx);
        recyclerView = (RecyclerView) findViewById(R.id.multiple_switch_rv);

        // The title bar is transparent so the wholeRl background set in updateBackGroundView shows
        // behind it.
        titleBarRL.setBackgroundColor(this.getResources().getColor(R.color.transparent));

        tbBackIv.setOnClickListener(this);
        tbMoreIv.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() != null) {
            mDeviceId = getIntent().getStringExtra(PARAM_DEVICE_ID);
            mDeviceType = getIntent().getIntExtra(PARAM_DEVICE_TYPE_ID, 0);
            controlModel = (ControlModel) getIntent().getSerializableExtra(PARAM_DEVICE_CONTROL_MODEL);
            // The presenter is created before the device check, so onStart and onStop still reach
            // it even when the device is missing.
            mPresenter = new MultipleSwitchPresenter2(this, this, mDeviceId, mDeviceType);
            mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
            // With no device, the toast is shown, the delayed recheck is started and the screen
            // finishes. mAdapter and mVoiceManager stay null on this path.
            if (mDevice == null) {
                Toast.makeText(this, getString(R.string.hardware_device_null), Toast.LENGTH_SHORT).show();
                dealWithNullDevice();
                finish();
                return;
            }
            // The ringtone player is shared with the adapter and closed in onDestroy.
            mVoiceManager = new RingtonePlayer(this, R.raw.sound);
            // Rows must exist before the adapter receives parametersList below.
            getParameter();
            mPresenter.showMessage(mDeviceId);
            mAdapter = new MultipleSwitchAdapter(this,mDeviceId,mDeviceType,mVoiceManager);
            mAdapter.setListener(this);
            mAdapter.setRenameListener(this);
            mAdapter.setDatas(parametersList);
            mAdapter.setControlModel(controlModel);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(mAdapter);
        } else {
            // A missing intent closes the screen without creating the presenter.
            finish();
        }
    }

    /**
     * Opens the screen without a control model, so controlModel stays null and device types
     * outside the listed ids get no default rows.
     */
    public static void showActivity(Context context, String deviceId, int deviceTypeId) {
        Intent intent = new Intent(context, MultipleSwitchActivity.class);
        intent.putExtra(PARAM_DEVICE_ID, deviceId);
        intent.putExtra(PARAM_DEVICE_TYPE_ID, deviceTypeId);
        context.startActivity(intent);
    }

    public static void showActivity(Context context, String deviceId, int deviceTypeId, ControlModel model) {
        Intent intent = new Intent(context, MultipleSwitchActivity.class);
        intent.putExtra(PARAM_DEVICE_ID, deviceId);
        intent.putExtra(PARAM_DEVICE_TYPE_ID, deviceTypeId);
        intent.putExtra(PARAM_DEVICE_CONTROL_MODEL, model);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_multiple_switch;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Releases the ringtone player; it is null when initData finished early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVoiceManager != null) {
            mVoiceManager.close();
        }
        EventBus.getDefault().unregister(this);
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
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {

    }

    /**
     * Forwards start and stop to the presenter; it is null only when there was no intent.
     */
    @Override
    public void onStart() {
        super.onStart();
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
    }

    /**
     * Merges reported parameters into the channel rows. A parameter is kept in temps when its name
     * is contained in the control-status key and its value is non-null. The powerCutMemory and
     * ledEnable entries are then appended. If temps has as many entries as there are rows, it
     * replaces the rows outright. Otherwise each value is copied onto the row that
     * equalWithNameAndIndex matches. Example: rows powerStatus#1 and powerStatus#2, report
     * powerStatus#2=1. temps holds one entry against two rows, so only row #2 takes value 1.
     */
    @Override
    public void updateSwitchStatus(List<Parameter> parameters) {
        String key = SmartHomeDeviceUtil.getControlStatusKey(controlModel, mDeviceType);
        List<Parameter> temps = new ArrayList<>();

        if (parameters != null && parameters.size() > 0) {
            // Creates the default rows when none exist, so the merge below has targets.
            if (parametersList.size() == 0) {
                generateParameters();
            }
            for (Parameter parameter : parameters) {
                // This is a substring test on the key, so any name that appears inside the key
                // passes, not only an exact match.
                if (key.contains(parameter.getName()) && parameter.getValue() != null) {
                    temps.add(parameter);
                    if (PARAM_OUTLET_STATUS.equals(key) && parameter.getIndex() != null) {
                        // The index must be numeric text, or Integer.valueOf throws out of this
                        // method.
                        int index = Integer.valueOf(parameter.getIndex());
                        // Both lists must reach position index. The entry at that position in
                        // temps then takes the row name from the same position in parametersList.
                        if (parametersList.size() > index && temps.size() > index) {
                            temps.get(index).setName(parametersList.get(index).getName());
                        }
                    }

                    if (PARAM_SWITCH_STATUS.equals(key) && parameter.getIndex() != null) {
                        int index = Integer.valueOf(parameter.getIndex());
                        if (parametersList.size() > index && temps.size() > index) {
                            temps.get(index).setName(parametersList.get(index).getName());
                        }
                    }
                }
            }

            // The extra settings are added whatever the key is, so they always follow the status
            // entries in temps.
            for (Parameter param : parameters) {
                if ("honyar.powerCutMemory".equals(param.getName())) {
                    temps.add(param);
                }

                if ("honyar.ledEnable".equals(param.getName())) {
                    temps.add(param);
                }
            }
        }

        // On a size match the rows take on the order of temps, which is the order of the reported
        // list.
        if (temps.size() == parametersList.size()) {
            parametersList.clear();
            parametersList.addAll(temps);
        } else {
            for (int i = 0; i < parametersList.size(); i++) {
                Parameter row = parametersList.get(i);
                for (int j = 0; j < temps.size(); j++) {
                    Parameter reported = temps.get(j);
                    if (row.equalWithNameAndIndex(reported)) {
                        row.setValue(reported.getValue());
                        parametersList.set(i, row);
                    }
                }
            }
        }

        // While the presenter reports it is running, the adapter is not given the list or
        // refreshed from here.
        if(!mPresenter.isRunning()){
            if(mAdapter != null ){
                mAdapter.setDatas(parametersList);
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    public void updateStatusTextView(String text) {

    }

    /**
     * Shows the loading dialog at most once. It skips a finishing activity and returns when the
     * dialog is already showing. Any stale fragment tagged "loading" is removed before the dialog
     * is shown. Exceptions from the fragment calls inside the try are caught and ignored.
     */
    @Override
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDlg == null) {
            loadingDlg = createProcessDialog(true, "");
        }
        if (loadingDlg != null && loadingDlg.getDialog() != null
                && loadingDlg.getDialog().isShowing()) {
            return;
        }
        try {
            Fragment loading = this.getFragmentManager().findFragmentByTag("loading");
            if (loading != null) {
                FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
                transaction.remove(loading);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }

            if (!loadingDlg.isAdded()) {
                this.loadingDlg.show(this.getFragmentManager(), "loading");
            }

        } catch (Exception e) {

        }
    }

    /**
     * Set back to null on dismiss, so the next showProgressDialog builds a new fragment.
     */
    private DialogFragment loadingDlg;

    /**
     * dismissAllowingStateLoss lets this run even after the activity state has been saved.
     */
    @Override
    public void dismissProgressDialog() {
        if (loadingDlg != null && getFragmentManager() != null) {
            loadingDlg.dismissAllowingStateLoss();
            loadingDlg = null;
        }
    }

    /**
     * Online: the online background is used, the info text is hidden, and the configured control
     * image is loaded through Glide with full disk caching, or the image view is hidden when there
     * is none. Offline or unknown device: the offline background, guide image and info text are
     * shown.
     */
    @Override
    public void updateBackGroundView() {
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice != null && mDevice.isConnected()) {
            wholeRl.setBackgroundResource(R.drawable.hardware_multiple_switch_online_bg);
            deviceStatusInfoTextView.setVisibility(View.INVISIBLE);
            if (controlModel != null && controlModel.getControlParameter() != null && controlModel.getControlParameter().getImageHttpUrl() != null) {
                String imgPath = ConfigUtil.getImageUrl(this, SmartHomeConstant.SM_CONTROL, controlModel.getControlParameter().getImageHttpUrl());
                Glide.with(this).load(imgPath).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(deviceStatusImageView);
                deviceStatusImageView.setVisibility(View.VISIBLE);
            }else {
                deviceStatusImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            wholeRl.setBackgroundResource(R.drawable.hardware_multiple_switch_offline_bg);
            deviceStatusImageView.setImageResource(R.drawable.hardware_multiple_switch_offline_guide_bg);
            deviceStatusImageView.setVisibility(View.VISIBLE);
            deviceStatusInfoTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showToast(String msg) {
        ToastUtil2.showInfo(msg);
    }

    /**
     * Only RESULT_OK results are handled. The about screen may return a new name and a "delete"
     * marker. The title is updated first, and the screen closes when the device was deleted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_ABOUT_MULTIPLE_SWITCH: {
                String  newName = data.getStringExtra(EXTRA_TAG_NEW_NAME);
                updateTitle(newName);

                String deleteResult = data.getStringExtra("delete");
                if (deleteResult != null && deleteResult.equals("delete")){
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Back closes the screen. More opens the about screen for a result under
     * REQUEST_ABOUT_MULTIPLE_SWITCH.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_title_back) {
            finish();
        } else if (v.getId() == R.id.image_title_more) {
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_ABOUT_MULTIPLE_SWITCH);
        }
    }

    /**
     * Titles longer than 10 characters are cut to 10 and given "...". For example, "Living room
     * lamp" (16 characters) becomes "Living roo...".
     */
    public void updateTitle(String title) {
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        tbTitleTv.setText(title);
    }

    /**
     * A property with an index replaces the stored one with the same index, or is appended.
     * Example: stored indices "1","2" and incoming "2" replace position 1, then refresh and return
     * early. A property without an index is stored at position 0 only when there is exactly one
     * row and its index is empty or the text "null". Every path that stores something ends with an
     * adapter refresh.
     */
    @Override
    public void setProperty(Property property) {
        if (!TextUtils.isEmpty(property.getIndex())) {
            try {
                String index = property.getIndex();
                if (propertyList == null) {
                    propertyList = new ArrayList<>();
                }

                if (propertyList.size() != 0) {
                    int tmp = -1;
                    for (int i = 0; i < propertyList.size(); i++) {
                        Property p = propertyList.get(i);
                        if (index.equals(p.getIndex())) {
                            tmp = i;
                            break;
                        }
                    }
                    if (tmp != -1) {
                        propertyList.set(tmp, property);
                        mAdapter.setmProperties(propertyList);
                        mHandler.sendEmptyMessage(0);
                        return;
                    }
                }
                propertyList.add(property);

            } catch (Exception e) {
            }
        } else {
            // A single unindexed channel keeps just one property, which replaces the previous one.
            if (parametersList != null && parametersList.size() == 1 && (TextUtils.isEmpty(parametersList.get(0).getIndex()) || "null".equals(parametersList.get(0).getIndex()))) {
                if (propertyList.size() == 0) {
                    propertyList.add(property);
                } else {
                    propertyList.set(0, property);
                }
            }
        }
        mAdapter.setmProperties(propertyList);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Sorts the caller's list in place by numeric index, ascending, and keeps that same list as
     * propertyList. For example, indices "3","1","2" become "1","2","3". If either index is not
     * numeric, the comparator calls the pair equal, so those entries keep no defined position.
     */
    @Override
    public void setPropertites(List<Property> properties) {
        if (properties == null) {
            return;
        }

        Collections.sort(properties, new Comparator<Property>() {
            @Override
            public int compare(Property property, Property other) {
                try {
                    int index = Integer.parseInt(property.getIndex());
                    int otherIndex = Integer.parseInt(other.getIndex());
                    return index - otherIndex;
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        this.propertyList = properties;
        mAdapter.setmProperties(propertyList);
        mHandler.sendEmptyMessage(0);
    }


    /**
     * Appends default rows, each with value "0", chosen by device type id. One group gets a single
     * row, and the others get two, three or four numbered rows, counted from 1 or from 0 as the
     * second argument shows. Unlisted types build rows from the control model. Rows are added
     * without clearing, so callers invoke this only while parametersList is empty.
     */
    private void generateParameters() {
        Parameter p1, p2, p3;
        if (mDevice != null) {
            switch (mDevice.getDeviceTypeId()) {
                case 12010:
                case 12003:
                case 12013:
                case 20803:
                case 20805:
                case 30368:
                case 21114:
                case 21119:
                case 30203:
                case 10109:
                    p1 = new Parameter(PARAM_POWER_STATUS, "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parametersList.add(p1);
                    break;
                case 10113:
                    p1 = new Parameter(PARAM_SWITCH_STATUS, "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parametersList.add(p1);
                    break;
                case 10114:
                    p1 = new Parameter(PARAM_SWITCH_STATUS, "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p2 = new Parameter(PARAM_SWITCH_STATUS, "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parametersList.add(p1);
                    parametersList.add(p2);
                    break;
                case 12011:
                case 12004:
                case 12014:
                case 20802:
                case 20806:
                case 30369:
                case 21115:
                case 21120:
                case 10110:
                    p1 = new Parameter(PARAM_POWER_STATUS, "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p2 = new Parameter(PARAM_POWER_STATUS, "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parametersList.add(p1);
                    parametersList.add(p2);
                    break;
                case 30204:
                case 30211:
                    p1 = new Parameter(PARAM_POWER_STATUS, "0", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p2 = new Parameter(PARAM_POWER_STATUS, "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parametersList.add(p1);
                    parametersList.add(p2);
                    break;
                case 12012:
                case 12005:
                case 12015:
                case 20804:
                case 20807:
                case 30370:
                case 21116:
                case 21121:
                case 10111:
                    p1 = new Parameter(PARAM_POWER_STATUS, "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p2 = new Parameter(PARAM_POWER_STATUS, "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p3 = new Parameter(PARAM_POWER_STATUS, "3", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parametersList.add(p1);
                    parametersList.add(p2);
                    parametersList.add(p3);
                    break;
                case 30205:
                    p1 = new Parameter(PARAM_POWER_STATUS, "0", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p2 = new Parameter(PARAM_POWER_STATUS, "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p3 = new Parameter(PARAM_POWER_STATUS, "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parametersList.add(p1);
                    parametersList.add(p2);
                    parametersList.add(p3);
                    break;
                case 30206:
                    Parameter p4;
                    p1 = new Parameter(PARAM_POWER_STATUS, "0", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p2 = new Parameter(PARAM_POWER_STATUS, "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p3 = new Parameter(PARAM_POWER_STATUS, "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    p4 = new Parameter(PARAM_POWER_STATUS, "3", "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                    parametersList.add(p1);
                    parametersList.add(p2);
                    parametersList.add(p3);
                    parametersList.add(p4);
                    break;
                default:
                    // parameters described by the control model's configuration
                    if (this.controlModel != null) {
                        MultipleSwitchControlParameter multipleSwitchControlParameter = controlModel.getControlParameter();
                        if (multipleSwitchControlParameter == null) {
                            return;
                        }
                        try {
                            if (TextUtils.isEmpty(multipleSwitchControlParameter.getIndexs())) {
                                if (multipleSwitchControlParameter.isHaveParameterIndex()) {
                                    int minControlId = Integer.parseInt(multipleSwitchControlParameter.getMinControlParameterIndex());
                                    int maxControlId = Integer.parseInt(multipleSwitchControlParameter.getMaxControlParameterIndex());
                                    for (int i = minControlId; i <= maxControlId; i++) {
                                        Parameter parameter = new Parameter(multipleSwitchControlParameter.getParameterName(), String.valueOf(i), "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                                        parametersList.add(parameter);
                                    }
                                } else {
                                    Parameter parameter = new Parameter(multipleSwitchControlParameter.getParameterName(), "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                                    parametersList.add(parameter);
                                }

                                if (multipleSwitchControlParameter.getLedEnablePara() != null && multipleSwitchControlParameter.getLedEnableParaName() != null) {
                                    Parameter parameter = new Parameter(multipleSwitchControlParameter.getLedEnablePara(), "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                                    parametersList.add(parameter);
                                }
                                if (multipleSwitchControlParameter.getPowerMemoryPara() != null && multipleSwitchControlParameter.getPowerMemoryParaName() != null) {
                                    Parameter parameter = new Parameter(multipleSwitchControlParameter.getPowerMemoryPara(), "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                                    parametersList.add(parameter);
                                }
                            } else {
                                // Indexes and names are paired by position after splitting on
                                // commas, and a negative index gives a row with a null index. For
                                // example, indexs "1,2,-1" give rows with index "1", "2" and null.
                                // A parse failure, or fewer names than indexes, stops here and
                                // keeps the rows built so far.
                                String[] indexs = multipleSwitchControlParameter.getIndexs().trim().split(",");
                                String[] parameterNames = multipleSwitchControlParameter.getParameterName().trim().split(",");
                                for (int i = 0; i < indexs.length; i++) {
                                    Parameter parameter = new Parameter(parameterNames[i], Integer.parseInt(indexs[i]) < 0 ? null : indexs[i], "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                                    parametersList.add(parameter);
                                }
                            }
                        } catch (Exception e) {
                            return;
                        }
                    }
            }
        }
    }

    /**
     * Runs only from initData after the device was found, so mDevice is non-null. Only powerStatus
     * values from the device's cached parameters are copied onto matching rows.
     */
    private void getParameter() {
        //初始化参数
        generateParameters();
        List<Parameter> parameters = mDevice.getParameters();
        if (parameters == null || parameters.size() <= 0) {
            return;
        }
        for (Parameter parameter : parameters) {
            if (PARAM_POWER_STATUS.equals(parameter.getName()) && parameter.getValue() != null) {
                for (int i = 0; i < parametersList.size(); i++) {
                    Parameter tmp = parametersList.get(i);
                    if (tmp.equalWithNameAndIndex(parameter)) {
                        tmp.setValue(parameter.getValue());
                        parametersList.set(i, tmp);
                    }
                }
            }
        }
    }

    /**
     * The title is the device description, or the type's default name when the description is
     * empty. The background runs even when the device is missing, and then shows the offline
     * state.
     */
    private void updateUiWithNonData() {
        if (mDevice != null) {
            String title = TextUtils.isEmpty(mDevice.getDesc()) ? SmartHomeDeviceUtil.getDeviceNameById(mDeviceType) : mDevice.getDesc();
            updateTitle(title);
        }
        updateBackGroundView();
    }

    /**
     * Only Param data sends a command, as its command string for this device. Other item data is
     * ignored.
     */
    @Override
    public void onItemClick(View view, int position, Object data){
        if(data instanceof Param){
            Param param = (Param) data;
            Logger2.getLogger(TAG).log("-------------param :"+param.toCommandString());
            mPresenter.updateState(mDeviceId,param.toCommandString());
        }
    }

    public void onItemLongClick(View view, int position, Object data){

    }

    /**
     * Opens a full-width, non-cancelable rename dialog at the bottom of the screen. It is shown
     * only when its window is available. On confirm, the entered name is read from the clicked
     * view's tag and sent with the channel index through the presenter. The dialog stays open
     * until dismissRenameDilaog closes it.
     */
    private void showRenameDialog(final String deviceId, String name, final String index){
        renameDialog = PopupDialogs.createBarCodeEditDialog(this, getString(R.string.hardware_hikistor_all_rename),
                "", name, 16, getString(R.string.hardware_add_device_success_sure), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = (String) v.getTag();
                        mPresenter.sendCommand(deviceId, name, index);
                    }
                });
        Window dialogWindow = renameDialog.getWindow();
        if(dialogWindow!=null){
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            renameDialog.setCancelable(false);
            renameDialog.show();
        }
    }

    @Override
    public void dismissRenameDilaog(){
        if(renameDialog != null && renameDialog.isShowing()){
            renameDialog.dismiss();
        }
    }

    /**
     * Refreshes go through this handler. The no-argument constructor binds it to the looper of the
     * thread that builds the activity. A message that arrives while the list is scrolling or
     * computing layout is dropped, so that change appears only with a later refresh.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mAdapter != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()){
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Called by the adapter when a row asks to be renamed, with the row's current name and index.
     */
    @Override
    public void onRenameClick(String name, String index) {
        showRenameDialog(mDeviceId,name,index);
    }
}
