/*
 * Base observer with empty onSubscribe and onComplete, so subclasses implement only onNext and
 * onError.
 */
package com.evrerel.universalapp.smarthome.base.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }
}
