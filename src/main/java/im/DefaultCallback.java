/*
 * DEFAULT and EMPTY are two distinct instances of this memberless listener.
 */
package im;

public final class DefaultCallback implements listeners.DateWheelListener {

    public static final DefaultCallback DEFAULT = new DefaultCallback();
    public static final DefaultCallback EMPTY = new DefaultCallback();
}
