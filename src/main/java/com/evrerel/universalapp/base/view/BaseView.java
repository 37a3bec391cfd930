package com.evrerel.universalapp.base.view;

/**
 * Base of the SDK's view contracts (LoadingView and the screens' own view interfaces).
 */
public interface BaseView {
}
