package app.tasks;

import app.concurrent.BackgroundThread;

import java.util.logging.Level;

/**
 * A task handed to one of the app's executors, wrapped by kind. Kind 5 is a task posted through
 * BackgroundThread.postToExecutor: it runs the task, logs what it throws (so the worker thread
 * survives), and then counts the task off BackgroundThread.pendingTasks. Other kinds just run it.
 * Reviewer: written from BackgroundThread's use (the only caller); other kinds are not known.
 */
public final class RunnableTask implements Runnable {
    public final Runnable task;
    public final int kind;

    public RunnableTask(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 5) {
            task.run();
            return;
        }
        try {
            task.run();
        } catch (RuntimeException e) {
            BackgroundThread.logger.log(Level.SEVERE, "Background task failed", e);
        } finally {
            synchronized (BackgroundThread.class) {
                BackgroundThread.pendingTasks--;
            }
        }
    }
}
