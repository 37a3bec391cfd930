/*
 * Activity whose only visible content is a custom snackbar, with an action that opens
 * CameraNativeMediaPickerActivity. It turns off transition animations on entry and on pause. It
 * finishes when the snackbar is dismissed, when the action is tapped or when the background
 * container is tapped. After building the snackbar it posts a TaskStateEvent(1) on the default
 * EventBus.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.camera.event.TaskStateEvent;
import com.evrerel.universalapp.smarthome.util.SnackBarBuilder;
import com.evrerel.universalapp.util.DensityUtil;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;

public class ShowSnackBarEmptyActivity extends ZBaseActivity {

    private CoordinatorLayout constraintLayout;
    private int mType = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-Activity Context such as the
     * application.
     */
    public static void lunchActivity(Context context) {
        Intent intent = new Intent(context, ShowSnackBarEmptyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The content comes from the inflated custom view, so the builder gets empty text; 5000 is
     * passed as the duration.
     */
    private void showSnackBar() {
        View snackBarView = LayoutInflater.from(this).inflate(R.layout.hardware_camera_download_success_snackbar_view, null);

        // The container is made visible before the snackbar is attached to it as its parent view.
        constraintLayout.setVisibility(View.VISIBLE);
        SnackBarBuilder builder = SnackBarBuilder.make(constraintLayout, "", 5000);
        // Opens the media picker and then closes this activity.
        builder.setAction(getResources().getString(R.string.hardware_camera_download_success_goto_photo), view -> {
            CameraNativeMediaPickerActivity.lunchActivity(ShowSnackBarEmptyActivity.this);
            finish();

        })
                .setBackground(getResources().getDrawable(R.drawable.hardware_shape_sd_firmware_update_solid_black))
                .setHeight(DensityUtil.dpToPx(this, 46))
                .addView(snackBarView, 0, 46)
                .setActionTextColor(getResources().getColor(R.color.hardware_cor6))
                .setActionSize(DensityUtil.dpToPx(this, 62.0F), DensityUtil.dpToPx(this, 24.0F))
                .setActionTextSize(getResources().getDimension(R.dimen.hardware_font_size12))
                .setActionBackground(getResources().getDrawable(R.drawable.selector_smallbtn_fill_color2_1));

        // The cast requires the snackbar view's layout params to be MarginLayoutParams. The
        // margins are 15 dp left, right and bottom, and none on top.
        ViewGroup.LayoutParams layoutParams = builder.getSnackbar().getView().getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(DensityUtil.dpToPx(this, 15.0F), 0, DensityUtil.dpToPx(this, 15.0F), DensityUtil.dpToPx(this, 15.0F));
        builder.getSnackbar().getView().setLayoutParams(layoutParams);
        // Finishing on every dismissal ties the activity's lifetime to the snackbar, whether it
        // times out or is swiped away.
        builder.getSnackbar().addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                finish();
            }

            @Override
            public void onShown(Snackbar sb) {
                super.onShown(sb);

            }
        }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animations make the screen appear without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Repeated on pause so leaving the screen is not animated either.
        overridePendingTransition(0, 0);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // A missing "type" key yields 0, the same as the field's initial value.
            mType = extras.getInt("type");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_show_snackbar_empty_activity;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        constraintLayout = findViewById(R.id.constraintLayout);
        // A tap on the container outside the snackbar closes the activity before the timeout.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        showSnackBar();
        // Posted right after show() is requested.
        EventBus.getDefault().post(new TaskStateEvent(1));
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

}
