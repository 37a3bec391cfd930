/*
 * Supplies a fixed text resource, visibility, color and size for a settings group's right-hand
 * text, and on click opens WebViewActivity through the Router with an empty title and the URL from
 * Constant.getCameraLabUrl().
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;

import java.util.List;

public class CameraExperimentalRightText implements ICameraGroupSettingRightText {
    @Override
    public int getText() {
        return R.string.hardware_sd_experimental_information;
    }

    @Override
    public int getVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getTextColor() {
        // The hex string is parsed by Color.parseColor on each call rather than cached.
        return Color.parseColor("#00C5A1");
    }

    @Override
    public int getTextSize() {
        return 0;
    }

    @Override
    public void onClick(TextView view, Context context, List<CameraGroupSettingInfo> cameraGroupSettingInfos, int index) {
        // The view, setting list and index arguments are unused, so every click opens the same
        // page.
        Router.getInstance().builderForClass(WebViewActivity.class).putString("title", "").putString("url", Constant.getCameraLabUrl()).navigate(context);
    }


}
