package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.IotDevice;

/**
 * Guide step that sends the Wi-Fi details to the device as sound: the send button (and the tip,
 * to send again) is handed to the presenter, which plays the sound; once the user ticks that the
 * device heard it, the confirm button goes on to connecting.
 */
public class FragmentSoundWave extends AddProgressBaseFragment {

    public GuideModel mGuideModel;
    public GuidePage mGuidePage;
    public String mDeviceTypeId;
    public String mDeviceTypeName;

    private ImageView mBack;
    private TextView mTitle;
    private TextView mGuideTip;
    private Button mSendBtn;
    private CheckBox mHeardCb;
    private Button mConfirmBtn;

    public static FragmentSoundWave newFragment(String progressType, IAddProgress.FragmentCallback callback,
                                                GuideModel guideModel, GuidePage guidePage, String deviceTypeId,
                                                String storeUrl, IotDevice iotDevice, String deviceTypeName) {
        FragmentSoundWave fragment = new FragmentSoundWave();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("guide.model", guideModel);
        bundle.putSerializable("guide.page", guidePage);
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putString("device.type.name", deviceTypeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_guide_sound_wave;
    }

    @Override
    public void initViews(View view) {
        mBack = view.findViewById(R.id.image_view_common_title_bar_back);
        mTitle = view.findViewById(R.id.tv_sound_wave_title);
        mGuideTip = view.findViewById(R.id.tv_guide_tip);
        mSendBtn = view.findViewById(R.id.btn_add_next);
        mHeardCb = view.findViewById(R.id.check_hear_and_to_next);
        mConfirmBtn = view.findViewById(R.id.btn_can_hear);
        View.OnClickListener send = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onFragmentUIClicked(getProgressType(), v.getId());
            }
        };
        mSendBtn.setOnClickListener(send);
        mGuideTip.setOnClickListener(send);
        mHeardCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableConfirmBtn();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onFragmentNext(getProgressType());
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onFragmentBack(getProgressType());
            }
        });
        enableConfirmBtn();
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
            mDeviceTypeId = getArguments().getString("device.type.id");
            mDeviceTypeName = getArguments().getString("device.type.name");
        }
        if (mGuidePage == null) {
            return;
        }
        if (!TextUtils.isEmpty(mGuidePage.getTitle())) {
            mTitle.setText(mGuidePage.getTitle());
        }
        if (mGuidePage.getGuideTipList() != null && !mGuidePage.getGuideTipList().isEmpty()) {
            mGuideTip.setText(mGuidePage.getGuideTipList().get(0).getMainTips());
        }
        if (!TextUtils.isEmpty(mGuidePage.getCheckStateDesc())) {
            mHeardCb.setText(mGuidePage.getCheckStateDesc());
        }
        if (!TextUtils.isEmpty(mGuidePage.getNextButton())) {
            mConfirmBtn.setText(mGuidePage.getNextButton());
        }
    }

    private void enableConfirmBtn() {
        boolean enabled = mHeardCb.isChecked();
        mConfirmBtn.setEnabled(enabled);
        mConfirmBtn.setAlpha(enabled ? 1.0f : 0.3f);
    }

    @Override
    public String getTracePageName() {
        return "sound.wave";
    }
}
