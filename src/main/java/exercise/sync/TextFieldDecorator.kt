package exercise.sync

import androidx.compose.runtime.Composable

/**
 * Decoration box of the calories text field; it only draws the inner text field
 */
val TextFieldDecorator: @Composable (innerTextField: @Composable () -> Unit) -> Unit =
    { innerTextField -> innerTextField() }
