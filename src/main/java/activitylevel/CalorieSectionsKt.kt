/*
 * Compose building blocks for the activity-level and calorie settings screens: rows for weight
 * info, calorie deficit, goal weight, speed estimate and a premium badge, a plan bottom sheet, and
 * a lazy list of calorie preferences. Every composable picks DarkThemeColors or LightThemeColors
 * from the system theme and reads strings, fonts and icons from resource ids through LocalContext.
 * Taps and changes go to small action objects built from composeParams and an integer code, so the
 * composables hold little state of their own. showCaloriesPreferences seeds its remembered state
 * from the user, with help from resolveSpeedLabel and isCaloriesAdjustmentNeeded.
 */
package activitylevel

import actions.ToggleListener
import android.content.Context
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import clicks.ListenerClickAction
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import common.deepCopy
import common.scaledTextSize
import deficit.DeficitSpeedListener
import goals.DietGoal
import handlers.CheckedChangeHandler
import planui.PlanActions
import preferences.caloriesPreference
import settings.PreferencesListener
import sheets.LinkClickListener
import sheets.SheetAction
import speedslider.SpeedChangeAction
import strings.capitalizeFirstLetter
import theme.BorderColor
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.healthconnect.ResourceProvider
import theme.SwitchThumbColor
import users.usesAlternateEnergyUnit
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt
import app.weight.data.DateUtils
import app.utils.AppUtils

/**
 * Stateless row: the switch shows the caller's isChecked and sends changes to CheckedChangeHandler
 * with code 13, so the caller must feed back the new value for the switch to move.
 */
@Composable
fun showWeightInfoSection(
    isChecked: Boolean,
    user: User,
    composeParams: ComposeParams,
    toggleListener: ToggleListener?
) {
    val _localContext = LocalContext.current
    val _colors: ResourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = _localContext.getString(2132017382),
            color = _colors.primaryText,
            fontFamily = FontFamily(Font(2131296258))
        )
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painter = painterResource(2131232613),
            contentDescription = "info",
            modifier = Modifier
                .size(13.dp)
                .clickable(onClick = InfoClickAction(7, _localContext, composeParams, user))
        )
        // The weighted spacer takes all spare width, which pushes the switch to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Switch(
            checked = isChecked,
            onCheckedChange = CheckedChangeHandler(user, toggleListener, composeParams, 13),
            modifier = Modifier.height(31.dp),
            enabled = true,
            colors = SwitchDefaults.colors(
                checkedThumbColor = SwitchThumbColor,
                checkedTrackColor = _colors.accent,
                uncheckedThumbColor = SwitchThumbColor,
                uncheckedTrackColor = _colors.inactive,
                uncheckedBorderColor = _colors.inactive
            )
        )
    }
}

/**
 * Shows the calorie deficit in a bordered box, either as a fixed number or counting up from zero
 * when animateCalories is true.
 */
@Composable
fun showCalorieDeficitSection(
    user: User,
    animateCalories: Boolean,
    calories: Double,
    composeParams: ComposeParams,
    onCaloriesUpdated: (Double) -> Unit
) {
    val _colors: ResourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    val _localContext = LocalContext.current
    val _isAlternateEnergyUnit = usesAlternateEnergyUnit(user)
    val _title = if (_isAlternateEnergyUnit) {
        capitalizeFirstLetter(_localContext.getString(2132019509))
    } else {
        capitalizeFirstLetter(_localContext.getString(2132017560))
    }
    // In the alternate energy unit the shown number is converted with kcalToKj, but the click
    // handler below still passes the unconverted calories.
    val _deficitValue = if (_isAlternateEnergyUnit) AppUtils.kcalToKj(calories) else calories
    // Remembered without a key, so the animation starts at 0 only on first composition; later
    // changes animate from the last shown value.
    val _deficitState = remember { Animatable(0f) }
    if (animateCalories) {
        // Keyed on the shown value, so each new deficit restarts the animation. Because the effect
        // sits inside the if, switching animateCalories to false removes it and cancels any
        // running animation.
        LaunchedEffect(_deficitValue) {
            _deficitState.animateTo(_deficitValue.toFloat())
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = _title,
            color = _colors.primaryText,
            fontFamily = FontFamily(Font(2131296258))
        )
        Image(
            painter = painterResource(2131232613),
            contentDescription = "info",
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable(onClick = InfoClickAction(5, _localContext, composeParams, user))
                .size(13.dp)
        )
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .width(140.dp)
                .height(38.dp)
                .clickable { onCaloriesUpdated(calories) }
                .border(BorderStroke(1.dp, BorderColor), RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Both branches round to a whole number before formatNumberUs, so 512.6 kcal is shown
            // as 513 when animation is off.
            Text(
                text = if (animateCalories) {
                    AppUtils.formatNumberUs(_deficitState.value.roundToInt()).toString()
                } else {
                    AppUtils.formatNumberUs(_deficitValue.roundToInt()).toString()
                },
                fontFamily = FontFamily(Font(2131296258))
            )
        }
    }
}

/**
 * Hosts the activity-level bottom sheet, driven by planViewModel.isActivitySheetVisible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showPlanSection(
    composeParams: ComposeParams,
    planActions: PlanActions? = null,
    isFromSettings: Boolean = false
) {
    // The two !! calls throw if composeParams has no menu or plan view model, so callers must
    // supply both.
    val menuSharedViewModel = composeParams.menuSharedViewModel!!
    val _user = menuSharedViewModel.user.observeAsState()
    val planViewModel = composeParams.planViewModel!!
    val _currentDailyRecord = planViewModel.planState.collectAsState().value.dailyRecord
    val _colors: ResourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    val _scope = rememberCoroutineScope()
    val _activityLevelSheetState = planViewModel.isActivitySheetVisible.collectAsState()
    val _sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Returns before any effect is set up while the observed user is still null, so the sheet
    // appears only once a user is available.
    if (_user.value == null) return
    // Runs once on entry and hides the sheet, so it does not open just because this composable
    // appears.
    LaunchedEffect(Unit) {
        _sheetState.hide()
    }
    // Keyed on the visibility flag: each change of the flag shows or hides the sheet with its
    // animation.
    LaunchedEffect(_activityLevelSheetState.value) {
        if (_activityLevelSheetState.value) _sheetState.show() else _sheetState.hide()
    }
    // The sheet is in composition only while the flag is true, and dismissal is handled by
    // SheetAction with code 23.
    if (_activityLevelSheetState.value) {
        ModalBottomSheet(
            onDismissRequest = SheetAction(composeParams, 23),
            modifier = Modifier,
            sheetState = _sheetState,
            containerColor = _colors.background
        ) {
            ActivityLevelSheetContent(
                _colors,
                _currentDailyRecord,
                composeParams,
                isFromSettings,
                _user,
                _scope,
                planActions
            )
        }
    }
}

/**
 * Builds the editable calorie preferences list. Its remembered state is seeded once from user and
 * currentDailyRecord and then passed as shared mutable state into CaloriesPreferencesListContent.
 */
@Composable
fun showCaloriesPreferences(
    user: User,
    currentDailyRecord: DailyRecord,
    composeParams: ComposeParams,
    preferencesListener: PreferencesListener?,
    initialAdjusted: Boolean = false,
    initialEditing: Boolean = false,
    isEditable: Boolean = false,
    onCaloriesUpdated: ((Double) -> Unit)?
) {
    val context = LocalContext.current
    val _colors: ResourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    // The remember blocks have no keys, so a later user or currentDailyRecord passed to this
    // function does not reset any of these states.
    val _user = remember { mutableStateOf(user) }
    val _currentDiet = remember { mutableStateOf(DietGoal.fromGoal(context, _user.value.diet.goal)) }
    val _currentWeightTarget = remember { mutableDoubleStateOf(_user.value.getTargetWeightWithMetricSelected()) }
    // Stored percentages are fractions, so 0.2 becomes 20. The !! throws if the user has no
    // preferences.
    val _currentCaloriesDefitPercentage = remember {
        val preferences = _user.value.preferences!!
        val calorieDeficitPercentage = preferences.caloriesAndMacrosPreference.calorieDeficitPercentage
        println("INIT CALORIE PERCENTAGE ${calorieDeficitPercentage * 100}")
        // abs removes the sign, so a stored -0.2 also starts at 20.
        var _initialCaloriesDefitPercentage =
            abs(_user.value.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage * 100)
        val goal = _user.value.diet.goal
        // Keeps the starting percentage inside the range allowed for the goal
        if (goal == "Perder Peso") {
            // Example for Perder Peso: a stored 0.40 gives 40, which becomes 35; 0.03 gives 3,
            // which becomes 5. Other goals keep the value unclamped.
            _initialCaloriesDefitPercentage = if (_initialCaloriesDefitPercentage < 5.0) 5.0 else if (_initialCaloriesDefitPercentage > 35.0) 35.0 else _initialCaloriesDefitPercentage
        } else if (goal == "Ganar Peso") {
            _initialCaloriesDefitPercentage = if (_initialCaloriesDefitPercentage < 5.0) 5.0 else if (_initialCaloriesDefitPercentage > 25.0) 25.0 else _initialCaloriesDefitPercentage
        }
        mutableDoubleStateOf(_initialCaloriesDefitPercentage)
    }
    // The label and color are worked out once from the clamped percentage. resolveSpeedLabel can
    // throw Failure.InconsistentData, which would surface here during composition.
    val _datesSpeedName = remember {
        mutableStateOf(resolveSpeedLabel(_currentCaloriesDefitPercentage.doubleValue, user, _colors, context))
    }
    val _rememberCaloriesGoal = remember {
        mutableDoubleStateOf(_user.value.preferences!!.caloriesAndMacrosPreference.caloriesGoal)
    }
    val _caloriesAdjustIntake = remember { mutableStateOf(false) }
    val _automaticCaloriesAdjustModeEnabled = remember {
        mutableStateOf(_user.value.preferences!!.caloriesAndMacrosPreference.isAutomaticCaloriesAdjustmentEnabled)
    }
    val _caloriesAdjustedGoal = remember { mutableStateOf(initialAdjusted) }
    val _editingState = remember { mutableStateOf(initialEditing) }
    // Computed once when the list is first built, by recalculating base calories and deficit on a
    // deep copy of the user.
    val _newCalorieAdjustmentEnabled = remember {
        mutableStateOf(isCaloriesAdjustmentNeeded(user, currentDailyRecord, context))
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(PreferencesScrollConnection())
            .background(_colors.background)
            .padding(start = 15.dp, end = 15.dp),
        state = rememberLazyListState(),
        content = CaloriesPreferencesListContent(
            isEditable,
            composeParams,
            currentDailyRecord,
            preferencesListener,
            _colors,
            onCaloriesUpdated,
            _user,
            _newCalorieAdjustmentEnabled,
            context,
            _currentCaloriesDefitPercentage,
            _rememberCaloriesGoal,
            _caloriesAdjustIntake,
            _automaticCaloriesAdjustModeEnabled,
            _datesSpeedName,
            _currentWeightTarget,
            _editingState,
            _caloriesAdjustedGoal
        )
    )
}

/**
 * Shows the goal weight with the user's mass unit. Tapping the box calls onGoalWeightChange.
 */
@Composable
fun showGoalWeightSection(
    goalWeight: Double?,
    user: User,
    composeParams: ComposeParams,
    onGoalWeightChange: () -> Unit
) {
    val _localContext = LocalContext.current
    user.preferences!!.metricPreferences.isImperialMassVolume
    // The unit text comes from the user's metric preferences, and the !! throws if the user has no
    // preferences.
    val _goalWeightUnit = user.preferences!!.metricPreferences.fetchMassVolumeToShow(_localContext)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = _localContext.getString(2132019167),
            modifier = Modifier
        )
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .width(140.dp)
                .height(38.dp)
                .clickable { onGoalWeightChange() }
                .border(BorderStroke(1.dp, BorderColor), RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center
        ) {
            // goalWeight is rounded to one decimal before the unit is appended; with a unit of kg,
            // 72.46 is shown as 72.5 kg.
            Text(text = "${AppUtils.roundToDecimals(goalWeight, 1)} $_goalWeightUnit")
        }
    }
}

/**
 * Shows the weight-change speed on a slider bounded by the goal's deficit range, with an estimate
 * in weeks underneath.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSpeedEstimate(
    user: User,
    speed: Double,
    speedAndThumbColor: Pair<Color, String>,
    currentDailyRecord: DailyRecord,
    composeParams: ComposeParams,
    speedListener: DeficitSpeedListener?
) {
    val _colors: ResourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    val _localContext = LocalContext.current
    // The slider bounds come from fetchRangeDeficit: first is the lower bound and third the upper;
    // second is used only by the track.
    val _rangeTypeDeficit = caloriesPreference(user).fetchRangeDeficit(user.diet.goal)
    // One slider step per whole percentage between the range bounds
    val _countSteps = _rangeTypeDeficit.third.toInt() - _rangeTypeDeficit.first.toInt() - 1
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = _localContext.getString(2132021729),
            color = _colors.primaryText,
            fontFamily = FontFamily(Font(2131296258))
        )
        Image(
            painter = painterResource(2131232613),
            contentDescription = "info",
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable(onClick = InfoClickAction(6, _localContext, composeParams, user))
                .size(13.dp)
        )
        println("speeeed $speed")
        println("range data $_rangeTypeDeficit")
        val _deficitRangeTarget = user.diet.targetWeight
        // Only weights whose registration day starts by the end of today are passed on, so weights
        // dated in the future do not affect the estimate.
        val _filterCurrentAndPreviousWeights = user.weights.filter { weight ->
            DateUtils.startOfDay(weight.fetchRealRegistrationDate(_localContext)) <= DateUtils.endOfDay(Date())
        }
        val _estimatedDays = user.calculateEstimateDaysV2(
            user,
            _deficitRangeTarget,
            _filterCurrentAndPreviousWeights,
            currentDailyRecord,
            _localContext
        )
        println("estimatedDays$_estimatedDays")
        // An estimate of one day or less shows 0 weeks; otherwise weeks is days divided by 7 but
        // at least 1, so 3 days still shows 1 week.
        val weeks = if (_estimatedDays <= 1) 0 else Math.max(_estimatedDays / 7, 1)
        Spacer(modifier = Modifier.weight(1f))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            println("speed value + $speed")
            val _thumbColor = speedAndThumbColor.first
            // The slider is built with enabled false, so it only shows the speed. abs makes a
            // negative stored speed show as its size within the range.
            Slider(
                value = abs(speed).toFloat(),
                onValueChange = SpeedChangeAction(composeParams, speedListener, 27),
                modifier = Modifier.width(140.dp),
                enabled = false,
                onValueChangeFinished = SheetAction(composeParams, 24),
                colors = SliderDefaults.colors(
                    thumbColor = _thumbColor,
                    activeTrackColor = _thumbColor,
                    activeTickColor = _thumbColor,
                    inactiveTrackColor = _colors.inactive,
                    inactiveTickColor = _colors.inactive
                ),
                steps = _countSteps,
                thumb = { SpeedSliderThumb(speedAndThumbColor) },
                track = { SpeedSliderTrack(_colors, _rangeTypeDeficit, speedAndThumbColor) },
                valueRange = (_rangeTypeDeficit.first.toFloat() * 1.0f)..(_rangeTypeDeficit.third.toFloat() * 1.0f)
            )
            // The label fills resource 2132021659 with the capitalized speed name from
            // speedAndThumbColor and the week count.
            Text(
                text = _localContext.getString(
                    2132021659,
                    capitalizeFirstLetter(speedAndThumbColor.second),
                    weeks.toString()
                ),
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Title row with the premium icon from fetchIconPremiumToFunctionalities and an optional tappable
 * action on the right.
 */
@Composable
fun showPremiumBadge(
    user: User,
    showAction: Boolean,
    useDefaultTitle: Boolean,
    linkClickListener: LinkClickListener?
) {
    val _localContext = LocalContext.current
    val _isAlternateEnergyUnit = usesAlternateEnergyUnit(user)
    val _colors: ResourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    val _energyUnitName = if (_isAlternateEnergyUnit) {
        _localContext.getString(2132019509)
    } else {
        _localContext.getString(2132017560)
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val _titleStyle = LocalTextStyle.current.copy(
            fontSize = scaledTextSize(18),
            fontFamily = FontFamily(Font(2131296259))
        )
        // When useDefaultTitle is false, the title is formatted with the energy unit name chosen
        // above.
        val _title = if (!useDefaultTitle) {
            _localContext.getString(2132019156, _energyUnitName)
        } else {
            stringResource(2132018340)
        }
        // weight(1f, true) gives the title all width left after the icon and action. Step-based
        // auto-size then shrinks it from 18sp down to 6sp in 0.25sp steps until it fits on one
        // line.
        BasicText(
            text = _title,
            modifier = Modifier
                .padding(end = 6.dp)
                .weight(1f, true),
            style = _titleStyle,
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 18.sp,
                stepSize = 0.25.sp
            )
        )
        Image(
            painter = painterResource(user.fetchIconPremiumToFunctionalities()),
            contentDescription = "badge",
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(5.dp))
        // The action text appears only when showAction is true, and taps go to ListenerClickAction
        // with linkClickListener and code 27.
        if (showAction) {
            BasicText(
                text = stringResource(2132021335),
                modifier = Modifier
                    .clickable(onClick = ListenerClickAction(linkClickListener, 27))
                    .padding(horizontal = 3.dp),
                style = LocalTextStyle.current.copy(
                    color = _colors.actionText,
                    fontSize = scaledTextSize(13),
                    fontFamily = FontFamily(Font(2131296258)),
                    textAlign = TextAlign.End
                ),
                maxLines = 1
            )
        }
    }
}

/**
 * Maps a deficit percentage (whole numbers, as in 20 for 20%) to a thumb color and speed label,
 * with thresholds that depend on the diet goal.
 */
fun resolveSpeedLabel(
    deficitRange: Double,
    user: User,
    colors: ResourceProvider,
    context: Context
): Pair<Color, String> {
    val goal = user.diet.goal
    // Perder Peso uses the absolute value. Worked examples: 12 and 18 give accent with string
    // 2132021660; 22 and 27 give accent with string 2132021168; 30 and above give Color.f with
    // string 2132018652.
    if (goal == "Perder Peso") {
        if (abs(deficitRange) < 15.0) {
            val label = context.getString(2132021660)
            return Pair(colors.accent, label)
        }
        if (abs(deficitRange) >= 15.0 && abs(deficitRange) < 25.0) {
            val label = if (abs(deficitRange) < 20.0) context.getString(2132021660) else context.getString(2132021168)
            return Pair(colors.accent, label)
        }
        if (abs(deficitRange) >= 25.0 && abs(deficitRange) < 30.0) {
            return Pair(colors.accent, context.getString(2132021168))
        }
        // Every finite value below 30 has already returned above, so this throw is reached only
        // when the comparisons all fail, as with NaN.
        if (!(abs(deficitRange) >= 30.0)) {
            throw Failure.InconsistentData()
        }
        return Pair(Color.f, context.getString(2132018652))
    }
    // Ganar Peso uses the absolute value only in the first test. Worked examples: -4 to 4 and 5 to
    // 10 give string 2132021660; 10.5 to 19.9 give string 2132021168; 20 and above give Color.f
    // with string 2132018652.
    if (goal == "Ganar Peso") {
        if (abs(deficitRange) < 5.0) {
            val label = context.getString(2132021660)
            return Pair(colors.accent, label)
        }
        if (deficitRange >= 5.0 && deficitRange < 15.0) {
            val label = if (deficitRange <= 10.0) context.getString(2132021660) else context.getString(2132021168)
            return Pair(colors.accent, label)
        }
        if (deficitRange >= 15.0 && deficitRange < 20.0) {
            return Pair(colors.accent, context.getString(2132021168))
        }
        // Values of -5 or lower and NaN pass every test above and end here, throwing
        // Failure.InconsistentData.
        if (!(deficitRange >= 20.0)) {
            throw Failure.InconsistentData()
        }
        return Pair(Color.f, context.getString(2132018652))
    }
    // Any other goal gets the accent color and an empty label.
    return Pair(colors.accent, "")
}

/**
 * Returns true when recalculation from the current daily record would change the base calories or
 * the deficit percentage.
 */
fun isCaloriesAdjustmentNeeded(
    user: User,
    currentDailyRecord: DailyRecord,
    context: Context
): Boolean {
    // Base calories are recalculated on the result of deepCopy, and that result is compared with
    // the user's stored values.
    val _copyPreferences = deepCopy(user)
    _copyPreferences.preferences?.caloriesAndMacrosPreference?.calculateBaseCalories(
        _copyPreferences,
        currentDailyRecord,
        context
    )
    Log.d("baseCaloriesBefore", user.preferences!!.caloriesAndMacrosPreference.baseCalories.toInt().toString())
    Log.d("baseCaloriesAfter", _copyPreferences.preferences?.caloriesAndMacrosPreference?.baseCalories?.toInt().toString())
    // Both sides are cut to whole calories with toInt and compared as text, so 1850.2 and 1850.9
    // count as equal. If the copy has no calorie preference, its side is the text "null" and the
    // two never match.
    val _baseCaloriesIsEqual = user.preferences!!.caloriesAndMacrosPreference.baseCalories.toInt().toString() ==
        _copyPreferences.preferences?.caloriesAndMacrosPreference?.baseCalories?.toInt().toString()
    val _deficitPercentage = _copyPreferences.preferences?.caloriesAndMacrosPreference?.fetchDeficitPercentage(_copyPreferences, context)
    // The recalculated percentage and the stored one below are both rounded with roundToInt.
    // A stored 0.25 becomes 25. The !! throws if the copy lost its calorie
    // preference.
    val _caloriesDeficitPercentage = (_deficitPercentage!! * 100).roundToInt()
    val _caloriesDeficitSelected = (user.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage * 100).roundToInt()
    Log.d("caloriesDeficitSelected", _caloriesDeficitSelected.toString())
    Log.d("caloriesDeficitPercentage", _caloriesDeficitPercentage.toString())
    val _deficitIsEauql = _caloriesDeficitSelected == _caloriesDeficitPercentage
    _copyPreferences.preferences!!.caloriesAndMacrosPreference.isAutomaticCaloriesAdjustmentEnabled
    Log.d("deficitIsEauql", _deficitIsEauql.toString())
    Log.d("baseCaloriesIsEqual", _baseCaloriesIsEqual.toString())
    // A difference in either the deficit or the base calories is enough to return true.
    return !_deficitIsEauql || !_baseCaloriesIsEqual
}
