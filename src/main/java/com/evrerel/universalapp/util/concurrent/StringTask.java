/*
 * Callable whose call runs the subclass's execute and then returns the task name, with a settable
 * Future slot for whoever submits it.
 */
package com.evrerel.universalapp.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * 可跟Future关联的Callable任务
 */
public abstract class StringTask implements Callable<String> {
    public String name;
    public Future future;

    public StringTask(String name) {
        this.name = name;
    }

    @Override
    public String call() throws Exception {
        execute();

        // The result is always the name, never anything execute produced.
        return name;
    }

    public abstract void execute();

    public void setFuture(Future future) {
        this.future = future;
    }

    public Future getFuture() {
        return future;
    }

    public String getName() {
        return name;
    }
}
