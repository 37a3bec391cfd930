/*
 * Bundles the web view, activity and fragment that a bridge handler needs. The fragment passed in
 * also serves as the page progress listener and the navigation state listener, so the constructor
 * takes a BaseWebViewFragment that is both.
 */
package com.evrerel.universalapp.index.jsbridge.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.host.WebProgressListener;
import com.evrerel.universalapp.index.host.WebStateListener;
import com.github.lzyzsd.js.CustomWebView;

public class JsHostContext {

    public final CustomWebView webView;
    public final Activity activity;
    public final Fragment fragment;
    public final WebProgressListener pageController;
    public final WebStateListener navController;

    public JsHostContext(CustomWebView webView, Activity activity, BaseWebViewFragment fragment) {
        this.webView = webView;
        this.activity = activity;
        // The field is typed as a plain Fragment, which is why handlers check instanceof
        // BaseWebViewFragment before casting.
        this.fragment = fragment;

        this.pageController = fragment;
        this.navController = fragment;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public CustomWebView getWebView() {
        return this.webView;
    }
}
