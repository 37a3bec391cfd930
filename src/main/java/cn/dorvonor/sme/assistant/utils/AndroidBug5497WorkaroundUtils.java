/*
 * Resizes a given view's layout height to the bottom edge of the window's visible display frame on
 * every global layout pass, so the content shrinks when the soft keyboard covers part of the
 * window. attach builds an instance, and its constructor registers a global-layout listener. That
 * listener calls the static onLayoutChanged, which runs adjustContentHeight; it reads
 * getVisibleBottom and writes the height only when that value differs from lastVisibleHeight.
 */
package cn.dorvonor.sme.assistant.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时按可见区域调整内容视图的高度
 */
public class AndroidBug5497WorkaroundUtils {

    public View contentView;
    public int lastVisibleHeight;
    public ViewGroup.LayoutParams layoutParams;

    public static void attach(View relativeLayout) {
        new AndroidBug5497WorkaroundUtils(relativeLayout);
    }

    /**
     * 添加监听
     */
    public AndroidBug5497WorkaroundUtils(View contentView) {

        // A null view leaves an instance with no listener, so nothing is ever adjusted.
        if (null == contentView) {
            return;
        }
        this.contentView = contentView;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged(AndroidBug5497WorkaroundUtils.this);
            }
        });
        // adjustContentHeight writes into this same LayoutParams object captured here, and
        // requestLayout then applies it.
        layoutParams = this.contentView.getLayoutParams();
    }

    /**
     * 监听view树的变化，当键盘被弹出的时候,view树的可用高度会变小
     */
    public static void onLayoutChanged(AndroidBug5497WorkaroundUtils utils) {
        utils.adjustContentHeight();
    }

    /**
     * 获取contentView的可见区域底部位置
     */
    public final int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    /**
     * 重新调整contentView的高度
     */
    public final void adjustContentHeight() {
        int bottom = getVisibleBottom();
        // requestLayout triggers another global layout, so this check stops each pass from
        // requesting yet another one. lastVisibleHeight starts at 0, so the first pass always sets
        // the height.
        if (bottom != lastVisibleHeight) {
            layoutParams.height = bottom;
            contentView.requestLayout();
            lastVisibleHeight = bottom;
        }
    }



}
