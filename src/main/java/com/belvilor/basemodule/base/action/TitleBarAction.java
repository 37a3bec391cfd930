package com.belvilor.basemodule.base.action;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belvilor.basemodule.titlebar.OnTitleBarListener;
import com.belvilor.basemodule.titlebar.TitleBar;

/**
 * A screen with a TitleBar somewhere in its layout; it gets the bar's clicks.
 */
public interface TitleBarAction extends OnTitleBarListener {

    @Nullable
    TitleBar getTitleBar();

    @Override
    default void onLeftClick(View v) {
    }

    @Override
    default void onTitleClick(View v) {
    }

    @Override
    default void onRightClick(View v) {
    }

    /**
     * The first TitleBar found depth-first in the group; null when it holds none.
     */
    default TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
