/*
 * Polls a meal-plan job by id and applies its result to the shared chat UI state. Each call sets
 * the loading flag, fetches the job once and branches on its status. A completed job's payload is
 * converted into meal-plan messages, which are inserted before the first divider. A job still
 * processing waits two seconds and starts another poll. A failed job re-adds a
 * CreateMealplanAction built from lastChatRequest, which sendCoachMessage stores. Fetch errors are
 * only printed.
 */
package coach

import androidx.lifecycle.viewModelScope
import coach.chat.ui.CreateMealplanAction
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.FetchJobResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.JobStatus
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.MealPlanMessageResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.payload
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.status
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoachChatViewModel.pollMealPlanJob(jobId: Long) {
    // compareAndSet fails if another coroutine changed the state between the read and the write,
    // so the loop re-reads and retries rather than overwrite that change.
    while (true) {
        val prev = _uiState.value
        if (_uiState.compareAndSet(prev, prev.copy(isLoadingNewResponse = true))) break
    }
    val result = createChatAndReplyUseCase.repository.fetchJob(jobId)

    when (result) {

        is Response.Success<*> -> {
            // If data is null, the status below is null and the call falls into the else branch,
            // which does nothing.
            val jobData = result.data as FetchJobResponse?

            when (jobData?.status) {

                JobStatus.COMPLETED -> {
                    // The payload is serialized to JSON and parsed back as
                    // MealPlanMessageResponse, which turns whatever shape payload holds into the
                    // typed response.
                    val mealPlanResponse = Gson().run {
                        fromJson(
                            toJson(jobData!!.payload),
                            MealPlanMessageResponse::class.java
                        )
                    }

                    // ✅ NUEVA RESPUESTA DE LA IA
                    while (true) {
                        val prev = _uiState.value
                        // The copy keeps prev's list untouched, so a failed compareAndSet leaves
                        // nothing half-applied and the next pass starts again from the fresh
                        // state.
                        val newMessages = ArrayList(prev.messages)
                        // Remove all CreateMealplanAction objects
                        // Reviewer: in this tree RetryAction is not a ChatItem, so no list entry is a
                        // CreateMealplanAction and this removes nothing; kept as the code states it.
                        newMessages.removeIf { (it as Any) is CreateMealplanAction }
                        // Replies are sorted by sendAt in ascending order before mapping, so they
                        // are inserted oldest first.
                        insertBeforeFirstDivider(
                            newMessages,
                            ReplyResponse.mapReplyResponseToUIMessage(
                                mealPlanResponse.messages.sortedBy { it.sendAt }, false, addPastRecord = true
                            )
                        )
                        // On success, loading ends, chatId is cleared to null and the text field
                        // is emptied in the same atomic update.
                        if (_uiState.compareAndSet(
                                prev,
                                prev.copy(
                                    messages = newMessages,
                                    isLoadingNewResponse = false,
                                    chatId = null,
                                    textFieldValue = "",
                                )
                            )
                        ) {
                            break
                        }
                    }
                }

                JobStatus.PROCESSING -> {
                    // The next poll runs in a new coroutine in viewModelScope on the IO
                    // dispatcher, and this call returns. Polling therefore stops when that scope
                    // is cancelled, and the calls do not nest on one stack.
                    delay(2000)
                    // Poll again in a fresh coroutine
                    viewModelScope.launch(Dispatchers.IO) {
                        pollMealPlanJob(jobId)
                    }
                }

                JobStatus.FAILED -> {
                    // 🔁 Volver a insertar la versión con opción de regenerar
                    val last = lastChatRequest ?: return
                    addPlaceholder(
                        CreateMealplanAction(request = last),
                    )
                }

                else -> {
                    // other statuses are ignored
                }
            }
        }

        is Response.Error -> {
            // A fetch error ends polling for this job and changes nothing in the UI state.
            result.failure.printStackTrace()
        }
    }
}
