/*
 * Shows an add-device failure screen whose message and button label come from the launching
 * intent. startActivity packs the values into extras under fixed keys, getBundleExtras reads them
 * back under the same keys, and initViewsAndEvents then binds the views. The close icon, the retry
 * button and the back key all just finish this screen, returning the user to whatever launched it.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;

public class AddDeviceFailedActivity3 extends ZBaseActivity {

    private  String mErrorImage;
    private  String mErrorText;
    private  String mButtonText;
    private  String deviceType;
    private  String deviceTypeName;
    private ImageView mClose;
    private TextView mContentTv;
    private Button retry;

    private void initView() {
        mClose = (ImageView) findViewById(R.id.iv_add_broadlink_exit);
        retry = (Button) findViewById(R.id.btn_retry);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null or empty label keeps the button text from the layout.
        if (!TextUtils.isEmpty(mButtonText)) {
            retry.setText(mButtonText);
        }
        // Retry does the same as the close icon and only closes this screen.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mContentTv = (TextView) findViewById(R.id.tv_content);

        // A missing message keeps the layout's default text, since Bundle.getString gives null for
        // an absent key and TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(mErrorText)) {
            mContentTv.setText(mErrorText);
        }
    }

    /**
     * The keys written here must match those read in getBundleExtras; renaming a key on one side
     * only leaves the matching field null.
     */
    public static void startActivity(Context context,
                                     String deviceType,
                                     String deviceTypeName,
                                     String errorText,
                                     String reLinkText,
                                     String errorImageUrl,
                                     String buttonCopyWriting,
                                     int type) {
        Intent intent = new Intent(context, AddDeviceFailedActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceType", deviceType);
        bundle.putString("device.type.name", deviceTypeName);
        bundle.putString("error_text", errorText);
        bundle.putString("error_image", errorImageUrl);
        bundle.putString("button.copy.writing", buttonCopyWriting);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mErrorImage = extras.getString("error_image");
        mErrorText = extras.getString("error_text");
        deviceType = extras.getString("deviceType");
        deviceTypeName = extras.getString("device.type.name");
        mButtonText = extras.getString("button.copy.writing");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_child_equipmentfailed;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        initView();
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Back behaves like the close icon and finishes the screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
