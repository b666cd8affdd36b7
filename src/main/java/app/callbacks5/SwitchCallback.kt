/*
 * Holds many one-argument callbacks in a single function object selected by caseId. Most cases
 * only cast the argument and return Unit, some print a fixed message, and cases 9 to 11 negate an
 * Int. Cases 7 and 8 each build an enter and exit pair from two identical f0.e_2.s specs. Case 7
 * uses OffsetLambda(5) for enter and SwitchCallback(11) for exit, and case 8 swaps these sides,
 * using SwitchCallback(10). Case 28 lists the text-processing activities the app may open.
 */
package app.callbacks5

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.TextLayoutResult
import app.transitions.OffsetLambda
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.TextFieldValue

class SwitchCallback(
    val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Cast-only branches still throw ClassCastException for an argument of the wrong type,
            // so each case number fixes the argument type it accepts.
            0 -> { p1 as TextLayoutResult; Unit }
            1 -> { p1 as TextLayoutResult; Unit }
            2 -> { p1 as Boolean; Unit }
            3 -> { p1 as TextLayoutResult; Unit }
            // println returns Unit, so the printing branches return Unit like the cast-only ones.
            4 -> { val it = p1 as Offset; println("TITLE TAP") }
            5 -> {val it = p1 as Boolean
                println("Se acualizo la información del equipo correctamente")}
            6 -> { p1 as ShareMenuFunctionalities; Unit }
            7 -> {
                p1 as e0.s_2<*>
                // 6 marks the delay and easing arguments as defaulted.
                val enterSpec = f0.e_2.s(650, 0, null, 6)
                val enter = e0.P_2.m(OffsetLambda(5), enterSpec)
                val exitSpec = f0.e_2.s(650, 0, null, 6)
                // Creates a new case 11 callback on each call, so the exit side gets a function
                // that negates its Int.
                val exit = e0.P_2.q(SwitchCallback(11), exitSpec)
                e0.E_2(enter, exit)
            }
            8 -> {
                p1 as e0.s_2<*>
                val enterSpec = f0.e_2.s(650, 0, null, 6)
                // Mirrors case 7, with the negating callback (case 10) moved to the enter side.
                val enter = e0.P_2.m(SwitchCallback(10), enterSpec)
                val exitSpec = f0.e_2.s(650, 0, null, 6)
                val exit = e0.P_2.q(OffsetLambda(5), exitSpec)
                e0.E_2(enter, exit)
            }
            // Example: 120 gives -120, while Int.MIN_VALUE stays Int.MIN_VALUE because negation
            // overflows.
            9 -> -(p1 as Int)

            10 -> -(p1 as Int)
            11 -> -(p1 as Int)

            12 -> {val it = p1 as User; println("user blog activity updated")}
            13 -> {val it = p1 as DailyRecord; println("currentDailyRecordLiveDataUpdated ")}
            14 -> { p1 as TextLayoutResult; Unit }
            15 -> { p1 as TextLayoutResult; Unit }
            16 -> { p1 as TextFieldValue; Unit }
            // Kinds 17 to 24 are Compose foundation text code: see SwitchCallbackPending.kt.
            17, 18, 19, 20, 21, 22, 23, 24 ->
                throw IllegalArgumentException("SwitchCallback: kind $caseId is in SwitchCallbackPending.kt")
            25 -> { (p1 as SemanticsPropertyReceiver).b(R1.w_2.A, Unit); Unit }
            26 -> {val it = p1 as User; println("USER UPDATED") }
            27 -> {val it = p1 as DailyRecord; println("DAILYRECORD UPDATED") }
            28 -> {
                val context = p1 as Context
                val queryIntentActivities = context.packageManager.queryIntentActivities(
                    Intent()
                        .setAction("android.intent.action.PROCESS_TEXT")
                        .setType("text/plain"),
                    0,
                )
                // Capacity is set to all matches, but only the permitted ones are added.
                val apply = ArrayList<Any>(queryIntentActivities.size)
                for (resolveInfo in queryIntentActivities) {
                    val it = resolveInfo
                    // Keeps an activity if it belongs to this app, or if it is exported and either
                    // needs no permission or the app already holds that permission (0 is
                    // PackageManager.PERMISSION_GRANTED).
                    if(context.packageName == it.activityInfo.packageName || (it.activityInfo.exported && (it.activityInfo.permission == null || context.checkSelfPermission(
                            it.activityInfo.permission!!
                        ) == 0))
                    ) {
                        apply.add(it)
                    }
                }
                // Returns the filtered ResolveInfo list, which is empty when no activity
                // qualifies.
                apply
            }
            else -> { p1 as GraphicsLayerScope; Unit }
        }
    }
}
