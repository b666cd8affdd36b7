/*
 * Forwards a slider value to the speed listener only for premium users, rounded to the nearest
 * whole number but still a Float; every caseIndex behaves alike.
 */
package activitylevel

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.math.roundToInt

class SpeedChangeAction(
    val user: User,
    val onSpeedChangeListener: Function1<Float, Unit>,
    val caseIndex: Int
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        when (caseIndex) {
            0 -> if (user.isPremium()) {
                // roundToInt rounds ties upward: 2.5f becomes 3f and 2.4f becomes 2f, while NaN
                // throws.
                val rounded = value.roundToInt().toFloat()
                onSpeedChangeListener.invoke(rounded)
            }
            1 -> if (user.isPremium()) {
                val rounded = value.roundToInt().toFloat()
                onSpeedChangeListener.invoke(rounded)
            }
            else -> if (user.isPremium()) {
                val rounded = value.roundToInt().toFloat()
                onSpeedChangeListener.invoke(rounded)
            }
        }
    }

}
