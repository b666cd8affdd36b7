/*
 * Cases of progress.photo.DefaultValueProvider that are library code R8 merged into the class, moved
 * here verbatim so that DefaultValueProvider can compile (the build uses the real libraries for them).
 * Each is the default-value factory of a library CompositionLocal (or a lambda R8 homed in a library
 * class, whose static field it reads only to initialise that class):
 *   9, 10  androidx.compose.material.ripple (RippleKt: LocalRippleConfiguration and its neighbour's
 *          defaults; M0.Q_2 / M0.s0_2),
 *   13, 15, 16, 22, 24, 25, 27  androidx.compose.material3 internals (lambdas of material3 classes
 *          P0.d_2, P0.j_2, P0.f1_2, P0.q1_2 ...: constant { true } / { false } locals and singletons),
 *   17     androidx.compose.material3.ColorSchemeKt: LocalColorScheme's { lightColorScheme() }
 *          (P0.C_2.f = the ColorScheme constructor with every colour defaulted),
 *   18     androidx.compose.material3.ColorSchemeKt: LocalTonalElevationEnabled's { true },
 *   23     androidx.compose.material3.InteractiveComponentSizeKt:
 *          LocalMinimumInteractiveComponentSize's { 48.dp } (h2.f_2 = Dp),
 *   28     androidx.compose.material3.ShapesKt: LocalShapes' { Shapes() } (ShapeDefaults' five shapes),
 *   default  androidx.compose.material3.SurfaceKt: LocalAbsoluteTonalElevation's { 0.dp }.
 * The app constructs DefaultValueProvider only with kinds 0 and 1 (PhotoViewExpandedPagerRoute,
 * PhotoViewNavigationListRoute) and 11 (app.planner.exerciselevel.ExerciseLevel2); the other
 * DefaultValueProvider constructions in the app are of paywall.DefaultValueProvider.
 */
package progress.photo;

import P0.J0_2;
import P0.K0_2;
import P0.P2_2;
import P0.Q2;
import P0.a2_2;
import P0.f1_2;
import P0.q1_2;
import P0.z2_2;

import androidx.compose.runtime.ProvidableCompositionLocal;

public final class DefaultValueProviderPending implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public DefaultValueProviderPending(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 9: {
                final T0.E_2 compositionLocal = M0.Q_2.a;
                return null;
            }
            case 10:
                return M0.s0_2.b;
            case 13: {
                final float materialValue = P0.d_2.a;
                return J0_2.a;
            }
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
