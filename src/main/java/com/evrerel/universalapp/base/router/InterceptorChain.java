/*
 * Runs a route's interceptors one after another on a shared cached thread pool and reports a
 * single outcome. process merges the chain's interceptors with the builder's own and starts
 * processFrom at index 0. processFrom moves to the next interceptor only when the current one
 * calls onContinue. A CountDownLatch sized to the interceptor count tracks progress: each
 * onContinue takes one off, onError drains it, and the worker thread waits on it within the
 * builder's timeout. A non-null builder tag marks failure.
 */
package com.evrerel.universalapp.base.router;

import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 拦截器链
 */
public class InterceptorChain {
    public final List<Interceptor2> mInterceptors;
    private static final Executor sExecutor = Executors.newCachedThreadPool();

    public InterceptorChain(List<Interceptor2> interceptors) {
        this.mInterceptors = interceptors;
    }

    public static void dispatchProcess(InterceptorChain chain, int index, CountDownLatch latch, RouterBuilder builder, List<Interceptor2> interceptors) {
        chain.processFrom(index, latch, builder, interceptors);
    }

    /**
     * An index at or past the end does nothing, which ends the recursion. Example: with two
     * interceptors the latch starts at 2, each onContinue lowers it by one, and the waiting thread
     * wakes at 0. Each step runs on whatever thread the interceptor calls back from.
     */
    public final void processFrom(int index, final CountDownLatch latch, final RouterBuilder builder, final List<Interceptor2> interceptors) {
        Logger2.getLogger("dd").info("realProcess start");
        if (index < interceptors.size()) {
            final int nextIndex = index + 1;
            Interceptor2 interceptor = interceptors.get(index);
            interceptor.intercept(builder, new InterceptCallback() {
                @Override
                public void onContinue(RouterBuilder builder) {
                    Logger2.getLogger("dd").info("intercept onContinue");
                    latch.countDown();
                    processFrom(nextIndex, latch, builder, interceptors);
                }

                @Override
                public void onError(Throwable e) {
                    // The tag is what lets process tell failure apart from success, since both
                    // leave the latch at zero. A null error is replaced so the tag is never null.
                    builder.setTag(e == null ? new Exception("") : e);
                    releaseLatch(latch);
                }
            });
        }
    }

    /**
     * When interception is skipped or there are no interceptors, the callback fires at once on the
     * caller's thread. Otherwise it fires later on a pool thread.
     */
    public void process(final RouterBuilder builder, final InterceptCallback callback) {
        final List<Interceptor2> all = new ArrayList<>();
        if (null != mInterceptors && mInterceptors.size() > 0) {
            all.addAll(mInterceptors);
        }
        if (null != builder.getInterceptors() && builder.getInterceptors().size() > 0) {
            all.addAll(builder.getInterceptors());
        }
        if (builder.isSkipIntercept() || all.size() == 0) {
            callback.onContinue(builder);
            return;
        }

        Executor executor = sExecutor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CountDownLatch latch = new CountDownLatch(all.size());
                try {
                    processFrom(0, latch, builder, all);
                    // A positive timeout in milliseconds (2000 by default) bounds the wait. Zero
                    // or less waits until the latch reaches zero.
                    if (builder.getTimeout() > 0) {
                        latch.await(builder.getTimeout(), TimeUnit.MILLISECONDS);
                    } else {
                        latch.await();
                    }
                    // A count left over means the timeout passed before every interceptor
                    // continued. Either way the callback gets onError with null, not the stored
                    // tag.
                    if (latch.getCount() > 0
                            || builder.getTag() != null) { // Canceled or interceptor process failed.
                        callback.onError(null);
                    } else { // Continue
                        callback.onContinue(builder);
                    }
                } catch (Exception e) {
                    // Catches an interrupted await, and also an exception an interceptor throws
                    // before calling back on this same thread.
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Release the latch.
     */
    public void releaseLatch(CountDownLatch latch) {
        // Drops the count to zero so the thread waiting in process wakes at once instead of
        // running out its timeout.
        while (latch.getCount() > 0) {
            latch.countDown();
        }
    }
}
