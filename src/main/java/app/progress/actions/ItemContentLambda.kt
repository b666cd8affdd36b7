package app.progress.actions

import app.meal.compose.MealComposables
import app.progress.style.ProgressVariant
import com.google.common.reflect.AppHelpers
import unnamed.TextStyles
import androidx.compose.ui.unit.sp

/**
 * The kind fixed at construction picks the body. The companion uses 0 to 3, and every kind above 2
 * takes the last branch.
 */
class ItemContentLambda(val kind: Int) : Function3<r0.c_2, T0.m_2, Int, Unit> {
    override fun invoke(item: r0.c_2, c: T0.m_2, u: Int) {
        // Skip the item when its inputs are unchanged
        if ((u and 0x51) == 16) {
            val composer = c as T0.s_2
            if (composer.I()) {
                composer.c0()
                return
            }
        }
        val modifier = j1.o_2.d
        when (kind) {
            0 -> p0.d_2.h(c, app.misc.G0_2.h(modifier, p0.d_2.j(p0.s_2.f(c).f, c).c() + 2.5f))
            1 -> {
                val rowPolicy = p0.z0_2.a(p0.i_2.a, j1.c_2.m, c, 0)
                val composer = c as T0.s_2
                val keyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = j1.a_2.c(c, modifier)
                val factory = J1.g_2.b
                // Emit the row node, creating it on first composition
                composer.m0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.w0()
                }
                T0.t_2.K(J1.g_2.f, c, rowPolicy)
                T0.t_2.K(J1.g_2.e, c, locals)
                T0.t_2.A(c, keyHash, J1.g_2.g)
                T0.t_2.G(c, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, c, materialized)
                val textModifier = p0.d_2.G(modifier, 20f, 0.0f, 2)
                val text = MealComposables.getStringRes(c, 2132021003)
                y0.z_2.b(
                    text, textModifier,
                    U1.X.a(TextStyles.base(), AppHelpers.getColor(c, 2131099951), 18.sp, null,
                        null, 0L, null, 0, 0L, null, null, 16777212), null, 0, false, 0, 0, null, null, c, 48,
                    1016
                )
                composer.r(true)
            }
            2 -> {
                // This calls style() on every variant and keeps the last one. An empty entries
                // list would throw NoSuchElementException.
                val style = ProgressVariant.entries.map { it.style() }.last()
                val columnModifier = app.misc.G0_2.f(modifier, 1.0f)
                val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, c, 0)
                val composer = c as T0.s_2
                val keyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = j1.a_2.c(c, columnModifier)
                val factory = J1.g_2.b
                // Emit the column node, creating it on first composition
                composer.m0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.w0()
                }
                T0.t_2.K(J1.g_2.f, c, columnPolicy)
                T0.t_2.K(J1.g_2.e, c, locals)
                T0.t_2.A(c, keyHash, J1.g_2.g)
                T0.t_2.G(c, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, c, materialized)
                // This group is closed by r(false) before r(true) closes the column, so the two
                // closes must stay in this order.
                composer.i0(-855919431)
                // This draws the same bar twenty times, with identical fixed arguments each time.
                for (weight in 0 until 20) {
                    WeightProgressScreenKt.WeightGoalProgressBar("Hombre", 60.0, 62.0, 70.0, false, style, true, false, null, null, null, null, null, null, c, 100887990, 0, 32544)
                }
                composer.r(false)
                composer.r(true)
            }
            else -> p0.d_2.h(c, app.misc.G0_2.h(modifier, p0.d_2.j(p0.s_2.f(c).e, c).a() + 10))
        }
    }

    companion object {
        /**
         * Each instance is shared, so it must hold no per-call state beyond kind.
         */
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
