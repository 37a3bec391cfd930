package com.v2.nhe.common.utils;

public class ThreadManager {
    public void execute(Object arg0) {}
    public void executeSequence(java.lang.Runnable arg0) {}
    private static com.v2.nhe.common.utils.ThreadManager instance;
    public static synchronized com.v2.nhe.common.utils.ThreadManager getInstance() { if (instance == null) instance = new com.v2.nhe.common.utils.ThreadManager(); return instance; }
}
