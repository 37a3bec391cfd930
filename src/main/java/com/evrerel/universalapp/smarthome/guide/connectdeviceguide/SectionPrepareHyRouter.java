/*
 * Shows the gateway-preparation step with an empty title and a switched title bar. The user can
 * continue only after ticking a confirmation checkbox. Next passes PREPARE_GATEWAY to the
 * presenter's onNextStep and then clears the checkbox.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;

public class SectionPrepareHyRouter extends BaseSection {

    private ConnectDeviceGuideView mView;
    private AddDeviceContract mPresenter;
    private CheckBox mCheckOngoingCondition;
    public Button mButtonNext;

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.PREPARE_GATEWAY;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = getMainView();
        mPresenter = getMainPresenter();

        View rootView = inflater.inflate(R.layout.hardware_add_device_section_prapare_hy_router, container, false);

        if (mView == null || mPresenter == null) {
            getActivity().finish();
            return rootView;
        }

        mView.updateTitle("");
        mView.switchTitleBarUI(2);

        mButtonNext = rootView.findViewById(R.id.btn_add_hy_router_next);
        // This listener uses mCheckOngoingCondition, which is assigned a few lines below. Clicks
        // can only arrive after onCreateView returns, and by then the field is set.
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onNextStep(getSectionType());
                mCheckOngoingCondition.setChecked(false);
                updateButtonStatus();
            }
        });

        mCheckOngoingCondition = rootView.findViewById(R.id.check_ongoing_condition);
        mCheckOngoingCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateButtonStatus();
            }
        });
        // Must run after the checkbox is looked up. With the box unchecked, it leaves Next
        // disabled and dimmed.
        updateButtonStatus();

        return rootView;
    }

    /**
     * Enables Next at full opacity only while the box is checked; otherwise disables it at 0.3
     * alpha.
     */
    private void updateButtonStatus() {
        if (mCheckOngoingCondition.isChecked()) {
            mButtonNext.setEnabled(true);
            mButtonNext.setAlpha(1.0f);
        } else {
            mButtonNext.setEnabled(false);
            mButtonNext.setAlpha(0.3f);
        }
    }


}
