package text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

// Reviewer (s10r5): ScreenLambda receives this from text fields' onValueChange and keeps it in
// their states, reading `annotated.text`: Compose's TextFieldValue.
typealias EditableTextValue = TextFieldValue

/** The field's text with its styles (TextFieldValue.annotatedString). */
val TextFieldValue.annotated: AnnotatedString
    get() = annotatedString
