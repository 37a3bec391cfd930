/*
 * Turns an RxJava Observable into a value that the caller waits for by polling. The constructor
 * subscribes immediately, and the observer's callbacks set the volatile value and done flags.
 * blockingGet spins until done is set. An empty source is routed through completeObserver, so it
 * also finishes, with a null value.
 */
package com.evrerel.universalapp.smarthome.base.rx;

import android.os.SystemClock;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class BlockingResult<T> {
    public volatile T value;
    public volatile boolean done = false;
    public Observable<T> source;

    public BlockingResult(Observable<T> source) {
        this.source = source;

        // switchIfEmpty substitutes a source that only completes, so an empty source still reaches
        // onComplete and releases blockingGet.
        this.source.switchIfEmpty(observer -> completeObserver(observer))
                .subscribe(new SimpleObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        // Later items overwrite the value, so blockingGet returns whichever item
                        // was latest when it saw done.
                        value = t;
                        done = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the wait with the value left as null, or as the last item
                        // received.
                        done = true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        done = true;
                    }
                });
    }

    public T blockingGet() {
        // Sleeps in 10 ms steps on the calling thread and never returns if the source neither
        // emits nor terminates.
        while (!done) {
            SystemClock.sleep(10);
        }
        return value;
    }

    public static void completeObserver(Observer emitter) {
        emitter.onComplete();
    }
}
