/*
 * Builds a click handler whose behavior is fixed by the index given at construction: indexes 0 and
 * 1 open the coach, 2 retries the last recorded request, and any other index clears the selection.
 * The retry path first rewrites the UI state, then logs an analytics event, and finally dispatches
 * on the type of the stored request.
 */
package app.feature.screens

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import coach.CoachViewModel
import coachstate.ChangeSettingRequest
import coachstate.ChatHistoryRequest
import coachstate.ChatTextPostRequest
import coachstate.LoadingIndicator
import coachstate.MessageRequest
import coachstate.PendingMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Click handlers for coach actions: opening the coach, retrying the last failed request
 * and clearing the current selection.
 */
// Handlers de clics para acciones del coach
internal class CoachActions(
    private val viewModel: CoachViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                // The string passed to openCoach records which control opened the coach: "button"
                // here and "icon" for index 1.
                viewModel.openCoach("button")
            }

            1 -> {
                viewModel.openCoach("icon")
            }

            2 -> {
                // If this request is null or matches none of the types below, the state still
                // switches to loading but no retry is started.
                val request = viewModel.uiState.value.lastRequest

                // Replace the pending items and show the loading state again
                viewModel._uiState.update { state ->
                    val updatedMessages = state.messages.toMutableList().apply {
                        // Removing every pending and loading item before adding one of each leaves
                        // exactly one of each at the end, even after repeated retries.
                        removeIf { it is PendingMessage }
                        removeIf { it is LoadingIndicator }
                        add(PendingMessage())
                        add(LoadingIndicator())
                    }

                    state.copy(
                        messages = updatedMessages,
                        isLoading = true,
                        hasError = false,
                    )
                }

                val source = viewModel.source
                // The update above does not change chatId, so this is still the id of the chat
                // being retried.
                val chatID = viewModel.uiState.value.chatId
                val analytics = viewModel.analytics
                try {
                    val bundle = Bundle()
                    // Keys are added only when a value exists, so the event can be logged with an
                    // empty bundle.
                    if (source != null) {
                        bundle.putString("source", source)
                    }
                    if (chatID != null) {
                        bundle.putInt("chatID", chatID.toInt())
                    }
                    Log.d("LogEvent", " ======= logging coachFailButtonTap $bundle  ==========")
                    // Any exception from building or logging the event, including the chatID
                    // conversion, is caught, so the retry below still runs.
                    analytics.tracker().logEvent(bundle, "coachFailButtonTap")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                when (request) {
                    is ChatHistoryRequest -> {
                        // These retries run on the IO dispatcher inside viewModelScope and end
                        // when that scope is cancelled, while sendMessage is called directly on
                        // the caller's thread.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.retryChatHistoryRequest(request)
                        }
                    }

                    is MessageRequest -> {
                        viewModel.sendMessage(request.message)
                    }

                    is ChatTextPostRequest -> {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.retryChatTextPost(request)
                        }
                    }

                    is ChangeSettingRequest -> {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.retryChangeSetting(request)
                        }
                    }
                }
            }

            else -> {
                viewModel.selectedItem.value = null
            }
        }
    }
}
