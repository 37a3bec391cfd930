/*
 * Builds preconfigured PopupWindow objects for several screens and returns them without showing
 * them, so each caller picks the position and the moment to display them. Each factory method
 * inflates a layout and wraps it in a PopupWindow with its own focus, touch and background
 * settings. It then wires taps inside the content to a caller-supplied callback, to a tip callback
 * or to dismissal. The sticky-top and guide windows pass a short string naming the tapped area.
 * The two list pickers fill a RecyclerView with ImageChooseItem entries through an adapter that
 * reports choices to an ImageChooseListener. One lazily created shared instance serves all callers
 * and holds no state of its own.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem;
import com.evrerel.universalapp.smarthome.control.cameranew.view.ImageChooseListener;
import com.evrerel.universalapp.util.Logger2;

import java.io.Serializable;
import java.util.List;

/**
 * 这里进行 popupWindow 的管理
 */
public class PopUpWindowHelper implements Serializable {
    /**
     * Written once under the class lock in getIntance; volatile so a thread passing the unlocked
     * null check sees the fully built object.
     */
    public static volatile PopUpWindowHelper instance = null;


    private PopUpWindowHelper() {

    }

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test stops two threads that both saw null from building two instances.
     */
    public static PopUpWindowHelper getIntance() {
        if (instance == null) {
            synchronized (PopUpWindowHelper.class) {
                if (instance == null) {
                    instance = new PopUpWindowHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 顶部提示
     */
    public PopupWindow createStickTopWindow(Context context, View anchorView, final SmGeneralConfirmListener confirmListener) {
        // With a null root the returned view is the layout's own root and the attach flag has no
        // effect; the window then wraps that view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.hardware_stick_top_window, null, true);
        TextView textView = (TextView) inflate.findViewById(R.id.sm_stick_top_tv);
        // The last constructor argument already makes the window focusable, and it is sized to its
        // content.
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A background, here fully transparent, is set together with outside-touchable so that a
        // tap outside the content closes the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Only the text view reports a tap, with an empty string because this window has a single
        // action.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm("");
                }
            }
        });

        return popupWindow;
    }

    /**
     * 顶部提示
     */
    public PopupWindow createHJKHStickTopWindow(Context context, View anchorView, final SmGeneralConfirmListener confirmListener) {
        // Same setup as createStickTopWindow with a different layout; that layout must also
        // contain sm_stick_top_tv, or findViewById returns null and setting the click listener
        // throws.
        View inflate = LayoutInflater.from(context).inflate(R.layout.hekanhu_stick_top_window, null, true);
        TextView textView = (TextView) inflate.findViewById(R.id.sm_stick_top_tv);
        PopupWindow popupWindow = null;
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm("");
                }
            }
        });

        return popupWindow;
    }

    /**
     * 新用户引导弹窗
     */
    public PopupWindow createGuidePopUpWindow(Context context, View anchorView, final SmGeneralConfirmListener confirmListener) {
        // The anchor position is only read and logged; the window below fills the whole screen, so
        // nothing is placed from these coordinates.
        int[] view_location_int = new int[2];
        anchorView.getLocationInWindow(view_location_int); //获取在当前窗口内的绝对坐标
        Logger2.getLogger("dddddd").debug("anchor location:"
                + view_location_int[0] + ":"
                + view_location_int[1]
                + ",anchorView.getTop:" + anchorView.getTop()
                + ",anchorView getBottom::" + anchorView.getBottom());

        LayoutInflater from = LayoutInflater.from(context);
        View inflate = from.inflate(R.layout.hardware_guide_for_new_user, null, true);
        // Full-screen overlay; unlike the other windows it is not made focusable in the
        // constructor, so setFocusable does that.
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A partly transparent black backdrop dims the screen behind the guide and also lets
        // outside taps close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb2000000));
        popupWindow.update();
        // With clipping off the window may extend past the screen edges once shown.
        popupWindow.setClippingEnabled(false);
        View viewById = inflate.findViewById(R.id.sm_guide_add_iv);
        // Three tap targets map to three keys: "add" for the add icon, "scene" for the scene row,
        // "backGround" for any other spot on the overlay. A child with its own click listener
        // consumes the tap, so tapping the add icon reports only "add".
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm("add");
                }
            }
        });
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm("backGround");
                }
            }
        });
        inflate.findViewById(R.id.sm_guide_scene_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm("scene");
                }
            }
        });
        return popupWindow;
    }

    /**
     * 添加提示页面
     */
    public PopupWindow createTipWindow(Context context, View anchorView, int arrowDirection, String tip, final TipClickListener listener) {
        LayoutInflater from = LayoutInflater.from(context);
        View inflate = from.inflate(R.layout.hardware_tip_window, null, true);

        TextView textView = (TextView) inflate.findViewById(R.id.tv_tip);
        textView.setText(tip);

        PopupWindow popupWindow;
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focus is turned off after the constructor turned it on, so the window beneath keeps key
        // input. Outside taps do not close the tip, which stays until the caller dismisses it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        // Measuring with UNSPECIFIED gives the content its natural size, so a caller can read the
        // measured width and height to place the tip next to the anchor before showing it.
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no null check, so callers must pass a listener.
                listener.onTipClick();
            }
        });

        // Direction 1 shows the upward triangle; any other value, such as 0 or 2, shows the
        // downward one.
        if (arrowDirection == 1) {
            inflate.findViewById(R.id.iv_triangle_top).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.iv_triangle_bottom).setVisibility(View.GONE);
        } else {
            inflate.findViewById(R.id.iv_triangle_top).setVisibility(View.GONE);
            inflate.findViewById(R.id.iv_triangle_bottom).setVisibility(View.VISIBLE);
        }

        return popupWindow;
    }


    /**
     * 摄像头多图选中页面
     */
    public PopupWindow createItemChooseWindow(Context context, List<ImageChooseItem> decorators, ImageChooseListener imageChooseListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_item_choose_pop, null);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.rv_items);
        // Created without content and then given the view; full width, height wrapping the list.
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.Hardware_AlphaAnim);
        popupWindow.setOutsideTouchable(true);
        // The layout's background view dismisses the window, so tapping around the list acts as
        // cancel.
        view.findViewById(R.id.popup_window_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Items go to the adapter before it is attached, so the first layout already shows them;
        // an empty list gives an empty picker.
        final ImageChooseAdapter decoratorListAdapter = new ImageChooseAdapter(context, imageChooseListener);
        decoratorListAdapter.setItems(decorators);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(decoratorListAdapter);
        // The slide-in animation runs on the list, while the alpha animation style fades the whole
        // window.
        listView.startAnimation(HeMuListChoosePopupWindow.createSlideInAnimation());
        // Focus is set last, after the content is complete, so once shown the window takes touches
        // and the back key.
        popupWindow.setFocusable(true);

        return popupWindow;
    }

    /**
     * 摄像头旧版本多图选中页面
     */
    public PopupWindow createItemChooseWindowOldVersion(Context context, List<ImageChooseItem> decorators, ImageChooseListener imageChooseListener) {
        // Same as createItemChooseWindow except that OldVersionImageChooseAdapter renders the same
        // items.
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_item_choose_pop, null);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.rv_items);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.Hardware_AlphaAnim);
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.popup_window_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final OldVersionImageChooseAdapter decoratorListAdapter = new OldVersionImageChooseAdapter(context, imageChooseListener);
        decoratorListAdapter.setItems(decorators);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(decoratorListAdapter);
        listView.startAnimation(HeMuListChoosePopupWindow.createSlideInAnimation());
        popupWindow.setFocusable(true);

        return popupWindow;
    }

    /**
     * Fired by a tap anywhere on the bubble built by createTipWindow.
     */
    public interface TipClickListener {
        void onTipClick();
    }
}
