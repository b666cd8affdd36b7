/*
 * A stateless composable function object, shared through INSTANCE, that creates and returns a
 * mutable int state starting at 0 inside its own replaceable group.
 */
package progress;



import androidx.compose.runtime.IntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ProgressScreenComposable implements Function2 {
    public static final ProgressScreenComposable INSTANCE = new ProgressScreenComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        Composer composerImpl = (Composer) composer;
        composerImpl.startReplaceGroup(-855243435);
        // The state is not remembered, so every call returns a new state at 0; the start and end
        // group calls must stay balanced around it.
        IntState state = SnapshotIntStateKt.mutableIntStateOf(0);
        composerImpl.endReplaceGroup();
        return state;
    }
}
