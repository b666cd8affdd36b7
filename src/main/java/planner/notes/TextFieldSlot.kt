package planner.notes

import androidx.compose.runtime.Composable

// Decoration box that shows the inner text field as it is
internal val plainDecorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit =
    { innerTextField -> innerTextField() }
