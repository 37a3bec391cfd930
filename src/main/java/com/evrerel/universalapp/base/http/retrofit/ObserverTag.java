/*
 * Holds per-request UI options for ViewObserver. The LoadingView is kept through a WeakReference
 * so a pending request does not by itself keep the view reachable. The options also hold a retry
 * click listener, a tag, and two flags, showProgress and checkNetwork, that both default to true.
 * Instances are made through Builder. Builder has setters only for tag and checkNetwork, so view,
 * clickListener and showProgress are set through its public fields.
 */
package com.evrerel.universalapp.base.http.retrofit;

import android.view.View;

import com.evrerel.universalapp.base.view.LoadingView;

import java.lang.ref.WeakReference;

public class ObserverTag {

    public WeakReference<LoadingView> viewRef;
    public View.OnClickListener clickListener;
    public String tag;
    public boolean showProgress = true;
    public boolean checkNetwork = true;

    public ObserverTag(Builder builder) {
        // A null builder.view gives a reference whose get() returns null, and ViewObserver checks
        // for that before touching the view.
        viewRef = new WeakReference<>(builder.view);
        clickListener = builder.clickListener;
        tag = builder.tag;
        showProgress = builder.showProgress;
        checkNetwork = builder.checkNetwork;
    }

    public WeakReference<LoadingView> getViewRef() {
        return viewRef;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCheckNetwork() {
        return checkNetwork;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public static final class Builder {
        public LoadingView view;
        public View.OnClickListener clickListener;
        public String tag;
        public boolean showProgress = true;
        public boolean checkNetwork = true;

        public Builder setTag(String val) {
            tag = val;
            return this;
        }

        public Builder setCheckNetwork(boolean val) {
            checkNetwork = val;
            return this;
        }

        public ObserverTag build() {
            return new ObserverTag(this);
        }
    }
}
