/*
 * Draws the body of one of four bottom sheets, picked by the kind number that each public
 * constructor fixes: 0 shows recipe content, 1 a daily note record, 2 calorie settings, and 3 an
 * option list. Each constructor packs its nine arguments into the same nine untyped fields, each
 * in its own order. invoke casts the fields back in that same order for its kind, so a constructor
 * and its branch must change together. Inside invoke, the callbacks are built from these values,
 * most of them afresh on each composition, and handed with the read state to screen functions on
 * other objects.
 */
package app.recipe.ui

import android.content.Context
import android.util.Log
import app.options.OptionItem
import app.options.OptionSheets
import planner.notes.ClickActionLambda
import app.planner.notes.NoteSheets
import planner.notes.NotesUIState
import planner.notes.SheetActionLambda
import app.planner.sheet.NoteSheetConfig
import app.planner.sheet.NoteSheetHandler
import app.planner.viewmodel.NotesViewModel
import app.progress.actions.ViewModelActionLambda
import app.progress.actions.ViewModelCallbackLambda
import app.progress.actions.ViewModelStateLambda
import app.settings.calories.CalorieSettingsScreens
import app.sheets.actions.SheetScopedAction
import app.sheets.callbacks.CalorieSettingsCallback
import app.sheets.callbacks.RecipeSheetCallback
import app.theme.SheetColors
import app.ui.components.SheetDecorations
import app.ui.model.RecipeOptions
import app.ui.sheets.SheetHideAction
import app.util.ObjectCopies
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.material3.SheetState

/**
 * Content of several modal bottom sheets; [kind] selects which one is drawn
 * and how the captured values are read.
 */
class MealSheetContent private constructor(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val state: Any?,
    @JvmField val provider: Any?,
    @JvmField val holder: Any?,
    @JvmField val pending: Any?,
    @JvmField val scope: Any?,
    @JvmField val callback: Any?,
    @JvmField val sheetState: Any?,
) {

    /**
     * Kind 2 stores its arguments as follows: colors in primary, params in secondary, userState in
     * state, context in provider, firstValue in holder, firstState in pending, secondValue in
     * scope and secondState in callback. thirdState goes into the sheetState field, which for this
     * kind holds a MutableState, not a SheetState.
     */
    constructor(
        userState: MutableState<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        firstValue: T0.h0_2,
        secondValue: T0.h0_2,
        colors: SheetColors,
        context: Context,
        params: ComposeParams,
    ) : this(2, colors, params, userState, context, firstValue, firstState, secondValue, secondState, thirdState)

    /**
     * Kind 0 stores options in primary, controller in secondary, recipeState in state, loader in
     * provider, onEvent in holder, editState in pending, the scope in scope and dialogState in
     * callback.
     */
    constructor(
        options: RecipeOptions,
        controller: g1.a_2,
        loader: o5.d_2,
        recipeState: MutableState<*>,
        onEvent: Ref.ObjectRef<Any?>,
        editState: MutableState<*>,
        coroutineScope: CoroutineScope,
        dialogState: MutableState<*>,
        sheetState: SheetState,
    ) : this(0, options, controller, recipeState, loader, onEvent, editState, coroutineScope, dialogState, sheetState)

    /**
     * Kind 1 stores label and records in primary and secondary, dialogState in state, notesState
     * in provider, handler in holder, viewModel in pending and config in callback. The argument
     * order differs from the field order.
     */
    constructor(
        label: String,
        records: List<*>,
        notesState: State<*>,
        viewModel: NotesViewModel,
        config: NoteSheetConfig,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
        handler: NoteSheetHandler,
        dialogState: MutableState<*>,
    ) : this(1, label, records, dialogState, notesState, handler, viewModel, coroutineScope, config, sheetState)

    /**
     * Kind 3 stores source and items in primary and secondary, stateAction in state, scopedAction
     * in provider, secondOption in holder, onClose in pending and firstOption in callback.
     */
    constructor(
        source: u0.b_2,
        items: List<*>,
        scopedAction: SheetScopedAction,
        stateAction: ViewModelStateLambda,
        onClose: () -> Unit,
        firstOption: OptionItem,
        secondOption: OptionItem,
        coroutineScope: CoroutineScope,
        sheetState: SheetState,
    ) : this(3, source, items, stateAction, scopedAction, secondOption, onClose, coroutineScope, firstOption, sheetState)

    /**
     * Every cast below assumes the fields were filled by the constructor for the current kind. A
     * field of another type throws ClassCastException. Casts to function types check only the
     * erased function interface.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(p1: Any?) {
        // Any kind other than 0, 1 or 2 falls to the option-list branch, not only kind 3.
        when (kind) {
            0 -> {
                // The status-bar spacer is emitted before the loading check, so it sits above both
                // the placeholder and the full recipe content.
                Spacer(
                    Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                )
                val recipeState = state as MutableState<*>
                // state must hold a CreateRecipeUIState. While isLoading is true, only the
                // placeholder is shown and no other field is read.
                val isLoading = (recipeState.value as CreateRecipeUIState).isLoading
                val onEvent = holder as Ref.ObjectRef<Any?>
                if (isLoading) {
                    RecipeComposables.recipeLoadingPlaceholder(ViewModelActionLambda(onEvent, 3))
                } else {
                    // recipe is the recipeDummy member of the same state value that is passed on
                    // as uiState.
                    val recipe: Recipe = (recipeState.value as CreateRecipeUIState).recipeDummy
                    val uiState = recipeState.value as CreateRecipeUIState
                    // These actions are built anew on every pass through this branch; none is
                    // remembered.
                    val firstCallback = ViewModelCallbackLambda(onEvent, 7)
                    val stateAction = ViewModelStateLambda(onEvent, recipeState, 17)
                    val firstAction = ViewModelActionLambda(onEvent, 4)
                    val editState = pending as MutableState<*>
                    // Only this callback gets editState, read from pending. The lambdas around it
                    // get the event holder and a number, and stateAction also gets recipeState.
                    val recipeCallback = RecipeSheetCallback(recipeState, onEvent, editState)
                    val secondAction = ViewModelActionLambda(onEvent, 5)
                    val thirdAction = ViewModelActionLambda(onEvent, 6)
                    val fourthAction = ViewModelActionLambda(onEvent, 7)
                    val secondCallback = ViewModelCallbackLambda(onEvent, 8)
                    val sheet = sheetState as SheetState
                    val coroutineScope = scope as CoroutineScope
                    val dialogState = callback as MutableState<*>
                    // scopedAction is the only value here given the scope, the sheet state and
                    // dialogState, which is read from the callback field.
                    val scopedAction = SheetScopedAction(coroutineScope, recipeState, dialogState, sheet, onEvent, 11)
                    val loader = provider as o5.d_2
                    // Several of these arguments share a type, so swapping two of them would still
                    // compile. The order must follow the parameters of recipeContent.
                    RecipeComposables.recipeContent(
                        uiState,
                        recipe,
                        firstCallback,
                        primary as RecipeOptions,
                        secondary as g1.a_2,
                        loader,
                        stateAction,
                        firstAction,
                        recipeCallback,
                        secondAction,
                        thirdAction,
                        fourthAction,
                        secondCallback,
                        scopedAction,
                    )
                }
            }

            1 -> {
                // provider holds the notes State, and its value must be a NotesUIState.
                val notesState = provider as State<*>
                val uiState = notesState.value as NotesUIState
                val dailyRecord: DailyRecord? = (notesState.value as NotesUIState).noteDailyRecord
                // With no daily record, this branch emits nothing and the remember calls below do
                // not run. Leaving the branch drops the remembered values, so they are created
                // again when a record appears.
                if (dailyRecord != null) {
                    val viewModel = pending as NotesViewModel
                    val sheet = sheetState as SheetState
                    val handler = holder as NoteSheetHandler
                    val coroutineScope = scope as CoroutineScope
                    // This action is built on every pass with mode 0. The second sheet action gets
                    // the same values with mode 1.
                    val firstSheetAction = SheetActionLambda(coroutineScope, sheet, handler, viewModel, notesState, 0)

                    // remembered once: StateAction is created on the first pass only.
                    val onDismiss = remember {
                        val dialogState = state as MutableState<*>
                        StateAction(dialogState, 19)
                    } as () -> Unit

                    // secondSheet and secondScope are fresh casts of the same fields as sheet and
                    // coroutineScope.
                    val secondSheet = sheetState as SheetState
                    val secondScope = scope as CoroutineScope
                    val secondSheetAction = SheetActionLambda(secondScope, secondSheet, handler, viewModel, notesState, 1)

                    // remembered while the notes state and view model stay the same
                    val onSelect = remember(notesState, viewModel) {
                        P0.F1(viewModel, notesState, 6)
                    } as (Any?) -> Unit

                    // The keys are the same two objects as the remember above, in the other order,
                    // which does not change when this value is rebuilt.
                    val onClick = remember(viewModel, notesState) {
                        ClickActionLambda(viewModel, notesState, 0)
                    } as () -> Unit

                    val config = callback as NoteSheetConfig
                    // primary and secondary carry the label and records given to the constructor.
                    NoteSheets.recordDetails(
                        uiState,
                        dailyRecord,
                        primary as String,
                        secondary as List<*>,
                        firstSheetAction,
                        onDismiss,
                        secondSheetAction,
                        onSelect,
                        onClick,
                        config,
                    )
                }
            }

            2 -> {
                // For kind 2, the whole sheet body below is the content of a full-width column,
                // whose background colour comes from colors.
                val fullWidth = Modifier.fillMaxWidth()
                val colors = primary as SheetColors
                val containerModifier = h0.y_2.g(fullWidth, colors.background(), RectangleShape)
                // emit the layout node that hosts the sheet body
                Column(containerModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                val userState = state as MutableState<*>
                // userState must hold a User with non-null preferences, or the non-null assertion
                // throws. The calorie goal and then the protein goal are logged under one tag.
                val preferences: Preferences = (userState.value as User).preferences!!
                Log.d("targetCalories", preferences.caloriesAndMacrosPreference.caloriesGoal.toString())
                val samePreferences: Preferences = (userState.value as User).preferences!!
                Log.d("targetCalories", samePreferences.caloriesAndMacrosPreference.proteinsGoal.toString())

                SheetDecorations.handle(0.0f, 0.0f, null)
                // The settings screen gets the User returned by ObjectCopies.copyOf, while
                // userState itself goes only into the callback.
                val user = ObjectCopies.copyOf(userState.value as User) as User
                val firstState = pending as MutableState<*>
                val secondValue = scope as T0.h0_2
                val context = provider as Context
                val params = secondary as ComposeParams
                val firstValue = holder as T0.h0_2
                val secondState = callback as MutableState<*>
                // For this kind, the sheetState field holds the third MutableState.
                val thirdState = sheetState as MutableState<*>
                // The callback receives the same nine values in the order of this class's kind 2
                // constructor.
                CalorieSettingsScreens.calorieSettings(
                    params,
                    user,
                    CalorieSettingsCallback(
                        userState,
                        firstState,
                        secondState,
                        thirdState,
                        firstValue,
                        secondValue,
                        colors,
                        context,
                        params,
                    ),
                )
                }
            }

            else -> {
                val coroutineScope = scope as CoroutineScope
                val sheet = sheetState as SheetState
                // A new hide action for the sheet is built on each pass and passed first to
                // optionSheet.
                val hideAction = SheetHideAction(coroutineScope, sheet, 26)
                val firstOption = callback as OptionItem
                val secondOption = holder as OptionItem
                val source = primary as u0.b_2
                val scopedAction = provider as SheetScopedAction
                val stateAction = state as ViewModelStateLambda
                // pending holds the onClose function given to the kind 3 constructor.
                val onClose = pending as () -> Unit
                OptionSheets.optionSheet(
                    hideAction,
                    source,
                    secondary as List<*>,
                    scopedAction,
                    stateAction,
                    onClose,
                    firstOption,
                    secondOption,
                )
            }
        }
    }
}
