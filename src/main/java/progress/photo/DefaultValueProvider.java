/*
 * Supplies initial values for lazies and remembered state: each instance is fixed to one kind, and
 * invoke returns the value for that kind. Kinds 0 and 1 feed the lazy serializers of
 * PhotoViewExpandedPagerRoute and PhotoViewNavigationListRoute. Other kinds hand out fresh
 * MutableState holders, constants, a TopAppBarState, a dispatcher or a random UUID. Serializers,
 * state holders, the TopAppBarState and the UUID are built anew on every call, so a caller that
 * needs one shared value must cache it, as the routes do through kotlin.Lazy.
 */
package progress.photo;

import app.plan2.PlanSwipeContainerKt;

import androidx.compose.material3.TopAppBarState;

import androidx.compose.runtime.ProvidableCompositionLocal;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.serialization.internal.ObjectSerializer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class DefaultValueProvider implements Function0 {
    public final int kind;

    /**
     * kind is not checked here; an unknown value fails only when invoke is called.
     */
    public DefaultValueProvider(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        final Unit instance = Unit.INSTANCE;
        // Unused locals below only read a static field, which initializes its class
        switch (this.kind) {
            case 0:
                // Builds the serializer for the object route from its serial name and the
                // singleton instance. The empty Annotation array gives the descriptor no class
                // annotations.
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo.PhotoViewNavigation.PhotoViewExpandedPager",
                        PhotoViewExpandedPagerRoute.INSTANCE, new Annotation[0]);
            case 1:
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo.PhotoViewNavigation.PhotoViewNavigationList",
                        PhotoViewNavigationListRoute.INSTANCE, new Annotation[0]);
            case 2:
                // Each call returns a new state that starts at false. structuralEqualityPolicy
                // means a write of an equal value, such as false over false, does not count as a
                // change.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                // Integer.MAX_VALUE is autoboxed, as are the values of kinds 6 and 21.
                return Integer.MAX_VALUE;
            case 5: {
                // R8 read ProgressWidgets.spacingLarge (app/progress/widgets/ProgressWidgets.kt, not built yet) here only to initialise its class.
                return instance;
            }
            case 6:
                return 10000;
            case 7: {
                // Logs at debug level under the tag Estimate and returns Unit, so this kind acts
                // only through its side effect.
                Log.d("Estimate", "loading dismiss request");
                return instance;
            }
            case 8: {
                // The dispatcher read here is discarded, and DefaultIoScheduler.INSTANCE is returned instead.
                final DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
                return DefaultIoScheduler.INSTANCE;
            }
            case 11:
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelNav.ExerciseLevel",
                        app.planner.exerciselevel.ExerciseLevel2.INSTANCE, new Annotation[0]);
            case 12: {
                final Object swipeContent = PlanSwipeContainerKt.getLeftSwipeDefault();
                return instance;
            }
            case 14:
                // -3.4028235E38F is -Float.MAX_VALUE, the lowest finite float.
                // rememberTopAppBarState's defaults (heightOffsetLimit, heightOffset, contentOffset).
                return new TopAppBarState(-3.4028235E38F, 0.0F, 0.0F);
            case 19:
                // Starts from TextFieldValues.emptyTextFieldValue(), with the same equality policy
                // as the Boolean states.
                return SnapshotStateKt.mutableStateOf(TextFieldValues.emptyTextFieldValue(), SnapshotStateKt.structuralEqualityPolicy());
            case 20:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 21:
                return 0.0F;
            case 26:
                // A new random UUID is made on each call.
                return UUID.randomUUID();
            // Library kinds (9, 10, 13, 15-18, 22-25, 27, 28 and the default) are in DefaultValueProviderPending.java.
            default:
                // Any kind without a case, including negative ones, ends here with
                // IllegalArgumentException.
                throw new IllegalArgumentException("DefaultValueProvider: kind " + this.kind + " is in DefaultValueProviderPending.java");
        }
    }
}
