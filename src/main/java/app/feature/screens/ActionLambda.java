/*
 * A Function0 whose behaviour is chosen by the integer id given at construction. Id 0 creates a
 * new Compose MutableState holding false with structural equality, and every other id returns Unit
 * without doing anything. The eight shared instances Action0 to Action7 cover ids 0 through 7.
 */
package app.feature.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.SnapshotStateKt;

public final class ActionLambda implements Function0 {

    public static final ActionLambda Action0 = new ActionLambda(0);
    public static final ActionLambda Action1 = new ActionLambda(1);
    public static final ActionLambda Action2 = new ActionLambda(2);
    public static final ActionLambda Action3 = new ActionLambda(3);
    public static final ActionLambda Action4 = new ActionLambda(4);
    public static final ActionLambda Action5 = new ActionLambda(5);
    public static final ActionLambda Action6 = new ActionLambda(6);
    public static final ActionLambda Action7 = new ActionLambda(7);

    /**
     * Picks the switch branch in invoke. Any id other than 0 to 6 reaches the default branch and
     * returns Unit.
     */
    public final int id;

    public ActionLambda(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // A fresh state object is built on each call, so a caller that needs one shared
                // flag must keep the returned value rather than call again.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
