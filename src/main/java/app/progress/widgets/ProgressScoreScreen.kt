/*
 * Renders the nutrition score card on the progress screen. renderScore keys remembered state on
 * the tracker list and on the first tracker's score. It then looks up the tracker whose daily
 * record ID matches today's date and the current user's ID. It builds the card modifier step by
 * step, adding a theme-dependent border and shadow, a click handler, a background and an optional
 * shimmer. Finally it passes the chosen tracker's score to NutritionScoreContent.
 */
package app.progress.widgets

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose2.NutritionScoreContent
import modifiers.cardShadow
import modifiers.debouncedClickable
import app.ui.theme.cardTitleTextStyle
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import java.util.Date

@Composable
fun renderScore(
    isLoading: Boolean,
    showInitialLoading: Boolean,
    progressTrackers: List<DailyRecordImmutableProgressTracker>,
    currentUser: User,
    onFoodClick: () -> Unit,
    onMealItemClick: () -> Unit
) {
    // The first tracker only builds a remember key, so a changed score on it resets the selection;
    // the displayed tracker is looked up separately.
    val trackerToShow = progressTrackers.firstOrNull()

    // Obtener nutritionScore solo de este trackerToShow
    val initialNutritionScore = trackerToShow?.mealProgress?.nutritionScore

    // Genera ID basado en el usuario y la fecha de hoy
    val selectedTracker = remember(progressTrackers, initialNutritionScore) {
        // This block runs only when a key changes, so today's ID is not recomputed on every
        // recomposition.
        val todayId = DailyRecordModel.generateDailyRecordIDModel(Date(), currentUser.userID)
        // When no tracker matches today's ID, the state holds null and the content below receives
        // a null score.
        mutableStateOf(progressTrackers.firstOrNull { it.dailyRecordId == todayId })
    }

    var cardModifier = Modifier.fillMaxWidth().padding(start = 7.dp, top = 5.dp, end = 7.dp)
    // The border and shadow are added only in light theme; dark theme gets just padding, click
    // handling and background.
    if (!isSystemInDarkTheme()) {
        cardModifier = cardModifier.then(
            Modifier.border(0.5.dp, colorResource(2131100558), RoundedCornerShape(32.dp))
        )
    }
    // Click handling sits between the border and the shadow in the chain, with 1000L handed to
    // debouncedClickable.
    cardModifier = cardModifier.debouncedClickable(1000L) { onMealItemClick() }
    if (!isSystemInDarkTheme()) {
        cardModifier = cardModifier.then(cardShadow(RoundedCornerShape(32.dp)))
    }
    cardModifier = cardModifier.background(colorResource(2131101733), RoundedCornerShape(32.dp))
    // The shimmer depends on showInitialLoading, while isLoading is forwarded separately as
    // isModelActive.
    if (showInitialLoading) {
        cardModifier = cardModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(32.dp)))
    }

    Box(modifier = cardModifier) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(20.dp))
            BasicText(
                text = stringResource(2132022159),
                modifier = Modifier.fillMaxWidth(),
                style = cardTitleTextStyle().copy(
                    color = colorResource(2131101734),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(5.dp))
            // This logs on every recomposition of this column.
            Log.d("NUTRITION_SCORE_DEBUG", "nutrition score compose ${selectedTracker.value?.mealProgress?.nutritionScore}")
            NutritionScoreContent(
                isModelActive = isLoading,
                nutritionScore = selectedTracker.value?.mealProgress?.nutritionScore,
                onFoodClick = onFoodClick,
                scoreTextSize = 15.0f
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
