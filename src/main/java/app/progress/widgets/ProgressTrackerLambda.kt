/*
 * Wraps two unrelated jobs in one callable, chosen by the private branch slot: given a
 * LazyGridScope it appends the progress tracker's grid rows, and given a String it applies a
 * macros distribution. Both public constructors pour their named arguments into the same seventeen
 * generic slots, so a slot's field name usually fits only one branch, and invoke recovers each
 * real type by casting. Branch 1 chains three calculations: grams, then percentages, then amounts.
 * Each step reads the text fields the step before it wrote.
 */
package app.progress.widgets

import android.content.Context
import android.util.Log
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.activity.ActivityRef
import app.activitylevel.calculateMacroGrams
import app.activitylevel.calculateMacroPercentages
import app.nutrition.progress.ProgressTrackerViewModel
import app.swipe.NutrientPair
import app.ui.composables.ItemSpanLambda
import app.ui.compose.ComposeScreenLambda
import app.ui.compose.MultiCaseFunction2
import app.ui.compose.ProgressGridSectionLambda
import app.ui.content.ContentComposableLambda
import app.ui.lists.CoachSheet
import app.ui.sheets.ActivityResultLambda
import app.ui2.UiHelpers
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import java.util.ArrayList
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList

// Branch 0 fills the progress tracker grid, branch 1 applies a chosen macros distribution.
class ProgressTrackerLambda private constructor(
    private val branch: Int,
    private val listOrContext: Any?,
    private val flag: Boolean,
    private val viewModelOrUnit: Any?,
    private val distributionState: MutableState<Any?>,
    private val userState: MutableState<Any?>,
    private val gramsStateA: MutableState<Any?>,
    private val sheetState: MutableState<Any?>,
    private val gramsStateB: MutableState<Any?>,
    private val reorderState: Any?,
    private val widthState: MutableState<Any?>,
    private val heightState: MutableState<Any?>,
    private val percentageState: MutableState<Any?>,
    private val macrosState: Any?,
    private val dragListState: Any?,
    private val itemsList: Any?,
    private val contextState: Any?
) : (Any?) -> Unit {

    /**
     * Branch 1 mapping: carbs grams go to sheetState and fats grams to gramsStateB. The three
     * percentage fields go to widthState, heightState and percentageState, and the three amount
     * fields to macrosState, dragListState and itemsList. Goal calories go to reorderState, and
     * macrosChangedState goes to contextState.
     */
    constructor(
        context: Context,
        flag: Boolean,
        unit: String,
        distributionTypeState: MutableState<Any?>,
        userState: MutableState<Any?>,
        proteinGramsState: MutableState<Any?>,
        carbsGramsState: MutableState<Any?>,
        fatsGramsState: MutableState<Any?>,
        goalCaloriesValue: MutableIntState,
        proteinPercentageValue: MutableState<Any?>,
        carbsPercentageValue: MutableState<Any?>,
        fatsPercentageValue: MutableState<Any?>,
        proteinAmountState: MutableState<Any?>,
        carbsAmountState: MutableState<Any?>,
        fatsAmountState: MutableState<Any?>,
        macrosChangedState: MutableState<Any?>
    ) : this(
        branch = 1,
        listOrContext = context,
        flag = flag,
        viewModelOrUnit = unit,
        distributionState = distributionTypeState,
        userState = userState,
        gramsStateA = proteinGramsState,
        sheetState = carbsGramsState,
        gramsStateB = fatsGramsState,
        reorderState = goalCaloriesValue,
        widthState = proteinPercentageValue,
        heightState = carbsPercentageValue,
        percentageState = fatsPercentageValue,
        macrosState = proteinAmountState,
        dragListState = carbsAmountState,
        itemsList = fatsAmountState,
        contextState = macrosChangedState
    )

    /**
     * Branch 0 mapping: uiState lands in userState, selectionState in distributionState,
     * headerState in gramsStateA and widgetContentState in gramsStateB. showSheetWidgetDetail
     * lands in percentageState, extraState in macrosState and activityRef in contextState.
     */
    constructor(
        widgets: ArrayList<Any?>,
        selectionState: MutableState<Any?>,
        flag: Boolean,
        uiState: MutableState<Any?>,
        viewModel: ProgressTrackerViewModel,
        headerState: MutableState<Any?>,
        showSheetAddMore: MutableState<Any?>,
        reorderableGridState: NutrientPair,
        extraState: State<*>,
        dragList: SnapshotStateList<*>,
        items: List<Any?>,
        widgetContentState: MutableState<Any?>,
        widgetWidth: MutableState<Any?>,
        widgetHeight: MutableState<Any?>,
        activityRef: ActivityRef,
        showSheetWidgetDetail: MutableState<Any?>
    ) : this(
        branch = 0,
        listOrContext = widgets,
        flag = flag,
        viewModelOrUnit = viewModel,
        distributionState = selectionState,
        userState = uiState,
        gramsStateA = headerState,
        sheetState = showSheetAddMore,
        gramsStateB = widgetContentState,
        reorderState = reorderableGridState,
        widthState = widgetWidth,
        heightState = widgetHeight,
        percentageState = showSheetWidgetDetail,
        macrosState = extraState,
        dragListState = dragList,
        itemsList = items,
        contextState = activityRef
    )

    /**
     * Any branch other than 0 takes the else path. The argument must be a LazyGridScope for branch
     * 0 and a String otherwise, or the first cast throws ClassCastException.
     */
    override operator fun invoke(arg: Any?) {
        when (branch) {
            0 -> {
                // These locals cast or rename the slots back to what the branch 0 constructor
                // stored in them.
                val gridScope = arg as LazyGridScope
                val widgets = listOrContext as ArrayList<Any?>
                val uiState = userState
                val showSheetAddMore = sheetState
                val reorderableGridState = reorderState as NutrientPair
                val dragList = dragListState as SnapshotStateList<*>
                val items = itemsList as List<Any?>
                val widgetContentState = gramsStateB
                val widgetWidth = widthState
                val widgetHeight = heightState
                val showSheetWidgetDetail = percentageState
                val selection = distributionState
                val viewModel = viewModelOrUnit as ProgressTrackerViewModel

                // Rows are appended in call order: coach, slot, screen, separator, content,
                // section, add-more, the widget list and then the footer. Moving a call moves its
                // row in the grid.
                val coachSpan = ItemSpanLambda(16)
                val coachComponent = CoachComponent(selection, flag, uiState, viewModel)
                LazyGridScope.q(gridScope, coachSpan, b1.d_2(1055667703, coachComponent, true))

                val slotSpan = ItemSpanLambda(17)
                val slotContent = ProgressTrackerSlotLambda(flag, uiState, viewModel, 0)
                LazyGridScope.q(gridScope, slotSpan, b1.d_2(1643310816, slotContent, true))

                val screenSpan = ItemSpanLambda(18)
                val screenContent = ComposeScreenLambda(gramsStateA, selection, flag, uiState, viewModel)
                LazyGridScope.q(gridScope, screenSpan, b1.d_2(-555820929, screenContent, true))

                // The separator and footer pass a shared content object from
                // ProgressTrackerGridItems directly instead of building a new lambda here.
                LazyGridScope.q(gridScope, ItemSpanLambda(9), ProgressTrackerGridItems.separatorContent)

                val contentSpan = ItemSpanLambda(10)
                val content = ContentComposableLambda(viewModel, 3)
                LazyGridScope.q(gridScope, contentSpan, b1.d_2(-659117123, content, true))

                val sectionSpan = ItemSpanLambda(11)
                val sectionContent = ProgressGridSectionLambda(selection, uiState, viewModel, 10)
                LazyGridScope.q(gridScope, sectionSpan, b1.d_2(1436718428, sectionContent, true))

                val addMoreSpan = ItemSpanLambda(12)
                val addMoreContent = ActivityResultLambda(showSheetAddMore, 1)
                LazyGridScope.q(gridScope, addMoreSpan, b1.d_2(-762413317, addMoreContent, true))

                // The UI state may hold null, and then isDragging is null too. The value is used
                // only in the log line below.
                val state = uiState.value as ProgressTrackerUiState?
                val isDragging = state?.extraUiState?.isDragging

                Log.d("IsDragging", "isDragging -> $isDragging")

                val keySelector = MultiCaseFunction2(16)
                // The widget count is read once, when invoke runs, and is handed to the list call
                // together with key, content-type and content lambdas that all capture this same
                // widgets list.
                val size = widgets.size
                val itemKey = CoachSheet(keySelector, widgets, 12)
                val itemContentType = CoachSheetBody(widgets, 0)

                val widgetContent = ProgressWidgetListContent(
                    widgets,
                    reorderableGridState,
                    uiState,
                    selection,
                    macrosState,
                    viewModel,
                    dragList,
                    items,
                    widgetContentState,
                    widgetWidth,
                    widgetHeight,
                    contextState as ActivityRef,
                    showSheetAddMore,
                    showSheetWidgetDetail
                )

                gridScope.r(size, itemKey, itemContentType, b1.d_2(-1942245546, widgetContent, true))

                LazyGridScope.q(gridScope, ItemSpanLambda(13), ProgressTrackerGridItems.footerContent)
            }

            else -> {
                // Branch 1 receives the chosen distribution type as its argument.
                val distributionType = arg as String
                val context = listOrContext as Context
                val unit = viewModelOrUnit as String
                val goalCaloriesValue = reorderState as MutableIntState
                val proteinAmountState = macrosState as MutableState<Any?>
                val carbsAmountState = dragListState as MutableState<Any?>
                val fatsAmountState = itemsList as MutableState<Any?>
                val macrosChangedState = contextState as MutableState<Any?>

                // The selection is stored first, so the UI shows it even when the custom type
                // returns early below.
                distributionState.value = distributionType

                // This mutates the preferences of the User held in userState in place, and throws
                // if that User has no preferences. It runs before the custom check, so a custom
                // choice is recorded too.
                val preferences = (userState.value as User).preferences!!
                preferences.caloriesAndMacrosPreference.macrosDistributionType = distributionType

                // For the custom type, the grams, percentages and amounts keep whatever the user
                // typed, and macrosChangedState is not set.
                if ((distributionState.value as String?) == "Personalizada") {
                    return
                }

                // The recalculated grams come back as a triple of protein, carbs and fats, and
                // each one is converted to Double.
                val macros = CaloriesAndMacrosPreferences.recalculateMacros(
                    userState.value as User,
                    distributionType,
                    context = context
                )
                val proteinGrams = (macros.first as Number).toDouble()
                val carbsGrams = (macros.second as Number).toDouble()
                val fatsGrams = (macros.third as Number).toDouble()

                // Each grams field gets new text with a " g" suffix. The cursor is placed at the
                // end of the new text.
                gramsStateA.value = TextFieldValue(
                    text = "${UiHelpers.roundToIntClamped(proteinGrams)} g",
                    selection = TextRange("${UiHelpers.roundToIntClamped(proteinGrams)} g".length)
                )
                // Carbs grams live in sheetState despite its name.
                sheetState.value = TextFieldValue(
                    text = "${UiHelpers.roundToIntClamped(carbsGrams)} g",
                    selection = TextRange("${UiHelpers.roundToIntClamped(carbsGrams)} g".length)
                )
                // Fats grams live in gramsStateB.
                gramsStateB.value = TextFieldValue(
                    text = "${UiHelpers.roundToIntClamped(fatsGrams)} g",
                    selection = TextRange("${UiHelpers.roundToIntClamped(fatsGrams)} g".length)
                )

                // Reading back the fields just written means the percentage step sees the new
                // text, including its " g" suffix.
                val proteinGramsValue = gramsStateA.value as TextFieldValue
                val carbsGramsValue = sheetState.value as TextFieldValue
                val fatsGramsValue = gramsStateB.value as TextFieldValue

                goalCaloriesValue.g()

                // toInt drops any fraction from floating results, so 33.7 becomes 33.
                val percentages = calculateMacroPercentages(proteinGramsValue, carbsGramsValue, fatsGramsValue)
                val proteinPercentage = (percentages.first as Number).toInt()
                val carbsPercentage = (percentages.second as Number).toInt()
                val fatsPercentage = (percentages.third as Number).toInt()

                // copy replaces only the text and keeps each percentage field's earlier selection,
                // unlike the grams fields above, which get a fresh cursor.
                widthState.value = (widthState.value as TextFieldValue).copy(text = "$proteinPercentage %")
                heightState.value = (heightState.value as TextFieldValue).copy(text = "$carbsPercentage %")
                percentageState.value = (percentageState.value as TextFieldValue).copy(text = "$fatsPercentage %")

                // The amounts come from the percentage fields just written, the goal calories and
                // flag. Moving this above the percentage writes would use stale percentages.
                val amounts = calculateMacroGrams(
                    widthState.value as TextFieldValue,
                    heightState.value as TextFieldValue,
                    percentageState.value as TextFieldValue,
                    goalCaloriesValue.g(),
                    flag
                )

                val proteinAmount = (amounts.first as Number).toInt()
                val carbsAmount = (amounts.second as Number).toInt()
                val fatsAmount = (amounts.third as Number).toInt()

                // Each amount field reads as the number, a space and unit. For example, 150 with
                // unit u gives "150 u", and the old selection is kept.
                proteinAmountState.value = (proteinAmountState.value as TextFieldValue).copy(text = "$proteinAmount $unit")
                carbsAmountState.value = (carbsAmountState.value as TextFieldValue).copy(text = "$carbsAmount $unit")
                fatsAmountState.value = (fatsAmountState.value as TextFieldValue).copy(text = "$fatsAmount $unit")

                // Set only after a full recalculation, never on the custom path.
                macrosChangedState.value = true
            }
        }
    }
}
