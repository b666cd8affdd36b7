/*
 * Holds two stateless content lambdas that take a scope or route, a Composer and a changed-flags
 * integer, using the same skip test as the back-stack slot lambdas. Case 0 runs inside a lazy list
 * item and calls p0.d_2.h with the composer and a 16 dp height modifier. Every other case renders
 * AppWidgetDetailScreen for an AppWidgetDetailRoute entry.
 */
package app.ui.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Only caseId 0 has its own branch, and any other value behaves like 1.
 */
class ContentSlotLambda(@JvmField val caseId: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (caseId) {
            0 -> {
                val item = first as LazyItemScope
                val screen = second as Composer
                val uimode = (third as Number).toInt()
                // Skip the content when nothing changed and the composer allows skipping
                if ((uimode and 0x51) == 16 && (screen as Composer).skipping) {
                    screen.c0()
                } else {
                    p0.d_2.h(
                        screen,
                        Modifier.height(16.dp)
                    )
                }
                return Unit
            }
            else -> {
                // Here first must be an AppWidgetDetailRoute rather than a LazyItemScope, so the
                // two instances cannot be swapped between a lazy list and a navigation entry.
                val screen = first as AppWidgetDetailRoute
                val uimode = second as Composer
                val widgetSpecificComposable = (third as Number).toInt()
                if ((widgetSpecificComposable and 0x51) == 16 && (uimode as Composer).skipping) {
                    uimode.c0()
                } else {
                    AppWidgetDetailScreen(null, uimode, 0)
                }
                return Unit
            }
        }
    }
    /**
     * Each instance holds nothing but its caseId, so callers can reuse these two shared objects
     * instead of allocating a lambda at each use.
     */
    companion object {
        @JvmField
        val ITEM_CONTENT = ContentSlotLambda(0)

        @JvmField
        val SCREEN_CONTENT = ContentSlotLambda(1)
    }
}
