/*
 * Wraps a Color property reference as a ColorProducer whose equality and hash come from the
 * property reference, so two adapters over the same property compare equal.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.reflect.KProperty0

class LongStateAdapter(val access: KProperty0<Color>) : ColorProducer, FunctionAdapter {

    override fun invoke(): Color {
        return access.get()
    }

    override fun equals(other: Any?): Boolean {
        if (other is ColorProducer && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return access
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
