/*
 * ScreenLambda packs a screen's captured state into nine untyped slots plus a kind code, and
 * invoke dispatches on that code to one body. Kind 0 builds a ComposeView for a progress
 * comparison, 3 fills a food detail lazy list, 4 recalculates calorie fields after a base calorie
 * edit, 5 applies an updated User to calorie goal state, and 6 leaves a family plan; codes 1 and 2
 * throw, and any other code, including the 7 set by one constructor, reformats body fat percentage
 * input. Each secondary constructor fixes one kind and reorders its named arguments into slots so
 * that the casts in the matching branch line up. Because slots are read by position, a constructor
 * and its branch must change together, or the casts throw ClassCastException at call time. State
 * is shared through SnapshotStateBox and Ref.ObjectRef holders that the bodies read and write on
 * each call.
 */
package progress.photo

import analytics.AppAnalytics
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import bodyfat.BodyFatUiState
import bodyfat.BodyFatViewModel
import calories.CalorieFields
import calories.CalorieTexts
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.FamilyPlanUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import composable.ComposableBlock
import contentlambdas.FoodSectionContent
import app.profile.callbacks.FamilyPlanViewModel
import family.LeaveFamilyPlanTask
import familylambdas.LeaveFamilyCallback
import food.FoodDetailViewModel
import fooddetail.IngredientsContent
import fooddetail.NutrientCardContent
import graphics.CaptureLayer
import graphics.ColorValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lambdas.FoodMacrosContent
import lambdas.FoodMainContent
import lambdas.ProgressComparisonContent
import lists.LazyItemScopeBuilder
import palette.ColorPalette
import runtime.DoubleStateBox
import runtime.ReadableState
import runtime.SnapshotStateBox
import runtime.readDouble
import runtime.writeDouble
import session.SessionViewModel
import strings.TextPrefixes
import strings.TextSlices
import text.EditableTextValue
import text.annotated
import text.TextSpan
import text.TextSpans

/**
 * Function object shared by several screens: [kind] selects the body that runs and the nine
 * slots hold the values that body captured.
 */
class ScreenLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val seventh: Any?,
    @JvmField val eighth: Any?,
    @JvmField val ninth: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind 5 slots: context first, palette second, composeParams third, speedValueRemember fourth,
     * targetCalories fifth, isCalorieBottomVisible sixth, userCopy seventh, speedValueAndColor
     * eighth, forceTargetCaloriesAnimation ninth; branch 5 reads them back from exactly these
     * positions.
     */
    constructor(
        userCopy: SnapshotStateBox,
        speedValueAndColor: SnapshotStateBox,
        isCalorieBottomVisible: SnapshotStateBox,
        forceTargetCaloriesAnimation: SnapshotStateBox,
        speedValueRemember: DoubleStateBox,
        targetCalories: DoubleStateBox,
        palette: ColorPalette,
        context: Context,
        composeParams: ComposeParams,
    ) : this(
        context, palette, composeParams, speedValueRemember, targetCalories, isCalorieBottomVisible,
        userCopy, speedValueAndColor, forceTargetCaloriesAnimation, 5
    )

    /**
     * Kind 3 slots: foodViewModel first, user second, analytics third, customEstimatedText fourth,
     * customEstimatedUnit fifth, detailState sixth, uiState seventh, showEstimatedDialog eighth,
     * footerHeightInDp ninth, matching the casts in branch 3.
     */
    constructor(
        uiState: SnapshotStateBox,
        foodViewModel: FoodDetailViewModel,
        user: User,
        analytics: AppAnalytics,
        showEstimatedDialog: SnapshotStateBox,
        customEstimatedText: SnapshotStateBox,
        customEstimatedUnit: SnapshotStateBox,
        detailState: SnapshotStateBox,
        footerHeightInDp: SnapshotStateBox,
    ) : this(
        foodViewModel, user, analytics, customEstimatedText, customEstimatedUnit, detailState,
        uiState, showEstimatedDialog, footerHeightInDp, 3
    )

    /**
     * Kind 4 slots: context first, calorieDeficit second, user third, caloriesMaintenance fourth,
     * targetCalories fifth, currentDailyRecord sixth, baseCalories seventh, eatInCalories eighth,
     * caloriesSummary ninth.
     */
    constructor(
        context: Context,
        baseCalories: SnapshotStateBox,
        eatInCalories: SnapshotStateBox,
        calorieDeficit: SnapshotStateBox,
        user: SnapshotStateBox,
        caloriesMaintenance: SnapshotStateBox,
        targetCalories: SnapshotStateBox,
        currentDailyRecord: SnapshotStateBox,
        caloriesSummary: SnapshotStateBox,
    ) : this(
        context, calorieDeficit, user, caloriesMaintenance, targetCalories, currentDailyRecord,
        baseCalories, eatInCalories, caloriesSummary, 4
    )

    /**
     * This sets kind 0. secondWeight goes into fourth and firstZalreTec into fifth, matching
     * the casts in branch 0.
     */
    constructor(
        context: Context,
        graphicsLayer: CaptureLayer,
        firstWeight: WeightImmutable,
        firstZalreTec: ZalreTecImmutable,
        secondWeight: WeightImmutable,
        secondZalreTec: ZalreTecImmutable,
        firstState: SnapshotStateBox,
        secondState: SnapshotStateBox,
        captureRef: Ref.ObjectRef<*>,
    ) : this(
        context, graphicsLayer, firstWeight, secondWeight, firstZalreTec, secondZalreTec,
        firstState, secondState, captureRef, 0
    )

    /**
     * Sets kind 7, which has no branch of its own and runs the default branch. Slots:
     * valueBeforeFocus first, isFatFieldFocused second, showNoDataDialog third,
     * isAutocalculateEnabled fourth, fatPercentageTextPrev fifth,
     * isFatPercentageByHealthConnectEnabled sixth, uiState seventh,
     * ignoreStaleOnValueChangeAfterFocus eighth, viewModelRef ninth.
     */
    constructor(
        viewModelRef: Ref.ObjectRef<*>,
        uiState: SnapshotStateBox,
        ignoreStaleOnValueChangeAfterFocus: SnapshotStateBox,
        valueBeforeFocus: SnapshotStateBox,
        isFatFieldFocused: SnapshotStateBox,
        showNoDataDialog: SnapshotStateBox,
        isAutocalculateEnabled: SnapshotStateBox,
        fatPercentageTextPrev: SnapshotStateBox,
        isFatPercentageByHealthConnectEnabled: SnapshotStateBox,
    ) : this(
        valueBeforeFocus, isFatFieldFocused, showNoDataDialog, isAutocalculateEnabled, fatPercentageTextPrev,
        isFatPercentageByHealthConnectEnabled, uiState, ignoreStaleOnValueChangeAfterFocus, viewModelRef, 7
    )

    /**
     * Kind 6 slots, read by leaveFamilyPlan: context first, sessionRef second, dialogRef third,
     * coroutineScope fourth, sharedPreferences fifth, activity sixth, familyPlanState seventh,
     * selectedMember eighth, viewModelRef ninth.
     */
    constructor(
        viewModelRef: Ref.ObjectRef<*>,
        sessionRef: Ref.ObjectRef<*>,
        familyPlanState: SnapshotStateBox,
        selectedMember: SnapshotStateBox,
        dialogRef: Ref.ObjectRef<*>,
        context: Context,
        coroutineScope: CoroutineScope,
        sharedPreferences: SnapshotStateBox,
        activity: Fragment,
    ) : this(
        context, sessionRef, dialogRef, coroutineScope, sharedPreferences, activity,
        familyPlanState, selectedMember, viewModelRef, 6
    )

    /**
     * Leaves the family plan for kind 6. It raises the loading flag, logs a familyMemberLeave
     * analytics event with the plan id, then launches LeaveFamilyPlanTask on the IO dispatcher.
     * The member id sent to the task comes from the selectedMember state.
     */
    private fun leaveFamilyPlan(o: Any?): Any? {
        // The argument must be a non-null FamilyPlanMember; anything else throws here, before the
        // loading flag or any state is touched.
        val member = o as FamilyPlanMember
        val viewModelRef = ninth as Ref.ObjectRef<*>
        val sessionRef = second as Ref.ObjectRef<*>
        val selectedMember = eighth as SnapshotStateBox
        val dialogRef = third as Ref.ObjectRef<*>?
        val context = first as Context
        val coroutineScope = fourth as CoroutineScope
        val sharedPreferences = fifth as SnapshotStateBox
        // The view model is read from the Ref element at call time, so one assigned after this
        // object was built is still seen. When it is null, the loading flag is not set.
        val viewModel = viewModelRef.element as FamilyPlanViewModel?
        viewModel?.setLoading(true)
        // Analytics is logged only when both the session view model and its analytics are present;
        // otherwise the leave still proceeds.
        val session = sessionRef.element as SessionViewModel?
        if (session != null) {
            val analytics = session.analytics
            if (analytics != null) {
                val familyPlanState: ReadableState? = seventh as SnapshotStateBox?
                val familyPlanId: Int? = (familyPlanState?.value as FamilyPlanUIState?)?.familyPlan?.id
                // familyPlanId!! throws when the plan state, its plan or its id is null. The catch
                // then swallows the exception, so the event is skipped but the leave below still
                // runs.
                try {
                    Log.d("LogEvent", " ======= familyMemberLeave ==========")
                    val bundle = Bundle()
                    bundle.putInt("familyPlanId", familyPlanId!!)
                    analytics.eventLogger().logEvent(bundle, "familyMemberLeave")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The element is read again here; if it is null, no task is launched and the call still
        // returns Unit.
        val familyViewModel = viewModelRef.element as FamilyPlanViewModel?
        if (familyViewModel != null) {
            // memberId stays null when no member is selected and is handed to the task as is.
            val leavingMember = selectedMember.value as FamilyPlanMember?
            val memberId: Int? = leavingMember?.id
            // The callback receives the dialog ref, context, scope, view model ref, selected
            // member state, preferences state and the fragment from the sixth slot, and is passed
            // to LeaveFamilyPlanTask.
            val onLeft = LeaveFamilyCallback(
                dialogRef, context, coroutineScope, viewModelRef, selectedMember, sharedPreferences,
                sixth as Fragment?
            )
            // The task runs in the view model's viewModelScope on Dispatchers.IO, so this method
            // returns at once without waiting, and the work is cancelled if that scope is
            // cancelled.
            familyViewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = LeaveFamilyPlanTask(familyViewModel, memberId, onLeft, null)
            )
        }
        return Unit
    }

    /**
     * Dispatches on kind, and the argument type differs per branch: kind 0 ignores it, 3 expects a
     * LazyItemScopeBuilder, 4 and the default branch an EditableTextValue, 5 a User and 6 a
     * FamilyPlanMember. A wrong type throws on the first cast.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // A new ComposeView is created on each call and returned, so every invocation
                // yields a separate view bound to the given context.
                val context = first as Context
                val graphicsLayer = second as CaptureLayer
                val captureRef = ninth as Ref.ObjectRef<*>?
                val view = ComposeView(context)
                val firstState = seventh as SnapshotStateBox?
                val secondState = eighth as SnapshotStateBox?
                val firstWeight = third as WeightImmutable?
                val firstZalreTec = fifth as ZalreTecImmutable?
                val secondWeight = fourth as WeightImmutable?
                val secondZalreTec = sixth as ZalreTecImmutable?
                val content = ProgressComparisonContent(
                    graphicsLayer, firstWeight, firstZalreTec, secondWeight, secondZalreTec,
                    firstState, secondState, captureRef, 1
                )
                // The comparison content, built with 1 as its last argument, is wrapped in a
                // ComposableBlock with a fixed key before it becomes the view's content.
                view.setContent(ComposableBlock(8560248, content, true))
                return view
            }
            // Kinds 1 and 2 are Compose library code (material3 DatePicker, runtime Recomposer): see ScreenLambdaPending.kt.
            1, 2 -> throw IllegalArgumentException("ScreenLambda: kind $kind is in ScreenLambdaPending.kt")
            // Registers the food detail sections in a fixed order: header, main, macros, insights,
            // macro dashboard, main nutrients, micronutrients, ingredients and allergens, report
            // problem, then footer. Every item except the footer gets a string key.
            3 -> {
                val scope = o as LazyItemScopeBuilder
                val uiState = seventh as SnapshotStateBox?
                val foodViewModel = first as FoodDetailViewModel
                val user = second as User?
                val analytics = third as AppAnalytics
                val showEstimatedDialog = eighth as SnapshotStateBox
                val customEstimatedText = fourth as SnapshotStateBox
                val customEstimatedUnit = fifth as SnapshotStateBox
                val detailState = sixth as SnapshotStateBox?
                val footerHeightInDp = ninth as SnapshotStateBox
                // FoodSectionContent serves four sections here; with the same uiState, they are
                // told apart only by the code 3, 4, 5 or 6.
                val header = FoodSectionContent(uiState, 3)
                scope.item("headerContent", content = ComposableBlock(-1246321657, header, true))
                val mainContent = FoodMainContent(foodViewModel, uiState, 11)
                scope.item("mainContent", content = ComposableBlock(943637552, mainContent, true))
                val macrosContent = FoodMacrosContent(user, uiState, foodViewModel, 24)
                scope.item("macrosContent", content = ComposableBlock(113988559, macrosContent, true))
                val insights = FoodSectionContent(uiState, 4)
                scope.item("insights", content = ComposableBlock(-715660434, insights, true))
                val macroDashboard = FoodSectionContent(uiState, 5)
                scope.item("macroDashboard", content = ComposableBlock(-1545309427, macroDashboard, true))
                // The two nutrient cards take identical arguments and differ only by the trailing
                // 0 or 1.
                val mainNutrients = NutrientCardContent(
                    user, uiState, analytics, showEstimatedDialog, customEstimatedText, customEstimatedUnit,
                    detailState, 0
                )
                scope.item("cardMainNutrients", content = ComposableBlock(1920008876, mainNutrients, true))
                val micronutrients = NutrientCardContent(
                    user, uiState, analytics, showEstimatedDialog, customEstimatedText, customEstimatedUnit,
                    detailState, 1
                )
                scope.item("cardMicronutrients", content = ComposableBlock(1090359883, micronutrients, true))
                val ingredients = IngredientsContent(user, uiState, analytics, detailState)
                scope.item("ingredients_allergens", content = ComposableBlock(260710890, ingredients, true))
                val reportProblem = FoodSectionContent(uiState, 6)
                scope.item("report_problem", content = ComposableBlock(-568938103, reportProblem, true))
                // The footer reads footerHeightInDp instead of uiState and is added without a key.
                val footer = FoodSectionContent(footerHeightInDp, 2)
                scope.item(content = ComposableBlock(-1398587096, footer, true))
                return Unit
            }
            // Handles an edit of the base calorie field, and the order of steps matters. The
            // normalized value is stored first so recalculate reads it, and targetCalories is
            // written before applyToUser so the user gets the new target.
            4 -> {
                val newBaseCalories = o as EditableTextValue
                val context = first as Context
                val baseCalories = seventh as SnapshotStateBox
                val eatInCalories = eighth as SnapshotStateBox
                val calorieDeficit: ReadableState = second as SnapshotStateBox
                val user: ReadableState = third as SnapshotStateBox
                val caloriesMaintenance = fourth as SnapshotStateBox
                val targetCalories = fifth as SnapshotStateBox
                val currentDailyRecord: ReadableState = sixth as SnapshotStateBox
                val caloriesSummary = ninth as SnapshotStateBox
                baseCalories.value = CalorieFields.normalize(newBaseCalories)
                // recalculate takes the plain texts of the base, eat-in and deficit fields plus
                // the user's diet goal, and returns the eat-in, maintenance and target values
                // written back below.
                val breakdown = CalorieFields.recalculate(
                    (baseCalories.value as EditableTextValue).annotated.text,
                    (eatInCalories.value as EditableTextValue).annotated.text,
                    (calorieDeficit.value as EditableTextValue).annotated.text,
                    (user.value as User).diet.goal
                )
                eatInCalories.value = breakdown.eatIn
                caloriesMaintenance.value = breakdown.maintenance
                targetCalories.value = breakdown.target
                // Copies base, deficit and the freshly computed target into the current User
                // object.
                CalorieFields.applyToUser(
                    user.value as User,
                    baseCalories.value as EditableTextValue,
                    calorieDeficit.value as EditableTextValue,
                    targetCalories.value as EditableTextValue
                )
                val currentUser = user.value as User
                // A daily record must be present: dailyRecord!! throws NullPointerException after
                // the fields and the user above have already been updated.
                val dailyRecord = currentDailyRecord.value as DailyRecord?
                caloriesSummary.value = CalorieTexts.dailySummary(currentUser, dailyRecord!!, context)
                return Unit
            }
            // Applies an updated User: it stores the copy, derives the deficit speed with its
            // color and label, stores the calorie goal, sets two display flags and clears pending
            // events. preferences!! requires the user to carry preferences; a null throws after
            // userCopy is updated but before speed or goal are written.
            5 -> {
                val userUpdated = o as User
                val palette = second as ColorPalette?
                val context = first as Context
                val composeParams = third as ComposeParams
                val userCopy = seventh as SnapshotStateBox
                val speedValueRemember = fourth as DoubleStateBox
                val speedValueAndColor = eighth as SnapshotStateBox
                val targetCalories = fifth as DoubleStateBox
                val isCalorieBottomVisible = sixth as SnapshotStateBox
                val forceTargetCaloriesAnimation = ninth as SnapshotStateBox
                userCopy.value = userUpdated
                val preferences = userUpdated.preferences
                // The stored fraction is scaled to a percent, so 0.2 becomes 20.0. It is written
                // before the read below, so speedValueAndColor works on the new value.
                speedValueRemember.writeDouble(preferences!!.caloriesAndMacrosPreference.calorieDeficitPercentage * 100)
                val speed = CalorieTexts.speedValueAndColor(
                    speedValueRemember.readDouble(), userCopy.value as User, palette, context
                )
                // The result is repackaged into a new Pair of a ColorValue, rebuilt from its
                // packed value, and the label.
                val color = (speed.first as ColorValue).packed
                val label = speed.second as String
                speedValueAndColor.value = Pair(ColorValue(color), label)
                val preferences1 = userUpdated.preferences
                // targetCalories takes caloriesGoal directly, without scaling.
                targetCalories.writeDouble(preferences1!!.caloriesAndMacrosPreference.caloriesGoal)
                Log.d("speedValueRembemr", speedValueRemember.readDouble().toString())
                // isCalorieBottomVisible is cleared and forceTargetCaloriesAnimation is set only
                // after both numbers are written.
                isCalorieBottomVisible.value = false
                forceTargetCaloriesAnimation.value = true
                // The reset event is cleared only when rechangeViewModel exists, whereas
                // configurationPlanViewModel is required and a null there throws.
                val rechangeViewModel = composeParams.rechangeViewModel
                if (rechangeViewModel != null) {
                    rechangeViewModel.resetEvent.update(null)
                }
                val configurationPlanViewModel = composeParams.configurationPlanViewModel!!
                configurationPlanViewModel.planEvent.postValue(null)
                return Unit
            }
            6 -> return leaveFamilyPlan(o)
            else -> {
                // Handles a change of the body fat percentage field. It first drops the first
                // change after focus that repeats valueBeforeFocus, then updates view model state
                // when focused, and stops with the no-data dialog on a HealthConnectNoData error.
                // For texts under 8 characters, it rewrites the field to digits plus " %" with a
                // corrected cursor.
                val newValue = o as EditableTextValue
                val viewModelRef = ninth as Ref.ObjectRef<*>
                val ignoreStaleOnValueChangeAfterFocus = eighth as SnapshotStateBox
                val valueBeforeFocus: ReadableState = first as SnapshotStateBox
                val isFatFieldFocused: ReadableState = second as SnapshotStateBox
                val showNoDataDialog = third as SnapshotStateBox?
                val isAutocalculateEnabled: ReadableState = fourth as SnapshotStateBox
                val fatPercentageTextPrev: ReadableState = fifth as SnapshotStateBox
                val isFatPercentageByHealthConnectEnabled: ReadableState = sixth as SnapshotStateBox
                val ignoreStale = ignoreStaleOnValueChangeAfterFocus.value as Boolean
                val annotated = newValue.annotated
                // For example, if valueBeforeFocus is "25 %" and the flag is set, an incoming "25
                // %" only clears the flag and nothing else runs.
                if (ignoreStale && annotated.text == valueBeforeFocus.value as String?) {
                    ignoreStaleOnValueChangeAfterFocus.value = false
                } else {
                    // Any other change also clears the flag, so suppression applies to at most the
                    // next change after the flag is raised.
                    if (ignoreStaleOnValueChangeAfterFocus.value as Boolean) {
                        ignoreStaleOnValueChangeAfterFocus.value = false
                    }
                    val fatFieldFocused = isFatFieldFocused.value as Boolean
                    val uiState: ReadableState? = seventh as SnapshotStateBox?
                    if (fatFieldFocused) {
                        // This update takes its base state from the uiState slot, which must then
                        // be non-null or the call throws, while the later updates read
                        // viewModel.uiState instead.
                        val viewModel = viewModelRef.element as BodyFatViewModel?
                        if (viewModel != null) {
                            val value = uiState!!.value!!
                            viewModel.updateState(
                                BodyFatUiState.withChanges(
                                    value as BodyFatUiState, null, false, null, null, null, null, false, false,
                                    null, false, false, false, null, null, false, false, 2080767
                                )
                            )
                        }
                    }
                    // With the field focused and a HealthConnectNoData error in the state, the
                    // dialog is shown and the method returns without reformatting the text.
                    if (isFatFieldFocused.value as Boolean) {
                        val error = (uiState?.value as BodyFatUiState?)?.error
                        if (error is Failure.HealthConnectNoData) {
                            showNoDataDialog!!.value = true
                            return Unit
                        }
                    }
                    // Text of 8 or more characters, such as "123.4567", is left untouched: no
                    // further state update and no reformatting.
                    if (annotated.text.length < 8) {
                        val autocalculate = isAutocalculateEnabled.value as Boolean?
                        val autocalculateEnabled = autocalculate == true
                        val text = annotated.text
                        // Autocalculate triggers an update only when it is enabled, the text
                        // differs from fatPercentageTextPrev and the field is focused; a null
                        // isAutocalculateEnabled counts as off.
                        if (autocalculateEnabled && fatPercentageTextPrev.value as String? != text &&
                            isFatFieldFocused.value as Boolean
                        ) {
                            val viewModel = viewModelRef.element as BodyFatViewModel?
                            if (viewModel != null) {
                                val current = viewModel.uiState.value!!
                                viewModel.updateState(
                                    BodyFatUiState.withChanges(
                                        current as BodyFatUiState, null, false, null, null, null, null, false,
                                        false, null, false, false, false, null, null, false, false, 2096383
                                    )
                                )
                            }
                        }
                        // The same update is made for the Health Connect flag, so when both flags
                        // are on, updateState runs twice.
                        if (isFatPercentageByHealthConnectEnabled.value as Boolean? == true &&
                            fatPercentageTextPrev.value as String? != text && isFatFieldFocused.value as Boolean
                        ) {
                            val viewModel = viewModelRef.element as BodyFatViewModel?
                            if (viewModel != null) {
                                val current = viewModel.uiState.value!!
                                viewModel.updateState(
                                    BodyFatUiState.withChanges(
                                        current as BodyFatUiState, null, false, null, null, null, null, false,
                                        false, null, false, false, false, null, null, false, false, 2096383
                                    )
                                )
                            }
                        }
                        // Keep only digits and the first decimal point of the text before the " %" suffix.
                        val trimmed = TextSlices.substringBefore(text, " " + "%", text)
                        val builder = StringBuilder()
                        val length = trimmed.length
                        var hasDot = false
                        for (index in 0 until length) {
                            val ch = trimmed[index]
                            if (Character.isDigit(ch)) {
                                builder.append(ch)
                            } else if (ch == '.' && !hasDot) {
                                builder.append(ch)
                                hasDot = true
                            }
                        }
                        // For example, "1a2.3.4 %" trims to "1a2.3.4" and filters to "12.34",
                        // while ".5 %" filters to ".5" and then gets a leading zero, giving "0.5".
                        var digits = builder.toString()
                        if (TextPrefixes.startsWith(digits, ".", false)) {
                            digits = "0" + digits
                        }
                        val stable = TextSpan.stable
                        // The upper 32 bits of the packed selection are taken as the cursor index
                        // in the raw text, and only the text before that index is scanned.
                        val beforeCursor = text.substring(0, (newValue.selection shr 32).toInt())
                        val prefixLength = beforeCursor.length
                        // cursor counts the same characters the filter keeps, which maps the raw
                        // cursor onto the filtered digits; "1a2" before the cursor gives 2,
                        // placing it after "12" in "123".
                        var cursor = 0
                        var prefixHasDot = false
                        for (index in 0 until prefixLength) {
                            val ch = beforeCursor[index]
                            if (Character.isDigit(ch)) {
                                cursor++
                            } else if (ch == '.' && !prefixHasDot) {
                                cursor++
                                prefixHasDot = true
                            }
                        }
                        // One extra position, for the inserted zero, is added when the cursor is
                        // after the leading '.'.
                        val adjustedCursor = if (TextPrefixes.startsWith(trimmed, ".", false) &&
                            TextPrefixes.startsWith(beforeCursor, ".", false)
                        ) cursor + 1 else cursor
                        // For example, ".5 %" with the cursor at index 2 counts 2, gains one for
                        // the leading zero and lands at 3, the end of "0.5".
                        val display = digits + " %"
                        // Clamping to digits.length keeps the cursor before the " %" suffix,
                        // wherever it sat in the raw text.
                        val position = adjustedCursor.coerceIn(0, digits.length)
                        val viewModel = viewModelRef.element as BodyFatViewModel?
                        if (viewModel != null) {
                            // If the view model's state is null, updated stays null and
                            // updateState is still called with null.
                            var updated: BodyFatUiState? = null
                            val current = viewModel.uiState.value as BodyFatUiState?
                            if (current != null) {
                                // Start and end are the same position, so the selection is a
                                // collapsed cursor; it goes into the new state together with the
                                // display text.
                                val selection = TextSpans.pack(position, position)
                                updated = BodyFatUiState.withChanges(
                                    current, null, false, null, display, null, TextSpan(selection), false, false,
                                    null, false, false, false, null, null, false, false, 2096991
                                )
                            }
                            viewModel.updateState(updated)
                        }
                    }
                }
                // Every path of this branch that does not return early ends here with Unit.
                return Unit
            }
        }
    }
}
