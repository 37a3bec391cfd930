/*
 * Lets the user enter a six-digit temporary lock password with a start and end time, then sends
 * them to the lock device. Typed digits go into one EditText, and its afterTextChanged spreads the
 * text across six display cells. Tapping any cell or the input area refocuses that EditText and
 * opens the keyboard. Both time fields share one TimePicker dialog, and onTimeSelect tells them
 * apart by the clicked view's id, storing epoch milliseconds in mStartTime or mEndTime.
 * updateButtonUI enables saving only once there are six characters and both times; the save click
 * checks the span, posts an addTempUser parameter for mDeviceId and, on success, opens the
 * confirmation page.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.date.DateItem;
import com.evrerel.universalapp.base.view.date.TimePicker;
import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryServiceImpl;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新建临时密码
 */
public class LockAddTemporaryPasswordNJWLActivity extends ZBaseActivity implements View.OnClickListener, TimePicker.OnTimeSelectListener2 {

    /**
     * Intent extra key shared by startActivity, which writes the device id, and getBundleExtras,
     * which reads it back.
     */
    private static final String EXTRA_KEY_DEVICE_ID = "device.id";

    /**
     * Device id from the launching intent; it is used only as the target of the addTempUser
     * request in the save callback.
     */
    private String mDeviceId;

    private View mAreaInputPassword;
    /**
     * Holds the real typed value; the six grid TextViews only mirror it, and the save request
     * reads the password from here.
     */
    private EditText mInputPassword;

    /**
     * Display cell for the first password character; cells 1 to 6 are addressed by position in
     * setSinglePasswordText.
     */
    private TextView mTextPasswordInputGrid1;

    private TextView mTextPasswordInputGrid2;

    private TextView mTextPasswordInputGrid3;

    private TextView mTextPasswordInputGrid4;

    private TextView mTextPasswordInputGrid5;

    private TextView mTextPasswordInputGrid6;

    /**
     * Checked shows the digits in the six cells and unchecked masks them; it changes only the
     * cells, never the EditText.
     */
    private CheckBox mCheckBoxTogglePasswordHidden;

    private TextView mTextPasswordStartTime;
    /**
     * Chosen start in epoch milliseconds; null until the user picks one, which keeps the save
     * button disabled.
     */
    private Long mStartTime;

    private TextView mTextPasswordEndTime;
    /**
     * Chosen end in epoch milliseconds; null until picked, and likewise required before save is
     * enabled.
     */
    private Long mEndTime;

    private Button mButtonSave;

    /**
     * 时间选择器
     */
    private TimePicker mTimePicker;

    /**
     * Launcher that stores the device id under EXTRA_KEY_DEVICE_ID, the key getBundleExtras reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LockAddTemporaryPasswordNJWLActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_add_temporary_password_njwl;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_view_common_title_bar_close).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_view_common_title_bar_title)).setText(R.string.hardware_lock_add_temporary_password_njwl);

        mAreaInputPassword = findViewById(R.id.area_input_password);

        mInputPassword = (EditText) findViewById(R.id.input_password);

        mTextPasswordInputGrid1 = (TextView) findViewById(R.id.text_password_input_grid_1);

        mTextPasswordInputGrid2 = (TextView) findViewById(R.id.text_password_input_grid_2);

        mTextPasswordInputGrid3 = (TextView) findViewById(R.id.text_password_input_grid_3);

        mTextPasswordInputGrid4 = (TextView) findViewById(R.id.text_password_input_grid_4);

        mTextPasswordInputGrid5 = (TextView) findViewById(R.id.text_password_input_grid_5);

        mTextPasswordInputGrid6 = (TextView) findViewById(R.id.text_password_input_grid_6);

        mCheckBoxTogglePasswordHidden = (CheckBox) findViewById(R.id.checkbox_toggle_password_hidden);

        // The area and every cell route to onClick, which focuses mInputPassword, so the user can
        // tap anywhere on the grid to type.
        mAreaInputPassword.setOnClickListener(this);
        mTextPasswordInputGrid1.setOnClickListener(this);
        mTextPasswordInputGrid2.setOnClickListener(this);
        mTextPasswordInputGrid3.setOnClickListener(this);
        mTextPasswordInputGrid4.setOnClickListener(this);
        mTextPasswordInputGrid5.setOnClickListener(this);
        mTextPasswordInputGrid6.setOnClickListener(this);

        mCheckBoxTogglePasswordHidden.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod shows the characters as typed, while
                // PasswordTransformationMethod replaces each with a dot; the same instance goes to
                // all six cells so they stay consistent.
                TransformationMethod method = isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();

                mTextPasswordInputGrid1.setTransformationMethod(method);
                mTextPasswordInputGrid2.setTransformationMethod(method);
                mTextPasswordInputGrid3.setTransformationMethod(method);
                mTextPasswordInputGrid4.setTransformationMethod(method);
                mTextPasswordInputGrid5.setTransformationMethod(method);
                mTextPasswordInputGrid6.setTransformationMethod(method);
            }
        });

        mInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so the cells and the button state
                // always follow the current text.
                setPasswordText(s.toString());
                updateButtonUI();
            }
        });

        mTextPasswordStartTime = (TextView) findViewById(R.id.text_password_start_time);
        mTextPasswordEndTime = (TextView) findViewById(R.id.text_password_end_time);

        // 初始化时间选择器
        initTimePicker();

        // Both time fields open the same picker; the clicked view becomes its anchor and decides
        // which field the chosen time fills.
        mTextPasswordStartTime.setOnClickListener(this);
        mTextPasswordEndTime.setOnClickListener(this);

        mButtonSave = (Button) findViewById(R.id.button_save_password);

        mButtonSave.setOnClickListener(this);

        // Init the password text
        setPasswordText("");

        // Init the button status
        updateButtonUI();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString(EXTRA_KEY_DEVICE_ID);
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Fills the six cells from text: index i goes to cell i+1, cells past the end of the text are
     * cleared, and characters past the sixth are ignored. For "1234", cells 1 to 4 show 1, 2, 3
     * and 4, and cells 5 and 6 are emptied.
     */
    private void setPasswordText(String text) {

        for (int i = 0; i < 6; ++i) {
            if (i < text.length()) {
                setSinglePasswordText(i + 1, String.valueOf(text.toCharArray()[i]));
            } else {
                setSinglePasswordText(i + 1, "");
            }
        }
    }

    /**
     * Maps a 1-based position to its cell; any position outside 1 to 6 returns without changing
     * anything.
     */
    private void setSinglePasswordText(int gridPosition, String text) {

        TextView textView;

        switch (gridPosition) {
            case 1:
                textView = mTextPasswordInputGrid1;
                break;
            case 2:
                textView = mTextPasswordInputGrid2;
                break;
            case 3:
                textView = mTextPasswordInputGrid3;
                break;
            case 4:
                textView = mTextPasswordInputGrid4;
                break;
            case 5:
                textView = mTextPasswordInputGrid5;
                break;
            case 6:
                textView = mTextPasswordInputGrid6;
                break;
            default:
                return;
        }

        textView.setText(text);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The close button discards the form without sending anything.
        if (R.id.image_view_common_title_bar_close == id) {
            finish();

        } else if (
                R.id.text_password_input_grid_1 == id
                        || R.id.text_password_input_grid_2 == id
                        || R.id.text_password_input_grid_3 == id
                        || R.id.text_password_input_grid_4 == id
                        || R.id.text_password_input_grid_5 == id
                        || R.id.text_password_input_grid_6 == id
                        || R.id.area_input_password == id) {

            // Request focus
            if (mInputPassword != null) {
                // The keyboard is requested only if focus actually moved to the EditText.
                if (mInputPassword.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mInputPassword, 0);
                }
            }
        } else if (R.id.text_password_start_time == id || R.id.text_password_end_time == id) {

            // The clicked field is passed as anchor so showTimePicker can preselect that field's
            // current value.
            showTimePicker(v);
        } else if (R.id.button_save_password == id) {
            // 开始时间不能晚于结束时间
            if (mStartTime > mEndTime) {
                showToast(getString(R.string.hardware_lock_add_temporary_password_njwl_error_1));
                return;
            }
            // The span check allows at most seven days. With a start at 10:00 on day 1, start plus
            // seven days is 10:00 on day 8, so an end at 10:00 on day 8 passes while 10:01 on day
            // 8 is rejected with error_2. Equal start and end times pass both checks.
            Calendar calendarStart = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();
            calendarStart.setTimeInMillis(mStartTime);// 设置开始时间
            calendarEnd.setTimeInMillis(mEndTime);// 设置结束时间
            calendarStart.add(Calendar.DAY_OF_YEAR, 7);// 开始时间增加七天
            if (calendarStart.before(calendarEnd)) { //开始时间七天之后是否在结束时间之前
                showToast(getString(R.string.hardware_lock_add_temporary_password_njwl_error_2));
                return;
            }
            // Times are sent as decimal strings of epoch milliseconds, and the password is read
            // back from the EditText, which updateButtonUI required to hold exactly six
            // characters.
            LockUser lockUser = new LockUser(null, null, 3, mInputPassword.getText().toString(), String.valueOf(mStartTime), String.valueOf(mEndTime));
            List<Param> params = new ArrayList<>();
            // The LockUser is serialized to JSON with fastjson and wrapped as the addTempUser
            // parameter of wulian.lockControl; the list holds only this one parameter.
            params.add(new Param("wulian.lockControl", "addTempUser", JSON.toJSONString(lockUser)));
            HistoryServiceImpl.getInstance().postDeviceParameters(mDeviceId, params, new ResultCallback() {
                @Override
                public void onSuccess(int responseType, String response) {
                    // The form finishes after opening the confirmation page, so leaving that page
                    // does not return to the filled form.
                    LockAddTemporaryPasswordOkNJWLActivity.startActivity(LockAddTemporaryPasswordNJWLActivity.this);
                    finish();

                }

                @Override
                public void onFailed(int errorType, String errorMsg) {
                    // On failure the form stays open with its values, so the user can press save
                    // again.
                    showToast(getString(R.string.hardware_lock_add_temporary_password_njwl_failed));
                }
            });

        }
    }

    /**
     * 更新保存按钮状态
     */
    private void updateButtonUI() {
        // Save is enabled only for exactly six characters with both times chosen; for example,
        // five digits with both times, or six digits with only a start, keep it disabled.
        // mButtonSave must be assigned before the first call, which initViewsAndEvents does by
        // calling this last.
        if (mInputPassword != null && mInputPassword.getText().length() == 6 && mStartTime != null && mEndTime != null) {
            mButtonSave.setEnabled(true);
            mButtonSave.setAlpha(1.0f);
        } else {
            mButtonSave.setEnabled(false);
            // The disabled state is also dimmed to 30 percent opacity so it looks inactive.
            mButtonSave.setAlpha(0.3f);
        }
    }


    /**
     * Time Picker
     */
    private void initTimePicker() {
        // The picker is built only once; if construction throws, the exception is printed and
        // mTimePicker stays null, so showTimePicker does nothing.
        if (mTimePicker == null) {

            try {

                // 选择时间范围为当前时间起一年内
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);

                java.util.Date dateRangeMax = calendar.getTime();

                java.util.Date dateRangeMin = new java.util.Date(System.currentTimeMillis());
                // the picker lists the days back from the range's latest day: a year ahead back to today
                DateItem dateItemRangeMin = new DateItem(dateRangeMax);
                DateItem dateItemRangeMax = new DateItem(dateRangeMax, TimeUtil.daysBetween(
                        dateRangeMin, dateRangeMax));

                // Builds a dialog-style picker that can't be dismissed by tapping outside and
                // doesn't wrap around, with this activity as the OnTimeSelectListener2 that
                // receives onTimeSelect.
                mTimePicker = new TimePicker.TimePickerBuilder2(this, this)
                        .setCancelText(getResources().getString(R.string.hardware_cancel))
                        .setCancelColor(getResources().getColor(R.color.hardware_cor4))
                        .setSubmitText(getResources().getString(R.string.ok))
                        .setButtonTextSize(18)
                        .setSubmitColor(getResources().getColor(R.color.text_color1))
                        .setContentTextSize(16)
                        .setTitleText("")
                        .setTitleColor(getResources().getColor(R.color.hardware_cor6))
                        .setDividerColor(getResources().getColor(R.color.hardware_lincor2))
                        .setTextColorCenter(getResources().getColor(R.color.text_color1))
                        .setTextColorOut(getResources().getColor(R.color.text_color3))
                        .setLineSpacingMultiplier(2f)
                        .setTitleBgColor(getResources().getColor(R.color.hardware_cor6))
                        .setBgColor(getResources().getColor(R.color.hardware_cor6))
                        .setGravity(Gravity.CENTER)
                        .setType(new boolean[]{true, true, true, false})
                        .setCyclic(false)
                        .setLabel(getString(R.string.hardware_device_history_alarm_aclock),
                                getString(R.string.hardware_device_history_alarm_minute),
                                getString(R.string.hardware_device_history_alarm_second))
                        .setCenterLabel(false)
                        .setRangeDate(dateItemRangeMin, dateItemRangeMax)
                        .setOutSideCancelable(false)
                        .setDialog(true)
                        .build();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from onStop so the picker dialog closes when the activity stops; it does nothing when
     * the picker was never built.
     */
    private void dismissTimePicker() {
        if (mTimePicker != null) {
            mTimePicker.dismiss();
        }
    }

    @Override
    public void onTimeSelect(java.util.Date date, View v) {
        // Formats the chosen time for display with unpadded month and day and a two-digit 24-hour
        // time, while the field itself stores the exact millisecond value.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/M/d HH:mm");
        String time = sdf.format(date);
        if (R.id.text_password_start_time == v.getId()) {
            mTextPasswordStartTime.setText(time);
            mStartTime = date.getTime();
        } else if (R.id.text_password_end_time == v.getId()) {
            mTextPasswordEndTime.setText(time);
            mEndTime = date.getTime();
        }
        // Re-evaluated here because choosing the second time can be the step that completes the
        // form.
        updateButtonUI();
    }

    private void showTimePicker(View anchor) {

        if (mTimePicker != null) {
            // The range is recomputed from the current clock on every show, so if the activity
            // stays open past midnight the earliest allowed day moves with it.
            java.util.Date dateRangeMin = new java.util.Date(System.currentTimeMillis());
            java.util.Date dateRangeMax;
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateRangeMin);
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);

                dateRangeMax = calendar.getTime();
                // the picker lists the days back from the range's latest day: a year ahead back to today
                DateItem dateItemRangeMin = new DateItem(dateRangeMax);
                DateItem dateItemRangeMax = new DateItem(dateRangeMax, TimeUtil.daysBetween(
                        dateRangeMin, dateRangeMax));

                mTimePicker.setRangeDate(dateItemRangeMin, dateItemRangeMax);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Preselects the field's previously chosen time, or the current time if that field is
            // still empty; the other field's value is not used.
            long currentTime = Calendar.getInstance().getTimeInMillis();

            if (anchor.getId() == R.id.text_password_start_time && mStartTime != null) {
                currentTime = mStartTime;
            } else if (anchor.getId() == R.id.text_password_end_time && mEndTime != null) {
                currentTime = mEndTime;
            }

            mTimePicker.setDate(new DateItem(new java.util.Date(currentTime)));

            // Add animation
            mTimePicker.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_down_to_up));
            mTimePicker.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.exit_up_to_down));

            mTimePicker.show(anchor, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismisses the picker after the superclass call whenever the activity stops; mTimePicker
        // is kept, so the next show reuses it.
        dismissTimePicker();
    }
}
