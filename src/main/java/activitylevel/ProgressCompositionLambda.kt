package activitylevel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Lambda class for Compose progress bar composition.
 */
internal class ProgressCompositionLambda(
    private val modifier: Modifier,
    private val progress: () -> Unit,
    private val height: Long,
    private val speedThumbColor: Long,
    private val isVisible: Boolean,
    private val index: Int,
    private val unreadCount: Int,
) : Function2<Any?, Any?, Any?> {
    
    /**
     * param1 is the Composer and param2 is not read.
     */
    override fun invoke(param1: Any?, param2: Any?): Any? {
        val composer = param1 as Composer?
        val changedFlag = updateChangedFlags(index or 1)
        // index or 1 sets the lowest changed bit; the captured values are forwarded unchanged.
        com.facebook.appevents.g_2.d(
            modifier, progress, height,
            speedThumbColor, isVisible, composer, changedFlag, unreadCount
        )
        return Unit
    }
}
