/*
 * Loads a camera's scheduled-reboot settings and lets the user switch them on or off and edit the
 * time window and cycle. On creation it binds the views and click handlers. It then fetches the
 * device's raw capability JSON, copies its "auto_reboot" object into this activity's fields and
 * renders them. Toggling the switch writes the whole auto_reboot object back to the device. The
 * start-time and cycle dialogs are seeded from the same fields and report edits through the
 * DialogCallback methods, which update those fields and labels, so loading, toggling and both
 * dialogs all read and write one shared state.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.widget.dialog.BaseDialog2;
import com.evrerel.universalapp.smarthome.widget.dialog.CyclePeriodDialog;
import com.evrerel.universalapp.smarthome.widget.dialog.StartTimeDialog;
import com.evrerel.universalapp.util.ToastUtil2;
import com.kyleduo.switchbutton.SwitchButton;

import org.json.JSONObject;

/**
 * Description :自动维护（定时重启）设置
 */

public class DeviceAutoConfigActivity extends BaseFragmentActivity
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        BaseDialog2.DialogCallback {

    public static final String AUTO_REBOOT_ON = "auto_reboot_on";

    public static final String AUTO_REBOOT_LAST_TIME = "auto_reboot_last_time";

    public static final String AUTO_REBOOT_START_TIME = "auto_reboot_start_time";

    public static final String AUTO_REBOOT_END_TIME = "auto_reboot_end_time";

    public static final String AUTO_REBOOT_CYCLE = "auto_reboot_cycle";

    private String mDeviceId;

    /**
     * Local copy of the device's auto_reboot object. These defaults stay in place when the load
     * fails or the key is absent, and the cycle is held in seconds.
     */
    private boolean mAutoRebootOn = false;
    private String mAutoRebootLastTime = "";
    private String mAutoRebootStartTime = "";
    private String mAutoRebootEndTime = "";
    private int mAutoRebootCycle = 0;

    /**
     * Created on the first click and reused afterwards, and each time it opens it is re-seeded
     * from the current fields.
     */
    private StartTimeDialog mStartTimeDialog;

    private CyclePeriodDialog mCycleDialog;

    private RelativeLayout rlAutoConfigStartTime, rlAutoConfigPeriod;
    private SwitchButton switchButton;
    private TextView tvStartTime, tvPeriod, tvRecentSetTime;
    private ImageView back;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_auto_config);

        // Views must be bound first, because initEvent registers listeners on them and initData's
        // callback writes into them.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.iv_back);
        rlAutoConfigStartTime = findViewById(R.id.rl_autoConfig_startTime);
        rlAutoConfigPeriod = findViewById(R.id.rl_autoConfig_period);
        switchButton = findViewById(R.id.sb_autoConfig_toogle);
        tvStartTime = findViewById(R.id.tv_autoConfig_timeShow);
        tvPeriod = findViewById(R.id.tv_autoConfig_period_showInfo);
        tvRecentSetTime = findViewById(R.id.tv_autoConfig_recent_time);
    }

    private void initEvent() {
        // 0.返回事件监听
        back.setOnClickListener(this);
        // 1.开始时间
        rlAutoConfigStartTime.setOnClickListener(this);
        // 2.维护周期
        rlAutoConfigPeriod.setOnClickListener(this);
    }

    private void initData() {
        // This id is passed to the load request, to every save request and to both dialogs.
        mDeviceId = getIntent().getStringExtra("intent_device_id");

        showLoading("");
        SelfCameraManager.getInstance().getDeviceCapRaw(mDeviceId,
                new CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject capRaw = new JSONObject(s);
                            // A missing key or a non-object value leaves the defaults untouched,
                            // and a JSON parse error is caught below.
                            if (capRaw.has("auto_reboot")) {
                                JSONObject json = capRaw.optJSONObject("auto_reboot");
                                if (json != null) {
                                    mAutoRebootOn = json.optBoolean("on");
                                    mAutoRebootLastTime = json.optString("last_reboot");
                                    mAutoRebootStartTime = json.optString("start");
                                    mAutoRebootEndTime = json.optString("end");
                                    mAutoRebootCycle = json.optInt("cycle");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Rendering sits in finally, so it also runs after a parse error and
                            // then shows the default values.
                            DeviceAutoConfigActivity.this.hideLoading();
                            // An empty last-reboot value shows a placeholder message, and anything
                            // else is reformatted by getLastTimeFormate.
                            tvRecentSetTime.setText(TextUtils.isEmpty(mAutoRebootLastTime) ? "暂无维护记录" : getLastTimeFormate(mAutoRebootLastTime));
                            tvStartTime.setText(mAutoRebootStartTime + "~" + mAutoRebootEndTime);
                            // The cycle arrives in seconds and is shown as whole days.
                            tvPeriod.setText("每" + getTimeDay(mAutoRebootCycle) + "天维护一次");
                            switchButton.setChecked(mAutoRebootOn);
                            if (mAutoRebootOn) {
                                rlAutoConfigStartTime.setVisibility(View.VISIBLE);
                                rlAutoConfigPeriod.setVisibility(View.VISIBLE);
                            } else {
                                rlAutoConfigStartTime.setVisibility(View.GONE);
                                rlAutoConfigPeriod.setVisibility(View.GONE);
                            }
                            // The listener is attached only after setChecked, so applying the
                            // loaded value does not fire onCheckedChanged and send a save. When
                            // the load fails, this line is never reached and toggling sends
                            // nothing.
                            switchButton.setOnCheckedChangeListener(DeviceAutoConfigActivity.this);
                        }
                    }

                    @Override
                    public void fail(String errorCode) {
                        // Only the loading indicator is hidden, and the views keep their layout
                        // defaults.
                        DeviceAutoConfigActivity.this.hideLoading();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        if (id == rlAutoConfigStartTime.getId()) {
            Dialog dialog;
            if (mStartTimeDialog == null) {
                mStartTimeDialog = new StartTimeDialog(this);
                mStartTimeDialog.setCallback(this);
                mStartTimeDialog.setDeviceId(mDeviceId);
            }
            // Re-seeded on every open because showResult or the switch may have changed these
            // fields since the dialog was created.
            mStartTimeDialog.setCycle(mAutoRebootCycle);
            mStartTimeDialog.setTimeRange(mAutoRebootStartTime, mAutoRebootEndTime);
            mStartTimeDialog.setEnabled(mAutoRebootOn);
            dialog = mStartTimeDialog;
            dialog.show();
        } else if (id == rlAutoConfigPeriod.getId()) {
            Dialog dialog;
            if (mCycleDialog == null) {
                mCycleDialog = new CyclePeriodDialog(this);
                mCycleDialog.setDeviceId(mDeviceId);
                mCycleDialog.setCallback(this);
            }
            mCycleDialog.setPeriod(mAutoRebootStartTime, mAutoRebootEndTime);
            mCycleDialog.setCycle(mAutoRebootCycle);
            mCycleDialog.setEnabled(mAutoRebootOn);
            dialog = mCycleDialog;
            dialog.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        try {
            mAutoRebootOn = b;
            // Hides or shows the two setting rows the same way as the initial render does.
            if (b) {
                rlAutoConfigStartTime.setVisibility(View.VISIBLE);
                rlAutoConfigPeriod.setVisibility(View.VISIBLE);
            } else {
                rlAutoConfigStartTime.setVisibility(View.GONE);
                rlAutoConfigPeriod.setVisibility(View.GONE);
            }
            // The full object is sent with the current start, end and cycle, so the device
            // receives the complete setting rather than only the flag.
            JSONObject json = new JSONObject();
            json.put("on", mAutoRebootOn);
            json.put("start", mAutoRebootStartTime);
            json.put("end", mAutoRebootEndTime);
            json.put("cycle", mAutoRebootCycle);

            JSONObject root = new JSONObject();
            root.put("auto_reboot", json);

            showLoading("");
            SelfCameraManager.getInstance().changeCameraSettingRaw(mDeviceId, root, new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    DeviceAutoConfigActivity.this.hideLoading();
                }

                @Override
                public void fail(String errCode) {
                    // On failure, only the loading indicator is hidden and a failure toast is
                    // shown.
                    DeviceAutoConfigActivity.this.hideLoading();
                    ToastUtil2.showInfo("设置失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showResult(String startTime, String endTime, int cycle) {
        this.mAutoRebootStartTime = startTime;
        this.mAutoRebootEndTime = endTime;
        this.mAutoRebootCycle = cycle;
        tvStartTime.setText(mAutoRebootStartTime + "~" + mAutoRebootEndTime);
        tvPeriod.setText("每" + getTimeDay(mAutoRebootCycle) + "天维护一次");
    }

    /**
     * Integer division by 86400 truncates, so 172800 seconds gives 2 days, 129600 gives 1 and 0
     * gives 0.
     */
    private int getTimeDay(int second) {
        return second / (3600 * 24);
    }

    private int getTimeSecond(int day) {
        return day * 3600 * 24;
    }

    /**
     * Splits at the first "T". The part before it is taken as dash-separated year, month and day,
     * and the part after it is kept unchanged as the time, producing year年month月day日 followed by
     * the time. Without a "T", indexOf returns -1 and substring(0, -1) throws.
     */
    private String getLastTimeFormate(String lastTime) {
        StringBuilder sb = new StringBuilder();
        try {
            int index = lastTime.indexOf("T");
            String time = lastTime.substring(index + 1);
            String data = lastTime.substring(0, index);
            String[] arr = data.split("-");
            sb.append(arr[0]).append("年").append(arr[1]).append("月").append(arr[2]).append("日").append(" ").append(time);
        } catch (Exception e) {
            e.printStackTrace();
            // Clears any partial text appended before a missing date part threw, then falls back
            // to returning the raw string.
            sb.delete(0, sb.length());
            sb.append(lastTime);
        }
        return sb.toString();
    }
}
