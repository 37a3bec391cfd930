/*
 * First step of the matching flow: the user ticks a confirmation box, and the next button then
 * asks the presenter to move on. The host can block that box through setProceedState and give a
 * tip to show instead. initView closes the activity when no presenter was injected. Otherwise it
 * asks the presenter to prepare its sections and go to this one, then picks the preparation text
 * from the device type id and name passed in the arguments.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant.SectionType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuidePresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuideView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class PrepareToMatchFragment extends InfraredAddStepFragment {

    public SectionType sectionType;

    public Button nextButton;
    public ImageView backImage;

    public GuideView matchView3;
    public GuidePresenter matchController3;//控制类

    public TextView prepareTipText;
    public ImageView prepareImage;
    public CheckBox ensureCheckBox;
    /**
     * Starts false, so the box cannot stay ticked until setProceedState allows it.
     */
    public boolean canProceed = false;
    /**
     * Read from the application context at construction, so a tip exists before the fragment is
     * attached.
     */
    public String blockTip = AppContextHolder.getInstance().getContext().getResources().getString(R.string.hardware_device_add_prepare_match_tip);

    public int deviceTypeId;

    /**
     * Ignored while the fragment has no activity, so a call made before attach or after detach
     * leaves both the flag and the tip unchanged.
     */
    public void setProceedState(boolean proceed, String blockTip) {
        if (getActivity() != null) {
            canProceed = proceed;
            this.blockTip = blockTip;
        }
    }

    public static PrepareToMatchFragment newInstance(SectionType sectionType, String deviceTypeName, int deviceTypeId){
        PrepareToMatchFragment fragment=new PrepareToMatchFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("sectiontype",sectionType);
        bundle.putString("devicetype.name",deviceTypeName);
        bundle.putInt("device.type.id",deviceTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionType = (SectionType) getArguments().getSerializable("sectiontype");
        }
    }

    @Override
    public View getLoadingTargetView(View content) {
        return null;
    }

    @Override
    public void initView(View view) {
        // deviceTypeId stays 0 without the key, which leads to the name-based tip below.
        if(getArguments().containsKey("device.type.id")) {
            deviceTypeId = getArguments().getInt("device.type.id", 0);
        }
        matchView3 = getMatchView();
        matchController3 = getMatchController();
        if(matchController3==null){
            getActivity().finish();
            return;
        }

        nextButton= (Button) view.findViewById(R.id.btn_add_next);
        // Hands this step's section to the presenter with no click throttle; refreshNextButton's
        // enabled state is what gates it.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matchController3.putSectionArgs(getSectionType());
            }
        });

        backImage= (ImageView) view.findViewById(R.id.image_title_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back through the activity so the activity's own back handling applies.
                getActivity().onBackPressed();
            }
        });

        ensureCheckBox= (CheckBox) view.findViewById(R.id.check_ensure_to_next);
        RxView.clicks(ensureCheckBox).throttleFirst(500, TimeUnit.MILLISECONDS);
        // When proceeding is allowed, the next button follows the box. Otherwise a tick is undone
        // at once and the block tip is shown. The undo fires this listener again with isChecked
        // false, which matches neither branch, so the toast appears once.
        ensureCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (canProceed) {
                    refreshNextButton();
                } else if (isChecked) {
                    ensureCheckBox.setChecked(false);
                    if (!TextUtils.isEmpty(blockTip)) {
                        Toast.makeText(getActivity(), blockTip, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Sections are prepared first, then the presenter moves to this step's section.
        matchController3.prepareSections();
        matchController3.goToSection(getSectionType());
        prepareTipText = (TextView) view.findViewById(R.id.tv_prepare_match);
        prepareImage = (ImageView) view.findViewById(R.id.im_prepare_match);
        // 这两种设备类型使用手机遥控的提示文案
        if (deviceTypeId == 21602 || deviceTypeId == 21603) {
            prepareTipText.setText(getResources().getString(R.string.hardware_prepare_the_remote_control_code_prompt_phone));
        } else {
            String deviceTypeName = getArguments().getString("devicetype.name");
            // Without a device type name the tip keeps its layout text.
            if (deviceTypeName == null) {
                return;
            } else {
                prepareTipText.setText(getResources().getString(R.string.hardware_prepare_the_remote_control_code_prompt, getArguments().getString("devicetype.name")));
            }
        }
    }

    /**
     * Enables next when the box is ticked and disables it otherwise.
     */
    public final void refreshNextButton() {
        if (ensureCheckBox.isChecked()) {
            nextButton.setEnabled(true);

        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_add_prepare_to_match;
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

}
