/*
 * Shows a small hint popup with a text label, sized to its content and placed over an anchor view.
 * The constructor inflates the layout and binds the text and optional background first, and then
 * configures the window and measures the content. The measured width and height are stored in
 * public fields, and showAtAnchor uses them to center the popup horizontally on the anchor and put
 * it just above the anchor.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;

/**
 * 指示窗
 */
public class ImplyPopupWindow extends PopupWindow {



    public int height;
    public int width;

    public View       contentView;
    public  RelativeLayout infraredLayout;
    public  TextView implyText;

    public ImplyPopupWindow(Context context, String text, int background) {
        super(context);
        // This must run before initPopup, which measures contentView and would fail if the view
        // had not yet been inflated.
        inflateView(context, text, background);
        initPopup();
    }

    public final void initPopup() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The drawable is fully transparent, so it adds no color of its own around the content.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setFocusable(true);
        setOutsideTouchable(true);
        // A spec of 0 is UNSPECIFIED mode, so the content is measured at its natural size before
        // the window is ever shown.
        contentView.measure(0, 0);
        height = contentView.getMeasuredHeight();
        width = contentView.getMeasuredWidth();

    }

    public final void inflateView(Context context, String text, int background) {
        contentView = View.inflate(context, R.layout.hardware_pw_infrared_imply, null);
        setContentView(contentView);
        bindContent(text, background);
    }

    public void showAtAnchor(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // For an anchor at x=100 that is 200 wide and a popup 80 wide, x = 100 + 100 - 40 = 160,
        // and y is the anchor's top minus the popup height.
        showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2-width/2, location[1] -height);
        showAsDropDown(v);
    }


    public final void bindContent(String text, int background) {
        implyText = (TextView) getContentView().findViewById(R.id.tv_imply);
        infraredLayout = (RelativeLayout) getContentView().findViewById(R.id.relative_infrared);
        // Null or empty text leaves the layout's default text in place.
        if(!TextUtils.isEmpty(text)){
            implyText.setText(text);
        }
        // Zero means no resource, so the layout's default look stays. Any other id puts that
        // background on the text and removes the outer layout's background.
        if(background!=0){
            implyText.setBackgroundResource(background);
            infraredLayout.setBackground(null);
        }
    }


}
