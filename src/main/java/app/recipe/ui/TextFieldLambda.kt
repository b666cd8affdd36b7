/*
 * Recomposes a labeled text field by passing every stored argument, plus the given composer, to
 * labeledTextField. The first flags word gets its lowest bit set before updateChangedFlags. The
 * second goes through updateChangedFlags as stored, and defaults is passed unchanged. The p2 flags
 * are not used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.recipe.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * The fields follow the order in which labeledTextField takes its parameters, so a new parameter
 * must be added here in the matching position.
 */
class TextFieldLambda(
    val modifier: Modifier?,
    val label: String?,
    val value: String,
    val onValueChange: (String) -> Unit,
    val onImeAction: Function1<Any?, Unit>?,
    val keyboardType: Int,
    val keyboardActions: y0.Y_2?,
    val textStyle: TextStyle?,
    val imeAction: Int,
    val enabled: Boolean,
    val placeholder: String?,
    val maxLines: Int,
    val readOnly: Boolean,
    val singleLine: Boolean,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        labeledTextField(
            modifier,
            label,
            value,
            onValueChange,
            onImeAction,
            keyboardType,
            keyboardActions,
            textStyle,
            imeAction,
            enabled,
            placeholder,
            maxLines,
            readOnly,
            singleLine,
            p1,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaults
        )
    }
}
