/*
 * Abstract checked exception base for subclasses, sharing a zero-length stack array and a flag set
 * when the system property surefire.test.class.path is present at class load.
 */
package app.control;

public abstract class BaseControlException extends Exception {
    public static final boolean inTestRun = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK = new StackTraceElement[0];

    // Stack traces are never recorded for these exceptions.
    @Override
    public final Throwable fillInStackTrace() {
        synchronized (this) {
            return null;
        }
    }
}
