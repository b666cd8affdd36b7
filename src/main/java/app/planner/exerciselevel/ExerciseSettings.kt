/*
 * Builds a Compose screen where the user picks an exercise level option: one of the preset levels,
 * a Health Connect sync, or no exercise level. ExerciseSettingsScreen collects the view model's
 * state, passes the current option to ExerciseOptionsSection, and sends each tap to the view model
 * along with two activity-result launchers for the health permission and settings flows. Nothing
 * is stored when an option is tapped. On system or toolbar back, saveExercisePreferences turns the
 * chosen option into ExercisePreferences through updatePreferencesForOption and compares it with
 * the user's stored values. It then either closes the activity unchanged or sends the change to
 * the view model, chosen by the setting string.
 */
package app.planner.exerciselevel

import theme.AppTextStyles
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ExercisePreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import app.ui.compose.clickableItem
import helpers.deepCopy
import app.text.formatSectionTitle
import app.ui.components.ToolbarHeader
import app.ui.header.HeaderActionType
import app.utils.AppUtils
import app.plan3.ExerciseSearchViewModel
import app.healthconnect2.LogEventTracker
import java.util.Date
import java.util.UUID
import androidx.activity.result.contract.ActivityResultContracts

// ============================================================================
// COMPONENTS
// ============================================================================

@Composable
fun ExerciseOptionRow(
    painter: Painter,
    title: String,
    subtitle: String = "",
    textColor: Color = colorResource(2131099847),
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // A selected row gets a different background and border color and a border twice as thick, so
    // the selection shows even when there is no subtitle.
    val backgroundColor = if (isSelected) colorResource(2131099677) else colorResource(2131099676)
    val borderColor = if (isSelected) colorResource(2131099679) else colorResource(2131099678)
    val borderWidth = if (isSelected) 1.dp else 0.5.dp

    // Padding comes after background and border, so the 16 and 20 dp insets fall inside the
    // rounded 24 dp frame rather than around it.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickableItem { onClick() }
            .background(backgroundColor, RoundedCornerShape(24.dp))
            .border(borderWidth, borderColor, RoundedCornerShape(24.dp))
            .padding(start = 16.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painter, contentDescription = "Row Icon", modifier = Modifier.size(30.dp))
        Spacer(Modifier.width(10.dp))
        // The column fills whatever width is left after the 30 dp icon and the 10 dp spacer.
        Column(
            modifier = Modifier.fillMaxWidth(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(text = title, color = textColor, style = AppTextStyles.body())
            // The subtitle is only shown for the selected option
            if (subtitle.isNotEmpty() && isSelected) {
                Text(text = subtitle, color = colorResource(2131099681), style = AppTextStyles.caption())
            }
        }
    }
}

@Composable
fun ExerciseOptionsSection(
    selectedOption: ExerciseLevel,
    onOptionSelected: (ExerciseLevel) -> Unit,
    onAddWeight: () -> Unit
) {
    // systemBarsPadding keeps the header clear of the status bar and the last row clear of the
    // navigation bar.
    Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        // The toolbar back button runs onAddWeight, which the screen wires to the same
        // save-and-leave path as the system back key.
        ToolbarHeader(
            actionType = HeaderActionType.EMPTY,
            onBackClick = onAddWeight,
            title = stringResource(2132018496),
            fontRes = 2131296257,
            fontSize = 18.sp
        )
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 19.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // No subtitle is passed here, so every row in this section shows only its title, even
            // when it is selected.
            for (option in ExerciseLevel.presetOptions) {
                ExerciseOptionRow(
                    painter = painterResource(option.iconRes),
                    title = stringResource(option.labelRes),
                    isSelected = selectedOption == option,
                    onClick = { onOptionSelected(option) }
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = formatSectionTitle(stringResource(2132020543)),
                color = colorResource(2131099847),
                style = AppTextStyles.body()
            )
            // The Health Connect and don't-use rows are drawn after the presets, under their own
            // section title.
            val healthConnect = ExerciseLevel.HEALTH_CONNECT
            ExerciseOptionRow(
                painter = painterResource(healthConnect.iconRes),
                title = stringResource(healthConnect.labelRes),
                isSelected = selectedOption == healthConnect,
                onClick = { onOptionSelected(ExerciseLevel.HEALTH_CONNECT) }
            )
            val dontUse = ExerciseLevel.DONT_USE_EXERCISE_LEVEL
            ExerciseOptionRow(
                painter = painterResource(dontUse.iconRes),
                title = stringResource(dontUse.labelRes),
                isSelected = selectedOption == dontUse,
                onClick = { onOptionSelected(ExerciseLevel.DONT_USE_EXERCISE_LEVEL) }
            )
            Spacer(Modifier.height(12.dp))
        }
    }
}

// ============================================================================
// LOGIC & STATE
// ============================================================================

@Composable
fun ExerciseSettingsScreen(
    user: User,
    fragment: Fragment,
    exerciseViewModel: ExerciseSearchViewModel,
    draletoAnalyticsManager: LogEventTracker
) {
    // updateState carries the selected option and the working preferences that are read at save
    // time; dayStateFlow only drives the daily-record effect below.
    val updateState = exerciseViewModel.filterState.collectAsStateWithLifecycle()
    val dayStateFlow = exerciseViewModel.filterStateFlow.collectAsStateWithLifecycle()
    val navController = rememberNavController()
    val context = LocalContext.current

    // The Unit key makes the stored level load once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        exerciseViewModel.loadExerciseLevel(user)
    }
    // Keyed on the flow's value, so the effect re-runs each time the flow emits a different value.
    LaunchedEffect(dayStateFlow.value) {
        exerciseViewModel.onDailyRecordChanged(dayStateFlow.value, fragment)
    }

    // Declared before the settings launcher because that launcher's callback receives it, which
    // lets a settings result continue into the permission request. Both callbacks read
    // updateState.value when the result arrives, so they see the latest selection.
    val healthPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        exerciseViewModel.onHealthPermissionResult(result, updateState.value, draletoAnalyticsManager)
    }
    val healthSettingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        exerciseViewModel.onHealthSettingsResult(result, user, updateState.value, context, healthPermissionLauncher)
    }

    // Leaving the screen stores the chosen option
    BackHandler {
        saveExercisePreferences(user, exerciseViewModel, fragment, draletoAnalyticsManager, updateState)
    }

    // There is a single route, and every transition is None, so the screen shows without
    // animation.
    NavHost(
        navController = navController,
        startDestination = ExerciseLevelRoute,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None }
    ) {
        composable<ExerciseLevelRoute> {
            // A tap only reaches the view model, together with the context and both launchers;
            // saving waits until the user goes back.
            ExerciseOptionsSection(
                selectedOption = updateState.value.exerciseOption,
                onOptionSelected = { option ->
                    exerciseViewModel.onExerciseOptionSelected(
                        option,
                        context,
                        healthPermissionLauncher,
                        healthSettingsLauncher
                    )
                },
                onAddWeight = {
                    saveExercisePreferences(user, exerciseViewModel, fragment, draletoAnalyticsManager, updateState)
                }
            )
        }
    }
}

// ============================================================================
// HELPER FUNCTIONS
// ============================================================================

fun updatePreferencesForOption(
    state: State<ActivityLevelUIState>,
    option: ExerciseLevel
): ExercisePreferences {
    // Work on a copy so the screen state is left untouched
    val newPreferences = deepCopy(state.value.exercisePreferences)
    // Only setting, phyisicalActivityLevel and healthSyncType are rewritten. isStrength and every
    // other field keep the values from the state copy.
    when (option) {
        ExerciseLevel.HEALTH_CONNECT -> {
            newPreferences.setting = "Sync"
            newPreferences.phyisicalActivityLevel = -1
            // An existing sync type is kept, so choosing Health Connect again does not reset an
            // earlier choice. "exercises" is filled in only when the type is null.
            if (newPreferences.healthSyncType == null) {
                newPreferences.healthSyncType = "exercises"
            }
        }
        // This gives level 1, the same level as a preset without activityLevel, so the two cases
        // differ only by the setting string.
        ExerciseLevel.DONT_USE_EXERCISE_LEVEL -> {
            newPreferences.setting = "Apagado"
            newPreferences.phyisicalActivityLevel = 1
            newPreferences.healthSyncType = null
        }
        else -> {
            newPreferences.setting = "Fácil"
            // A preset whose level is 3 gives "Fácil", level 3 and a null sync type. A preset
            // whose activityLevel is null falls back to level 1.
            newPreferences.phyisicalActivityLevel = option.activityLevel?.level ?: 1
            newPreferences.healthSyncType = null
        }
    }
    return newPreferences
}

fun saveExercisePreferences(
    user: User,
    viewModel: ExerciseSearchViewModel,
    fragment: Fragment,
    analytics: LogEventTracker,
    state: State<ActivityLevelUIState>
) {
    // The base is the working preferences held in the screen state, not the user's stored
    // preferences. The selected option decides which fields are overwritten.
    val appPreferences = updatePreferencesForOption(state, state.value.exerciseOption)
    val userPreferences = user.preferences!!
    val preferencesToUpdate = userPreferences.exercisePreferences

    // Only these three fields are compared with the user's stored values. For example, if the
    // stored values are "Apagado", 1 and null and the user picks don't-use again, everything
    // matches and the early exit runs.
    if (preferencesToUpdate.setting == appPreferences.setting &&
        preferencesToUpdate.phyisicalActivityLevel == appPreferences.phyisicalActivityLevel &&
        preferencesToUpdate.healthSyncType == appPreferences.healthSyncType) {

        // When nothing changed, the update flag is cleared, the pending result is reset and the
        // hosting activity closes. The changed path below does not finish the activity itself.
        viewModel.onUpdateChanged(false)
        viewModel.pendingResult.value = null
        fragment.activity?.finish()
        return
    }

    // The copy carries the new preferences, so the calorie lookup below reads them while the
    // passed-in user stays unchanged.
    val updatedUser = deepCopy(user)
    updatedUser.preferences!!.exercisePreferences = appPreferences
    viewModel.onUpdateChanged(true)

    // The setting string chooses the analytics label, which is logged first, and then the view
    // model call.
    when (appPreferences.setting) {
        "Sync" -> {
            analytics.logSharePlanTapCard("sync")
            // The fallback to "exercises" matches the default that updatePreferencesForOption sets
            // when the type is null.
            viewModel.onExerciseSelected(
                appPreferences.healthSyncType ?: "exercises",
                Date()
            )
        }
        "Apagado" -> {
            analytics.logSharePlanTapCard("none")
            viewModel.onExerciseLevelDisabled(Date())
        }
        else -> {
            analytics.logSharePlanTapCard("preset")
            // A preset at level 1 calls onDateChanged with isStrength and does not save an
            // exercise. Any other level saves a new DefaultExercise.
            if (appPreferences.phyisicalActivityLevel == 1) {
                viewModel.onDateChanged(Date(), appPreferences.isStrength)
            } else {
                // The exercise gets a random UUID, the current date and an empty getSetting. When
                // AppUtils.isMetric is true the fetched calorie value is divided by 4.184, so
                // 418.4 becomes 100; otherwise it is used as fetched.
                viewModel.saveExercise(
                    DefaultExercise(
                        id = UUID.randomUUID().toString(),
                        date = Date(),
                        getSetting = "",
                        calories = DefaultExercise.fetchEatCaloriesWithSelectedMetric(updatedUser.preferences!!).let {
                            // 4.184 kJ per kcal
                            if (AppUtils.isMetric(updatedUser)) it / 4.184 else it
                        },
                        isStrength = appPreferences.isStrength,
                        physicalActivityLevel = appPreferences.phyisicalActivityLevel
                    ),
                    Date(),
                    updatedUser
                )
            }
        }
    }
}
