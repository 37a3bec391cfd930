package com.bradevio.clsdk;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.model.StreamResultInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class GetRelayIpPortManager {
    private static final String TAG = "GetRelayIpPortManager";
    private SessionDef.IGetLogonServerInfo logonServerInfo;

    // Number of threads kept in the pool
    private final int corePoolSize = 10;

    // Time an idle thread above the core size waits before terminating, in seconds
    private final int keepAliveSeconds = 1;

    /**
     * The queue is bounded at 15, so threads grow past 10 only once it is full. With 20 threads
     * busy and 15 tasks queued, the 36th task is rejected.
     */
    private final int maxPoolSize = 20;

    // A queue of Runnables
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(15);

    // A managed pool of background threads
    private final ThreadPoolExecutor executor;

    // An object that creates new Threads
    private final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "Get Relay IP And Port Task #" + threadCounter.getAndIncrement());
        }
    };

    /**
     * Each manager owns its own pool. Core threads do not time out, so up to 10 stay alive for the
     * life of the manager.
     */
    public GetRelayIpPortManager(SessionDef.IGetLogonServerInfo logonServerInfo) {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds,
                TimeUnit.SECONDS, workQueue, threadFactory);
        this.logonServerInfo = logonServerInfo;
    }

    /**
     * A rejected task is run on a new thread from the same factory, so it still runs and reports to
     * its callback.
     */
    private void execute(ITaskRunnable runnable) {
        try {
            synchronized (executor) {
                executor.execute(runnable);
            }
        } catch (RejectedExecutionException e) {
            threadFactory.newThread(runnable).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enqueueTask(String deviceId,String channelNo, String streamType,int protoType,
                             String proxyIp,String endId,
                             CLCallback<StreamResultInfo> callback) {
        execute(new GetRelayIpPortTask(logonServerInfo,callback,deviceId,channelNo,streamType,protoType,proxyIp,endId));
    }

    public void start(String deviceId,String channelNo, String streamType,int protoType,String proxyIp,String endId,
                      CLCallback<StreamResultInfo> callback){
        enqueueTask(deviceId,channelNo,streamType,protoType,proxyIp,endId,callback);
    }


}
