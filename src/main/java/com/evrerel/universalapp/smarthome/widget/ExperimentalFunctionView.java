/*
 * Shows a tip text whose embedded information phrase is tinted and clickable, opening the camera
 * lab web page inside a WebViewActivity. The constructor inflates the layout, finds the phrase in
 * the tip string and puts a color span and a CameraLabLinkSpan over the same character range.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;

public class ExperimentalFunctionView extends RelativeLayout {

    public ExperimentalFunctionView(Context context) {
        this(context, null);
    }

    public ExperimentalFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExperimentalFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this layout and findViewById searches the inflated children.
        View view = RelativeLayout.inflate(context, R.layout.hardware_layout_experimental_function, this);

        String wholeText = context.getString(R.string.hardware_sd_experimental_function_bottom_tip);
        String specialText = context.getString(R.string.hardware_sd_experimental_information);


        TextView tvExperiment = view.findViewById(R.id.tv_experiment);
        // Without LinkMovementMethod the TextView never forwards taps to the ClickableSpan, so the
        // phrase would not react.
        tvExperiment.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the TextView from painting a colored background over the
        // phrase while it is pressed.
        tvExperiment.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));

        SpannableString spannableString = new SpannableString(wholeText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00CCFF"));

        // The tip string must contain the information string; otherwise start is -1 and setSpan
        // rejects the range.
        int start = wholeText.indexOf(specialText);

        // Both spans cover exactly the phrase, for example start 10 and a 6-character phrase give
        // the range 10 to 16, so the tinted text and the tappable text always match.
        spannableString.setSpan(colorSpan,start,start+specialText.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new CameraLabLinkSpan(context), start,start+specialText.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvExperiment.setText(spannableString);
    }

    /**
     * Inner, non-static span that keeps its own context for navigation; its onClick(View) also
     * satisfies View.OnClickListener.
     */
    public class CameraLabLinkSpan extends ClickableSpan implements OnClickListener {
        public Context context;

        public CameraLabLinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            // The page title is left empty and only the URL from Constant.getCameraLabUrl()
            // decides what the web view loads.
            Router.getInstance().builderForClass(WebViewActivity.class)
                    .putString("title", "")
                    .putString("url", Constant.getCameraLabUrl())
                    .navigate(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // ClickableSpan underlines by default; this keeps the tint from the color span and
            // drops the underline.
            ds.setUnderlineText(false);
        }
    }

}
