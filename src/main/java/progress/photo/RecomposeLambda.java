/*
 * Re-runs WeightScreens.WeightTrackingScreen for a ProgressTrackerViewModel, using the Composer it
 * is called with. The incoming Integer is unboxed and dropped.
 */
package progress.photo;

import app.nutrition.progress.ProgressTrackerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RecomposeLambda implements Function2 {
    public final int kind;
    public final ProgressTrackerViewModel state;

    /**
     * changedFlag is dropped and defaultFlag becomes kind, which only picks between two switch
     * branches that make the same call.
     */
    public RecomposeLambda(final ProgressTrackerViewModel state, final int changedFlag, final int defaultFlag) {
        this.kind = defaultFlag;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int i = this.kind;
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        switch (i) {
            case 0: {
                // The changed flags come from the fixed value 9 on every call, not from the
                // caller's Integer.
                WeightScreens.WeightTrackingScreen(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            }
            default: {
                WeightScreens.WeightTrackingScreen(this.state, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            }
        }
    }
}
