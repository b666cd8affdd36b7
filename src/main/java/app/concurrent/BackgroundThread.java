/*
 * Runs tasks on one lazily created single-thread executor, or runs them directly when the caller
 * is already the thread held in workerThread. The executor, pendingTasks and workerThread are
 * static, so all callers share one queue.
 */
package app.concurrent;

import app.tasks.RunnableTask;
import app.threads.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public final class BackgroundThread extends Thread {
    public static final NamedThreadFactory threadFactory = new NamedThreadFactory(3);
    public static final Logger logger = Logger.getLogger(BackgroundThread.class.getName());
    public static ExecutorService executor;
    public static int pendingTasks = 0;
    public static BackgroundThread workerThread;

    public BackgroundThread(Runnable target) {
        super(target);
    }

    public static void postToExecutor(Runnable task) {
        Executor e;
        // The class lock makes concurrent first calls create only one executor and keeps
        // pendingTasks consistent. execute is called after the lock is released, so a slow submit
        // does not block other posters.
        synchronized (BackgroundThread.class) {
            pendingTasks++;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            e = executor;
        }
        RunnableTask r = new RunnableTask(task, 5);
        e.execute(r);
    }

    public static void runInlineOrPost(Runnable task) {
        // The check compares by identity, so a null workerThread or any other thread sends the
        // task to the executor.
        if (Thread.currentThread() == workerThread) {
            task.run();
        } else {
            postToExecutor(task);
        }
    }

}
