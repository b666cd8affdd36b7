package input

/** compose-foundation's state-based text field state, under the name ScreenComposable imports it by. */
typealias TextFieldState = androidx.compose.foundation.text.input.TextFieldState
