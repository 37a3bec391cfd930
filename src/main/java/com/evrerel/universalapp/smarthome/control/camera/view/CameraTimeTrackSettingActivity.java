/*
 * Shows and edits a camera's time-track settings for one device id: a recording period, two
 * switches and a grid of templates. On start it builds the views, shows a default period text, and
 * then asks TimeTrackManager for the template list and for the device's period model. Both
 * responses re-apply the current template id to the adapter, so the highlight ends up right
 * whichever response arrives last. Switch changes and template taps each send one request and
 * report the outcome with a toast. The period row opens a separate page, and the clocks it returns
 * are merged into the loaded model in onActivityResult.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraTimeTrackModuleAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraTimeTrackModuleModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackVideoPeriodModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.camera.manager.TimeTrackManager;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CameraTimeTrackSettingActivity extends ZBaseActivity {
    private TextView mTitle;
    private HardwareSettingView mTimeHSV;
    private HardwareSettingView mSpeedHSV;
    private HardwareSettingView mAnimalHSV;
    private ImageView mBackImageView;
    private RecyclerView mModuleRv;

    /**
     * Read from the launching Intent, and every request made by this screen is scoped to it.
     */
    private String mDeviceId;
    /**
     * Holds the period model from the last successful load, or the one from the period page when
     * nothing was loaded. It stays null until then, which getTimeContent shows as all day.
     */
    private TimeTrackVideoPeriodModel mTimeModel;
    private CameraTimeTrackModuleAdapter moduleAdapter;
    private TimeTrackManager manager;

    private ArrayList<CameraSettingItemCheckBoxModel> mData = new ArrayList<>();

    /**
     * Template id that the adapter is told to highlight. "-1" is the starting value and is also
     * used whenever the server returns a null or empty id.
     */
    private String currentTemplateId="-1";
    /**
     * Starts two independent requests, and which one answers first is not fixed. The loading
     * indicator shown here is hidden only by the period request, not by the module request.
     */
    private void getData() {
        showLoading("");
        manager.getTimeTrackModules(mDeviceId).subscribe(new DisposableObserver<Result<List<CameraTimeTrackModuleModel>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Result<List<CameraTimeTrackModuleModel>> listResult) {
                Logger2.getLogger("CameraTimeTrackTimeSelectActivity").log("onNext");
                // Fills the grid and then re-highlights the current id. That id is still "-1" if
                // the period response hasn't arrived yet, and the period handler highlights again
                // once it does.
                moduleAdapter.notifyDatas(listResult.getData());
                moduleAdapter.clickTemplate(currentTemplateId);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                Logger2.getLogger("CameraTimeTrackTimeSelectActivity").log("onError");
            }

            @Override
            public void onComplete() {

            }
        });

        // Fetches the period model for this device and the signed-in account.
        manager.getTimeTrackVideoPeriod(mDeviceId,UserInfo2.getInstance().getAccount()).subscribe(new DisposableObserver<Result<TimeTrackVideoPeriodModel>>() {

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Result<TimeTrackVideoPeriodModel> timeTrackVideoPeriodModel) {
                // Loading is hidden on any reply, even one with a non-zero code, so a failed load
                // leaves the default texts on screen.
                hideLoading();
                if (timeTrackVideoPeriodModel != null && timeTrackVideoPeriodModel.getCode() == 0) {
                    TimeTrackVideoPeriodModel model = timeTrackVideoPeriodModel.getData();
                    if (model != null) {
                        mTimeModel = model;
                        currentTemplateId = mTimeModel.getTemplateId();
                        // A null or empty id becomes "-1", which keeps currentTemplateId non-null
                        // for the equals call in setVideoTemplate.
                        if(TextUtils.isEmpty(currentTemplateId)){
                            currentTemplateId = "-1";
                        }
                        moduleAdapter.clickTemplate(currentTemplateId);
                        mTimeHSV.setData(getTimeContent());
                        mSpeedHSV.setCheckedNoEvent(mTimeModel.isSwitchSpeed());
                        mAnimalHSV.setCheckedNoEvent(mTimeModel.isSwitchPet());
                    }


                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Maps the two preset periods to their named strings and anything else to the raw range. For
     * example, 00:00 and 23:59 give the all-day text, 08:00 and 20:00 give the daytime text, and
     * 09:30 and 18:00 give "09:30-18:00". Matching is an exact string comparison, so "0:00" falls
     * through to the raw range.
     */
    private String getTimeContent() {
        if (mTimeModel == null) {
            return getString(R.string.hardware_sd_time_all_day);
        }
        if ("00:00".equals(mTimeModel.getStartClock()) && "23:59".equals(mTimeModel.getEndClock())) {
            return getString(R.string.hardware_sd_time_all_day);
        }
        if ("08:00".equals(mTimeModel.getStartClock()) && "20:00".equals(mTimeModel.getEndClock())) {
            return getString(R.string.hardware_sd_time_day);
        }
        return mTimeModel.getStartClock() + "-" + mTimeModel.getEndClock();
    }

    /**
     * Runs before any load, while mTimeModel is null, so the period row first shows the all-day
     * text.
     */
    private void initData() {
        mTimeHSV.setData(getTimeContent());
    }

    /**
     * Sends one switch change, with key "switchSpeed" or "switchPet". The request runs on the io
     * scheduler and its result is delivered on the main thread, so the callbacks can touch views.
     */
    private void setCameraTimeInfo(final String key,final boolean state) {
        manager.setTimeTrackSwitch(key, state,mDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Result dataResult) {
                if (dataResult != null && dataResult.getCode() == 0) {
                    ToastUtil2.showToastResAt(CameraTimeTrackSettingActivity.this, R.string.hardware_time_track_set_template_success);
                }else{
                    ToastUtil2.showToastResAt(CameraTimeTrackSettingActivity.this, R.string.hardware_set_failed);
                    // The user has already moved the switch, so a rejected change sets it back to
                    // !state. A key other than the two known ones gets only the toast.
                    if("switchPet".equals(key)){
                        mAnimalHSV.setCheckedNoEvent(!state);
                    }else if("switchSpeed".equals(key)){
                        mSpeedHSV.setCheckedNoEvent(!state);
                    }

                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                ToastUtil2.showToastResAt(CameraTimeTrackSettingActivity.this, R.string.hardware_set_failed);
                // Same rollback as for a non-zero code, here for a failed request.
                if("switchPet".equals(key)){
                    mAnimalHSV.setCheckedNoEvent(!state);
                }else if("switchSpeed".equals(key)){
                    mSpeedHSV.setCheckedNoEvent(!state);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Applies a template chosen in the grid. Tapping the id that is already current sends nothing.
     */
    private void setVideoTemplate(final String templateId) {
        if(templateId.equals(currentTemplateId))return;
        manager.getTimeTrackInfo(mDeviceId,UserInfo2.getInstance().getAccount(), templateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Result voidResult) {
                if (voidResult != null && voidResult.getCode() == 0) {
                    ToastUtil2.showToastResAt(CameraTimeTrackSettingActivity.this, R.string.hardware_time_track_set_template_success);
                    // currentTemplateId changes only after the server accepts, so after a failure
                    // a tap on the same template is sent again.
                    currentTemplateId = templateId;
                    moduleAdapter.clickTemplate(currentTemplateId);
                }else{
                    ToastUtil2.showToastResAt(CameraTimeTrackSettingActivity.this, R.string.hardware_set_failed);
                }

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                ToastUtil2.showToastResAt(CameraTimeTrackSettingActivity.this, R.string.hardware_set_failed);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * This extra key must match the one read in getBundleExtras.
     */
    public static void showActivity(Context context, String string) {
        Intent intent = new Intent(context, CameraTimeTrackSettingActivity.class);
        intent.putExtra("extra_device_id", string);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString("extra_device_id");
        // A missing or empty id closes the screen, since none of its requests can be made without
        // it.
        if (TextUtils.isEmpty(mDeviceId)) finish();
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
        return R.layout.hardware_activity_timetrack_setting;
    }

    @Override
    public void initViewsAndEvents() {
        // The manager must exist before getData runs at the end of this method.
        manager = new TimeTrackManager(this);
        mTitle = findViewById(R.id.text_title_title);
        mTitle.setText(R.string.hardware_time_setting);
        mTimeHSV = findViewById(R.id.time_hsv);
        mSpeedHSV = findViewById(R.id.speed_hsv);
        mAnimalHSV = findViewById(R.id.animal_hsv);
        mBackImageView = findViewById(R.id.image_title_back);
        mTimeHSV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult reads the edited period back from extra "model".
                CameraTimeTrackTimeSettingActivity.openActivity(CameraTimeTrackSettingActivity.this, mTimeModel, mDeviceId);
            }
        });
        // Each user toggle sends its own request carrying the new state.
        mSpeedHSV.setOnCheckedChangeListener(new HardwareSettingView.CheckedChangeListener() {
            @Override
            public void onCheckedChange(HardwareSettingView view, SwitchButton switchButton, boolean isChecked) {
                setCameraTimeInfo("switchSpeed", isChecked);
            }
        });
        mAnimalHSV.setOnCheckedChangeListener(new HardwareSettingView.CheckedChangeListener() {
            @Override
            public void onCheckedChange(HardwareSettingView view, SwitchButton switchButton, boolean isChecked) {
                setCameraTimeInfo("switchPet", isChecked);
            }
        });
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mModuleRv = findViewById(R.id.rv_module);

        // Two columns. The decoration below pushes each item at an odd adapter position, which is
        // the right column, 10 dp from its left neighbour: positions 1 and 3 get the offset, while
        // 0 and 2 get none.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        mModuleRv.setLayoutManager(layoutManager);
        mModuleRv.setNestedScrollingEnabled(false);
        mModuleRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 1) {
                    outRect.left = CommonUtil.dpToPx(CameraTimeTrackSettingActivity.this, 10.0F);
                }
            }
        });

        moduleAdapter = new CameraTimeTrackModuleAdapter(this);
        // A tap reports the template id, and setVideoTemplate compares it with the current id
        // before sending any request.
        moduleAdapter.setModuleListener(new CameraTimeTrackModuleAdapter.ModuleSelectListener() {
            @Override
            public void onModuleSelected(int position, String templateId) {
                setVideoTemplate(templateId);
            }
        });

        mModuleRv.setAdapter(moduleAdapter);

        // initData fills the period text with the default before getData replaces it with the
        // loaded period.
        initData();
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the period page is applied.
        if(resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == CameraTimeTrackTimeSettingActivity.REQUEST_CODE) {
                    TimeTrackVideoPeriodModel model = (TimeTrackVideoPeriodModel) data.getSerializableExtra("model");
                    if (model != null) {
                        // Only the start and end clocks are copied into the loaded model, so the
                        // template id and switch values stay as loaded. With no loaded model the
                        // returned one is used.
                        if (mTimeModel == null) {
                            mTimeModel = model;
                        } else {
                            mTimeModel.setStartClock(model.getStartClock());
                            mTimeModel.setEndClock(model.getEndClock());
                        }
                        // Re-derives the row text, so 08:00 and 20:00 returned from the page show
                        // the daytime text.
                        mTimeHSV.setData(getTimeContent());
                    }
                }
            }
        }
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }
}
