package coach

import coach.chat.ui.ScreenState

class ChatSyncCollector(private val viewModel: CoachChatViewModel) {
    suspend fun collect() {
        if (viewModel.geminiActions.value == null) return
        val geminiActions = viewModel.geminiActions.value
        geminiActions?.forEach{geminiAction: ScreenState? ->

            if(geminiAction == null) return
            viewModel.executeGeminiAction(geminiAction, true)
        }

    }
}

fun ChatSyncCollector(viewModel: CoachChatViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { ChatSyncCollector(viewModel).collect() }
