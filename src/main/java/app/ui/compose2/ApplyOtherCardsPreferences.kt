package app.ui.compose2

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.delay

suspend fun ApplyOtherCardsPreferences(
    planViewModel: PlanViewModel,
    user: User,
    onDone: (User) -> Unit
) {
    // Null preferences give an empty order and an empty enabled set, so earlier values are
    // cleared.
    val otherCardsPreferences = user.preferences?.otherCardsPreferences

    // 🔹 Orden completo de las tarjetas
    val cardsOrder = otherCardsPreferences?.map { it.id } ?: emptyList()
    // Keeps every card, disabled ones included, in the stored order.
    planViewModel.otherCardsOrder.value = cardsOrder

    // 🔹 Extraemos los IDs activados
    val enabledIds = otherCardsPreferences
        ?.filter { it.isEnabled }
        ?.map { it.id }
        ?.toSet() ?: emptySet()
    planViewModel.enabledOtherCardIds.value = enabledIds

    // 🔹 Esperamos un poquito antes de terminar
    delay(50)

    // 🔹 Indicamos que se terminó con el user
    onDone(user)
}
