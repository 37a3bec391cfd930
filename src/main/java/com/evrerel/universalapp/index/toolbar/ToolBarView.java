/*
 * Access to a toolbar layout: inflateView adds it to a container, and the other methods return its
 * title, back, close and action views.
 */
package com.evrerel.universalapp.index.toolbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public interface ToolBarView {

    List<View> getActionViews();

    TextView getTitleView();

    View getBackView();

    View getCloseView();

    View inflateView(ViewGroup content);
}
