/*
 * Renders one text label in one of five layouts, picked by an integer variant fixed at
 * construction, with the text colored from the provider's textColor. Variants 0, 2, 3 and the
 * fallback stack the label above a spacer in a full-width column. Variant 1 draws a larger,
 * centered and horizontally padded text on its own. Variants 2 and 3 first pass the column
 * modifier through ComposeLambdas.withBlock, with FoodHeaderBlock or SectionHeaderBlock. Calling
 * an instance like a function runs the chosen layout.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.food.screen.FoodHeaderBlock
import app.healthconnect.ResourceProvider
import app.lambda.ComposeLambdas
import ui.SectionHeaderBlock

/**
 * variant selects the branch in invoke, and any value outside 0 to 3 takes the else branch, so 7
 * gives the layout with the 10 dp spacer.
 */
class ComposableItems(
    private val variant: Int,
    private val theme: ResourceProvider,
    private val label: String
) {

    /**
     * As an operator, invoke lets an instance be called directly with a scope value, which none of
     * the layouts reads.
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = label,
                        fontSize = 16.sp,
                        color = theme.textColor,
                        fontFamily = FontFamily(listOf(Font(2131296257))),
                        textAlign = TextAlign.Start
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
            1 -> {
                // The 60 dp horizontal padding narrows the width the text wraps in, so a long
                // label breaks into several centered lines.
                Text(
                    text = label,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 60.dp),
                    style = TextStyle(
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(2131296259)),
                        color = theme.textColor,
                        textAlign = TextAlign.Center
                    ),
                    textAlign = TextAlign.Center
                )
            }
            2 -> {
                // The column uses whatever modifier withBlock returns when given the full-width
                // modifier, true and FoodHeaderBlock.
                Column(modifier = ComposeLambdas.withBlock(Modifier.fillMaxWidth(), true, FoodHeaderBlock)) {
                    Text(
                        text = label,
                        fontSize = 16.sp,
                        color = theme.textColor,
                        fontFamily = FontFamily(listOf(Font(2131296257))),
                        textAlign = TextAlign.Start
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
            3 -> {
                // This matches variant 2 except for SectionHeaderBlock and the font resource
                // shared with variant 1.
                Column(modifier = ComposeLambdas.withBlock(Modifier.fillMaxWidth(), true, SectionHeaderBlock)) {
                    Text(
                        text = label,
                        fontSize = 16.sp,
                        color = theme.textColor,
                        fontFamily = FontFamily(listOf(Font(2131296259))),
                        textAlign = TextAlign.Start
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
            else -> {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = label,
                        fontSize = 16.sp,
                        color = theme.textColor,
                        fontFamily = FontFamily(listOf(Font(2131296257))),
                        textAlign = TextAlign.Start
                    )
                    // The fallback matches variant 0 except that the gap below the label is 10 dp
                    // instead of 20 dp.
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }
}
