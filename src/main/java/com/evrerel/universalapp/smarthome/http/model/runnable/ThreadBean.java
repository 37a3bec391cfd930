package com.evrerel.universalapp.smarthome.http.model.runnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A named task for ThreadPoolManager: subclasses put the work in run(). Calling it runs the work
 * and returns the name, which the pool uses to start the next waiting task of that name. The
 * future is the pool's handle on the running task.
 */
public abstract class ThreadBean implements Runnable, Callable<String> {

    private final String name;
    private Future<String> future;

    public ThreadBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Future<String> getFuture() {
        return future;
    }

    public void setFuture(Future<String> future) {
        this.future = future;
    }

    @Override
    public String call() {
        run();
        return name;
    }
}
