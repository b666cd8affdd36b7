/*
 * InteropException subtype that carries only a message string.
 */
package app.errors;

import app.interop.InteropException;

public final class MessageException extends InteropException {
    public MessageException(final String message) {
        super(message);
    }
}
