/*
 * Lists one group's options as radio buttons in a row, and the control panel opens it in its
 * container. A tapped option is first reported to the listener, so the panel can update its group
 * button, and then its parameters are posted to the device with this fragment's own progress
 * dialog and failure-toast handling. With the sub-device UI type it also shows the group's
 * subtitle as a title and an OK button that asks the listener to close. Like the panel, it is set
 * up only through newFragment.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioButtonControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioGroupControl;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryServiceImpl;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import java.text.SimpleDateFormat;
import java.util.List;

public class FragmentSingleButtonList extends BaseFragment {

    /**
     * This is the same list object that was passed in, normally the group's items, not a copy.
     */
    private List<RadioButtonControl> mSingleSelectButtonList;

    private String mDeviceId;

    /**
     * May be null; every call on it is guarded.
     */
    private SingleButtonListener mListener;

    private String mUiType;
    private AlertDialogFragment mProgressDialog;
    public SimpleDateFormat format;

    /**
     * onButtonSelected is called before the option's command is sent; close is called from the OK
     * button.
     */
    public interface SingleButtonListener {
        void onButtonSelected(RadioButtonControl radioButtonControl);

        void close();
    }

    public static FragmentSingleButtonList newFragment(String deviceId, List<RadioButtonControl> products, String uiType, SingleButtonListener listener) {
        FragmentSingleButtonList fragment = new FragmentSingleButtonList();
        fragment.setDeviceId(deviceId);
        fragment.setButtons(products);
        fragment.setUiType(uiType);
        fragment.setUpdateDataListener(listener);
        return fragment;
    }

    private void setUpdateDataListener(SingleButtonListener listener) {
        mListener = listener;
    }

    private void setButtons(List<RadioButtonControl> products) {
        mSingleSelectButtonList = products;
    }

    private void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    private void setUiType(String uiType) {
        mUiType = uiType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout;
        if (FragmentControlPanel.UI_TYPE_HONYAR_SUB_CONTROL_PANEL.equals(mUiType)) {
            layout = inflater.inflate(R.layout.hardware_fragment_control_panel_single_button_list_honyar_sub, container, false);
        } else {
            layout = inflater.inflate(R.layout.hardware_fragment_control_panel_single_button_list, container, false);
        }

        //设置标题
        if (FragmentControlPanel.UI_TYPE_HONYAR_SUB_CONTROL_PANEL.equals(mUiType)) {
            // The title comes from the first option's parent group and is set only when that
            // subtitle is not empty. Otherwise the layout's own title text stays.
            if (mSingleSelectButtonList != null && mSingleSelectButtonList.size() > 0) {
                RadioGroupControl groupControl = mSingleSelectButtonList.get(0).getParent();
                if (groupControl != null && !TextUtils.isEmpty(groupControl.getSubtitle())) {
                    TextView textView = (TextView) layout.findViewById(R.id.text_title);
                    textView.setText(groupControl.getSubtitle());
                }
            }
            // Only the sub-device layout is looked up for an OK button.
            TextView textView = (TextView) layout.findViewById(R.id.text_ok);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.close();
                    }
                }
            });
        }
        RadioGroup groupButtons = layout.findViewById(R.id.radio_group_single_button_list);
        if (mSingleSelectButtonList != null) {
            int size = mSingleSelectButtonList.size();
            if (size > 0) {
                //用DisplayMetrics来获取屏幕的像素信息
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Example: a screen 1080 pixels wide with 3 options gives each button 360 pixels.
                // With 6 options each gets 1080 / 4.5 = 240, so about four and a half fit across.
                int wide = metrics.widthPixels / size;
                //当个数大于4时取屏幕宽度的1/4.5取整
                if (size > 4) {
                    wide = (int) (metrics.widthPixels / 4.5);
                }
                // A single LayoutParams instance is shared by every button.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(wide, RadioGroup.LayoutParams.WRAP_CONTENT);

                for (final RadioButtonControl control : mSingleSelectButtonList) {
                    RadioButton button = new RadioButton(getActivity());
                    button.setLayoutParams(params);
                    button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    button.setGravity(Gravity.CENTER_HORIZONTAL);
                    // Removing the radio drawable and background takes away the default look, so
                    // the control's refreshAll sets how the button appears.
                    button.setButtonDrawable(null);
                    button.setBackground(null);
                    button.setPadding(0, DensityUtil.dip2px(getContext(), 24f), 0, DensityUtil.dip2px(getContext(), 20f));
                    button.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 12f));
                    button.setTextColor(getResources().getColor(R.color.hardware_cor4));
                    button.setTextSize(13f);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onButtonSelected(control);
                            }
                            sendCommand(control.getParams());
                        }
                    });
                    //如果当前默认选中，或者最后点击的按钮则选中

                    if (control.isSelected()) {
                        button.setChecked(true);
                    }
                    // Binds the view to the control before refreshAll, so the control's refresh
                    // works on this button.
                    control.setRadioButton(button);
                    control.refreshAll();
                    groupButtons.addView(button);
                }
            }
            // After all buttons are in the group, the first selected control is checked again. If
            // several are marked selected, that first one becomes the group's checked button.
            for (RadioButtonControl control : mSingleSelectButtonList) {
                if (control.isSelected()) {
                    control.getRadioButton().setChecked(true);
                    break;
                }
            }
        }


        return layout;
    }

    /**
     * Posts the parameters for mDeviceId with a progress dialog; both outcomes dismiss the dialog,
     * and a failure's message goes to the toast check.
     */
    private void sendCommand(List<Param> params) {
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

    /**
     * Dismisses any earlier dialog before showing a new one, so only one is tracked.
     */
    private void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = (AlertDialogFragment)CommonDialogs.createProcessingFragment(false);
        mProgressDialog.show(getFragmentManager(), "progress");
    }

    /**
     * Skipped once the fragment is detached, like the panel's.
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
     * Same rule as the panel: only a parsed JSON object with both keys and a resultCode of
     * "100403" shows its resultInfo as a toast. Everything else, including parse errors, is
     * dropped.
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
