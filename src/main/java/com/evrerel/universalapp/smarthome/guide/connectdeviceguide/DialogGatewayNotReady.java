/*
 * Bottom-anchored dialog showing an image, a tip text, a next button and a close button. One
 * newDialog factory takes resource ids directly. The other takes a context, a drawable name that
 * is looked up to an id, and literal text. onCreateView fills the inflated layout from those
 * fields and prefers literal text over the text resource id. The next button dismisses the dialog,
 * then reports its view id to the ButtonListener.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.R;

public class DialogGatewayNotReady extends DialogFragment {

    private int mImageTipResId;
    private int mTextTipResId;
    private ButtonListener mListener;
    /**
     * Used only to resolve a drawable name to an id, so it must be set before setmImageTipRes
     * runs.
     */
    private Context mContext;
    private String mText;


    public DialogGatewayNotReady(){
    }

    public static DialogGatewayNotReady newDialog(int imageTipRes, int textTipRes, ButtonListener listener) {
        DialogGatewayNotReady dialog = new DialogGatewayNotReady();
        dialog.setImageTipResId(imageTipRes);
        dialog.setTextTipResId(textTipRes);
        dialog.setListener(listener);
        return dialog;
    }
    public static DialogGatewayNotReady newDialog(Context context,String imageTipRes, String text, ButtonListener listener) {
        DialogGatewayNotReady dialog = new DialogGatewayNotReady();
        // Order matters: setContext has to run before setmImageTipRes, which needs mContext for
        // the lookup.
        dialog.setContext(context);
        dialog.setmImageTipRes(imageTipRes);
        dialog.setmTextTip(text);
        dialog.setListener(listener);
        return dialog;
    }


    private void setContext(Context context) {
        this.mContext=context;
    }

    private void setImageTipResId(int imageTipResId) {
        mImageTipResId = imageTipResId;
    }

    private void setTextTipResId(int textTipResId) {
        mTextTipResId = textTipResId;
    }

    private void setmImageTipRes(String imageTipRes) {
        // getIdentifier returns 0 when no drawable of that name exists in the package, so an
        // unknown name leaves 0 as the image id.
        mImageTipResId=mContext.getResources().getIdentifier(imageTipRes,"drawable","com.evrerel.universalapp");
    }

    private void setmTextTip(String textTip) {
        mText=textTip;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View root = inflater.inflate(R.layout.hardware_dialog_pebble_not_ready,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        // Only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width, height fitted to the content, and pinned to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        ((ImageView) root.findViewById(R.id.image_tip)).setImageResource(mImageTipResId);
        // A non-empty mText wins, and each literal backslash followed by n in it becomes a real
        // line break. Otherwise the text resource is applied only if its id is nonzero, so a
        // dialog built with neither keeps the layout's own text.
        if(TextUtils.isEmpty(mText)){
            if (mTextTipResId != 0) {
                ((TextView) root.findViewById(R.id.text_tip)).setText(mTextTipResId);
            }
        }else{
            ((TextView) root.findViewById(R.id.text_tip)).setText(mText.replace("\\n","\n"));
        }

        root.findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying the listener, which receives R.id.button_next; with a
                // null listener the click just closes the dialog.
                getDialog().dismiss();
                if (mListener != null) {
                    mListener.onButtonClick(v.getId());
                }
            }

        });
        root.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses; the listener is never told.
                getDialog().dismiss();
            }
        });
        return root;
    }

    public void setListener(ButtonListener listener) {
        mListener = listener;
    }

    public interface ButtonListener {
        /**
         * resId carries the clicked view's id, not a string or drawable resource.
         */
        void onButtonClick(int resId);
    }

}
