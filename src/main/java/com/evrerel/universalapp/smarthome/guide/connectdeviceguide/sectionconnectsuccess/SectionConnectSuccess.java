/*
 * Shows the connect-success section of the connect-device guide and lets the user name the new
 * device. On view creation it takes the host view and presenter from BaseSection and gets a
 * builder from SuccessUiBuilderFactory using the device type id. That builder decides the image
 * and, for each widget, its visibility, text and click handler. The nickname is saved to
 * SmartHomeDeviceManager under the presenter's SSID twice. It is saved once when the field is
 * prefilled and again in onStop, so the last edit is kept.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddDeviceContract;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant.SectionType;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceView;

/**
 * 设备连接成功页
 */
public class SectionConnectSuccess extends BaseSection implements ConnectSuccessView {

    /**
     * Both come from BaseSection in onCreateView; if either is null the section finishes the
     * activity and leaves every later field unset.
     */
    private ConnectDeviceView mView;
    private AddDeviceContract mPresenter;
    private SmartHomeDeviceManager mManager;
    private ImageView mImageTop;
    private TextView mTextTip;
    private TextView mTextDescription;
    private EditText mInputDeviceNickname;
    /**
     * Set in onCreateView before any init method runs; every init method and onStop read it, and
     * it stays null after the early exit.
     */
    private SuccessUiBuilder mUiBuilder;
    /**
     * The presenter's SSID, used as the id of the device being renamed.
     */
    private String mDeviceId;

    @Override
    public SectionType getSectionType() {
        return SectionType.CONNECT_SUCCESS;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = getMainView();
        mPresenter = getMainPresenter();
        // Inflated before the null check, so even the early-exit path returns a view.
        View view = inflater.inflate(R.layout.hardware_fragment_add_device_siren_connect_device_success, container, false);
        if (mView == null || mPresenter == null) {
            getActivity().finish();
            return view;
        }
        mManager = SmartHomeDeviceManager.getInstance();
        // Must come before the init calls below, which all read mUiBuilder; mManager is set first
        // because initNicknameEdit renames through it.
        mUiBuilder = SuccessUiBuilderFactory.create(mPresenter.getDeviceTypeId(), getActivity(), this, mPresenter);

        mDeviceId = mPresenter.getSsid();
        String nickname = mPresenter.getDeviceTypeName();
        // The presenter chooses the title text for this section's type, CONNECT_SUCCESS.
        mView.updateTitle(mPresenter.getTitle(getSectionType()));
        initImageTop(view);
        initTipsText(view);
        initDescriptionText(view);
        initNicknameEdit(view, nickname);
        initCheckButton(view);
        initBottomButton(view);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // These guards skip the rename after an early exit (builder null) or when the field is
        // hidden, so text in a hidden field is never saved.
        if (mUiBuilder != null && mUiBuilder.isNicknameVisible()) {
            if (mInputDeviceNickname != null && mDeviceId != null) {
                renameDevice();
            }
        }
    }

    @Override
    public EditText getInputSetNickname() {
        return mInputDeviceNickname;
    }

    private void initImageTop(View view) {
        mImageTop = (ImageView) view.findViewById(R.id.view_top_image);
        mImageTop.setImageResource(mUiBuilder.getImageRes());

    }

    private void initTipsText(View view) {
        mTextTip = (TextView) view.findViewById(R.id.view_tip);
        if (mUiBuilder.isTipVisible()) {
            mTextTip.setVisibility(View.VISIBLE);
            mTextTip.setText(mUiBuilder.getDefaultNameTextRes());
        } else {
            // INVISIBLE rather than GONE keeps the hidden widget's space, so the rest of the
            // layout does not shift.
            mTextTip.setVisibility(View.INVISIBLE);
        }
    }

    private void initDescriptionText(View view) {
        mTextDescription = (TextView) view.findViewById(R.id.view_description);
        if (mUiBuilder.isDescriptionVisible()) {
            mTextDescription.setVisibility(View.VISIBLE);
            mTextDescription.setText(mUiBuilder.getNameTipsTextRes());
        } else {
            mTextDescription.setVisibility(View.INVISIBLE);
        }
    }

    private void initNicknameEdit(View view, String nickname) {
        mInputDeviceNickname = (EditText) view.findViewById(R.id.input_device_nickname);
        if (mUiBuilder.isNicknameVisible()) {
            mInputDeviceNickname.setVisibility(View.VISIBLE);
            // Prefills the field with the presenter's type name and saves it at once, so the
            // device gets that name even if the user never edits it.
            mInputDeviceNickname.setText(nickname);
            renameDevice();
        } else {
            mInputDeviceNickname.setVisibility(View.INVISIBLE);
        }
    }

    private void initCheckButton(View view) {
        Button checkDevice = (Button) view.findViewById(R.id.button_check_device);
        if (mUiBuilder.isCheckVisible()) {
            checkDevice.setVisibility(View.VISIBLE);
            checkDevice.setText(mUiBuilder.getCheckTextRes());
            checkDevice.setOnClickListener(mUiBuilder.getCheckListener());
        } else {
            checkDevice.setVisibility(View.INVISIBLE);
        }
    }

    private void initBottomButton(View view) {
        Button addMore = (Button) view.findViewById(R.id.button_add_another_device);
        if (mUiBuilder.isAddMoreVisible()) {
            addMore.setVisibility(View.VISIBLE);
            addMore.setText(mUiBuilder.getAddMoreTextRes());
            addMore.setOnClickListener(mUiBuilder.getAddMoreListener());
        } else {
            addMore.setVisibility(View.INVISIBLE);
        }
    }

    private void renameDevice() {
        // Saves the field's current text, capped by getDeviceName, under mDeviceId.
        mManager.renameDevice(mDeviceId, getDeviceName(mInputDeviceNickname.getText().toString()), false);
    }

    private String getDeviceName(String nickName) {
        // Uses the same 15-character cap as the builder's trimNickname: "Living room lamp 01" (19
        // characters) is saved as "Living room lam".
        return nickName.length() > 15 ? nickName.substring(0, 15) : nickName;
    }

}
