/*
 * Builds the success screen shown after a device connects. It takes the main view and presenter
 * held by BaseSection and asks SectionFactory, given the device type, activity, this section and
 * the presenter, for a ConnectSuccessUiBuilder. The builder decides, widget by widget, what is
 * visible and with which text, image and listeners. Hidden widgets are set INVISIBLE, so they keep
 * their layout space. When the nickname field is shown, the device whose id is the presenter's
 * SSID is renamed twice: at once to the device type name, and again in onStop to whatever the
 * field then holds, cut to 15 characters.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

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
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddDeviceContract;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.ConnectDeviceGuideView;

public class SectionConnectSuccess extends BaseSection implements NicknameInputProvider {

    private ImageView mImageTop;
    private TextView mTextTip;
    private TextView mTextDescription;
    private EditText mInputDeviceNickname;
    /**
     * Copies of the BaseSection values, taken in onCreateView; later calls to setMainView or
     * setMainPresenter do not update them.
     */
    private ConnectDeviceGuideView mView;
    private AddDeviceContract mPresenter;
    private ConnectSuccessUiBuilder mUiBuilder;
    private SmartHomeDeviceManager mManager;
    private String mDeviceId;

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECT_SUCCESS;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = getMainView();
        mPresenter = getMainPresenter();
        View rootView = inflater.inflate(R.layout.hardware_fragment_add_device_siren_connect_device_success, container, false);
        // Without a view or presenter, the activity is finished and the bare view is returned.
        // mUiBuilder then stays null, so onStop skips the rename.
        if (mView == null || mPresenter == null) {
            getActivity().finish();
            return rootView;
        }


        mManager = SmartHomeDeviceManager.getInstance();
        //create ui builder
        mUiBuilder = SectionFactory.create(mPresenter.getDeviceType(), getActivity(), this, mPresenter);
        mDeviceId = mPresenter.getSsid();

        final String deviceName = mPresenter.getDeviceTypeName();
        //update title
        mView.updateTitle(mPresenter.getTitle(getSectionType()));
        //show top image
        mImageTop = (ImageView) rootView.findViewById(R.id.view_top_image);
        mImageTop.setImageResource(mUiBuilder.getTopImageRes());
        //show tip
        mTextTip = (TextView) rootView.findViewById(R.id.view_tip);
        if (mUiBuilder.isTipVisible()) {
            mTextTip.setVisibility(View.VISIBLE);
            mTextTip.setText(mUiBuilder.getTipText());
        } else {
            mTextTip.setVisibility(View.INVISIBLE);
        }

        //show description
        mTextDescription = (TextView) rootView.findViewById(R.id.view_description);
        if (mUiBuilder.isDescriptionVisible()) {
            mTextDescription.setVisibility(View.VISIBLE);
            mTextDescription.setText(mUiBuilder.getDescriptionText());
        } else {
            mTextDescription.setVisibility(View.INVISIBLE);
        }
        //show nick name
        mInputDeviceNickname = (EditText) rootView.findViewById(R.id.input_device_nickname);
        if (mUiBuilder.isNicknameInputVisible()) {
            mInputDeviceNickname.setVisibility(View.VISIBLE);
            // Prefilling the field with the type name and renaming right away gives the device a
            // name even if the user never edits it.
            mInputDeviceNickname.setText(deviceName);
            //自动设置一个名字
            renameDevice();
        } else {
            mInputDeviceNickname.setVisibility(View.INVISIBLE);
        }
        //show button
        Button buttonCheckDevice = (Button) rootView.findViewById(R.id.button_check_device);
        if (mUiBuilder.isCheckDeviceButtonVisible()) {
            buttonCheckDevice.setVisibility(View.VISIBLE);
            buttonCheckDevice.setText(mUiBuilder.getCheckDeviceText());
            buttonCheckDevice.setOnClickListener(mUiBuilder.getCheckDeviceClickListener());
        } else {
            buttonCheckDevice.setVisibility(View.INVISIBLE);
        }
        //show another button
        Button buttonAddAnotherDevice = (Button) rootView.findViewById(R.id.button_add_another_device);
        if (mUiBuilder.isAddAnotherDeviceButtonVisible()) {
            buttonAddAnotherDevice.setVisibility(View.VISIBLE);
            buttonAddAnotherDevice.setText(mUiBuilder.getAddAnotherDeviceText());
            buttonAddAnotherDevice.setOnClickListener(mUiBuilder.getAddAnotherDeviceClickListener());
        } else {
            buttonAddAnotherDevice.setVisibility(View.INVISIBLE);
        }


        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        //设置昵称, 在离开当前页面的时候统一设置
        if (mUiBuilder != null && mUiBuilder.isNicknameInputVisible() && mInputDeviceNickname != null && mDeviceId != null) {
            renameDevice();
        }
    }

    /**
     * 设备重命名
     */
    private void renameDevice() {
        mManager.renameDevice(mDeviceId, getDeviceName(mInputDeviceNickname.getText().toString()), false);
    }

    private String getDeviceName(String deviceName) {
        // Names longer than 15 UTF-16 chars are cut to the first 15. For example, "Living Room
        // Smart Plug" (22 chars) becomes "Living Room Sma". Names of 15 chars or fewer, including
        // "", pass unchanged.
        return deviceName.length() > 15 ? deviceName.substring(0, 15) : deviceName;
    }

    @Override
    public EditText getInputSetNickname() {
        return mInputDeviceNickname;
    }
}
