/*
 * A Function1 over Compose Dp values whose ten shared instances, Case0 to Case9, differ only in
 * id. invoke reads the float value out of its argument, discards it and returns Unit. Each
 * instance therefore acts as a callback that ignores the size it receives, and the id has no
 * effect on the result.
 */
package app.feature.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.Dp;

public final class SizeLambda implements Function1 {

    /**
     * Shared instances for ids 0 through 9, created at class load so callers can reuse them rather
     * than allocate new ones.
     */
    public static final SizeLambda Case0 = new SizeLambda(0);
    public static final SizeLambda Case1 = new SizeLambda(1);
    public static final SizeLambda Case2 = new SizeLambda(2);
    public static final SizeLambda Case3 = new SizeLambda(3);
    public static final SizeLambda Case4 = new SizeLambda(4);
    public static final SizeLambda Case5 = new SizeLambda(5);
    public static final SizeLambda Case6 = new SizeLambda(6);
    public static final SizeLambda Case7 = new SizeLambda(7);
    public static final SizeLambda Case8 = new SizeLambda(8);
    public static final SizeLambda Case9 = new SizeLambda(9);

    /**
     * Chooses the switch branch. Ids 0 to 8 have their own cases, and anything else, including 9
     * and negative numbers, reaches the default.
     */
    public final int id;

    public SizeLambda(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch behaves the same way. It reads d from the argument and returns Unit. An
        // argument that is not a Dp throws ClassCastException, and null throws
        // NullPointerException.
        switch (this.id) {
            case 0: {
                // Dp is a Compose value class, so as an Object argument it arrives boxed and is
                // unboxed here through getValue.
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
            case 1: {
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
            case 2: {
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
            case 3: {
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
            case 4: {
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
            case 5: {
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
            case 6: {
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
            case 7: {
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
            case 8: {
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
            default: {
                float value = ((Dp) obj).getValue();
                return Unit.INSTANCE;
            }
        }
    }
}
