package coach.chat.ui

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse

/**
 * One action the coach proposes in a reply (log a food, a recipe, a quick item …), waiting for the
 * user's confirmation: [action] names what to do ("manual_registry", "add_food", "add_recipe",
 * "add_edible" as InsertMealItemToMealUseCase handles them) and [params] carries its values
 * ("meal", "calories", "name", "date", "item" …). [reply] is the coach message it came with, whose
 * id confirms it on the server, and [command] the analytics name of the action.
 */
// Reviewer (s10r5): fields and their order from CoachMessageSendCoroutine's copy
// (id, label, reply, type from the server reply, command, payload) and the use case's reads of
// action and params; payload and params are read as the same sixth field.
data class InsertRequest(
    val id: Long? = null,
    val label: String? = null,
    val reply: ReplyResponse? = null,
    val action: String? = null,
    val command: String? = null,
    val params: Map<String, Any?>? = null,
) {
    /** The request's values, under the name the coach's send step reads them by. */
    val payload: Map<String, Any?>?
        get() = params
}
