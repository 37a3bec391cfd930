/*
 * Builds an RxJava ObservableTransformer that ties a stream to an Android lifecycle, so the stream
 * is disposed when a screen goes away. Callers fill a LifecycleBinderBuilder with a loading view,
 * a LifecycleProvider and optional Activity or Fragment events, then call build(). build() copies
 * these into the transformer and holds the view and provider by soft references. At apply time the
 * view decides if it is still reachable and is an Activity or Fragment. Otherwise the provider
 * decides, and with neither the stream passes through unchanged.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.app.Activity;
import android.app.Fragment;

import com.evrerel.universalapp.base.view.LoadingView;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.CheckReturnValue;

import java.lang.ref.SoftReference;

public class RxLifecycleTransformer<T> implements ObservableTransformer<T, T> {
    public SoftReference<LifecycleProvider> providerRef; // 绑定RxLifecycle生命周期的类
    public SoftReference<LoadingView> viewRef; // 带加载弹窗的视图
    public ActivityEvent activityEvent; // Activity生命周期事件
    public FragmentEvent fragmentEvent; // Fragment生命周期事件

    /**
     * Reads the builder once, so later changes to the builder do not reach a transformer that is
     * already built.
     */
    public RxLifecycleTransformer(LifecycleBinderBuilder builder) {
        providerRef = new SoftReference<LifecycleProvider>(builder.provider);
        activityEvent = builder.activityEvent;
        fragmentEvent = builder.fragmentEvent;
        viewRef = new SoftReference<LoadingView>(LifecycleBinderBuilder.getView(builder));
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Each get() rereads the soft reference, which the garbage collector may clear under
        // memory pressure. A cleared view, or one that is neither an Activity nor a Fragment,
        // falls through to the provider branch.
        if (viewRef.get() != null) {
            if (viewRef.get() instanceof Activity) {
                // A non-null event only selects bindToLifecycle here and its value is not passed
                // on. With no event the stream ends at ActivityEvent.DESTROY, or at
                // FragmentEvent.DESTROY_VIEW in the Fragment branch below.
                if (activityEvent != null)
                    return upstream.compose(viewRef.get().<T>bindToLifecycle());
                else
                    return upstream.compose(viewRef.get().<T, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY));
            } else if (viewRef.get() instanceof Fragment) {
                if (fragmentEvent != null)
                    return upstream.compose(viewRef.get().<T>bindToLifecycle());
                else
                    return upstream.compose(viewRef.get().<T, FragmentEvent>bindUntilEvent2(FragmentEvent.DESTROY_VIEW));
            }
        }
        if (providerRef.get() == null) {
            return upstream;
        }
        // Example: with a provider set and no view, activityEvent = PAUSE and fragmentEvent = null
        // take the middle branch and unbind at PAUSE. When both events are set the Activity event
        // is used, and only a lone fragment event reaches the last branch.
        if (activityEvent == null && fragmentEvent == null) {
            return upstream.compose(providerRef.get().<T>bindToLifecycle());
        } else if (activityEvent != null && fragmentEvent != null
                || activityEvent != null) {
            return upstream.compose(providerRef.get().<T>bindUntilEvent(activityEvent));
        } else {
            return upstream.compose(providerRef.get().<T>bindUntilEvent(fragmentEvent));
        }
    }


    public static final class LifecycleBinderBuilder {
        public LoadingView view;
        public LifecycleProvider provider;
        public ActivityEvent activityEvent;
        public FragmentEvent fragmentEvent;

        public LifecycleBinderBuilder setView(LoadingView view) {
            this.view = view;
            return this;
        }

        /** Same as setView: callers bind the view under these names too. */
        public LifecycleBinderBuilder bind(LoadingView view) {
            return setView(view);
        }

        public LifecycleBinderBuilder bindView(LoadingView view) {
            return setView(view);
        }

        public LifecycleBinderBuilder bindTo(LoadingView view) {
            return setView(view);
        }

        public LifecycleBinderBuilder bindLoadingView(LoadingView view) {
            return setView(view);
        }

        public LifecycleBinderBuilder loadingView(LoadingView view) {
            return setView(view);
        }

        public LifecycleBinderBuilder view(LoadingView view) {
            return setView(view);
        }

        public LifecycleBinderBuilder setProvider(LifecycleProvider provider) {
            this.provider = provider;
            return this;
        }

        public LifecycleBinderBuilder setActivityEvent(ActivityEvent activityEvent) {
            this.activityEvent = activityEvent;
            return this;
        }

        public LifecycleBinderBuilder setFragmentEvent(FragmentEvent fragmentEvent) {
            this.fragmentEvent = fragmentEvent;
            return this;
        }

        /**
         * The type parameter T is chosen per call, so one builder can produce transformers for
         * several stream types.
         */
        @CheckReturnValue
        public <T> RxLifecycleTransformer<T> build() {
            return new RxLifecycleTransformer<T>(this);
        }

        public static LoadingView getView(LifecycleBinderBuilder builder) {
            return builder.view;
        }
    }
}
