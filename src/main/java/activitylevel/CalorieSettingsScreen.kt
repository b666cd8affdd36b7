/*
 * Builds a Compose calorie settings form in which base calories plus an exercise amount give a
 * maintenance total, and a goal-dependent percentage scales that total into a target.
 * calorieSettingsContent owns every value as remembered TextFieldValue display text such as "=
 * 1500" and hands each one to a field composable together with a change callback. Each change runs
 * calculateTargetCalories to derive the dependent fields, and base, deficit and restore-defaults
 * changes then call saveCaloriesPreferences, which writes the numbers back into the user's
 * preferences object. Values are shown in kJ or kcal according to the user's isKj flag and are
 * written back in kcal. showInfoDialog opens a classic Android Dialog explaining a field chosen by
 * an integer type, and formatCaloriesInput normalises typed numbers.
 */
package activitylevel

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.WindowExtensions
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Diet
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import common.PremiumTapHandler
import common.SaveButtonContent
import common.SaveCaloriesClickHandler
import enums.Country
import extensions.FragmentExtensions
import extensions.UserExtensions
import kotlin.math.roundToInt
import text.StringUtils
import theme.DarkColorPalette
import theme.LightColorPalette
import theme.linkColor
import theme.buttonColor
import theme.StatusBarStyle
import utils.LocaleUtils
import androidx.compose.ui.unit.sp
import app.utils.AppUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Declares no fields of its own. State lives in the Compose slots of calorieSettingsContent and in
 * the User objects passed around, which saveCaloriesPreferences changes in place.
 */
object CalorieSettingsScreen {

    /**
     * Renders the base calories row: a label formatted with the energy unit, an info icon that
     * opens dialog type 2, and an editable numeric field. Edits reach onBaseCaloriesChange
     * unchanged; this composable does no parsing or validation of its own.
     */
    @Composable
    @JvmStatic
    fun baseCaloriesField(
        baseCalories: TextFieldValue,
        user: User,
        composeParams: ComposeParams,
        onBaseCaloriesChange: (TextFieldValue) -> Unit,
    ) {
        val context = LocalContext.current
        // The palette is picked again on every composition, so switching the system theme restyles
        // the row without any extra state.
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
        val unitLabelRes: Int
        // The unit label is chosen from isKj. The user's preferences
        // must be non-null.
        if (user.preferences!!.metricPreferences.isKj) {
            unitLabelRes = 2132019509
        } else {
            unitLabelRes = 2132017560
        }
        val unitLabel = stringResource(unitLabelRes)

        val modifier = Modifier
        Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

            // The resolved unit label is passed as the format argument of the label resource, so
            // one resource serves both kJ and kcal.
            val label = stringResource(2132017436, *(arrayOf<Any>(unitLabel)))
            val fontSize = 14.sp
            Text(label, color = colors.textColor(), fontSize = fontSize, fontFamily = FontFamily(Font(2131296258)))
            // clickable is applied before padding, so the padded area around the icon also opens
            // the dialog.
            val infoModifier = modifier.clickable(onClick = { showInfoDialog(2, context, composeParams, user) })
            val spacing = 5f
            val iconModifier = infoModifier.padding(start = spacing.dp)
            Image(painterResource(2131232614), "badge", iconModifier)
            // The weighted spacer takes the leftover width and pushes the input field to the end
            // of the row.
            Spacer(Modifier.weight(1.0F, true))

            // Non-premium users are sent to the premium flow when they tap the field.
            val decorationModifier = if (!user.isPremium) {
                // The pointer handler goes to the decoration modifier, which PremiumDecorationBox
                // receives along with index 0. The text field's own modifier carries no premium
                // check.
                modifier.padding(horizontal = 12.dp).pointerInput(Unit, PremiumTapHandler(composeParams, 2))
            } else {
                modifier.padding(horizontal = 12.dp)
            }
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
            // The field has a fixed size of 39dp by 140dp. The same 5f spacing value sets both the
            // icon's start padding and the corner radius of the border.
            val textFieldModifier = modifier.height(39.dp).width(140.dp).background(Color.Transparent, RectangleShape)
                .border(1f.dp, colors.borderColor(), RoundedCornerShape(spacing.dp))
            val textColor = colors.textColor()
            val fontFamily = FontFamily(Font(2131296258))
            val textStyle = TextStyle(color = textColor, fontFamily = fontFamily, textAlign = TextAlign.Center)
            // Keyed on the callback, so a new onBaseCaloriesChange instance yields a new lambda
            // and the field never calls a stale one.
            val onValueChange: (TextFieldValue) -> Unit = remember(onBaseCaloriesChange) {
                { value: TextFieldValue -> onBaseCaloriesChange(value) }
            }
            // The field is single line with a number keyboard and a Done action. The label, icon
            // and premium handling all sit outside the raw text input.
            BasicTextField(baseCalories, onValueChange, textFieldModifier, textStyle = textStyle, keyboardOptions = keyboardOptions, maxLines = 1,
                decorationBox = { innerTextField -> PremiumDecorationBox(decorationModifier, 0, innerTextField) })
        }
    }

    /**
     * Renders the percentage row. The label sign comes from the diet goal: "+" for "Ganar Peso",
     * "-" for "Perder Peso" and "Mantener Peso", and any other goal throws
     * Failure.InconsistentData. calorieSettingsContent only shows this row when the goal is not
     * "Mantener Peso".
     */
    @Composable
    @JvmStatic
    fun calorieDeficitField(
        calorieDeficitTextFieldValue: TextFieldValue,
        user: User,
        composeParams: ComposeParams,
        onDeficitChange: (TextFieldValue) -> Unit,
    ) {
        val context = LocalContext.current
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
        // Preferences must be non-null here, or the !! throws before anything is drawn.
        val usesKj = user.preferences!!.metricPreferences.isKj
        val goal = user.diet.goal
        val label: String
        // The goal strings are compared exactly, so any change in spelling or case falls through
        // to the final branch.
        if (goal == "Ganar Peso") {
            val text = context.getString(if (usesKj) 2132019508 else 2132017588)
            label = "+ $text (%)"
        } else if (goal == "Perder Peso") {
            val text: String
            if (usesKj) {
                text = context.getString(2132019505)
            } else {
                text = context.getString(2132017572)
            }
            label = "- $text (%)"
        } else {
            // Reached for any goal other than the three known ones; the whole composition fails
            // with this exception.
            if (goal != "Mantener Peso") {
                throw Failure.InconsistentData()
            }
            val text: String
            if (usesKj) {
                text = context.getString(2132019505)
            } else {
                text = context.getString(2132017572)
            }
            label = "- $text (%)"
        }

        val modifier = Modifier
        Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

            val fontSize = 14.sp
            Text(label, color = colors.textColor(), fontSize = fontSize, fontFamily = FontFamily(Font(2131296258)))
            val spacing = 5f
            // Here padding comes before clickable, so only the icon itself opens dialog type 5,
            // unlike the base row.
            val iconModifier = modifier.padding(start = spacing.dp).clickable(onClick = { showInfoDialog(5, context, composeParams, user) })
            Image(painterResource(2131232614), "badge", iconModifier)
            Spacer(Modifier.weight(1.0F, true))
            // Non-premium users are sent to the premium flow when they tap the field.
            val decorationModifier = if (!user.isPremium) {
                // Same premium gating as the base field, with handler index 3 in place of 2.
                modifier.padding(horizontal = 12.dp).pointerInput(Unit, PremiumTapHandler(composeParams, 3))
            } else {
                modifier.padding(horizontal = 12.dp)
            }
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
            val textFieldModifier = modifier.height(39.dp).width(140.dp).border(1f.dp, colors.borderColor(), RoundedCornerShape(spacing.dp))
                .background(Color.Transparent, RectangleShape)
            val textColor = colors.textColor()
            val fontFamily = FontFamily(Font(2131296258))
            val textStyle = TextStyle(color = textColor, fontFamily = fontFamily, textAlign = TextAlign.Center)
            val onValueChange: (TextFieldValue) -> Unit = remember(onDeficitChange) {
                { value: TextFieldValue -> onDeficitChange(value) }
            }
            // Decoration index 1 is what tells PremiumDecorationBox this is the deficit field, as
            // opposed to index 0 for base.
            BasicTextField(calorieDeficitTextFieldValue, onValueChange, textFieldModifier, textStyle = textStyle, keyboardOptions = keyboardOptions, maxLines = 1,
                decorationBox = { innerTextField -> PremiumDecorationBox(decorationModifier, 1, innerTextField) })
        }
    }

    /**
     * Builds the whole form and holds its state. The user argument must in practice be non-null:
     * the unchecked cast does not check it, and reading preferences on the next line fails for
     * null. Each edit path updates only the states that depend on it, and most of them save
     * afterwards.
     */
    @Composable
    @JvmStatic
    fun calorieSettingsContent(
        composeParams: ComposeParams,
        user: User?,
        onUserUpdated: (User) -> Unit,
    ) {
        val context = LocalContext.current
        // Each remembered state in this function is seeded only on the first pass. Its seed
        // therefore runs once, and a later user argument does not reseed it.
        @Suppress("UNCHECKED_CAST")
        val userState: MutableState<User> = remember {
            mutableStateOf(user) as MutableState<User>
        }
        // Read again on every composition from the remembered user, not from the user parameter.
        val isKj = userState.value.preferences!!.metricPreferences.isKj

        // Controls whether ExerciseLevelSheet is composed at the bottom of the column.
        val exerciseLevelVisibleState: MutableState<Boolean> = remember {
            mutableStateOf(false)
        }

        // In kJ mode the stored kcal value is rounded to Int before kcalToKj and rounded again
        // afterwards. In kcal mode it is rounded once; for example 1500.6 gives 1501 before
        // formatting.
        val baseState: MutableState<TextFieldValue> = remember {
            val baseCalories: Int
            if (isKj) {
                val preferences = userState.value.preferences!!
                baseCalories = AppUtils.kcalToKj(preferences.caloriesAndMacrosPreference.baseCalories.roundToInt()).roundToInt()
            } else {
                val preferences = userState.value.preferences!!
                baseCalories = preferences.caloriesAndMacrosPreference.baseCalories.roundToInt()
            }
            mutableStateOf(TextFieldValue("= " + AppUtils.formatNumberUs(baseCalories)))
        }

        // planViewModel is required; a null value throws during composition.
        val planViewModel = composeParams.planViewModel!!
        // The states seeded below read this value with !!, so dailyRecord must already hold a
        // record at first composition.
        val dailyRecordState = planViewModel.dailyRecord.observeAsState()
        println("current#{} ")

        // The exercise amount comes from user.fetchEat on the current daily record. In kJ mode it
        // is converted and formatted; in kcal mode the raw Int goes into the text without
        // formatNumberUs.
        val eatState: MutableState<TextFieldValue> = remember {
            val currentUser = userState.value
            val dailyRecord = (dailyRecordState.value as DailyRecord?)!!
            val eatCalories = currentUser.fetchEat(dailyRecord).roundToInt()
            val eatText: Any = if (isKj) {
                AppUtils.formatNumberUs(AppUtils.kcalToKj(eatCalories).roundToInt()).toString()
            } else {
                eatCalories
            }
            mutableStateOf(TextFieldValue("= $eatText"))
        }

        val isEditingState: MutableState<Boolean> = remember {
            mutableStateOf(false)
        }

        // Rebuilds the percentage text from the stored preference. The string from
        // caloriesDeficitPercentageToString is reduced to digits and decimals, fixed to one
        // decimal place, and given a sign taken from the goal. "Mantener Peso" always seeds "0%",
        // and an unknown goal throws.
        val deficitState: MutableState<TextFieldValue> = remember {
            val deficitText = userState.value.preferences!!.caloriesAndMacrosPreference
                .caloriesDeficitPercentageToString(userState.value.diet.goal)
            val goal = userState.value.diet.goal
            val deficitLabel: String
            if (goal == "Perder Peso") {
                val percentage = AppUtils.formatFixedDecimals(StringUtils.deleteSpecialCharacterKeepingDecimals(deficitText).toDouble(), 1)
                deficitLabel = "- $percentage%"
            } else if (goal != "Ganar Peso") {
                if (goal != "Mantener Peso") {
                    throw Failure.InconsistentData()
                }
                deficitLabel = "0%"
            } else {
                val percentage = AppUtils.formatFixedDecimals(StringUtils.deleteSpecialCharacterKeepingDecimals(deficitText).toDouble(), 1)
                deficitLabel = "+ $percentage%"
            }
            // Cursor is placed before the trailing "%".
            val cursorPosition = deficitLabel.length - 1
            mutableStateOf(TextFieldValue(deficitLabel, TextRange(cursorPosition, cursorPosition)))
        }

        // Maintenance is the sum of the base and exercise texts once their special characters are
        // stripped; for example "= 1500" and "= 300" seed "= 1800". Both stripped texts must parse
        // as Int. This seed skips formatNumberUs, whereas later recalculations apply it.
        val maintenanceState: MutableState<TextFieldValue> = remember {
            val base = StringUtils.deleteSpecialCharacter(baseState.value.text).toInt()
            val total = (StringUtils.deleteSpecialCharacter(eatState.value.text).toInt() + base).toString()
            mutableStateOf(TextFieldValue("= " + total.toDouble().roundToInt()))
        }

        // Seeded from the stored caloriesGoal and not recomputed, so it shows the saved target
        // even if it differs from what the current base and percentage would give.
        val targetState: MutableState<TextFieldValue> = remember {
            val targetCalories: Int
            if (isKj) {
                val preferences = userState.value.preferences!!
                targetCalories = AppUtils.kcalToKj(preferences.caloriesAndMacrosPreference.caloriesGoal).roundToInt()
            } else {
                val preferences = userState.value.preferences!!
                targetCalories = preferences.caloriesAndMacrosPreference.caloriesGoal.roundToInt()
            }
            println("finalTargetCalories $targetCalories")
            val targetText = "= " + AppUtils.formatNumberUs(targetCalories)
            mutableStateOf(TextFieldValue(targetText))
        }

        // Decides at first composition whether the restore-defaults link shows. The edit paths
        // below set it again after they save.
        val restoreDefaultsState: MutableState<Boolean> = remember {
            val currentUser = userState.value
            val dailyRecord = (dailyRecordState.value as DailyRecord?)!!
            mutableStateOf(CalorieSettingsHelpers.canRestoreDefaultCalories(currentUser, dailyRecord, context))
        }

        // Unlike planViewModel, this view model may be absent here; without it there is no
        // external default-calories update to react to.
        val configurationPlanViewModel = composeParams.configurationPlanViewModel
        val defaultCaloriesUpdate = configurationPlanViewModel?.defaultCaloriesUpdate
        val defaultCaloriesState = if (defaultCaloriesUpdate == null) {
            null
        } else {
            defaultCaloriesUpdate.observeAsState(null)
        }
        // Applies a pending (User, DailyRecord) update. The exercise amount comes from the
        // update's user, while base and percentage keep their current text. The new values are
        // saved into userState's user, and the update is then cleared. This runs during
        // composition, so it executes on every recomposition while the observed value is non-null.
        if (defaultCaloriesState?.value != null) {
            println("updatingggg")
            val update = defaultCaloriesState.value as Pair<*, *>?
            val updatedUser = update?.first as User?
            val updatedDailyRecord = (defaultCaloriesState.value as Pair<*, *>?)?.second as DailyRecord?
            val fetchEat = updatedUser!!.fetchEat(updatedDailyRecord!!)
            println("updatingggg $fetchEat")
            // The exercise amount is passed as a plain number string, in kJ when isKj.
            // calculateTargetCalories strips and reformats it, so the missing "= " prefix does not
            // matter.
            val values = calculateTargetCalories(
                baseState.value.text,
                (if (isKj) AppUtils.kcalToKj(fetchEat.roundToInt()).roundToInt() else fetchEat.roundToInt()).toString(),
                deficitState.value.text,
                userState.value.diet.goal
            )
            val draletoAnalyticsmanager = composeParams.draletoAnalyticsmanager
            if (draletoAnalyticsmanager != null) {
                // Analytics failures are caught and printed, so a logging error cannot stop the
                // update from being applied below.
                try {
                    draletoAnalyticsmanager.eventLogger().logEvent(Bundle(), "tapDefaultCalories")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val menuSharedViewModel = composeParams.menuSharedViewModel
            menuSharedViewModel?.trackEvent("tapDefaultCalories")
            eatState.value = values.eatCalories
            maintenanceState.value = values.maintenanceCalories
            targetState.value = values.targetCalories
            saveCaloriesPreferences(userState.value, baseState.value, deficitState.value, targetState.value)
            // Posting null consumes the update. Without it the block above would run and save
            // again on the next composition. The !! makes the view model mandatory on this path.
            composeParams.configurationPlanViewModel!!.defaultCaloriesUpdate.postValue(null)
        }

        val modifier = Modifier
        val edgeSpacing = 15f
        // Padding is applied before the scroll modifier, so the 15dp side margins stay fixed while
        // the content scrolls inside them.
        val columnModifier = (
            modifier.padding(start = edgeSpacing.dp, end = edgeSpacing.dp).verticalScroll(rememberScrollState())).fillMaxWidth(
            1.0F
        )
        Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // The restore-defaults action recomputes the exercise amount from the current user and
            // daily record. It keeps the base and percentage text, saves, and then re-evaluates
            // whether the link should stay visible.
            premiumFeatures(userState.value, restoreDefaultsState.value, {
                val currentUser = userState.value
                val dailyRecord = (dailyRecordState.value as DailyRecord?)!!
                val values = calculateTargetCalories(
                    baseState.value.text,
                    (if (isKj) AppUtils.kcalToKj(currentUser.fetchEat(dailyRecord).roundToInt()).roundToInt()
                    else currentUser.fetchEat(dailyRecord).roundToInt()).toString(),
                    deficitState.value.text,
                    currentUser.diet.goal
                )
                eatState.value = values.eatCalories
                maintenanceState.value = values.maintenanceCalories
                targetState.value = values.targetCalories
                saveCaloriesPreferences(currentUser, baseState.value, deficitState.value, targetState.value)
                restoreDefaultsState.value = CalorieSettingsHelpers.canRestoreDefaultCalories(currentUser, dailyRecord, context)
            })

            Spacer(modifier.height(25.dp))
            // Each base edit is first normalised by formatCaloriesInput. If the stripped result no
            // longer fits an Int, the return drops the edit and all states stay as they were. For
            // example, a number past Int range comes back formatted from a Long, toIntOrNull gives
            // null, and the keystroke is ignored.
            baseCaloriesField(baseState.value, userState.value, composeParams, { newValue: TextFieldValue ->
                val formattedBase = formatCaloriesInput(newValue)
                if (StringUtils.deleteSpecialCharacter(formattedBase.text).toIntOrNull() == null) return@baseCaloriesField
                // The field keeps formatCaloriesInput's text rather than values.baseCalories, so
                // the cursor position it computed survives.
                baseState.value = formattedBase
                val values = calculateTargetCalories(
                    baseState.value.text,
                    eatState.value.text,
                    deficitState.value.text,
                    userState.value.diet.goal
                )
                maintenanceState.value = values.maintenanceCalories
                targetState.value = values.targetCalories
                saveCaloriesPreferences(userState.value, baseState.value, deficitState.value, targetState.value)
                restoreDefaultsState.value = CalorieSettingsHelpers.canRestoreDefaultCalories(
                    userState.value, (dailyRecordState.value as DailyRecord?)!!, context
                )
            })

            val sectionSpacing = 20f
            Spacer(modifier.height(sectionSpacing.dp))
            val eatCalories = eatState.value
            val isEditing = isEditingState.value
            // Remembered without keys; it only touches the remembered state object, so the first
            // instance stays valid for the life of the slot.
            val onChangeExerciseLevelVisibility: () -> Unit = remember {
                { exerciseLevelVisibleState.value = !exerciseLevelVisibleState.value }
            }
            // Unlike the other edit paths, a change here recomputes maintenance and target but
            // does not save and does not refresh the restore-defaults flag.
            val onChangeEatCalories: (TextFieldValue) -> Unit = remember {
                { newValue: TextFieldValue ->
                    eatState.value = formatCaloriesInput(newValue)
                    val values = calculateTargetCalories(
                        baseState.value.text,
                        eatState.value.text,
                        deficitState.value.text,
                        userState.value.diet.goal
                    )
                    maintenanceState.value = values.maintenanceCalories
                    targetState.value = values.targetCalories
                }
            }
            eatCaloriesField(eatCalories, isEditing, composeParams, onChangeExerciseLevelVisibility, onChangeEatCalories)

            Spacer(modifier.height(sectionSpacing.dp))
            maintenanceCaloriesField(maintenanceState.value, userState.value, composeParams)
            Spacer(modifier.height(sectionSpacing.dp))
            val goal = userState.value.diet.goal
            // The percentage row is omitted entirely for "Mantener Peso", and target then equals
            // maintenance.
            if (goal != "Mantener Peso") {
                val deficitValue = deficitState.value
                val currentUser = userState.value
                // The typed text is not kept as typed. calculateTargetCalories rounds the
                // percentage to a whole number and rebuilds the signed text, which replaces the
                // field value with the cursor before "%". For example, "- 15.6%" becomes "- 16%".
                calorieDeficitField(deficitValue, currentUser, composeParams, { newValue: TextFieldValue ->
                    val values = calculateTargetCalories(
                        baseState.value.text,
                        eatState.value.text,
                        newValue.text,
                        userState.value.diet.goal
                    )
                    deficitState.value = values.deficitPercentage
                    targetState.value = values.targetCalories
                    saveCaloriesPreferences(userState.value, baseState.value, deficitState.value, targetState.value)
                    restoreDefaultsState.value = CalorieSettingsHelpers.canRestoreDefaultCalories(
                        userState.value, (dailyRecordState.value as DailyRecord?)!!, context
                    )
                })
                Spacer(modifier.height(sectionSpacing.dp))
            }
            targetCaloriesField(targetState.value, userState.value, composeParams)
            Spacer(modifier.height(60.dp))

            // These two states are shared with SaveCaloriesClickHandler and SaveButtonContent; the
            // button reads enabled and alpha from them on each composition.
            val buttonEnabledState: MutableState<Boolean> = remember {
                mutableStateOf(true)
            }
            val buttonAlphaState: MutableFloatState = remember { mutableFloatStateOf(1.0F) }
            val configurationViewModel = composeParams.configurationPlanViewModel!!
            // The observed save response decides, further down, when the parent is told about the
            // user.
            val saveResponseState = configurationViewModel.saveUserResponse.observeAsState(null)
            val isButtonEnabled = buttonEnabledState.value
            val buttonShape = RectangleShape
            val buttonColors = ButtonDefaults.buttonColors(containerColor = LightColorPalette.buttonColor)
            // Alpha is applied before the clip, so the whole rounded button fades as one layer.
            val buttonModifier = modifier.fillMaxWidth().height(51.dp).alpha(buttonAlphaState.floatValue)
                .clip(RoundedCornerShape(8.dp))
            Button(
                SaveCaloriesClickHandler(composeParams, buttonEnabledState, buttonAlphaState, userState, baseState, deficitState, targetState, 3),
                buttonModifier, isButtonEnabled, buttonShape, buttonColors,
            ) {
                SaveButtonContent(context, buttonEnabledState, 3)
            }
            Spacer(modifier.height(edgeSpacing.dp))
            Spacer(p0.d_2.y(modifier))
            // This call happens during composition, so onUserUpdated runs again on each
            // recomposition for as long as the response stays non-null.
            if (saveResponseState.value != null) {
                onUserUpdated(userState.value)
            }

            // Composed only while the sheet is visible. This path needs exerciseViewModel and a
            // loaded daily record; it reloads the recurrent exercises from that record on every
            // composition while the sheet is shown.
            if (exerciseLevelVisibleState.value) {
                val exerciseViewModel = composeParams.exerciseViewModel!!
                val currentPlanViewModel = composeParams.planViewModel!!
                val dailyRecord = currentPlanViewModel.dailyRecord.value!!
                exerciseViewModel.setRecurrentExercises((dailyRecord as DailyRecord).fetchRecurrentExercises())
                // The sheet receives the result of UserExtensions.deepCopy, not the remembered
                // user; values only come back through onExerciseLevelChange.
                val userCopy = UserExtensions.deepCopy(userState.value) as User
                // The callback is rebuilt when user or isKj changes, because it captures isKj for the
                // C step.
                // Applying an exercise level recomputes eat from the returned user and record, through
                // C in kJ mode. It then refreshes maintenance and target and hides the sheet. Nothing
                // is saved here.
                val onExerciseLevelChange: (User, DailyRecord) -> Unit = remember(user, isKj) {
                    { updatedUser: User, updatedDailyRecord: DailyRecord ->
                        val exerciseCalories = updatedUser.fetchEat(updatedDailyRecord).roundToInt()
                        val exerciseText = if (isKj) {
                            AppUtils.kcalToKj(exerciseCalories).roundToInt().toString()
                        } else {
                            exerciseCalories.toString()
                        }
                        val values = calculateTargetCalories(
                            baseState.value.text,
                            exerciseText,
                            deficitState.value.text,
                            updatedUser.diet.goal
                        )
                        eatState.value = values.eatCalories
                        maintenanceState.value = values.maintenanceCalories
                        targetState.value = values.targetCalories
                        exerciseLevelVisibleState.value = false
                    }
                }
                // The sheet reports back through the remembered callback, which also closes it by
                // clearing exerciseLevelVisibleState.
                ExerciseLevelSheet.content(userCopy, composeParams, onExerciseLevelChange)
            }
        }
    }

    /**
     * Shows the exercise amount in a disabled text field. Tapping it toggles the exercise level
     * sheet rather than opening a keyboard. The info dialog uses the user from
     * menuSharedViewModel, not a parameter.
     */
    @Composable
    @JvmStatic
    fun eatCaloriesField(
        eatInCalories: TextFieldValue,
        isEditing: Boolean,
        composeParams: ComposeParams,
        onChangeExerciseLevelVisibility: () -> Unit,
        onChangeEatCalories: (TextFieldValue) -> Unit,
    ) {
        val menuSharedViewModel = composeParams.menuSharedViewModel!!
        // Both menuSharedViewModel and its current user must be non-null, or this row throws.
        val user = menuSharedViewModel.user.value!!
        val context = LocalContext.current
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette

        val modifier = Modifier
        Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

            val label = "+ " + stringResource(2132018452)
            val fontSize = 14.sp
            Text(label, color = colors.textColor(), fontSize = fontSize, fontFamily = FontFamily(Font(2131296258)))
            // Opens dialog type 6, whose body is formatted with the calorie string from the user's
            // metric preferences.
            val infoModifier = modifier.clickable(onClick = { showInfoDialog(6, context, composeParams, user) })
            val spacing = 5f
            val iconModifier = infoModifier.padding(start = spacing.dp)
            Image(painterResource(2131232614), "badge", iconModifier)
            Spacer(Modifier.weight(1.0F, true))
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
            val sizedModifier = modifier.height(39.dp).width(140.dp).background(Color.Transparent, RectangleShape)
            // Remembered without keys, so it keeps calling the first
            // onChangeExerciseLevelVisibility instance it saw.
            val onClick: () -> Unit = remember {
                { onChangeExerciseLevelVisibility() }
            }
            // Because the field is disabled, this outer clickable is what receives taps on the
            // box.
            val textFieldModifier = sizedModifier.clickable(onClick = onClick).border(1f.dp, colors.borderColor(), RoundedCornerShape(spacing.dp))
            val textColor = colors.textColor()
            val fontFamily = FontFamily(Font(2131296258))
            val textStyle = TextStyle(color = textColor, fontFamily = fontFamily, textAlign = TextAlign.Center)
            // Also remembered without keys, holding the first onChangeEatCalories instance for the
            // life of this slot.
            val onValueChange: (TextFieldValue) -> Unit = remember {
                { value: TextFieldValue -> onChangeEatCalories(value) }
            }
            // enabled = false blocks typing and focus; the text only changes when the parent
            // passes a new eatInCalories.
            BasicTextField(eatInCalories, onValueChange, textFieldModifier, enabled = false, textStyle = textStyle, keyboardOptions = keyboardOptions,
                maxLines = 1, decorationBox = ReadOnlyFieldDecorations.eatCalories)
        }
    }

    /**
     * Shows maintenance as a number animated toward the passed value. The passed text serves as
     * the animation key and target; the displayed text is rebuilt from the animated value. Info
     * type 4 explains the row.
     */
    @Composable
    @JvmStatic
    fun maintenanceCaloriesField(
        caloriesMaintenanceTextFieldValue: TextFieldValue,
        user: User,
        composeParams: ComposeParams,
    ) {
        val context = LocalContext.current
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
        val unitLabelRes: Int
        if (user.preferences!!.metricPreferences.isKj) {
            unitLabelRes = 2132019509
        } else {
            unitLabelRes = 2132017560
        }
        val unitLabel = stringResource(unitLabelRes)
        // Remembered so that each new value animates from the previous one; only the first
        // appearance starts from 0.
        val animatedCalories: Animatable<*, *> = remember {
            Animatable(0.0F)
        }
        val caloriesText = StringUtils.deleteSpecialCharacter(caloriesMaintenanceTextFieldValue.text)
        // Keyed on the stripped digits, so a change that only alters formatting does not restart
        // the animation, while any numeric change does.
        LaunchedEffect(caloriesText, MaintenanceCaloriesAnimation(animatedCalories, caloriesMaintenanceTextFieldValue, null))

        val modifier = Modifier
        Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

            val label = "= " + stringResource(2132019724, *(arrayOf<Any>(unitLabel)))
            val fontSize = 14.sp
            Text(label, color = colors.textColor(), fontSize = fontSize, fontFamily = FontFamily(Font(2131296258)))
            val iconModifier = modifier.padding(start = 5.dp).clickable(onClick = { showInfoDialog(4, context, composeParams, user) })
            Image(painterResource(2131232614), "badge", iconModifier)
            Spacer(Modifier.weight(1.0F, true))
            // Reading the Animatable value here recomposes the row on each animation frame,
            // rounding the current float to the displayed integer.
            val animatedText = "= " + AppUtils.formatNumberUs((animatedCalories.value as Number).toFloat().roundToInt())
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
            val textFieldModifier = modifier.height(39.dp).width(140.dp).background(Color.Transparent, RectangleShape)
            val textColor = colors.textColor()
            val fontFamily = FontFamily(Font(2131296258))
            val textStyle = TextStyle(color = textColor, fontFamily = fontFamily, textAlign = TextAlign.Center)
            // Uses the String overload with a no-op change handler; the field is disabled and
            // display-only.
            BasicTextField(animatedText, { _: String -> }, textFieldModifier, enabled = false, textStyle = textStyle, keyboardOptions = keyboardOptions,
                maxLines = 1, decorationBox = ReadOnlyFieldDecorations.maintenanceCalories)
        }
    }

    /**
     * Same animated display as maintenance, with its own unit resources, the label passed through
     * StringUtils.formatLabel, and info type 3.
     */
    @Composable
    @JvmStatic
    fun targetCaloriesField(
        targetCaloriesTextFieldValue: TextFieldValue,
        user: User,
        composeParams: ComposeParams,
    ) {
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
        val unitLabelRes: Int
        if (user.preferences!!.metricPreferences.isKj) {
            unitLabelRes = 2132021968
        } else {
            unitLabelRes = 2132021965
        }
        val unitLabel = stringResource(unitLabelRes)
        val context = LocalContext.current
        val animatedCalories: Animatable<*, *> = remember {
            Animatable(0.0F)
        }
        val annotatedText = targetCaloriesTextFieldValue.annotatedString
        val caloriesText = StringUtils.deleteSpecialCharacter(annotatedText.text)
        // Keyed on the stripped digits of the annotated text, matching the maintenance row's
        // behaviour.
        LaunchedEffect(caloriesText, TargetCaloriesAnimation(animatedCalories, targetCaloriesTextFieldValue, null))
        println("targetCaloriesTextFieldValue " + StringUtils.deleteSpecialCharacter(annotatedText.text))

        val modifier = Modifier
        Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

            val label = "= " + StringUtils.formatLabel(unitLabel)
            val fontSize = 14.sp
            Text(label, color = colors.textColor(), fontSize = fontSize, fontFamily = FontFamily(Font(2131296258)))
            // clickable comes before padding here, so the padded strip also opens the dialog, as
            // in the base row.
            val iconModifier = modifier.clickable(onClick = { showInfoDialog(3, context, composeParams, user) })
                .padding(start = 5.dp)
            Image(painterResource(2131232614), "badge", iconModifier)
            Spacer(Modifier.weight(1.0F, true))
            val animatedText = "= " + AppUtils.formatNumberUs((animatedCalories.value as Number).toFloat().roundToInt())
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
            val textFieldModifier = modifier.height(39.dp).width(140.dp).background(Color.Transparent, RectangleShape)
            val textColor = colors.textColor()
            val fontFamily = FontFamily(Font(2131296258))
            val textStyle = TextStyle(color = textColor, fontFamily = fontFamily, textAlign = TextAlign.Center)
            // Display only: the no-op handler and enabled = false mean the value only changes
            // through targetCaloriesTextFieldValue.
            BasicTextField(animatedText, { _: String -> }, textFieldModifier, enabled = false, textStyle = textStyle, keyboardOptions = keyboardOptions,
                maxLines = 1, decorationBox = ReadOnlyFieldDecorations.targetCalories)
        }
    }

    /**
     * Draws the header row: a title, an icon that user.fetchIconPremiumToFunctionalities picks,
     * and a right-aligned restore link shown only when showRestoreDefaults is true.
     */
    @Composable
    @JvmStatic
    fun premiumFeatures(
        user: User,
        showRestoreDefaults: Boolean,
        onRestoreDefaults: () -> Unit,
    ) {
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
        val modifier = Modifier
        val rowModifier = modifier.fillMaxWidth()
        Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(2132017560), fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296259)))
            Spacer(modifier.width(6.dp))
            val iconModifier = modifier.size(20.dp)
            // The icon resource comes from the user at each composition, so it follows changes in
            // the user passed in.
            Image(painterResource(user.fetchIconPremiumToFunctionalities()), "badge", iconModifier)
            Spacer(Modifier.weight(1.0F, true))
            if (showRestoreDefaults) {
                // The click lambda is rebuilt when onRestoreDefaults changes instead of reused.
                val onClick: () -> Unit = remember(onRestoreDefaults) {
                    { onRestoreDefaults() }
                }
                val linkModifier = modifier.clickable(onClick = onClick)
                val linkText = stringResource(2132021335)
                val linkFontSize = 13.sp
                Text(linkText, linkModifier, colors.linkColor(), fontSize = linkFontSize, fontFamily = FontFamily(Font(2131296258)),
                    textAlign = TextAlign.End)
            }
        }
    }

    /**
     * Normalises typed calorie text. Empty input, or input with no characters left after
     * deleteSpecialCharacter, becomes "0" with the previous selection kept. Any other input
     * becomes "= " plus the formatted integer, with the cursor placed at the end.
     */
    @JvmStatic
    fun formatCaloriesInput(textFieldValueToParse: TextFieldValue): TextFieldValue {
        val updatedText = textFieldValueToParse.text

        return try {
            // True only when the text is exactly "0"; either value leads to the same steps below.
            val deleteNonDigits = updatedText.equals("0")
            val length = updatedText.length
            if (length > 0) {
                println("baseCaloriesText $textFieldValueToParse")
                if (deleteNonDigits) {
                    val deleteSpecialCharacter = StringUtils.deleteSpecialCharacter(updatedText)
                    println("deleteSpecialCharacter $deleteSpecialCharacter")
                    if (deleteSpecialCharacter.isEmpty()) {
                        textFieldValueToParse.copy("0")
                    } else {
                        // The number is parsed from the stripped text; toInt throws
                        // NumberFormatException for values past Int range, which sends control to
                        // the catch block.
                        val removePrefix = "= ${AppUtils.formatNumberUs(StringUtils.deleteSpecialCharacter(updatedText).toInt())}"
                        val cursorPosition = removePrefix.length
                        val newCursorPosition = TextRange(cursorPosition, cursorPosition)
                        textFieldValueToParse.copy(removePrefix, newCursorPosition)
                    }
                } else {
                    if (StringUtils.deleteSpecialCharacter(updatedText).isEmpty()) {
                        textFieldValueToParse.copy("0")
                    } else {
                        val removePrefix = "= ${AppUtils.formatNumberUs(StringUtils.deleteSpecialCharacter(updatedText).toInt())}"
                        val cursorPosition = removePrefix.length
                        val newCursorPosition = TextRange(cursorPosition, cursorPosition)
                        textFieldValueToParse.copy(removePrefix, newCursorPosition)
                    }

                }
            } else {
                // A fully cleared field becomes "0" rather than empty, so later parsing of it
                // yields zero.
                textFieldValueToParse.copy("0")
            }

        } catch (e: NumberFormatException) {
            // Values too large for an Int are parsed as Long.
            val removePrefix = "= ${AppUtils.formatNumberUs(StringUtils.deleteSpecialCharacter(updatedText).toLong())}"
            e.printStackTrace()
            val cursorPosition = removePrefix.length
            val newCursorPosition = TextRange(cursorPosition, cursorPosition)
            textFieldValueToParse.copy(removePrefix, newCursorPosition)
        }
    }

    /**
     * Opens a modal dialog whose title and body depend on infoType 0 to 11; any other value leaves
     * the layout's default texts. The status bar style is switched for the dialog, and tapping the
     * view found as containerImageView dismisses it.
     */
    @JvmStatic
    fun showInfoDialog(infoType: Int, context: Context, composeParams: ComposeParams, userCopy: User) {
        // Preferences must be non-null; the safe calls on the next two lines only guard the
        // metricPreferences chain.
        val preferences: Preferences = userCopy.preferences!!
        val isKj: Boolean = preferences.metricPreferences.isKj
        // This string fills the format argument of the bodies for types 2, 4 and 6.
        val eatInCalories: String? = userCopy.preferences?.metricPreferences?.fetchStringCalorieToShow(context)
        var unitCalorie: String? = userCopy.preferences?.metricPreferences?.fetchUnitOfCalorieToShow()
        // With no unit from the preferences, the label falls back to "kJ". Only types 8 to 10 use
        // unitCalorie. This path also requires draletoUtilsRefactor to be non-null.
        if (unitCalorie == null) {
            composeParams.draletoUtilsRefactor!!
            val countryCode = LocaleUtils.countryCode(context)
            Country.usesKilojoules(countryCode)
            unitCalorie = "kJ"
        }

        // A fragment is required to restyle the status bar; without one this throws before the
        // dialog is created.
        val fragment = composeParams.fragment!!
        FragmentExtensions.setStatusBarStyle(fragment, StatusBarStyle.DIALOG)
        val calorieDialog = Dialog(context)
        // Window features have to be requested before setContentView, so this call must stay ahead
        // of the next line.
        calorieDialog.requestWindowFeature(1)
        calorieDialog.setContentView(2131558602)
        val window: Window? = calorieDialog.window
        // window can be null for a Dialog, so the background is only set when one exists.
        if (window != null) {
            WindowExtensions.setBackgroundColor(0, window)
        }

        // The views are looked up after show; findViewById only needs the content view, which
        // setContentView has already set.
        calorieDialog.show()
        val diet: Diet = userCopy.diet
        val goal: String = diet.goal
        val velocity: String? = diet.weightChangeVelocity
        val containerImageView: View = calorieDialog.findViewById<View>(2131362354) as TextView
        val infoTitleTextView: TextView = calorieDialog.findViewById<View>(2131365640) as TextView
        val infoTextView: TextView = calorieDialog.findViewById<View>(2131365695) as TextView
        when (infoType) {
            0 -> {
                infoTitleTextView.setText(context.getString(2132019393))
                infoTextView.setText(context.getString(2132019155))
            }
            1 -> {
                // For type 1 the title depends on the goal and on weightChangeVelocity, with
                // "Acelerado" and "Lento" as named cases and everything else as the default. The
                // bodies depend only on velocity. isKj only changes the title for "Perder Peso"
                // with "Acelerado".
                if (goal == "Perder Peso") {
                    if (velocity == "Acelerado") {
                        infoTitleTextView.setText(context.getString(if (isKj) 2132019409 else 2132019408))
                        infoTextView.setText(context.getString(2132018657))
                    } else if (velocity == "Lento") {
                        infoTitleTextView.setText(context.getString(2132019407))
                        infoTextView.setText(context.getString(2132021663))
                    } else {
                        infoTitleTextView.setText(context.getString(2132019410))
                        infoTextView.setText(context.getString(2132021171))
                    }
                } else {
                    if (velocity == "Acelerado") {
                        infoTitleTextView.setText(context.getString(2132019405))
                        infoTextView.setText(context.getString(2132018657))
                    } else if (velocity == "Lento") {
                        infoTitleTextView.setText(context.getString(2132019404))
                        infoTextView.setText(context.getString(2132021663))
                    } else {
                        infoTitleTextView.setText(context.getString(2132019406))
                        infoTextView.setText(context.getString(2132021171))
                    }
                }
            }
            2 -> {
                infoTitleTextView.setText(context.getString(if (isKj) 2132019374 else 2132019373))
                infoTextView.setText(context.getString(2132017436, eatInCalories))
            }
            3 -> {
                infoTitleTextView.setText(context.getString(if (isKj) 2132019391 else 2132019390))
                infoTextView.setText(context.getString(2132021173))
            }
            4 -> {
                infoTitleTextView.setText(context.getString(if (isKj) 2132019376 else 2132019375))
                infoTextView.setText(context.getString(2132019724, eatInCalories))
            }
            5 -> {
                // Type 5 separates "Perder Peso" from every other goal, and both the title and the
                // body follow isKj.
                if (goal == "Perder Peso") {
                    infoTitleTextView.setText(if (isKj) context.getString(2132019388) else context.getString(2132019387))
                    infoTextView.setText(context.getString(if (isKj) 2132019505 else 2132017572))
                } else {
                    infoTitleTextView.setText(if (isKj) context.getString(2132019396) else context.getString(2132019395))
                    infoTextView.setText(context.getString(if (isKj) 2132019508 else 2132017588))
                }
            }
            6 -> {
                infoTitleTextView.setText(context.getString(if (isKj) 2132019378 else 2132019377))
                infoTextView.setText(context.getString(2132019157, eatInCalories))
            }
            7 -> {
                infoTitleTextView.setText(context.getString(2132019389))
                infoTextView.setText(context.getString(2132018291))
            }
            // Types 8 to 10 put an amount into the title: 4, 4 and 9 in kcal mode, or kcalToKj of
            // those numbers rounded in kJ mode, each followed by unitCalorie.
            8 -> {
                infoTitleTextView.setText(
                    context.getString(
                        2132019394,
                        if (isKj) "${AppUtils.kcalToKj(4).roundToInt()} $unitCalorie" else "4 $unitCalorie"
                    )
                )
                infoTextView.setText(context.getString(2132021055))
            }
            9 -> {
                infoTitleTextView.setText(
                    context.getString(
                        2132019379,
                        if (isKj) "${AppUtils.kcalToKj(4).roundToInt()} $unitCalorie" else "4 $unitCalorie"
                    )
                )
                infoTextView.setText(context.getString(2132017615))
            }
            10 -> {
                infoTitleTextView.setText(
                    context.getString(
                        2132019392,
                        if (isKj) "${AppUtils.kcalToKj(9).roundToInt()} $unitCalorie" else "9 $unitCalorie"
                    )
                )
                infoTextView.setText(context.getString(2132018738))
            }
            11 -> {
                infoTitleTextView.setText(context.getString(if (isKj) 2132019372 else 2132019371))
                infoTextView.setText(context.getString(2132017382))
            }
        }

        // The listener is set after the texts; it only dismisses the dialog and changes no state.
        containerImageView.setOnClickListener { calorieDialog.dismiss() }
    }

    /**
     * Derives every dependent field from text inputs. Base and exercise are stripped to integers
     * and summed into maintenance. The percentage keeps its decimals and is then rounded to a
     * whole number, which scales the sum by goal. For example, base "= 1500", exercise "= 300" and
     * kept digits 15.6 with "Perder Peso" give 16, a total of 1800, a factor of 0.84 and a target
     * of 1512. "Ganar Peso" gives 2088.
     */
    @JvmStatic
    fun calculateTargetCalories(baseCalories: String, eatCalories: String, deficitPercentageText: String, diet: String): CaloriesFieldValues {
        val newTargetCalories: Int
        val baseCaloriesInt: Int = StringUtils.deleteSpecialCharacter(baseCalories).toInt()
        val eatCaloriesInt: Int = StringUtils.deleteSpecialCharacter(eatCalories).toInt()
        val deficitDigits: String = StringUtils.deleteSpecialCharacterKeepingDecimals(deficitPercentageText)
        val deficitPercentage: Int
        // An empty percentage counts as 0, so a cleared field yields a target equal to maintenance
        // and the text "- 0%" or "+ 0%".
        if (deficitDigits.length == 0) {
            deficitPercentage = 0
        } else {
            deficitPercentage = deficitDigits.toDouble().roundToInt()
        }

        println("deficitPercentageNumber $deficitPercentage")
        val totalCalories: Int = baseCaloriesInt + eatCaloriesInt
        val percentageChangeText: String
        // Only these three exact goal strings are handled; anything else throws
        // Failure.InconsistentData.
        when (diet) {
            "Perder Peso" -> {
                // Float arithmetic: the fraction is taken off 1 for a deficit; for example 16
                // gives 0.84.
                val deficit: Float = 1.0F - deficitPercentage * 1.0F / 100.0F
                println("deficit $deficit")
                newTargetCalories = (totalCalories * deficit).roundToInt()
                percentageChangeText = "- $deficitPercentage%"
            }
            "Ganar Peso" -> {
                val superavit: Float = deficitPercentage * 1.0F / 100.0F + 1.0F
                println("superavit $superavit")
                newTargetCalories = (totalCalories * superavit).roundToInt()
                percentageChangeText = "+ $deficitPercentage%"
            }
            "Mantener Peso" -> {
                percentageChangeText = "0%"
                // Maintaining weight ignores the percentage text entirely, so the target equals
                // the sum.
                newTargetCalories = totalCalories
            }
            else -> throw Failure.InconsistentData()
        }

        println("newTargetCalories $newTargetCalories")
        // Cursor is placed before the trailing "%".
        val cursorPosition = percentageChangeText.length - 1
        // Every text is rebuilt with formatNumberUs, which is why base and exercise are returned
        // even though most callers only read the derived fields.
        return CaloriesFieldValues(
            TextFieldValue("= " + AppUtils.formatNumberUs(baseCaloriesInt)),
            TextFieldValue("= " + AppUtils.formatNumberUs(eatCaloriesInt)),
            TextFieldValue(percentageChangeText, TextRange(cursorPosition, cursorPosition)),
            TextFieldValue("= " + AppUtils.formatNumberUs(totalCalories)),
            TextFieldValue("= " + AppUtils.formatNumberUs(newTargetCalories))
        )
    }

    /**
     * Writes the displayed values back into the given user's caloriesAndMacrosPreference in place;
     * nothing here persists them further. Base and target are converted from kJ to kcal when isKj.
     * The percentage is stored as a signed fraction.
     */
    @JvmStatic
    fun saveCaloriesPreferences(
        userCopy: User,
        baseCaloriesTextFieldValue: TextFieldValue,
        calorieDeficitTextFieldValue: TextFieldValue,
        targetCaloriesTextFieldValue: TextFieldValue
    ) {
        val preferences: Preferences = userCopy.preferences!!
        val isKj: Boolean = preferences.metricPreferences.isKj
        val caloriesPreferences: CaloriesAndMacrosPreferences = userCopy.preferences!!.caloriesAndMacrosPreference
        val baseText = baseCaloriesTextFieldValue.annotatedString
        // Stored as a double in kcal. In kJ mode kjToKcal runs on the displayed integer, so the
        // stored value can have a fraction even though the field showed a whole number.
        caloriesPreferences.baseCalories = if (isKj) {
            AppUtils.kjToKcal(StringUtils.deleteSpecialCharacter(baseText.text).toDouble())
        } else {
            StringUtils.deleteSpecialCharacter(baseText.text).toDouble()
        }

        val goal: String = userCopy.diet.goal
        val isLosingWeight = goal == "Perder Peso"
        val deficitText = calorieDeficitTextFieldValue.annotatedString
        // The sign lives in the stored fraction, not in the text: "- 16%" with "Perder Peso"
        // stores -0.16, and "+ 16%" with "Ganar Peso" stores 0.16.
        if (isLosingWeight) {
            userCopy.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage =
                StringUtils.deleteSpecialCharacter(deficitText.text).toDouble() * -1.0 / 100.0
        } else {
            if (goal == "Ganar Peso") {
                userCopy.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage =
                    StringUtils.deleteSpecialCharacter(deficitText.text).toDouble() * 1.0 / 100
            } else {
                // Any goal other than the two above stores 0.0 rather than throwing, unlike
                // calculateTargetCalories.
                val preferences2: Preferences = userCopy.preferences!!
                preferences2.caloriesAndMacrosPreference.calorieDeficitPercentage = 0.0
            }
        }

        val goalPreferences: CaloriesAndMacrosPreferences = userCopy.preferences!!.caloriesAndMacrosPreference
        val targetText = targetCaloriesTextFieldValue.annotatedString
        // The target is saved from the value passed in, so callers must recalculate it before
        // saving; the save paths in calorieSettingsContent do this.
        goalPreferences.caloriesGoal = if (isKj) {
            AppUtils.kjToKcal(StringUtils.deleteSpecialCharacter(targetText.text).toDouble())
        } else {
            StringUtils.deleteSpecialCharacter(targetText.text).toDouble()
        }
    }
}
