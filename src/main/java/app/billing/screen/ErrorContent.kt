package app.billing.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R

// The error content (loader image and "error occurred" line), moved verbatim out of AppUtils.kt
// so it compiles while the rest of that file waits for its missing classes.

@Composable
fun showErrorContent(horizontalPadding: Dp = 20.dp, textColor: Color) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This overrides the column's start alignment for the image alone; the text below centers
        // itself through its full width and TextAlign.Center.
        Image(
            painter = painterResource(R.drawable.loader_light),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.error_occurred),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            style = TextStyle(
                color = textColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(6.dp))
    }
}

/**
 * [showErrorContent] for Java callers (ApplyFloatLayout): the Dp padding and the Color come in as
 * their raw float and packed long, which is all Java can pass for those inline classes.
 */
object ErrorContent {
    @JvmStatic
    @Composable
    fun showErrorContent(horizontalPadding: Float, textColor: Long) {
        showErrorContent(horizontalPadding.dp, Color(textColor.toULong()))
    }
}
