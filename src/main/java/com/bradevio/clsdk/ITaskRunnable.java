package com.bradevio.clsdk;

public interface ITaskRunnable extends Runnable {
}
