/*
 * Requests the runtime permissions listed in its launch intent through AndPermission and reports
 * the outcome with PermissionUtils.dispatchResult under the given callback id. After 300 ms it
 * shows an explanation panel with the title and text from the intent. A grant, denial, back press
 * or tap on the root all end in finishWithResult, which dispatches at most one result.
 */
package com.evrerel.universalapp.util.permission;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.gyf.immersionbar.ImmersionBar;
import com.evrerel.universalapp.util.PermissionUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionRequestActivity extends Activity {
    /**
     * These empty defaults are replaced by the intent extras, which may be null when an extra is
     * missing.
     */
    public String callbackId = "";
    public String reasonTitle = "";
    public String reasonContent = "";
    public View reasonContainer;
    public View statusBar;
    public List<String> permissions;

    public final Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The same pair is applied again in finish, so opening and closing use the same
        // transition.
        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_stay_still);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_permission_request);
        ImmersionBar.with(this).transparentStatusBar().statusBarView(R.id.status_bar).transparentNavigationBar().statusBarDarkFont(true).init();
        findViewById(R.id.rootContainer).setOnClickListener(this::onContainerClick);

        if (getIntent() != null) {
            reasonTitle = getIntent().getStringExtra("reasonTitle");
            reasonContent = getIntent().getStringExtra("reasonContent");
            callbackId = getIntent().getStringExtra("callbackId");
            permissions = getIntent().getStringArrayListExtra("permissionList");
        }

        reasonContainer = findViewById(R.id.reasonContainer);
        statusBar = findViewById(R.id.status_bar);
        // Delayed so the panel shows only if the request has not ended first; finishWithResult and
        // onDestroy cancel it.
        handler.postDelayed(this::showReason, 300);

        // With nothing to request it finishes at once with false, and because the list is empty no
        // result is dispatched.
        if (permissions == null || permissions.isEmpty()) {
            finishWithResult(false);
            return;
        }

        AndPermission.with(this)
                .runtime()
                .permission(permissions.toArray(new String[0]))
                .onGranted(this::onPermissionGranted)
                .onDenied(this::onPermissionDenied)
                .start();
    }

    private void onPermissionGranted(List<String> strings) {
        finishWithResult(true);
    }

    private void onPermissionDenied(List<String> strings) {
        finishWithResult(false);
    }

    public final void hideReasonViews() {
        if (statusBar != null) {
            statusBar.setVisibility(View.INVISIBLE);
        }
        if (reasonContainer != null) {
            reasonContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_stay_still);
    }

    /**
     * isFinishing is true after the first call, so later grant, denial, back or tap events return
     * here and the result goes out once.
     */
    public final void finishWithResult(boolean result) {
        if (isFinishing()) {
            return;
        }
        finish();

        // Drops the pending showReason so the panel cannot appear while the activity closes.
        handler.removeCallbacksAndMessages(null);

        hideReasonViews();

        // Without a list there is nothing to report against the callback id.
        if (permissions != null && !permissions.isEmpty()) {
            PermissionUtils.dispatchResult(callbackId, permissions, result);
        }
    }

    public final void showReason() {
        // Skips the panel if the request has already ended.
        if (isFinishing()) {
            return;
        }
        if (statusBar != null) {
            statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color6));
        }
        if (reasonContainer != null) {
            reasonContainer.setVisibility(View.VISIBLE);
        }
        TextView title = findViewById(R.id.tvTitle);
        if (title != null) {
            title.setText(reasonTitle);
        }
        TextView content = findViewById(R.id.tvContent);
        if (content != null) {
            content.setText(reasonContent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Back counts as a denial, reported through the same single-result path.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    private void onContainerClick(View v) {
        finishWithResult(false);
    }
}
