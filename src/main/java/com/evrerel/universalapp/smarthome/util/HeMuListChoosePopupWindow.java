/*
 * Builds and animates a full-width popup that shows a selectable list under an anchor view, with a
 * dimmed mask behind it. create inflates the layout, wires the adapter and the mask, and starts
 * the list's slide-in, while the mask fades in after a delay. showAsDropDown sizes the window to
 * fill the screen below the anchor. dismiss reverses the animations and closes the window only
 * after they finish, so every close path goes through the same exit sequence.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HeMuListChoosePopupWinAdapter;

import java.util.List;
import java.util.Map;

/**
 * The content view must contain R.id.popup_window_bg and R.id.sm_pop_list, because dismiss looks
 * both up by id.
 */
public class HeMuListChoosePopupWindow extends PopupWindow {


    /**
     * The height starts as WRAP_CONTENT, but showAsDropDown replaces it with the space left below
     * the anchor.
     */
    public HeMuListChoosePopupWindow(View contentView) {
        super(contentView,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT );

    }

    /**
     * fillAfter keeps the view fully transparent after the 150 ms fade, so it does not flash back
     * before the window closes.
     */
    public static Animation createFadeOutAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(150);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * Moves the view up by its own height, from 0 to -1 relative to itself, in 300 ms; fillAfter
     * holds it off-screen until the window is gone.
     */
    public static Animation createSlideOutAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Runs the exit animation in reverse. No fillAfter is needed because the end position is the
     * view's normal layout position.
     */
    public static Animation createSlideInAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    /**
     * The real dismissal is posted 300 ms later to match the slide-out duration; calling
     * super.dismiss at once would remove the window before either exit animation is seen.
     */
    @Override
    public void dismiss() {
        getContentView().findViewById(R.id.popup_window_bg).startAnimation(createFadeOutAnimation());
        getContentView().findViewById(R.id.sm_pop_list).startAnimation(createSlideOutAnimation());
        getContentView().findViewById(R.id.sm_pop_list).postDelayed(new Runnable() {
            @Override
            public void run() {
                HeMuListChoosePopupWindow.super.dismiss();
            }
        }, 300);
    }



    /**
     * The window height becomes the screen height minus the anchor's visible bottom edge, so the
     * popup and its mask cover everything below the anchor. For example, 1920 px of screen with an
     * anchor bottom of 300 gives a height of 1620.
     */
    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        setHeight(h);
        super.showAsDropDown(anchor);
    }

    /**
     * The caller's listener is wrapped so that a selection first reaches the listener and then
     * dismisses the popup. The mask is also a dismiss target. The returned window has not been
     * shown yet; the caller must still call showAsDropDown.
     */
    public static PopupWindow create(Context context, List<String> items, Map<Integer,Boolean> readMap, int selected, final HeMuListChoosePopupWinAdapter.PopupItemListener listener) {
        final Animation backgroundInAnimation = AnimationUtils.loadAnimation(context, R.anim.hemu_top_popupwindow_bg_in);

        View contentView = LayoutInflater.from(context).inflate(R.layout.hardware_pw_hemu_list_choose, null);

        final View maskView = contentView.findViewById(R.id.popup_window_bg);
        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.sm_pop_list);
        final PopupWindow popupWindow = new HeMuListChoosePopupWindow(contentView);
        popupWindow.setOutsideTouchable(true);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        HeMuListChoosePopupWinAdapter adapter = new HeMuListChoosePopupWinAdapter(context, items,selected,readMap);
        adapter.setListener(new HeMuListChoosePopupWinAdapter.PopupItemListener() {
            @Override
            public void onItemSelected(int position) {
                listener.onItemSelected(position);
                popupWindow.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The mask stays invisible for the first 300 ms, while the list slides in, and only then
        // fades in with the loaded background animation.
        maskView.setVisibility(View.INVISIBLE);
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                maskView.setVisibility(View.VISIBLE);
                maskView.startAnimation(backgroundInAnimation);
            }
        }, 300);
        recyclerView.startAnimation(createSlideInAnimation());
        // Focusable, together with outside-touchable, lets outside taps and the back key close the
        // popup.
        popupWindow.setFocusable(true);
        return popupWindow;
    }




}
