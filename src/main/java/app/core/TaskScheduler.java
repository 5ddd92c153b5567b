package app.core;

import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler{
    public ScheduledExecutorService scheduler;


    /**
     * The instance is created on the first access to InstanceHolder.
     */
    public static class InstanceHolder {
        public static final TaskScheduler instance = new TaskScheduler();
    }
    private TaskScheduler() {
        // new Handler() throws if that thread has no Looper, so first access must happen on a
        // looper thread.
        Handler handler = new Handler();
        // One thread, so that tasks given the same delay run in the order they were scheduled (a
        // service's stop before its start); several threads would run them at once, in any order.
        this.scheduler = new ScheduledThreadPoolExecutor(1);
    }

    /**
     * Runs the task at once, then again delayMs after each run ends; delayMs must be positive. If
     * a run throws, later runs stop.
     */
    public ScheduledFuture<?> scheduleWithDelay(Runnable task, long delayMs) {
        // 使用固定延迟调度任务
        return scheduler.scheduleWithFixedDelay(task, 0, delayMs, TimeUnit.MILLISECONDS);
    }


}
