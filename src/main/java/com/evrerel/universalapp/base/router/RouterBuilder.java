/*
 * Collects everything Router needs for one navigation: target class or URI, an extras bundle,
 * intent flags, interceptor timeout, extra interceptors, transition options and animations. Every
 * navigate overload ends in Router.getInstance().route with this builder. Most fields are public
 * and have no setters, so callers assign flags, timeout, skipIntercept, options and the animations
 * directly. tag is written by the interceptor chain when an interceptor fails.
 */
package com.evrerel.universalapp.base.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * App route manager builder.
 */
@SuppressWarnings("unused")
public final class RouterBuilder{
    public Uri uri;
    public Bundle bundle;
    public Class<?> targetClass;//需要跳转的Activity
    /**
     * -1 means unset, so Router adds FLAG_ACTIVITY_NEW_TASK only for non-Activity contexts. Any
     * other value replaces all of the intent's flags.
     */
    public int flags = -1;
    /**
     * Milliseconds to wait for the interceptors. Zero or less waits without a limit.
     */
    public int timeout = 2*1000;//Default 2 seconds
    public Object tag;
    public boolean skipIntercept;//是否跳过拦截
    /**
     * Run after the chain's own interceptors for this route only.
     */
    public List<Interceptor2> interceptors = new ArrayList<>();
    public Bundle options;//Activity转场动画options
    /**
     * -1 means unset. Router overrides the transition only when both animations are set.
     */
    public int enterAnim = -1;
    public int exitAnim = -1;

    public RouterBuilder() {
        this(null, null);
    }

    public RouterBuilder(String uriStr) {
        this(uriStr,null);
    }

    /**
     * Guarantees a non-null bundle, so putString and putSerializable always have a target. A
     * bundle passed in is used as is, so later puts also write into the caller's bundle.
     */
    public RouterBuilder(String uriStr, Bundle bundle) {
        if(!TextUtils.isEmpty(uriStr)){
            setUri(Uri.parse(uriStr));
        }
        this.bundle = (bundle == null) ? new Bundle() : bundle;
    }

    public RouterBuilder setUri(Uri uri){
        this.uri = uri;
        return this;
    }

    public RouterBuilder putSerializable(@Nullable String key, @Nullable Serializable value){
        bundle.putSerializable(key,value);
        return this;
    }

    public RouterBuilder putString(@Nullable String key, @Nullable String value){
        bundle.putString(key, value);
        return this;
    }

    /**
     * Passes a null callback, so failures and interruptions go unreported.
     */
    public void navigate(final Context context){
        navigate(context,null);
    }

    public void navigate(Context context, int requestCode, RouterCallback callback){
        Router.getInstance().route(context,this,requestCode,callback);
    }

    public void navigate(Context context, RouterCallback callback){
        // -1 is not positive, so Router uses a plain start without a result.
        navigate(context,-1,callback);
    }

    public void navigate(Fragment fragment){
        navigateForResult(fragment, -1);
    }

    public void navigateForResult(Fragment fragment, int requestCode){
        navigateForResult(fragment, requestCode,null);
    }

    /**
     * The fragment's activity becomes the context at dispatch time. A detached fragment therefore
     * ends in onError.
     */
    public void navigateForResult(Fragment fragment, int requestCode, RouterCallback callback){
        Router.getInstance().route(fragment,this,requestCode,callback);
    }

    public void setTargetClass(Class<?> targetClass){
        this.targetClass = targetClass;
    }

    public void setTag(Object tag){
        this.tag = tag;
    }

    public Uri getUri(){
        return uri;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getFlags() {
        return flags;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Object getTag(){
        return tag;
    }

    public List<Interceptor2> getInterceptors() {
        return interceptors;
    }

    public boolean isSkipIntercept() {
        return skipIntercept;
    }

    public Bundle getOptions() {
        return options;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // Ends with Object.toString to add the instance identity.
        return "RouterBuilder{" +
                "uri=" + uri +
                ", mBundle=" + bundle +
                ", flags=" + flags +
                ", timeout=" + timeout +
                ", isSkipIntercept=" + skipIntercept +
                ", optionsCompat=" + options +
                ", enterAnim=" + enterAnim +
                ", exitAnim=" + exitAnim +
                '}'+"\n" + super.toString();
    }
}
