/*
 * Replays the view model's stored Gemini actions in list order, handing each to
 * executeGeminiAction with the flag true; nothing runs when the list is null.
 */
package coach

import coachmodels.GeminiAction

class ChatSyncCollector(private val viewModel: CoachChatViewModel) {
    suspend fun collect() {
        if (viewModel.geminiActions.value == null) return
        val geminiActions = viewModel.geminiActions.value
        // The return inside this lambda leaves collect itself, so the first null entry stops every
        // action after it.
        geminiActions?.forEach{geminiAction: GeminiAction? ->

            if(geminiAction == null) return
            viewModel.executeGeminiAction(geminiAction, true)
        }

    }
}

/**
 * Wraps a new collector's collect call in a CoroutineScope block, the shape a coroutine builder
 * such as launch accepts.
 */
fun ChatSyncCollector(viewModel: CoachChatViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { ChatSyncCollector(viewModel).collect() }
