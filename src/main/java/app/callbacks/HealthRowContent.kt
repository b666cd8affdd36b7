package app.callbacks

import P0.N3
import P0.P3
import P0.e4_2
import unnamed.Colors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content of the health connect rows: a toggle with its label, or a label with a switch
 */
class HealthRowContent(
    val kind: Int,
    val onCheckedChange: ((Boolean) -> Unit)?,
    val label: String?,
    val checked: Boolean
) : (Any, Composer, Int) -> Unit {
    /**
     * Kind 0 places the toggle card and its label in a row under a column. Every other kind places
     * the label in a weighted column beside a switch. Each node repeats the same sequence: m0,
     * then l with the node factory or w0 depending on S, then the measure policy, locals, key hash
     * and modifier setters in that order.
     */
    override fun invoke(row: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Column node
                val modifier = Modifier
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as Composer
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnModifier = j1.a_2.c(composer, modifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, columnLocals)
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composer, columnKeyHash, setKeyHash)
                val updateKeyHash = J1.g_2.h
                T0.t_2.G(composer, updateKeyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, columnModifier)
                p0.d_2.h(composer, modifier.height(10.dp))

                // Row node with the toggle and its label
                val centerVertically = Alignment.CenterVertically
                val rowModifier = modifier.fillMaxWidth()
                val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = j1.a_2.c(composer, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                T0.t_2.K(setLocals, composer, rowLocals)
                T0.t_2.A(composer, rowKeyHash, setKeyHash)
                T0.t_2.G(composer, updateKeyHash)
                T0.t_2.K(setModifier, composer, rowMaterialized)
                // toggleCard takes a non-null callback, so a missing onCheckedChange becomes a
                // no-op. A null label likewise shows as an empty string.
                toggleCard(checked, onCheckedChange ?: {}, composer, 0)
                p0.d_2.h(composer, modifier.width(12.dp))
                e4_2.b(
                    label ?: "", null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    U1.X.a(
                        Colors.r(), G.n_2.T(composer, 2131100607), 0L, null, null, 0L, null, 0, 0L, null,
                        null, 16777214
                    ),
                    composer, 0, 0, 131070
                )
                // There is one r(true) for each m0 opened above, in reverse order: first the
                // row's, then the column's.
                composerImpl.endNode()
                composerImpl.endNode()
            }
            else -> {
                // Skip when nothing changed
                if ((changed and 0x51) == 16) {
                    // This branch is reached when bit 0x10 is set and bits 0x40 and 0x01 are
                    // clear. For example, changed 0x10 or 0x12 gives 16, while 0x11 or 0x50 does
                    // not. Even then, the early return also needs I() to be true; otherwise the
                    // row is emitted.
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }

                // Row node
                val centerVertically = Alignment.CenterVertically
                val modifier = Modifier
                val rowModifier = modifier.fillMaxWidth()
                val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                val composerImpl = composer as Composer
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = j1.a_2.c(composer, rowModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, rowLocals)
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composer, rowKeyHash, setKeyHash)
                val updateKeyHash = J1.g_2.h
                T0.t_2.G(composer, updateKeyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, rowMaterialized)

                // Weighted column node with the label
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                // The weight is the literal 1.0, so the check above never fails. A weight of zero
                // or less would reach the error call.
                val weightModifier = p0.k0_2(1.0f, true)
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnModifier = j1.a_2.c(composer, weightModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                T0.t_2.K(setLocals, composer, columnLocals)
                T0.t_2.A(composer, columnKeyHash, setKeyHash)
                T0.t_2.G(composer, updateKeyHash)
                T0.t_2.K(setModifier, composer, columnModifier)
                val labelStyle = U1.X.a(
                    Colors.c(), G.n_2.T(composer, 2131099951), 0L, null, null, 0L, null, 0, 0L, null,
                    null, 16777214
                )
                // Unlike kind 0, the label is not defaulted here. A null label throws
                // NullPointerException, so these kinds need a non-null label.
                e4_2.b(
                    label!!, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle,
                    composer, 0, 0, 131070
                )
                // i0 is matched by the r(false) right after it. The following r(true) pairs with
                // the weighted column's m0.
                composerImpl.startReplaceGroup(-462751770)
                composerImpl.endReplaceGroup()
                composerImpl.endNode()

                val switchColors: N3 = healthSwitchColors(composer)
                val switchModifier = modifier.padding(start = 8.dp)
                P3.a(checked, onCheckedChange, switchModifier, false, switchColors, composer, 384, 88)
                // This r(true) matches the row's m0, the first node opened in this branch.
                composerImpl.endNode()
            }
        }
    }
}
