/*
 * Draws one of four fixed pieces of composable UI, chosen by the integer id given at construction,
 * and the companion object holds one shared instance for each id from 0 to 3. Ids 0 and 1 draw the
 * same centred 12 sp caption, styled from the current LocalTextStyle with a resource font and
 * colour. Id 2 draws NutritionDetailsHeader with an IndexedCallback(15). Any other id draws a
 * black 16 sp label.
 */
package app.callbacks5

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import callbacks.IndexedCallback
import helpers.NutritionDetailsHeader
import androidx.compose.ui.graphics.Color

class AnimatedPreviewLambda(private val id: Int) {
    @Composable
    operator fun invoke(code: Any?) {
        // The id is fixed for each instance, so the same instance always renders the same branch.
        // FADE_TEXT_CONTENT and FADE_ICON_CONTENT therefore look identical on screen.
        when (id) {
            0 -> {
                // Horizontal padding is 20.dp + 32.dp, which is 52.dp on each side. The centred
                // text is laid out in the full width minus 104.dp.
                Text(
                    modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 20.dp + 32.dp),
                    text = stringResource(2132018121),
                    style = LocalTextStyle.current.copy(
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(2131296258)),
                        color = colorResource(2131100324),
                        textAlign = TextAlign.Center
                    )
                )
            }
            1 -> {
                Text(
                    modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 20.dp + 32.dp),
                    text = stringResource(2132018121),
                    style = LocalTextStyle.current.copy(
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(2131296258)),
                        color = colorResource(2131100324),
                        textAlign = TextAlign.Center
                    )
                )
            }
            2 -> { NutritionDetailsHeader(Modifier, IndexedCallback(15)) }
            else -> {
                // This branch is reached for id 3 through BUTTON_LABEL, and for any id outside 0
                // to 2. It builds a new TextStyle instead of copying LocalTextStyle, so only the
                // size and font set here apply, not the other theme text settings.
                Text(
                    text = stringResource(2132017905),
                    color = Color.Black,
                    style = TextStyle(fontSize = 16.sp, fontFamily = FontFamily(Font(2131296259)))
                )
            }
        }
    }

    companion object {
        @JvmField
        val FADE_TEXT_CONTENT = AnimatedPreviewLambda(0)
        @JvmField
        val FADE_ICON_CONTENT = AnimatedPreviewLambda(1)
        @JvmField
        val CLICK_HANDLER = AnimatedPreviewLambda(2)
        @JvmField
        val BUTTON_LABEL = AnimatedPreviewLambda(3)
    }
}
