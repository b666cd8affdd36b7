/*
 * Plain checked exception offering the three standard constructors: none, a message, or a cause.
 */
package app.control;

public final class ControlException extends Exception {
    public ControlException() {
        super();
    }

    public ControlException(final String message) {
        super(message);
    }

    public ControlException(final Throwable cause) {
        super(cause);
    }
}
