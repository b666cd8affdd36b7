package app.paywall

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.buttons.AppButton
import typography.ButtonTextSize

/**
 * The filled button of the paywall's cancellation screens (PaywallComposables): the app's
 * AppButton, with the text colour given as a colour resource id, as those screens pass it
 * (`textColor = 2131099847`). A null [textColor] keeps AppButton's default text colour.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color? = null,
    textSize: ButtonTextSize? = null,
    @ColorRes textColor: Int? = null,
    height: Dp = 50.dp,
    onClick: () -> Unit,
) {
    AppButton(
        modifier = modifier,
        text = text,
        backgroundColor = backgroundColor,
        textColorRes = textColor,
        height = height,
        textSize = textSize,
        onClick = onClick,
    )
}
