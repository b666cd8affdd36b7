/*
 * Runs one context-bound action, chosen by password, when invoked with a single argument. Codes 0
 * and 1 run the same ViewUtils extension on the context. Code 2 turns a DayOfWeek into a localized
 * name with its first letter capitalized. Codes 3 and 4 create a new ComposeView, and code 5 or
 * any other code starts the Intent passed in. Only codes 2 to 4 return a value; the rest return
 * Unit.
 */
package app.ui.compose2

import android.content.Context
import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import utils.ViewUtils
import utils.openDraletoFreeCoach
import app.utils.AppUtils
import java.time.DayOfWeek

class ContextActionLambda(
    private val context: Context,
    private val password: Int
) : Function1<Any?, Any?> {
    override fun invoke(v: Any?): Any? {
        when (password) {
            0 -> {
                with(ViewUtils) {
                    context.openDraletoFreeCoach()
                }
            }
            1 -> {
                with(ViewUtils) {
                    context.openDraletoFreeCoach()
                }
            }
            2 -> {
                // v must be a DayOfWeek here, and any other value throws ClassCastException at the
                // cast.
                val day = v as DayOfWeek
                // The when covers all seven enum constants, so it needs no else branch and always
                // yields a String.
                val string = when (day) {
                    DayOfWeek.MONDAY -> context.getString(2132019953)
                    DayOfWeek.TUESDAY -> context.getString(2132022233)
                    DayOfWeek.WEDNESDAY -> context.getString(2132022527)
                    DayOfWeek.THURSDAY -> context.getString(2132022088)
                    DayOfWeek.FRIDAY -> context.getString(2132019030)
                    DayOfWeek.SATURDAY -> context.getString(2132021391)
                    DayOfWeek.SUNDAY -> context.getString(2132021839)
                }
                return AppUtils.capitalizeFirst(string)
            }
            3 -> {
                // Each call creates a fresh ComposeView bound to the stored context, and nothing
                // is cached between calls.
                return ComposeView(context)
            }
            4 -> {
                return ComposeView(context)
            }
            5 -> {
                // v must be an Intent. It is started through the stored context as it is, with no
                // flags added here.
                val uri = v as Intent
                context.startActivity(uri)
            }
            else -> {
                val uri = v as Intent
                context.startActivity(uri)
            }
        }

        return Unit
    }
}
