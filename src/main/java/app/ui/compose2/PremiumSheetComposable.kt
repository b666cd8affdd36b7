/*
 * Draws one of three Compose sheet bodies from a three-argument function. Compose calls it with a
 * layout scope, the Composer and an integer of changed bits, and the variant fixed by the
 * constructor picks the body. Every constructor fills the same twelve untyped fields, so each
 * field's meaning depends on the variant, and invoke casts it back to the type its own constructor
 * took. Variant 0 shows a list form with a discard dialog and a pending-item dialog, variant 1
 * shows exercise-frequency options plus a sync row, and variant 2 shows a header, a selector and a
 * reorderable list. Actions are cached in the Composer's remembered slots inside replace groups.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose2

import P0.e4_2
import actions.ConfirmAction
import actions.ListContent
import actions.SheetHideAction
import actions.StateAction
import actions.ViewModelFieldAction
import activity.ExerciseFrequencyOptions
import activity.FrequencySelectAction
import android.content.Context
import callbacks.FieldCallback
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import exercise.ExerciseOption
import handlers.StateSetter
import headers.SheetHeader
import icons.HeaderIcon
import lists.ListViewModel
import lists.ListViewModelAction
import models.SheetUiState
import progress.ProgressViewModelAction
import theme.AppColors
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.activity.result.ActivityResultLauncher
import sh.calvin.reorderable.ReorderableLazyListState
import androidx.compose.material3.SheetState

/**
 * Composable content shared by three sheets; [variant] selects which body runs.
 */
class PremiumSheetComposable : (Any?, Any?, Any?) -> Any? {

    /**
     * Set to 0 by the first constructor, 2 by the second and 1 by the third. invoke sends every
     * value other than 0 and 1 to the second constructor's body, so a new variant needs its own
     * when branch.
     */
    val variant: Int
    /**
     * Holds a SheetCallback in variant 0, the daily option's MutableState<Boolean> in variant 1,
     * and an H0.f_2 passed straight to W9.f_2.d in variant 2.
     */
    val state: Any?
    val uiState: Any?
    val onNavigate: Any?
    val onAction: Any?
    val showSheet: MutableState<Boolean>
    /**
     * In variant 0 it is read as the flag given to SheetForm.Content and is handed to
     * ItemSubmitAction. In variant 1 it is the 1–2 days option state. In variant 2 it goes to
     * ListContent.
     */
    val showMonthly: MutableState<Boolean>
    /**
     * Holds a Context in variants 0 and 1, but the ProgressViewModel in variant 2, so its name
     * does not match its type there.
     */
    val context: Any?
    val launcher: Any?
    val config: Any?
    val data: Any?
    val showPremium: MutableState<Boolean>
    /**
     * In variant 0 it holds MutableState<PendingItem?>, and a non-null value opens the
     * pending-item dialog. In variant 1 it is the 5–6 days option state. In variant 2 it is the ()
     * -> Unit passed to SheetHideAction.
     */
    val selection: Any?

    constructor(
        state: SheetCallback,
        uiState: State<*>,
        onNavigate: SnapshotStateList<*>,
        onAction: SnapshotStateList<*>,
        showSheet: MutableState<Boolean>,
        showMonthly: MutableState<Boolean>,
        context: Context,
        launcher: ActivityResultLauncher<*>,
        config: ListViewModel,
        data: List<*>,
        showPremium: MutableState<Boolean>,
        selection: MutableState<*>
    ) {
        // Variant 0 stores the sheet callback, the form state, two snapshot lists, the context and
        // launcher, the list view model and its items, and three flags. invoke's branch 0 casts
        // each field back to exactly these types.
        this.variant = 0
        this.state = state
        this.uiState = uiState
        this.onNavigate = onNavigate
        this.onAction = onAction
        this.showSheet = showSheet
        this.showMonthly = showMonthly
        this.context = context
        this.launcher = launcher
        this.config = config
        this.data = data
        this.showPremium = showPremium
        this.selection = selection
    }

    /**
     * Several parameter names don't match their roles in variant 2. context receives the
     * ProgressViewModel, launcher the ReorderableLazyListState, config the HapticFeedback,
     * onNavigate the CoroutineScope, onAction the SheetState and selection the dismiss lambda.
     */
    constructor(
        state: H0.f_2,
        uiState: LazyListState,
        onNavigate: CoroutineScope,
        onAction: SheetState,
        selection: () -> Unit,
        context: ProgressViewModel,
        showSheet: MutableState<Boolean>,
        data: List<*>,
        launcher: ReorderableLazyListState,
        config: androidx.compose.ui.hapticfeedback.HapticFeedback,
        showMonthly: MutableState<Boolean>,
        showPremium: MutableState<Boolean>
    ) {
        // Variant 2 runs in invoke's else branch. Passing these arguments with different runtime
        // types would throw ClassCastException there, not here.
        this.variant = 2
        this.state = state
        this.uiState = uiState
        this.onNavigate = onNavigate
        this.onAction = onAction
        this.selection = selection
        this.context = context
        this.showSheet = showSheet
        this.data = data
        this.launcher = launcher
        this.config = config
        this.showMonthly = showMonthly
        this.showPremium = showPremium
    }

    /**
     * In variant 1 the option states are mapped as follows. showSheet is the "none" option,
     * showMonthly is 1–2 days, showPremium is 3–4 days, selection is 5–6 days and state is daily.
     * uiState holds the sync flag and onNavigate the edited flag.
     */
    constructor(
        showSheet: MutableState<Boolean>,
        showMonthly: MutableState<Boolean>,
        showPremium: MutableState<Boolean>,
        selection: MutableState<*>,
        state: MutableState<*>,
        uiState: MutableState<*>,
        onNavigate: MutableState<*>,
        onAction: ComposeParams,
        context: Context,
        launcher: ActivityResultLauncher<*>,
        config: AppColors,
        data: User
    ) {
        // This third constructor produces variant 1, not 2. The variant numbers follow invoke's
        // branches, not the order of the constructors.
        this.variant = 1
        this.showSheet = showSheet
        this.showMonthly = showMonthly
        this.showPremium = showPremium
        this.selection = selection
        this.state = state
        this.uiState = uiState
        this.onNavigate = onNavigate
        this.onAction = onAction
        this.context = context
        this.launcher = launcher
        this.config = config
        this.data = data
    }

    /**
     * p1 is the layout scope, p2 the Composer and p3 the changed bits as a Number. Each branch
     * returns Unit, and a p2 or p3 of the wrong type makes the casts throw.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Every modifier built below starts from this Modifier companion, except variant 2's
        // fillMaxSize, which calls the companion directly.
        val modifier = Modifier
        // Each remember block below compares rememberedValue with this value by identity. Only on
        // a match does it build a new action and store it in that slot.
        val empty = T0.l.a
        when (variant) {
            0 -> {
                // The scope is cast only to check its type; this branch never uses it afterwards.
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val impl = composer as Composer
                // Nothing changed: skip recomposition of this group
                if ((changed and 0x51) == 16) {
                    // Skipping needs both the mask test and the composer agreeing to skip. changed
                    // = 0x10 gives 0x10 and 0x51 = 16, which allows a skip, while changed = 0x11
                    // gives 17 and the body runs. Even at 16, a composer that isn't skipping still
                    // runs the body.
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // This outer group wraps the conditional block so the slots after it stay aligned
                // whether showSheet is true or false. Every startReplaceGroup here must be matched
                // by endReplaceGroup on the same path.
                impl.startReplaceGroup(-1492241202)
                if (showSheet.value) {
                    impl.startReplaceGroup(-1492235770)
                    // This action is cached without a key. After the first store it is reused as
                    // is, holding the showSheet object that was captured then.
                    var onDismiss = impl.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = StateAction(showSheet, 13)
                        impl.updateRememberedValue(onDismiss)
                    }
                    val dismissAction = onDismiss as () -> Unit
                    impl.endReplaceGroup()
                    V7.b_2.O(null, dismissAction, impl, 3504, 1)
                }
                impl.endReplaceGroup()
                impl.startReplaceGroup(-1492232495)
                val callback = state as SheetCallback
                // changed(callback) compares the callback with the value this slot held in the
                // previous composition and records the new one. A different callback instance
                // therefore forces a new SheetCallbackAction, even when the slot is already
                // filled.
                val callbackChanged = impl.changed(callback)
                var onBack = impl.rememberedValue()
                if (callbackChanged || onBack === empty) {
                    onBack = SheetCallbackAction(callback, 1)
                    impl.updateRememberedValue(onBack)
                }
                val backAction = onBack as () -> Unit
                impl.endReplaceGroup()
                Qk.J_2.b(false, backAction, impl, 0, 1)
                // Reading showMonthly.value and the uiState value during composition subscribes
                // this body to them, so a change to either recomposes the form.
                val flag = showMonthly.value
                val formState = (uiState as State<*>).value as SheetUiState?
                impl.startReplaceGroup(-1492225191)
                // A second changed(callback) call is needed because each call checks and updates
                // its own slot. Reusing callbackChanged would skip that slot and shift every later
                // one.
                val callbackChangedAgain = impl.changed(callback)
                var onClose = impl.rememberedValue()
                if (callbackChangedAgain || onClose === empty) {
                    onClose = SheetCallbackAction(callback, 2)
                    impl.updateRememberedValue(onClose)
                }
                val closeAction = onClose as () -> Unit
                impl.endReplaceGroup()
                val ctx = context as Context
                val activityLauncher = launcher as ActivityResultLauncher<*>
                // This action is not remembered, so a new ContextLauncherAction is built on every
                // pass. The same holds for submitAction, viewModelAction, ViewModelFieldAction and
                // FieldCallback.
                val launchAction = ContextLauncherAction(ctx, activityLauncher, 0)
                val viewModel = config as ListViewModel
                val items = data as List<*>
                val flagState = showMonthly
                val firstField = onNavigate as SnapshotStateList<*>
                val dialogState = showPremium
                val pendingState = selection as MutableState<PendingItem?>
                // ItemSubmitAction shares showPremium and selection with the two dialogs drawn
                // after the form. It also gets the first snapshot list, the view model's items and
                // the context.
                val submitAction = ItemSubmitAction(viewModel, firstField, items, ctx, flagState, dialogState, pendingState)
                val viewModelAction = ListViewModelAction(viewModel, 2)
                val secondField = onAction as SnapshotStateList<*>
                SheetForm.Content(
                    firstField, secondField, formState, flag, closeAction, launchAction, submitAction, viewModelAction,
                    ViewModelFieldAction(viewModel, secondField, 7), FieldCallback(viewModel, secondField, 14), impl, 54
                )
                // The discard dialog is drawn only while showPremium is true. Its confirm and
                // dismiss actions are cached in a nested group, one slot each, and built once.
                impl.startReplaceGroup(-1492155633)
                val discardState = showPremium
                if (discardState.value) {
                    val title = Im.f_2.T(impl, 2132017305)
                    val message = Im.f_2.T(impl, 2132022697)
                    val confirm = Im.f_2.T(impl, 2132017217)
                    impl.startReplaceGroup(-1492144433)
                    var onConfirm = impl.rememberedValue()
                    if (onConfirm === empty) {
                        onConfirm = StateAction(discardState, 14)
                        impl.updateRememberedValue(onConfirm)
                    }
                    val confirmAction = onConfirm as () -> Unit
                    // The result goes through the same empty check as the other cached actions.
                    // Only on a match is a StateAction built for discardState and stored.
                    var onDismiss = A3.a_2.f(impl, false, -1492141397)
                    if (onDismiss === empty) {
                        onDismiss = StateAction(discardState, 15)
                        impl.updateRememberedValue(onDismiss)
                    }
                    val dismissAction = onDismiss as () -> Unit
                    impl.endReplaceGroup()
                    Qk.J_2.f(
                        title, message, confirm, null, confirmAction, null, dismissAction, false, false,
                        0L, 0L, 0L, 0L, 0L, null, impl, 1600512, 0, 32672
                    )
                }
                impl.endReplaceGroup()
                // The pending-item dialog appears only while selection holds a non-null
                // PendingItem. A null value draws nothing and the branch ends.
                val pendingItemState = selection as MutableState<*>
                val pending = pendingItemState.value as PendingItem?
                if (pending != null) {
                    val title = Im.f_2.T(impl, 2132020187)
                    // pending.name goes in a one-element array together with a message id, so the
                    // dialog text depends on the current pending item.
                    val message = Im.f_2.S(2132022372, arrayOf<Any?>(pending.name), impl)
                    val confirm = Im.f_2.T(impl, 2132017905)
                    val cancel = Im.f_2.T(impl, 2132017596)
                    impl.startReplaceGroup(25549786)
                    // Keying on pending rebuilds ConfirmAction when a different item becomes
                    // pending, so confirming never acts on an earlier item. The dismiss action
                    // captures only the state object, so it is built once.
                    val pendingChanged = impl.changed(pending)
                    var onConfirm = impl.rememberedValue()
                    if (pendingChanged || onConfirm === empty) {
                        val field = onNavigate as SnapshotStateList<*>
                        // ConfirmAction receives the pending state, the onNavigate snapshot list
                        // and the pending item itself.
                        onConfirm = ConfirmAction(7, pendingItemState, field, pending)
                        impl.updateRememberedValue(onConfirm)
                    }
                    val confirmAction = onConfirm as () -> Unit
                    var onDismiss = A3.a_2.f(impl, false, 25556168)
                    if (onDismiss === empty) {
                        onDismiss = StateAction(pendingItemState, 16)
                        impl.updateRememberedValue(onDismiss)
                    }
                    val dismissAction = onDismiss as () -> Unit
                    impl.endReplaceGroup()
                    // Unlike the discard dialog, this call passes cancel in the fourth position
                    // and 1572864 instead of 1600512.
                    Qk.J_2.f(
                        title, message, confirm, cancel, confirmAction, null, dismissAction, false, false,
                        0L, 0L, 0L, 0L, 0L, null, impl, 1572864, 0, 32672
                    )
                }
                return Unit
            }
            1 -> {
                // This body is composed as an item of a lazy list, so the scope is a LazyItemScope
                // rather than a ColumnScope.
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val impl = composer as Composer
                // Nothing changed: skip recomposition of this group
                if ((changed and 0x51) == 16) {
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val vertical = Arrangement.Top
                val start = Alignment.Start
                val columnPolicy = p0.v_2.a(vertical, start, composer, 0)
                val hash = impl.compositeKeyHashCode.hashCode()
                val localMap = impl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, modifier)
                val nodeFactory = J1.g_2.b
                // Every layout node in this branch uses the same order. Start a reusable node,
                // create it while inserting or reuse the existing one otherwise, then apply
                // setMeasurePolicy, setLocalMap, the hash setters and setModifier. Node starts and
                // ends must stay balanced.
                impl.startReusableNode()
                // inserting is true when this node is entering the composition for the first time.
                // Only then is a new node made from nodeFactory; later passes call useNode on the
                // existing one.
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                val setLocalMap = J1.g_2.e
                T0.t_2.K(setLocalMap, composer, localMap)
                val setHash = J1.g_2.g
                T0.t_2.A(composer, hash, setHash)
                val setHashIfNeeded = J1.g_2.h
                T0.t_2.G(composer, setHashIfNeeded)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, materialized)
                ExerciseFrequencyOptions.Header(composer, 0)
                // spacing = 10f gives 10 dp. The same value is used for the gap after the header,
                // the gap after the last option and the label column's vertical padding.
                val spacing = 10f
                p0.d_2.h(composer, modifier.height(spacing.dp))

                // Each of the five option rows gets a title, a subtitle from its ExerciseOption
                // labelRes and a selected flag from its own state. Its cached
                // FrequencySelectAction takes the four other option states, then syncState and
                // editedState, then its own state and an index from 0 to 4.
                val noneTitle = Im.f_2.T(composer, 2132021444)
                val noneSubtitle = Im.f_2.T(composer, ExerciseOption.DONT_EXERCISE.labelRes)
                val noneState = showSheet
                val noneSelected = noneState.value
                impl.startReplaceGroup(524218738)
                var onNone = impl.rememberedValue()
                val editedState = onNavigate as MutableState<Boolean>
                val days12State = showMonthly
                val days34State = showPremium
                val days56State = selection as MutableState<Boolean>
                val dailyState = state as MutableState<Boolean>
                val syncState = uiState as MutableState<Boolean>
                if (onNone === empty) {
                    // Here noneState comes last with index 0. The days 1–2 action below swaps in
                    // days12State as its own state and moves noneState to the first position.
                    onNone = FrequencySelectAction(days12State, days34State, days56State, dailyState, syncState, editedState, noneState, 0)
                    impl.updateRememberedValue(onNone)
                }
                val noneAction = onNone as () -> Unit
                impl.endReplaceGroup()
                // The state value was read just above, so a change to that option's state
                // recomposes this row with the new selected flag.
                ExerciseFrequencyOptions.Option(noneTitle, noneSubtitle, noneSelected, noneAction, composer, 3072)

                val days12Title = Im.f_2.T(composer, 2132019560)
                val days12Subtitle = Im.f_2.T(composer, ExerciseOption.DAYS_1_2.labelRes)
                val days12Selected = days12State.value
                impl.startReplaceGroup(524242765)
                var onDays12 = impl.rememberedValue()
                if (onDays12 === empty) {
                    onDays12 = FrequencySelectAction(noneState, days34State, days56State, dailyState, syncState, editedState, days12State, 1)
                    impl.updateRememberedValue(onDays12)
                }
                val days12Action = onDays12 as () -> Unit
                impl.endReplaceGroup()
                ExerciseFrequencyOptions.Option(days12Title, days12Subtitle, days12Selected, days12Action, composer, 3072)

                val days34Title = Im.f_2.T(composer, 2132019943)
                val days34Subtitle = Im.f_2.T(composer, ExerciseOption.DAYS_3_4.labelRes)
                val days34Selected = days34State.value
                impl.startReplaceGroup(524266545)
                var onDays34 = impl.rememberedValue()
                if (onDays34 === empty) {
                    onDays34 = FrequencySelectAction(noneState, days12State, days56State, dailyState, syncState, editedState, days34State, 2)
                    impl.updateRememberedValue(onDays34)
                }
                val days34Action = onDays34 as () -> Unit
                impl.endReplaceGroup()
                ExerciseFrequencyOptions.Option(days34Title, days34Subtitle, days34Selected, days34Action, composer, 3072)

                val days56Title = Im.f_2.T(composer, 2132022428)
                val days56Subtitle = Im.f_2.T(composer, ExerciseOption.DAYS_5_6.labelRes)
                val days56Selected = days56State.value
                impl.startReplaceGroup(524290348)
                var onDays56 = impl.rememberedValue()
                if (onDays56 === empty) {
                    onDays56 = FrequencySelectAction(noneState, days12State, days34State, dailyState, syncState, editedState, days56State, 3)
                    impl.updateRememberedValue(onDays56)
                }
                val days56Action = onDays56 as () -> Unit
                impl.endReplaceGroup()
                ExerciseFrequencyOptions.Option(days56Title, days56Subtitle, days56Selected, days56Action, composer, 3072)

                val dailyTitle = Im.f_2.T(composer, 2132021022)
                val dailySubtitle = Im.f_2.T(composer, ExerciseOption.DAILY.labelRes)
                val dailySelected = dailyState.value
                impl.startReplaceGroup(524314415)
                var onDaily = impl.rememberedValue()
                if (onDaily === empty) {
                    onDaily = FrequencySelectAction(noneState, days12State, days34State, days56State, syncState, editedState, dailyState, 4)
                    impl.updateRememberedValue(onDaily)
                }
                val dailyAction = onDaily as () -> Unit
                impl.endReplaceGroup()
                ExerciseFrequencyOptions.Option(dailyTitle, dailySubtitle, dailySelected, dailyAction, composer, 3072)

                p0.d_2.h(composer, modifier.height(spacing.dp))
                // The sync row fills the width and centres its children vertically. It uses the
                // same nodeFactory and setters as the outer column.
                impl.startReplaceGroup(524334367)
                val rowModifier = modifier.fillMaxWidth()
                val centerVertically = Alignment.CenterVertically
                val syncValue: State<Boolean> = syncState
                val horizontalStart = Arrangement.Start
                val rowPolicy = p0.z0_2.a(horizontalStart, centerVertically, composer, 48)
                val rowHash = impl.compositeKeyHashCode.hashCode()
                val rowLocalMap = impl.currentCompositionLocalMap
                val rowMaterialized = j1.a_2.c(composer, rowModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                T0.t_2.K(setLocalMap, composer, rowLocalMap)
                // This call receives the same hash, setHash and setHashIfNeeded that the outer
                // column passes to two separate T0.t_2 calls.
                P6.b_2.r(rowHash, composer, setHash, composer, setHashIfNeeded)
                T0.t_2.K(setModifier, composer, rowMaterialized)
                val syncEnabled = syncValue.value
                val activityLauncher = launcher as ActivityResultLauncher<*>
                val params = onAction as ComposeParams
                val ctx = context as Context
                // A new SheetCallback is built on every pass from the five option states, params,
                // the context and the launcher. syncEnabled, read from syncState, is passed as the
                // last argument.
                Wa.b_2.d(
                    0, SheetCallback(noneState, days12State, days34State, days56State, dailyState, params, ctx, activityLauncher),
                    composer, null, syncEnabled
                )
                // A 12 dp width separates the control on the left from the label column on the
                // right.
                p0.d_2.h(composer, modifier.width(12.dp))
                // The label area nests a column with 10 dp vertical padding, which holds a row for
                // the title and badge.
                val labelModifier = modifier.padding(vertical = spacing.dp)
                val labelPolicy = p0.v_2.a(vertical, start, composer, 0)
                val labelHash = impl.compositeKeyHashCode.hashCode()
                val labelLocalMap = impl.currentCompositionLocalMap
                val labelMaterialized = j1.a_2.c(composer, labelModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, labelPolicy)
                T0.t_2.K(setLocalMap, composer, labelLocalMap)
                P6.b_2.r(labelHash, composer, setHash, composer, setHashIfNeeded)
                T0.t_2.K(setModifier, composer, labelMaterialized)
                val titleRowPolicy = p0.z0_2.a(horizontalStart, centerVertically, composer, 48)
                val titleRowHash = impl.compositeKeyHashCode.hashCode()
                val titleRowLocalMap = impl.currentCompositionLocalMap
                val titleRowMaterialized = j1.a_2.c(composer, modifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, titleRowPolicy)
                T0.t_2.K(setLocalMap, composer, titleRowLocalMap)
                P6.b_2.r(titleRowHash, composer, setHash, composer, setHashIfNeeded)
                T0.t_2.K(setModifier, composer, titleRowMaterialized)
                // The label uses ExerciseOption.HEALTH_CONNECT.labelRes, colored with
                // textPrimary() from config cast to AppColors, at 16 sp. Its FontFamily is built
                // from one font resource number.
                e4_2.b(
                    Im.f_2.T(composer, ExerciseOption.HEALTH_CONNECT.labelRes), null, (config as AppColors).textPrimary(), null,
                    16.sp, null, FontFamily(Font(2131296259)), 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 24576, 0, 261994
                )
                p0.d_2.h(composer, modifier.width(2.dp))
                // The 17 dp badge icon comes from the User's fetchIconPremiumToFunctionalities(),
                // and the string "premium_badge" is passed with it. A 2 dp width separates it from
                // the label.
                val badgeModifier = modifier.size(17.dp)
                h0.y_2.c(
                    H7.u_2.k0((data as User).fetchIconPremiumToFunctionalities(), composer, 0), "premium_badge", badgeModifier,
                    null, null, 0.0f, null, composer, 440, 120
                )
                ic.o_2.v(impl, true, true, true)
                P6.b_2.v(modifier, 20f, composer, impl, false)
                impl.endNode()
                return Unit
            }
            else -> {
                // Variant 2 casts the scope to ColumnScope and its fields to the second
                // constructor's types.
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val impl = composer as Composer
                // Nothing changed: skip recomposition of this group
                if ((changed and 0x51) == 16) {
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The same fillMaxSize modifier sizes both the outer column and the lazy list at
                // the end of this branch.
                val fillMaxSize = Modifier.fillMaxSize()
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val hash = impl.compositeKeyHashCode.hashCode()
                val localMap = impl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, fillMaxSize)
                val nodeFactory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, hash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                // The top gap is not a constant: its height is computed from composer-dependent
                // values on each pass.
                p0.d_2.h(composer, modifier.height(p0.d_2.j(p0.s_2.f(composer).f, composer).c().dp))
                val title = Im.f_2.T(composer, 2132021035)
                val titleSize = 18.sp
                val icon = HeaderIcon.EMPTY
                // SheetHideAction is not remembered and gets a new instance each pass. It is built
                // from the coroutine scope, the SheetState and the dismiss lambda from selection.
                // The header title uses 18 sp and the same font resource number as variant 1's
                // label.
                val onDismiss = selection as () -> Unit
                val scope = onNavigate as CoroutineScope
                val sheetState = onAction as SheetState
                SheetHeader.Header(
                    null, null, icon, null, SheetHideAction(scope, sheetState, onDismiss, 9), null, title, 0.0f, 0.0f,
                    2131296259, titleSize, composer, 384, 48, 859
                )
                val viewModel = context as ProgressViewModel
                // ProgressViewModelAction wraps the view model with tag 3 and is built on every
                // pass.
                val onSelect = ProgressViewModelAction(viewModel, 3)
                // A new, empty ArrayList is passed on every composition, and nothing in this
                // branch adds to it.
                val list = ArrayList<Any?>()
                impl.startReplaceGroup(1436638651)
                var onChange = impl.rememberedValue()
                if (onChange === empty) {
                    // StateSetter for showSheet is cached once. It is cast to (Any?) -> Unit
                    // because it is passed as a one-argument callback.
                    onChange = StateSetter(showSheet, 26)
                    impl.updateRememberedValue(onChange)
                }
                val changeAction = onChange as (Any?) -> Unit
                impl.endReplaceGroup()
                // The cast back to H0.f_2 throws if state doesn't hold the type the second
                // constructor took.
                W9.f_2.d(state as H0.f_2, onSelect, list, changeAction, composer, 28160)
                p0.d_2.h(composer, modifier.height(8.dp))
                // contentPadding is computed from the values 20f and 0.0f and goes to the lazy
                // list below.
                val contentPadding = p0.d_2.e(20f, 0.0f, 2)
                val flow = launcher as ReorderableLazyListState
                val helper = config as androidx.compose.ui.hapticfeedback.HapticFeedback
                val items = data as List<*>
                // ListContent bundles the items, the view model, the reorderable state, the haptic
                // feedback and the two flag states. It is built on every pass, so the list gets a
                // new content object each time.
                val content = ListContent(items, viewModel, flow, helper, showMonthly, showPremium, 8)
                // uiState is cast to LazyListState, so the list's scroll state lives in the caller
                // and outlasts recompositions of this body.
                V7.b_2.S(fillMaxSize, uiState as LazyListState, contentPadding, false, null, null, null, false, null, content, composer, 390, 504)
                // This endNode closes the column whose node was started at the top of this branch.
                impl.endNode()
                return Unit
            }
        }
    }
}
