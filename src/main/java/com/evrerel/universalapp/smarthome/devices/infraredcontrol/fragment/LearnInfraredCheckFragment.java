/*
 * Screen where the user checks whether a learned infrared code worked. The arguments carry a
 * device id and an action value, and the action value becomes the function button's background.
 * Each click is forwarded to the AcPageView set through setCheckListener. The return button opens
 * a dialog with three choices: retry once, restart learning, or exit learning.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment3;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.AcPageView;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;

/**
 * 检查学习红外码是否成功界面
 */
public class LearnInfraredCheckFragment extends BaseFragment3 implements View.OnClickListener {

    public Button functionIcon;
    public Button nextButton;
    public Button returnButton;
    public RelativeLayout buttonLayout;
    public int actionType;
    public String deviceId;
    public AcPageView checkListener;


    /**
     * type is later applied as a drawable resource id for the function button's background.
     */
    public static LearnInfraredCheckFragment newInstance(String deviceId, int type) {
        LearnInfraredCheckFragment fragment = new LearnInfraredCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        bundle.putInt("action", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getLoadingTargetView(View content) {
        return null;
    }

    @Override
    public void initView(View view) {
        // Arguments are read here rather than in onCreate, so actionType is set just before
        // bindViews applies it.
        if (getArguments() != null) {
            deviceId = getArguments().getString("device.id");
            actionType = getArguments().getInt("action");
        }
        bindViews(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_learn_infrared_check;
    }

    public final void bindViews(View view) {


        functionIcon = (Button) view.findViewById(R.id.iv_function_icon);
        returnButton = (Button) view.findViewById(R.id.btn_add_return);
        nextButton = (Button) view.findViewById(R.id.btn_add_next);
        buttonLayout = (RelativeLayout) view.findViewById(R.id.btn_layout);


        // A value of 0, as when no arguments were passed, clears the background.
        functionIcon.setBackgroundResource(actionType);

        nextButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        functionIcon.setOnClickListener(this);
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    /**
     * Every branch that reaches checkListener needs it set through setCheckListener before the
     * user can tap.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_function_icon) {
            checkListener.hideLoading();

        } else if (i == R.id.btn_add_return) {
            // Passes three labels and three listeners: the first listener does nothing, the second
            // asks the page to show loading again, and the third closes the activity.
            SmarthomeDialogs.showRetryRestartDialog(getActivity(),
                    getString(R.string.hardware_electrical_device_no_response),
                    getString(R.string.hardware_learn_infrared_error_tips),
                    R.drawable.hardware_gbhw_study3, getString(R.string.hardware_retry_once), getString(R.string.hardware_restart_learning), getString(R.string.hardware_exit_learning), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkListener.showLoading();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActivity().finish();
                        }
                    }).show();

        } else if (i == R.id.btn_add_next) {
            checkListener.showModeChange();

        }
    }

    /**
     * Posted to the UI thread and skipped when the fragment is detached from its activity.
     */
    public void showButtons() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void setCheckListener(AcPageView listener) {
        this.checkListener = listener;
    }
}
