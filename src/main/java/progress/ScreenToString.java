/*
 * A small function object whose mode, fixed by the four shared instances, decides what invoke()
 * does: mode 0 throws IllegalStateException naming the unknown screen, and every other mode
 * returns the argument's toString().
 */
package progress;


import kotlin.jvm.functions.Function1;

public final class ScreenToString implements Function1 {
    public static final ScreenToString UNKNOWN_SCREEN_FAILURE = new ScreenToString(0);
    public static final ScreenToString TO_STRING_FIRST = new ScreenToString(1);
    public static final ScreenToString TO_STRING_SECOND = new ScreenToString(2);
    public static final ScreenToString TO_STRING_THIRD = new ScreenToString(3);
    public final int mode;

    public ScreenToString(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                throw new IllegalStateException("Unknown screen " + obj);
            case 1:
                // A null argument throws NullPointerException here, unlike mode 0, which simply
                // prints it as null in its message.
                return obj.toString();
            case 2:
                return obj.toString();
            default:
                return obj.toString();
        }
    }
}
