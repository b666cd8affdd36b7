/*
 * Records the current view name first, in every case. Then, when the coach view model has no
 * suggestions set and no chat creation request was given, it shows suggestions by copying the
 * current UI state with isSuggestionsVisible set to true. This step is skipped when the view
 * model's source is "dayInsight".
 */
package app.feature.screens

import coach.chat.ui.ChatUiState
import coach.chat.ui.CoachChatSource
import coach.CoachChatViewModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import app.database.migrations.AppPreferences
import state.MutableValue
import kotlin.jvm.internal.Ref

internal suspend fun draletoCoachChatCreator(viewModel: Ref.ObjectRef<Any?>, chatCreationData: CreateChatAndReplyRequest?, usageHelper: MutableValue<AppPreferences>, currentUiState: MutableValue<ChatUiState>) {
    usageHelper.value.setCurrentView("draletoCoach")
    val vm = viewModel.element as CoachChatViewModel
    val suggestionsSet = vm.uiStateHolder.value.isSuggestionsSet
    if (!suggestionsSet && chatCreationData == null) {
        val source = vm.source
        val centralSource = CoachChatSource.CENTRAL
        if (source != "dayInsight") {
            vm.updateState(currentUiState.value.copy(isSuggestionsVisible = true))
        }
    }
}
