package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.util.ShareUtil;

/**
 * First step of a guide: shows how to get the device ready (title, tip text and picture of the
 * page) and goes on once the user ticks that the device is ready.
 */
public class FragmentPrepareDevice extends AddProgressBaseFragment {

    public GuideModel mGuideModel;
    public GuidePage mGuidePage;
    public String mDeviceTypeId;
    public String mStoreUrl;
    public IotDevice mIotDevice;
    public String mDeviceTypeName;
    public boolean mNextGoesOn = true;

    private ImageView mBack;
    private TextView mTitle;
    private TextView mTips;
    private ImageView mImage;
    private CheckBox mEnsureCb;
    private TextView mNotReady;
    private Button mNextBtn;
    /**
     * What updateCheckBoxStatus asked for before the views existed.
     */
    private Boolean mCheckBoxEnabled;

    public static FragmentPrepareDevice newFragment(String progressType, IAddProgress.FragmentCallback callback,
                                                    GuideModel guideModel, GuidePage guidePage, String deviceTypeId,
                                                    String storeUrl, IotDevice iotDevice, String deviceTypeName) {
        return newFragment(progressType, callback, guideModel, guidePage, deviceTypeId, storeUrl, iotDevice,
                deviceTypeName, true);
    }

    /**
     * nextGoesOn false hands the next button's tap to the presenter as a click
     * (onFragmentUIClicked), which finds the device before it goes on.
     */
    public static FragmentPrepareDevice newFragment(String progressType, IAddProgress.FragmentCallback callback,
                                                    GuideModel guideModel, GuidePage guidePage, String deviceTypeId,
                                                    String storeUrl, IotDevice iotDevice, String deviceTypeName,
                                                    boolean nextGoesOn) {
        FragmentPrepareDevice fragment = new FragmentPrepareDevice();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("guide.model", guideModel);
        bundle.putSerializable("guide.page", guidePage);
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putString("store.url", storeUrl);
        bundle.putSerializable("iot.device", iotDevice);
        bundle.putString("device.type.name", deviceTypeName);
        bundle.putBoolean("next.goes.on", nextGoesOn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_guide_prepare_device;
    }

    @Override
    public void initViews(View view) {
        mBack = view.findViewById(R.id.image_view_common_title_bar_back);
        mTitle = view.findViewById(R.id.tv_prepare_title);
        mTips = view.findViewById(R.id.tv_prepare_tips);
        mImage = view.findViewById(R.id.img_prepare_device);
        mEnsureCb = view.findViewById(R.id.check_ensure_to_next);
        mNotReady = view.findViewById(R.id.tv_device_not_ready);
        mNextBtn = view.findViewById(R.id.btn_add_next);
        mEnsureCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableNextBtn();
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNextGoesOn) {
                    mCallback.onFragmentNext(getProgressType());
                } else {
                    mCallback.onFragmentUIClicked(getProgressType(), v.getId());
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onFragmentBack(getProgressType());
            }
        });
        if (mCheckBoxEnabled != null) {
            mEnsureCb.setEnabled(mCheckBoxEnabled);
        }
        enableNextBtn();
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mGuideModel = (GuideModel) args.getSerializable("guide.model");
            mGuidePage = (GuidePage) args.getSerializable("guide.page");
            mDeviceTypeId = args.getString("device.type.id");
            mStoreUrl = args.getString("store.url");
            mIotDevice = (IotDevice) args.getSerializable("iot.device");
            mDeviceTypeName = args.getString("device.type.name");
            mNextGoesOn = args.getBoolean("next.goes.on", true);
        }
        if (mGuidePage == null) {
            return;
        }
        mTitle.setText(TextUtils.isEmpty(mGuidePage.getTitle()) ? mDeviceTypeName : mGuidePage.getTitle());
        if (mGuidePage.getGuideTipList() != null && !mGuidePage.getGuideTipList().isEmpty()) {
            GuideTip tip = mGuidePage.getGuideTipList().get(0);
            mTips.setText(tip.getMainTips());
            String image = TextUtils.isEmpty(tip.getImageHttpUrl()) ? tip.getImageUrl() : tip.getImageHttpUrl();
            if (!TextUtils.isEmpty(image)) {
                Glide.with(this).load(image).into(mImage);
            }
        }
        if (!TextUtils.isEmpty(mGuidePage.getCheckStateDesc())) {
            mEnsureCb.setText(mGuidePage.getCheckStateDesc());
        }
        if (!TextUtils.isEmpty(mGuidePage.getNextButton())) {
            mNextBtn.setText(mGuidePage.getNextButton());
        }
        if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
            mNotReady.setVisibility(View.VISIBLE);
            mNotReady.setText(mGuidePage.getNotReadyDesc());
            mNotReady.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = mGuidePage.getNotReadyLink();
                    if (!TextUtils.isEmpty(link)) {
                        link = ShareUtil.formatUrl(link);
                        ActionRouter.getInstance().openLink(getActivity(), link);
                    }
                }
            });
        } else {
            mNotReady.setVisibility(View.GONE);
        }
    }

    /**
     * Enables or disables the "device is ready" check box (the presenter disables it until a
     * permission the step needs is granted); a disabled box is also unticked.
     */
    public void updateCheckBoxStatus(boolean enabled) {
        mCheckBoxEnabled = enabled;
        if (mEnsureCb != null) {
            mEnsureCb.setEnabled(enabled);
            if (!enabled) {
                mEnsureCb.setChecked(false);
            }
            enableNextBtn();
        }
    }

    private void enableNextBtn() {
        boolean enabled = mEnsureCb.isChecked();
        mNextBtn.setEnabled(enabled);
        mNextBtn.setAlpha(enabled ? 1.0f : 0.3f);
    }

    @Override
    public String getTracePageName() {
        return "prepare.device";
    }
}
