package app.recipe.ui

import app.misc.C0_2
import app.misc.z0_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * index picks the content drawn: 0 item, 1 swipe-to-dismiss row, any other value animated
 * visibility.
 */
class ScreenComposables(val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    companion object { @JvmField val ITEM = ScreenComposables(0); @JvmField val SWIPE_TO_DISMISS = ScreenComposables(1); @JvmField val ANIMATED_VISIBILITY = ScreenComposables(2) }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (index) {
            0 -> {
                val item = p1 as LazyItemScope;
                val composer0 = p2 as Composer;
                val changed = (p3 as Number).toInt();
                // Skip when nothing changed and the composer allows skipping
                if (((changed and 81) == 16) && (composer0 as Composer).skipping) {
                    (composer0 as Composer).skipToGroupEnd()
                } else {
                    p0.d_2.h(composer0, Modifier.height(p0.d_2.j(p0.s_2.f(composer0).e, composer0).a().dp))
                }
            }
            1 -> {
                val rowScope = p1 as C0_2;
                val composer0 = p2 as Composer;
                val changed = (p3 as Number).toInt();
                // Same skip rule as the item branch; branch 2 has no such check.
                if (((changed and 81) == 16) && (composer0 as Composer).skipping) {
                    (composer0 as Composer).skipToGroupEnd()
                } else {
                    // Row modifier combines d_2.I padding, a themed colour resource and q1.A_2.b.
                    val rowModifier = h0.y_2.g(Modifier.fillMaxSize().padding(top = 1.dp, bottom = 1.dp), G.n_2.T(composer0, 2131102035), RectangleShape)
                    z0_2.a(Arrangement.End, Alignment.CenterVertically, composer0, 54).let { measurePolicy ->
                        val composerImpl = composer0 as Composer
                        val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                        val compositionLocalMap2 = composerImpl.currentCompositionLocalMap
                        val modifier2 = j1.a_2.c(composer0, rowModifier)
                        val node = J1.g_2.b
                        // Node steps must stay in this order: m0() opens the node, l() or w0()
                        // creates or reuses it, then policy, locals, key hash and modifier are set
                        // before the children.
                        composerImpl.startReusableNode()
                        // Create the layout node on insert, otherwise reuse the existing one
                        if (composerImpl.inserting) composerImpl.createNode(node) else composerImpl.useNode()
                        T0.t_2.K(J1.g_2.f, composer0, measurePolicy)
                        T0.t_2.K(J1.g_2.e, composer0, compositionLocalMap2)
                        T0.t_2.A(composer0, compositeKeyHash, J1.g_2.g)
                        T0.t_2.G(composer0, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, composer0, modifier2)
                        // The trash icon is 23 wide and tinted with a copy of r_2.e.
                        h0.y_2.c(
                            H7.u_2.k0(2131233704, composer0, 0),
                            "trash",
                            Modifier.size(23.dp),
                            null,
                            null,
                            0.0f,
                            q1.k_2(q1.r_2.e, 5),
                            composer0,
                            1573304,
                            56
                        )
                        // Trailing spacer of 20 keeps the icon off the row edge.
                        p0.d_2.h(composer0, Modifier.width(20.dp))
                        // Closes the node opened by m0(); every m0() needs this matching r(true).
                        composerImpl.endNode()
                    }
                }
            }
            else -> {
                val visibilityScope = p1 as AnimatedVisibilityScope;
                val composer0 = p2 as Composer;
                val changed = (p3 as Number).toInt();
                z0_2.a(Arrangement.Start, Alignment.Top, composer0, 0).let { measurePolicy ->
                    val composerImpl = composer0 as Composer
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val compositionLocalMap2 = composerImpl.currentCompositionLocalMap
                    val modifier2 = j1.a_2.c(composer0, Modifier)
                    val node = J1.g_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) composerImpl.createNode(node) else composerImpl.useNode()
                    T0.t_2.K(J1.g_2.f, composer0, measurePolicy)
                    T0.t_2.K(J1.g_2.e, composer0, compositionLocalMap2)
                    T0.t_2.A(composer0, compositeKeyHash, J1.g_2.g)
                    T0.t_2.G(composer0, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer0, modifier2)
                    // Icon size 10 with a themed tint, followed by a spacer of 6.
                    h0.y_2.c(
                        H7.u_2.k0(2131232485, composer0, 0),
                        "",
                        Modifier.size(10.dp),
                        null,
                        null,
                        0.0f,
                        q1.k_2(G.n_2.T(composer0, 2131100397), 5),
                        composer0,
                        440,
                        56
                    )
                    p0.d_2.h(composer0, Modifier.width(6.dp))
                }
                (composer0 as Composer).endNode()
            }
        }
    }

}
