package com.dalravik;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 *
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    private ExecutorService fixedPool = Executors.newFixedThreadPool(5);
    private ExecutorService cachedPool = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        // Checked again inside the lock, so two threads that both pass the first check still
        // create only one executor.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the cached pool, so a long-running recording loop gets its own thread and never queues
     * behind other tasks.
     */
    public void execute(Runnable cmd) {
        cachedPool.execute(cmd);
    }
}
