package activitylevel

import P0.A2_2
import P0.e4_2
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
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
import helpers.StateHelpers
import kotlin.math.roundToInt
import text.StringUtils
import theme.DarkColorPalette
import theme.LightColorPalette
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
import androidx.compose.runtime.Composer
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

object CalorieSettingsScreen {

    /**
     * Label row with an info icon that opens dialog type 2, followed by the editable base field.
     * Non-premium users get PremiumTapHandler on the field's decoration instead of plain padding.
     */
    @JvmStatic
    fun baseCaloriesField(
        baseCalories: TextFieldValue,
        user: User,
        composeParams: ComposeParams,
        onBaseCaloriesChange: (TextFieldValue) -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val currentComposer = composer as Composer
        currentComposer.startRestartGroup(901539360)
        val context = currentComposer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
        val unitGroupKey: Int
        val unitLabelRes: Int
        // The unit label and its group key are chosen together from isKj. The user's preferences
        // must be non-null.
        if (user.preferences!!.metricPreferences.isKj) {
            unitGroupKey = -42404064
            unitLabelRes = 2132019509
        } else {
            unitGroupKey = -42402594
            unitLabelRes = 2132017560
        }
        currentComposer.startReplaceGroup(unitGroupKey)
        val unitLabel = stringResource(unitLabelRes)
        currentComposer.endReplaceGroup()

        val modifier = Modifier
        val rowMeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.CenterVertically, currentComposer, 48)
        val compositeKeyHash = java.lang.Long.hashCode(currentComposer.compositeKeyHashCode)
        val localMap = currentComposer.currentCompositionLocalMap
        val materializedModifier = j1.a_2.c(currentComposer, modifier)
        val nodeFactory = J1.g_2.b
        currentComposer.startReusableNode()
        if (currentComposer.inserting) {
            currentComposer.createNode(nodeFactory)
        } else {
            currentComposer.useNode()
        }
        T0.t_2.K(J1.g_2.f, currentComposer, rowMeasurePolicy)
        T0.t_2.K(J1.g_2.e, currentComposer, localMap)
        T0.t_2.A(currentComposer, compositeKeyHash, J1.g_2.g)
        T0.t_2.G(currentComposer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, currentComposer, materializedModifier)

        val label = stringResource(2132017436, *(arrayOf<Any>(unitLabel)))
        val fontSize = 14.sp
        e4_2.b(label, null, colors.textColor(), null, fontSize, null, FontFamily(Font(2131296258)), 0L, null, null, 0L, 0, false, 0, 0,
            null, null, currentComposer, 24576, 0, 261994)
        val infoModifier = h0.y_2.n(modifier, false, null, { showInfoDialog(2, context, composeParams, user) }, 15)
        val spacing = 5f
        val iconModifier = infoModifier.padding(start = spacing.dp)
        h0.y_2.c(painterResource(2131232614), "badge", iconModifier, null, null, 0.0F, null, currentComposer, 56, 120)
        if (!(1.0F > 0.0)) {
            q0.a_2.a("invalid weight; must be greater than zero")
        }
        Spacer(p0.k0_2(1.0F, true))

        // Non-premium users are sent to the premium flow when they tap the field.
        val decorationModifier = if (!user.isPremium) {
            D1.M_2.b(modifier.padding(horizontal = 12.dp), Unit, PremiumTapHandler(composeParams, 2))
        } else {
            modifier.padding(horizontal = 12.dp)
        }
        val keyboardOptions = y0.Z_2(3, 7, 115)
        val textFieldModifier = h0.y_2.i(
            h0.y_2.g(modifier.height(39.dp).width(140.dp), q1.r_2.j, RectangleShape),
            1f, colors.borderColor(), RoundedCornerShape(spacing.dp)
        )
        val textColor = colors.textColor()
        val fontFamily = FontFamily(Font(2131296258))
        val textStyle = U1.X(textColor, 0L, null, fontFamily, 0L, null, 3, 0, 0L, null, null, 16744414)
        currentComposer.startReplaceGroup(-1873954561)
        // The change lambda is rebuilt whenever onBaseCaloriesChange changes, so the field always
        // calls the current callback.
        val callbackChanged = currentComposer.changed(onBaseCaloriesChange)
        var onValueChangeSlot = currentComposer.rememberedValue()
        if (callbackChanged || onValueChangeSlot == T0.l.a) {
            onValueChangeSlot = { value: TextFieldValue -> onBaseCaloriesChange(value) }
            currentComposer.updateRememberedValue(onValueChangeSlot)
        }
        val onValueChange = onValueChangeSlot as (TextFieldValue) -> Unit
        currentComposer.endReplaceGroup()
        y0.q_2.c(baseCalories, onValueChange, textFieldModifier, false, false, textStyle, keyboardOptions, null, false, 1, 0, null, null, null, null,
            b1.e_2.e(-957400639, PremiumDecorationBox(decorationModifier, 0), currentComposer), currentComposer, 806879232, 196608, 32152)
        currentComposer.endNode()
        val scope = currentComposer.endRestartGroup()
        if (scope != null) {
            // The stored lambda reruns this function with the same arguments and with bit 0 of
            // changed set.
            scope.d = { restartComposer: Composer, _: Int ->
                baseCaloriesField(baseCalories, user, composeParams, onBaseCaloriesChange, restartComposer, changed or 1)
            }
        }
    }

    /**
     * Label row with an info icon that opens dialog type 5, followed by the editable deficit
     * field. Non-premium users get PremiumTapHandler on the decoration.
     */
    @JvmStatic
    fun calorieDeficitField(
        calorieDeficitTextFieldValue: TextFieldValue,
        user: User,
        composeParams: ComposeParams,
        onDeficitChange: (TextFieldValue) -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val currentComposer = composer as Composer
        currentComposer.startRestartGroup(1787428058)
        val context = currentComposer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
        val usesKj = user.preferences!!.metricPreferences.isKj
        val goal = user.diet.goal
        val label: String
        // Ganar Peso shows "+", while Perder Peso and Mantener Peso show "-". Any other goal
        // throws Failure.InconsistentData before the row is emitted.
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
        val rowMeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.CenterVertically, currentComposer, 48)
        val compositeKeyHash = java.lang.Long.hashCode(currentComposer.compositeKeyHashCode)
        val localMap = currentComposer.currentCompositionLocalMap
        val materializedModifier = j1.a_2.c(currentComposer, modifier)
        val nodeFactory = J1.g_2.b
        currentComposer.startReusableNode()
        if (currentComposer.inserting) {
            currentComposer.createNode(nodeFactory)
        } else {
            currentComposer.useNode()
        }
        T0.t_2.K(J1.g_2.f, currentComposer, rowMeasurePolicy)
        T0.t_2.K(J1.g_2.e, currentComposer, localMap)
        T0.t_2.A(currentComposer, compositeKeyHash, J1.g_2.g)
        T0.t_2.G(currentComposer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, currentComposer, materializedModifier)

        val fontSize = 14.sp
        e4_2.b(label, null, colors.textColor(), null, fontSize, null, FontFamily(Font(2131296258)), 0L, null, null, 0L, 0, false, 0,
            0, null, null, currentComposer, 24576, 0, 261994)
        val spacing = 5f
        val iconModifier = h0.y_2.n(modifier.padding(start = spacing.dp), false, null,
            { showInfoDialog(5, context, composeParams, user) }, 15)
        h0.y_2.c(painterResource(2131232614), "badge", iconModifier, null, null, 0.0F, null, currentComposer, 56, 120)
        if (!(1.0F > 0.0)) {
            q0.a_2.a("invalid weight; must be greater than zero")
        }
        Spacer(p0.k0_2(1.0F, true))
        // Non-premium users are sent to the premium flow when they tap the field.
        val decorationModifier = if (!user.isPremium) {
            D1.M_2.b(modifier.padding(horizontal = 12.dp), Unit, PremiumTapHandler(composeParams, 3))
        } else {
            modifier.padding(horizontal = 12.dp)
        }
        val keyboardOptions = y0.Z_2(3, 7, 115)
        val textFieldModifier = h0.y_2.g(
            h0.y_2.i(modifier.height(39.dp).width(140.dp), 1f, colors.borderColor(), RoundedCornerShape(spacing.dp)),
            q1.r_2.j, RectangleShape
        )
        val textColor = colors.textColor()
        val fontFamily = FontFamily(Font(2131296258))
        val textStyle = U1.X(textColor, 0L, null, fontFamily, 0L, null, 3, 0, 0L, null, null, 16744414)
        currentComposer.startReplaceGroup(884005944)
        // Rebuilt whenever onDeficitChange changes, as in baseCaloriesField.
        val callbackChanged = currentComposer.changed(onDeficitChange)
        var onValueChangeSlot = currentComposer.rememberedValue()
        if (callbackChanged || onValueChangeSlot == T0.l.a) {
            onValueChangeSlot = { value: TextFieldValue -> onDeficitChange(value) }
            currentComposer.updateRememberedValue(onValueChangeSlot)
        }
        val onValueChange = onValueChangeSlot as (TextFieldValue) -> Unit
        currentComposer.endReplaceGroup()
        y0.q_2.c(calorieDeficitTextFieldValue, onValueChange, textFieldModifier, false, false, textStyle, keyboardOptions, null, false, 1, 0, null, null, null,
            null, b1.e_2.e(2052484155, PremiumDecorationBox(decorationModifier, 1), currentComposer), currentComposer, 806879232, 196608, 32152)
        currentComposer.endNode()
        val scope = currentComposer.endRestartGroup()
        if (scope != null) {
            scope.d = { restartComposer: Composer, _: Int ->
                calorieDeficitField(calorieDeficitTextFieldValue, user, composeParams, onDeficitChange, restartComposer, changed or 1)
            }
        }
    }

    /**
     * Keeps every field value as a text state seeded from user and the plan's daily record. Each
     * edit recomputes maintenance and target through calculateTargetCalories. The user, its
     * preferences, planViewModel and its dailyRecord value must all be non-null when the seeds are
     * built, since each is force-unwrapped.
     */
    @JvmStatic
    fun calorieSettingsContent(
        composeParams: ComposeParams,
        user: User?,
        onUserUpdated: (User) -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val currentComposer = composer as Composer
        currentComposer.startRestartGroup(-788666751)
        val context = currentComposer.consume(AndroidCompositionLocals_androidKt.b) as Context
        // Each slot in this function is filled only while it still holds T0.l.a. Its seed
        // therefore runs once, and a later user argument does not reseed it.
        currentComposer.startReplaceGroup(610855322)
        var userSlot = currentComposer.rememberedValue()
        val empty = T0.l.a
        if (userSlot == empty) {
            userSlot = mutableStateOf(user)
            currentComposer.updateRememberedValue(userSlot)
        }
        val userState = userSlot as MutableState<User>
        currentComposer.endReplaceGroup()
        val isKj = userState.value.preferences!!.metricPreferences.isKj

        currentComposer.startReplaceGroup(610859451)
        var exerciseLevelVisibleSlot = currentComposer.rememberedValue()
        if (exerciseLevelVisibleSlot == empty) {
            exerciseLevelVisibleSlot = mutableStateOf(false)
            currentComposer.updateRememberedValue(exerciseLevelVisibleSlot)
        }
        val exerciseLevelVisibleState = exerciseLevelVisibleSlot as MutableState<Boolean>

        currentComposer.endReplaceGroup()
        currentComposer.startReplaceGroup(610862143)
        var baseSlot = currentComposer.rememberedValue()
        if (baseSlot == empty) {
            val baseCalories: Int
            // In kJ mode the stored base is rounded, passed through C, and rounded again. In
            // calorie mode it is only rounded.
            if (isKj) {
                val preferences = userState.value.preferences!!
                baseCalories = AppUtils.kcalToKj(preferences.caloriesAndMacrosPreference.baseCalories.roundToInt()).roundToInt()
            } else {
                val preferences = userState.value.preferences!!
                baseCalories = preferences.caloriesAndMacrosPreference.baseCalories.roundToInt()
            }
            baseSlot = mutableStateOf(Z1.w_2("= " + AppUtils.formatNumberUs(baseCalories), 0L, 6))
            currentComposer.updateRememberedValue(baseSlot)
        }
        val baseState = baseSlot as MutableState<TextFieldValue>
        currentComposer.endReplaceGroup()

        val planViewModel = composeParams.planViewModel!!
        val dailyRecordState = K7.e_2.Z(planViewModel.dailyRecord, currentComposer)
        println("current#{} ")

        currentComposer.startReplaceGroup(610880295)
        var eatSlot = currentComposer.rememberedValue()
        if (eatSlot == empty) {
            val currentUser = userState.value
            val dailyRecord = (dailyRecordState.value as DailyRecord?)!!
            val eatCalories = currentUser.fetchEat(dailyRecord).roundToInt()
            // In kJ mode eat goes through C, is rounded and is formatted with w0. In calorie mode
            // the raw Int is put into the text.
            val eatText: Any = if (isKj) {
                AppUtils.formatNumberUs(AppUtils.kcalToKj(eatCalories).roundToInt()).toString()
            } else {
                eatCalories
            }
            eatSlot = mutableStateOf(Z1.w_2("= $eatText", 0L, 6))
            currentComposer.updateRememberedValue(eatSlot)
        }
        val eatState = eatSlot as MutableState<TextFieldValue>

        currentComposer.endReplaceGroup()
        currentComposer.startReplaceGroup(610890907)
        var isEditingSlot = currentComposer.rememberedValue()
        if (isEditingSlot == empty) {
            isEditingSlot = mutableStateOf(false)
            currentComposer.updateRememberedValue(isEditingSlot)
        }
        val isEditingState = isEditingSlot as MutableState<Boolean>

        currentComposer.endReplaceGroup()
        currentComposer.startReplaceGroup(610894094)
        var deficitSlot = currentComposer.rememberedValue()
        // Deficit seed: Ganar Peso becomes "+ p%" and Perder Peso "- p%", with p from q0(…, 1).
        // Mantener Peso becomes "0%". Any other goal throws Failure.InconsistentData.
        if (deficitSlot == empty) {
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
            deficitSlot = mutableStateOf(Z1.w_2(deficitLabel, U1.s_2.c(cursorPosition, cursorPosition), 4))
            currentComposer.updateRememberedValue(deficitSlot)
        }
        val deficitState = deficitSlot as MutableState<TextFieldValue>

        currentComposer.endReplaceGroup()
        currentComposer.startReplaceGroup(610921397)
        var maintenanceSlot = currentComposer.rememberedValue()
        if (maintenanceSlot == empty) {
            // The maintenance seed is the digit sum of the base and eat seeds, so "= 1800" and "=
            // 300" give "= 2100". This only works because both of those slots are filled above it.
            val base = StringUtils.deleteSpecialCharacter(baseState.value.a.e).toInt()
            val total = (StringUtils.deleteSpecialCharacter(eatState.value.a.e).toInt() + base).toString()
            maintenanceSlot = mutableStateOf(Z1.w_2("= " + total.toDouble().roundToInt(), 0L, 6))
            currentComposer.updateRememberedValue(maintenanceSlot)
        }
        val maintenanceState = maintenanceSlot as MutableState<TextFieldValue>

        currentComposer.endReplaceGroup()
        currentComposer.startReplaceGroup(610934024)
        var targetSlot = currentComposer.rememberedValue()
        if (targetSlot == empty) {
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
            targetSlot = mutableStateOf(Z1.w_2(targetText, 0L, 6))
            currentComposer.updateRememberedValue(targetSlot)
        }
        val targetState = targetSlot as MutableState<TextFieldValue>

        currentComposer.endReplaceGroup()
        currentComposer.startReplaceGroup(610950631)
        var restoreDefaultsSlot = currentComposer.rememberedValue()
        if (restoreDefaultsSlot == empty) {
            val currentUser = userState.value
            val dailyRecord = (dailyRecordState.value as DailyRecord?)!!
            restoreDefaultsSlot = mutableStateOf(CalorieSettingsHelpers.canRestoreDefaultCalories(currentUser, dailyRecord, context))
            currentComposer.updateRememberedValue(restoreDefaultsSlot)
        }
        val restoreDefaultsState = restoreDefaultsSlot as MutableState<Boolean>
        currentComposer.endReplaceGroup()

        val configurationPlanViewModel = composeParams.configurationPlanViewModel
        val defaultCaloriesUpdate = configurationPlanViewModel?.defaultCaloriesUpdate
        currentComposer.startReplaceGroup(610958477)
        // The update stream is observed only when configurationPlanViewModel exists. Without it,
        // the default-calories block below never runs.
        val defaultCaloriesState = if (defaultCaloriesUpdate == null) {
            null
        } else {
            K7.e_2.a0(defaultCaloriesUpdate, null, currentComposer, 56)
        }
        currentComposer.endReplaceGroup()
        // A non-null (User, DailyRecord) pair triggers a full recompute, a save, and then a reset
        // to null at the end, so the block does not run again on the next pass. Both elements of
        // the pair must be non-null or the force-unwrap throws.
        if (defaultCaloriesState?.value != null) {
            println("updatingggg")
            val update = defaultCaloriesState.value as Pair<*, *>?
            val updatedUser = update?.first as User?
            val updatedDailyRecord = (defaultCaloriesState.value as Pair<*, *>?)?.second as DailyRecord?
            val fetchEat = updatedUser!!.fetchEat(updatedDailyRecord!!)
            println("updatingggg $fetchEat")
            // The pushed user supplies only the eat value. The goal, the deficit and the user that
            // gets saved all come from the screen's own states.
            val values = calculateTargetCalories(
                baseState.value.a.e,
                fetchEat.roundToInt().toString(),
                deficitState.value.a.e,
                userState.value.diet.goal
            )
            val draletoAnalyticsmanager = composeParams.draletoAnalyticsmanager
            if (draletoAnalyticsmanager != null) {
                // Analytics failures are printed and swallowed, so the calorie update still
                // applies.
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
            // targetState is read right after it is set, so the saved target is the one just
            // computed.
            saveCaloriesPreferences(userState.value, baseState.value, deficitState.value, targetState.value)
            composeParams.configurationPlanViewModel!!.defaultCaloriesUpdate.postValue(null)
        }

        val modifier = Modifier
        val edgeSpacing = 15f
        val columnModifier = app.misc.G0_2.f(
            modifier.padding(start = edgeSpacing.dp, end = edgeSpacing.dp).verticalScroll(rememberScrollState()),
            1.0F
        )
        val columnMeasurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, currentComposer, 0)
        val compositeKeyHash = java.lang.Long.hashCode(currentComposer.compositeKeyHashCode)
        val localMap = currentComposer.currentCompositionLocalMap
        val materializedModifier = j1.a_2.c(currentComposer, columnModifier)
        val nodeFactory = J1.g_2.b
        currentComposer.startReusableNode()
        if (currentComposer.inserting) {
            currentComposer.createNode(nodeFactory)
        } else {
            currentComposer.useNode()
        }
        T0.t_2.K(J1.g_2.f, currentComposer, columnMeasurePolicy)
        T0.t_2.K(J1.g_2.e, currentComposer, localMap)
        T0.t_2.A(currentComposer, compositeKeyHash, J1.g_2.g)
        T0.t_2.G(currentComposer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, currentComposer, materializedModifier)

        // Restore-defaults recomputes eat from the current daily record, saves, and then re-checks
        // whether the link should stay visible.
        premiumFeatures(userState.value, restoreDefaultsState.value, {
            val currentUser = userState.value
            val dailyRecord = (dailyRecordState.value as DailyRecord?)!!
            val values = calculateTargetCalories(
                baseState.value.a.e,
                currentUser.fetchEat(dailyRecord).roundToInt().toString(),
                deficitState.value.a.e,
                currentUser.diet.goal
            )
            eatState.value = values.eatCalories
            maintenanceState.value = values.maintenanceCalories
            targetState.value = values.targetCalories
            saveCaloriesPreferences(currentUser, baseState.value, deficitState.value, targetState.value)
            restoreDefaultsState.value = CalorieSettingsHelpers.canRestoreDefaultCalories(currentUser, dailyRecord, context)
        }, currentComposer, 0)

        Spacer(modifier.height(25.dp))
        // Base edits are normalised first, and maintenance and target are then derived from the
        // normalised text. The result is saved on every value change. Eat and deficit come from
        // their current states.
        baseCaloriesField(baseState.value, userState.value, composeParams, { newValue: TextFieldValue ->
            baseState.value = formatCaloriesInput(newValue)
            val values = calculateTargetCalories(
                baseState.value.a.e,
                eatState.value.a.e,
                deficitState.value.a.e,
                userState.value.diet.goal
            )
            maintenanceState.value = values.maintenanceCalories
            targetState.value = values.targetCalories
            saveCaloriesPreferences(userState.value, baseState.value, deficitState.value, targetState.value)
            restoreDefaultsState.value = CalorieSettingsHelpers.canRestoreDefaultCalories(
                userState.value, (dailyRecordState.value as DailyRecord?)!!, context
            )
        }, currentComposer, 512)

        val sectionSpacing = 20f
        Spacer(modifier.height(sectionSpacing.dp))
        val eatCalories = eatState.value
        val isEditing = isEditingState.value
        currentComposer.startReplaceGroup(1166176768)
        var toggleExerciseLevelSlot = currentComposer.rememberedValue()
        if (toggleExerciseLevelSlot == empty) {
            toggleExerciseLevelSlot = { exerciseLevelVisibleState.value = !exerciseLevelVisibleState.value }
            currentComposer.updateRememberedValue(toggleExerciseLevelSlot)
        }
        val onChangeExerciseLevelVisibility = toggleExerciseLevelSlot as () -> Unit
        currentComposer.endReplaceGroup()
        currentComposer.startReplaceGroup(1166179621)
        var eatChangeSlot = currentComposer.rememberedValue()
        // An eat edit updates maintenance and target but neither saves nor re-checks the
        // restore-defaults flag. The lambda is stored once and only reads state objects, so
        // reusing it across passes keeps current values.
        if (eatChangeSlot == empty) {
            val onEatChange = { newValue: TextFieldValue ->
                eatState.value = formatCaloriesInput(newValue)
                val values = calculateTargetCalories(
                    baseState.value.a.e,
                    eatState.value.a.e,
                    deficitState.value.a.e,
                    userState.value.diet.goal
                )
                maintenanceState.value = values.maintenanceCalories
                targetState.value = values.targetCalories
            }
            currentComposer.updateRememberedValue(onEatChange)
            eatChangeSlot = onEatChange
        }
        val onChangeEatCalories = eatChangeSlot as (TextFieldValue) -> Unit
        currentComposer.endReplaceGroup()
        eatCaloriesField(eatCalories, isEditing, composeParams, onChangeExerciseLevelVisibility, onChangeEatCalories, currentComposer, 28160)

        Spacer(modifier.height(sectionSpacing.dp))
        maintenanceCaloriesField(maintenanceState.value, userState.value, composeParams, currentComposer, 512)
        Spacer(modifier.height(sectionSpacing.dp))
        currentComposer.startReplaceGroup(1166205027)
        val goal = userState.value.diet.goal
        // The deficit field and its spacer are left out for Mantener Peso. Only Perder Peso and
        // Ganar Peso reach calorieDeficitField from this screen.
        if (goal != "Mantener Peso") {
            val deficitValue = deficitState.value
            val currentUser = userState.value
            // The typed deficit is not kept as typed. It is replaced with calculateTargetCalories'
            // label, which is a whole percent with the goal's sign and the cursor before "%".
            // Maintenance is left alone because it does not depend on the deficit.
            calorieDeficitField(deficitValue, currentUser, composeParams, { newValue: TextFieldValue ->
                val values = calculateTargetCalories(
                    baseState.value.a.e,
                    eatState.value.a.e,
                    newValue.a.e,
                    userState.value.diet.goal
                )
                deficitState.value = values.deficitPercentage
                targetState.value = values.targetCalories
                saveCaloriesPreferences(userState.value, baseState.value, deficitState.value, targetState.value)
                restoreDefaultsState.value = CalorieSettingsHelpers.canRestoreDefaultCalories(
                    userState.value, (dailyRecordState.value as DailyRecord?)!!, context
                )
            }, currentComposer, 512)
            Spacer(modifier.height(sectionSpacing.dp))
        }
        currentComposer.endReplaceGroup()
        targetCaloriesField(targetState.value, userState.value, composeParams, currentComposer, 512)
        Spacer(modifier.height(60.dp))

        currentComposer.startReplaceGroup(1166238105)
        var buttonEnabledSlot = currentComposer.rememberedValue()
        if (buttonEnabledSlot == empty) {
            buttonEnabledSlot = mutableStateOf(true)
            currentComposer.updateRememberedValue(buttonEnabledSlot)
        }
        val buttonEnabledState = buttonEnabledSlot as MutableState<Boolean>
        currentComposer.endReplaceGroup()
        currentComposer.startReplaceGroup(1166239868)
        val buttonAlphaSlot = currentComposer.rememberedValue()
        val buttonAlphaState = (if (buttonAlphaSlot == empty) StateHelpers.createFloatState(1.0F, currentComposer) else buttonAlphaSlot) as MutableFloatState
        currentComposer.endReplaceGroup()
        val configurationViewModel = composeParams.configurationPlanViewModel!!
        val saveResponseState = K7.e_2.a0(configurationViewModel.saveUserResponse, null, currentComposer, 56)
        val isButtonEnabled = buttonEnabledState.value
        val buttonShape = RectangleShape
        val buttonColors = P0.q_2.a(LightColorPalette.buttonColor, 0L, 0L, currentComposer, 14)
        val buttonModifier = n1.i_2.c(
            n1.i_2.a(modifier.fillMaxWidth().height(51.dp), buttonAlphaState.g()),
            RoundedCornerShape(8.dp)
        )
        A2_2.a(
            SaveCaloriesClickHandler(composeParams, buttonEnabledState, buttonAlphaState, userState, baseState, deficitState, targetState, 3),
            buttonModifier, isButtonEnabled, buttonShape, buttonColors, null, null, null,
            b1.e_2.e(2102271079, SaveButtonContent(context, buttonEnabledState, 3), currentComposer),
            currentComposer, 805309440, 480
        )
        Spacer(modifier.height(edgeSpacing.dp))
        Spacer(p0.d_2.y(modifier))
        // onUserUpdated runs on every pass while saveUserResponse holds a value, not once per
        // response.
        if (saveResponseState.value != null) {
            onUserUpdated(userState.value)
        }

        currentComposer.startReplaceGroup(1166291498)
        // While the sheet is visible, the daily record's recurrent exercises are pushed into
        // exerciseViewModel on every pass. exerciseViewModel and the daily record must be non-null
        // here.
        if (exerciseLevelVisibleState.value) {
            val exerciseViewModel = composeParams.exerciseViewModel!!
            val currentPlanViewModel = composeParams.planViewModel!!
            val dailyRecord = currentPlanViewModel.dailyRecord.value!!
            exerciseViewModel.setRecurrentExercises((dailyRecord as DailyRecord).fetchRecurrentExercises())
            // The sheet is given the result of UserExtensions.deepCopy rather than
            // userState.value.
            val userCopy = UserExtensions.deepCopy(userState.value) as User
            currentComposer.startReplaceGroup(1166300819)
            // The callback is rebuilt when user or isKj changes, because it captures isKj for the
            // C step.
            val inputsChanged = currentComposer.changed(user) or currentComposer.changed(isKj)
            var onExerciseLevelChangeSlot = currentComposer.rememberedValue()
            // Applying an exercise level recomputes eat from the returned user and record, through
            // C in kJ mode. It then refreshes maintenance and target and hides the sheet. Nothing
            // is saved here.
            if (inputsChanged || onExerciseLevelChangeSlot == empty) {
                onExerciseLevelChangeSlot = { updatedUser: User, updatedDailyRecord: DailyRecord ->
                    val exerciseCalories = updatedUser.fetchEat(updatedDailyRecord).roundToInt()
                    val exerciseText = if (isKj) {
                        AppUtils.kcalToKj(exerciseCalories).roundToInt().toString()
                    } else {
                        exerciseCalories.toString()
                    }
                    val values = calculateTargetCalories(
                        baseState.value.a.e,
                        exerciseText,
                        deficitState.value.a.e,
                        updatedUser.diet.goal
                    )
                    eatState.value = values.eatCalories
                    maintenanceState.value = values.maintenanceCalories
                    targetState.value = values.targetCalories
                    exerciseLevelVisibleState.value = false
                }
                currentComposer.updateRememberedValue(onExerciseLevelChangeSlot)
            }
            val onExerciseLevelChange = onExerciseLevelChangeSlot as (User, DailyRecord) -> Unit
            currentComposer.endReplaceGroup()
            ExerciseLevelSheet.content(userCopy, composeParams, onExerciseLevelChange, currentComposer, 64)
        }
        currentComposer.endReplaceGroup()
        currentComposer.endNode()
        val scope = currentComposer.endRestartGroup()
        if (scope != null) {
            scope.d = { restartComposer: Composer, _: Int ->
                calorieSettingsContent(composeParams, user, onUserUpdated, restartComposer, changed or 1)
            }
        }
    }

    /**
     * The user for the info dialog comes from menuSharedViewModel, not from
     * calorieSettingsContent's state. menuSharedViewModel and its user must therefore be non-null.
     */
    @JvmStatic
    fun eatCaloriesField(
        eatInCalories: TextFieldValue,
        isEditing: Boolean,
        composeParams: ComposeParams,
        onChangeExerciseLevelVisibility: () -> Unit,
        onChangeEatCalories: (TextFieldValue) -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val currentComposer = composer as Composer
        currentComposer.startRestartGroup(116056226)
        val menuSharedViewModel = composeParams.menuSharedViewModel!!
        val user = menuSharedViewModel.user.value!!
        val context = currentComposer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette

        val modifier = Modifier
        val rowMeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.CenterVertically, currentComposer, 48)
        val compositeKeyHash = java.lang.Long.hashCode(currentComposer.compositeKeyHashCode)
        val localMap = currentComposer.currentCompositionLocalMap
        val materializedModifier = j1.a_2.c(currentComposer, modifier)
        val nodeFactory = J1.g_2.b
        currentComposer.startReusableNode()
        if (currentComposer.inserting) {
            currentComposer.createNode(nodeFactory)
        } else {
            currentComposer.useNode()
        }
        T0.t_2.K(J1.g_2.f, currentComposer, rowMeasurePolicy)
        T0.t_2.K(J1.g_2.e, currentComposer, localMap)
        T0.t_2.A(currentComposer, compositeKeyHash, J1.g_2.g)
        T0.t_2.G(currentComposer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, currentComposer, materializedModifier)

        val label = "+ " + stringResource(2132018452)
        val fontSize = 14.sp
        e4_2.b(label, null, colors.textColor(), null, fontSize, null, FontFamily(Font(2131296258)), 0L, null, null, 0L, 0, false, 0, 0,
            null, null, currentComposer, 24576, 0, 261994)
        val infoModifier = h0.y_2.n(modifier, false, null, { showInfoDialog(6, context, composeParams, user) }, 15)
        val spacing = 5f
        val iconModifier = infoModifier.padding(start = spacing.dp)
        h0.y_2.c(painterResource(2131232614), "badge", iconModifier, null, null, 0.0F, null, currentComposer, 56, 120)
        if (!(1.0F > 0.0)) {
            q0.a_2.a("invalid weight; must be greater than zero")
        }
        Spacer(p0.k0_2(1.0F, true))
        val keyboardOptions = y0.Z_2(3, 7, 115)
        val sizedModifier = h0.y_2.g(modifier.height(39.dp).width(140.dp), q1.r_2.j, RectangleShape)
        currentComposer.startReplaceGroup(2035371736)
        var onClickSlot = currentComposer.rememberedValue()
        val empty = T0.l.a
        // Tapping the field toggles the exercise-level sheet through
        // onChangeExerciseLevelVisibility.
        if (onClickSlot == empty) {
            onClickSlot = { onChangeExerciseLevelVisibility() }
            currentComposer.updateRememberedValue(onClickSlot)
        }
        val onClick = onClickSlot as () -> Unit
        currentComposer.endReplaceGroup()
        val textFieldModifier = h0.y_2.i(h0.y_2.n(sizedModifier, false, null, onClick, 15), 1f, colors.borderColor(), RoundedCornerShape(spacing.dp))
        val textColor = colors.textColor()
        val fontFamily = FontFamily(Font(2131296258))
        val textStyle = U1.X(textColor, 0L, null, fontFamily, 0L, null, 3, 0, 0L, null, null, 16744414)
        currentComposer.startReplaceGroup(2035360239)
        var onValueChangeSlot = currentComposer.rememberedValue()
        // Both lambdas in this function are stored once with no key, so they keep the callbacks
        // from the first pass. calorieSettingsContent passes remembered lambdas, which keeps that
        // valid.
        if (onValueChangeSlot == empty) {
            onValueChangeSlot = { value: TextFieldValue -> onChangeEatCalories(value) }
            currentComposer.updateRememberedValue(onValueChangeSlot)
        }
        val onValueChange = onValueChangeSlot as (TextFieldValue) -> Unit
        currentComposer.endReplaceGroup()
        y0.q_2.c(eatInCalories, onValueChange, textFieldModifier, false, false, textStyle, keyboardOptions, null, false, 1, 0, null, null, null, null,
            ReadOnlyFieldDecorations.eatCalories, currentComposer, 806882304, 196608, 32144)
        currentComposer.endNode()
        val scope = currentComposer.endRestartGroup()
        if (scope != null) {
            scope.d = { restartComposer: Composer, _: Int ->
                eatCaloriesField(eatInCalories, isEditing, composeParams, onChangeExerciseLevelVisibility, onChangeEatCalories,
                    restartComposer, changed or 1)
            }
        }
    }

    /**
     * Read-only display. The field shows the animatable's value, not the text passed in. The
     * passed text only feeds the digits-only key and MaintenanceCaloriesAnimation, and the
     * animatable starts at 0.
     */
    @JvmStatic
    fun maintenanceCaloriesField(
        caloriesMaintenanceTextFieldValue: TextFieldValue,
        user: User,
        composeParams: ComposeParams,
        composer: Composer,
        changed: Int
    ) {
        val currentComposer = composer as Composer
        currentComposer.startRestartGroup(237687309)
        val context = currentComposer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
        val unitGroupKey: Int
        val unitLabelRes: Int
        if (user.preferences!!.metricPreferences.isKj) {
            unitGroupKey = 1191699034
            unitLabelRes = 2132019509
        } else {
            unitGroupKey = 1191700504
            unitLabelRes = 2132017560
        }
        currentComposer.startReplaceGroup(unitGroupKey)
        val unitLabel = stringResource(unitLabelRes)
        currentComposer.endReplaceGroup()
        currentComposer.startReplaceGroup(1191702573)
        var animatableSlot = currentComposer.rememberedValue()
        if (animatableSlot == T0.l.a) {
            animatableSlot = f0.e_2.a(0.0F)
            currentComposer.updateRememberedValue(animatableSlot)
        }
        val animatedCalories = animatableSlot as Animatable<*, *>
        currentComposer.endReplaceGroup()
        val caloriesText = StringUtils.deleteSpecialCharacter(caloriesMaintenanceTextFieldValue.a.e)
        T0.t_2.g(MaintenanceCaloriesAnimation(animatedCalories, caloriesMaintenanceTextFieldValue, null), currentComposer, caloriesText)

        val modifier = Modifier
        val rowMeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.CenterVertically, currentComposer, 48)
        val compositeKeyHash = java.lang.Long.hashCode(currentComposer.compositeKeyHashCode)
        val localMap = currentComposer.currentCompositionLocalMap
        val materializedModifier = j1.a_2.c(currentComposer, modifier)
        val nodeFactory = J1.g_2.b
        currentComposer.startReusableNode()
        if (currentComposer.inserting) {
            currentComposer.createNode(nodeFactory)
        } else {
            currentComposer.useNode()
        }
        T0.t_2.K(J1.g_2.f, currentComposer, rowMeasurePolicy)
        T0.t_2.K(J1.g_2.e, currentComposer, localMap)
        T0.t_2.A(currentComposer, compositeKeyHash, J1.g_2.g)
        T0.t_2.G(currentComposer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, currentComposer, materializedModifier)

        val label = "= " + stringResource(2132019724, *(arrayOf<Any>(unitLabel)))
        val fontSize = 14.sp
        e4_2.b(label, null, colors.textColor(), null, fontSize, null, FontFamily(Font(2131296258)), 0L, null, null, 0L, 0, false, 0, 0,
            null, null, currentComposer, 24576, 0, 261994)
        val iconModifier = h0.y_2.n(modifier.padding(start = 5.dp), false, null,
            { showInfoDialog(4, context, composeParams, user) }, 15)
        h0.y_2.c(painterResource(2131232614), "badge", iconModifier, null, null, 0.0F, null, currentComposer, 56, 120)
        if (!(1.0F > 0.0)) {
            q0.a_2.a("invalid weight; must be greater than zero")
        }
        Spacer(p0.k0_2(1.0F, true))
        // The displayed text is rebuilt from the animatable's current value, rounded and formatted
        // with w0. The no-op change handler below discards any input.
        val animatedText = "= " + AppUtils.formatNumberUs((animatedCalories.d() as Number).toFloat().roundToInt())
        val keyboardOptions = y0.Z_2(3, 7, 115)
        val textFieldModifier = h0.y_2.g(modifier.height(39.dp).width(140.dp), q1.r_2.j, RectangleShape)
        val textColor = colors.textColor()
        val fontFamily = FontFamily(Font(2131296258))
        val textStyle = U1.X(textColor, 0L, null, fontFamily, 0L, null, 3, 0, 0L, null, null, 16744414)
        y0.q_2.d(animatedText, { _: String -> }, textFieldModifier, false, textStyle, keyboardOptions, null, false, 1, 0, null, null, null, null,
            ReadOnlyFieldDecorations.maintenanceCalories, currentComposer, 806882736, 196608, 32144)
        currentComposer.endNode()
        val scope = currentComposer.endRestartGroup()
        if (scope != null) {
            scope.d = { restartComposer: Composer, _: Int ->
                maintenanceCaloriesField(caloriesMaintenanceTextFieldValue, user, composeParams, restartComposer, changed or 1)
            }
        }
    }

    /**
     * Same shape as maintenanceCaloriesField: the animatable starts at 0 and is driven by
     * TargetCaloriesAnimation, and the info icon opens dialog type 3.
     */
    @JvmStatic
    fun targetCaloriesField(
        targetCaloriesTextFieldValue: TextFieldValue,
        user: User,
        composeParams: ComposeParams,
        composer: Composer,
        changed: Int
    ) {
        val currentComposer = composer as Composer
        currentComposer.startRestartGroup(-611942451)
        val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
        val unitGroupKey: Int
        val unitLabelRes: Int
        if (user.preferences!!.metricPreferences.isKj) {
            unitGroupKey = -737076505
            unitLabelRes = 2132021968
        } else {
            unitGroupKey = -737074811
            unitLabelRes = 2132021965
        }
        currentComposer.startReplaceGroup(unitGroupKey)
        val unitLabel = stringResource(unitLabelRes)
        currentComposer.endReplaceGroup()
        val context = currentComposer.consume(AndroidCompositionLocals_androidKt.b) as Context
        currentComposer.startReplaceGroup(-737071277)
        var animatableSlot = currentComposer.rememberedValue()
        if (animatableSlot == T0.l.a) {
            animatableSlot = f0.e_2.a(0.0F)
            currentComposer.updateRememberedValue(animatableSlot)
        }
        val animatedCalories = animatableSlot as Animatable<*, *>
        currentComposer.endReplaceGroup()
        val annotatedText = targetCaloriesTextFieldValue.a
        val caloriesText = StringUtils.deleteSpecialCharacter(annotatedText.e)
        T0.t_2.g(TargetCaloriesAnimation(animatedCalories, targetCaloriesTextFieldValue, null), currentComposer, caloriesText)
        println("targetCaloriesTextFieldValue " + StringUtils.deleteSpecialCharacter(annotatedText.e))

        val modifier = Modifier
        val rowMeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.CenterVertically, currentComposer, 48)
        val compositeKeyHash = java.lang.Long.hashCode(currentComposer.compositeKeyHashCode)
        val localMap = currentComposer.currentCompositionLocalMap
        val materializedModifier = j1.a_2.c(currentComposer, modifier)
        val nodeFactory = J1.g_2.b
        currentComposer.startReusableNode()
        if (currentComposer.inserting) {
            currentComposer.createNode(nodeFactory)
        } else {
            currentComposer.useNode()
        }
        T0.t_2.K(J1.g_2.f, currentComposer, rowMeasurePolicy)
        T0.t_2.K(J1.g_2.e, currentComposer, localMap)
        T0.t_2.A(currentComposer, compositeKeyHash, J1.g_2.g)
        T0.t_2.G(currentComposer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, currentComposer, materializedModifier)

        val label = "= " + StringUtils.formatLabel(unitLabel)
        val fontSize = 14.sp
        e4_2.b(label, null, colors.textColor(), null, fontSize, null, FontFamily(Font(2131296258)), 0L, null, null, 0L, 0, false, 0, 0,
            null, null, currentComposer, 24576, 0, 261994)
        val iconModifier = p0.d_2.I(
            h0.y_2.n(modifier, false, null, { showInfoDialog(3, context, composeParams, user) }, 15),
            5f, 0.0F, 0.0F, 0.0F, 14
        )
        h0.y_2.c(painterResource(2131232614), "badge", iconModifier, null, null, 0.0F, null, currentComposer, 56, 120)
        if (!(1.0F > 0.0)) {
            q0.a_2.a("invalid weight; must be greater than zero")
        }
        Spacer(p0.k0_2(1.0F, true))
        // The same rounding and w0 formatting as maintenance is applied to the animated target.
        val animatedText = "= " + AppUtils.formatNumberUs((animatedCalories.d() as Number).toFloat().roundToInt())
        val keyboardOptions = y0.Z_2(3, 7, 115)
        val textFieldModifier = h0.y_2.g(modifier.height(39.dp).width(140.dp), q1.r_2.j, RectangleShape)
        val textColor = colors.textColor()
        val fontFamily = FontFamily(Font(2131296258))
        val textStyle = U1.X(textColor, 0L, null, fontFamily, 0L, null, 3, 0, 0L, null, null, 16744414)
        y0.q_2.d(animatedText, { _: String -> }, textFieldModifier, false, textStyle, keyboardOptions, null, false, 1, 0, null, null, null, null,
            ReadOnlyFieldDecorations.targetCalories, currentComposer, 806882736, 196608, 32144)
        currentComposer.endNode()
        val scope = currentComposer.endRestartGroup()
        if (scope != null) {
            scope.d = { restartComposer: Composer, _: Int ->
                targetCaloriesField(targetCaloriesTextFieldValue, user, composeParams, restartComposer, changed or 1)
            }
        }
    }

    @JvmStatic
    fun premiumFeatures(
        user: User,
        showRestoreDefaults: Boolean,
        onRestoreDefaults: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val currentComposer = composer as Composer
        currentComposer.startRestartGroup(298499326)
        // Each argument adds one bit of a pair: 4 or 2 for user, 32 or 16 for showRestoreDefaults,
        // 256 or 128 for onRestoreDefaults. The higher value is used when the check reports a
        // change.
        val dirty = changed or
            (if (currentComposer.changed(user)) 4 else 2) or
            (if (currentComposer.changed(showRestoreDefaults)) 32 else 16) or
            (if (currentComposer.changedInstance(onRestoreDefaults)) 256 else 128)
        // 0x2db covers bit 0 and the three argument bit pairs, and 146 = 2 + 16 + 128 means all
        // three arguments were reported unchanged. Only then, and only if I() also holds, the body
        // is skipped through c0. The restart lambda ors 1 into changed, so a restarted call never
        // matches 146 and always runs the body.
        if ((dirty and 0x2db) == 146 && currentComposer.skipping) {
            currentComposer.skipToGroupEnd()
        } else {
            val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette
            val modifier = Modifier
            val rowModifier = modifier.fillMaxWidth()
            val rowMeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.CenterVertically, currentComposer, 48)
            val compositeKeyHash = java.lang.Long.hashCode(currentComposer.compositeKeyHashCode)
            val localMap = currentComposer.currentCompositionLocalMap
            val materializedModifier = j1.a_2.c(currentComposer, rowModifier)
            val nodeFactory = J1.g_2.b
            currentComposer.startReusableNode()
            if (currentComposer.inserting) {
                currentComposer.createNode(nodeFactory)
            } else {
                currentComposer.useNode()
            }
            T0.t_2.K(J1.g_2.f, currentComposer, rowMeasurePolicy)
            T0.t_2.K(J1.g_2.e, currentComposer, localMap)
            T0.t_2.A(currentComposer, compositeKeyHash, J1.g_2.g)
            T0.t_2.G(currentComposer, J1.g_2.h)
            T0.t_2.K(J1.g_2.d, currentComposer, materializedModifier)
            e4_2.b(stringResource(2132017560), null, 0L, null, 18.sp, null,
                FontFamily(Font(2131296259)), 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 24576, 0,
                261998)
            Spacer(modifier.width(6.dp))
            val iconModifier = modifier.size(20.dp)
            h0.y_2.c(painterResource(user.fetchIconPremiumToFunctionalities()), "badge", iconModifier, null, null, 0.0F, null,
                currentComposer, 440, 120)
            if (!(1.0F > 0.0)) {
                q0.a_2.a("invalid weight; must be greater than zero")
            }
            Spacer(p0.k0_2(1.0F, true))
            currentComposer.startReplaceGroup(-1535273610)
            // The restore link is drawn only when showRestoreDefaults is true.
            if (showRestoreDefaults) {
                currentComposer.startReplaceGroup(-1535271084)
                // 0x380 is the bit pair for onRestoreDefaults. A value of 256 means a change was
                // reported, and the click lambda is then rebuilt instead of reused.
                val callbackChanged = (dirty and 0x380) == 256
                var onClickSlot = currentComposer.rememberedValue()
                if (callbackChanged || onClickSlot == T0.l.a) {
                    onClickSlot = { onRestoreDefaults() }
                    currentComposer.updateRememberedValue(onClickSlot)
                }
                val onClick = onClickSlot as () -> Unit
                currentComposer.endReplaceGroup()
                val linkModifier = h0.y_2.n(modifier, false, null, onClick, 15)
                val linkText = stringResource(2132021335)
                val linkFontSize = 13.sp
                e4_2.b(linkText, linkModifier, colors.linkColor(), null, linkFontSize, null, FontFamily(Font(2131296258)), 0L, null, f2.k_2(6), 0L, 0,
                    false, 0, 0, null, null, currentComposer, 24576, 0, 260968)
            }
            currentComposer.endReplaceGroup()
            currentComposer.endNode()
        }
        val scope = currentComposer.endRestartGroup()
        if (scope != null) {
            scope.d = { restartComposer: Composer, _: Int ->
                premiumFeatures(user, showRestoreDefaults, onRestoreDefaults, restartComposer, changed or 1)
            }
        }
    }

    /**
     * Normalises a typed calorie value. Text with no digits left, including empty text, becomes
     * plain "0" with no "= " prefix. Otherwise the result is "= " plus the w0 form of the digits,
     * with the cursor at the end. For example, "= 18005" keeps the digits 18005 and rebuilds the
     * text from them.
     */
    @JvmStatic
    fun formatCaloriesInput(textFieldValueToParse: TextFieldValue): TextFieldValue {
        val updatedText = textFieldValueToParse.a.e

        return try {
            val deleteNonDigits = updatedText.equals("0")
            val length = updatedText.length
            if (length > 0) {
                println("baseCaloriesText $textFieldValueToParse")
                if (deleteNonDigits) {
                    val deleteSpecialCharacter = StringUtils.deleteSpecialCharacter(updatedText)
                    println("deleteSpecialCharacter $deleteSpecialCharacter")
                    if (deleteSpecialCharacter.isEmpty()) {
                        Z1.w_2.b(textFieldValueToParse, "0", 0L, 6)
                    } else {
                        // The cursor goes after the last character, so further typing appends to
                        // the rebuilt number.
                        val removePrefix = "= ${AppUtils.formatNumberUs(StringUtils.deleteSpecialCharacter(updatedText).toInt())}"
                        val cursorPosition = removePrefix.length
                        val newCursorPosition = U1.s_2.c(cursorPosition, cursorPosition)
                        Z1.w_2.b(textFieldValueToParse, removePrefix, newCursorPosition, 4)
                    }
                } else {
                    if (StringUtils.deleteSpecialCharacter(updatedText).isEmpty()) {
                        Z1.w_2.b(textFieldValueToParse, "0", 0L, 6)
                    } else {
                        val removePrefix = "= ${AppUtils.formatNumberUs(StringUtils.deleteSpecialCharacter(updatedText).toInt())}"
                        val cursorPosition = removePrefix.length
                        val newCursorPosition = U1.s_2.c(cursorPosition, cursorPosition)
                        Z1.w_2.b(textFieldValueToParse, removePrefix, newCursorPosition, 4)
                    }

                }
            } else {
                // Empty text takes this path and becomes "0".
                Z1.w_2.b(textFieldValueToParse, "0", 0L, 6)
            }

        } catch (e: NumberFormatException) {
            // Values too large for an Int are parsed as Long.
            val removePrefix = "= ${AppUtils.formatNumberUs(StringUtils.deleteSpecialCharacter(updatedText).toLong())}"
            e.printStackTrace()
            val cursorPosition = removePrefix.length
            val newCursorPosition = U1.s_2.c(cursorPosition, cursorPosition)
            Z1.w_2.b(textFieldValueToParse, removePrefix, newCursorPosition, 4)
        }
    }

    /**
     * Shows a native Dialog after switching the fragment's status bar to the DIALOG style. The
     * fragment and the user's preferences must be non-null.
     */
    @JvmStatic
    fun showInfoDialog(infoType: Int, context: Context, composeParams: ComposeParams, userCopy: User) {
        val preferences: Preferences = userCopy.preferences!!
        val isKj: Boolean = preferences.metricPreferences.isKj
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

        val fragment = composeParams.fragment!!
        FragmentExtensions.setStatusBarStyle(fragment, StatusBarStyle.DIALOG)
        val calorieDialog = Dialog(context)
        // 1 is Window.FEATURE_NO_TITLE. Android requires it to be requested before setContentView
        // and throws otherwise.
        calorieDialog.requestWindowFeature(1)
        calorieDialog.setContentView(2131558602)
        val window: Window? = calorieDialog.window
        if (window != null) {
            WindowExtensions.setBackgroundColor(0, window)
        }

        calorieDialog.show()
        val diet: Diet = userCopy.diet
        val goal: String = diet.goal
        val velocity: String = diet.weightChangeVelocity
        val containerImageView: View = calorieDialog.findViewById<View>(2131362354) as TextView
        val infoTitleTextView: TextView = calorieDialog.findViewById<View>(2131365640) as TextView
        val infoTextView: TextView = calorieDialog.findViewById<View>(2131365695) as TextView
        // This screen opens types 2 (base), 3 (target), 4 (maintenance), 5 (deficit) and 6 (eat).
        // A value outside 0 to 11 leaves the title and body as the layout defines them.
        when (infoType) {
            0 -> {
                infoTitleTextView.setText(context.getString(2132019393))
                infoTextView.setText(context.getString(2132019155))
            }
            1 -> {
                if (goal == "Perder Peso") {
                    // For Perder Peso, only the Acelerado title depends on kJ. Any velocity other
                    // than Acelerado or Lento falls to the last branch.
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
            // In kJ mode the figure 4 passes through C and is rounded; otherwise it is shown as
            // is. Types 9 and 10 do the same with 4 and 9.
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

        // Tapping the container view dismisses the dialog.
        containerImageView.setOnClickListener { calorieDialog.dismiss() }
    }

    /**
     * The target is base + eat scaled by the goal. With base 1800, eat 300 and deficit text "-
     * 15%", the total is 2100. Perder Peso gives 2100 × 0.85 = 1785, Ganar Peso gives 2100 × 1.15
     * = 2415, and Mantener Peso ignores the percentage and returns 2100. Any other goal string
     * throws Failure.InconsistentData.
     */
    @JvmStatic
    fun calculateTargetCalories(baseCalories: String, eatCalories: String, deficitPercentageText: String, diet: String): CaloriesFieldValues {
        val newTargetCalories: Int
        // Base and eat must keep at least one digit after stripping, or toInt throws
        // NumberFormatException. formatCaloriesInput turns digit-less input into "0", which keeps
        // edited base and eat values parseable.
        val baseCaloriesInt: Int = StringUtils.deleteSpecialCharacter(baseCalories).toInt()
        val eatCaloriesInt: Int = StringUtils.deleteSpecialCharacter(eatCalories).toInt()
        val deficitDigits: String = StringUtils.deleteSpecialCharacterKeepingDecimals(deficitPercentageText)
        val deficitPercentage: Int
        // An empty deficit string counts as 0%, so a blank deficit gives a target equal to base +
        // eat for either goal.
        if (deficitDigits.length == 0) {
            deficitPercentage = 0
        } else {
            // Decimals are rounded to a whole percent before use, so "12.5" becomes 13. The
            // returned deficit label therefore never carries decimals, even when the text passed
            // in did.
            deficitPercentage = deficitDigits.toDouble().roundToInt()
        }

        println("deficitPercentageNumber $deficitPercentage")
        val totalCalories: Int = baseCaloriesInt + eatCaloriesInt
        val percentageChangeText: String
        when (diet) {
            "Perder Peso" -> {
                // The factor is computed in Float, 1 - 15/100 = 0.85. The product is rounded only
                // after scaling.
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
                newTargetCalories = totalCalories
            }
            else -> throw Failure.InconsistentData()
        }

        println("newTargetCalories $newTargetCalories")
        // Cursor is placed before the trailing "%".
        val cursorPosition = percentageChangeText.length - 1
        // The order is positional: base, eat, deficit label, maintenance (base + eat), then
        // target. Every calorie value gets the "= " prefix; the deficit label does not.
        return CaloriesFieldValues(
            Z1.w_2("= " + AppUtils.formatNumberUs(baseCaloriesInt), 0L, 6),
            Z1.w_2("= " + AppUtils.formatNumberUs(eatCaloriesInt), 0L, 6),
            Z1.w_2(percentageChangeText, U1.s_2.c(cursorPosition, cursorPosition), 4),
            Z1.w_2("= " + AppUtils.formatNumberUs(totalCalories), 0L, 6),
            Z1.w_2("= " + AppUtils.formatNumberUs(newTargetCalories), 0L, 6)
        )
    }

    /**
     * Writes base, deficit and target back into the user's caloriesAndMacrosPreference in place.
     * Eat and maintenance are never written.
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
        val baseText = baseCaloriesTextFieldValue.a
        // In kJ mode the displayed number passes through K before it is stored. In calorie mode it
        // is stored as typed. The calorie goal below follows the same rule.
        caloriesPreferences.baseCalories = if (isKj) {
            com.facebook.appevents.j_2.K(StringUtils.deleteSpecialCharacter(baseText.e).toDouble())
        } else {
            StringUtils.deleteSpecialCharacter(baseText.e).toDouble()
        }

        val goal: String = userCopy.diet.goal
        val isLosingWeight = goal == "Perder Peso"
        val deficitText = calorieDeficitTextFieldValue.a
        // The deficit is stored as a signed fraction. Digits 15 with Perder Peso become -0.15,
        // digits 10 with Ganar Peso become 0.10, and any other goal stores 0.0. Unlike
        // calculateTargetCalories, an unknown goal does not throw here.
        if (isLosingWeight) {
            userCopy.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage =
                StringUtils.deleteSpecialCharacter(deficitText.e).toDouble() * -1.0 / 100.0
        } else {
            if (goal == "Ganar Peso") {
                userCopy.preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage =
                    StringUtils.deleteSpecialCharacter(deficitText.e).toDouble() * 1.0 / 100
            } else {
                val preferences2: Preferences = userCopy.preferences!!
                preferences2.caloriesAndMacrosPreference.calorieDeficitPercentage = 0.0
            }
        }

        val goalPreferences: CaloriesAndMacrosPreferences = userCopy.preferences!!.caloriesAndMacrosPreference
        val targetText = targetCaloriesTextFieldValue.a
        goalPreferences.caloriesGoal = if (isKj) {
            com.facebook.appevents.j_2.K(StringUtils.deleteSpecialCharacter(targetText.e).toDouble())
        } else {
            StringUtils.deleteSpecialCharacter(targetText.e).toDouble()
        }
    }
}
