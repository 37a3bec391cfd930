/*
 * Collects the details of a new temporary lock password and submits them through a presenter
 * chosen for the device type: a user name and phone, a start and end time, and a number of uses.
 * The device id, type id and config travel as intent extras from the static
 * startActivityForResult, are read in getBundleExtras, and are then used in initViewsAndEvents to
 * build the presenter. The name and phone come back through onActivityResult from either a
 * contacts picker or a manual-entry screen. Both times come from one shared TimePicker callback
 * that is told apart by the clicked view, and the count comes from a dialog listener. Each of
 * these input paths ends in updateSaveButton, and a successful save returns the new password to
 * the caller and finishes.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.date.DateItem;
import com.evrerel.universalapp.base.view.date.TimePicker;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordModel;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordResult;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.TimeChangeListener;
import com.evrerel.universalapp.smarthome.lock.temporarypassword.factory.TemporaryPasswordPresenterFactory;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class LockTemporaryPasswordDetailActivity extends ZBaseActivity implements View.OnClickListener, TemporaryPasswordView,
        TimePicker.OnTimeSelectListener2 {
    /**
     * These keys are shared by startActivityForResult, which writes the extras, and
     * getBundleExtras, which reads them back, so the two must stay matched.
     */
    private static final String EXTRA_KEY_DEVICED_ID = "device.id";
    private static final String EXTRA_KEY_DEVICE_TYPE_ID = "device.type.id";
    private static final String EXTRA_KEY_CONFIG = "lock.temporary.password.config";
    //请求联系人
    public static final int REQUEST_CONTACT = 2865;
    /**
     * Built lazily in onStart, dismissed in onStop and reused for both time labels; it stays null
     * if building threw, and then time clicks do nothing.
     */
    public TimePicker timePicker;
    /**
     * 读取联系人所需的权限。
     */
    private static String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS};
    /**
     * 请求用户手机信息
     */
    public static final int REQUEST_USER_PHONE = 1022;
    /**
     * The save label is always clickable; its color only signals completeness, and the click
     * handler checks isInfoComplete again itself.
     */
    private TextView mTextSave;
    private TextView tvSelectUserName;
    private TextView tvSelectTimeStart;//开始的时间
    private TextView tvSelectTimeEnd;//结束的时间
    private TextView tvSelectCount;//选择使用次数
    /**
     * 用户名
     */
    private String mName;
    /**
     * 电话号码
     */
    private String mPhone;
    private static final String DATE_PATTERN = "yyyy/MM/dd HH:mm";
    /**
     * Scratch calendar that onTimeSelect uses only to format the picked date; it is created in
     * initViewsAndEvents, so onTimeSelect relies on that having run.
     */
    private Calendar mSelectedCalendar;

    private String mDeviceId;
    private int mDeviceTypeId;
    private LockTemporaryPasswordConfig mConfig;
    private TemporaryPasswordModel mPresenter;

    /**
     * Boxed so that null can mean "not chosen yet"; isInfoComplete and checkIfEditedOnExit test
     * exactly these nulls.
     */
    private Long mStartTime = null;
    private Long mEndTime = null;
    /**
     * Filled from the minutes argument of the count dialog's callback.
     */
    private Integer mAvailableTimes = null;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_temporary_password_detail_default;
    }


    @Override
    public void getBundleExtras(Bundle bundle) {
        mDeviceId = bundle.getString(EXTRA_KEY_DEVICED_ID);
        // getInt yields 0 when the extra is absent.
        mDeviceTypeId = bundle.getInt(EXTRA_KEY_DEVICE_TYPE_ID);
        mConfig = (LockTemporaryPasswordConfig) bundle.getSerializable(EXTRA_KEY_CONFIG);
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // Uses the three fields read in getBundleExtras, so those must already be populated when
        // this runs.
        mPresenter = TemporaryPasswordPresenterFactory.createTemporaryPasswordPresenter(
                mDeviceTypeId, mDeviceId, mConfig, this);
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        mTextSave = (TextView) findViewById(R.id.text_view_title_bar_save);
        mTextSave.setOnClickListener(this);
        tvSelectUserName = (TextView) findViewById(R.id.tv_user_name_select);
        tvSelectTimeStart = (TextView) findViewById(R.id.tv_user_time_stat);
        tvSelectTimeEnd = (TextView) findViewById(R.id.tv_user_time_end);
        tvSelectCount = (TextView) findViewById(R.id.tv_user_count);
        tvSelectUserName.setOnClickListener(this);
        tvSelectTimeStart.setOnClickListener(this);
        tvSelectTimeEnd.setOnClickListener(this);
        tvSelectCount.setOnClickListener(this);
        mSelectedCalendar = Calendar.getInstance();
        // Nothing is chosen yet, so this first call sets the incomplete color.
        updateSaveButton();
    }

    /**
     * 选择联系人
     */
    private void showDialog() {
        // The first listener handles import from contacts and the second opens manual entry; both
        // lead back to onActivityResult.
        CommonDialogs.createTwoButtonColorDialog(this, "使用人选择", "", "通讯录导入", "手动添加", R.color.text_color3, R.color.text_color3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without contacts permission it is requested first. A permanent denial shows the
                // settings dialog, any other denial returns quietly, and a grant opens the picker.
                if (!PermissionUtils.hasContactsPermission(LockTemporaryPasswordDetailActivity.this)) {
                    PermissionUtils.requestPermissions(LockTemporaryPasswordDetailActivity.this, new PermissionUtils.PermissionResultCallback() {
                        @Override
                        public void grantedState(List<String> permission, boolean granted) {
                            if (!granted) {
                                if (PermissionUtils.isAlwaysDenied(LockTemporaryPasswordDetailActivity.this, Manifest.permission.READ_CONTACTS)) {
                                    PermissionUtils.showSettingDialog(LockTemporaryPasswordDetailActivity.this, permission, 1);
                                    return;
                                }
                                return;
                            }
                            // Permission is checked again before launching, so the picker only
                            // opens once the grant has really taken effect.
                            if (PermissionUtils.hasContactsPermission(LockTemporaryPasswordDetailActivity.this)) {
                                Intent intent = new Intent(LockTemporaryPasswordDetailActivity.this, SelectUserFromContactActivity.class);
                                startActivityForResult(intent, REQUEST_CONTACT);
                            }
                        }
                    }, Manifest.permission.READ_CONTACTS);
                } else {
                    Intent intent = new Intent(LockTemporaryPasswordDetailActivity.this, SelectUserFromContactActivity.class);
                    startActivityForResult(intent, REQUEST_CONTACT);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual entry uses REQUEST_USER_PHONE, and onActivityResult treats it exactly
                // like REQUEST_CONTACT.
                LockTemporaryPasswordAddUserActivity.startActivity(LockTemporaryPasswordDetailActivity.this, REQUEST_USER_PHONE);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both sources return "NAME" and "PHONE" extras; any other request code or a non-OK result
        // leaves the state untouched.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_USER_PHONE || requestCode == REQUEST_CONTACT)) {
            if (data != null) {
                // Colons are removed from the name, so "Ann:Lee" becomes "AnnLee".
                mName = data.getStringExtra("NAME").replace(":", "");
                // Every character other than an ASCII digit is removed; for example "+1 (555)
                // 010-2345" becomes "15550102345".
                mPhone = Pattern.compile("[^0-9]").matcher(data.getStringExtra("PHONE")).replaceAll("");
                // mName and mPhone are overwritten either way, so an empty name leaves the old
                // label on screen while isInfoComplete fails.
                if (!TextUtils.isEmpty(mName)) {
                    tvSelectUserName.setText(mName);
                }
            }
            // Runs for every OK result of these two codes, even when data is null.
            updateSaveButton();
        }

    }

    /**
     * All five values are required. Empty strings count as missing, but a count of 0 counts as
     * present because only null is tested.
     */
    private boolean isInfoComplete() {
        return !TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mPhone) && mStartTime != null
                && mEndTime != null && mAvailableTimes != null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; leaving the screen goes only through
        // checkIfEditedOnExit.
        checkIfEditedOnExit();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.image_view_common_title_bar_back) {
            checkIfEditedOnExit();
        } else if (viewId == R.id.text_view_title_bar_save) {
            if (isInfoComplete()) {
                // The presenter work runs on the io scheduler and the callbacks run on the main
                // thread, so the toasts and finish touch the UI safely; the Disposable is not
                // kept.
                mPresenter.addTemporaryPassword(LockTemporaryPasswordDetailActivity.this,
                        mName, mPhone, mStartTime, mEndTime, mAvailableTimes)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TemporaryPasswordResult>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(TemporaryPasswordResult result) {
                                ToastUtil2.showInfo(result.getMessage());
                                Intent intent = new Intent();
                                // The caller gets RESULT_OK even when no password came back; the
                                // "add.result" extra is added only when one is present.
                                if (result.getPassword() != null) {
                                    intent.putExtra("add.result", result.getPassword());
                                }
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The screen stays open after an error so the user can retry; the
                                // toast appears only when the error carries a message.
                                String message = throwable.getMessage();
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtil2.showInfo(message);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                // Toast asking the user to fill in all the information.
                ToastUtil2.showInfo("请填写所有信息");
            }
        } else if (viewId == R.id.tv_user_name_select) {
            showDialog();
        } else if (viewId == R.id.tv_user_time_stat || viewId == R.id.tv_user_time_end) {
            // Both labels share one picker; the clicked view is passed to show and handed back in
            // onTimeSelect to decide which value is set.
            showSelectCalendarDialog(view);
        } else if (viewId == R.id.tv_user_count) {
           // Opens the dialog that sets the number of uses.
           showCountDilalog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Since initSelectCalendarDialog only builds when timePicker is null, the same picker is
        // reused after a stop and restart.
        initSelectCalendarDialog();
    }


    @Override
    public void onStop() {
        super.onStop();
        dismissSelectCalendarDialog();
    }


    /**
     * Finishes at once only when nothing at all was entered; any single value leads to a confirm
     * dialog before leaving.
     */
    private void checkIfEditedOnExit() {
        if (TextUtils.isEmpty(mName) && TextUtils.isEmpty(mPhone) && mStartTime == null
                && mEndTime == null && mAvailableTimes == null) {
            finish();
        } else {
            // The cancel listener does nothing of its own, while confirm finishes the activity.
            PopupDialogs.createConfirmDialog(LockTemporaryPasswordDetailActivity.this,
                    getString(R.string.hardware_lock_temporary_password_add_confirm_give_up),
                    null,
                    getString(R.string.hardware_cancel),
                    getString(R.string.hardware_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).show();
        }
    }


    private void showSelectCalendarDialog(View view) {
        // A null picker, whether not yet built or failed to build, means the click is ignored.
        if (timePicker != null) {
            // The range is rebuilt on every open, so "today" follows the current clock rather than
            // the moment the picker was built.
            Date now = new Date(System.currentTimeMillis());
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                // Calendar is lenient here, so on 29 February the date a year ahead normalizes to
                // 1 March.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                Date after = calendar.getTime();
                // the picker lists the days back from the range's latest day: a year ahead back to today
                DateItem startItem = new DateItem(after);
                DateItem endItem = new DateItem(after, TimeUtil.daysBetween(now, after));
                timePicker.setDateRange(startItem, endItem);
            } catch (Exception e) {
                // If setting up the range fails, the picker still opens with whatever range it
                // already had.
                e.printStackTrace();
            }
            // The picker starts at now unless the clicked label already holds a value; reopening
            // it then shows the last pick.
            long startTime = Calendar.getInstance().getTimeInMillis();
            if (view.getId() == R.id.tv_user_time_stat && mStartTime != null) {
                startTime = mStartTime;
            } else if (view.getId() == R.id.tv_user_time_end && mEndTime != null) {
                startTime = mEndTime;
            }
            timePicker.setSelectedDate(new DateItem(new Date(startTime)));
            timePicker.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_down_to_up));
            timePicker.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.exit_up_to_down));
            timePicker.show(view, true);
        }
    }

    /**
     * Called from onStop so that no picker stays shown after the activity is hidden.
     */
    private void dismissSelectCalendarDialog() {
        if (timePicker != null) {
            timePicker.dismiss();
        }
    }


    /**
     * 初始化日期选择器
     */
    private void initSelectCalendarDialog() {
        // The picker is built only once and kept until the activity is destroyed.
        if (timePicker == null) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                Date after = calendar.getTime();
                Date now = new Date(System.currentTimeMillis());

                // the picker lists the days back from the range's latest day: a year ahead back to today
                DateItem startItem = new DateItem(after);
                DateItem endItem = new DateItem(after, TimeUtil.daysBetween(now, after));

                // The activity serves both as context and as the OnTimeSelectListener2, so a
                // submitted choice arrives in onTimeSelect.
                timePicker = new TimePicker.TimePickerBuilder2(this, this)
                        .setCancelText(getResources().getString(R.string.hardware_cancel))
                        .setSubmitColor(getResources().getColor(R.color.hardware_cor4))
                        .setSubmitText(getResources().getString(R.string.ok))
                        .setTitleSize(18)
                        .setTitleColor(getResources().getColor(R.color.text_color1))
                        .setButtonTextSize(16)
                        .setTitleText("")
                        .setWheelTextColor(getResources().getColor(R.color.hardware_cor6))
                        .setDividerColor(getResources().getColor(R.color.hardware_lincor2))
                        .setCancelColor(getResources().getColor(R.color.text_color1))
                        .setTitleBackgroundColor(getResources().getColor(R.color.text_color3))
                        .setLineSpacingMultiplier(2)
                        .setSubmitBackgroundColor(getResources().getColor(R.color.hardware_cor6))
                        .setSelectedTextColor(getResources().getColor(R.color.hardware_cor6))
                        .setContentGravity(Gravity.CENTER)
                        .setDisplayFields(new boolean[]{true, true, true, false})//显示年、月、日
                        .setCyclic(false)
                        .setLabels(getString(R.string.hardware_device_history_alarm_aclock),
                                getString(R.string.hardware_device_history_alarm_minute),
                                getString(R.string.hardware_device_history_alarm_second))
                        .setShowSpacing(false)
                        .setDateRange(startItem, endItem)//从现在起一年内
                        .setChineseDisplay(false)
                        .setHalfDayDisplay(true)
                        .build();
            } catch (Exception e) {
                // On failure timePicker stays null, so the time labels do nothing.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The calendar is set before branching and only feeds the formatted label text.
        mSelectedCalendar.setTime(date);
        if (v.getId() == R.id.tv_user_time_stat) {
            // The old value is kept so that a rejected pick can restore it.
            Long previousStartTime = mStartTime;
            mStartTime = date.getTime();
            // mStartTime was just assigned, so this really tests whether an end time exists.
            // Example: with the end at 10:00, picking 11:00 as the start is rejected and the old
            // start comes back.
            if (mStartTime != null && mEndTime != null) {
                // An equal start and end is accepted. If start is after end, a toast is shown and
                // the label and value keep their previous state.
                if (mStartTime <= mEndTime) {
                    // DATE_PATTERN gives year/month/day followed by a 24-hour hour and minutes.
                    tvSelectTimeStart.setText(new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(mSelectedCalendar.getTime()));
                } else {
                    mStartTime = previousStartTime;
                    ToastUtil2.showInfo("开始时间不能大于结束时间");
                }
            } else {
                tvSelectTimeStart.setText(new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(mSelectedCalendar.getTime()));
            }
        } else if (v.getId() == R.id.tv_user_time_end) {
            // Mirrors the start branch, but here it is the new end that gets rolled back when it
            // falls before the start.
            Long previousEndTime = mEndTime;
            mEndTime = date.getTime();
            if (mStartTime != null && mEndTime != null) {
                if (mStartTime <= mEndTime) {
                    tvSelectTimeEnd.setText(new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(mSelectedCalendar.getTime()));
                } else {
                    mEndTime = previousEndTime;
                    ToastUtil2.showInfo("开始时间不能大于结束时间");
                }
            } else {
                tvSelectTimeEnd.setText(new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(mSelectedCalendar.getTime()));
            }
        }
        // Runs even after a rejected pick, so the save color always matches the stored values.
        updateSaveButton();
    }

    /**
     * A fresh dialog is made on each click, and the listener is attached right after show.
     */
    private void showCountDilalog(){
        DialogLockCountSelection dialogLockCountSelection = new DialogLockCountSelection();
        dialogLockCountSelection.show(this.getSupportFragmentManager(), "dialog.socket.timer.open");
        dialogLockCountSelection.setOnDialogListener(new TimeChangeListener() {
            @Override
            public void onTimeChanged(final int selectedHour, final int selectedMinutes) {
                // Only the minutes argument is used, as the number of uses; selectedHour is
                // ignored.
                mAvailableTimes = selectedMinutes;
                tvSelectCount.setText(String.valueOf(mAvailableTimes));
                updateSaveButton();
            }
        });
    }

    /**
     * Only the text color changes; the label stays enabled in both states.
     */
    private void updateSaveButton() {
        if (isInfoComplete()) {
            mTextSave.setTextColor(getResources().getColor(R.color.text_color1));
        } else {
            mTextSave.setTextColor(getResources().getColor(R.color.text_color6));
        }
    }

    /**
     * 启动Activity
     *
     * @param activity    上下文
     * @param requestCode request码
     * @param deviceId    智能锁设备id
     * @param deviceType  智能锁设备类型
     */
    public static void startActivityForResult(Activity activity, int requestCode, String deviceId, int deviceType, LockTemporaryPasswordConfig config) {
        // Uses the same keys that getBundleExtras reads back.
        Intent intent = new Intent(activity, LockTemporaryPasswordDetailActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICED_ID, deviceId);
        intent.putExtra(EXTRA_KEY_DEVICE_TYPE_ID, deviceType);
        intent.putExtra(EXTRA_KEY_CONFIG, config);
        // The result arrives in the caller's onActivityResult under this requestCode and carries
        // "add.result" when a password was returned.
        activity.startActivityForResult(intent, requestCode);
    }
}
