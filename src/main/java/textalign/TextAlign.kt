package textalign

import androidx.compose.ui.text.style.TextAlign as ComposeTextAlign

/**
 * The TextAlign whose int value is [value] (TextAlign's constructor is internal to compose-ui-text):
 * 1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End; any other value Unspecified.
 */
fun TextAlign(value: Int): ComposeTextAlign = when (value) {
    1 -> ComposeTextAlign.Left
    2 -> ComposeTextAlign.Right
    3 -> ComposeTextAlign.Center
    4 -> ComposeTextAlign.Justify
    5 -> ComposeTextAlign.Start
    6 -> ComposeTextAlign.End
    else -> ComposeTextAlign.Unspecified
}
