/*
 * Draws one entry of a month list from a label, a color and a layout variant. When invoked, it
 * casts the untyped scope argument to the receiver the chosen private composable needs. Variant 0
 * and any value other than 1 draw identical rows: an indented, start-aligned label on a colored
 * background. Variant 1 draws a centered column with a spinning ring over an icon and the label
 * below it. The caller must pass a `LazyItemScope` for the row variants and a `ColumnScope` for
 * variant 1, otherwise the cast throws `ClassCastException` during composition.
 */
package app.calendar.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R

class MonthItemContent(
    private val monthKey: String,
    private val color: Color,
    private val variant: Int
) {

    // variant picks the layout drawn for the item
    @Composable
    operator fun invoke(scope: Any) {
        // Only 0 and 1 are matched explicitly, so every other value, negatives included, falls
        // through to `MonthNotArrived`.
        when (variant) {
            0 -> (scope as LazyItemScope).MonthArrived(monthKey, color)
            1 -> (scope as ColumnScope).MonthSelected(monthKey, color)
            else -> (scope as LazyItemScope).MonthNotArrived(monthKey, color)
        }
    }
}

@Composable
private fun LazyItemScope.MonthArrived(monthKey: String, color: Color) {
    // Writes the label to standard output on every composition of this item.
    println("monthKey $monthKey")
    // The background covers only this row, and the 20 dp spacer indents the label from the row's
    // start edge.
    Row(modifier = Modifier.background(color)) {
        Spacer(modifier = Modifier.width(20.dp))
        // `fillMaxWidth(1f)` gives the column all the width left after the spacer, so the
        // start-aligned label lines up across items.
        Column(modifier = Modifier.fillMaxWidth(1f)) {
            Text(
                text = monthKey,
                color = colorResource(R.color.color_white),
                fontSize = 16.sp,
                fontFamily = FontFamily(listOf(Font(2131296257))),
                textAlign = TextAlign.Start
            )
            // The row has no vertical padding, so this 10 dp spacer is the only gap below the
            // label.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

@Composable
private fun ColumnScope.MonthSelected(monthKey: String, color: Color) {
    // `align(Alignment.CenterHorizontally)` is available only because the receiver is
    // `ColumnScope`. The padding puts 10 dp on the sides and 20 dp above and below.
    Column(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 20.dp)
            .align(Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // `Box` draws its children in order, so the image is layered over the ring. The 70 dp box
        // and 65 dp image leave (70 − 65) / 2 = 2.5 dp on each side for the ring to show.
        Box(modifier = Modifier.size(70.dp), contentAlignment = Alignment.Center) {
            // No progress value is passed, so the indicator is indeterminate and animates
            // continuously. `trackColor` fills the ring behind the moving arc.
            CircularProgressIndicator(
                modifier = Modifier.size(70.dp),
                color = color,
                strokeWidth = 3.dp,
                trackColor = Color(0xFFE3B008)
            )
            // `contentDescription` is the text that accessibility services read for this image.
            Image(
                painter = painterResource(R.drawable.icon_next),
                contentDescription = "loading",
                modifier = Modifier.size(65.dp)
            )
        }
        Spacer(modifier = Modifier.height(22.dp))
        // `copy` overrides only the color and size, so every other attribute comes from
        // `baseTextStyle`.
        BasicText(
            text = monthKey,
            modifier = Modifier.padding(horizontal = 10.dp),
            style = baseTextStyle.copy(
                color = colorResource(R.color.color_white),
                fontSize = 18.sp
            )
        )
    }
}

@Composable
private fun LazyItemScope.MonthNotArrived(monthKey: String, color: Color) {
    // The body matches `MonthArrived` line for line, including the print, so the two variants look
    // the same.
    println("monthKey $monthKey")
    Row(modifier = Modifier.background(color)) {
        Spacer(modifier = Modifier.width(20.dp))
        Column(modifier = Modifier.fillMaxWidth(1f)) {
            Text(
                text = monthKey,
                color = colorResource(R.color.color_white),
                fontSize = 16.sp,
                fontFamily = FontFamily(listOf(Font(2131296257))),
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

/** The base text style of the month header (the app's regular base style). */
private val baseTextStyle: androidx.compose.ui.text.TextStyle
    get() = theme.baseTextStyle()
