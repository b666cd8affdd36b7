package app.account.changeprovider;

import app.meal.compose.MealComposables;
import app.ui.sheet.SwitchInvoker;

import com.dalrivo.technologies.Draleto.R;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ConfirmYourIdentityFragment;

import ui.theme.ThemeDefaults;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 lays out the identity-confirmation row. Any other variant wraps a fresh variant-0
 * instance in ColorPreview.
 */
public final class ConfirmIdentityContent implements Function2 {
    public final int variant;
    public final ConfirmYourIdentityFragment fragment;

    public ConfirmIdentityContent(ConfirmYourIdentityFragment confirmYourIdentityFragment, int i) {
        this.variant = i;
        this.fragment = confirmYourIdentityFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                T0.m_2 composer = (T0.m_2) obj;
                // The skip test needs (flags & 11) == 2. For example, 6 may skip, while 3 always
                // runs the body.
                int intValue = ((Number) obj2).intValue();
                // Skip when the composer reports nothing changed
                if ((intValue & 11) == 2 && ((T0.s_2) composer).I()) {
                    ((T0.s_2) composer).c0();
                } else {
                    j1.r_2 fullWidthModifier = app.misc.G0_2.f(j1.o_2.d, 1.0f);
                    // Measure policy, locals, hash and modifier are all read before m0(). The
                    // writes after the applier branch must come before r(true).
                    p0.w_2 measurePolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composer, 0);
                    int compoundHash = Long.hashCode(((T0.s_2) composer).T);
                    T0.r0_2 compositionLocalMap = ((T0.s_2) composer).m();
                    j1.r_2 modifier = j1.a_2.c(composer, fullWidthModifier);
                    J1.h_2.p0.getClass();
                    J1.f_2 applier = J1.g_2.b;
                    ((T0.s_2) composer).m0();
                    if (((T0.s_2) composer).S) {
                        ((T0.s_2) composer).l(applier);
                    } else {
                        ((T0.s_2) composer).w0();
                    }
                    T0.t_2.K(J1.g_2.f, composer, measurePolicy);
                    T0.t_2.K(J1.g_2.e, composer, compositionLocalMap);
                    T0.t_2.A(composer, compoundHash, J1.g_2.g);
                    T0.t_2.G(composer, J1.g_2.h);
                    T0.t_2.K(J1.g_2.d, composer, modifier);
                    // This call sits after the property writes and before r(true), so it is
                    // emitted as a child of this layout node. The label is read through the
                    // composer.
                    com.google.common.reflect.v_2.l(MealComposables.getStringRes(composer, R.string.phone_number_support), 2131233205, null, new SwitchInvoker(this.fragment, 11), composer, 0, 4);
                    ((T0.s_2) composer).r(true);
                }
                return Unit.INSTANCE;
            default:
                T0.m_2 composer2 = (T0.m_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 11) == 2 && ((T0.s_2) composer2).I()) {
                    ((T0.s_2) composer2).c0();
                } else {
                    // The wrapped instance reuses this fragment, so the preview shows the same row
                    // as variant 0.
                    ThemeDefaults.ColorPreview(false, b1.e_2.e(-980764500, new ConfirmIdentityContent(this.fragment, 0), composer2), composer2, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
