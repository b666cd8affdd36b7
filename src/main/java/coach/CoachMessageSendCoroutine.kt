/*
 * Confirms each pending insert request of a chat block. Requests whose command maps to
 * DISCOVER_RECIPES are handled locally with timed UI updates. Every other request is first
 * reported as approved to the remote reply service. A successful reply is rebuilt with the
 * returned type and queued, while a failure goes to the view model's error handler and a toast.
 * Only after all requests are walked are the queued ones passed to confirmAction, remote-approved
 * first, then the locally handled ones.
 */
package coach

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.ConfirmationState
import coach.chat.ui.InsertRequest
import coach.chat.ui.InsertState
import coach.chat.ui.ToastEvent
import coach.chat.ui.AnalyticsEvents
import kotlinx.coroutines.delay

class CoachMessageSendCoroutine(
    val insertState: InsertState,
    val viewModel: CoachChatViewModel,
    val messageState: ChatBlockMessage
) {
    suspend fun run() {
        val normalActions = mutableListOf<InsertRequest>()
        val processedProvidingQuestion = mutableListOf<InsertRequest>()
        // The status sent to the service for every non-recipe request; it is the same approved
        // state written into the insert state.
        val waitingResponse = ConfirmationState.CONFIRMATION_APPROVED

        insertState.requests.forEach {
            val command = AnalyticsEvents.fromValue(it.command)

            if (AnalyticsEvents.DISCOVER_RECIPES == command) {
                processedProvidingQuestion.add(it)

                viewModel.replaceActionHandler(
                    insertState.copy(status = ConfirmationState.CONFIRMATION_APPROVED)
                )
                // The block is marked approved, then after 400 ms its pendingRequest is cleared,
                // then a further 1000 ms pass before the next request is handled.
                delay(400)
                viewModel.replaceActionHandler(messageState.copy(pendingRequest = null))
                delay(1000)
            } else {
                // Needs a chatId in uiStateHolder and a reply on the request; both are
                // force-unwrapped, so a missing one throws out of run.
                val remItem =
                    viewModel.featureFlagRepository.service.updateReplyStatus(
                        viewModel.uiStateHolder.value.chatId!!,
                        it.reply!!.id,
                        waitingResponse
                    )
                when (remItem) {
                    is Response.Success<*> -> {
                        // If the response has no data or no type, this return leaves run itself,
                        // not just this request, so nothing queued gets confirmed.
                        val action = (remItem.data as ReplyResponse?)?.type ?: return
                        val actionInsert = it.id
                        // Copies the request, replacing only its fourth constructor argument with
                        // the type from the reply.
                        normalActions.add(
                            InsertRequest(
                                actionInsert,
                                it.label,
                                it.reply,
                                action,
                                it.command,
                                it.payload
                            )
                        )
                        viewModel.replaceActionHandler(
                            insertState.copy(status = ConfirmationState.CONFIRMATION_APPROVED)
                        )
                    }

                    is Response.Error -> {
                        // A failed request is left out of the queue, and the loop goes on with the
                        // remaining requests.
                        viewModel.handleError(remItem.failure)
                        remItem.failure.printStackTrace()
                        viewModel.toastEvents.value =
                            ToastEvent(viewModel.appContext.getString(R.string.ErrorMessage))
                    }
                }
            }
        }
        // confirmAction is called only here, after every request has been processed.
        normalActions.forEach {
            viewModel.confirmAction(it)
        }
        processedProvidingQuestion.forEach { viewModel.confirmAction(it) }

    }
}

/**
 * Builds a suspending CoroutineScope block that creates a fresh instance and runs it, so it can be
 * handed to a coroutine builder.
 */
fun CoachMessageSendCoroutine(insertState: InsertState, viewModel: CoachChatViewModel, messageState: ChatBlockMessage, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { CoachMessageSendCoroutine(insertState, viewModel, messageState).run() }
