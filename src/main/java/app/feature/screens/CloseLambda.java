/*
 * A Function0 that passes DrawerState.CLOSED to the CoachCallbacks it holds and returns Unit. Both
 * id values do the same, so the id does not change the outcome.
 */
package app.feature.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseLambda implements Function0 {

    /**
     * Receives DrawerState.CLOSED on every invoke, whatever the id.
     */
    public final CoachCallbacks channel;
    public final int id;

    public CloseLambda(CoachCallbacks coachCallbacks, int id) {
        this.id = id;
        this.channel = coachCallbacks;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                channel.invoke(DrawerState.CLOSED);
                return Unit.INSTANCE;
            default:
                channel.invoke(DrawerState.CLOSED);
                return Unit.INSTANCE;
        }
    }
}
