package app.ui.buttons

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.text.TextAutoSize
import typography.ButtonTextSize
import com.dalrivo.technologies.Draleto.R

/**
 * The app's full-width action button. The colours come either as colours or as colour resources;
 * without either it takes the primary button colours.
 * Callers also call it PrimaryButton (`import app.ui.buttons.AppButton as PrimaryButton`); the
 * parameters after onClick are the ones those callers pass: a disabled button ignores clicks and
 * is drawn at half opacity by the Material defaults, a loading button shows a small spinner
 * instead of its text and ignores clicks, [endIcon] is a drawable drawn after the text,
 * [cornerPercent] (when given) wins over [cornerRadius], [backgroundColor] is [containerColor]
 * under the other callers' name, [fillWidth] false lets the button wrap its content, and [textSize] fits the label in its size range.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    containerColor: Color? = null,
    @ColorRes backgroundColorRes: Int? = null,
    textColor: Color? = null,
    @ColorRes textColorRes: Int? = null,
    onClick: () -> Unit,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    fontFamily: FontFamily? = null,
    height: Dp = 50.dp,
    cornerRadius: Dp = 100.dp,
    cornerPercent: Int? = null,
    backgroundColor: Color? = null,
    endIcon: Int? = null,
    fillWidth: Boolean = true,
    textSize: ButtonTextSize? = null,
) {
    val background = containerColor ?: backgroundColor ?: colorResource(backgroundColorRes ?: R.color.primary_purple_button)
    val foreground = textColor ?: colorResource(textColorRes ?: 2131099951)
    Button(
        onClick = { if (!isLoading) onClick() },
        modifier = (if (fillWidth) modifier.fillMaxWidth() else modifier).height(height),
        enabled = enabled,
        shape = if (cornerPercent != null) RoundedCornerShape(cornerPercent) else RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = background, contentColor = foreground),
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = foreground, strokeWidth = 2.dp)
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (textSize != null) {
                    Text(text, color = foreground, fontFamily = fontFamily, maxLines = 1, autoSize = TextAutoSize.StepBased(textSize.min, textSize.max))
                } else {
                    Text(text, color = foreground, fontSize = 16.sp, fontFamily = fontFamily)
                }
                if (endIcon != null) {
                    Spacer(Modifier.width(8.dp))
                    Icon(painterResource(endIcon), contentDescription = null, tint = foreground)
                }
            }
        }
    }
}
