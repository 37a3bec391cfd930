/*
 * Shows a centred confirm dialog with a title, a description and cancel and confirm buttons. The
 * one-argument constructor inflates the layout, sizes and dims the window, finds the four text
 * views and wires both buttons. Callers then fill in text through the setters and register an
 * OnClickSureListener. Cancel only dismisses, while confirm calls the listener and then dismisses.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;

public class CommonDialog extends Dialog {
    public TextView tvTitle;
    public TextView tvDes,tvCancel,tvSure;
    public CommonDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
        Window window = getWindow();
        WindowManager.LayoutParams windowlp = window.getAttributes();
        // Integer arithmetic: on a screen 1080 pixels wide this gives 1080 * 3 / 4 = 810 pixels.
        windowlp.width = context.getResources().getDisplayMetrics().widthPixels * 3 / 4; //设置宽度
        windowlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(windowlp);
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        window.setBackgroundDrawableResource(R.color.ps_color_transparent);
        window.setDimAmount(0.5f);//透明度
        tvTitle = findViewById(R.id.tv_title);
        tvDes = findViewById(R.id.tv_des);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setOnClickSureListener must run before confirm
                // can be tapped.
                clickSureListener.onClickSure();
                dismiss();
            }
        });

    }

    /**
     * Only applies the theme: no layout is inflated here, so the view fields stay null, and the
     * setters' null checks allow for that.
     */
    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * This is a String overload, separate from Dialog's CharSequence setTitle. It writes to the
     * layout's title view, not the window title.
     */
    public void setTitle(String title){
        if(tvTitle != null){
            tvTitle.setText(title);
        }
    }
    public void setDescription(String des){
        if(tvDes != null){
            tvDes.setText(des);
        }
    }


    /**
     * setMessage and setContent are aliases that both write to the same description view.
     */
    public void setMessage(String message){
        setDescription(message);
    }

    public void setContent(String content){
        setDescription(content);
    }

    public OnClickSureListener clickSureListener;

    public void setOnClickSureListener(OnClickSureListener clickSureListener){
        this.clickSureListener = clickSureListener;
    }

    public interface OnClickSureListener{
        void onClickSure();
    }

}
