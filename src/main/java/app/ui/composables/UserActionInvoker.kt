package app.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
) : Function2<Composer, Int, Unit> {

    /**
     * This constructor fixes variant at 0, so callers using it always get PremiumStatusCard.
     */
    constructor(action: () -> Unit, user: User, flags: Int) : this(user, action, flags, 0)

    /**
     * The incoming changed value is ignored. Every variant gets flags derived from the literal 1.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> UiUtils.PremiumStatusCard(updateChangedFlags(1), action, composer, user)
            1 -> n_2.g(updateChangedFlags(1), action, composer, user)
            2 -> n_2.g(updateChangedFlags(1), action, composer, user)
            else -> UserCards.UserActionCard(updateChangedFlags(1), action, composer, user)
        }
    }
}
