/*
 * Shows a device's control buttons in a grid and sends each button's parameters to the device
 * through HistoryServiceImpl. It also writes reported device state back onto those buttons. A
 * group button opens a FragmentSingleButtonList in container_fragment. mLastOpenedGroupButton and
 * the outer-space overlay track that open list and close it again. Every command shows a progress
 * dialog, which is dismissed on the main thread when the result arrives; a failure message goes to
 * showMutexControlFail for a possible toast. Instances must come from newFragment, because the
 * device id, buttons and UI type are set only through its private setters.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.BaseControlItem;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.ButtonControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.CheckBoxOptionControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.DialogCheckBoxControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioButtonControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioGroupControl;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryServiceImpl;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制面板
 */
public class FragmentControlPanel extends BaseFragment implements DeviceDataListener, FunctionButtonOnClickListener {
    public static final String TAG = "FragmentControlPanel";

    /**
     * 海尔温控器
     */
    public static final String UI_TYPE_TEMPERATURE = "temperature";

    /**
     * 子设备控制面板
     */
    public static final String UI_TYPE_HONYAR_SUB_CONTROL_PANEL = "honyar.sub.control.panel";

    /**
     * 单选按钮列表 fragment 的标签
     */
    private static final String FRAGMENT_TAG_SINGLE_SELECT_BUTTON_LIST = "single.select.button.list";

    /**
     * The fragment's own list of controls, shared with the adapter; dataUpdated changes these
     * items in place and then refreshes the adapter.
     */
    private List<BaseControlItem> mButtons;

    private FunctionButtonsRecyclerAdapter mAdapter;

    /**
     * 最后一个打开的按钮
     */
    private RadioGroupControl mLastOpenedGroupButton;

    private String mDeviceId;

    /**
     * Visible only while an option list is open; tapping it closes that list.
     */
    private View mOuterSpace;

    /**
     * Chooses the layouts of this fragment and of the option list it opens.
     */
    private String mUiType = UI_TYPE_TEMPERATURE;

    private AlertDialogFragment mProgressDialog;

    /**
     * Uses the temperature UI type.
     */
    public static FragmentControlPanel newFragment(String deviceId, List<BaseControlItem> buttons) {
        return newFragment(deviceId, buttons, UI_TYPE_TEMPERATURE);
    }

    /**
     * @param uiType   {@link #UI_TYPE_TEMPERATURE}
     *                 {@link #UI_TYPE_HONYAR_SUB_CONTROL_PANEL}
     */
    public static FragmentControlPanel newFragment(String deviceId, List<BaseControlItem> buttons, String uiType) {
        // The values live only in fields set here, not in an arguments Bundle.
        FragmentControlPanel fragment = new FragmentControlPanel();
        fragment.setDeviceId(deviceId);
        fragment.setButtons(buttons);
        fragment.setUiType(uiType);
        return fragment;
    }

    private void setUiType(String uiType) {
        mUiType = uiType;
    }

    /**
     * Copies the given controls into a list owned by the fragment, reusing that list if it already
     * exists.
     */
    private void setButtons(List<BaseControlItem> buttons) {
        if (mButtons == null) {
            mButtons = new ArrayList<>();
        }

        mButtons.clear();
        mButtons.addAll(buttons);
    }

    private void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout;
        if (UI_TYPE_HONYAR_SUB_CONTROL_PANEL.equals(mUiType)) {
            layout = inflater.inflate(R.layout.hardware_fragment_control_panel_honyar_sub_device, container, false);
        } else {
            layout = inflater.inflate(R.layout.hardware_fragment_control_panel_temperature_control_device, container, false);
        }
        mOuterSpace = layout.findViewById(R.id.outer_space);
        // closeGroupButton accepts null, so tapping when nothing is open still hides the overlay.
        mOuterSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeGroupButton(mLastOpenedGroupButton);
            }
        });
        RecyclerView recyclerView = layout.findViewById(R.id.list_function_buttons);

        //默认按4列分，如果少于4个按钮则按钮的个数分
        int spanCount = 4;
        // With 3 buttons the grid has 3 columns; with 6 it keeps 4 columns, so the buttons take
        // two rows. A null list keeps 4.
        if (mButtons != null && mButtons.size() < 4) {
            spanCount = mButtons.size();
        }
        // The fragment itself receives the adapter's button clicks through
        // FunctionButtonOnClickListener.
        mAdapter = new FunctionButtonsRecyclerAdapter(this, mButtons, this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.setAdapter(mAdapter);
        return layout;
    }

    /**
     * Both outcomes dismiss the progress dialog; only a failure passes its message on for the
     * toast check.
     */
    private void sendCommand(List<Param> params) {
        Logger2.getLogger(TAG).log("sendCommand=====");
        showProgress();
        HistoryServiceImpl.getInstance().postDeviceParametersAt(mDeviceId, params, 1,  new ResultCallback() {
            @Override
            public void onFailed(int code, String message) {
                dismissProgress();
                showMutexControlFail(message);
            }

            @Override
            public void onSuccess(int code, String message) {
                dismissProgress();
            }
        });
    }

    @Override
    public void onClickTapButton(ButtonControl buttonControl) {
        sendCommand(buttonControl.getParams());
    }

    @Override
    public void onClickSwitchButton(CheckBoxOptionControl checkBoxOptionControl) {
        sendCommand(checkBoxOptionControl.getParams());
    }

    /**
     * Tapping the open group again closes it. Tapping a different group deselects the old one and
     * replaces its list in the same container without a full close. Example: open A, tap B, and A
     * is deselected while B's items are shown.
     */
    @Override
    public void onClickGroupButton(RadioGroupControl groupButton) {
        if (mLastOpenedGroupButton != null) {
            if (mLastOpenedGroupButton == groupButton) {
                closeGroupButton(groupButton);
                return;
            } else {
                mLastOpenedGroupButton.setSelected(false);
            }
        }

        groupButton.setSelected(true);
        mOuterSpace.setVisibility(View.VISIBLE);
        // A choice in the list updates this group's display and refreshes the grid. The list's OK
        // button closes whichever group is open.
        FragmentSingleButtonList.SingleButtonListener listener = new FragmentSingleButtonList.SingleButtonListener() {
            @Override
            public void onButtonSelected(RadioButtonControl radioButtonControl) {
                updateGroupButton(radioButtonControl);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void close() {
                closeGroupButton(mLastOpenedGroupButton);
            }
        };
        FragmentSingleButtonList fragmentSingleButtonList = FragmentSingleButtonList.newFragment(
                mDeviceId,
                groupButton.getItems(),
                mUiType,
                listener
        );
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The tag lets closeGroupButton find and remove this list later.
        ft.replace(R.id.container_fragment, fragmentSingleButtonList, FRAGMENT_TAG_SINGLE_SELECT_BUTTON_LIST);
        ft.commit();
        mLastOpenedGroupButton = groupButton;
    }

    /**
     * Deselects the group, hides the overlay, removes the tagged list and clears the open-group
     * record.
     */
    private void closeGroupButton(RadioGroupControl groupButton) {
        if (groupButton != null) {
            groupButton.setSelected(false);
        }
        mOuterSpace.setVisibility(View.INVISIBLE);
        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag(FRAGMENT_TAG_SINGLE_SELECT_BUTTON_LIST)).commit();
        mLastOpenedGroupButton = null;
    }

    /**
     * The group display is updated before the command is sent.
     */
    @Override
    public void onClickSingleSelectButton(RadioButtonControl radioButtonControl) {
        updateGroupButton(radioButtonControl);
        sendCommand(radioButtonControl.getParams());
    }

    @Override
    public void onClickSettingButton(DialogCheckBoxControl settingButton) {
        sendCommand(settingButton.getParams());
    }

    /**
     * Selects the parent group's item that matches this control's fallback value. This runs only
     * when the parent exists and has at least one item.
     */
    private void updateGroupButton(RadioButtonControl radioButtonControl) {
        if (radioButtonControl != null && radioButtonControl.getParent() != null && radioButtonControl.getParent().getItems() != null && radioButtonControl.getParent().getItems().size() > 0) {
            radioButtonControl.getParent().selectItem(radioButtonControl.getFallbackValue(), getContext());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns at once, ignoring the update, while the fragment has no Context. Otherwise the UI
     * changes are posted to the main thread.
     */
    @Override
    public void dataUpdated(final SmartHomeConstant.DeviceState state, final SmartHomeDevice device) {
        //避免空指针加上此判断
        if (getContext() == null) {
            return;
        }
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // Enabled flags are set first, and only ON and OFF then apply values.
                switchButtonsAvailability(state);
                // Only buttons whose formatted key appears in the device's parameter map get a
                // value. Check boxes are checked only for "1", so "0" or any other value unchecks
                // them. The first matching branch wins.
                if (SmartHomeConstant.DeviceState.ON == state) {
                    if (mButtons != null && mButtons.size() > 0) {
                        for (BaseControlItem button : mButtons) {
                            if (device.getParametersMap().containsKey(button.getFormattedParamKey())) {
                                String value = device.getParametersMap().get(button.getFormattedParamKey()).getValue();
                                if (button instanceof DialogCheckBoxControl) {
                                    DialogCheckBoxControl checkBoxControl = (DialogCheckBoxControl) button;
                                    checkBoxControl.getCheckBox().setChecked("1".equals(value));
                                    checkBoxControl.refreshAnimated();
                                } else if (button instanceof CheckBoxOptionControl) {
                                    CheckBoxOptionControl checkBoxOptionControl = (CheckBoxOptionControl) button;
                                    checkBoxOptionControl.getCheckBox().setChecked("1".equals(value));
                                    checkBoxOptionControl.refreshAnimated();
                                } else if (button instanceof RadioGroupControl) {
                                    RadioGroupControl radioGroupControl = (RadioGroupControl) button;
                                    radioGroupControl.selectItem(value, getContext());
                                } else if (button instanceof RadioButtonControl) {
                                    RadioButtonControl radioButtonControl = (RadioButtonControl) button;
                                    radioButtonControl.selectByValue(value);
                                }
                            }
                        }
                    }
                } else if (SmartHomeConstant.DeviceState.OFF == state) {
                    if (mButtons != null && mButtons.size() > 0) {
                        for (BaseControlItem button : mButtons) {
                            if (device.getParametersMap().containsKey(button.getFormattedParamKey())) {
                                String value = device.getParametersMap().get(button.getFormattedParamKey()).getValue();
                                if (button instanceof RadioGroupControl) {
                                    RadioGroupControl radioGroupControl = (RadioGroupControl) button;
                                    radioGroupControl.selectItem(value, getContext());
                                } else if (button instanceof CheckBoxOptionControl) {
                                    CheckBoxOptionControl checkBoxOptionControl = (CheckBoxOptionControl) button;
                                    checkBoxOptionControl.getCheckBox().setChecked(false);
                                    checkBoxOptionControl.refreshAnimated();
                                }
                            }
                        }
                    }
                }
                // The grid is refreshed for every state, including states that are neither ON nor
                // OFF.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * ON enables every button, OFF leaves each button at its isNormal() value, and any other state
     * disables all of them.
     */
    private void switchButtonsAvailability(SmartHomeConstant.DeviceState state) {
        boolean turnOnState = SmartHomeConstant.DeviceState.ON == state;
        for (BaseControlItem button : mButtons) {
            button.setEnabledState(SmartHomeConstant.DeviceState.OFF.equals(state) ? button.isNormal() : turnOnState,getContext());
        }
    }

    /**
     * Any previous dialog is dismissed first, so at most one dialog is tracked.
     */
    private void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = (AlertDialogFragment)CommonDialogs.createProcessingFragment(false);
        mProgressDialog.show(getFragmentManager(), "progress");
    }

    /**
     * The dismissal runs on the main thread, and it is skipped when the dialog was never created
     * or the fragment is no longer added.
     */
    private void dismissProgress() {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && isAdded()) {
                    mProgressDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * A toast appears only when the message parses as a JSON object that has both keys and a
     * resultCode of "100403"; its resultInfo is the text shown. Any other message, including text
     * that is not JSON, is silently ignored.
     */
    public void showMutexControlFail(final String message){
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {

                try{
                    JSONObject jsonObject = JSON.parseObject(message);
                    if(jsonObject!=null &&
                            jsonObject.containsKey("resultCode") && jsonObject.containsKey("resultInfo")&&"100403".equals( jsonObject.getString("resultCode"))){
                        String resultInfo = jsonObject.getString("resultInfo");
                        if(getActivity() != null)
                            ToastUtil2.showShortToast(getActivity(), resultInfo);

                    }
                }catch (Exception e){
                }
            }
        });
    }
}
