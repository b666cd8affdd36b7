/*
 * Exposes one shared instance whose stack trace is set to the empty array at class load.
 */
package app.control;

public final class LightweightException extends BaseControlException {
    public static final LightweightException INSTANCE = new LightweightException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK);
    }
}
