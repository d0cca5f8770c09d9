/*
 * Runs one computation on a new background thread and hands its result to a callback on the main
 * thread. The builder fills in a single job's action and callback, create returns that job, and
 * start spawns the thread.
 */
package com.selrono.mvzby.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台执行 doAsync, 结果在主线程交给 onResult
 */
public class AsyncJob<T> {
    private AsyncAction<T> action;
    private AsyncResultAction<T> resultAction;

    public interface AsyncAction<T> {
        T doAsync();
    }

    public interface AsyncResultAction<T> {
        void onResult(T result);
    }

    public void start() {
        // Bound to the main looper, so start may be called from any thread and onResult still runs
        // on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each start spawns its own thread, so calling start twice runs the action twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = action.doAsync();
                // Without a callback the result is dropped.
                if (resultAction != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            resultAction.onResult(result);
                        }
                    });
                }
            }
        }).start();
    }

    public static class AsyncJobBuilder<T> {
        /**
         * Each builder wraps one job, so create returns the same instance on every call.
         */
        private final AsyncJob<T> job = new AsyncJob<T>();

        public AsyncJobBuilder<T> doInBackground(AsyncAction<T> action) {
            job.action = action;
            return this;
        }

        public AsyncJobBuilder<T> doWhenFinished(AsyncResultAction<T> resultAction) {
            job.resultAction = resultAction;
            return this;
        }

        public AsyncJob<T> create() {
            return job;
        }
    }
}
