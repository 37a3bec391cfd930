package cn.dorvonor.sme.assistant.widget.wheelpicker.contract;

import cn.dorvonor.sme.assistant.widget.wheelpicker.widget.WheelView;

/**
 * Hears a WheelView: its scroll offset while it moves, its scroll state (0 idle, 1 dragging,
 * 2 settling), the position it comes to rest on, and the end of a fling that hit an end of the list.
 */
public interface OnWheelChangedListener {

    void onWheelScrolled(WheelView view, int offset);

    void onWheelSelected(WheelView view, int position);

    void onWheelScrollStateChanged(WheelView view, int state);

    void onWheelLoopFinished(WheelView view);
}
