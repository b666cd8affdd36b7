package app.actions

import androidx.compose.runtime.MutableState

/**
 * The Compose state helpers NotificationPromptLambda reaches as ComposeUtils: the same as the
 * top-level setBooleanState of ProgressScreenKt.kt, kept here so the prompt does not wait for that
 * screen file to build.
 */
internal object ComposeUtils {
    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
