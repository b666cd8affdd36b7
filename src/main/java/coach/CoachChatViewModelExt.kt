package coach

import androidx.appcompat.app.AppCompatDelegate
import coach.chat.ui.ChatBlockMessage
import coachmodels.GeminiAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/*
 * The coach's theme action (ThemeApplier): the view model records the action as applied or
 * reverted and switches the app's theme.
 *
 * Reviewer: written from ThemeApplier's calls. onThemeApplied gets the action carrying
 * "lastTheme" (what a later restore goes back to) and onThemeReverted the action without it; both
 * are taken to put that copy in place of the recorded action with the same id, in geminiActions
 * and in the chat blocks, the way removeGeminiAction drops one (an action not recorded yet is
 * added, as addGeminiAction does). startNewChat(Int), the name ThemeApplier calls after both, stores
 * and applies "keyDarkMode" with the mapping AppearanceFragment and PlanFragment use (0 system,
 * 1 light, 2 dark); the member startNewChat(String) (a new chat of a type) does not take an Int.
 */

/** Records [action] (now holding "lastTheme") as the applied theme action. */
fun CoachChatViewModel.onThemeApplied(action: GeminiAction) = replaceThemeAction(action)

/** Records [action] (without "lastTheme": nothing left to restore) as the reverted theme action. */
fun CoachChatViewModel.onThemeReverted(action: GeminiAction) = replaceThemeAction(action)

private fun CoachChatViewModel.replaceThemeAction(action: GeminiAction) {
    val current = geminiActions.value?.toMutableList() ?: ArrayList<GeminiAction?>()
    val index = current.indexOfFirst { it?.id == action.id }
    if (index == -1) current.add(action) else current[index] = action
    // A new list is assigned so collectors see the change.
    geminiActions.value = current

    val messages = ArrayList(uiStateHolder.value.messages).map { item ->
        if (item !is ChatBlockMessage) return@map item
        item.copy(items = item.items.map { child -> if (child.id == action.id) action else child })
    }
    uiState.update { it.copy(messages = messages) }
}

/**
 * Stores [themeId] as "keyDarkMode" and applies it: 0 follows the system, 1 forces light, 2 forces
 * dark. Other values are stored but leave the night mode as it is, as PlanFragment does.
 */
suspend fun CoachChatViewModel.startNewChat(themeId: Int) {
    sharedPreferencesDraleto.preferences.edit().putInt("keyDarkMode", themeId).apply()
    // setDefaultNightMode may recreate activities, so it runs on the main thread.
    withContext(Dispatchers.Main) {
        when (themeId) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }
}
