/*
 * Runs named ThreadBean tasks on one shared scheduled executor sized to the processor count, and
 * decides per call mode what happens when a task of the same name is already running. runThread
 * asks canRun, wraps the bean through submitChained, submits it and records it in runningThreads;
 * in mode 3 a refused bean is parked in pendingThreads instead. After each task, afterExecute
 * removes the task's beans and uses the name the task returned to start the first pending bean of
 * that name, once none of that name is still running. Both paths synchronize on the singleton.
 */
package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.smarthome.http.model.runnable.ChainedCallableRef;
import com.evrerel.universalapp.smarthome.http.model.runnable.StaticCallable;
import com.evrerel.universalapp.smarthome.http.model.runnable.ThreadBean;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThreadPoolManager {

    public static Logger2 LOG = Logger2.getLogger("yujiayue");
    public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * Shared by the chain head and every ChainedCallableRef created in submitChained.
     */
    public static Lock LOCK = new ReentrantLock();
    public static ChainedCallableRef chainHead = new ChainedCallableRef(LOCK, null);

    public static TaskExecutor executor = new TaskExecutor(Runtime.getRuntime().availableProcessors());

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public CopyOnWriteArrayList<ThreadBean> runningThreads = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<ThreadBean> pendingThreads = new CopyOnWriteArrayList<>();

    /**
     * Wraps the callable in a new ChainedCallableRef bound to LOCK, inserts it right after
     * chainHead, and returns that ref's staticCallable, which is what the executor runs. A null
     * callable throws NullPointerException before anything is inserted.
     */
    public static StaticCallable submitChained(@NonNull Callable callable) {
        Objects.requireNonNull(callable, "Runnable can't be null");
        ChainedCallableRef ref = new ChainedCallableRef(LOCK, callable);
        chainHead.insertAfter(ref);
        return ref.staticCallable;
    }

    public static class TaskExecutor extends ScheduledThreadPoolExecutor {

        public TaskExecutor(int corePoolSize) {
            super(corePoolSize);
        }

        /**
         * The runnable here is the same task object that submit returned and runThread stored with
         * setFuture, which is why findThreadsByFuture can match it by equality. Cleanup runs under
         * the monitor that the synchronized runThread also holds.
         */
        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            if (r instanceof Future) {
                Future<String> future = (Future<String>) r;
                synchronized (getInstance()) {
                    getInstance().removeFinished(future);
                    getInstance().resubmitPending(future);
                }
            }
        }

    }

    /**
     * Searches only pendingThreads, in insertion order, so the earliest queued bean of that name
     * is returned.
     */
    public final ThreadBean findThreadByName(String name) {
        if (pendingThreads != null && pendingThreads.size() > 0) {
            for (ThreadBean bean : pendingThreads) {
                if (bean.getName().equals(name)) {
                    return bean;
                }
            }
        }
        return null;
    }

    public final void destroyThreads(List<ThreadBean> tb) {
        if (tb == null) {
            LOG.debug("destroyThread  tb == null >> return;");
            return;
        }

        for (ThreadBean bean : tb) {
            runningThreads.remove(bean);
        }
    }

    /**
     * Queuing relies on each task returning its own name. get() does not block because the task
     * has finished. If a bean of that name is still running, the pending bean stays queued. A
     * cancelled or failed task throws here, the exception is printed, and no pending bean is
     * released.
     */
    public void resubmitPending(Future<String> future) {
        try {
            String name = future.get();
            if (!TextUtils.isEmpty(name)) {
                List<ThreadBean> tbs = findThreadsByName(name);
                //如果存在
                if (tbs != null) {
                    //如果现在的队列中存在该name的线程，则先不提交，让其一直处于等待状态
                    return;
                }

                ThreadBean item = findThreadByName(name);
                if (item != null) {
                    pendingThreads.remove(item);
                    // The bean moves from the pending list to the running list with a fresh
                    // future.
                    item.setFuture(executor.submit(submitChained(item)));
                    runningThreads.add(item);

                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (CancellationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行Runnable
     *
     * @param tb   线程
     * @param mode 执行模式，见 {@link #canRun(String, int)}
     * @return 是否成功执行
     */
    public synchronized boolean runThread(ThreadBean tb, int mode) {
        // A null bean or empty name is rejected with false before any mode logic runs.
        if (tb == null || TextUtils.isEmpty(tb.getName())) {
            LOG.debug("runThread  StringUtil.isNotEmpty(name, true) == false || runnable == null >> return");
            return false;
        }

        String name = tb.getName();

        LOG.info("\n runThread  name = " + name);
        boolean can = canRun(name, mode);
        if (can == false) {
            LOG.warn("Task is running");
            // Only mode 3 queues the refused bean. The method still returns false, so callers see
            // the same result whether the task was dropped or queued.
            if (mode == 3) {
                pendingThreads.add(tb);
            }
            return false;
        }

        Future<String> future = executor.submit(submitChained(tb));
        tb.setFuture(future);

        runningThreads.add(tb);
        LOG.info("runThread  added name = " + name + "; mThreadList.size() = " + runningThreads.size() + "\n");
        return true;
    }


    /**
     * Mode 1 cancels every running future of that name with interruption, then allows the new
     * task. Modes 0 and 3 refuse while a same-name task runs. Any other mode always allows.
     */
    public final boolean canRun(String name, int lockMode) {
        switch (lockMode) {
            case 1:
                // 取消之前在执行的同名任务，执行新的
                if (isRunning(name)) {
                    List<ThreadBean> tb = findThreadsByName(name);
                    if (tb != null) {
                        for (ThreadBean bean : tb) {
                            bean.getFuture().cancel(true);
                        }
                    }
                }
                return true;
            case 0:
                // 同名任务在执行时丢弃
                if (isRunning(name)) {
                    return false;
                }
                return true;
            case 3:
                // 同名任务在执行时不执行，由runThread加入等待队列
                if (isRunning(name)) {
                    return false;
                }
                return true;
        }
        return true;
    }

    /**
     * Returns null rather than an empty list when the name is empty or nothing matches; isRunning
     * depends on that null.
     */
    public final List<ThreadBean> findThreadsByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        List<ThreadBean> temp = new ArrayList<>();

        for (ThreadBean bean : runningThreads) {
            if (bean.getName().equals(name)) {
                temp.add(bean);
            }
        }
        if (temp.size() > 0) {
            return temp;
        }

        return null;
    }

    /**
     * 任务执行结束后调用，从运行列表中删除对应的线程
     */
    public void removeFinished(Future<String> future) {
        List<ThreadBean> item = findThreadsByFuture(future);
        destroyThreads(item);
    }

    public final List<ThreadBean> findThreadsByFuture(Future<String> future) {
        if (future == null) {
            return null;
        }

        List<ThreadBean> temp = new ArrayList<>();

        for (ThreadBean bean : runningThreads) {
            if (bean.getFuture().equals(future)) {
                temp.add(bean);
            }
        }
        if (temp.size() > 0) {
            return temp;
        }

        return null;
    }

    /**
     * True when at least one running bean has this name; an empty name is never reported as
     * running.
     */
    public final boolean isRunning(String name) {
        List<ThreadBean> item = findThreadsByName(name);
        return item != null;
    }

}
