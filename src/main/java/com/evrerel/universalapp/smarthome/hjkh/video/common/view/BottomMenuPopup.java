/*
 * A full-width popup menu shown at the bottom of the screen, built from an inflated layout that
 * has a button container and a cancel button. Callers add entries with addMenuItem, then call
 * showAt. The host window is dimmed to half opacity as soon as the popup is constructed, and
 * dismiss restores full opacity. The context is cast to Activity both in initView and in dismiss.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evrerel.universalapp.R;

public class BottomMenuPopup extends PopupWindow {
    /**
     * Must be an Activity, because the window alpha is set through a cast of this field.
     */
    public Context context;
    public View contentView;

    /**
     * Construction already dims the activity through initView, so the dimming does not wait for
     * showAt.
     */
    public BottomMenuPopup(Context context){
        super(context);
        this.context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();

    }

    /**
     * Entries appear in call order, and each button is followed by a divider, the last one
     * included. The button is returned so callers can style it further.
     */
    public Button addMenuItem(String menuText, View.OnClickListener onClickListener){
        LinearLayout llyt_btn_container = (LinearLayout) contentView.findViewById(R.id.llyt_btn_container);
        Button button = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(lp);
        button.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        button.setTextColor(context.getResources().getColor(android.R.color.black));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setText(menuText);
        button.setOnClickListener(onClickListener);
        llyt_btn_container.addView(button);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.hekanhu_bottom_menu_divider);

        // The height is given in pixels, so each divider is one pixel high whatever the screen
        // density.
        LinearLayout.LayoutParams lp2 =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        imageView.setLayoutParams(lp2);
        llyt_btn_container.addView(imageView);
        return button;
    }


    public final void initView(){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.hekanhu_popup_menu, null,false);
        setContentView(contentView);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.hekanhu_bg_bottom_memu));

        // 设置点击menu以外其他地方以及返回键关闭menu
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        this.setAnimationStyle(R.style.Hkh_menu_animation);
        // The whole activity window goes to alpha 0.5 here, before the popup is shown.
        setBackgroundAlpha((Activity) context, 0.5f);

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setBackgroundAlpha(Activity context,float bgAlpha) {
        // Changes the attributes of the activity's whole window, not of the popup, so everything
        // behind the menu fades.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha ;
        context.getWindow().setAttributes(lp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void showAt(View parent){
        // Gravity.BOTTOM with zero offsets, together with the MATCH_PARENT width, pins the menu
        // across the bottom edge.
        showAtLocation(parent, Gravity.BOTTOM, 0,0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the popup closes and brings the window back to full opacity; the cancel
        // button reaches this method through dismiss().
        setBackgroundAlpha((Activity) context, 1f);
    }
}
