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
import androidx.compose.runtime.Composer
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
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Kind 2. Arguments are stored by position, not by name: colors into primary, params into
     * secondary, userState into state, context into provider, firstValue into holder, firstState
     * into pending, secondValue into scope, secondState into callback, thirdState into sheetState.
     * The kind-2 branch of invoke casts them back from those fields.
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
     * Kind 0: options into primary, controller into secondary, recipeState into state, loader into
     * provider, onEvent into holder, editState into pending, dialogState into callback. Any
     * reordering here must be matched by the casts in invoke.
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
     * Kind 1: label into primary, records into secondary, dialogState into state, notesState into
     * provider, handler into holder, viewModel into pending, config into callback.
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
     * Kind 3: stateAction into state, scopedAction into provider, secondOption into holder,
     * onClose into pending, firstOption into callback. Any kind other than 0, 1 or 2 is drawn by
     * this same branch.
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

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                // The mask 0x51 keeps bits 0, 4 and 6. Only bit 4 set passes, so 0x10 or 0x30 may
                // skip, but 0x11 never does. Even on a pass, the body still runs unless I()
                // returns true.
                val changed = (p3 as Number).toInt()
                // nothing changed since the last composition: skip
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                p0.d_2.h(
                    composer,
                    Modifier.height(p0.d_2.j(p0.s_2.f(composer).f, composer).c().dp)
                )
                val recipeState = state as MutableState<*>
                val isLoading = (recipeState.value as CreateRecipeUIState).isLoading
                val onEvent = holder as Ref.ObjectRef<Any?>
                // Both branches open with their own i0 key and close with r(false). Keep each pair
                // balanced when a branch is edited.
                if (isLoading) {
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(89636168)
                    RecipeComposables.recipeLoadingPlaceholder(ViewModelActionLambda(onEvent, 3), composer, 0)
                    composerImpl.endReplaceGroup()
                } else {
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(89880386)
                    val recipe: Recipe = (recipeState.value as CreateRecipeUIState).recipeDummy
                    val uiState = recipeState.value as CreateRecipeUIState
                    // These actions are built anew on every pass through this branch; none is
                    // stored with t0.
                    val firstCallback = ViewModelCallbackLambda(onEvent, 7)
                    val stateAction = ViewModelStateLambda(onEvent, recipeState, 17)
                    val firstAction = ViewModelActionLambda(onEvent, 4)
                    val editState = pending as MutableState<*>
                    val recipeCallback = RecipeSheetCallback(recipeState, onEvent, editState)
                    val secondAction = ViewModelActionLambda(onEvent, 5)
                    val thirdAction = ViewModelActionLambda(onEvent, 6)
                    val fourthAction = ViewModelActionLambda(onEvent, 7)
                    val secondCallback = ViewModelCallbackLambda(onEvent, 8)
                    val sheet = sheetState as SheetState
                    val coroutineScope = scope as CoroutineScope
                    val dialogState = callback as MutableState<*>
                    val scopedAction = SheetScopedAction(coroutineScope, recipeState, dialogState, sheet, onEvent, 11)
                    val loader = provider as o5.d_2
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
                        composer,
                        0,
                    )
                    composerImpl.endReplaceGroup()
                }
            }

            1 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // nothing changed since the last composition: skip
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val notesState = provider as State<*>
                val uiState = notesState.value as NotesUIState
                val dailyRecord: DailyRecord? = (notesState.value as NotesUIState).noteDailyRecord
                // A null daily record draws nothing. No groups are opened, and none of the
                // remembered actions below is created or stored.
                if (dailyRecord != null) {
                    val viewModel = pending as NotesViewModel
                    val sheet = sheetState as SheetState
                    val handler = holder as NoteSheetHandler
                    val coroutineScope = scope as CoroutineScope
                    // The two SheetActionLambda instances differ only in their last argument. They
                    // are rebuilt on every pass, unlike the three remembered actions.
                    val firstSheetAction = SheetActionLambda(coroutineScope, sheet, handler, viewModel, notesState, 0)
                    val composerImpl = composer as Composer

                    // remembered once
                    composerImpl.startReplaceGroup(-519968421)
                    // U() returns the stored slot, and T0.l.a marks it empty. StateAction is
                    // therefore created on the first pass only and stored with t0.
                    var cachedDismiss = composerImpl.rememberedValue()
                    val empty = T0.l.a
                    if (cachedDismiss == empty) {
                        val dialogState = state as MutableState<*>
                        cachedDismiss = StateAction(dialogState, 19)
                        composerImpl.updateRememberedValue(cachedDismiss)
                    }
                    val onDismiss = cachedDismiss as () -> Unit
                    composerImpl.endReplaceGroup()

                    val secondSheet = sheetState as SheetState
                    val secondScope = scope as CoroutineScope
                    val secondSheetAction = SheetActionLambda(secondScope, secondSheet, handler, viewModel, notesState, 1)

                    // remembered while the notes state and view model stay the same
                    composerImpl.startReplaceGroup(-519958180)
                    // `or` runs both g() calls on every pass. `||` would skip the viewModel check
                    // whenever notesState reported a change.
                    val selectKeysChanged = composerImpl.changed(notesState) or composerImpl.changed(viewModel)
                    var cachedSelect = composerImpl.rememberedValue()
                    if (selectKeysChanged || cachedSelect == empty) {
                        cachedSelect = P0.F1(viewModel, notesState, 6)
                        composerImpl.updateRememberedValue(cachedSelect)
                    }
                    val onSelect = cachedSelect as (Any?) -> Unit
                    composerImpl.endReplaceGroup()

                    composerImpl.startReplaceGroup(-519945600)
                    // Same two keys as onSelect, checked in the opposite order. A change to either
                    // one rebuilds the click action.
                    val clickKeysChanged = composerImpl.changed(viewModel) or composerImpl.changed(notesState)
                    var cachedClick = composerImpl.rememberedValue()
                    if (clickKeysChanged || cachedClick == empty) {
                        cachedClick = ClickActionLambda(viewModel, notesState, 0)
                        composerImpl.updateRememberedValue(cachedClick)
                    }
                    val onClick = cachedClick as () -> Unit
                    composerImpl.endReplaceGroup()

                    val config = callback as NoteSheetConfig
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
                        composerImpl,
                        200704,
                    )
                }
            }

            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // nothing changed since the last composition: skip
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val fullWidth = Modifier.fillMaxWidth()
                val colors = primary as SheetColors
                val containerModifier = h0.y_2.g(fullWidth, colors.background(), RectangleShape)
                val measurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as Composer
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, containerModifier)
                val nodeFactory = J1.g_2.b

                // emit the layout node that hosts the sheet body
                composerImpl.startReusableNode()
                // S selects l(nodeFactory) or w0(). The five T0.t_2 calls after it run on either
                // path.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, measurePolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, compositeKeyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)

                val userState = state as MutableState<*>
                // preferences!! throws NullPointerException when the user has none. userState must
                // therefore hold a User with preferences before this sheet is drawn.
                val preferences: Preferences = (userState.value as User).preferences!!
                Log.d("targetCalories", preferences.caloriesAndMacrosPreference.caloriesGoal.toString())
                val samePreferences: Preferences = (userState.value as User).preferences!!
                Log.d("targetCalories", samePreferences.caloriesAndMacrosPreference.proteinsGoal.toString())

                SheetDecorations.handle(0.0f, 0.0f, null, composer, 0, 7)
                // calorieSettings gets the result of ObjectCopies.copyOf, not userState.value
                // itself. CalorieSettingsCallback still receives userState.
                val user = ObjectCopies.copyOf(userState.value as User) as User
                val firstState = pending as MutableState<*>
                val secondValue = scope as T0.h0_2
                val context = provider as Context
                val params = secondary as ComposeParams
                val firstValue = holder as T0.h0_2
                val secondState = callback as MutableState<*>
                val thirdState = sheetState as MutableState<*>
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
                    composer,
                    8,
                )
                // Pairs with m0() above, so all child content must stay between the two calls.
                composerImpl.endNode()
            }

            else -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // nothing changed since the last composition: skip
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val coroutineScope = scope as CoroutineScope
                val sheet = sheetState as SheetState
                // hideAction is rebuilt on every pass from the scope and sheet state given to the
                // constructor.
                val hideAction = SheetHideAction(coroutineScope, sheet, 26)
                val firstOption = callback as OptionItem
                val secondOption = holder as OptionItem
                val source = primary as u0.b_2
                val scopedAction = provider as SheetScopedAction
                val stateAction = state as ViewModelStateLambda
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
                    composer,
                    512,
                )
            }
        }
    }
}
