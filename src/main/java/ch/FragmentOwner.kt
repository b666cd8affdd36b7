package ch

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlin.math.roundToInt

/**
 * The day's calorie dashboard of PlanFragment2: the calories consumed with the old dashboard, the
 * calories remaining to the target otherwise.
 */
@Composable
fun FragmentOwner(params: ComposeParams) {
    val planViewModel = params.planViewModel ?: return
    val state by planViewModel.planUiState.collectAsState()
    val oldDashboard by planViewModel.oldDashboard.observeAsState(true)
    val progress = state.dailyRecord?.mealProgress ?: return
    val calories = if (oldDashboard) progress.consumedCalories else progress.targetCalories - progress.consumedCalories
    Text("${calories.roundToInt()} kcal", modifier = Modifier.padding(16.dp))
}
