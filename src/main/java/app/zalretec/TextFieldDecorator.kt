/*
 * Text-field decoration that wraps the inner field in a Box aligned centre-start.
 */
package app.zalretec

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

val TextFieldDecorator: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
    Box(Modifier, Alignment.CenterStart) { innerTextField() }
}
