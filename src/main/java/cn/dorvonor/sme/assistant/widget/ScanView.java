/*
 * Inflates a scan icon and, when it is tapped, asks for the camera permission and then opens the
 * zxing CaptureActivity. Control runs onClick, requestPermissionAndScan, onPermissionGranted,
 * startCaptureActivity, with findActivity walking the view's context chain to reach the hosting
 * Activity. Nothing happens unless that host is a FragmentActivity, because the permission request
 * is only made in that case.
 */
package cn.dorvonor.sme.assistant.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;

import zxing.activity.CaptureActivity;

/*
 * 自定义扫一扫
 */
public class ScanView extends LinearLayout implements View.OnClickListener {

    public final Context context;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only inflation uses this application context; anything that needs the Activity goes
        // through getContext().
        this.context = context.getApplicationContext();
        initView();
    }

    public final void initView() {
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_edit_scan, this);
        ((ImageView) view.findViewById(R.id.img_scan)).setOnClickListener(this);
    }

    public final void requestPermissionAndScan() {
        // getContext() is used because the stored application context is never an Activity; a
        // themed wrapper around the host is unwrapped by findActivity.
        Activity activity = findActivity(getContext());
        if (activity instanceof FragmentActivity) {
            new RxPermissionsUtil.Builder()
                    .setPermissions(Manifest.permission.CAMERA)
                    .setContext(activity)
                    .setCallback(() -> onPermissionGranted(activity)).show2();
        }

    }

    private void onPermissionGranted(Activity activity) {
        startCaptureActivity(activity);
    }

    public final void startCaptureActivity(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        // The caller's simple class name is sent, so a host class named MainActivity sends
        // "MainActivity" under activity_name.
        intent.putExtra("activity_name", activity.getClass().getSimpleName());
        activity.startActivity(intent);
    }

    /**
     * Recursively unwraps ContextWrapper layers until an Activity appears, returning null for null
     * input or when the chain ends at a non-wrapper; an Application context unwraps to its base,
     * which is not a wrapper, so the result is null.
     */
    public Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            Context baseContext = wrapper.getBaseContext();
            return findActivity(baseContext);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the scan icon registers this listener here, and the id check keeps any other view
        // from starting a scan.
        if (id == R.id.img_scan) {
            requestPermissionAndScan();
        }
    }
}
