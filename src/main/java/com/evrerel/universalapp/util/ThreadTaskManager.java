/*
 * Runs named StringTask jobs on a shared scheduled pool and tracks them by name, so callers can
 * skip, cancel, queue or duplicate a job that is already running. runThread checks canRun for the
 * chosen mode, wraps the task through submitCallable, submits the handle and records the task in
 * runningThreads; a mode-3 clash parks it in pendingThreads instead. When a job ends,
 * ManagedThreadPool.afterExecute calls removeFinished and then handleFinishedFuture on the
 * singleton. runThread, removeFinished and handleFinishedFuture all synchronize on that singleton.
 */
package com.evrerel.universalapp.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.util.concurrent.ChainedCallable;
import com.evrerel.universalapp.util.concurrent.ChainedCallableHandle;
import com.evrerel.universalapp.util.concurrent.StringTask;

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

public class ThreadTaskManager {

    public static Logger2 LOG = Logger2.getLogger("devuser");

    public static Lock lock = new ReentrantLock();
    /**
     * Head node with no callable; every ChainedCallable made in submitCallable shares lock with
     * it.
     */
    public static ChainedCallable submitter = new ChainedCallable(lock, null);
    public static ManagedThreadPool executor = new ManagedThreadPool(Runtime.getRuntime().availableProcessors());
    public static final ThreadTaskManager INSTANCE = new ThreadTaskManager();

    public static ThreadTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * The StringTask from runThread is used as the raw Callable, and the returned handle is what
     * executor.submit runs.
     */
    public static ChainedCallableHandle submitCallable(@NonNull Callable callable) {
        Objects.requireNonNull(callable, "Runnable can't be null");
        ChainedCallable chainedCallable = new ChainedCallable(lock, callable);
        submitter.insertAfter(chainedCallable);
        return chainedCallable.handle;
    }

    /**
     * Copy-on-write lists let isRunning and the finders iterate a snapshot while another thread
     * adds or removes tasks.
     */
    public CopyOnWriteArrayList<StringTask> runningThreads = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<StringTask> pendingThreads = new CopyOnWriteArrayList<>();

    public final StringTask findPendingTask(String name) {
        if (pendingThreads != null && pendingThreads.size() > 0) {
            for (StringTask t : pendingThreads) {
                // The first pending task with the name is returned; later ones with the same name
                // stay queued.
                if (t.getName().equals(name)) {
                    return t;
                }

            }
        }
        return null;
    }

    public static class ManagedThreadPool extends ScheduledThreadPoolExecutor {

        public ManagedThreadPool(int coreThreadCount) {
            super(coreThreadCount);
        }

        //任务执行完成后的处理方法
        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            // submit wraps each task in a Future, so this branch runs for them; the entry is
            // removed first so findRunningTasks no longer sees it and a pending task of the same
            // name can start.
            if (r instanceof Future) {//执行完后再完成阻塞部分，执行后续任务
                getInstance().removeFinished((Future<String>) r);
                getInstance().handleFinishedFuture((Future<String>) r);
            }
        }
    }

    public final void removeThreads(List<StringTask> tb) {
        if (tb == null) {
            LOG.debug("destroyThread  tb == null >> return;");
            return;
        }
        for (StringTask tt : tb) {
            runningThreads.remove(tt);
        }
    }

    public synchronized void handleFinishedFuture(Future<String> f) {
        try {
            // The task has already ended here, so get() returns at once; its result string is read
            // as the name of the pending task to start.
            String result = f.get();
            if (!TextUtils.isEmpty(result)) {
                List<StringTask> tb = findRunningTasks(result);
                if (tb == null) {
                    //execute pending task
                    StringTask item = findPendingTask(result);
                    if (item != null) {
                        pendingThreads.remove(item);
                        item.setFuture(executor.submit(submitCallable(item)));
                        runningThreads.add(item);
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // A failed or cancelled task gives no name, so every pending task whose name is idle
            // is started instead.
            startIdlePending();
        } catch (ExecutionException e) {
            e.printStackTrace();
            startIdlePending();
        } catch (CancellationException e) {
            e.printStackTrace();
            startIdlePending();
        }
    }

    private void startIdlePending() {
        // Removing during iteration works because the iterator walks a snapshot; once one pending
        // task starts, later ones with the same name see it as running and stay queued.
        for (StringTask item : pendingThreads) {
            if (!isRunning(item.getName())) {
                pendingThreads.remove(item);
                item.setFuture(executor.submit(submitCallable(item)));
                runningThreads.add(item);
            }
        }
    }

    /**
     * 运行线程
     *
     * @param task mode 取值：0仅运行不存在的Task，1先取消已存在的同名Task再运行，3有就加入等待队列，没有就跑，其他值完全重跑
     */
    public synchronized boolean runThread(StringTask task, int mode) {

        // A null task, or one without a name, is refused before any mode check.
        if (task == null || TextUtils.isEmpty(task.getName())) {
            LOG.debug("runThread  StringUtil.isNotEmpty(name, true) == false || runnable == null >> return");
            return false;
        }
        String name = task.getName();

        LOG.info("\n runThread  name = " + name);

        if (!canRun(name, mode)) {
            LOG.warn("Task is running");
            // Only mode 3 queues the refused task; mode 0 drops it.
            if (mode == 3)
                pendingThreads.add(task);
            return false;
        }

        // 提交任务
        task.setFuture(executor.submit(submitCallable(task)));
        runningThreads.add(task);

        LOG.info("runThread  added name = " + name + "; mThreadList.size() = " + runningThreads.size() + "\n");
        return true;

    }

    public final boolean canRun(String name, int mode) {
        switch (mode) {
            case 0:
                // 仅当不存在的时候才执行
                if (isRunning(name)) {
                    return false;
                }
                break;
            case 1: {
                // 存在时先取消再执行
                if (isRunning(name)) {
                    // Mode 1 cancels every running copy of the name, with interruption, and still
                    // returns true, so the new task starts alongside them.
                    List<StringTask> tb = findRunningTasks(name);
                    if (tb != null) {
                        for (StringTask t : tb) {
                            t.getFuture().cancel(true);
                        }
                    }
                    return true;
                }
            }
            break;
            case 3:
                if (isRunning(name)) {//有就不跑
                    return false;
                }
            // Mode 3 with no clash falls through to here; any mode other than 0, 1 or 3 starts a
            // new copy even if one is already running.
            default:
                // 完全重跑
                break;
        }
        return true;
    }

    public final List<StringTask> findRunningTasks(String name) {
        if (TextUtils.isEmpty(name))
            return null;
        List<StringTask> tb = new ArrayList<>();
        for (StringTask t : runningThreads) {
            if (t.getName().equals(name)) {
                tb.add(t);
            }
        }
        // Returns null instead of an empty list; isRunning and the other callers test for null.
        return tb.size() > 0 ? tb : null;
    }

    /** Under runThread's lock: a task that ends before runThread has listed it is taken off the list all the same. */
    public synchronized void removeFinished(Future<String> f) {
        List<StringTask> tb = findTasksByFuture(f);
        removeThreads(tb);
    }

    public final List<StringTask> findTasksByFuture(Future<String> f) {
        if (f == null)
            return null;
        List<StringTask> tb = new ArrayList<>();
        for (StringTask t : runningThreads) {
            // Matches by equals against the Future that executor.submit returned, the same object
            // afterExecute passes back.
            if (t.getFuture().equals(f)) {
                tb.add(t);
            }
        }
        return tb.size() > 0 ? tb : null;
    }

    public final boolean isRunning(String name) {
        return findRunningTasks(name) != null;
    }

}
