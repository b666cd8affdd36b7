/*
 * Renders the goal card column: a goal title, a progress section fed with initial, latest and
 * target weights plus an estimated day count, and a rounded text button. Two remembered states
 * come from the weight map: the estimate, computed through the user's calculateEstimateDaysV2, and
 * the latest non-zero weight by real registration date. Taps on the whole card and on the progress
 * section both run onEdit, while the button runs onClickSeeAll. Each handler is wrapped in a
 * remembered CallbackAction, so the wrapper is reused across recompositions.
 */
package app.progress.widgets

import android.content.Context
import androidx.compose.runtime.MutableState
import app.database.migrations.AppPreferences
import modifiers.ClickModifiers
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseComposables
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressTextStyles
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.fetchRealWeights
import java.util.Date
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content of the goal card: goal header, weight progress and a text button below them.
 */
@Composable
fun ColumnScope.GoalCardContent(
    daoProgressNullable: MutableState<LinkedHashMap<String?, WeightImmutable>?>?,
    userState: User?,
    onEdit: () -> Unit,
    dailyRecordState: MutableState<DailyRecord?>?,
    context: Context,
    appPreferencesState: MutableState<AppPreferences>,
    onClickSeeAll: () -> Unit,
) {
    // Read here so the map becomes a remember key; a map equal to the previous one keeps the
    // stored estimate.
    val weights = daoProgressNullable?.value
    val user = userState
    // The estimate is recomputed only when user, weights, the daily record or the metric
    // system change, or on the first pass.
    // Otherwise the stored state is reused.
    val estimatedDayState: MutableState<Int?> = remember(
        user,
        weights,
        dailyRecordState?.value,
        appPreferencesState.value.getMetricSystem(),
    ) {
        // With no user the estimate is null, and GoalProgress receives null as
        // estimatedGoalWeightDays.
        val result = if (user != null) {
            val targetWeight = user.targetWeightWithMetricSelected
            // A missing map, or a null result from fetchRealWeights, falls back to an empty list
            // through the elvis.
            val realWeights: List<Weight> = daoProgressNullable?.value?.let { map ->
                fetchRealWeights(map.map { it.value })?.map { weight -> weight.toWeight() }
            } ?: emptyList()
            // Without a stored record, a default one dated now and using the current metric system
            // is built, so the estimate still has a record to work from.
            val dailyRecord = dailyRecordState?.value ?: DailyRecord.createDailyRecordDefault(
                user = user,
                registrationDate = Date(),
                context = context,
                initialMetricSystem = appPreferencesState.value.getMetricSystem(),
            )
            user.calculateEstimateDaysV2(
                user = user,
                targetWeightKg = targetWeight,
                realWeightRegistrations = realWeights,
                dailyRecord = dailyRecord,
                context = context,
            )
        } else {
            null
        }
        // Nothing in this function writes this state again, so it changes only when a key forces a
        // new remember.
        mutableStateOf(result)
    }
    val weightsForDate = daoProgressNullable?.value
    // Keyed only on the weight map, so a new context alone does not refresh it.
    val latestWeightState: MutableState<Weight?> = remember(weightsForDate) {
        // most recent registered weight that has a non-zero value
        val weightsValues = daoProgressNullable?.value?.values
        // Entries with value 0.0 or null are dropped. For example, 0.0, an older 72.5 and a newer
        // 71.8 give 71.8. If nothing remains, maxByOrNull yields null and the progress falls back
        // to 1.0.
        val dateSource = weightsValues?.filter { it.value != 0.0 && it.value != null }
            ?.map { it.toWeight() }
            ?.maxByOrNull { it.fetchRealRegistrationDate(context) }
        mutableStateOf(dateSource)
    }
    val goalCardModifier = Modifier
    val contentModifier = goalCardModifier.fillMaxWidth()
    val onEditCallback: () -> Any? = remember(onEdit) {
        // The wrapper is rebuilt only when onEdit changes or on the first pass.
        // Otherwise the same instance is passed to onClick.
        CallbackAction(0, onEdit)
    }
    val clickableModifier = ClickModifiers.onClick(contentModifier, onEditCallback)
    // verticalPadding supplies the card's horizontal padding and the button's vertical padding.
    val verticalPadding = 14f
    // Padding comes after onClick, so the padded margin is part of the tappable card.
    val contentPadding = clickableModifier.padding(horizontal = verticalPadding.dp, vertical = 18.dp)
    val arrangement = Arrangement.Top
    val alignment = Alignment.Start
    Column(contentPadding, verticalArrangement = arrangement, horizontalAlignment = alignment) {
        ProgressWidgets.GoalTitle(userState?.diet?.goal)
        Spacer(goalCardModifier.height(16.dp))
        // Also keyed on onEdit, so tapping the progress section runs onEdit as well.
        val onProgressCallback: () -> Any? = remember(onEdit) {
            CallbackAction(1, onEdit)
        }
        val progressModifier = ClickModifiers.onClick(goalCardModifier, onProgressCallback)
        // Missing diet or weight values fall back to 1.0, so with no data the initial, current and
        // target weights are all 1.0.
        ProgressWidgets.GoalProgress(
            modifier = progressModifier,
            goalType = userState?.diet?.goal,
            initialWeightKg = userState?.diet?.initialWeight ?: 1.0,
            currentWeightKg = latestWeightState.value?.value ?: 1.0,
            targetWeightKg = userState?.diet?.targetWeight ?: 1.0,
            isImperial = userState?.preferences?.metricPreferences?.isImperialMassVolume == true,
            estimatedGoalWeightDays = estimatedDayState.value,
        )
        val seeAllButtonModifier = BaseComposables.spacerThenFillMaxWidth(goalCardModifier, 24f, goalCardModifier, 1.0f)
        val seeAllButtonCallback: () -> Any? = remember(onClickSeeAll) {
            CallbackAction(2, onClickSeeAll)
        }
        // onClick precedes background and padding, so the rounded background and its vertical
        // padding are all tappable.
        val textModifier = ClickModifiers.onClick(seeAllButtonModifier, seeAllButtonCallback)
            .background(
                colorResource(2131099968),
                RoundedCornerShape(100.dp),
            )
            .padding(
                vertical = verticalPadding.dp,
            )
        BasicText(
            stringResource(2132022377),
            textModifier,
            ProgressTextStyles.bodyStyle.copy(
                fontSize = 16.sp, textAlign = TextAlign.Center,
            ),
        )
    }
}
