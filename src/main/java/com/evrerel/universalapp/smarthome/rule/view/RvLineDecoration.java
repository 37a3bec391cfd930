package com.evrerel.universalapp.smarthome.rule.view;

import android.content.Context;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin line between the rows of a rule list.
 */
public class RvLineDecoration extends DividerItemDecoration {
    public RvLineDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
