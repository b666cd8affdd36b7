/*
 * Holds a user and a click action and, when invoked inside composition, renders one of several
 * user card composables picked by an integer variant.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import cards.UserCards
import com.facebook.appevents.n_2
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import widgets.UiUtils

// Restart callback that re-invokes one of the user composables, chosen by variant
class UserActionInvoker(
    private val user: User,
    private val action: () -> Unit,
    flags: Int,
    private val variant: Int
) {

    /**
     * Takes its arguments in a different order from the primary constructor and fixes variant at
     * 0, so an instance built this way always renders PremiumStatusCard.
     */
    constructor(action: () -> Unit, user: User, flags: Int) : this(user, action, flags, 0)

    @Composable
    operator fun invoke() {
        // Variants 1 and 2 make the same call; every other value, negative ones included, falls
        // through to UserActionCard.
        when (variant) {
            0 -> UiUtils.PremiumStatusCard(action, user)
            1 -> n_2.g(action, user)
            2 -> n_2.g(action, user)
            else -> UserCards.UserActionCard(action, user)
        }
    }
}
