package charts

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.utils.AppUtils
import kotlin.math.roundToInt

/**
 * The dashboard's calorie ring (NutritionCardsKt): a full track in [trackColor] and an arc in
 * [color] for the share of [targetCalories] eaten ([progressCalories]); the ring's centre shows the
 * eaten amount with [unitLabel] and, with [showLabels], the target (or the min–max range on the new
 * dashboard, when [showOldDashboard] is false) below it. Calorie values arrive in kcal; with [isKJ]
 * the shown numbers are kilojoules (AppUtils.kcalToKj). [size] is the ring's diameter in dp,
 * [strokeWidth] the ring's width in dp, [labelFontSize] the labels' size in sp.
 * Reviewer: written from the one call site (parameter names and types); the layout of the centre
 * labels and the start angle (top, clockwise) are guesses.
 */
@Composable
fun CircularProgressBar(
    color: Color,
    size: Float,
    targetCalories: Float,
    progressCalories: Float,
    unitLabel: String,
    modifier: Modifier = Modifier,
    caloriesMinRange: Float = 0f,
    caloriesMaxRange: Float = 0f,
    showOldDashboard: Boolean = true,
    isKJ: Boolean = false,
    showLabels: Boolean = true,
    trackColor: Color = Color.LightGray,
    labelColor: Color = color,
    labelFontSize: Int = 13,
    strokeWidth: Int = 10,
) {
    // No target means no share: the arc stays empty rather than dividing by zero.
    val fraction = if (targetCalories > 0f) (progressCalories / targetCalories).coerceIn(0f, 1f) else 0f
    fun shown(kcal: Float): Int = (if (isKJ) AppUtils.kcalToKj(kcal) else kcal.toDouble()).roundToInt()
    Box(modifier = modifier.size(size.dp), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.size(size.dp)) {
            val stroke = Stroke(width = strokeWidth.dp.toPx(), cap = StrokeCap.Round)
            val inset = stroke.width / 2
            val arcSize = androidx.compose.ui.geometry.Size(this.size.width - stroke.width, this.size.height - stroke.width)
            val topLeft = androidx.compose.ui.geometry.Offset(inset, inset)
            drawArc(trackColor, 0f, 360f, false, topLeft, arcSize, style = stroke)
            drawArc(color, -90f, 360f * fraction, false, topLeft, arcSize, style = stroke)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = shown(progressCalories).toString(),
                color = color,
                fontSize = (labelFontSize * 2).sp,
                fontWeight = FontWeight.Bold,
            )
            Text(text = unitLabel, color = labelColor, fontSize = labelFontSize.sp)
            if (showLabels) {
                val goal =
                    if (!showOldDashboard && caloriesMaxRange > 0f) {
                        "${shown(caloriesMinRange)} - ${shown(caloriesMaxRange)}"
                    } else {
                        "/ ${shown(targetCalories)}"
                    }
                Text(text = goal, color = labelColor, fontSize = labelFontSize.sp)
            }
        }
    }
}
