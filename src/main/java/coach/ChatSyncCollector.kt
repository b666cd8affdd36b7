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
