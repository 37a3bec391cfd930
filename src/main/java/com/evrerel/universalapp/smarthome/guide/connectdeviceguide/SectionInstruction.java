/*
 * Shows the instruction step of the flow: the device image, tips, an optional device-not-ready
 * link and a confirmation checkbox that gates the Next button. All text comes from the presenter,
 * and Next passes the INSTRUCTION section type to onNextStep. A store URL given through
 * newSection's arguments adds an understand-more link that opens it through ActionRouter.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.router.ActionRouter;

public class SectionInstruction extends BaseSection {

    private static final String ARG_STORE_URL = "storeUrl";

    private ConnectDeviceGuideView mView;
    private AddDeviceContract mPresenter;
    private Button mButtonNext;
    private CheckBox mCheckOngoingCondition;
    private TextView mDeviceNotReady;
    private TextView tipsText;
    private String storeUrl;

    /**
     * The URL goes into the fragment arguments rather than a field, so it survives the fragment
     * being recreated; onCreate reads it back.
     */
    public static SectionInstruction newSection(String storeUrl) {
        SectionInstruction sectionInstruction = new SectionInstruction();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_STORE_URL, storeUrl);
        sectionInstruction.setArguments(bundle);
        return sectionInstruction;
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.INSTRUCTION;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment is built with the no-argument constructor. storeUrl
        // then stays null and the understand-more link stays hidden.
        if (getArguments() != null) {
            storeUrl = getArguments().getString(ARG_STORE_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hardware_fragment_add_device_section_instruction, container, false);
        mView = getMainView();
        mPresenter = getMainPresenter();

        // The section can't work without a view or presenter, so the whole activity is finished.
        // The inflated view is returned with no content or listeners attached.
        if (mView == null || mPresenter == null) {
            getActivity().finish();
            return view;
        }

        mView.updateTitle(mPresenter.getTitle(getSectionType()));

        ImageView imageViewDevice = view.findViewById(R.id.image_view_add_device_image);
        int res = mPresenter.getImageResource();
        imageViewDevice.setImageResource(res);

        tipsText = view.findViewById(R.id.add_device_tips_tv);
        tipsText.setText(mPresenter.getTipsText());

        mCheckOngoingCondition = view.findViewById(R.id.check_ongoing_condition);
        mCheckOngoingCondition.setText(mPresenter.getConditionText());
        // Starts unchecked so Next begins disabled.
        mCheckOngoingCondition.setChecked(false);
        mCheckOngoingCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateButtonStatus();
            }
        });

        mButtonNext = view.findViewById(R.id.button_add_device_next_step);
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After advancing, the box is unchecked and Next is disabled again, so returning
                // to this section needs a fresh confirmation.
                mPresenter.onNextStep(getSectionType());
                mCheckOngoingCondition.setChecked(false);
                updateButtonStatus();
            }
        });

        mDeviceNotReady = view.findViewById(R.id.device_not_ready_tv);
        String notReadyText = mPresenter.getDeviceNotReadyText();
        // AddDevicePresenter returns null here by default, which hides the link. Only non-empty
        // text makes it visible and clickable.
        if (TextUtils.isEmpty(notReadyText)) {
            mDeviceNotReady.setVisibility(View.GONE);
        } else {
            mDeviceNotReady.setText(notReadyText);
            mDeviceNotReady.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For these two type ids the link clears itself and replaces the tips with a
                    // different tip. Every other type asks the presenter for help instead.
                    if("20706".equals(mPresenter.getDeviceTypeId()) || "20705".equals(mPresenter.getDeviceTypeId())){
                        mDeviceNotReady.setText("");
                        tipsText.setText(AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_ls_add_weight_s5s7_new_tip));
                    }else {
                        mPresenter.onHelpRequested();
                    }
                }
            });
        }

        updateButtonStatus();

        // The understand-more row is made visible only when a non-empty store URL was passed.
        if (!TextUtils.isEmpty(storeUrl)) {
            view.findViewById(R.id.view_add_section_understand_more).setVisibility(View.VISIBLE);
            view.findViewById(R.id.linear_understand_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionRouter.getInstance().openUrl(getActivity(), storeUrl);
                }
            });
        }

        return view;
    }

    /**
     * A checked box enables Next at full opacity. An unchecked box disables Next and dims it to
     * 0.3 alpha.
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
