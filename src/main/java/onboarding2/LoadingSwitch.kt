package onboarding2

import kotlinx.coroutines.flow.MutableStateFlow

/** Turns a loading spinner's state on or off. */
class LoadingSwitch(private val state: MutableStateFlow<Boolean>) {
    fun set(value: Boolean) {
        state.value = value
    }

    fun get(): Boolean = state.value
}
