/*
 * Shows instructions for bringing a device back online, using text from an optional ControlModel
 * passed in the intent extra "device.control.mode". getBundleExtras stores that model, and
 * initViewsAndEvents then shows its text, turning literal backslash-n sequences into real line
 * breaks. If there is no model or no text, the layout's own text stays. Both the top back area and
 * the button close the screen, which opens with the base class's BOTTOM transition.
 */
package com.evrerel.universalapp.smarthome.control.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;

public class PublicHealthDeviceMakeOnLineActivity extends ZBaseActivity implements View.OnClickListener {


    private LinearLayout titleBack;
    private Button buttonKnew;
    private TextView textMakeOnline;
    private ControlModel mControlModel;

    /**
     * Opens the screen with no model, so the layout's default text is shown.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PublicHealthDeviceMakeOnLineActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ControlModel model) {
        Intent intent = new Intent(context, PublicHealthDeviceMakeOnLineActivity.class);
        // The key must match the one read in getBundleExtras; the model goes into the intent as a
        // Serializable.
        intent.putExtra("device.control.mode", model);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Reads from getIntent() and ignores the extras parameter; with no extra, mControlModel
        // stays null.
        if (getIntent().hasExtra("device.control.mode")) {
            mControlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_public_health_device_make_online;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        titleBack = (LinearLayout) findViewById(R.id.view_top_finish);
        buttonKnew = (Button) findViewById(R.id.button_retry);
        textMakeOnline = (TextView) findViewById(R.id.text_make_online);
        titleBack.setOnClickListener(this);
        buttonKnew.setOnClickListener(this);

        // initViewsAndEvents needs getBundleExtras to have run first. Example: a stored value
        // "Step 1\\nStep 2" (backslash then n) shows as two lines. A null or empty value keeps the
        // layout's text.
        if (mControlModel != null) {
            if (mControlModel.getMakeDeviceOnline() != null) {
                if (!mControlModel.getMakeDeviceOnline().equals("")) {
                    textMakeOnline.setText(mControlModel.getMakeDeviceOnline().replace("\\n", "\n"));
                }
            }
        }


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
    public void onClick(View v) {
        // Both targets just finish; the retry button does not retry anything.
        if (v.getId() == R.id.view_top_finish) {
            finish();
        } else if (v.getId() == R.id.button_retry) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }
}
