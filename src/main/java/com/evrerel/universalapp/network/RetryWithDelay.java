/*
 * Retry handler shaped for Observable.retryWhen. Each error from the source is counted. While the
 * count stays within maxRetries, the error becomes a timer whose emission triggers resubscription.
 * Past that, the error itself is passed on, which ends the retries. The delay comes from a
 * DelayInterceptor: a fixed one built from retryDelayMillis, or one the caller supplies.
 */
package com.evrerel.universalapp.network;

import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 出错后重试，最多重试 maxRetries 次，每次的间隔由 DelayInterceptor 给出（为空时立即重试）
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private static final Logger2 LOGGER = Logger2.getLogger(RetryWithDelay.class.getSimpleName());
    private final int maxRetries;
    /**
     * Counts errors for the life of the instance and is never reset, so using one instance for
     * several subscriptions shares a single retry budget.
     */
    private int retryCount;
    private DelayInterceptor delayInterceptor;

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {

        this.maxRetries = maxRetries;
        this.delayInterceptor = new DelayInterceptor() {
            @Override
            public long delayTime(final int retryCount, final int maxRetries) {
                return retryDelayMillis;
            }
        };
    }

    public RetryWithDelay(final int maxRetries, final DelayInterceptor delayInterceptor) {

        this.maxRetries = maxRetries;
        this.delayInterceptor = delayInterceptor;
    }

    @Override
    public Observable<?> apply(final Observable<? extends Throwable> attempts) throws Exception {

        return attempts
                .flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        // Pre-increment makes the first error count 1. With maxRetries 3, errors 1
                        // to 3 are retried and the fourth is emitted; with 0, the first error
                        // passes straight through.
                        if (++retryCount <= maxRetries) {

                            // A null interceptor, possible only through the second constructor,
                            // means immediate retry.
                            long delay = delayInterceptor == null
                                    ? 0
                                    : delayInterceptor.delayTime(retryCount, maxRetries);

                            LOGGER.log("get response data error, it will try after "
                                    + delay + " millisecond, retry count " + retryCount);

                            return Observable.timer(delay, TimeUnit.MILLISECONDS);
                        }

                        // Emitting the error from the handler makes retryWhen terminate with that
                        // error.
                        return Observable.error(throwable);
                    }
                });
    }

    public interface DelayInterceptor {

        long delayTime(int retryCount, int maxRetries);

    }
}
