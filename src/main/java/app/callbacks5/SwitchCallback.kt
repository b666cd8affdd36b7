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

/**
 * Runs one of several fixed behaviours chosen by caseId. Each case casts its argument to the type
 * it expects, so a wrong argument throws ClassCastException.
 */
class SwitchCallback(
    val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Cases that only cast and return Unit accept the value and do nothing else.
            0 -> { p1 as TextLayoutResult; Unit }
            1 -> { p1 as TextLayoutResult; Unit }
            2 -> { p1 as Boolean; Unit }
            3 -> { p1 as TextLayoutResult; Unit }
            4 -> { val it = p1 as Offset; println("TITLE TAP") }
            5 -> {val it = p1 as Boolean
                println("Se acualizo la información del equipo correctamente")}
            6 -> { p1 as ShareMenuFunctionalities; Unit }
            7 -> {
                // Cases 7 and 8 mirror each other. Each pairs OffsetLambda(5) with a negating
                // SwitchCallback, and both directions use the same 650 spec.
                p1 as e0.s_2<*>
                // 6 marks the delay and easing arguments as defaulted.
                val enterSpec = f0.e_2.s(650, 0, null, 6)
                val enter = e0.P_2.m(OffsetLambda(5), enterSpec)
                val exitSpec = f0.e_2.s(650, 0, null, 6)
                val exit = e0.P_2.q(SwitchCallback(11), exitSpec)
                e0.E_2(enter, exit)
            }
            8 -> {
                p1 as e0.s_2<*>
                val enterSpec = f0.e_2.s(650, 0, null, 6)
                val enter = e0.P_2.m(SwitchCallback(10), enterSpec)
                val exitSpec = f0.e_2.s(650, 0, null, 6)
                val exit = e0.P_2.q(OffsetLambda(5), exitSpec)
                e0.E_2(enter, exit)
            }
            // Negates the offset, so 120 becomes -120. Int.MIN_VALUE stays unchanged because of
            // overflow.
            9 -> -(p1 as Int)

            10 -> -(p1 as Int)
            11 -> -(p1 as Int)

            12 -> {val it = p1 as User; println("user blog activity updated")}
            13 -> {val it = p1 as DailyRecord; println("currentDailyRecordLiveDataUpdated ")}
            14 -> { p1 as TextLayoutResult; Unit }
            15 -> { p1 as TextLayoutResult; Unit }
            16 -> { p1 as TextFieldValue; Unit }
            17 -> {
                val selection = p1 as M0.U_2
                val text = selection.g.e
                // The end offset is held in the low 32 bits of the packed selection.
                val end = (selection.f and 0xffffffffL).toInt()
                // With the cursor at offset 0 there is nothing before it, so the result is null.
                val previous = if (end > 0) {
                    val emojiFinder = y0.z_2.v()
                    if (emojiFinder == null) {
                        // Without the finder, this steps back one code point, so a surrogate pair
                        // counts as one. For "a😀" with end 3, this gives 1.
                        Character.offsetByCodePoints(text, end, -1)
                    } else {
                        val start = emojiFinder.b(text, end - 1)
                        // A negative start from the finder falls back to the code-point step.
                        if (start < 0) Character.offsetByCodePoints(text, end, -1) else start
                    }
                } else {
                    -1
                }
                // The first argument is the distance behind the cursor. With end 5 and previous 4,
                // that gives (1, 0).
                if (previous != -1) Z1.e_2((selection.f and 0xffffffffL).toInt() - previous, 0) else null
            }
            18 -> {
                val selection = p1 as M0.U_2
                val text = selection.g.e
                // A result of -1 means there is no next boundary, and the case yields null.
                val next = y0.z_2.r((selection.f and 0xffffffffL).toInt(), text)
                if (next != -1) Z1.e_2(0, next - (selection.f and 0xffffffffL).toInt()) else null
            }
            19 -> {
                val selection = p1 as M0.U_2
                // Cases 19 to 22 yield null when the lookup returns null. Odd cases measure
                // backwards in the first argument; even cases measure forwards in the second.
                selection.e()?.let { Z1.e_2((selection.f and 0xffffffffL).toInt() - it.toInt(), 0) }
            }
            20 -> {
                val selection = p1 as M0.U_2
                selection.d()?.let { Z1.e_2(0, it.toInt() - (selection.f and 0xffffffffL).toInt()) }
            }
            21 -> {
                val selection = p1 as M0.U_2
                selection.c()?.let { Z1.e_2((selection.f and 0xffffffffL).toInt() - it.toInt(), 0) }
            }
            22 -> {
                val selection = p1 as M0.U_2
                selection.b()?.let { Z1.e_2(0, it.toInt() - (selection.f and 0xffffffffL).toInt()) }
            }
            23 -> {
                val list = p1 as List<*>
                // The list must hold a Float at index 0 and a Boolean at index 1. A shorter list
                // throws IndexOutOfBoundsException.
                val orientation = if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
                y0.x0_2(orientation, list[0] as Float)
            }
            24 -> {
                val range = p1 as U1.e_2<*>
                val item = range.a
                if (item is U1.v_2) {
                    val styles = item.a()
                    // A second range with the same b and c is added only when at least one of the
                    // four fields is set. Otherwise the single range is returned.
                    if (styles != null && (styles.a != null || styles.b != null || styles.c != null || styles.d != null)) {
                        val style = (range.a as U1.v_2).a()?.a
                            ?: U1.N_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        return xk.p_2.p0(arrayOf(range, U1.e_2(style, range.b, range.c)))
                    }
                }
                xk.p_2.p0(arrayOf(range))
            }
            25 -> { (p1 as SemanticsPropertyReceiver).b(R1.w_2.A, Unit); Unit }
            26 -> {val it = p1 as User; println("USER UPDATED") }
            27 -> {val it = p1 as DailyRecord; println("DAILYRECORD UPDATED") }
            28 -> {
                val context = p1 as Context
                // Finds activities that can handle PROCESS_TEXT for plain text.
                val queryIntentActivities = context.packageManager.queryIntentActivities(
                    Intent()
                        .setAction("android.intent.action.PROCESS_TEXT")
                        .setType("text/plain"),
                    0,
                )
                // The capacity is the query size, which is an upper bound on the kept entries.
                val apply = ArrayList<Any>(queryIntentActivities.size)
                for (resolveInfo in queryIntentActivities) {
                    val it = resolveInfo
                    // The app's own activities are always kept. Other apps' activities are kept
                    // only if exported and either unprotected or granted (0 is
                    // PERMISSION_GRANTED).
                    if(context.packageName == it.activityInfo.packageName || (it.activityInfo.exported && (it.activityInfo.permission == null || context.checkSelfPermission(
                            it.activityInfo.permission!!
                        ) == 0))
                    ) {
                        apply.add(it)
                    }
                }
                apply
            }
            else -> { p1 as GraphicsLayerScope; Unit }
        }
    }
}
