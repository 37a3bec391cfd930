/*
 * Inflates the toolbar layout into a container and looks up its title, back, close and action
 * views by id on each call. inflateView must run first; until then rootView is null and every
 * getter throws NullPointerException.
 */
package com.evrerel.universalapp.index.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrerel.universalapp.R;

import java.util.ArrayList;
import java.util.List;

public class ToolBarViewImpl implements ToolBarView {

    private View rootView;

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.tvClose);
    }

    @Override
    public View inflateView(ViewGroup content) {
        LayoutInflater inflater = LayoutInflater.from(content.getContext());
        // With attachToRoot true, inflate returns the container itself, so rootView is content and
        // lookups search all of it.
        rootView = inflater.inflate(R.layout.title_bar_index_web_view, content, true);
        return rootView;
    }

    @Override
    public List<View> getActionViews() {
        // Builds a new two-element list on each call, in action1, action2 order.
        List<View> views = new ArrayList<>();
        views.add(rootView.findViewById(R.id.tv_toolbar_action1));
        views.add(rootView.findViewById(R.id.tv_toolbar_action2));
        return views;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.tvBarTitle);
    }

    @Override
    public View getBackView() {
        return rootView.findViewById(R.id.ivBack);
    }
}
