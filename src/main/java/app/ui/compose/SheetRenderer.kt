/*
 * Packs nine different sheet bodies into one three-argument composable callback. Each constructor
 * records a kind number and up to seven captured values in the untyped arg0–arg6 slots. invoke
 * later dispatches on that kind to a private render method, which casts the slots back to the
 * types its constructor stored. Most render methods drive the composer directly: they open
 * reusable layout nodes, remember callbacks inside replace groups, and close groups and nodes in
 * strict nesting order. The bodies are a date-range picker, a selectable food row, a three-route
 * navigation host, a plan editor, a progress-measure form, a custom-serving editor, a settings
 * column, a paywall and a ZalreTec sheet. Captured WritableState objects are read while rendering
 * and handed to remembered callbacks, so those states are shared between this renderer and whoever
 * else holds them.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.platform.LocalResources
import app.actions.FoodToggleAction
import app.adapters.SelectionForwarder
import app.zalretec.ZalreTecSheet
import app.zalretec.MeasureDismiss
import modifiers.ClickModifiers
import app.colors.ColorResources
import app.composerkit.ComposerShortcuts
import app.composeutil.LayoutShortcuts
import core.UnitValue
import app.coroutines.Scope
import app.dispatch.EventForwarder
import app.draw.Clipping
import app.fields.SuffixLabel
import app.focus.FocusModifierFactory
import app.fooditems.FoodItemModel
import app.foodlist.FoodCallbackForwarder
import app.foodlist.FoodItemRow
import app.foodlist.FoodQuantityChange
import app.foodlist.MainRoute
import app.foodlist.PaywallNavAction
import app.foodlist.SecondaryRoute
import app.foodlist.SelectFoodAction
import app.foodlist.SheetDestination
import app.foodlist.SheetScreenContent
import app.foodlist.TertiaryRoute
import app.foodlist.UnitMenuContent
import app.foundation.Decorations
import app.foundation.InteractionHandle
import app.functions.Callback0
import app.functions.Callback1
import app.functions.Callback3
import app.graphics.ColorConstants
import app.graphics.ShapeConstants
import app.graphics.SolidBrush
import app.groups.GroupShortcuts
import app.inputs.NumberInput
import app.lambdas.ComposableBlocks
import app.layout.Arrangements
import app.layout.BoxPolicies
import app.layout.ColumnPolicies
import app.layout.RowPolicies
import app.layout.RowScopeModifiers
import app.layout.Sizing
import app.layout.Spacing
import app.material.BottomSheetState
import app.material.ButtonColorDefaults
import app.material.MaterialCard
import app.material.MaterialText
import app.material.MaterialWidgets
import app.material.ShapeLocals
import app.material.ShapeSet
import app.menus.MenuToggle
import app.navcompose.NavHostKit
import app.navgraph.GraphBuilder
import app.navhost.BuilderWrapper
import app.navigation.AppNavController
import app.node.NodeOps
import app.paywall.PaywallLayout
import app.pickers.DateField
import app.planner.PlanCallback
import app.planner.PlanSelectionHandler
import app.planner.PlanViewState
import app.plans.PlanUiModel
import app.runtime.ComposerApi
import app.runtime.ComposerState
import app.runtime.Composables
import app.runtime.MutableFloat
import app.runtime.ReadableState
import app.runtime.Updaters
import app.runtime.WritableState
import app.runtime.currentLocals
import app.runtime.end
import app.runtime.getValue
import app.runtime.isSkipping
import app.servings.DismissCallback
import app.servings.LabelContent
import app.servings.ParamsClick
import app.servings.PaywallContent
import app.servingsheet.SaveServingAction
import app.servingsheet.ServingSheetSlots
import app.settings.SettingsSections
import app.shapes.CornerShapes
import app.sheetui.SheetParts
import app.stateupdates.TextStateSetter
import app.strings.StringParsing
import app.textinput.KeyboardConfig
import app.textinput.TextInputs
import app.text.TextResources
import app.textstyle.StyleSpec
import app.textutil.StringCase
import app.theme.AppColors
import app.theme.Palette
import app.toggles.StateToggle
import app.ui.Alignments
import app.ui.ModifierMaterializer
import app.ui.ModifierRoot
import app.widgets.WidgetKit
import com.bumptech.glide.PlanSheet
import units.TextUnits
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import java.util.Date
import kotlin.jvm.internal.Ref
import unnamed.Typography

class SheetRenderer : Callback3 {
    /**
     * Selects the render method invoke dispatches to: 0 date range, 1 food row, 2 navigation
     * screen, 3 plan edit, 4 progress measure, 5 custom serving, 6 settings column, 7 paywall.
     * Kind 8, and any value outside 0–7, falls through to the ZalreTec body. It is fixed at
     * construction, so one instance renders the same body on every call.
     */
    @JvmField
    val kind: Int
    /**
     * arg0 through arg6 are untyped slots whose meaning depends on kind. Each constructor fills
     * them in its own order: kind 4, for example, keeps the hours text in arg3 but the start date
     * in arg0. The slot a render method casts must therefore match what the constructor for that
     * kind stored, or the cast fails when the body runs rather than when the object is built.
     */
    @JvmField
    val arg0: Any?
    @JvmField
    val arg1: Any?
    @JvmField
    val arg2: Any?
    @JvmField
    val arg3: Any?
    @JvmField
    val arg4: Any?
    @JvmField
    val arg5: Any?
    @JvmField
    val arg6: Any?

    constructor(
        food: FoodItemModel,
        user: User?,
        eventSink: ItemEventSink,
        onFoodEvent: Callback1,
        selectedState: WritableState,
        amountState: WritableState,
        servingState: WritableState
    ) {
        // Kind 1, food row: the food goes in arg0, the user in arg1, the event sink in arg2, the
        // amount state in arg3, the selected-food state in arg4, the food callback in arg5 and the
        // serving state in arg6. These are exactly the slots invokeSelectedItem reads back.
        this.kind = 1
        this.arg0 = food
        this.arg1 = user
        this.arg2 = eventSink
        this.arg5 = onFoodEvent
        this.arg4 = selectedState
        this.arg3 = amountState
        this.arg6 = servingState
    }

    /**
     * Kind 5, custom-serving editor: colors go in arg0, the dismiss callback in arg1, params in
     * arg2 and context in arg3. The serving being edited (a state holding a CustomServing or null)
     * goes in arg4, the regular item in arg5, and the close-request state in arg6, which
     * invokeCustomServing checks at the end of every pass.
     */
    constructor(
        servingState: WritableState,
        colors: AppColors,
        onDismiss: DismissCallback,
        params: ComposeParams,
        context: Context,
        item: RegularItem,
        closeState: WritableState
    ) {
        this.kind = 5
        this.arg4 = servingState
        this.arg0 = colors
        this.arg1 = onDismiss
        this.arg2 = params
        this.arg3 = context
        this.arg5 = item
        this.arg6 = closeState
    }

    /**
     * Kind 6, settings column: params go in arg0 and the shared selection-set state in arg1. The
     * five visibility states take the remaining slots in the order arg4, arg2, arg3, arg5, arg6.
     * The first becomes the header-adjacent toggle section and the fifth the extra section.
     */
    constructor(
        params: ComposeParams,
        firstVisible: WritableState,
        selectionState: WritableState,
        secondVisible: WritableState,
        thirdVisible: WritableState,
        fourthVisible: WritableState,
        fifthVisible: WritableState
    ) {
        this.kind = 6
        this.arg0 = params
        this.arg4 = firstVisible
        this.arg1 = selectionState
        this.arg2 = secondVisible
        this.arg3 = thirdVisible
        this.arg5 = fourthVisible
        this.arg6 = fifthVisible
    }

    /**
     * Generic form, and the only way to build kinds 2 and 3. Kind 2 expects a nav controller in
     * arg0, a Scope in arg1, a BottomSheetState in arg2, an ObjectRef in arg3 and writable states
     * in arg4 to arg6. Kind 3 expects a PlanUiModel in arg0, two PlanSelectionHandlers in arg1 and
     * arg2, a PlanViewState in arg3, a Scope in arg4, a BottomSheetState in arg5 and a
     * PlanCallback in arg6.
     */
    constructor(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?,
        arg6: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg6 = arg6
    }

    /**
     * Kind 4, progress measure: the start date goes in arg0, the end date in arg1, the interaction
     * handle in arg2 and the hours text in arg3. The end-date callback goes in arg4, the
     * start-date callback in arg5, and the hours-change callback in arg6, which becomes the number
     * field's change handler.
     */
    constructor(
        hoursText: String,
        startDate: Date,
        onStartChange: Callback1,
        interaction: InteractionHandle,
        onHoursChange: Callback1,
        endDate: Date,
        onEndChange: Callback1
    ) {
        this.kind = 4
        this.arg3 = hoursText
        this.arg0 = startDate
        this.arg5 = onStartChange
        this.arg2 = interaction
        this.arg6 = onHoursChange
        this.arg1 = endDate
        this.arg4 = onEndChange
    }

    /**
     * Kind 8, ZalreTec sheet: the date goes in arg0, the measure in arg1, the coroutine scope in
     * arg2 and the bottom-sheet state in arg3. The visibility state goes in arg4, which is read
     * only when the dismiss action is first remembered, followed by the primary and secondary
     * actions in arg5 and arg6.
     */
    constructor(
        date: Date,
        measure: ZalreTecImmutable,
        scope: Scope,
        sheetState: BottomSheetState,
        primaryAction: Callback0,
        secondaryAction: Callback0,
        visibleState: WritableState
    ) {
        this.kind = 8
        this.arg0 = date
        this.arg1 = measure
        this.arg2 = scope
        this.arg3 = sheetState
        this.arg5 = primaryAction
        this.arg6 = secondaryAction
        this.arg4 = visibleState
    }

    /**
     * Kind 0, date range: the range start goes in arg0, the range end in arg1, the initial date in
     * arg2, the title in arg3, the selected-date state in arg4, the selection callback in arg5,
     * and the confirm callback in arg6.
     */
    constructor(
        startDate: Date,
        endDate: Date,
        title: String,
        selectedState: WritableState,
        onSelect: Callback1,
        initialDate: Date,
        onConfirm: Callback1
    ) {
        this.kind = 0
        this.arg0 = startDate
        this.arg1 = endDate
        this.arg3 = title
        this.arg4 = selectedState
        this.arg5 = onSelect
        this.arg2 = initialDate
        this.arg6 = onConfirm
    }

    /**
     * Kind 7, paywall: the nav controller goes in arg0 and the ObjectRef in arg1, which is handed
     * to the navigation action. The products state goes in arg2, the product UI state in arg3, the
     * selected-product state in arg4, the loading state in arg5 and the context in arg6.
     */
    constructor(
        navController: AppNavController,
        ref: Ref.ObjectRef<*>,
        selectedState: WritableState,
        productsState: WritableState,
        uiState: PaywallProductUiState,
        loadingState: WritableState,
        context: Context
    ) {
        this.kind = 7
        this.arg0 = navController
        this.arg1 = ref
        this.arg4 = selectedState
        this.arg2 = productsState
        this.arg3 = uiState
        this.arg5 = loadingState
        this.arg6 = context
    }

    // Settings column shown inside an AnimatedVisibility block.
    private fun renderSettingsColumn(composerArg: Any?): Any? {
        // There is no changed-flag check here, so every call rebuilds the whole column. The single
        // composer argument is used both as the composer passed to children and, after the cast
        // below, for group and node calls.
        val composer = composerArg as ComposerApi
        val modifier = ModifierRoot.EMPTY
        // A top-arranged, start-aligned column; the settings sections stack vertically in call
        // order.
        val columnPolicy = ColumnPolicies.column(Arrangements.TOP, Alignments.START, composer, 0)
        val state = composer as ComposerState
        val keyHash = state.compoundKeyHash.hashCode()
        val locals = state.currentLocals()
        val materialized = ModifierMaterializer.materialize(composer, modifier)
        val factory = NodeOps.CONSTRUCTOR
        // A layout node must be open before any child is emitted. On the first pass (inserting) a
        // new node is built from the factory, and on later passes the existing node is reused. The
        // setters below then push the measure policy, resolved locals, key hash, init step and
        // materialized modifier onto that node. Everything emitted until the matching node close
        // lands inside it.
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        Updaters.set(NodeOps.SET_MEASURE_POLICY, composer, columnPolicy)
        Updaters.set(NodeOps.SET_RESOLVED_LOCALS, composer, locals)
        Updaters.setHash(composer, keyHash, NodeOps.SET_COMPOSITE_KEY_HASH)
        Updaters.init(composer, NodeOps.APPLY)
        Updaters.set(NodeOps.SET_MODIFIER, composer, materialized)
        val params = arg0 as ComposeParams
        // Header and subheader need only params and render above the toggle sections.
        SettingsSections.header(params, composer, 8)
        SettingsSections.subheader(params, composer, 8)
        val firstVisible = arg4 as WritableState
        val firstExpanded = firstVisible.getValue() as Boolean
        val selectionState: ReadableState = arg1 as WritableState
        val firstSelection = selectionState.getValue() as Set<*>
        // Each toggle is remembered in its own replace group with no changed check, so it is built
        // once, on the first pass, and reused afterwards. It keeps pointing at the state object it
        // captured even if a different one is supplied later. The index passed, 1 to 5, is the
        // only thing that differs between the five toggles.
        state.startReplaceGroup(665808988)
        var firstToggle = state.rememberedValue()
        val empty = Composables.EMPTY
        if (firstToggle === empty) {
            firstToggle = StateToggle(firstVisible, 1)
            state.updateRememberedValue(firstToggle)
        }
        val onFirstToggle = firstToggle as Callback1
        state.end(false)
        // Each section receives its expanded flag, the shared params, the current selection set
        // and its toggle. The selection is reread from the same state before each section, so all
        // five see the same set within one pass.
        SettingsSections.toggleSection(firstExpanded, params, firstSelection, onFirstToggle, composer, 3648)
        val secondVisible = arg2 as WritableState
        val secondExpanded = secondVisible.getValue() as Boolean
        val secondSelection = selectionState.getValue() as Set<*>
        state.startReplaceGroup(665813188)
        var secondToggle = state.rememberedValue()
        if (secondToggle === empty) {
            secondToggle = StateToggle(secondVisible, 2)
            state.updateRememberedValue(secondToggle)
        }
        val onSecondToggle = secondToggle as Callback1
        state.end(false)
        SettingsSections.filterSection(secondExpanded, params, secondSelection, onSecondToggle, composer, 3648)
        val thirdVisible = arg3 as WritableState
        val thirdExpanded = thirdVisible.getValue() as Boolean
        val thirdSelection = selectionState.getValue() as Set<*>
        state.startReplaceGroup(665817600)
        var thirdToggle = state.rememberedValue()
        if (thirdToggle === empty) {
            thirdToggle = StateToggle(thirdVisible, 3)
            state.updateRememberedValue(thirdToggle)
        }
        val onThirdToggle = thirdToggle as Callback1
        state.end(false)
        SettingsSections.listSection(thirdExpanded, params, thirdSelection, onThirdToggle, composer, 3648)
        val fourthVisible = arg5 as WritableState
        val fourthExpanded = fourthVisible.getValue() as Boolean
        val fourthSelection = selectionState.getValue() as Set<*>
        state.startReplaceGroup(665821209)
        var fourthToggle = state.rememberedValue()
        if (fourthToggle === empty) {
            fourthToggle = StateToggle(fourthVisible, 4)
            state.updateRememberedValue(fourthToggle)
        }
        val onFourthToggle = fourthToggle as Callback1
        state.end(false)
        SettingsSections.choiceSection(fourthExpanded, params, fourthSelection, onFourthToggle, composer, 3648)
        val fifthVisible = arg6 as WritableState
        val fifthExpanded = fifthVisible.getValue() as Boolean
        val fifthSelection = selectionState.getValue() as Set<*>
        state.startReplaceGroup(665824991)
        var fifthToggle = state.rememberedValue()
        if (fifthToggle === empty) {
            fifthToggle = StateToggle(fifthVisible, 5)
            state.updateRememberedValue(fifthToggle)
        }
        val onFifthToggle = fifthToggle as Callback1
        state.end(false)
        SettingsSections.extraSection(fifthExpanded, params, fifthSelection, onFifthToggle, composer, 3648)
        // Adds an 80-unit spacer under the last section and closes the column node opened above.
        // Leaving the close out would leave the node open and misnest everything the caller emits
        // afterwards.
        LayoutShortcuts.spacerAndEnd(modifier, 80f, composer, state, true)
        return UnitValue.INSTANCE
    }

    /**
     * The scope argument is never read. Kinds 1, 4 and 6 ignore changedArg and always run their
     * body; the other kinds may skip the whole body when the changed bits and the composer allow
     * it.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // The kind chosen by the constructor selects which sheet body is rendered.
        return when (kind) {
            0 -> this.invokeDateRange(composerArg, changedArg)
            1 -> this.invokeSelectedItem(composerArg)
            2 -> this.invokeScreen(composerArg, changedArg)
            3 -> this.invokePlanEdit(composerArg, changedArg)
            4 -> this.invokeProgressMeasure(composerArg)
            5 -> this.invokeCustomServing(composerArg, changedArg)
            6 -> this.renderSettingsColumn(composerArg)
            7 -> this.invokePaywall(composerArg, changedArg)
            else -> this.invokeZalreTec(composerArg, changedArg)
        }
    }

    /**
     * Kind 0: builds a full-width column holding the date-range content, a divider and a confirm
     * button. The button is enabled only once the selected-date state holds a non-null date. Both
     * callbacks are remembered and rebuilt whenever the state or the caller's lambda changes.
     */
    private fun invokeDateRange(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = ModifierRoot.EMPTY
        val empty = Composables.EMPTY
        val unit = UnitValue.INSTANCE
        val composer = composerArg as ComposerApi
        val changed = (changedArg as Number).toInt()
        // Skipping is considered only when the changed bits masked with 0x51 equal 16. For changed
        // 0x10 or 0x12 the mask gives 0x10, and if the composer then reports it is skipping, the
        // rest of the group is skipped and unit returned. For changed 0x11 the mask gives 0x11, so
        // the body always runs.
        if ((changed and 0x51) == 16) {
            val skipState = composer as ComposerState
            if (skipState.isSkipping()) {
                skipState.skipToGroupEnd()
                return unit
            }
        }
        // The column modifier fills the full width first and then gets the insets padding applied.
        val contentModifier = Spacing.insetsPadding(Sizing.fillWidth(modifier, 1.0f))
        val columnPolicy = ColumnPolicies.column(Arrangements.TOP, Alignments.START, composer, 0)
        val state = composer as ComposerState
        val keyHash = state.compoundKeyHash.hashCode()
        val locals = state.currentLocals()
        val materialized = ModifierMaterializer.materialize(composer, contentModifier)
        val factory = NodeOps.CONSTRUCTOR
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        Updaters.set(NodeOps.SET_MEASURE_POLICY, composer, columnPolicy)
        Updaters.set(NodeOps.SET_RESOLVED_LOCALS, composer, locals)
        Updaters.setHash(composer, keyHash, NodeOps.SET_COMPOSITE_KEY_HASH)
        Updaters.init(composer, NodeOps.APPLY)
        Updaters.set(NodeOps.SET_MODIFIER, composer, materialized)
        val dateState = arg4 as WritableState
        // Null until a date has been picked; the content below receives it as-is and the confirm
        // button reads the same state again.
        val selectedDate = dateState.getValue() as Date?
        state.startReplaceGroup(107769205)
        val dateChanged = state.changed(dateState)
        val onSelect = arg5 as Callback1
        val selectChanged = dateChanged or state.changed(onSelect)
        var selectCallback = state.rememberedValue()
        if (selectChanged || selectCallback === empty) {
            selectCallback = DateSelectionCallback(onSelect, dateState, 0)
            state.updateRememberedValue(selectCallback)
        }
        val onDateSelected = selectCallback as Callback1
        state.end(false)
        val endDate = arg1 as Date
        // The content receives the range start from arg0, the range end, the current selection,
        // the title, the remembered selection callback and the initial date from arg2, in that
        // order.
        DateRangeSheetContent.content(
            arg0 as Date,
            endDate,
            selectedDate,
            arg3 as String,
            onDateSelected,
            arg2 as Date,
            composer,
            262728
        )
        // A full-width divider coloured from a colour resource separates the content from the
        // button area, followed by a 12-unit gap.
        MaterialWidgets.divider(null, 0.0f, ColorResources.colorResource(composer, 2131100385), composer, 0, 3)
        Spacing.spacer(composer, Sizing.height(modifier, 12f))
        val buttonModifier = Spacing.horizontalPadding(modifier, 20f, 0.0f, 2)
        val label = TextResources.stringResource(composer, 2132021400)
        // For example, with the state holding null the button is disabled; once a date is selected
        // it is enabled on the next pass.
        val enabled = (dateState.getValue() as Date?) != null
        // The confirm action is remembered like the selection callback, keyed on the date state
        // and onConfirm, so a new confirm lambda from the caller replaces the old action.
        state.startReplaceGroup(107790097)
        val stateChanged = state.changed(dateState)
        val onConfirm = arg6 as Callback1
        val confirmChanged = stateChanged or state.changed(onConfirm)
        var confirmAction = state.rememberedValue()
        if (confirmChanged || confirmAction === empty) {
            confirmAction = DateConfirmAction(dateState, onConfirm, 0)
            state.updateRememberedValue(confirmAction)
        }
        val onClick = confirmAction as Callback0
        state.end(false)
        // Only the padded modifier, the enabled flag, the label and the click action are specific
        // to this sheet; every other argument is a literal.
        WidgetKit.primaryButton(
            buttonModifier,
            enabled,
            false,
            label,
            null,
            0L,
            null,
            false,
            0,
            0.0f,
            onClick,
            composer,
            6,
            0,
            1012
        )
        // A 24-unit spacer ends the sheet and the helper closes the column node opened above.
        LayoutShortcuts.spacerAndEnd(modifier, 24f, composer, state, true)
        return unit
    }

    /**
     * Kind 1: renders one food row inside a plain column and wires up six callbacks: select,
     * toggle, quantity, edit, event and forward. With no skip check, every call re-emits the row.
     */
    private fun invokeSelectedItem(composerArg: Any?): Any? {
        val modifier = ModifierRoot.EMPTY
        val empty = Composables.EMPTY
        val unit = UnitValue.INSTANCE
        val composer = composerArg as ComposerApi
        val columnPolicy = ColumnPolicies.column(Arrangements.TOP, Alignments.START, composer, 0)
        val state = composer as ComposerState
        val keyHash = state.compoundKeyHash.hashCode()
        val locals = state.currentLocals()
        val materialized = ModifierMaterializer.materialize(composer, modifier)
        val factory = NodeOps.CONSTRUCTOR
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        Updaters.set(NodeOps.SET_MEASURE_POLICY, composer, columnPolicy)
        Updaters.set(NodeOps.SET_RESOLVED_LOCALS, composer, locals)
        Updaters.setHash(composer, keyHash, NodeOps.SET_COMPOSITE_KEY_HASH)
        Updaters.init(composer, NodeOps.APPLY)
        Updaters.set(NodeOps.SET_MODIFIER, composer, materialized)
        val food = arg0 as FoodItemModel
        val name = food.info.name
        val user = arg1 as User?
        val imperial = user?.preferences?.metricPreferences?.isImperialMassVolume == true
        val rowContent = FoodItemRow.rowContent
        val selectedState = arg4 as WritableState
        val selected = selectedState.getValue() as FoodItemModel?
        val isSelected = selected?.id == food.id
        // The select action is keyed on the food alone. Replacing only the selected-state object
        // keeps the action built for the old state, because the state is not part of the key.
        state.startReplaceGroup(173725300)
        val selectChanged = state.changed(food)
        var selectAction = state.rememberedValue()
        if (selectChanged || selectAction === empty) {
            selectAction = SelectFoodAction(food, selectedState, 0)
            state.updateRememberedValue(selectAction)
        }
        val onSelect = selectAction as Callback0
        state.end(false)
        state.startReplaceGroup(173734135)
        val toggleChanged = state.changed(food)
        var toggleAction = state.rememberedValue()
        // The toggle action uses the same food-only key, so it changes exactly when the select
        // action does.
        if (toggleChanged || toggleAction === empty) {
            toggleAction = FoodToggleAction(food, selectedState, 3)
            state.updateRememberedValue(toggleAction)
        }
        val onToggle = toggleAction as Callback1
        state.end(false)
        state.startReplaceGroup(173739292)
        val quantityChanged = state.changed(food)
        var quantityAction = state.rememberedValue()
        val amountState = arg3 as WritableState
        val servingState = arg6 as WritableState
        // The quantity action captures the food together with the selected, amount and serving
        // states; like the others it is rebuilt only when the food changes.
        if (quantityChanged || quantityAction === empty) {
            quantityAction = FoodQuantityChange(food, selectedState, amountState, servingState)
            state.updateRememberedValue(quantityAction)
        }
        val onQuantityChange = quantityAction as Callback1
        // One call closes the quantity group and opens the edit-action group, and its result is
        // tested against the empty marker like a remembered value. The edit action has no changed
        // check, so it is built once and keeps the first selected, serving and amount states it
        // received.
        var editAction = GroupShortcuts.endAndRestart(state, false, 173749090)
        if (editAction === empty) {
            editAction = CapturedStateAction(selectedState, servingState, amountState, 4)
            state.updateRememberedValue(editAction)
        }
        val onEdit = editAction as Callback3
        state.end(false)
        state.startReplaceGroup(173767655)
        val eventSink = arg2 as ItemEventSink
        // The event forwarder is rebuilt only when the sink object changes.
        val sinkChanged = state.changed(eventSink)
        var sinkAction = state.rememberedValue()
        if (sinkChanged || sinkAction === empty) {
            sinkAction = EventForwarder(eventSink, 1)
            state.updateRememberedValue(sinkAction)
        }
        val onEvent = sinkAction as Callback1
        state.end(false)
        state.startReplaceGroup(173773341)
        val onFoodEvent = arg5 as Callback1
        // The food-callback forwarder is keyed on the caller's callback, so a new lambda from the
        // caller produces a new forwarder.
        val callbackChanged = state.changed(onFoodEvent)
        var forwardAction = state.rememberedValue()
        if (callbackChanged || forwardAction === empty) {
            forwardAction = FoodCallbackForwarder(onFoodEvent, 0)
            state.updateRememberedValue(forwardAction)
        }
        val onForward = forwardAction as Callback1
        state.end(false)
        // The row receives the name from the food's info, then the description, portion, portion
        // unit, unit preference, the food itself, a literal false, the selection flag and the six
        // remembered callbacks.
        FoodItemRow.row(
            name,
            food.description,
            food.portion,
            food.portionUnit,
            imperial,
            food,
            false,
            isSelected,
            onSelect,
            onToggle,
            onQuantityChange,
            onEdit,
            onEvent,
            onForward,
            composer,
            6,
            3072,
            160
        )
        // Closes the column node opened at the start of this body.
        state.end(true)
        return unit
    }

    /**
     * Kind 2: builds a navigation graph with a start destination and three routes (main,
     * secondary, tertiary), each backed by a remembered composable block. It then hosts the graph
     * on the controller from arg0 with the enter, exit and pop transitions created here.
     */
    private fun invokeScreen(composerArg: Any?, changedArg: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val composer = composerArg as ComposerApi
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x51) == 16) {
            val skipState = composer as ComposerState
            if (skipState.isSkipping()) {
                skipState.skipToGroupEnd()
                return unit
            }
        }
        val navModifier = ModifierRoot.EMPTY
        val state = composer as ComposerState
        // The graph is assembled inside a replace group, and a new GraphBuilder is created on
        // every pass that gets past the skip check. Only the three content blocks are remembered,
        // each under its own integer key.
        state.startReplaceGroup(-684368630)
        val start = SheetDestination.START
        val builder = GraphBuilder(start)
        val ref = arg3 as Ref.ObjectRef<*>
        val scope = arg1 as Scope
        val sheetState = arg2 as BottomSheetState
        val firstState = arg4 as WritableState
        val navController = arg0 as AppNavController
        val secondState = arg5 as WritableState
        // The main route's content captures the scope, sheet state, ref, the first and second
        // states and the controller.
        val mainContent = ComposableBlocks.remember(
            -706940670,
            SheetScreenContent(scope, sheetState, ref, firstState, navController, secondState),
            state
        )
        val mainDestination = SheetDestination.MAIN
        builder.destination(MainRoute::class, mainDestination, mainContent)
        val thirdState = arg6 as WritableState
        // The secondary route's content captures the third state, the ref and the controller.
        val secondaryContent = ComposableBlocks.remember(
            1669810059,
            CapturedStateAction(thirdState, ref, navController, 6),
            state
        )
        val secondaryDestination = SheetDestination.SECONDARY
        builder.destination(SecondaryRoute::class, secondaryDestination, secondaryContent)
        // The tertiary route reuses SheetScreenContent with a different set of captures: the third
        // and second states, scope, sheet state, ref and controller.
        val tertiaryContent = ComposableBlocks.remember(
            1387112841,
            SheetScreenContent(thirdState, secondState, scope, sheetState, ref, navController),
            state
        )
        val tertiaryDestination = SheetDestination.TERTIARY
        builder.destination(TertiaryRoute::class, tertiaryDestination, tertiaryContent)
        // The builder is wrapped and the replace group is closed before the host is emitted, so
        // the host sits outside the group.
        val graph = BuilderWrapper(builder, 24)
        state.end(false)
        // The transition objects are created fresh on every pass and handed to the host alongside
        // the graph.
        val enterTransition = NavTransition(23)
        val exitTransition = NavTransition(24)
        val popTransition = NavPopTransition(7)
        // The host receives the same controller that the route contents captured, the empty
        // modifier, nulls for the optional slots, the transitions and the graph.
        NavHostKit.navHost(
            arg0 as AppNavController,
            navModifier,
            null,
            null,
            null,
            null,
            enterTransition,
            exitTransition,
            popTransition,
            graph,
            state,
            918552624,
            124
        )
        return unit
    }

    /**
     * Kind 3: renders the plan sheet with a dismiss action and two selection forwarders, one for
     * each selection handler.
     */
    private fun invokePlanEdit(composerArg: Any?, changedArg: Any?): Any? {
        val empty = Composables.EMPTY
        val unit = UnitValue.INSTANCE
        val composer = composerArg as ComposerApi
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x51) == 16) {
            val skipState = composer as ComposerState
            if (skipState.isSkipping()) {
                skipState.skipToGroupEnd()
                return unit
            }
        }
        val planCallback = arg6 as PlanCallback
        val scope = arg4 as Scope
        val sheetState = arg5 as BottomSheetState
        // The dismiss action combines the scope, sheet state and plan callback. It is not
        // remembered, so a new instance is built on every pass that runs.
        val dismissAction = SheetDismissAction(scope, sheetState, planCallback, 29)
        val state = composer as ComposerState
        // Each handler gets its own remembered forwarder, rebuilt only when that handler object
        // changes.
        state.startReplaceGroup(402722812)
        val firstHandler = arg1 as PlanSelectionHandler
        val firstChanged = state.changed(firstHandler)
        var firstForward = state.rememberedValue()
        if (firstChanged || firstForward === empty) {
            firstForward = SelectionForwarder(firstHandler, 11)
            state.updateRememberedValue(firstForward)
        }
        val onFirstSelect = firstForward as Callback1
        state.end(false)
        state.startReplaceGroup(402725404)
        val secondHandler = arg2 as PlanSelectionHandler
        val secondChanged = state.changed(secondHandler)
        var secondForward = state.rememberedValue()
        if (secondChanged || secondForward === empty) {
            secondForward = SelectionForwarder(secondHandler, 12)
            state.updateRememberedValue(secondForward)
        }
        val onSecondSelect = secondForward as Callback1
        state.end(false)
        val viewState = arg3 as PlanViewState
        // The plan model, dismiss action, both forwarders and the view state go to the sheet
        // content in that order.
        PlanSheet.content(arg0 as PlanUiModel, dismissAction, onFirstSelect, onSecondSelect, viewState, state, 0)
        return unit
    }

    /**
     * Kind 4: renders a column holding a title-and-hours row, then either a single day field, when
     * the hours are 24, or a start/end date pair. There is no skip check.
     */
    private fun invokeProgressMeasure(composerArg: Any?): Any? {
        val modifier = ModifierRoot.EMPTY
        val empty = Composables.EMPTY
        val unit = UnitValue.INSTANCE
        val composer = composerArg as ComposerApi
        val columnPolicy = ColumnPolicies.column(Arrangements.TOP, Alignments.START, composer, 0)
        val state = composer as ComposerState
        val keyHash = state.compoundKeyHash.hashCode()
        val locals = state.currentLocals()
        val materialized = ModifierMaterializer.materialize(composer, modifier)
        val factory = NodeOps.CONSTRUCTOR
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        // The node setters are kept in locals because the nested row and the date-pair row reuse
        // them after the outer column is set up.
        val setPolicy = NodeOps.SET_MEASURE_POLICY
        Updaters.set(setPolicy, composer, columnPolicy)
        val setLocals = NodeOps.SET_RESOLVED_LOCALS
        Updaters.set(setLocals, composer, locals)
        val setHash = NodeOps.SET_COMPOSITE_KEY_HASH
        Updaters.setHash(composer, keyHash, setHash)
        val applyInit = NodeOps.APPLY
        Updaters.init(composer, applyInit)
        val setModifier = NodeOps.SET_MODIFIER
        Updaters.set(setModifier, composer, materialized)
        // The row's modifier comes from this helper, given the bare modifier, 16 for spacing and a
        // full-width fraction of 1.0.
        val rowModifier = LayoutShortcuts.spacerThenFillWidth(modifier, 16f, composer, modifier, 1.0f)
        val centerVertically = Alignments.CENTER_VERTICALLY
        // Space-between puts the title at the start and the hours input at the end, both centred
        // vertically.
        val rowPolicy = RowPolicies.row(Arrangements.SPACE_BETWEEN, centerVertically, composer, 54)
        val rowKeyHash = state.compoundKeyHash.hashCode()
        val rowLocals = state.currentLocals()
        val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
        // Opens the row node inside the column; the title and number field are its only children,
        // and the row is closed right after the number field.
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        Updaters.set(setPolicy, composer, rowPolicy)
        Updaters.set(setLocals, composer, rowLocals)
        // For nested nodes the key hash and init step are applied through one helper instead of
        // separate setter calls.
        LayoutShortcuts.applyCompositeKeyHash(rowKeyHash, composer, setHash, composer, applyInit)
        Updaters.set(setModifier, composer, rowMaterialized)
        val title = TextResources.stringResource(composer, 2132020208)
        val defaultStyle = StyleSpec.DEFAULT
        val bodyStyle = Typography.bodyStyle()
        MaterialText.text(
            title,
            null,
            ColorResources.colorResource(composer, 2131099847),
            null,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            bodyStyle,
            composer,
            0,
            0,
            131066
        )
        // The input text uses a copy of the body style recoloured with the same colour resource as
        // the title.
        val inputStyle = StyleSpec.copy(
            Typography.bodyStyle(),
            ColorResources.colorResource(composer, 2131099847),
            0L,
            null,
            null,
            0L,
            null,
            0,
            0L,
            null,
            null,
            16777214
        )
        val hoursText = arg3 as String
        // An unparsable or empty hours text falls back to 1. For example, "6" gives 6, while "" or
        // "x" gives 1.
        val parsedHours = StringParsing.toIntOrNull(hoursText)
        val hours = parsedHours ?: 1
        // Android picks the plural form by count, so the suffix follows the parsed hours; with the
        // fallback the suffix uses the form for 1.
        val quantityString = (state.consume(LocalResources) as Resources).getQuantityString(2131886089, hours)
        val suffix = SuffixLabel(quantityString, false)
        val fieldBackground = ColorResources.colorResource(composer, 2131102095)
        val corner = 20f
        // The field background and its 0.5-unit border share the same 20-unit rounded shape, so
        // the border follows the filled area.
        val decorated = Decorations.border(
            Decorations.background(modifier, fieldBackground, CornerShapes.rounded(corner)),
            0.5f,
            ColorResources.colorResource(composer, 2131101692),
            CornerShapes.rounded(corner)
        )
        val spacing = 12f
        // The same 12 value is also the vertical gap under the row and the spacing between the two
        // date fields, so changing it moves all three.
        val padded = Spacing.paddingXY(decorated, 18f, spacing)
        val interaction = arg2 as InteractionHandle
        // A composed modifier builds the focus behaviour from the interaction handle at each place
        // it is applied.
        val inputModifier = ModifierMaterializer.composed(padded, FocusModifierFactory(interaction, 13))
        val trailingContent = ComposableBlocks.remember(2018693107, LabelContent(hoursText, 4), composer)
        // The number field shows hoursText and reports edits through the hours callback from arg6;
        // the pluralised suffix and the remembered trailing label are passed alongside it.
        NumberInput.field(
            hoursText,
            arg6 as Callback1,
            inputModifier,
            1,
            24,
            inputStyle,
            null,
            null,
            suffix,
            null,
            trailingContent,
            composer,
            221568,
            48,
            1408
        )
        // Closes the title-and-hours row; the spacer below belongs to the column.
        state.end(true)
        Spacing.spacer(composer, Sizing.height(modifier, spacing))
        // Parsed again from the same text with the same fallback, so it always equals the hours
        // used for the suffix above.
        val parsedAgain = StringParsing.toIntOrNull(hoursText)
        val hoursAgain = parsedAgain ?: 1
        val startDate = arg0 as Date
        val onStartChange = arg5 as Callback1
        // A full day needs a single date; shorter spans show start and end dates.
        if (hoursAgain == 24) {
            // Each branch has its own replace-group key, so switching between 24 and another value
            // discards the other branch's remembered forwarders instead of reusing them.
            state.startReplaceGroup(-740125262)
            val fullWidth = Sizing.fillWidth(modifier, 1.0f)
            val dayLabel = TextResources.stringResource(composer, 2132022094)
            // In the single-day layout, the day picked is reported through the start-date
            // callback, wrapped in a forwarder rebuilt only when that callback changes.
            state.startReplaceGroup(530322433)
            val callbackChanged = state.changed(onStartChange)
            var dayForward = state.rememberedValue()
            if (callbackChanged || dayForward === empty) {
                dayForward = ValueForwarder(onStartChange, 12)
                state.updateRememberedValue(dayForward)
            }
            val onDayChange = dayForward as Callback1
            state.end(false)
            DateField.field(fullWidth, dayLabel, startDate, onDayChange, composer, 518)
            state.end(false)
        } else {
            // The date pair sits in a full-width, top-aligned row with 12 units between its
            // children.
            state.startReplaceGroup(-739610228)
            val fullWidth = Sizing.fillWidth(modifier, 1.0f)
            val pairPolicy = RowPolicies.row(Arrangements.spacedBy(spacing), Alignments.TOP, composer, 6)
            val pairKeyHash = state.compoundKeyHash.hashCode()
            val pairLocals = state.currentLocals()
            val pairMaterialized = ModifierMaterializer.materialize(composer, fullWidth)
            state.startReusableNode()
            if (state.inserting) {
                state.createNode(factory)
            } else {
                state.useNode()
            }
            Updaters.set(setPolicy, composer, pairPolicy)
            Updaters.set(setLocals, composer, pairLocals)
            LayoutShortcuts.applyCompositeKeyHash(pairKeyHash, composer, setHash, composer, applyInit)
            Updaters.set(setModifier, composer, pairMaterialized)
            // Both fields take weight 1, so they split the row width equally after the 12-unit
            // gap.
            val startModifier = RowScopeModifiers.weight(modifier, 1.0f)
            val startLabel = TextResources.stringResource(composer, 2132019036)
            // The start field's forwarder wraps the same start callback as the single-day case,
            // but under a different group key and a different second argument.
            state.startReplaceGroup(-23493556)
            val callbackChanged = state.changed(onStartChange)
            var startForward = state.rememberedValue()
            if (callbackChanged || startForward === empty) {
                startForward = ValueForwarder(onStartChange, 13)
                state.updateRememberedValue(startForward)
            }
            val onStartSelected = startForward as Callback1
            state.end(false)
            DateField.field(startModifier, startLabel, startDate, onStartSelected, composer, 512)
            val endModifier = RowScopeModifiers.weight(modifier, 1.0f)
            // The end label is the string resource with its first letter capitalised.
            val endLabel = StringCase.capitalize(TextResources.stringResource(composer, 2132022138))
            val onEndChange = arg4 as Callback1
            // The end field gets the arg4 callback directly, without a remembered wrapper.
            DateField.field(endModifier, endLabel, arg1 as Date, onEndChange, composer, 512)
            // Closes the pair row, then the else-branch group.
            state.end(true)
            state.end(false)
        }
        // Closes the outer column opened at the start of this body.
        state.end(true)
        return unit
    }

    /**
     * Kind 5: renders an editor for a custom serving, with name, size and unit fields, a unit menu
     * and a save button. It closes itself through the dismiss callback whenever the close state
     * holds true.
     */
    private fun invokeCustomServing(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = ModifierRoot.EMPTY
        val empty = Composables.EMPTY
        val unit = UnitValue.INSTANCE
        val composer = composerArg as ComposerApi
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x51) == 16) {
            val skipState = composer as ComposerState
            if (skipState.isSkipping()) {
                skipState.skipToGroupEnd()
                return unit
            }
        }
        val state = composer as ComposerState
        // The name, size, unit and menu states are remembered in a chain of replace groups. Each
        // is seeded only on the first pass, so later changes to the serving state do not reset
        // text the user has typed.
        state.startReplaceGroup(2066292028)
        var nameHolder = state.rememberedValue()
        val servingState = arg4 as WritableState
        var unitText = ""
        // Text fields start from the serving being edited, if any.
        if (nameHolder === empty) {
            // For example, with a serving present the name field starts from that serving's name;
            // with null it starts empty, and so do the size and unit fields.
            val name = if ((servingState.getValue() as CustomServing?) != null) {
                val value = servingState.getValue() as CustomServing?
                value!!.name
            } else {
                ""
            }
            nameHolder = Updaters.mutableState(name)
            state.updateRememberedValue(nameHolder)
        }
        val nameState = nameHolder as WritableState
        // Closes the name group and opens the size group in one call. The size is seeded through
        // WidgetKit.formatNumber and then toString.
        var sizeHolder = GroupShortcuts.endAndRestart(state, false, 2066301652)
        if (sizeHolder === empty) {
            val sizeText = if ((servingState.getValue() as CustomServing?) != null) {
                val value = servingState.getValue() as CustomServing?
                WidgetKit.formatNumber(value!!.size).toString()
            } else {
                ""
            }
            sizeHolder = Updaters.mutableState(sizeText)
            state.updateRememberedValue(sizeHolder)
        }
        val sizeState = sizeHolder as WritableState
        var unitHolder = GroupShortcuts.endAndRestart(state, false, 2066311995)
        // unitText keeps its empty default unless a serving is present when the holder is first
        // created.
        if (unitHolder === empty) {
            if ((servingState.getValue() as CustomServing?) != null) {
                val value = servingState.getValue() as CustomServing?
                unitText = value!!.unit
            }
            unitHolder = Updaters.mutableState(unitText)
            state.updateRememberedValue(unitHolder)
        }
        val unitState = unitHolder as WritableState
        // The unit menu always starts closed.
        var menuHolder = GroupShortcuts.endAndRestart(state, false, 2066321518)
        if (menuHolder === empty) {
            menuHolder = Updaters.mutableState(false)
            state.updateRememberedValue(menuHolder)
        }
        val menuExpanded = menuHolder as WritableState
        state.end(false)
        // The sheet is limited to 450 units wide and padded 15 units on each side.
        val sheetModifier = Spacing.horizontalPadding(Sizing.maxWidth(modifier, 450f, 0.0f, 2), 15f, 0.0f, 2)
        val columnPolicy = ColumnPolicies.column(Arrangements.TOP, Alignments.START, state, 0)
        val keyHash = state.compoundKeyHash.hashCode()
        val locals = state.currentLocals()
        val materialized = ModifierMaterializer.materialize(state, sheetModifier)
        val factory = NodeOps.CONSTRUCTOR
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        val setPolicy = NodeOps.SET_MEASURE_POLICY
        Updaters.set(setPolicy, state, columnPolicy)
        val setLocals = NodeOps.SET_RESOLVED_LOCALS
        Updaters.set(setLocals, state, locals)
        val setHash = NodeOps.SET_COMPOSITE_KEY_HASH
        Updaters.setHash(state, keyHash, setHash)
        val applyInit = NodeOps.APPLY
        Updaters.init(state, applyInit)
        val setModifier = NodeOps.SET_MODIFIER
        Updaters.set(setModifier, state, materialized)
        // The drag handle is emitted first, so it sits above the title.
        SheetParts.dragHandle(0.0f, 0.0f, null, state, 0, 7)
        val title = TextResources.stringResource(state, 2132020080)
        // The title is 24sp in a font loaded from a font resource.
        val titleSize = TextUnits.sp(24)
        val colors = arg0 as AppColors
        MaterialText.text(
            title,
            null,
            colors.textPrimary(),
            null,
            titleSize,
            null,
            TextResources.fontFamily(SheetParts.font(2131296259)),
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            state,
            24576,
            0,
            261994
        )
        Spacing.spacer(state, Sizing.height(modifier, 30f))
        val centerVertically = Alignments.CENTER_VERTICALLY
        val start = Arrangements.START
        // The name row: a label, a weighted spacer, then the field. Because the spacer takes all
        // the remaining width, the field is pushed to the row's end.
        val nameRowPolicy = RowPolicies.row(start, centerVertically, state, 48)
        val nameRowKeyHash = state.compoundKeyHash.hashCode()
        val nameRowLocals = state.currentLocals()
        val nameRowMaterialized = ModifierMaterializer.materialize(state, modifier)
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        Updaters.set(setPolicy, state, nameRowPolicy)
        Updaters.set(setLocals, state, nameRowLocals)
        LayoutShortcuts.updateCompositeKeyHash(nameRowKeyHash, state, setHash, state, applyInit)
        Updaters.set(setModifier, state, nameRowMaterialized)
        val nameLabel = TextResources.stringResource(state, 2132021523)
        val nameLabelSize = TextUnits.sp(16)
        MaterialText.text(
            nameLabel,
            null,
            colors.textPrimary(),
            null,
            nameLabelSize,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            state,
            24576,
            0,
            262122
        )
        Spacing.spacer(state, RowScopeModifiers.weight(modifier, 1.0f))
        val nameValue = nameState.getValue() as String
        val accent = Palette.accent
        val nameCursor = SolidBrush(accent)
        val nameKeyboard = KeyboardConfig(1, 0, 123)
        val fieldHeight = 42f
        // The name field is 42 high and 175 wide; the size field below reuses the same height with
        // a width of 70.
        val nameSized = Sizing.width(Sizing.height(modifier, fieldHeight), 175f)
        val params = arg2 as ComposeParams
        // Clicks on the name field go through ParamsClick with params; the size field uses the
        // same class with a different number.
        val nameClickable = ClickModifiers.onClick(nameSized, ParamsClick(params, 11))
        val fieldColor = ColorConstants.BACKGROUND
        val rectangle = ShapeConstants.RECTANGLE
        val nameBackground = Decorations.background(nameClickable, fieldColor, rectangle)
        val borderWidth = 1f
        val nameBorderColor = colors.border()
        val cornerRadius = 5f
        // The field is filled over a plain rectangle and bordered with 1-unit width on 5-unit
        // rounded corners, using the theme's border colour.
        val nameModifier = Decorations.border(nameBackground, borderWidth, nameBorderColor, CornerShapes.rounded(cornerRadius))
        val nameFontSize = TextUnits.sp(16)
        val nameColor = colors.textPrimary()
        val nameFont = TextResources.fontFamily(SheetParts.font(2131296258))
        val nameStyle = StyleSpec(nameColor, nameFontSize, null, nameFont, 0L, null, 3, 0, 0L, null, null, 16744412)
        // The text setter is remembered once without a changed check, since it only captures the
        // name state, which is itself remembered.
        state.startReplaceGroup(88215674)
        var nameSetter = state.rememberedValue()
        if (nameSetter === empty) {
            nameSetter = TextStateSetter(nameState, 17)
            state.updateRememberedValue(nameSetter)
        }
        val onNameChange = nameSetter as Callback1
        state.end(false)
        // The basic field receives the current name, the remembered setter, the decorated
        // modifier, the style, the keyboard config, an accent-coloured cursor brush and the shared
        // name decoration slot.
        TextInputs.basicField(
            nameValue,
            onNameChange,
            nameModifier,
            true,
            nameStyle,
            nameKeyboard,
            null,
            false,
            1,
            0,
            null,
            null,
            null,
            nameCursor,
            ServingSheetSlots.nameDecoration,
            state,
            806882352,
            221184,
            15760
        )
        // Closes the name row; the 16-unit spacer below is emitted into the column.
        state.end(true)
        val gap = 16f
        Spacing.spacer(state, Sizing.height(modifier, gap))
        val sizeRowPolicy = RowPolicies.row(start, centerVertically, state, 48)
        val sizeRowKeyHash = state.compoundKeyHash.hashCode()
        val sizeRowLocals = state.currentLocals()
        val sizeRowMaterialized = ModifierMaterializer.materialize(state, modifier)
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        Updaters.set(setPolicy, state, sizeRowPolicy)
        Updaters.set(setLocals, state, sizeRowLocals)
        LayoutShortcuts.updateCompositeKeyHash(sizeRowKeyHash, state, setHash, state, applyInit)
        Updaters.set(setModifier, state, sizeRowMaterialized)
        val sizeLabel = TextResources.stringResource(state, 2132021654)
        val sizeLabelSize = TextUnits.sp(16)
        MaterialText.text(
            sizeLabel,
            null,
            colors.textPrimary(),
            null,
            sizeLabelSize,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            state,
            24576,
            0,
            262122
        )
        Spacing.spacer(state, RowScopeModifiers.weight(modifier, 1.0f))
        val sizeValue = sizeState.getValue() as String
        val sizeCursor = SolidBrush(accent)
        val sizeKeyboard = KeyboardConfig(3, 0, 123)
        // Built like the name field's modifier but 70 wide, with its own click target.
        val sizeModifier = Decorations.border(
            Decorations.background(
                ClickModifiers.onClick(Sizing.width(Sizing.height(modifier, fieldHeight), 70f), ParamsClick(params, 12)),
                fieldColor,
                rectangle
            ),
            borderWidth,
            colors.border(),
            CornerShapes.rounded(cornerRadius)
        )
        val sizeFontSize = TextUnits.sp(16)
        val sizeColor = colors.textPrimary()
        val sizeFont = TextResources.fontFamily(SheetParts.font(2131296258))
        val sizeStyle = StyleSpec(sizeColor, sizeFontSize, null, sizeFont, 0L, null, 3, 0, 0L, null, null, 16744412)
        // Remembered once, like the name setter, and writes into the size state.
        state.startReplaceGroup(88296582)
        var sizeSetter = state.rememberedValue()
        if (sizeSetter === empty) {
            sizeSetter = TextStateSetter(sizeState, 18)
            state.updateRememberedValue(sizeSetter)
        }
        val onSizeChange = sizeSetter as Callback1
        state.end(false)
        TextInputs.basicField(
            sizeValue,
            onSizeChange,
            sizeModifier,
            true,
            sizeStyle,
            sizeKeyboard,
            null,
            false,
            1,
            0,
            null,
            null,
            null,
            sizeCursor,
            ServingSheetSlots.sizeDecoration,
            state,
            806882352,
            221184,
            15760
        )
        // A 16-unit horizontal gap separates the size field from the unit box within the same row.
        Spacing.spacer(state, Sizing.width(modifier, gap))
        val center = Alignments.CENTER
        val unitWidth = 50f
        // The unit box is 50 wide and 42 high, with the same background, border width, colour and
        // corner as the text fields.
        val unitBoxModifier = Decorations.border(
            Decorations.background(Sizing.height(Sizing.width(modifier, unitWidth), fieldHeight), fieldColor, rectangle),
            borderWidth,
            colors.border(),
            CornerShapes.rounded(cornerRadius)
        )
        // The box centres the unit text inside it.
        val boxPolicy = BoxPolicies.box(center, false)
        val boxKeyHash = state.compoundKeyHash.hashCode()
        val boxLocals = state.currentLocals()
        val boxMaterialized = ModifierMaterializer.materialize(state, unitBoxModifier)
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        Updaters.set(setPolicy, state, boxPolicy)
        Updaters.set(setLocals, state, boxLocals)
        LayoutShortcuts.updateCompositeKeyHash(boxKeyHash, state, setHash, state, applyInit)
        Updaters.set(setModifier, state, boxMaterialized)
        val unitValue = unitState.getValue() as String
        // Tapping the unit text runs MenuToggle with params and the menu state. The text shows
        // whatever the unit state currently holds, or nothing while it is empty.
        val unitClickable = ClickModifiers.onClick(modifier, MenuToggle(params, menuExpanded, 1))
        val unitFontSize = TextUnits.sp(16)
        val unitColor = colors.textPrimary()
        val unitFont = TextResources.fontFamily(SheetParts.font(2131296258))
        MaterialText.text(
            unitValue,
            unitClickable,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            1,
            0,
            null,
            StyleSpec(unitColor, unitFontSize, null, unitFont, 0L, null, 3, 0, 0L, null, null, 16744412),
            state,
            0,
            24576,
            114684
        )
        // The menu card is emitted only while the menu state is true. Its shape takes the theme's
        // local shape set with 16-unit rounded corners, and its content gets the colours, menu
        // state, context and unit state.
        state.startReplaceGroup(644333213)
        val expanded = menuExpanded.getValue() as Boolean
        val context = arg3 as Context
        if (expanded) {
            MaterialCard.card(
                null,
                ShapeSet.withCorner(state.consume(ShapeLocals.LOCAL) as ShapeSet, CornerShapes.rounded(gap)),
                null,
                ComposableBlocks.remember(
                    -1071357938,
                    UnitMenuContent(colors, menuExpanded, context, unitState, 4),
                    state
                ),
                state,
                3072,
                5
            )
        }
        // Closes the menu group, the unit box and the size row in turn, so the spacer below is
        // emitted into the column.
        ComposerShortcuts.endGroups(state, false, true, true)
        // This 50-unit gap above the button reuses unitWidth, so changing the unit box width also
        // changes this gap.
        Spacing.spacer(state, Sizing.height(modifier, unitWidth))
        // The button's enabled state starts true and is remembered once; the save action also
        // receives it.
        state.startReplaceGroup(1431275920)
        var enabledHolder = state.rememberedValue()
        if (enabledHolder === empty) {
            enabledHolder = Updaters.mutableState(true)
            state.updateRememberedValue(enabledHolder)
        }
        val buttonEnabledState = enabledHolder as WritableState
        // The progress value starts at 1.0 and is handed to the save action together with the
        // enabled state.
        val progressHolder = GroupShortcuts.endAndRestart(state, false, 1431277939)
        val progress = (if (progressHolder === empty) ComposerShortcuts.floatState(1.0f, state) else progressHolder) as MutableFloat
        state.end(false)
        val buttonEnabled = buttonEnabledState.getValue() as Boolean
        val buttonColors = ButtonColorDefaults.colors(accent, 0L, 0L, state, 14)
        // The button fills the width, is 53 high, and is clipped to 8-unit rounded corners.
        val buttonModifier = Clipping.clip(Sizing.height(Sizing.fillWidth(modifier, 1.0f), 53f), CornerShapes.rounded(8f))
        val item = arg5 as RegularItem
        // The save action captures params, context, the item, the enabled and progress values, and
        // the name, size, serving and unit states. It reads the user's input from those states
        // when it runs, not when it is built.
        MaterialWidgets.button(
            SaveServingAction(params, context, item, buttonEnabledState, progress, nameState, sizeState, servingState, unitState),
            buttonModifier,
            buttonEnabled,
            rectangle,
            buttonColors,
            null,
            null,
            null,
            ServingSheetSlots.saveLabel,
            state,
            805309440,
            480
        )
        // A null value is treated like false. Whenever this body runs while the close state holds
        // true, the dismiss callback is invoked.
        if ((arg6 as WritableState).getValue() as Boolean? == true) {
            (arg1 as DismissCallback).invoke()
        }
        // Closes the outer column.
        state.end(true)
        return unit
    }

    /**
     * Kind 7: hands a back action, a navigation action and a content block to the paywall layout.
     */
    private fun invokePaywall(composerArg: Any?, changedArg: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val composer = composerArg as ComposerApi
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x51) == 16) {
            val skipState = composer as ComposerState
            if (skipState.isSkipping()) {
                skipState.skipToGroupEnd()
                return unit
            }
        }
        val navController = arg0 as AppNavController
        // The back action, the navigation action (which captures the ref) and the content are all
        // created fresh on every pass that is not skipped.
        val backAction = NavigateBackAction(navController, 23)
        val ref = arg1 as Ref.ObjectRef<*>
        val navAction = PaywallNavAction(4, ref, navController)
        val productsState = arg2 as WritableState
        val uiState = arg3 as PaywallProductUiState
        val selectedState = arg4 as WritableState
        val loadingState = arg5 as WritableState
        val context = arg6 as Context
        // The content captures the selected, products and loading states, the controller, the UI
        // state and the context, in the order its constructor takes them.
        PaywallLayout.layout(
            null,
            backAction,
            navAction,
            PaywallContent(selectedState, productsState, navController, uiState, loadingState, context, 5),
            composer,
            0
        )
        return unit
    }

    /**
     * Kind 8, and any kind outside 0 to 7: renders the ZalreTec sheet inside a full-width box.
     */
    private fun invokeZalreTec(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = ModifierRoot.EMPTY
        val empty = Composables.EMPTY
        val unit = UnitValue.INSTANCE
        val composer = composerArg as ComposerApi
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x51) == 16) {
            val skipState = composer as ComposerState
            if (skipState.isSkipping()) {
                skipState.skipToGroupEnd()
                return unit
            }
        }
        val fullWidth = Sizing.fillWidth(modifier, 1.0f)
        // The box anchors its content at the top start.
        val boxPolicy = BoxPolicies.box(Alignments.TOP_START, false)
        val state = composer as ComposerState
        val keyHash = state.compoundKeyHash.hashCode()
        val locals = state.currentLocals()
        val materialized = ModifierMaterializer.materialize(composer, fullWidth)
        val factory = NodeOps.CONSTRUCTOR
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(factory)
        } else {
            state.useNode()
        }
        Updaters.set(NodeOps.SET_MEASURE_POLICY, composer, boxPolicy)
        Updaters.set(NodeOps.SET_RESOLVED_LOCALS, composer, locals)
        Updaters.setHash(composer, keyHash, NodeOps.SET_COMPOSITE_KEY_HASH)
        Updaters.init(composer, NodeOps.APPLY)
        Updaters.set(NodeOps.SET_MODIFIER, composer, materialized)
        val scope = arg2 as Scope
        val sheetState = arg3 as BottomSheetState
        val primaryAction = arg5 as Callback0
        // Each caller action is wrapped together with the scope and the sheet state. The two
        // wrappers are built on every pass and differ in the action they wrap and their second
        // argument.
        val primaryAndHide = SheetHideAction(scope, sheetState, primaryAction, 11)
        val secondaryAction = arg6 as Callback0
        val secondaryAndHide = SheetHideAction(scope, sheetState, secondaryAction, 12)
        // The dismiss action is remembered once; the visibility state is read only when it is
        // first created.
        state.startReplaceGroup(-2002716946)
        var dismissAction = state.rememberedValue()
        if (dismissAction === empty) {
            val visibleState = arg4 as WritableState
            dismissAction = MeasureDismiss(visibleState, 3)
            state.updateRememberedValue(dismissAction)
        }
        val onDismiss = dismissAction as Callback0
        state.end(false)
        val immutable = arg1 as ZalreTecImmutable
        // The content gets the date, the measure, both wrapped actions and the remembered dismiss
        // action.
        ZalreTecSheet.content(arg0 as Date, immutable, primaryAndHide, secondaryAndHide, onDismiss, composer, 24584)
        // Closes the box node opened above.
        state.end(true)
        return unit
    }
}
