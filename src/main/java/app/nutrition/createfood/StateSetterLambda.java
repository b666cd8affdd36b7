/*
 * Serves two call shapes through one Function2, chosen by the constructor. The one-argument
 * constructor sets kind 1: the first argument is treated as a MeasureScope, and the result
 * onSelect gives for it is returned as a MeasureResult. The constructor with a marker sets kind 0:
 * the first argument is treated as a Composer, and onSelect is run through
 * CloseableHelper.invokeWith with change flags refreshed from 1.
 */
package app.nutrition.createfood;

import helpers.CloseableHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class StateSetterLambda implements Function2 {
    public final int kind;
    public final Function1 $onSelect;

    /**
     * The constructor without a marker gives kind 1, the measuring path, not kind 0.
     */
    public StateSetterLambda(Function1 onSelect) {
        kind = 1;
        $onSelect = onSelect;
    }

    /**
     * The marker value is ignored; only this overload's selection sets kind 0, the composing path.
     */
    public StateSetterLambda(Function1 onSelect, int marker) {
        kind = 0;
        $onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    CloseableHelper.invokeWith($onSelect, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    MeasureScope measureScope = (MeasureScope) first;
                    ((Integer) second).intValue();
                    // Throws ClassCastException if onSelect returns anything other than a
                    // MeasureResult for the scope.
                    return (MeasureResult) $onSelect.invoke(measureScope);
                }
        }
    }
}
