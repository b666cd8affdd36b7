package coach

// The state is the coach's theme action (GeminiAction: parameters map, data-class copy); "keyDarkMode" is read from
// the app preferences the view model holds (sharedPreferencesDraleto), as AppearanceFragment stores it.
import coachmodels.GeminiAction as ScreenState

class ThemeApplier(
    private val state: ScreenState,
    private val restore: Boolean,
    private val viewModel: CoachChatViewModel
) {
    suspend fun apply() {
        // Nothing happens unless parameters exist and contain "theme", in both branches.
        val map = state.parameters ?: return
        val theme = map["theme"] ?: return

        if (restore) {
            val themeToRestore = state.parameters?.get("lastTheme") ?: return
            // A "lastTheme" value that does not parse as an Int cancels the restore.
            val themeId = themeToRestore.toString().toIntOrNull() ?: return
            viewModel.onThemeReverted(state.copy(parameters = hashMapOf("theme" to theme.toString())))
            viewModel.startNewChat(themeId)
        } else {
            // The current "keyDarkMode" value, 0 if unset, is stored as "lastTheme" so a later
            // restore can return to it.
            val oldTheme = viewModel.sharedPreferencesDraleto.preferences.getInt("keyDarkMode", 0)
            // Only "dark" maps to 2; every other theme value maps to 1.
            val themeId = if (theme.toString() == "dark") 2 else 1
            viewModel.onThemeApplied(
                state.copy(
                    parameters = hashMapOf(
                        "lastTheme" to oldTheme,
                        "theme" to themeId
                    )
                )
            )
            viewModel.startNewChat(themeId)
        }
    }
}
