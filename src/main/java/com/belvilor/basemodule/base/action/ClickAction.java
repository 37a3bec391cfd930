package com.belvilor.basemodule.base.action;

import android.view.View;

/**
 * A screen that handles its views' clicks itself (view.setOnClickListener(this)).
 */
public interface ClickAction extends View.OnClickListener {

    @Override
    default void onClick(View view) {
    }
}
