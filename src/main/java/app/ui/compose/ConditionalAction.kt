/*
 * Wraps an action behind a flag: kinds 0 to 4 and any unlisted kind run onAction only when enabled
 * is true, while kinds 5 and 6 run it only when enabled is false.
 */
package app.ui.compose

import kotlin.Function0

class ConditionalAction(
    @JvmField val enabled: Boolean,
    @JvmField val onAction: Function0<Unit>,
    @JvmField val arity: Int
) : Function0<Unit> {
    override fun invoke() {
        when (arity) { 
            0,
            1,
            2,
            3,
            4     -> {
                if (enabled) onAction()
                
                return
            }
            5,
            6     -> {
                if (!enabled) onAction()
                
                return
            }
            else  -> {
                if (!enabled) return
                onAction()
                
                return
            }
        }
    }
}
