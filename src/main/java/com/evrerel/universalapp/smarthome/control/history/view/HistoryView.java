/*
 * Marker view type for history screens; it adds nothing beyond LoadingView's methods.
 */
package com.evrerel.universalapp.smarthome.control.history.view;

import com.evrerel.universalapp.base.view.LoadingView;

public interface HistoryView extends LoadingView {

}
