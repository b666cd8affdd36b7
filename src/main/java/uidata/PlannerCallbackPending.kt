/*
 * A case of uidata.PlannerCallback that is library code R8 merged into the class, moved here
 * verbatim so that PlannerCallback can compile (the build uses the real library for it; never
 * compiled, it stays on the not-yet-compiling list). The app constructs PlannerCallback only with
 * kinds 18 (IndicatorRowContent) and 24 (DragGestureHandler).
 *  23  Compose foundation: androidx.compose.foundation.gestures.LocalBringIntoViewSpec's computed
 *      default (BringIntoViewSpec.android.kt): TV devices (leanback) get the pivot spec, others the
 *      default spec.
 */
package uidata

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import locals.LocalsReader
import locals.LocalsScope
import theme.ExerciseSelectCoroutine
import theme.ThemeDefaults
import theme.TvDefaults

class PlannerCallbackPending(
    val selector: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val unit = Unit
        return when (selector) {
            23 -> {
                val scope = value as LocalsScope
                val context =
                    LocalsReader.read(
                        scope,
                        LocalContext,
                    ) as Context
                // TV devices (leanback) get their own value.
                if (context.packageManager.hasSystemFeature("android.software.leanback")) {
                    TvDefaults.value
                } else {
                    // Only the last expression is the result, so non-TV devices get
                    // ExerciseSelectCoroutine.standard.
                    ThemeDefaults.instance
                    ExerciseSelectCoroutine.standard
                }
            }
            else -> throw IllegalArgumentException("PlannerCallbackPending: kind $selector")
        }
    }
}
