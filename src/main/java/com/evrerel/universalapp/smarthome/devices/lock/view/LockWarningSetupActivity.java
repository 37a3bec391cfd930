/*
 * Shows the lock's warning-notification settings as a list of the device's default rules, fetched
 * through RuleRequestPresenter and handed to LockWarningListAdapter. Callers open it with
 * startActivity and a device id, which getBundleExtras stores so later rule requests can be made
 * for that device. initViewsAndEvents wires the title bar and the list, then does one load.
 * startAutoGetDeviceStateTask and cancelAutoGetDeviceStateTask share the executor and future
 * fields, and cancelling clears both so the task can be started again.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.presenter.LockWarningListAdapter;
import com.evrerel.universalapp.smarthome.devices.lock.presenter.RuleRequestPresenter;
import com.evrerel.universalapp.smarthome.rule.model.RuleMin;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp.RuleListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 门锁“告警通知设置”界面
 */

public class LockWarningSetupActivity extends ZBaseActivity {

    /**
     * Key under which startActivity stores the device id and getBundleExtras reads it back, so the
     * two must use the same constant.
     */
    private static final String EXTRA_KEY_DEVICE_ID = "device.id";

    private LockWarningListAdapter mListAdapter;
    private RuleRequestPresenter mDeviceRulesManager;
    private ScheduledFuture mAutoUpdateFuture;
    private ScheduledExecutorService mAutoUpdateService;
    private String mDeviceId;

    /**
     * Entry point for callers: the device id travels in the intent extras rather than through a
     * field, so it is available again when the activity is created.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LockWarningSetupActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_warning_setup;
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
    public void getBundleExtras(Bundle extras) {
        // Bundle.getString returns null when the key is missing, in which case later rule requests
        // are sent with a null device id.
        mDeviceId = extras.getString(EXTRA_KEY_DEVICE_ID);
    }

    @Override
    public void initViewsAndEvents() {
        // The presenter has to exist before updateRuleList is called at the end of this method.
        mDeviceRulesManager = new RuleRequestPresenter();
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findViewById(R.id.text_view_common_title_bar_title);
        title.setText(R.string.hardware_lock_function_warning_setup);
        RecyclerView warningListView = findViewById(R.id.list_warning);
        warningListView.setLayoutManager(new LinearLayoutManager(this));
        // The row click listener has an empty body, so tapping a warning row does nothing on this
        // screen.
        mListAdapter = new LockWarningListAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        warningListView.setAdapter(mListAdapter);
        // One load when the screen is built; the list fills in only once the presenter's callback
        // arrives.
        updateRuleList();
    }

    private void startAutoGetDeviceStateTask() {
        // If either field is set, a task is already scheduled, so this returns instead of creating
        // a second executor.
        if (mAutoUpdateFuture != null || mAutoUpdateService != null) {
            return;
        }
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                updateRuleList();
            }
        };
        mAutoUpdateService = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 runs the first refresh at once, and each later refresh starts 5
        // seconds after the previous one ends, so slow refreshes never overlap.
        mAutoUpdateFuture = mAutoUpdateService.scheduleWithFixedDelay(refresh, 0, 5, TimeUnit.SECONDS);
    }
    private void cancelAutoGetDeviceStateTask() {
        if (mAutoUpdateFuture != null && mAutoUpdateService != null) {
            // cancel(false) lets a refresh that is already running finish instead of interrupting
            // it, and shutdown ends the executor's thread. Both fields are then nulled so the
            // guard in startAutoGetDeviceStateTask allows a new start.
            mAutoUpdateFuture.cancel(false);
            mAutoUpdateService.shutdown();
            mAutoUpdateFuture = null;
            mAutoUpdateService = null;
        }
    }

    private void updateRuleList() {
        mDeviceRulesManager.getRuleList(new RuleListCallback<List<RuleMin>>() {
            @Override
            public void onSuccess(List<RuleMin> list) {
                // Builds a fresh list on each success, keeping only rules whose isDefault is true.
                // For example, 5 returned rules with 2 defaults put exactly those 2 in the
                // adapter.
                List<RuleMin> aList = new ArrayList<>();

                for (RuleMin each : list) {
                    if (each.isDefault() ) {
                        // 默认情景模式
                        aList.add(each);
                    }
                }
                // Replaces the adapter's whole contents with the filtered list rather than merging
                // it with earlier results.
                mListAdapter.updateDate(aList);
            }

            // Failures are ignored, so the adapter keeps showing whatever list it last received.
            @Override
            public void onFailed(int code, String message) {
            }
        }, mDeviceId, false);
    }

}
