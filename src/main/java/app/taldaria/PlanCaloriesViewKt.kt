/*
 * Renders two parts of a plan dashboard in Compose. renderPlanCalories turns a daily record into
 * calorie progress through caloriesProgressOf, fills null fields with defaults, and passes them to
 * CaloriesProgressCard before showMealMacros draws the macros. A stored showOldDashboard flag
 * picks both the unit label and the card mode. renderStreakBadge works out a streak count from
 * plan data and the observed user, or else from saved widget data, and hands it to an AndroidView
 * built by StreakViewFactory.
 */
@file:JvmName("PlanCaloriesViewKt")

package app.taldaria

import android.util.Log
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.database.migrations.AppPreferences
import app.plan.calories.caloriesProgressOf
import app.progress.actions.ProgressActionHandler
import app.ui.calories.CaloriesProgressCard
import app.ui.compose2.showMealMacros
import app.user.usesKilojoules
import extensions.dpToPx
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.math.roundToInt
import android.preference.PreferenceManager
import com.google.gson.Gson

@Composable
fun renderPlanCalories(
    record: DailyRecord?,
    user: User?,
    widthCard: Int,
    cardWidthDp: Float,
    composeParams: ComposeParams,
) {
    val context = LocalContext.current
    // The flag is read only on first composition, since remember has no keys, so a later change to
    // the stored value is not seen here. A missing key counts as true.
    val showOldDashboard = remember {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        Gson()
        mutableStateOf(preferences.getBoolean("showOldDashboard", true))
    }

    // Keyed on record, so the progress is rebuilt only when a record unequal to the previous one
    // arrives.
    val caloriesProgress = remember(record) {
        derivedStateOf { caloriesProgressOf(record) }
    }

    val caloriesText = if (showOldDashboard.value) {
        if (usesKilojoules(user)) {
            "kJ"
        } else {
            "kcal"
        }
    } else {
        // The new dashboard appends the localized consumed string after the unit.
        if (usesKilojoules(user)) {
            "kJ " + stringResource(R.string.general_consumed)
        } else {
            "kcal " + stringResource(R.string.general_consumed)
        }
    }
    // Get the density from the context
    val density = LocalDensity.current

    // Convert Int width value (widthCard) to dp using Density
    val widthCardDp = with(density) { widthCard.toDp().value }
    Log.d("PLANCALORIES", "cardWidthDp $cardWidthDp widthCard $widthCard widthCardDp  $widthCardDp")

    val shareUiState = composeParams.shareViewModel?.uiState?.value

    // widthCard is in pixels. For example, 200 px at density 2 gives 100 dp, and times 1.65 that
    // is 165, so the card is 165.dp wide.
    val cardWidth = (widthCardDp * 1.65f).roundToInt().dp
    val cardColor = colorResource(2131099696)
    // toInt truncates before the float conversion, so 1234.7 shows as 1234. A null value shows 0.
    val consumedValue = caloriesProgress.value.consumedValue?.toInt()?.toFloat() ?: 0f
    val targetValue = caloriesProgress.value.targetValue?.toInt()?.toFloat() ?: 0f
    // A missing progress fraction defaults to 1f, while a missing extra fraction defaults to 0f.
    val progressFraction = caloriesProgress.value.progressFraction?.toFloat() ?: 1f
    val extraFraction = caloriesProgress.value.extraFraction?.toFloat() ?: 0f
    val cardModifier = Modifier.padding(horizontal = 15.dp)

    // Card display
    CaloriesProgressCard(
        cardColor,
        cardWidth,
        4,
        0f,
        0f,
        0f,
        0f,
        progressFraction,
        extraFraction,
        caloriesText,
        cardModifier,
        consumedValue,
        targetValue,
        showOldDashboard.value,
        usesKilojoules(user),
        false,
        0,
        true,
        0L,
        0L,
        false,
        14,
        11,
        10,
        11,
        -dpToPx(2f),
        true,
        0f,
    )

    // The !! requires menuSharedViewModel to be set, or this call throws.
    showMealMacros(
        record,
        showOldDashboard.value,
        composeParams.menuSharedViewModel!!,
    )
}

@Composable
fun renderStreakBadge(
    modifier: Modifier,
    composeParams: ComposeParams,
    cardWidthDp: Float,
    actionHandler: ProgressActionHandler?,
) {
    val context = LocalContext.current
    val dailyRecordData = composeParams.planViewModel?.getDailyRecordByDate
    // Each LiveData is observed with its current value as the initial one. The state is null when
    // the view model or its LiveData is missing.
    val planUiState = if (dailyRecordData == null) {
        null
    } else {
        dailyRecordData.observeAsState(dailyRecordData.value)
    }
    val userData = composeParams.menuSharedViewModel?.userLiveData
    val userUiState = if (userData != null) {
        userData.observeAsState(userData.value)
    } else {
        null
    }

    val appPreferences = remember {
        mutableStateOf(AppPreferences(context))
    }

    // Computed once, on first composition. With plan data, the streak comes from the user's logged
    // days in the recent records, or is 0 without a user. Without plan data, it uses the saved
    // widget streak, or 0 if that is unset.
    val streakState = remember {
        val planData = composeParams.planViewModel?.planState?.value?.planData
        if (planData != null) {
            val user = userUiState?.value
            val currentStreak = if (user != null) {
                val recentDaysForStreak = planData.filterRecentRecords()
                val recentDaysList = recentDaysForStreak.values.mapNotNull { it.dailyRecord }
                val streakData = user.fetchStreakLoggedDays(recentDaysList)
                streakData?.currentStreak ?: 0
            } else {
                0
            }
            mutableIntStateOf(currentStreak)
        } else {
            mutableIntStateOf(
                appPreferences.value.getStreakDataWidget().loggedDaysStreak ?: 0
            )
        }
    }
    val newNameRef = remember { mutableIntStateOf(0) }

    // Reading intValue here means a change to streakState recomposes and selects a new drawable
    // id.
    val drawableResId = DailyRecord.fetchDrawableStreak(streakState.intValue)

    // Render the streak badge
    AndroidView(
        factory = StreakViewFactory(
            cardWidthDp,
            drawableResId,
            actionHandler,
            userUiState,
            planUiState,
            newNameRef,
            streakState,
            context,
            composeParams,
            modifier,
        ),
        modifier = Modifier,
    )
}
