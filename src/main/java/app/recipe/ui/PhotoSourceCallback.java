/*
 * Callback that reports a chosen recipe source as a string to onSelect and then calls onDone.
 */
package app.recipe.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


public final class PhotoSourceCallback implements Function0 {
    public final int mode;
    public final Function1 onSelect;
    public final Function0 onDone;

    public PhotoSourceCallback(Function1 onSelect, Function0 onDone, int mode) {
        this.mode = mode;
        this.onSelect = onSelect;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        // Mode 0 reports "manually" and any other mode reports "from photo". In both cases
        // onSelect runs before onDone, so onDone runs after the selection has been passed on.
        switch (this.mode) {
            case 0:
                this.onSelect.invoke("manually");
                this.onDone.invoke();
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke("from photo");
                this.onDone.invoke();
                return Unit.INSTANCE;
        }
    }
}
