package app.tracking

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import javax.inject.Inject

/**
 * The progress tab's widget order: the ids of the user's active widgets, in order, kept as the
 * user's "progressCardsOrder" (the user's document and the user the app works on).
 */
class ProgressWidgetRepository @Inject constructor(private val userRepository: UserRepository) {

    /** Stores [cardOrder] as the user's widget order. */
    suspend fun updateCardOrder(cardOrder: MutableList<String>): Response<Boolean> {
        val user = userRepository.getUser()?.copy(progressCardsOrder = cardOrder.toList())
        return userRepository.updateUserFields(mapOf("progressCardsOrder" to cardOrder.toList()), user)
    }

    /** The active widget ids in screen order, stored as the user's widget order. */
    suspend fun syncWidgets(widgetIds: MutableList<String>): Response<Boolean> = updateCardOrder(widgetIds)
}
