package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.util.WifiUtil;

/**
 * Guide step where the user gives the Wi-Fi the device is to join: the SSID starts as the phone's
 * current network; next hands the presenter the SSID and the password, in that order.
 */
public class FragmentInputWifi extends AddProgressBaseFragment {

    public GuidePage mGuidePage;

    private ImageView mBack;
    private TextView mTitle;
    private TextView mTips;
    private EditText mSsidEt;
    private EditText mPasswordEt;
    private Button mNextBtn;

    public static FragmentInputWifi newInstance(String progressType, IAddProgress.FragmentCallback callback,
                                                GuidePage guidePage) {
        FragmentInputWifi fragment = new FragmentInputWifi();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("guide.page", guidePage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_guide_input_wifi;
    }

    @Override
    public void initViews(View view) {
        mBack = view.findViewById(R.id.image_view_common_title_bar_back);
        mTitle = view.findViewById(R.id.tv_input_wifi_title);
        mTips = view.findViewById(R.id.tv_input_wifi_tips);
        mSsidEt = view.findViewById(R.id.et_wifi_ssid);
        mPasswordEt = view.findViewById(R.id.et_wifi_password);
        mNextBtn = view.findViewById(R.id.btn_add_next);
        mSsidEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableNextBtn();
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onFragmentNext(getProgressType(), mSsidEt.getText().toString().trim(),
                        mPasswordEt.getText().toString());
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onFragmentBack(getProgressType());
            }
        });
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        }
        if (mGuidePage != null) {
            if (!TextUtils.isEmpty(mGuidePage.getTitle())) {
                mTitle.setText(mGuidePage.getTitle());
            }
            if (mGuidePage.getGuideTipList() != null && !mGuidePage.getGuideTipList().isEmpty()) {
                mTips.setText(mGuidePage.getGuideTipList().get(0).getMainTips());
            }
            if (!TextUtils.isEmpty(mGuidePage.getInputHint())) {
                mPasswordEt.setHint(mGuidePage.getInputHint());
            }
            if (!TextUtils.isEmpty(mGuidePage.getNextButton())) {
                mNextBtn.setText(mGuidePage.getNextButton());
            }
        }
        String ssid = WifiUtil.getInstance().getCurrentSsid();
        if (!TextUtils.isEmpty(ssid) && TextUtils.isEmpty(mSsidEt.getText())) {
            mSsidEt.setText(ssid);
        }
        enableNextBtn();
    }

    private void enableNextBtn() {
        boolean enabled = !TextUtils.isEmpty(mSsidEt.getText().toString().trim());
        mNextBtn.setEnabled(enabled);
        mNextBtn.setAlpha(enabled ? 1.0f : 0.3f);
    }

    @Override
    public String getTracePageName() {
        return "input.wifi";
    }
}
