/*
 * Re-invokes WeightScreens.WeightDetailCard with the same captured arguments each time the Compose
 * runtime calls it with a Composer and an Integer. The constructor stores the weight, Rect and
 * three callbacks, drops changedFlag and keeps defaultFlag as kind. invoke forwards all five
 * stored values plus the Composer to the card and returns Unit.
 */
package progress.photo;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.geometry.Rect;

public final class ActionContent implements Function2 {
    public final int kind;
    public final WeightImmutable weight;
    public final Rect modifier;
    public final Function0 onAdd;
    public final Function0 onRemove;
    public final Function0 onRetry;

    public ActionContent(final WeightImmutable weight, final Rect modifier,
            final Function0 onAdd, final Function0 onRemove,
            final Function0 onRetry, final int changedFlag, final int defaultFlag) {
        // kind comes from defaultFlag, not changedFlag, and only selects a switch branch. Both
        // branches make the same call, so any value gives the same result.
        this.kind = defaultFlag;
        this.weight = weight;
        this.modifier = modifier;
        this.onAdd = onAdd;
        this.onRemove = onRemove;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final Composer composer = (Composer)o;
                ((Integer)o2).intValue();
                // A fixed 1 is used here instead of the incoming Integer, whose value is unboxed
                // and discarded. A second argument that is not an Integer throws
                // ClassCastException.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(0x1);
                final Function0 onAdd = this.onAdd;
                final Function0 onRemove = this.onRemove;
                final Function0 onRetry = this.onRetry;
                WeightScreens.WeightDetailCard(weight, modifier, onAdd, onRemove, onRetry, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer2 = (Composer)o;
                ((Integer)o2).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(0x1);
                final Function0 onAdd2 = this.onAdd;
                final Function0 onRemove2 = this.onRemove;
                final Function0 onRetry2 = this.onRetry;
                WeightScreens.WeightDetailCard(weight, modifier, onAdd2, onRemove2, onRetry2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
