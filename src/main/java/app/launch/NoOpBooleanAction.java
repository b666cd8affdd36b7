/*
 * One-argument function that takes a Boolean, does nothing with it and returns Unit. The two
 * shared instances differ only in mode, and both branches behave the same.
 */
package app.launch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpBooleanAction implements Function1 {
    public static final NoOpBooleanAction NO_OP = new NoOpBooleanAction(0);
    public static final NoOpBooleanAction NO_OP_ALT = new NoOpBooleanAction(1);
    public final int mode;

    public NoOpBooleanAction(int i10) {
        this.mode = i10;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            default:
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
        }
    }
}
