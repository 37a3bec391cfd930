package com.evrerel.universalapp.smarthome.devices.lock.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockWarningCheckActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.Logger2;

/**
 * @desc lock history help
 */
public class LockHistoryHelper {

    public static final Logger2 log = Logger2.getLogger(LockHistoryHelper.class.getSimpleName());

    /**
     * Any build type containing "release" uses the production host; every other build uses the
     * staging host. The brand id goes in as the Id query parameter, e.g. brand id 42 gives
     * "<host>/dh-apph5/CSD/index.html?Id=42".
     */
    public static void openBrandGuide(Context context, int brandIndex) {
        String brand_Base = BaseConfig.buildType.contains("release") ? "https://portal.example" : "https://staging.example:10443";
        //品牌指南
        String url = brand_Base + "/dh-apph5/CSD/index.html?Id=" + DeviceTypeCache.getInstance().getBrandAt(brandIndex).getBrandId();
        ActionRouter.getInstance().openUrl(context, url);
    }


    /**
     * @param context    上下文
     * @param tvTextView textView
     * @param colorRes   跳转颜色
     * @param item       实体对象
     * @param device     设备
     */
    public static void bindHistoryText(Context context, TextView tvTextView, int colorRes, LockHistoryItem item, boolean isLock, SmartHomeDevice device) {

        String seeMoreText = ResourceUtil.getString(R.string.hardware_njwl_add_sensor_click_to_see);

        String text = item.getHistoryText() + seeMoreText;

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //日志 -> 门锁告警
                LockWarningCheckActivity.startActivity(context, isLock, device);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(colorRes));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        };
        // text always ends with seeMoreText, so startIndex is never -1. indexOf returns the first match,
        // so the span lands on an earlier copy if the history text already contains seeMoreText.
        int startIndex = text.indexOf(seeMoreText);
        // Text inserted at either edge stays outside the span.
        builder.setSpan(clickableSpan, startIndex, startIndex + seeMoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTextView.setText(builder);
        // Without LinkMovementMethod the ClickableSpan receives no clicks.
        tvTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
