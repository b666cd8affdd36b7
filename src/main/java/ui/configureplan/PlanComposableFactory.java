package ui.configureplan;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingFoodsFragmentKt;

import ui.theme.ThemeDefaults;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each instance runs one composable body picked by variant. The four constants use 0 to 3; variant
 * 3, and any value not handled below, takes the default branch.
 */
public final class PlanComposableFactory implements Function2 {
    public static final PlanComposableFactory SHIMMER = new PlanComposableFactory(0);
    public static final PlanComposableFactory SECTION = new PlanComposableFactory(1);
    public static final PlanComposableFactory LAYOUT = new PlanComposableFactory(2);
    public static final PlanComposableFactory FOOTER = new PlanComposableFactory(3);
    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The skip test passes only when (flags & 11) is exactly 2. For example, flags of
                // 2 or 6 may skip, while 3 or 10 always run the body.
                T0.m_2 composer = (T0.m_2) obj;
                // Skip when the composer reports nothing changed
                if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && ((T0.s_2) composer).I()) {
                    ((T0.s_2) composer).c0();
                } else {
                    ShimmerLoadingFoodsFragmentKt.ShimmerLoadingFoodsFragment(composer, 0);
                }
                return Unit.INSTANCE;
            case 1:
                T0.m_2 composer2 = (T0.m_2) obj;
                if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && ((T0.s_2) composer2).I()) {
                    ((T0.s_2) composer2).c0();
                } else {
                    // This branch draws the shimmer lambda, which wraps SHIMMER, inside
                    // ColorPreview. So it shows variant 0's content in the theme wrapper.
                    ThemeDefaults.ColorPreview(false, PlanComposableCache.shimmerLambda, composer2, 48);
                }
                return Unit.INSTANCE;
            case 2:
                T0.m_2 composer3 = (T0.m_2) obj;
                if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && ((T0.s_2) composer3).I()) {
                    ((T0.s_2) composer3).c0();
                } else {
                    j1.o_2 modifierCompanion = j1.o_2.d;
                    // Every input for the node is read before m0(). The five property writes after
                    // the applier branch must stay before r(true), which ends the node.
                    app.misc.B0_2 measurePolicy = p0.z0_2.a(p0.i_2.a, j1.c_2.m, composer3, 0);
                    int compoundHash = Long.hashCode(((T0.s_2) composer3).T);
                    T0.r0_2 compositionLocalMap = ((T0.s_2) composer3).m();
                    j1.r_2 modifier = j1.a_2.c(composer3, modifierCompanion);
                    J1.h_2.p0.getClass();
                    J1.f_2 applier = J1.g_2.b;
                    ((T0.s_2) composer3).m0();
                    if (((T0.s_2) composer3).S) {
                        ((T0.s_2) composer3).l(applier);
                    } else {
                        ((T0.s_2) composer3).w0();
                    }
                    T0.t_2.K(J1.g_2.f, composer3, measurePolicy);
                    T0.t_2.K(J1.g_2.e, composer3, compositionLocalMap);
                    T0.t_2.A(composer3, compoundHash, J1.g_2.g);
                    T0.t_2.G(composer3, J1.g_2.h);
                    T0.t_2.K(J1.g_2.d, composer3, modifier);
                    ((T0.s_2) composer3).r(true);
                }
                return Unit.INSTANCE;
            default:
                T0.m_2 composer4 = (T0.m_2) obj;
                if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && ((T0.s_2) composer4).I()) {
                    ((T0.s_2) composer4).c0();
                } else {
                    // FOOTER draws layoutLambda, so it shows the LAYOUT body inside ColorPreview,
                    // not content of its own.
                    ThemeDefaults.ColorPreview(false, PlanComposableCache.layoutLambda, composer4, 48);
                }
                return Unit.INSTANCE;
        }
    }

    public PlanComposableFactory(int i) {
        this.variant = i;
    }
}
