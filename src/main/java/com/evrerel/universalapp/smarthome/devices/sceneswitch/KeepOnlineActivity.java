/*
 * Shows a fixed informational page whose header back area and single button both just close it.
 * The screen's setup is handed to ZBaseActivity through overrides: the layout id, no bundle
 * extras, no loading target view, no translucent status bar and a bottom transition.
 */
package com.evrerel.universalapp.smarthome.devices.sceneswitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;

public class KeepOnlineActivity extends ZBaseActivity implements View.OnClickListener {

    private Button buttonKnew;
    private LinearLayout titleBack;

    /**
     * Starts the screen with a bare intent and no extras, which matches getBundleExtras reading
     * nothing.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, KeepOnlineActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_keep_online;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        titleBack = (LinearLayout) findViewById(R.id.view_top_finish);
        // Despite the button_retry id, pressing this button only closes the screen; nothing is
        // retried.
        buttonKnew = (Button) findViewById(R.id.button_retry);

        titleBack.setOnClickListener(this);
        buttonKnew.setOnClickListener(this);
    }

    @Override
    public View getLoadingTargetView() {
        // Returning null gives the base class no view to use for loading states.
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
    public void onClick(View view) {
        int id = view.getId();
        // Only these two ids are handled; any other click is ignored.
        if (id == R.id.view_top_finish || id == R.id.button_retry) {
            finish();
        }
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        // Returning true turns on the transition override, and the BOTTOM mode above is the one
        // applied.
        return true;
    }
}
