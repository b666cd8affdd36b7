/*
 * Supplies lazy-list item content as Composer-level lambdas, with one of four layouts chosen by
 * kind. The companion object holds one shared instance per kind, 0 to 3. Each call may first skip
 * its whole group. Otherwise kinds 0 and 3 pass a height Modifier to p0.d_2.h, kind 1 emits a row
 * node holding one padded text, and kind 2 emits a full-width column of repeated weight progress
 * bars. Both node-emitting branches must pair startReusableNode with endNode.
 */
@file:OptIn(InternalComposeApi::class)

package app.progress.actions

import app.meal.compose.MealComposables
import app.progress.style.ProgressVariant
import com.google.common.reflect.AppHelpers
import theme.AppTextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ItemContentLambda(val kind: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, c: Composer, u: Int) {
        // Skip the item when its inputs are unchanged
        if ((u and 0x51) == 16) {
            val composer = c as Composer
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val modifier = Modifier
        // Kind 3, and any value outside 0..2, takes the else branch. That branch reads property e
        // instead of f, and adds 10 instead of 2.5 before converting to dp.
        when (kind) {
            // The height is the value from p0.d_2.j plus 2.5, taken as dp. For example, a result
            // of 16 gives an 18.5 dp height.
            0 -> p0.d_2.h(c, modifier.height((p0.d_2.j(p0.s_2.f(c).f, c).c() + 2.5f).dp))
            1 -> {
                val rowPolicy = p0.z0_2.a(Arrangement.Start, Alignment.Top, c, 0)
                val composer = c as Composer
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalMap
                val materialized = j1.a_2.c(c, modifier)
                val factory = J1.g_2.b
                // Emit the row node, creating it on first composition
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // These writes hand rowPolicy, locals, keyHash and materialized to T0.t_2
                // alongside members of J1.g_2. They must run after the node is created or reused
                // and before endNode closes it.
                T0.t_2.K(J1.g_2.f, c, rowPolicy)
                T0.t_2.K(J1.g_2.e, c, locals)
                T0.t_2.A(c, keyHash, J1.g_2.g)
                T0.t_2.G(c, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, c, materialized)
                val textModifier = modifier.padding(horizontal = 20.dp)
                // The text comes from a string resource. Its style is built by U1.X.a from the
                // base app text style, a resource color and an 18 sp size.
                val text = MealComposables.getStringRes(c, 2132021003)
                y0.z_2.b(
                    text, textModifier,
                    U1.X.a(AppTextStyles.base(), AppHelpers.getColor(c, 2131099951), 18.sp, null,
                        null, 0L, null, 0, 0L, null, null, 16777212), null, 0, false, 0, 0, null, null, c, 48,
                    1016
                )
                composer.endNode()
            }
            2 -> {
                // Maps every ProgressVariant entry to its style and keeps only the last one.
                // Reordering the enum therefore changes the style used, and an empty enum would
                // make last() throw NoSuchElementException.
                val style = ProgressVariant.entries.map { it.style() }.last()
                val columnModifier = modifier.fillMaxWidth()
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, c, 0)
                val composer = c as Composer
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalMap
                val materialized = j1.a_2.c(c, columnModifier)
                val factory = J1.g_2.b
                // Emit the column node, creating it on first composition
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                T0.t_2.K(J1.g_2.f, c, columnPolicy)
                T0.t_2.K(J1.g_2.e, c, locals)
                T0.t_2.A(c, keyHash, J1.g_2.g)
                T0.t_2.G(c, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, c, materialized)
                // The replace group wraps the loop's children under this constant key. Its start
                // and end must stay balanced inside the column node.
                composer.startReplaceGroup(-855919431)
                // Every one of the 20 iterations passes the same fixed values (60.0, 62.0, 70.0)
                // and style, so all the bars are identical.
                for (weight in 0 until 20) {
                    WeightProgressScreenKt.WeightGoalProgressBar("Hombre", 60.0, 62.0, 70.0, false, style, true, false, null, null, null, null, null, null, c, 100887990, 0, 32544)
                }
                composer.endReplaceGroup()
                composer.endNode()
            }
            else -> p0.d_2.h(c, modifier.height((p0.d_2.j(p0.s_2.f(c).e, c).a() + 10).dp))
        }
    }

    /**
     * Each constant is created once and reused by every caller. An instance holds only its kind,
     * so nothing carries over between calls.
     */
    companion object {
        @JvmField
        val ITEM_HEADER = ItemContentLambda(0)

        @JvmField
        val ITEM_SUMMARY = ItemContentLambda(1)

        @JvmField
        val ITEM_PROGRESS = ItemContentLambda(2)

        @JvmField
        val ITEM_CHART = ItemContentLambda(3)
    }
}
