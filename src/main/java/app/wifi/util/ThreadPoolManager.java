/*
 * Holds one shared thread pool with 2 core threads, up to 5 threads and a 10-slot bounded queue;
 * execute hands tasks straight to it. When the queue and all 5 threads are busy, the rejection
 * handler puts the task in pendingTasks instead of throwing.
 */
package app.wifi.util;

import app.util2.Logger;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    public ThreadPoolExecutor executor;

    public int corePoolSize = 2;
    public int maxPoolSize = 5;
    public int keepAliveSeconds = 0;

    public ThreadPoolManager() {
        Logger.info("ZLSdkThreadPoolManager", "init");
        // Field initializers, including rejectHandler and pendingTasks, run before this body even
        // though they are declared below, so the handler passed here is not null.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(10), rejectHandler);
        instance = this;
    }

    /**
     * 线程池满了的拒绝策略
     */
    public Queue<Runnable> pendingTasks = new LinkedList<>();
    public final RejectedExecutionHandler rejectHandler = new ThreadPoolExecutor.AbortPolicy() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            if (runnable != null) {
                try {
                    pendingTasks.offer(runnable);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    public static ThreadPoolManager instance;

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            // The constructor stores itself into instance, so the new object is not assigned here.
            new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
