package app.ui.compose2;

import P0.Q3_2;
import P0.S3_2;
import P0.e4_2;
import app.meal.compose.MealComposables;
import app.plan.banner.SectionType;

import java.util.Iterator;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Composable lambda that renders the content row of a reorderable plan item (mode 0),
 * or a toggle with the captured interaction source, colors and shape (mode 1).
 */
public final class ReorderContentLambda implements Jk.n_2 {
    public final Object item;
    public final Object callback;
    public final Object state;
    public final int mode;
    public final boolean flag;

    /**
     * Mode 0 constructor. item holds the plan item, callback the switch callback and state the
     * modifier applied to the reorder handle icon.
     */
    public ReorderContentLambda(EditPlanItem editPlanItem, Jk.k_2 function1, boolean z, j1.r_2 modifier) {
        this.mode = 0;
        this.item = editPlanItem;
        this.callback = function1;
        this.flag = z;
        this.state = modifier;
    }

    /**
     * Mode 1 constructor. The shared fields hold different types here, so invoke must cast them
     * according to mode.
     */
    public ReorderContentLambda(boolean z, n0.m_2 source, Q3_2 style, q1.P_2 outline) {
        this.mode = 1;
        this.flag = z;
        this.item = source;
        this.callback = style;
        this.state = outline;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        wk.D_2 unit = wk.D_2.a;
        switch (mode) {
            case 0: {
                T0.m_2 composer = (T0.m_2) obj;
                // When the flags masked with 11 equal 2 and composerImpl.I() is true, c0() runs
                // and nothing is emitted for this item.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    T0.s_2 composerImpl = (T0.s_2) composer;
                    if (composerImpl.I()) {
                        composerImpl.c0();
                        return unit;
                    }
                }
                j1.o_2 companion = j1.o_2.d;
                j1.r_2 fillMaxSize = app.misc.G0_2.f(companion, 1.0f);
                p0.w_2 columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composer, 0);
                T0.s_2 composerImpl2 = (T0.s_2) composer;
                int hash = Long.hashCode(composerImpl2.T);
                T0.r0_2 localMap = composerImpl2.m();
                j1.r_2 empty = j1.a_2.c(composer, fillMaxSize);
                J1.h_2.p0.getClass();
                J1.f_2 apl = J1.g_2.b;
                // Each of the three layout nodes below is opened with this m0 and l-or-w0
                // sequence, followed by its policy, local map, hash and modifier.
                composerImpl2.m0();
                if (composerImpl2.S) {
                    composerImpl2.l(apl);
                } else {
                    composerImpl2.w0();
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy);
                T0.t_2.K(J1.g_2.e, composer, localMap);
                T0.t_2.A(composer, Integer.valueOf(hash), J1.g_2.g);
                T0.t_2.G(composer, J1.g_2.h);
                T0.t_2.K(J1.g_2.d, composer, empty);
                // This full-width row holds the switch, the spacer and the icon-and-label row.
                j1.r_2 paddedModifier = p0.d_2.F(app.misc.G0_2.f(companion, 1.0f), 16, 4);
                app.misc.B0_2 rowPolicy = p0.z0_2.a(p0.i_2.a, j1.c_2.n, composer, 48);
                int hash2 = Long.hashCode(composerImpl2.T);
                T0.r0_2 localMap2 = composerImpl2.m();
                j1.r_2 empty2 = j1.a_2.c(composer, paddedModifier);
                composerImpl2.m0();
                if (composerImpl2.S) {
                    composerImpl2.l(apl);
                } else {
                    composerImpl2.w0();
                }
                T0.t_2.K(J1.g_2.f, composer, rowPolicy);
                T0.t_2.K(J1.g_2.e, composer, localMap2);
                P6.b_2.r(hash2, composer, J1.g_2.g, composer, J1.g_2.h);
                T0.t_2.K(J1.g_2.d, composer, empty2);
                EditPlanItem editPlanItem = (EditPlanItem) this.item;
                // The switch reflects editPlanItem.isActive. flag is passed negated, so a true
                // flag sends false in that position.
                MealComposables.MealSwitchRow(null, editPlanItem.isActive, (Jk.k_2) this.callback, G.n_2.T(composer, 2131100598), 0.0f, !this.flag, 0L, composer, 0, 81);
                p0.d_2.h(composer, app.misc.G0_2.t(companion, 10));
                app.misc.B0_2 rowPolicy2 = p0.z0_2.a(p0.i_2.a, j1.c_2.n, composer, 48);
                int hash3 = Long.hashCode(composerImpl2.T);
                T0.r0_2 localMap3 = composerImpl2.m();
                j1.r_2 empty3 = j1.a_2.c(composer, companion);
                composerImpl2.m0();
                if (composerImpl2.S) {
                    composerImpl2.l(apl);
                } else {
                    composerImpl2.w0();
                }
                T0.t_2.K(J1.g_2.f, composer, rowPolicy2);
                T0.t_2.K(J1.g_2.e, composer, localMap3);
                P6.b_2.r(hash3, composer, J1.g_2.g, composer, J1.g_2.h);
                T0.t_2.K(J1.g_2.d, composer, empty3);
                // Items whose id matches a section type show their own icon, others a default one.
                boolean z = false;
                Dk.b_2 entries = SectionType.entries;
                // An empty entries list leaves z false, so the default icon below is drawn.
                if (entries == null || !entries.isEmpty()) {
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        // Ids are compared with equals. The first matching section type ends the
                        // scan.
                        if (((SectionType) iterator.next()).id.equals(editPlanItem.id)) {
                            z = true;
                            break;
                        }
                    }
                }
                if (z) {
                    composerImpl2.i0(407357567);
                    j1.r_2 iconModifier = app.misc.G0_2.q(companion, 20, 24);
                    // The icon drawn comes from the item's own drawable, and only for ids that
                    // match a section type.
                    h0.y_2.c(H7.u_2.k0(editPlanItem.drawable, composer, 0), "", iconModifier, null, null, 0.0f, null, composer, 440, 120);
                    composerImpl2.r(false);
                } else {
                    composerImpl2.i0(407629778);
                    j1.r_2 iconModifier = app.misc.G0_2.q(companion, 20, 24);
                    h0.y_2.c(H7.u_2.k0(2131231979, composer, 0), "", iconModifier, null, null, 0.0f, null, composer, 440, 120);
                    composerImpl2.r(false);
                }
                p0.d_2.h(composer, app.misc.G0_2.t(companion, 6));
                U1.X defaultStyle = U1.X.d;
                U1.X textStyle = U1.X.a(unnamed.k_2.e(), G.n_2.T(composer, 2131099951), TextUnitKt.getSp(15), null, null, 0L, null, 0, 0L, null, null, 16777212);
                e4_2.b(editPlanItem.label, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, textStyle, composer, 0, 24960, 110590);
                composerImpl2.r(true);
                if (1.0f <= 0.0d) {
                    q0.a_2.a("invalid weight; must be greater than zero");
                }
                // This spacer has a weight of 1.0, which the check above requires to be positive.
                // It fills the remaining row width, so the handle is placed after it at the row
                // end.
                p0.d_2.h(composer, new p0.k0_2(1.0f, true));
                composerImpl2.i0(579181786);
                // Only active items get a reorder handle, and the captured modifier in state is
                // applied only to it. Inactive rows end with the spacer.
                if (editPlanItem.isActive) {
                    j1.r_2 modifier = app.misc.G0_2.p((j1.r_2) this.state, 18);
                    u1.b_2 icon = H7.u_2.k0(2131231977, composer, 0);
                    long resolvedColor = G.n_2.T(composer, 2131100394);
                    h0.y_2.c(icon, "Reorder", modifier, null, null, 0.0f, new q1.k_2(resolvedColor, 5), composer, 56, 56);
                }
                ic.o_2.v(composerImpl2, false, true, true);
                return unit;
            }
            default: {
                T0.m_2 composer2 = (T0.m_2) obj;
                int intValue = ((Number) obj2).intValue();
                boolean z2 = false;
                // z2 is false only when the flags masked with 3 equal 2. It is passed to Z
                // together with the low flag bit.
                if ((intValue & 3) != 2) {
                    z2 = true;
                }
                T0.s_2 composerImpl3 = (T0.s_2) composer2;
                if (composerImpl3.Z(intValue & 1, z2)) {
                    // The toggle receives the captured values in the order flag, source, style,
                    // outline.
                    S3_2.a.a(this.flag, (n0.m_2) this.item, (Q3_2) this.callback, (q1.P_2) this.state, composerImpl3, 114822144);
                } else {
                    composerImpl3.c0();
                }
                return unit;
            }
        }
    }
}
