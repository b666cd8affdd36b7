/*
 * A Function0 that reads isAnimated from the RedirectItem it holds and then returns Unit. Both id
 * branches do the same thing, so the id does not change the outcome.
 */
package app.feature.screens;

import coach.chat.ui.RedirectItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanLambda implements Function0 {

    public final int id;
    public final RedirectItem state;

    public BooleanLambda(RedirectItem redirectItem, int id) {
        this.id = id;
        this.state = redirectItem;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                // The flag is read and discarded, and a null state throws NullPointerException
                // here.
                boolean animated = state.isAnimated();
                return Unit.INSTANCE;
            }
            default: {
                boolean animated = state.isAnimated();
                return Unit.INSTANCE;
            }
        }
    }
}
