/*
 * Renders one localised line for the recipe screen in one of two layouts. Both the string and the
 * layout are chosen inside invoke on each composition. Both layouts resolve the same two string
 * resources, so changing one of those resource ids means changing it in both branches.
 */
package app.recipe.ui

import theme.AppTextStyles
import app.ui.lambdas.EmptyClickAction
import app.ui.model.LeadingContent
import app.ui.model.TrailingContent
import app.ui.rows.ListRows
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * Shows one of two string resources depending on [CreateRecipeUIState.isEnglish];
 * [mode] 0 draws it as a banner, any other mode as a list row.
 */
class SectionContent(
    @JvmField val uiState: CreateRecipeUIState,
    @JvmField val mode: Int,
) {

    /**
     * Mode 0 draws the banner, any other mode the list row.
     */
    @Composable
    operator fun invoke() {
        val value = uiState

        when (mode) {
            0 -> {
                val baseModifier = Modifier
                val containerModifier = h0.y_2.g(
                    app.misc.G0_2.b(baseModifier.fillMaxWidth(), 0.0f, 48.0f, 1),
                    colorResource(2131100541),
                    RectangleShape,
                )
                // emit the layout node that hosts the text
                Box(containerModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                // The text is centred in the box, inset 60 dp on each side, 15 dp from the top and
                // 20 dp from the bottom.
                val textModifier = (
                    baseModifier.align(Alignment.Center).fillMaxWidth().padding(horizontal = 60.dp)
                ).padding(
                    top = 15.0f.dp,
                    bottom = 20.0f.dp,
                )
                // When isEnglish is true this takes the first resource, otherwise the second. The
                // row branch uses the same pair.
                val text = if (value.isEnglish) {
                    stringResource(2132018342)
                } else {
                    stringResource(2132017972)
                }
                // The body style is copied with a colour resource, a 16 sp size and centre
                // alignment, so the text centres within its padded width.
                BasicText(
                    text,
                    textModifier,
                    AppTextStyles.body().copy(
                        color = colorResource(2131099951),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    ),
                )
                }
            }

            else -> {
                val text: String
                if (value.isEnglish) {
                    text = stringResource(2132018342)
                } else {
                    text = stringResource(2132017972)
                }
                // The row has no leading or trailing content and passes null, zero or the empty
                // values for every other argument except its text and an EmptyClickAction built
                // with 15.
                ListRows.row(
                    null,
                    LeadingContent.EMPTY,
                    TrailingContent.EMPTY,
                    null,
                    null,
                    EmptyClickAction(15),
                    text,
                    0.0f,
                    0.0f,
                    0,
                    0L,
                )
            }
        }
    }
}
