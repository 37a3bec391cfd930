/*
 * Shows a loading dialog with a white, untitled window and a spinner image that rotates without
 * end. onCreate sets up the window, inflates the layout, finds the image and builds the animation.
 * onStart, which follows each time the dialog becomes visible, starts that animation on the image.
 * Because spinnerImage and spinAnimation are assigned in onCreate, onStart depends on onCreate
 * having run first.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import cn.dorvonor.sme.assistant.R;

public class LoadingDialog2 extends Dialog {

    public ImageView spinnerImage;
    public AnimationSet spinAnimation;

    public LoadingDialog2(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public final void initAnimation() {

        // true makes the set share its linear interpolator with the rotation it contains, so the
        // spin turns at a constant speed.
        spinAnimation = new AnimationSet(true);
        // Rotates around the image's own center, since both pivots are 0.5 of its size, through 0
        // to 359 degrees in each 1000 ms cycle, with INFINITE repeats.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(1000);
        LinearInterpolator interpolator = new LinearInterpolator();
        this.spinAnimation.setInterpolator(interpolator);
        this.spinAnimation.addAnimation(rotateAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but before setContentView, which the window requires for
        // feature requests.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawableResource(R.color.white);
        setContentView(R.layout.dialog_loading2);
        // Back cancels the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        spinnerImage = (ImageView)findViewById(R.id.iv_ing);
        initAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started in onStart rather than in onCreate, so the spin begins again each time the
        // dialog is shown.
        spinnerImage.startAnimation(spinAnimation);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
