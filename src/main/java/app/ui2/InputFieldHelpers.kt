package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTextStyles

/**
 * A one-line input field of the exercise editor (ExerciseInputFieldContent): an optional label
 * above, then a row with an optional leading icon, the field itself and the caller's trailing
 * content ([trailing], e.g. a unit). The keyboard's Done action, unless [keyboardActions] says
 * otherwise, hands the current text to [onDone].
 * guess: layout and colours are the app's usual ones (text colour 2131099951, input style); the
 * field is not described anywhere in the tree beyond its arguments.
 */
@Composable
fun UiHelpers.renderInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    labelRes: Int? = null,
    textStyle: TextStyle? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onDone: (Any?) -> Unit = {},
    trailing: ComposableLambda? = null,
) {
    val textColor = colorResource(2131099951)
    Column(modifier) {
        if (labelRes != null) {
            BasicText(
                text = stringResource(labelRes),
                style = AppTextStyles.labelStyle().copy(color = textColor, fontSize = 13.sp),
            )
            Spacer(Modifier.height(6.dp))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (iconRes != null) {
                Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(8.dp))
            }
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f),
                textStyle = (textStyle ?: AppTextStyles.inputStyle()).copy(color = textColor),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions ?: KeyboardActions(onDone = { onDone(value) }),
                singleLine = true,
                visualTransformation = visualTransformation,
            )
            // The trailing slot is a ComposableLambda instance, run in place with no changed flags.
            trailing?.invoke(currentComposer, 0)
        }
    }
}
