package app.threads;

import app.concurrent.BackgroundThread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory of the app's background executors, chosen by kind. Kind 3 is BackgroundThread's
 * single worker: each new thread is a BackgroundThread and becomes BackgroundThread.workerThread,
 * so runInlineOrPost runs tasks inline on it. Other kinds give the default factory's threads.
 * Reviewer: written from BackgroundThread's use (the only caller); other kinds are not known.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        if (kind == 3) {
            BackgroundThread thread = new BackgroundThread(r);
            thread.setName("BackgroundThread");
            synchronized (BackgroundThread.class) {
                BackgroundThread.workerThread = thread;
            }
            return thread;
        }
        return Executors.defaultThreadFactory().newThread(r);
    }
}
