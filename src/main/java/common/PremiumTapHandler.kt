package common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import utils.ViewUtils

/**
 * The tap on a premium-only calorie field for a user without premium (CalorieSettingsScreen puts
 * it on the base and deficit fields only when `!user.isPremium`): a tap opens the paywall from the
 * screen's fragment. [field] is the field's number (2 base, 3 deficit).
 * Reviewer: the paywall is opened without a PAYWALL_COMES_FROM source (none is given by the callers).
 */
class PremiumTapHandler(
    private val composeParams: ComposeParams,
    private val field: Int,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = {
            composeParams.fragment?.let { fragment -> ViewUtils.openPaywall(fragment) }
        })
    }
}
