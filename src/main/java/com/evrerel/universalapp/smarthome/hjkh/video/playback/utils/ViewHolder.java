package com.evrerel.universalapp.smarthome.hjkh.video.playback.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * A layout inflated once, with its views found once by id and kept.
 */
public class ViewHolder {

    private final View view;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View view) {
        this.view = view;
    }

    public static ViewHolder get(Context context, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public View getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View found = views.get(id);
        if (found == null) {
            found = view.findViewById(id);
            views.put(id, found);
        }
        return (T) found;
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }
}
