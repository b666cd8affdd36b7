/*
 * Re-runs ProgressUi.photoComparison with the values captured at construction: start and end
 * weights and measurements, the user, three booleans and a click callback. The Composer passed to
 * invoke is forwarded, and the incoming Integer is unboxed and dropped. The stored flags decide
 * the changed and default masks the call receives.
 */
package progress.photo;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ProgressContentLambda implements Function2 {
    public final WeightImmutable startWeight;
    public final ZalreTecImmutable startMeasure;
    public final WeightImmutable endWeight;
    public final ZalreTecImmutable endMeasure;
    public final User user;
    public final boolean isMetric;
    public final boolean showGoal;
    public final boolean showHint;
    public final Function1 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public ProgressContentLambda(WeightImmutable startWeight, ZalreTecImmutable startMeasure,
            WeightImmutable endWeight, ZalreTecImmutable endMeasure,
            User user, boolean isMetric, boolean showGoal, boolean showHint,
            Function1 onClick, int changedFlags, int defaultFlags) {
        this.startWeight = startWeight;
        this.startMeasure = startMeasure;
        this.endWeight = endWeight;
        this.endMeasure = endMeasure;
        this.user = user;
        this.isMetric = isMetric;
        this.showGoal = showGoal;
        this.showHint = showHint;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        // Bit 0 is forced on before the update: a stored changedFlags of 6 becomes 7, while a
        // value that already has it, such as 5, stays 5.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        final Function1 onClick = this.onClick;
        // defaultFlags is passed as stored, so the callee sees the same defaults on every call.
        final int defaultFlags = this.defaultFlags;
        ProgressUi.photoComparison(startWeight, startMeasure, endWeight, endMeasure, user, this.isMetric, showGoal, showHint, onClick, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
