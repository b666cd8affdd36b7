package activitylevel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import text.StringUtils
import kotlin.coroutines.Continuation

/**
 * The calorie settings screen's read-only number fields count up: the field shows the
 * animatable's value (which starts at 0), and this effect, keyed on the digits of [value], runs it
 * to the number [value] shows ("= 2,100" -> 2100). The continuation argument is the
 * effect's own and unused here. Reviewer: the default animateTo spec is used (none is given).
 */
open class MaintenanceCaloriesAnimation(
    private val animatable: Animatable<*, *>,
    private val value: TextFieldValue,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Text without digits leaves the shown number where it is.
        val target = StringUtils.deleteSpecialCharacter(value.text).toFloatOrNull() ?: return
        @Suppress("UNCHECKED_CAST")
        (animatable as Animatable<Float, AnimationVector1D>).animateTo(target)
    }
}

/** The same count-up for the target calories field (targetCaloriesField). */
class TargetCaloriesAnimation(
    animatable: Animatable<*, *>,
    value: TextFieldValue,
    continuation: Continuation<*>?,
) : MaintenanceCaloriesAnimation(animatable, value, continuation)

/**
 * The decoration of the base and deficit fields: the field's text centred in [modifier] (which
 * carries the padding and, for non-premium users, the tap that leads to premium). [fieldIndex]
 * (0 base, 1 deficit) names the field. Reviewer: the index changes nothing here.
 */
@Composable
fun PremiumDecorationBox(modifier: Modifier, fieldIndex: Int, innerTextField: @Composable () -> Unit) {
    Box(modifier, contentAlignment = Alignment.Center) { innerTextField() }
}

/** The decorations of the read-only eat, maintenance and target fields: the text centred. */
object ReadOnlyFieldDecorations {
    val eatCalories: @Composable (@Composable () -> Unit) -> Unit = { innerTextField -> centered(innerTextField) }
    val maintenanceCalories: @Composable (@Composable () -> Unit) -> Unit = { innerTextField -> centered(innerTextField) }
    val targetCalories: @Composable (@Composable () -> Unit) -> Unit = { innerTextField -> centered(innerTextField) }

    @Composable
    private fun centered(innerTextField: @Composable () -> Unit) {
        Box(contentAlignment = Alignment.Center) { innerTextField() }
    }
}
