package com.evrerel.universalapp.smarthome.control.waterpurifier.util;

import com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter.decoration.GridItemDecoration;

/**
 * Even gaps between the cells of the water purifier's grid (the grid spacing of GridItemDecoration).
 */
public class WaterPurifierGridSpacingItemDecoration extends GridItemDecoration {

    public WaterPurifierGridSpacingItemDecoration(int spanCount, int spacing) {
        super(spanCount, spacing);
    }
}
