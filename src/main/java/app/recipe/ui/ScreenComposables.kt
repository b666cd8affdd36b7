package app.recipe.ui

import app.misc.C0_2
import app.misc.G0_2
import app.misc.z0_2

/**
 * index picks the content drawn: 0 item, 1 swipe-to-dismiss row, any other value animated
 * visibility.
 */
class ScreenComposables(val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    companion object { @JvmField val ITEM = ScreenComposables(0); @JvmField val SWIPE_TO_DISMISS = ScreenComposables(1); @JvmField val ANIMATED_VISIBILITY = ScreenComposables(2) }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (index) {
            0 -> {
                val item = p1 as r0.c_2;
                val composer0 = p2 as T0.m_2;
                val changed = (p3 as Number).toInt();
                // Skip when nothing changed and the composer allows skipping
                if (((changed and 81) == 16) && (composer0 as T0.s_2).I()) {
                    (composer0 as T0.s_2).c0()
                } else {
                    p0.d_2.h(composer0, G0_2.h(j1.o_2.d, p0.d_2.j(p0.s_2.f(composer0).e, composer0).a()))
                }
            }
            1 -> {
                val rowScope = p1 as C0_2;
                val composer0 = p2 as T0.m_2;
                val changed = (p3 as Number).toInt();
                // Same skip rule as the item branch; branch 2 has no such check.
                if (((changed and 81) == 16) && (composer0 as T0.s_2).I()) {
                    (composer0 as T0.s_2).c0()
                } else {
                    // Row modifier combines d_2.I padding, a themed colour resource and q1.A_2.b.
                    val rowModifier = h0.y_2.g(p0.d_2.I(G0_2.c, 0.0f, 1f, 0.0f, 1f, 5), G.n_2.T(composer0, 2131102035), q1.A_2.b)
                    z0_2.a(p0.i_2.b, j1.c_2.n, composer0, 54).let { measurePolicy ->
                        val composerImpl = composer0 as T0.s_2
                        val compositeKeyHash = composerImpl.T.hashCode()
                        val compositionLocalMap2 = composerImpl.m()
                        val modifier2 = j1.a_2.c(composer0, rowModifier)
                        val node = J1.g_2.b
                        // Node steps must stay in this order: m0() opens the node, l() or w0()
                        // creates or reuses it, then policy, locals, key hash and modifier are set
                        // before the children.
                        composerImpl.m0()
                        // Create the layout node on insert, otherwise reuse the existing one
                        if (composerImpl.S) composerImpl.l(node) else composerImpl.w0()
                        T0.t_2.K(J1.g_2.f, composer0, measurePolicy)
                        T0.t_2.K(J1.g_2.e, composer0, compositionLocalMap2)
                        T0.t_2.A(composer0, compositeKeyHash, J1.g_2.g)
                        T0.t_2.G(composer0, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, composer0, modifier2)
                        // The trash icon is 23 wide and tinted with a copy of r_2.e.
                        h0.y_2.c(
                            H7.u_2.k0(2131233704, composer0, 0),
                            "trash",
                            G0_2.p(j1.o_2.d, 23f),
                            null,
                            null,
                            0.0f,
                            q1.k_2(q1.r_2.e, 5),
                            composer0,
                            1573304,
                            56
                        )
                        // Trailing spacer of 20 keeps the icon off the row edge.
                        p0.d_2.h(composer0, G0_2.t(j1.o_2.d, 20f))
                        // Closes the node opened by m0(); every m0() needs this matching r(true).
                        composerImpl.r(true)
                    }
                }
            }
            else -> {
                val visibilityScope = p1 as e0.A_2;
                val composer0 = p2 as T0.m_2;
                val changed = (p3 as Number).toInt();
                z0_2.a(p0.i_2.a, j1.c_2.m, composer0, 0).let { measurePolicy ->
                    val composerImpl = composer0 as T0.s_2
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val compositionLocalMap2 = composerImpl.m()
                    val modifier2 = j1.a_2.c(composer0, j1.o_2.d)
                    val node = J1.g_2.b
                    composerImpl.m0()
                    if (composerImpl.S) composerImpl.l(node) else composerImpl.w0()
                    T0.t_2.K(J1.g_2.f, composer0, measurePolicy)
                    T0.t_2.K(J1.g_2.e, composer0, compositionLocalMap2)
                    T0.t_2.A(composer0, compositeKeyHash, J1.g_2.g)
                    T0.t_2.G(composer0, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer0, modifier2)
                    // Icon size 10 with a themed tint, followed by a spacer of 6.
                    h0.y_2.c(
                        H7.u_2.k0(2131232485, composer0, 0),
                        "",
                        G0_2.p(j1.o_2.d, 10f),
                        null,
                        null,
                        0.0f,
                        q1.k_2(G.n_2.T(composer0, 2131100397), 5),
                        composer0,
                        440,
                        56
                    )
                    p0.d_2.h(composer0, G0_2.t(j1.o_2.d, 6f))
                }
                (composer0 as T0.s_2).r(true)
            }
        }
    }

}
