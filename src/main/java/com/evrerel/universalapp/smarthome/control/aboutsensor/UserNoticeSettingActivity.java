/*
 * Screen with two switches for SMS and phone alarm notices, each in a row that the server's
 * settings can hide. It asks UserNoticeSettingPresenter to load the settings when created and
 * sends both flags on every toggle. The presenter calls back showUserAlarm, setFailed or
 * showErrorInfo. curSms and curPhone mirror the switches, so a save can include the untouched
 * switch and a failed save can be reverted.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.util.ToastUtil2;
import com.kyleduo.switchbutton.SwitchButton;

public class UserNoticeSettingActivity extends ZBaseActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Passed with each save and handed back to setFailed to tell which switch to revert.
     */
    private static final String TAG_PHONE = "phone_switch";
    private static final String TAG_SMS = "sms_switch";

    private UserNoticeSettingPresenter mPresenter;
    /**
     * Last known state of each switch, set from the server load and from user toggles.
     */
    private boolean curPhone;
    private boolean curSms;

    private TextView mTitle;
    private ImageView mBack;
    private SwitchButton mSmsSwitch;
    private SwitchButton mPhoneSwitch;
    private RelativeLayout mSmsItem;
    private RelativeLayout mPhoneItem;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserNoticeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_device_setting;
    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new UserNoticeSettingPresenter(this);

        mBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mTitle.setText(getString(R.string.hardware_user_notice_set));

        mSmsItem = (RelativeLayout) findViewById(R.id.rl_item_sms);
        mPhoneItem = (RelativeLayout) findViewById(R.id.rl_item_phone);

        mSmsSwitch = (SwitchButton) findViewById(R.id.sb_notice_sms);
        mPhoneSwitch = (SwitchButton) findViewById(R.id.sb_notice_phone);

        mSmsSwitch.setOnCheckedChangeListener(this);
        mPhoneSwitch.setOnCheckedChangeListener(this);

        // Requested last; showUserAlarm sets the switches with setCheckedNoEvent, so the load does
        // not trigger a save.
        mPresenter.loadUserNoticeSettings();
    }

    /**
     * The toggled value is recorded and sent together with the other switch's last state. Example:
     * turning SMS on while curPhone is false saves (true, false, "sms_switch").
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.sb_notice_sms) {
            curSms = isChecked;
            mPresenter.saveUserNoticeSettings(isChecked, curPhone, TAG_SMS);
        } else if (id == R.id.sb_notice_phone) {
            curPhone = isChecked;
            mPresenter.saveUserNoticeSettings(curSms, isChecked, TAG_PHONE);
        }
    }


    /**
     * Hidden rows keep their switch as it was, but curSms and curPhone still take the server
     * values, so later saves send those values.
     */
    public void showUserAlarm(boolean smsShow, boolean sms, boolean imsShow, boolean ims) {
        curSms = sms;
        curPhone = ims;

        if (smsShow) {
            mSmsItem.setVisibility(View.VISIBLE);
            mSmsSwitch.setCheckedNoEvent(sms);
        } else {
            mSmsItem.setVisibility(View.GONE);
        }

        if (imsShow) {
            mPhoneItem.setVisibility(View.VISIBLE);
            mPhoneSwitch.setCheckedNoEvent(ims);
        } else {
            mPhoneItem.setVisibility(View.GONE);
        }
    }


    /**
     * Reverts only the switch named by the tag by flipping its flag, which holds the value that
     * failed to save. setCheckedNoEvent keeps the revert from starting another save. Continuing
     * the example, a failed save sets curSms back to false and unchecks the SMS switch.
     */
    public void setFailed(String tag) {
        if (tag.equals(TAG_SMS)) {
            curSms = !curSms;
            mSmsSwitch.setCheckedNoEvent(curSms);
        }

        if (tag.equals(TAG_PHONE)) {
            curPhone = !curPhone;
            mPhoneSwitch.setCheckedNoEvent(curPhone);
        }
    }

    public void showErrorInfo() {
        ToastUtil2.showInfo(getString(R.string.hardware_user_notice_server_exception));
    }

}
