/*
 * Tells the user that a lock is not online and shows two inline links in the tip text. One link
 * opens an add-device URL for the lock's type and finishes this screen with RESULT_CODE_FINISH;
 * the other opens the brand guide through LockHistoryHelper. The device type id from
 * startActivityForResult is the only input, and both links use it.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockHistoryHelper;

/**
 * 锁未上线和掉线页面
 */
public class LockNotOnlineActivity extends ZBaseActivity {
    private static final String EXTRA_KEY_DEVICE_TYPE_ID = "device.type.id";

    /**
     * Set as the result when the user follows the bind-again link, and delivered to the activity
     * that called startActivityForResult.
     */
    public static final int RESULT_CODE_FINISH = 14;

    private int mDeviceTypeId;

    public static void startActivityForResult(Activity activity, int requestCode, int deviceTypeId) {
        Intent intent = new Intent(activity, LockNotOnlineActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICE_TYPE_ID, deviceTypeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceTypeId = extras.getInt(EXTRA_KEY_DEVICE_TYPE_ID);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_not_online;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The explain entry in the shared title bar is hidden on this screen.
        findViewById(R.id.text_explain).setVisibility(View.GONE);

        TextView tipPart2TextView = (TextView) findViewById(R.id.text_not_online_tip_part2);
        String tipPart2 = getString(R.string.hardware_lock_not_online_part2a);
        SpannableStringBuilder tipPart2SpannableString = new SpannableStringBuilder();
        tipPart2SpannableString.append(tipPart2);

        ClickableSpan bindAgainSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The URL is KEY_ADD_URL with "dType=" and the numeric device type appended, and
                // it is opened with a plain ACTION_VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + mDeviceTypeId));
                startActivity(intent);

                // Finishing with RESULT_CODE_FINISH hands that code back to the starting activity
                // right after the view intent is sent.
                setResult(RESULT_CODE_FINISH);
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Both links use the primary color with no underline, in place of the default link
                // style.
                ds.setColor(getResources().getColor(R.color.hardware_color_primary));
                ds.setUnderlineText(false);
            }
        };

        String bindAgain = getString(R.string.hardware_lock_please_bind_again);
        // The link covers a fixed 8 characters from where the bind-again string first appears in
        // the part2a text. The length is not taken from that string, so the two resources have to
        // line up.
        int bindAgainStart = getString(R.string.hardware_lock_not_online_part2a).indexOf(bindAgain);
        int bindAgainEnd = bindAgainStart + 8;
        tipPart2SpannableString.setSpan(bindAgainSpan, bindAgainStart, bindAgainEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipPart2TextView.setText(tipPart2SpannableString);
        // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick.
        tipPart2TextView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tipPart3TextView = (TextView) findViewById(R.id.text_not_online_tip_part3);
        String tipPart3 = getString(R.string.hardware_lock_not_online_part3);
        SpannableStringBuilder tipPart3SpannableString = new SpannableStringBuilder();
        tipPart3SpannableString.append(tipPart3);

        ClickableSpan goToCustomService = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LockHistoryHelper.openBrandGuide(LockNotOnlineActivity.this, mDeviceTypeId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.hardware_color_primary));
                ds.setUnderlineText(false);
            }
        };

        String customService = getString(R.string.hardware_lock_function_customer_service);
        int customServiceStart = tipPart3.indexOf(customService);
        // Same scheme as above, but with a fixed length of 4 characters from the position of the
        // customer-service string in part 3.
        int customServiceEnd = customServiceStart + 4;
        tipPart3SpannableString.setSpan(goToCustomService, customServiceStart, customServiceEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipPart3TextView.setText(tipPart3SpannableString);
        tipPart3TextView.setMovementMethod(LinkMovementMethod.getInstance());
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
