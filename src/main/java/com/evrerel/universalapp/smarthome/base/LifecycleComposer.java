/*
 * Ties an RxJava Observable's lifetime to an Android screen lifecycle by acting as a transformer
 * passed to compose. ComposerBuilder collects a lifecycle provider, optional activity or fragment
 * events and an optional LoadingView, and build() hands them to the constructor. apply first tries
 * the view: if it is still referenced and is an Activity or Fragment, it binds until the given
 * event or a default (DESTROY, or DESTROY_VIEW for fragments). Otherwise it binds through the
 * provider, and with neither the stream passes through unchanged.
 */
package com.evrerel.universalapp.smarthome.base;

import android.app.Activity;
import android.app.Fragment;

import com.evrerel.universalapp.base.view.LoadingView;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.CheckReturnValue;

import java.lang.ref.SoftReference;

public class LifecycleComposer<T> implements ObservableTransformer<T, T> {

    /**
     * Both references are soft, so the garbage collector may clear them under memory pressure, and
     * apply then treats a cleared view or provider as absent.
     */
    public SoftReference<LoadingView> viewRef;
    public SoftReference<LifecycleProvider> providerRef;
    public ActivityEvent activityEvent;
    public FragmentEvent fragmentEvent;

    /**
     * Values are read from the builder once, so assigning builder fields after construction does
     * not affect this composer.
     */
    public LifecycleComposer(ComposerBuilder builder){
        this.providerRef = new SoftReference<>(builder.provider);
        this.activityEvent = builder.activityEvent;
        this.fragmentEvent = builder.fragmentEvent;
        this.viewRef = new SoftReference<>(ComposerBuilder.viewOf(builder));
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        //Life Cycle Component for nesting inside view
        if (viewRef.get() != null){
            // A view that is neither an Activity nor a Fragment falls through to the provider
            // branch below.
            if (viewRef.get() instanceof Activity){
                if (activityEvent != null){
                    return upstream.compose(viewRef.get().bindUntilEvent2(activityEvent));
                }else {
                    return upstream.compose(viewRef.get().bindUntilEvent2(ActivityEvent.DESTROY));
                }
            }else if (viewRef.get() instanceof Fragment){
                if (fragmentEvent != null){
                    return upstream.compose(viewRef.get().bindUntilEvent2(fragmentEvent));
                }else {
                    return upstream.compose(viewRef.get().bindUntilEvent2(FragmentEvent.DESTROY_VIEW));
                }
            }
        }
        // Reached when there is no usable view; with no provider either, no lifecycle binding is
        // applied.
        if (providerRef.get() == null){
            return upstream;
        }else {
            if (activityEvent == null && fragmentEvent == null){
                return upstream.compose(providerRef.get().bindToLifecycle());
            }else if (activityEvent != null && fragmentEvent != null || activityEvent != null){
                return upstream.compose(providerRef.get().bindUntilEvent(activityEvent));
            }else {
                return upstream.compose(providerRef.get().bindUntilEvent(fragmentEvent));
            }
        }

    }

    /**
     * Builder
     */
    public static final class ComposerBuilder{
        public LifecycleProvider provider;
        public ActivityEvent activityEvent;
        public FragmentEvent fragmentEvent;
        public LoadingView view;

        /**
         * Only the view has a setter; provider and events are assigned through the public fields
         * before build.
         */
        public ComposerBuilder setView(LoadingView v){
            this.view = v;
            return this;
        }

        public static LoadingView viewOf(ComposerBuilder builder){
            return builder.view;
        }

        /**
         * Create A LifeCycle Composer
         * @param <T> Type Of Apply
         * @return LifeCycle Composer
         */
        @CheckReturnValue
        public <T> LifecycleComposer<T> build(){
            return new LifecycleComposer<>(this);
        }
    }

}
