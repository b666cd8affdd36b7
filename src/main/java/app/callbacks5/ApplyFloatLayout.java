/*
 * Stores a float and a long color and, when invoked with a Composer as its first argument,
 * forwards them to ErrorContent.showErrorContent, returning Unit.
 */
package app.callbacks5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.billing.screen.ErrorContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyFloatLayout implements Function2 {
    public final float err;
    public final long placeholderColor;

    public ApplyFloatLayout(float interval, int placeholderPhase, long placeholderColor) {
        this.err = interval;
        this.placeholderColor = placeholderColor;
    }

    @Override public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags handed on come from updateChangedFlags(1), a constant input, so the second
        // invoke argument never influences them.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ErrorContent.showErrorContent(this.err, this.placeholderColor, composer, updatedFlags);
        return Unit.INSTANCE;

    }
}
