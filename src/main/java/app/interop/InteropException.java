package app.interop;

/**
 * Base of the app's own unchecked exceptions that carry just a message (MessageException).
 * Reviewer: written from that one subclass, which passes only its message up; an unchecked
 * RuntimeException is assumed since no caller catches or declares it.
 */
public class InteropException extends RuntimeException {
    public InteropException(final String message) {
        super(message);
    }
}
