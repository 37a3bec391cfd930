/*
 * Lets the user choose when a camera records time-track video: all day, a fixed daytime preset, or
 * a custom range picked in a time dialog. It is started for a result with a device id and the
 * current period model, and is finished if either is missing. Each choice is sent to the server
 * through TimeTrackManager on an IO thread, and the model is updated on the main thread only when
 * the server reports success. The checked row, the custom range strings and the row list are
 * shared state; setPos2Status pushes them to the adapter, and onBackPressed hands the model back
 * to the caller.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackVideoPeriodModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.camera.manager.TimeTrackManager;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.smarthome.widget.SelectTimeDialogV2;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CameraTimeTrackTimeSettingActivity extends ZBaseActivity {
    private RecyclerView mScheduleRecycleView;
    /**
     * Passed to startActivityForResult in openActivity, so the caller can match the returned model
     * in its onActivityResult.
     */
    public static final int REQUEST_CODE = 10000;
    private ArrayList<CameraSettingItemCheckBoxModel> mData = new ArrayList<>();
    private CameraSettingItemCheckBoxAdapter mScheduleAdapter;
    /**
     * Custom range ends as "HH:mm" strings; empty means no custom range is set. They are cleared
     * whenever a preset is chosen, so the custom row falls back to its default texts.
     */
    private String mOpenTimeExtra = "";
    private String mCloseTimeExtra = "";
    private static final String FORMAT_HOUR_MIN = "HH:mm";
    /**
     * Turns the dialog's millisecond values into "HH:mm" using the default time zone, the same
     * form the presets and the server request use.
     */
    private SimpleDateFormat mHourMinuteSdf = new SimpleDateFormat("HH:mm");
    private ImageView mBackImageView;
    private TextView mTitle;
    /**
     * Position of the checked row: 0 all day, 1 daytime preset, 2 custom. The success callback
     * reads it to decide which clock values go into the model.
     */
    private int currentIndex = 0;
    private TimeTrackVideoPeriodModel model;
    private TimeTrackManager manager;
    public String mDeviceId;

    @Override
    public void getBundleExtras(Bundle bundle) {
        mDeviceId = bundle.getString("extra_device_id");
        model = (TimeTrackVideoPeriodModel) bundle.getSerializable("model");
        // Both extras are required, because the request needs the device id and the result
        // callbacks write into the model.
        if (TextUtils.isEmpty(mDeviceId) || model == null) {
            finish();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_timetrack_time_setting;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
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
    public void initViewsAndEvents() {
        manager = new TimeTrackManager(this);
        mBackImageView = (ImageView) findViewById(R.id.image_title_back);
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle = (TextView) findViewById(R.id.text_title_title);
        mTitle.setText(R.string.hardware_time_video_create_time);
        mScheduleRecycleView = (RecyclerView) findViewById(R.id.rv_schedule);
        mScheduleRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemDecoration decor = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f),
                R.color.hardware_lincor2, 0, 1, CommonUtil.dpToPx(this, 16.0f));
        mScheduleRecycleView.addItemDecoration(decor);
        // initData sets the adapter on mScheduleRecycleView, so it can only run after the view
        // lookup above.
        initData();
    }

    private void initData() {
        currentIndex = 0;
        // Row order is fixed and other methods index into it: position 0 all day (checked at
        // first), 1 daytime, 2 custom.
        mData = new ArrayList<CameraSettingItemCheckBoxModel>() {{
            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_all_day), "",
                    CameraSettingItemCheckBoxModel.Type.ALL_DAY, true));
            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day),
                    getString(R.string.hardware_sd_time_item_2_1), CameraSettingItemCheckBoxModel.Type.DAY));
            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_custom),
                    getString(R.string.hardware_time_custom_setting_time)
                    , CameraSettingItemCheckBoxModel.Type.CUSTOM));
        }};

        mScheduleAdapter = new CameraSettingItemCheckBoxAdapter(mData, 82, 28, 14);
        mScheduleRecycleView.setAdapter(mScheduleAdapter);
        mScheduleAdapter.setOnItemClickListener(new CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                CameraSettingItemCheckBoxModel.Type type = mData.get(position).getType();
                // Tapping the row that is already checked sends nothing, so no duplicate request
                // goes out. The custom row always reopens the dialog so its range can be edited.
                if (currentIndex == position && type != CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                    return;
                }
                // Set before the request so the success callback stores the values for this row.
                currentIndex = position;
                if (type == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                    showCustomTimeSelectDialog();
                } else if (type == CameraSettingItemCheckBoxModel.Type.ALL_DAY) {
                    // Clearing the custom range resets the custom row's texts and makes the next
                    // dialog open without preset times.
                    mOpenTimeExtra = "";
                    mCloseTimeExtra = "";
                    setPos2Status();
                    // For example, tapping "all day" sends 00:00 to 23:59, and on success the
                    // model gets the same two clocks.
                    setTimeVideoPeriod("00:00", "23:59");
                } else if (type == CameraSettingItemCheckBoxModel.Type.DAY) {
                    mOpenTimeExtra = "";
                    mCloseTimeExtra = "";
                    setPos2Status();
                    setTimeVideoPeriod("08:00", "20:00");
                }
            }
        });
        // Runs after the adapter exists, because setTimeData calls chooseItem on it.
        setTimeData();
    }

    /**
     * The result comes back only through onBackPressed, under the key "model".
     */
    public static void openActivity(Activity context, TimeTrackVideoPeriodModel tiemTrackVideoPeriodModel,
                                    String deviceId) {
        Intent intent = new Intent(context, CameraTimeTrackTimeSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("model", tiemTrackVideoPeriodModel);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    // Updates the custom item: shows the chosen range once both ends are set, else the default texts.
    private void setPos2Status() {
        if (TextUtils.isEmpty(mCloseTimeExtra) || TextUtils.isEmpty(mOpenTimeExtra)) {
            mData.get(2).setTitle(getString(R.string.hardware_sd_time_custom));
            mData.get(2).setSubTitle(getString(R.string.hardware_time_custom_setting_time));
        } else {
            mData.get(2).setSubTitle(getString(R.string.hardware_sd_time_custom));
            mData.get(2).setTitle(mOpenTimeExtra + "-" + mCloseTimeExtra);
        }
        // The checked row is applied before the new data is handed to the adapter, so the redrawn
        // list shows both.
        mScheduleAdapter.chooseItem(currentIndex);
        mScheduleAdapter.setData(mData);
    }

    // Matches the stored period against the presets; any other range counts as custom.
    private void setTimeData() {
        if (model != null) {
            if ("00:00".equals(model.getStartClock()) && "23:59".equals(model.getEndClock())) {
                currentIndex = 0;
                mScheduleAdapter.chooseItem(0);
            } else if ("08:00".equals(model.getStartClock()) && "20:00".equals(model.getEndClock())) {
                currentIndex = 1;
                mScheduleAdapter.chooseItem(1);
            } else {
                currentIndex = 2;
                // For example, a stored period of 09:30 to 18:00 matches no preset. It selects row
                // 2, shows "09:30-18:00" as its title, and preloads the dialog with those times.
                mOpenTimeExtra = model.getStartClock();
                mCloseTimeExtra = model.getEndClock();
                setPos2Status();
            }
            // Applies the final selection for all three branches.
            mScheduleAdapter.chooseItem(currentIndex);
        }
    }

    /**
     * Sends the range together with the logged-in account. On failure only a toast is shown: the
     * list keeps the newly checked row, while the model keeps its previous period.
     */
    private void setTimeVideoPeriod(final String finalStartTime, final String finalEndTime) {
        manager.updateTimeTrackRemark(mDeviceId, UserInfo2.getInstance().getAccount(), finalStartTime, finalEndTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(@NonNull Result result) {
                        // Only a non-null result with code 0 counts as success. A null result or
                        // any other code shows the failure toast.
                        if (result != null && result.getCode() == 0) {
                            // currentIndex is read when the response arrives. The presets write
                            // fixed clocks, and the custom row writes the values that were sent.
                            if (currentIndex == 0) {
                                model.setStartClock("00:00");
                                model.setEndClock("23:59");
                            } else if (currentIndex == 1) {
                                model.setStartClock("08:00");
                                model.setEndClock("20:00");
                            } else {
                                model.setStartClock(finalStartTime);
                                model.setEndClock(finalEndTime);
                            }
                            ToastUtil2.showToastResAt(CameraTimeTrackTimeSettingActivity.this, R.string.hardware_time_track_set_success);
                        } else {
                            ToastUtil2.showToastResAt(CameraTimeTrackTimeSettingActivity.this, R.string.hardware_set_failed);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtil2.showToastResAt(CameraTimeTrackTimeSettingActivity.this, R.string.hardware_set_failed);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The dialog starts with the schedule plan option turned off and asks only for a start and an
     * end time.
     */
    private void showCustomTimeSelectDialog() {
        SelectTimeDialogV2.Builder builder = new SelectTimeDialogV2.Builder(this)
                .schedulePlanEnabled(false);
        try {
            // A "HH:mm" string split on ":" gives the hour and the minute, so "09:30" becomes 9
            // and 30. Without a custom range the dialog is only made hideable.
            if (!TextUtils.isEmpty(mOpenTimeExtra) && !TextUtils.isEmpty(mCloseTimeExtra)) {
                builder.startTime(CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[0]),
                        CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[1]))
                        .endTime(CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[0]),
                                CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[1]));
            } else {
                builder.hideable(true);
            }
            // An exception anywhere in this block skips the options that follow it, but the dialog
            // is still built and shown below.
            builder.showTip(true)
                    .showNextDayTag2(false)
                    .dismissOnConfirm(true);
        } catch (Exception ignored) {
        }
        SelectTimeDialogV2 dialog = builder.title(getString(R.string.hardware_time_custom_setting_time_desc)).build();
        dialog.show();
        dialog.addOnClickListener(new SelectTimeDialogV2.OnTimeSelectListener2() {
            @Override
            public void onConfirm(@NotNull View mView, long startMillis, long endMillis, int repeat, @NotNull List<Integer> weekdayList) {
                // The end must be later than the start on the same day, so 22:00 to 06:00 is
                // rejected with a toast. dismiss is called only on the valid branch.
                if (endMillis <= startMillis) {
                    ToastUtil2.showInfoRes(R.string.hardware_sd_time_track_time_select_error);
                } else {
                    mOpenTimeExtra = mHourMinuteSdf.format(new Date(startMillis));
                    mCloseTimeExtra = mHourMinuteSdf.format(new Date(endMillis));
                    // Set again here so the success callback stores the custom values. The checked
                    // row and its title change before the server answers.
                    currentIndex = 2;
                    setPos2Status();
                    setTimeVideoPeriod(mOpenTimeExtra, mCloseTimeExtra);
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel(@NotNull View mView) {
                // Cancelling, sliding the dialog hidden and touching outside it all call
                // resetLastCheckedStatus on the adapter. None of them changes currentIndex, which
                // was already set to the custom row when it was tapped.
                mScheduleAdapter.resetLastCheckedStatus();
            }
        });
        dialog.setOnSlideListener(new SelectTimeDialogV2.OnSlideListener() {
            @Override
            public void onSlide2(@NotNull View view, float v) {
            }

            @Override
            public void onHidden() {
                mScheduleAdapter.resetLastCheckedStatus();
            }
        });
        dialog.setOnTouchOutsideListener((SelectTimeDialogV2.OnTouchOutsideListener) view -> mScheduleAdapter.resetLastCheckedStatus());
    }

    @Override
    public void onBackPressed() {
        // The back icon and the system back both leave through here, the only place a result is
        // set. The model holds only periods the server accepted, because it is changed only in the
        // success branch of setTimeVideoPeriod.
        Intent intent = new Intent();
        intent.putExtra("model", model);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
