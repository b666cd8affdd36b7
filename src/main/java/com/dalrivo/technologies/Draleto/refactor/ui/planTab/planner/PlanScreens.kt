package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.plan.PlanViewModel
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** The plan tab's Compose parts, each reading the activity's PlanViewModel. */

/** The selected day's diary: each meal with its logged items, eaten ones ticked. */
@Composable
fun PlanComposeScreen(planViewModel: PlanViewModel) {
    val state by planViewModel.planUiState.collectAsState()
    val meals = state.dailyRecord?.mealProgress?.meals ?: return
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        meals.sortedBy { it.mealTypeModel.id }.forEach { meal ->
            Text(meal.mealTypeModel.name, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
            meal.fetchMealItems().forEach { item ->
                Text((if (item.isEaten) "✓ " else "• ") + item.name, modifier = Modifier.padding(start = 8.dp, top = 4.dp))
            }
        }
    }
}

/** The week of the selected day, Monday first; tapping a day shows it in the diary. */
@Composable
fun ModernPlanScreen(planViewModel: PlanViewModel) {
    val selected by planViewModel.selectedDate.collectAsState()
    val monday = Calendar.getInstance().apply {
        time = selected
        firstDayOfWeek = Calendar.MONDAY
        set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
    }.time
    val dayName = SimpleDateFormat("EEE", Locale.getDefault())
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        (0..6).map { DateUtils.startOfDay(DateUtils.addDays(it, monday)) }.forEach { day ->
            val isSelected = day == DateUtils.startOfDay(selected)
            Column(
                Modifier.clickable { planViewModel.changeDate(day) }.padding(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(dayName.format(day))
                Text(
                    Calendar.getInstance().apply { time = day }.get(Calendar.DAY_OF_MONTH).toString(),
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
    }
}

/** The selected day with buttons to move to the previous and the next day. */
@Composable
fun MealPlanScreen(planViewModel: PlanViewModel) {
    val selected by planViewModel.selectedDate.collectAsState()
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
        TextButton(onClick = { planViewModel.changeDate(DateUtils.addDays(-1, selected)) }) { Text("<") }
        Text(SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(selected))
        TextButton(onClick = { planViewModel.changeDate(DateUtils.addDays(1, selected)) }) { Text(">") }
    }
}

/** The plan's header: the message MenuActivity has not shown yet, if any. */
@Composable
fun Banner(planViewModel: PlanViewModel) {
    val message by planViewModel.snackbarMessage.collectAsState()
    message?.let { Text(it, modifier = Modifier.fillMaxWidth().padding(8.dp)) }
}

/** The day's calorie objective: the calories consumed against the day's target. */
@Composable
fun MenuScreen(params: ComposeParams) {
    val planViewModel = params.planViewModel ?: return
    val state by planViewModel.planUiState.collectAsState()
    val progress = state.dailyRecord?.mealProgress ?: return
    Text(
        "${progress.consumedCalories.roundToInt()} / ${progress.targetCalories.roundToInt()} kcal",
        modifier = Modifier.padding(8.dp)
    )
}
