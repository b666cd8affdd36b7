/*
 * Draws one of two parts of the notes editor, picked by a variant number, using the note body and
 * remaining-character count from a fixed NotesUIState. For variant 0 the caller must pass the
 * text-field lambda. For any other variant it must pass an AnimatedVisibilityScope. The argument
 * is cast without a check, so a wrong type fails at the cast.
 */
package planner.notes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import com.dalrivo.technologies.Draleto.R
import theme.AppTextStyles as FragmentActionLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle

// Variant 0 decorates the note text field with a placeholder; any other variant
// shows a divider and the remaining-characters counter.
internal class NoteEditorContent(
    private val state: NotesUIState,
    private val variant: Int
) {

    /**
     * The argument is the content or scope; both branches return Unit.
     */
    @Composable
    operator fun invoke(p1: Any?): Any {
        val unit = Unit
        val uiState = state
        when (variant) {
            0 -> {
                val innerTextField = p1 as @Composable () -> Unit
                // The placeholder shows only while the body is empty. A body of a single space
                // counts as content and hides it.
                if (uiState.noteBody.length == 0) {
                    val placeholder = stringResource(R.string.notePlaceHolder)
                    val textStyleCompanion = TextStyle.Default
                    val placeholderStyle = FragmentActionLambda.placeholderTextStyle()
                    Text(
                        placeholder,
                        color = colorResource(R.color.lightTheme_onSurface_mediumEmphasis),
                        style = placeholderStyle
                    )
                }
                // The text field is called whether or not a placeholder was drawn. Without this
                // call the decoration would show no editable field.
                innerTextField.invoke()
                return unit
            }
            else -> {
                val scope = p1 as AnimatedVisibilityScope
                val modifier = Modifier
                Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The same bare Modifier gets 32dp above and 6dp below, which spaces the 0.5dp
                // divider from the field and the counter.
                val paddedModifier = modifier.padding(top = 32.dp, bottom = 6.dp)
                HorizontalDivider(paddedModifier, 0.5.dp, colorResource(R.color.draletoColorPrimary))
                // remainingBodyChars is both the plural selector and the format argument. A value
                // of 1 picks the singular form and prints 1, while 12 picks the plural form and
                // prints 12.
                val plural = pluralStringResource(
                    R.plurals.chactersRemaining,
                    uiState.remainingBodyChars,
                    uiState.remainingBodyChars
                )
                val textStyleCompanion = TextStyle.Default
                val counterStyle = FragmentActionLambda.counterTextStyle()
                Text(plural, color = colorResource(R.color.light_paynsBox), style = counterStyle)
                }
                // Both branches return the same Unit value, so callers always get Unit back.
                return unit
            }
        }
    }
}
