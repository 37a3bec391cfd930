/*
 * Bottom-anchored dialog offering three markup choices; tapping one passes its label string to
 * onClickSureListener, and the close icon dismisses the dialog. Choosing an option does not
 * dismiss the dialog itself, so the listener is where the caller closes it, as
 * PracticeFastGroupAdapter does. The listener has to be set before show, because the option clicks
 * call it without a null check.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;

/**
 * 做法dialog
 */
public class PracticeDialog extends Dialog {
    private ImageView iv_close;
    private LinearLayout ll_increase_by_weight;
    private LinearLayout ll_fixed_price;
    private LinearLayout ll_no_price_increase;
    public OnClickSureListener onClickSureListener;

    public void setOnClickSureListener(OnClickSureListener onClickSureListener) {
        this.onClickSureListener = onClickSureListener;
    }

    public PracticeDialog(@NonNull Context context) {
        super(context);
        // The content view must be set before the findViewById calls below, which look up views
        // inside it.
        setContentView(R.layout.dialog_practice);
        Window window = getWindow();
        // Zero decor padding plus a width equal to the screen's pixel width makes the window span
        // the full width along the bottom edge, with the screen behind dimmed by half.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.colors_ffffff);
        window.setDimAmount(0.50f);


        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_increase_by_weight = (LinearLayout) findViewById(R.id.ll_increase_by_weight);
        ll_increase_by_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself is the value passed out. PracticeFastGroupAdapter compares
                // these exact strings, so a change to one here must be matched there.
                String value = "按重量加价";
                onClickSureListener.onClickSure(value);
            }
        });

        ll_fixed_price = (LinearLayout) findViewById(R.id.ll_fixed_price);
        ll_fixed_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = "固定加价";
                onClickSureListener.onClickSure(value);
            }
        });

        ll_no_price_increase = (LinearLayout) findViewById(R.id.ll_no_price_increase);
        ll_no_price_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = "不加价";
                onClickSureListener.onClickSure(value);
            }
        });

    }

    public interface OnClickSureListener {
        void onClickSure(String value);
    }
}
