package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import modifiers.debouncedClickable
import theme.AppTextStyles

/**
 * The day's nutrition score as the progress card shows it (renderScore): the rounded score in its
 * category colour with the category label below ([scoreTextSize] sp). While [isModelActive] the
 * score is still being worked out and a small progress indicator stands in for it. A null score
 * shows "-" and no label. Tapping the score opens the day's foods ([onFoodClick]).
 * guess: layout and sizes are not described elsewhere in the tree; colours and label come from
 * NutritionScore itself (colorProgress, scoreLabel).
 */
@Composable
fun NutritionScoreContent(
    isModelActive: Boolean,
    nutritionScore: NutritionScore?,
    onFoodClick: () -> Unit,
    scoreTextSize: Float,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth().debouncedClickable(1000L) { onFoodClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isModelActive) {
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = colorResource(2131101734),
                strokeWidth = 3.dp,
            )
        } else {
            val scoreColor = colorResource(nutritionScore?.colorProgress(context) ?: 2131101734)
            BasicText(
                text = nutritionScore?.totalRounded?.toString() ?: "-",
                style = AppTextStyles.headline().copy(color = scoreColor, fontSize = (scoreTextSize * 3).sp, textAlign = TextAlign.Center),
            )
            if (nutritionScore != null) {
                Spacer(Modifier.height(2.dp))
                BasicText(
                    text = nutritionScore.scoreLabel(context),
                    style = AppTextStyles.regular().copy(color = scoreColor, fontSize = scoreTextSize.sp, textAlign = TextAlign.Center),
                )
            }
        }
    }
}
