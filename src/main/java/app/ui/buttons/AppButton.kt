package app.ui.buttons

import androidx.annotation.ColorRes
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R

/**
 * The app's full-width action button. The colours come either as colours or as colour resources;
 * without either it takes the primary button colours.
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
) {
    val background = containerColor ?: colorResource(backgroundColorRes ?: R.color.primary_purple_button)
    val foreground = textColor ?: colorResource(textColorRes ?: 2131099951)
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(50.dp),
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(containerColor = background, contentColor = foreground),
    ) {
        Text(text, color = foreground, fontSize = 16.sp)
    }
}
