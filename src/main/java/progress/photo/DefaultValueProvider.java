package progress.photo;

import app.plan2.PlanSwipeContainerKt;

import P0.J0_2;
import P0.K0_2;
import P0.P2_2;
import P0.Q2;
import P0.a2_2;
import P0.f1_2;
import P0.q1_2;
import androidx.compose.material3.TopAppBarState;
import P0.z2_2;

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

/**
 * Returns a value chosen by kind. Kind 26 gives a new random UUID on every call.
 */
public final class DefaultValueProvider implements Function0 {
    public final int kind;

    public DefaultValueProvider(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        final Unit instance = Unit.INSTANCE;
        // Unused locals below only read a static field, which initializes its class
        switch (this.kind) {
            // Kinds 0 and 1 feed the serializerLazy fields of the two route classes. Each string
            // is paired with that route's INSTANCE.
            case 0:
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo.PhotoViewNavigation.PhotoViewExpandedPager",
                        PhotoViewExpandedPagerRoute.INSTANCE, new Annotation[0]);
            case 1:
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo.PhotoViewNavigation.PhotoViewNavigationList",
                        PhotoViewNavigationListRoute.INSTANCE, new Annotation[0]);
            case 2:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return Integer.MAX_VALUE;
            case 5: {
                final float spacing = Ii.ProgressWidgets.spacingLarge;
                return instance;
            }
            case 6:
                return 10000;
            case 7: {
                Log.d("Estimate", "loading dismiss request");
                return instance;
            }
            case 8: {
                // The dispatcher read here is discarded, and DefaultIoScheduler.INSTANCE is returned instead.
                final DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
                return DefaultIoScheduler.INSTANCE;
            }
            case 9: {
                final T0.E_2 compositionLocal = M0.Q_2.a;
                return null;
            }
            case 10:
                return M0.s0_2.b;
            case 11:
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelNav.ExerciseLevel",
                        app.planner.exerciselevel.ExerciseLevel2.INSTANCE, new Annotation[0]);
            case 12: {
                final Object swipeContent = PlanSwipeContainerKt.getLeftSwipeDefault();
                return instance;
            }
            case 13: {
                final float materialValue = P0.d_2.a;
                return J0_2.a;
            }
            case 14:
                // -3.4028235E38F is -Float.MAX_VALUE, the lowest finite float.
                // rememberTopAppBarState's defaults (heightOffsetLimit, heightOffset, contentOffset).
                return new TopAppBarState(-3.4028235E38F, 0.0F, 0.0F);
            case 15: {
                final int materialConstant = P0.j_2.a;
                return K0_2.a;
            }
            case 16: {
                final int materialConstant = P0.j_2.a;
                return K0_2.b;
            }
            case 17:
                return P0.C_2.f(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1,
                        65535);
            case 18: {
                final ProvidableCompositionLocal materialLocal = androidx.compose.material3.ColorSchemeKt.getLocalColorScheme();
                return Boolean.TRUE;
            }
            case 19:
                return SnapshotStateKt.mutableStateOf(new Z1.w_2(null, 0L, 7), SnapshotStateKt.structuralEqualityPolicy());
            case 20:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 21:
                return 0.0F;
            case 22: {
                final H1.o_2 materialKey = f1_2.a;
                return Boolean.TRUE;
            }
            case 23:
                return new h2.f_2(48);
            case 24: {
                final ProvidableCompositionLocal materialLocal = q1_2.a;
                return Boolean.FALSE;
            }
            case 25:
                return a2_2.a;
            case 26:
                return UUID.randomUUID();
            case 27:
                return new z2_2();
            case 28:
                return new Q2(P2_2.a, P2_2.b, P2_2.c, P2_2.d, P2_2.f);
            // Any kind outside 0 to 28, negatives included, lands here and returns h2.f_2(0)
            // without error.
            default:
                return new h2.f_2(0);
        }
    }
}
