/*
 * Draws a calorie gauge inside a rounded dark card, using weekly streak averages held in shared
 * mutable state. cardContent lays out a full-width bordered BoxWithConstraints and passes
 * gaugeContent as its content, so the gauge diameter equals the card's measured maximum width.
 * Both lambdas read dailyRecordStreaksState and scrollState during composition, so changes to
 * those states trigger recomposition. userLiveData must already hold a user when the gauge
 * composes, or the !! throws.
 */
package app.menu.compose

import account.isUserPremium
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordStreaksData
import gauge.CaloriesGauge
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import kotlin.math.roundToInt

class StreakChartContent(
    private val planViewModel: PlanViewModel,
    private val menuSharedViewModels: MenuViewModel,
    private val dailyRecordStreaksState: MutableState<DailyRecordStreaksData>,
    private val scrollState: MutableIntState
) {

    /**
     * Targets are rounded to whole numbers but passed as floats. The consumed value is rounded,
     * divided by 0.9 and rounded again: for example, an average of 1799.6 becomes 1800 and then
     * 2000.0. The left-text value is the rounded average only once scrollState reaches 9; before
     * that it is 0.
     */
    val gaugeContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        CaloriesGauge(
            lowerTarget = dailyRecordStreaksState.value.lowerTargetAverage.roundToInt().toFloat(),
            upperTarget = dailyRecordStreaksState.value.upperTargetAverage.roundToInt().toFloat(),
            consumed = (dailyRecordStreaksState.value.consumedCaloriesAverage.roundToInt() / 0.9f)
                .roundToInt().toFloat(),
            consumedCaloriesLeft = if (scrollState.intValue >= 9)
                dailyRecordStreaksState.value.consumedCaloriesAverage.toFloat().roundToInt().toFloat() else
                0f,
            spendTypeForRange = planViewModel.repository.dataSource.preferences.isPremium(),
            userPlanPremium = menuSharedViewModels.userLiveData.value!!.isUserPremium(),
            showLeftText = true,
            sizeCircular = maxWidth,
            anim = 1500,
            ringColor = colorResource(R.color.draletoBlackDark),
            showTargetRange = true
        )
    }

    /**
     * The 20 dp horizontal padding is applied before the background and border, so the card is
     * inset from the screen edges.
     */
    val cardContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(colorResource(R.color.draletoBlackDark), RoundedCornerShape(16.dp))
                .border(1.dp, colorResource(2131101955), RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center,
            content = gaugeContent
        )
    }
}
