package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R
import theme.baseTextStyle

/**
 * The paywall's full-width rounded button: [text] centred in [textColorRes] on [backgroundColor];
 * [onClick] runs only while [enabled].
 */
@Composable
fun PaywallButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    backgroundColor: Color = colorResource(R.color.buttonColor),
    textColorRes: Int = R.color.white,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(25.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            disabledContainerColor = backgroundColor.copy(alpha = 0.5f)
        )
    ) {
        Text(
            text = text,
            style = baseTextStyle().copy(
                color = colorResource(textColorRes),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
