package app.actions

import androidx.compose.runtime.MutableState

/**
 * The Compose state helpers NotificationPromptLambda reaches as ComposeUtils: thin aliases of the
 * top-level ones this package already has (ProgressScreenKt.kt).
 */
internal object ComposeUtils {
    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) =
        app.actions.setBooleanState(state, value)
}
