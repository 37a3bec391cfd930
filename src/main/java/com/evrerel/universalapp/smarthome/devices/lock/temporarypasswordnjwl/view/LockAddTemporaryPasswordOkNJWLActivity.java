/*
 * Confirmation screen shown after a temporary password is saved; it sets the shared title and
 * finishes when either the close icon or the OK button is tapped.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;

/**
 * 新建临时密码 - 成功页
 */
public class LockAddTemporaryPasswordOkNJWLActivity extends ZBaseActivity {

    /**
     * Adds no extras, so getBundleExtras has nothing to read.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LockAddTemporaryPasswordOkNJWLActivity.class);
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
        return R.layout.hardware_activity_add_temporary_password_ok_njwl;
    }

    @Override
    public void initViewsAndEvents() {

        findViewById(R.id.image_view_common_title_bar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.text_view_common_title_bar_title)).setText(R.string.hardware_lock_add_temporary_password_njwl);

        // OK and close do the same thing; since the add form finished itself before opening this
        // page, finishing here does not bring that form back.
        findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }
}
