package com.v2.nhe;

import android.os.Handler;
import android.os.Looper;

import com.v2.nhe.common.utils.ThreadManager;

/**
 * Work for the SDK's worker threads whose result comes back on the main thread: execute runs
 * doInBackground on a worker, then onPostExecute with its result on the main looper.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
