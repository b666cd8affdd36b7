/*
 * Provides eight composable bodies behind one three-argument function: a week calendar grid, a
 * record list, a generic sheet, a family member sheet, a header that shows either a clickable text
 * box or a clickable icon, a steps goal sheet, a vitamin or mineral list, and a sheet with a text
 * input and a submit button. A caller builds an instance with seven slot values and a caseIndex.
 * When it is called with a scope or flag, the Composer and an int, invoke casts the arguments and
 * runs the matching body. Each body works directly on the Composer, so its
 * startReplaceGroup/endReplaceGroup and startReusableNode/endNode calls must stay paired and in
 * the same order on every call. Values kept between calls live in the Composer through
 * rememberedValue and updateRememberedValue, not in this class.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import P0.A2_2
import P0.e4_2
import android.util.Log
import app.callbacks.CallbackLambda
import app.dialog.DialogController
import app.dialog.DialogLambda
import app.family.FamilyComposables
import app.launchers.LauncherLambda
import app.mealplan.PlanLambda
import app.members.MemberLambda
import app.nutrition.actions.NutrientLambda
import app.nutrition.items.MineralItem
import app.nutrition.items.VitaminItem
import app.nutrition.rules.NutrientType
import app.nutrition.ui.NutrientRowKt
import app.progress.StepsEffectLambda
import app.records.RecordActionLambda
import app.records.RecordItem
import app.records.RecordListLambda
import app.sheet.SheetActionLambda
import app.sheet.SheetEffectLambda
import app.sheetdata.SheetConfig
import app.sheetdata.SheetData
import app.state.ScreenState
import app.steps.StepsGoalComposables
import app.text.TextChangeLambda
import app.textfield.TextFieldLambda
import app.theme.DayColors
import app.ui.buttons.Buttons
import app.ui.text.TextComposables
import app.ui.utils.ModifierUtils
import app.ui.utils.TextSizeUtils
import app.user.Gender
import app.weight.data.DateUtils
import app.viewmodel.SheetViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import java.util.Date
import app.misc.G0_2
import ui.StepsLambda
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import sh.calvin.reorderable.ReorderableLazyListState
import androidx.compose.material3.SheetState

/**
 * Composable lambda bodies shared by several screens; [caseIndex] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    val entries: Any?,
    val minDate: Any?,
    val maxDate: Any?,
    val selectedDate: Any?,
    val extra: Any?,
    val callback: Any?,
    val caseIndex: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Gives a second argument order, in which the fifth argument is the callback, typed as a
     * one-argument function, and the sixth is extra. The two are swapped into the primary
     * constructor's order. For example, (e, a, b, s, onClick, colors, 0) stores onClick in
     * callback and colors in extra. A call whose fifth argument is a function resolves to this
     * more specific constructor.
     */
    constructor(
        entries: Any?,
        minDate: Any?,
        maxDate: Any?,
        selectedDate: Any?,
        callback: (Any?) -> Any?,
        extra: Any?,
        caseIndex: Int,
    ) : this(entries, minDate, maxDate, selectedDate, extra, callback, caseIndex)

    /**
     * The field names fit only case 0. Every other case reuses the same seven slots for unrelated
     * values and casts them to the types it needs. For example, case 7 and above read entries as
     * CoroutineScope and minDate as Z2. A value of the wrong type throws ClassCastException at its cast, and
     * p2 must always be a Number.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // caseIndex is fixed at construction, so one instance always runs the same body. Values 0
        // to 6 pick a named body. Every other value, such as 7, 12 or -1, falls to the else branch
        // and draws the text-input sheet. Every path shown returns Unit.
        when (caseIndex) {
            // Case 0 receives the LazyItemScope of the list item that holds the calendar. The body
            // passes the scope through but never reads it.
            0 -> return calendarWeekContent(
                itemScope = p0 as LazyItemScope,
                composer = p1 as Composer,
                changed = (p2 as Number).toInt(),
            )
            // Case 1 is the only one whose first argument is a Boolean. It chooses between the
            // filtered list and the reorderable list.
            1 -> return recordList(
                isPremium = p0 as Boolean,
                composer = p1 as Composer,
                changed = (p2 as Number).toInt(),
            )
            2 -> return sheetContent(
                columnScope = p0 as ColumnScope,
                composer = p1 as Composer,
                changed = (p2 as Number).toInt(),
            )
            3 -> return familySheetContent(
                columnScope = p0 as ColumnScope,
                composer = p1 as Composer,
                changed = (p2 as Number).toInt(),
            )
            // Cases 4 and 6 receive an AnimatedVisibilityScope that neither body reads. Neither
            // body has a skip test, so both redraw whenever they are invoked.
            4 -> return scanStepContent(
                visibilityScope = p0 as AnimatedVisibilityScope,
                composer = p1 as Composer,
                changed = (p2 as Number).toInt(),
            )
            5 -> return stepsGoalSheet(
                columnScope = p0 as ColumnScope,
                composer = p1 as Composer,
                changed = (p2 as Number).toInt(),
            )
            6 -> return micronutrientsContent(
                visibilityScope = p0 as AnimatedVisibilityScope,
                composer = p1 as Composer,
                changed = (p2 as Number).toInt(),
            )
            else -> return labResultsSheet(
                columnScope = p0 as ColumnScope,
                composer = p1 as Composer,
                changed = (p2 as Number).toInt(),
            )
        }
    }

    /**
     * Draws one column with one row per map entry and seven cells per row. Each cell holds the day
     * from that row's list whose position matches. The day is coloured active or disabled against
     * minDate and maxDate, outlined when it equals selectedDate, and clickable through callback
     * only when it is in range. A null minDate, maxDate or selectedDate turns off that check.
     */
    private fun calendarWeekContent(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ): Any? {
        // The body may skip only when the bits under 0x51 equal exactly 0x10 and the composer
        // reports skipping. For example, changed 0x10 masks to 0x10 and can skip. changed 0x11
        // masks to 0x11 and always runs the body.
        if ((changed and 0x51) == 16) {
            val skipping = composer as Composer
            if (skipping.skipping) {
                skipping.skipToGroupEnd()
                return Unit
            }
        }
        // The disabled colour is read once, before the loops, and is shared by every out-of-range
        // cell.
        val disabledColor = G.n_2.T(composer, 2131099910)
        val modifier = Modifier
        val daySize = 46f
        // The same 46 dp size call is repeated in the empty-cell branch, so filled and empty
        // positions start from matching sizes.
        val daySizeModifier = G0_2.v(modifier.size(daySize.dp), daySize, 0.0f, 2)
        if (!(1.0f > 0.0)) {
            q0.a_2.a("invalid weight; must be greater than zero")
        }
        val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
        // dayModifier is built once and combined with each filled day's border modifier. Both
        // today's text and other days' inner column start from it.
        val dayModifier = daySizeModifier.l(p0.k0_2(weight, true))
        val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val impl = composer as Composer
        val columnKey = impl.compositeKeyHashCode.hashCode()
        val columnLocalMap = impl.currentCompositionLocalMap
        val columnModifier = j1.a_2.c(composer, modifier)
        val columnConstructor = J1.g_2.b
        // Opens the outer column node. When the composer is inserting, a new node is created;
        // otherwise the existing node is reused. That is why this call must come at the same
        // position on every composition.
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(columnConstructor)
        } else {
            impl.useNode()
        }
        // The five calls that follow always run in this order, fed the policy, the local map, the
        // key, a setter and the modifier. Every node this class opens repeats the same sequence.
        T0.t_2.K(J1.g_2.f, composer, columnPolicy)
        T0.t_2.K(J1.g_2.e, composer, columnLocalMap)
        T0.t_2.A(composer, columnKey, J1.g_2.g)
        T0.t_2.G(composer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, composer, columnModifier)
        // Wraps the whole row loop in one replace group, so a change in the number of rows stays
        // inside this group.
        impl.startReplaceGroup(1913875171)
        // Each map entry becomes one row, in the map's iteration order, and keys are never read.
        // entries must be a Map whose values are Lists, or the casts throw. An empty map draws the
        // column with no rows.
        for (entry in (entries as Map<*, *>).entries) {
            val days = entry.value as List<*>
            val rowModifier = modifier.fillMaxWidth()
            val horizontalArrangement = Arrangement.Start
            val verticalAlignment = Alignment.Top
            val rowPolicy = p0.z0_2.a(horizontalArrangement, verticalAlignment, composer, 0)
            val rowKey = impl.compositeKeyHashCode.hashCode()
            val rowLocalMap = impl.currentCompositionLocalMap
            val materializedRow = j1.a_2.c(composer, rowModifier)
            val rowConstructor = J1.g_2.b
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(rowConstructor)
            } else {
                impl.useNode()
            }
            T0.t_2.K(J1.g_2.f, composer, rowPolicy)
            T0.t_2.K(J1.g_2.e, composer, rowLocalMap)
            T0.t_2.A(composer, rowKey, J1.g_2.g)
            T0.t_2.G(composer, J1.g_2.h)
            T0.t_2.K(J1.g_2.d, composer, materializedRow)
            // This replace group spans the seven cells of one row. It is closed before the row
            // node is ended.
            impl.startReplaceGroup(748758533)
            // Positions 1..7 are the days of the week; a missing day leaves an empty cell.
            for (position in 1 until 8) {
                // Finds the first day in the row's list with this position. If two days share a
                // position, only the first is drawn. Days with positions outside 1 to 7 are never
                // drawn. Every element checked before a match must be a MultipleDaysCalendar, or
                // the cast in the predicate throws.
                val calendar = days.firstOrNull {
                    (it as MultipleDaysCalendar).position == position
                } as MultipleDaysCalendar?
                if (calendar != null) {
                    // The filled and empty branches each open a replace group with its own key. A
                    // cell that switches between filled and empty therefore replaces only its own
                    // slots.
                    impl.startReplaceGroup(1736822939)
                    // The day and each bound pass through DateUtils.startOfDay before they are
                    // compared, so only the normalized values are compared.
                    val date = DateUtils.startOfDay(calendar.date)
                    val today = DateUtils.currentDate()
                    // A null minDate turns off the lower bound, so no day counts as before it.
                    // maxDate below works the same way.
                    val minimum = minDate as Date?
                    val beforeMinimum =
                        if (minimum != null) date.before(DateUtils.startOfDay(minimum)) else false
                    val maximum = maxDate as Date?
                    val afterMaximum =
                        if (maximum != null) date.after(DateUtils.startOfDay(maximum)) else false
                    val outOfRange = beforeMinimum || afterMaximum
                    // Date.equals compares exact instants. isToday holds only when currentDate
                    // returns the same value that startOfDay gives for this day.
                    val isToday = date == today
                    // Example: with maxDate set to yesterday, today's cell has todayAfterMaximum
                    // true. It is drawn in the disabled colour and gets no click handler.
                    val todayAfterMaximum =
                        isToday && maximum != null && today.after(DateUtils.startOfDay(maximum))
                    // A null selectedDate makes isSelected false for every cell, because null
                    // never equals a Date.
                    val selected = selectedDate as Date?
                    val isSelected =
                        (if (selected != null) DateUtils.startOfDay(selected) else null) == date
                    // extra is cast to DayColors only for in-range days. A row whose days are all
                    // out of range never touches extra.
                    val textColor = if (!outOfRange && !todayAfterMaximum) {
                        (extra as DayColors).activeColor()
                    } else {
                        disabledColor
                    }
                    // This group holds the colour reads that only selected days make, so a change
                    // in selection does not shift the slots that follow.
                    impl.startReplaceGroup(748798233)
                    // A selected day gets a modifier built from the selected background colour and
                    // a 6 dp rounded shape, followed by a 1f call with a second colour and the
                    // same shape. Other days use the plain Modifier.
                    val borderModifier = if (isSelected) {
                        val selectedBackground = G.n_2.T(composer, 2131101425)
                        val cornerRadius = 6f
                        h0.y_2.i(
                            h0.y_2.g(modifier, selectedBackground, RoundedCornerShape(cornerRadius.dp)),
                            1f,
                            G.n_2.T(composer, 2131099968),
                            RoundedCornerShape(cornerRadius.dp),
                        )
                    } else {
                        modifier
                    }
                    impl.endReplaceGroup()
                    // Only in-range days get a click handler: CalendarLambda case 0 wrapping
                    // callback and this day. callback must therefore be a one-argument function
                    // whenever any in-range day exists. Out-of-range days go through the same
                    // C0_2.a call with 1.0f, so disabling a day does not change its width.
                    val cellModifier = if (!outOfRange && !todayAfterMaximum) {
                        val weighted = app.misc.C0_2.a(modifier, 1.0f)
                        val onDayClick = callback as (Any?) -> Any?
                        ModifierUtils.clickableModifier(weighted, CalendarLambda(onDayClick, calendar, 0))
                    } else {
                        app.misc.C0_2.a(modifier, 1.0f)
                    }
                    val cellPolicy = p0.z0_2.a(Arrangement.Start, verticalAlignment, composer, 0)
                    val cellKey = impl.compositeKeyHashCode.hashCode()
                    val cellLocalMap = impl.currentCompositionLocalMap
                    val materializedCell = j1.a_2.c(composer, cellModifier)
                    val cellConstructor = J1.g_2.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(cellConstructor)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = J1.g_2.f
                    T0.t_2.K(setMeasurePolicy, composer, cellPolicy)
                    val setLocalMap = J1.g_2.e
                    T0.t_2.K(setLocalMap, composer, cellLocalMap)
                    val boxedKey: Int = cellKey
                    val setCompositeKey = J1.g_2.g
                    T0.t_2.A(composer, boxedKey, setCompositeKey)
                    val updateNode = J1.g_2.h
                    T0.t_2.G(composer, updateNode)
                    val setModifier = J1.g_2.d
                    T0.t_2.K(setModifier, composer, materializedCell)
                    // TextComposables.DayText draws today with the shared day modifier. Every
                    // other day opens one more node, a column centred both ways that holds the day
                    // string.
                    if (isToday) {
                        impl.startReplaceGroup(-1159142337)
                        TextComposables.DayText(
                            dayModifier.l(borderModifier),
                            calendar.dayString,
                            q1.r_2(textColor),
                            composer,
                            0,
                            0,
                        )
                        impl.endReplaceGroup()
                    } else {
                        impl.startReplaceGroup(-1158591560)
                        val dayBoxModifier = dayModifier.l(borderModifier)
                        val dayAlignment = Alignment.CenterHorizontally
                        val dayPolicy = p0.v_2.a(Arrangement.Center, dayAlignment, composer, 54)
                        val dayKey = impl.compositeKeyHashCode.hashCode()
                        val dayLocalMap = impl.currentCompositionLocalMap
                        val materializedDay = j1.a_2.c(composer, dayBoxModifier)
                        impl.startReusableNode()
                        if (impl.inserting) {
                            impl.createNode(cellConstructor)
                        } else {
                            impl.useNode()
                        }
                        T0.t_2.K(setMeasurePolicy, composer, dayPolicy)
                        T0.t_2.K(setLocalMap, composer, dayLocalMap)
                        P6.b_2.r(dayKey, composer, setCompositeKey, composer, updateNode)
                        T0.t_2.K(setModifier, composer, materializedDay)
                        e4_2.b(
                            calendar.dayString,
                            null,
                            textColor,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            f2.k_2(6),
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            0,
                            0,
                            261114,
                        )
                        // Closes the inner day column. The endNode below then closes the cell, so
                        // the ends mirror the order of the starts.
                        impl.endNode()
                        impl.endReplaceGroup()
                    }
                    impl.endNode()
                    impl.endReplaceGroup()
                } else {
                    // An empty position draws a cell from the same 46 dp size call and 1.0f weight
                    // call as filled cells, so the other days keep their columns. No click handler
                    // is attached.
                    impl.startReplaceGroup(1740805447)
                    p0.p_2.a(
                        app.misc.C0_2.a(G0_2.v(modifier.size(daySize.dp), daySize, 0.0f, 2), 1.0f),
                        composer,
                        0,
                    )
                    impl.endReplaceGroup()
                }
            }
            // The row's replace group is closed before its node is ended, matching the order in
            // which they were opened.
            impl.endReplaceGroup()
            impl.endNode()
            // A call with a 0.5 dp height modifier follows every row, including the last.
            p0.d_2.h(composer, modifier.height(0.5.dp))
        }
        impl.endReplaceGroup()
        P6.b_2.v(modifier, 25f, composer, impl, true)
        return Unit
    }

    /**
     * Draws the records as a lazy list in one of two ways. When isPremium is true, entries is
     * filtered and shown through PlanLambda with a list state made here. When it is false, the
     * full list is shown through RecordListLambda, using the LazyListState, reorder state, haptic
     * feedback and ref from minDate, selectedDate, extra and callback. In both branches maxDate is
     * the item handler and must be a two-argument function.
     */
    private fun recordList(
        isPremium: Boolean,
        composer: Composer,
        changed: Int,
    ): Any? {
        // If the bits under 0xe are zero, the Boolean's change is folded in: 4 when the composer
        // reports a change, 2 when not. Example: changed 0x10 with an unchanged flag gives 0x12;
        // with a changed flag it gives 0x14.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if ((composer as Composer).changed(isPremium)) 4 else 2)
        } else {
            changed
        }
        // Skipping needs the bits under 0x5b to equal 0x12. 0x12 masks to 0x12, so the unchanged
        // case can skip. 0x14 masks to 0x10, so a changed flag always redraws.
        if ((dirty and 0x5b) == 18) {
            val skipping = composer as Composer
            if (skipping.skipping) {
                skipping.skipToGroupEnd()
                return Unit
            }
        }
        val onItem = maxDate as (Any?, Any?) -> Any?
        if (isPremium) {
            val impl = composer as Composer
            impl.startReplaceGroup(1311455777)
            val listState = r0.C_2.a(0, impl, 3)
            impl.startReplaceGroup(42307319)
            val list = entries as List<*>
            // The filtered list is recomputed only when the composer reports that entries changed
            // or when nothing is remembered yet. Otherwise the previous result is reused.
            val listChanged = impl.changed(list)
            var filteredEntries = impl.rememberedValue()
            if (listChanged || filteredEntries === T0.l.a) {
                // Keeps the records whose state is non-null and not hidden. Example: records with
                // a visible state, a null state and a hidden state yield a one-item list. Every
                // element must be a RecordItem.
                filteredEntries = list.filter {
                    val state = (it as RecordItem).state
                    state != null && !state.isHidden
                }
                impl.updateRememberedValue(filteredEntries)
            }
            val visibleEntries = filteredEntries as List<*>
            impl.endReplaceGroup()
            val fillModifier = Modifier.fillMaxSize()
            val horizontalPadding = 20f
            // Both branches pass V7.b_2.S the same fill modifier, the values 20f, 0f, 20f and 80f,
            // and the same flags. They differ only in the list state and the content lambda.
            V7.b_2.S(
                fillModifier,
                listState,
                p0.d_2.g(horizontalPadding, 0.0f, horizontalPadding, 80f, 2),
                false,
                null,
                null,
                null,
                false,
                null,
                PlanLambda(visibleEntries, onItem, 12),
                impl,
                390,
                504,
            )
            impl.endReplaceGroup()
        } else {
            val impl = composer as Composer
            impl.startReplaceGroup(1312944583)
            val fillModifier = Modifier.fillMaxSize()
            val horizontalPadding = 20f
            val paddingValues = p0.d_2.g(horizontalPadding, 0.0f, horizontalPadding, 80f, 2)
            // These four casts run only on the non-premium path. A premium caller may leave
            // callback, selectedDate, extra and minDate holding other values.
            val ref = callback as Ref.ObjectRef<Any?>
            val listOwner = selectedDate as ReorderableLazyListState
            val feedback = extra as androidx.compose.ui.hapticfeedback.HapticFeedback
            val list = entries as List<*>
            val content = RecordListLambda(list, listOwner, feedback, onItem, ref, 1)
            V7.b_2.S(
                fillModifier,
                minDate as LazyListState,
                paddingValues,
                false,
                null,
                null,
                null,
                false,
                null,
                content,
                impl,
                390,
                504,
            )
            impl.endReplaceGroup()
        }
        return Unit
    }

    /**
     * Runs a remembered effect lambda over the MutableState in callback. It then passes G.n_2.L
     * the view model from entries, the state's current ScreenState, minDate as SheetData, maxDate
     * as SheetConfig, selectedDate as Fragment, the DialogController from extra and three action
     * lambdas. Because state.value is read during composition, a change to that state redraws this
     * body.
     */
    private fun sheetContent(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ): Any? {
        if ((changed and 0x51) == 16) {
            val skipping = composer as Composer
            if (skipping.skipping) {
                skipping.skipToGroupEnd()
                return Unit
            }
        }
        val impl = composer as Composer
        impl.startReplaceGroup(-1749898948)
        // The effect lambda is created only when nothing is remembered, with no key. It keeps the
        // MutableState captured on first composition, even if callback later holds a different
        // one.
        var remembered = impl.rememberedValue()
        val state = callback as MutableState<*>
        if (remembered === T0.l.a) {
            remembered = SheetEffectLambda(state, null)
            impl.updateRememberedValue(remembered)
        }
        val effect = remembered as (Any?, Any?) -> Any?
        impl.endReplaceGroup()
        T0.t_2.g(effect, impl, Unit)
        val value = state.value as ScreenState?
        val viewModel = entries as SheetViewModel
        // The two SheetActionLambda instances share the view model and differ only by case 0 and
        // case 1. They and the DialogLambda are rebuilt on every call rather than remembered.
        val firstAction = SheetActionLambda(viewModel, 0)
        val secondAction = SheetActionLambda(viewModel, 1)
        val controller = extra as DialogController
        val dialogAction = DialogLambda(controller, 18)
        G.n_2.L(
            viewModel,
            value,
            minDate as SheetData,
            maxDate as SheetConfig,
            selectedDate as Fragment,
            controller,
            firstAction,
            secondAction,
            dialogAction,
            impl,
            299592,
        )
        return Unit
    }

    /**
     * Builds a MemberLambda case 21 from the scope, result handler and sheet state. It passes that
     * lambda, the two optional members and the close action to
     * FamilyComposables.FamilyMemberSheet. The handler is rebuilt on every call.
     */
    private fun familySheetContent(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ): Any? {
        if ((changed and 0x51) == 16) {
            val skipping = composer as Composer
            if (skipping.skipping) {
                skipping.skipToGroupEnd()
                return Unit
            }
        }
        // Here callback is the result handler, extra the Z2 sheet state, selectedDate the CoroutineScope
        // scope and maxDate the close action. entries and minDate may be null FamilyPlanMember
        // values.
        val onResult = callback as (Any?) -> Any?
        val sheetState = extra as SheetState
        val scope = selectedDate as CoroutineScope
        val onMemberAction = MemberLambda(scope, onResult, sheetState, 21)
        val onClose = maxDate as () -> Any?
        FamilyComposables.FamilyMemberSheet(
            entries as FamilyPlanMember?,
            minDate as FamilyPlanMember?,
            onMemberAction,
            onClose,
            composer,
            0,
        )
        return Unit
    }

    /**
     * minDate must hold a MutableState whose value is a String or null. Only the exact value
     * "STEP_BARCODE" shows the clickable text box. Null or any other string shows the icon.
     */
    private fun scanStepContent(
        visibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ): Any? {
        val isBarcodeStep = ((minDate as MutableState<*>).value as String?) == "STEP_BARCODE"
        val modifier = Modifier
        if (isBarcodeStep) {
            val impl = composer as Composer
            impl.startReplaceGroup(-1878344854)
            val backgroundModifier = p0.d_2.F(
                h0.y_2.g(modifier, G.n_2.T(impl, 2131100570), RoundedCornerShape(10.dp)),
                29f,
                16f,
            )
            impl.startReplaceGroup(1601986498)
            // In this branch entries must be the close action. Its click wrapper, CallbackLambda
            // case 17, is remembered and rebuilt only when the composer reports that the action
            // changed, so a stable action keeps the same click lambda.
            val onClose = entries as () -> Any?
            val closeChanged = impl.changed(onClose)
            var remembered = impl.rememberedValue()
            if (closeChanged || remembered === T0.l.a) {
                remembered = CallbackLambda(17, onClose)
                impl.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Any?
            impl.endReplaceGroup()
            val clickableModifier = ModifierUtils.clickableModifier(backgroundModifier, onClick)
            val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
            val boxKey = impl.compositeKeyHashCode.hashCode()
            val boxLocalMap = impl.currentCompositionLocalMap
            val materializedBox = j1.a_2.c(impl, clickableModifier)
            val boxConstructor = J1.g_2.b
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(boxConstructor)
            } else {
                impl.useNode()
            }
            T0.t_2.K(J1.g_2.f, impl, boxPolicy)
            T0.t_2.K(J1.g_2.e, impl, boxLocalMap)
            T0.t_2.A(impl, boxKey, J1.g_2.g)
            T0.t_2.G(impl, J1.g_2.h)
            T0.t_2.K(J1.g_2.d, impl, materializedBox)
            e4_2.b(
                Im.f_2.T(impl, 2132021655),
                null,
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
                0,
                0,
                null,
                U1.X(
                    q1.r_2.e,
                    15.sp,
                    null,
                    FontFamily(Font(2131296257)),
                    0L,
                    null,
                    0,
                    0,
                    0L,
                    null,
                    null,
                    16777180,
                ),
                impl,
                0,
                0,
                131070,
            )
            // Closes the box node opened in this branch before the branch's replace group ends.
            impl.endNode()
            impl.endReplaceGroup()
        } else {
            val impl = composer as Composer
            impl.startReplaceGroup(-1877371051)
            // The 21 dp end padding comes before the 26 dp size in the modifier chain.
            val iconModifier = modifier.padding(end = 21.dp).size(26.dp)
            // This branch needs maxDate as ComposeParams, and selectedDate, extra and callback as
            // ActivityResultLauncher values. All four go into LauncherLambda.
            val params = maxDate as ComposeParams
            val firstLauncher = selectedDate as ActivityResultLauncher<*>
            val secondLauncher = extra as ActivityResultLauncher<*>
            val thirdLauncher = callback as ActivityResultLauncher<*>
            // The icon's click builds a LauncherLambda case 4 on every call. Unlike the click in
            // the barcode branch, it is not remembered.
            val clickableIcon = ModifierUtils.clickableModifier(
                iconModifier,
                LauncherLambda(params, firstLauncher, secondLauncher, thirdLauncher, 4),
            )
            h0.y_2.c(
                H7.u_2.k0(2131232776, impl, 0),
                "",
                clickableIcon,
                null,
                null,
                0.0f,
                null,
                impl,
                56,
                120,
            )
            impl.endReplaceGroup()
        }
        return Unit
    }

    /**
     * Runs a StepsEffectLambda over goalState and ref. It then shows
     * StepsGoalComposables.StepsGoalSheet with the current StepsGoalUIState and three handlers
     * built from ref, the coroutine scope, the sheet state, the result callback and the close
     * action. The handlers are rebuilt on every call.
     */
    private fun stepsGoalSheet(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ): Any? {
        if ((changed and 0x51) == 16) {
            val skipping = composer as Composer
            if (skipping.skipping) {
                skipping.skipToGroupEnd()
                return Unit
            }
        }
        // minDate must be a Ref.ObjectRef. The same ref feeds the effect and two of the
        // three sheet handlers.
        val ref = minDate as Ref.ObjectRef<Any?>
        // entries may be null. The effect still runs and receives null, and the sheet then gets a
        // null state instead of throwing.
        val goalState = entries as MutableState<*>?
        T0.t_2.g(StepsEffectLambda(null, goalState, ref), composer, Unit)
        // goalState.value is read during composition, so a later change to the goal state redraws
        // this sheet.
        val state = if (goalState != null) goalState.value as StepsGoalUIState? else null
        val closeAction = extra as () -> Any?
        val scope = maxDate as CoroutineScope
        val sheetState = selectedDate as SheetState
        val resultCallback = callback as (Any?) -> Any?
        StepsGoalComposables.StepsGoalSheet(
            state,
            y0.l0_2(ref, scope, sheetState, resultCallback, closeAction, 1),
            StepsLambda(ref, 2),
            SheetLambda(scope, sheetState, closeAction, 13),
            composer,
            0,
        )
        return Unit
    }

    /**
     * Shows one NutrientRow per item of the list that matches entries. Vitamins come from minDate
     * when entries is VITAMINS, and minerals from maxDate when it is MINERALS. Null or any other
     * type draws no rows. selectedDate must be a non-null User whenever the chosen list has items,
     * because each row reads the user's gender with !!.
     */
    private fun micronutrientsContent(
        visibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ): Any? {
        val modifier = Modifier
        val paddedModifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)
        val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val impl = composer as Composer
        val columnKey = impl.compositeKeyHashCode.hashCode()
        val columnLocalMap = impl.currentCompositionLocalMap
        val materializedColumn = j1.a_2.c(composer, paddedModifier)
        val columnConstructor = J1.g_2.b
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(columnConstructor)
        } else {
            impl.useNode()
        }
        T0.t_2.K(J1.g_2.f, composer, columnPolicy)
        T0.t_2.K(J1.g_2.e, composer, columnLocalMap)
        T0.t_2.A(composer, columnKey, J1.g_2.g)
        T0.t_2.G(composer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, composer, materializedColumn)
        A2_2.c(null, 0.5f, G.n_2.T(composer, 2131100385), composer, 48, 1)
        // The vitamin block sits in a replace group that is opened and closed on every call, even
        // for MINERALS. The mineral group after it therefore keeps a fixed position.
        impl.startReplaceGroup(881471412)
        val vitaminsType = NutrientType.VITAMINS
        val user = selectedDate as User?
        val onNutrientClick = callback as (Any?) -> Any?
        val selectedType = entries as NutrientType?
        val onClose = extra as () -> Any?
        if (selectedType == vitaminsType) {
            // A null list draws nothing. An empty list also draws nothing, including the leading
            // 10 dp call.
            val vitamins = minDate as List<*>?
            if (vitamins != null) {
                vitamins.forEachIndexed { index, element ->
                    val vitamin = element as VitaminItem
                    // Only index 0 gets the 10 dp height call before its row. The surrounding
                    // group keeps later items' slots aligned whether or not that call is made.
                    impl.startReplaceGroup(881474713)
                    if (index == 0) {
                        p0.d_2.h(composer, modifier.height(10.dp))
                    }
                    impl.endReplaceGroup()
                    // Logs each vitamin's status on every composition, not only when it changes.
                    Log.d("MICRONUTRIENTSITEM", "vitamins " + vitamin.status)
                    val name = Im.f_2.T(composer, vitamin.nameRes)
                    val value = vitamin.value.toString()
                    // Throws NullPointerException if selectedDate is null. MALE picks
                    // maleReference and every other gender value picks femaleReference. Example: a
                    // non-MALE user with maleReference 90 and femaleReference 75 sees "75".
                    val genderEnum = user!!.genderEnum
                    val reference = (if (genderEnum == Gender.MALE) vitamin.maleReference else vitamin.femaleReference)
                        .toString()
                    val status = vitamin.status
                    val statusColor: Int? = if (status != null) status.colorRes else null
                    // A vitamin without a status falls back to the same fixed color resource as
                    // minerals.
                    val colorRes = statusColor ?: 2131101535
                    impl.startReplaceGroup(597940653)
                    // Uses or rather than ||, so all three changed checks run every time. Each
                    // check reads a composer slot, and short-circuiting after an early true would
                    // shift the reads that follow. NutrientLambda case 17 is rebuilt only when one
                    // of the three values changed.
                    val argsChanged = impl.changed(vitamin) or impl.changed(onNutrientClick) or impl.changed(onClose)
                    var remembered = impl.rememberedValue()
                    if (argsChanged || remembered === T0.l.a) {
                        remembered = NutrientLambda(vitamin, onNutrientClick, onClose, 17)
                        impl.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    impl.endReplaceGroup()
                    NutrientRowKt.NutrientRow(name, value, reference, vitamin.info, colorRes, onClick, composer, 0)
                }
            }
        }
        impl.endReplaceGroup()
        impl.startReplaceGroup(881511230)
        // Mirrors the vitamin branch with its own group keys and NutrientLambda case 18. When
        // entries is VITAMINS, this group stays empty.
        if (selectedType == NutrientType.MINERALS) {
            val minerals = maxDate as List<*>?
            if (minerals != null) {
                minerals.forEachIndexed { index, element ->
                    val mineral = element as MineralItem
                    // Logs the whole MineralItem's string form on each composition.
                    Log.d("DEBUGMINERALS", "Minerals " + mineral)
                    impl.startReplaceGroup(881516825)
                    if (index == 0) {
                        p0.d_2.h(composer, modifier.height(10.dp))
                    }
                    impl.endReplaceGroup()
                    val name = Im.f_2.T(composer, mineral.nameRes)
                    val value = mineral.value.toString()
                    // Follows the same rule as vitamins: a non-null user is needed, and
                    // maleReference is picked only for MALE.
                    val genderEnum = user!!.genderEnum
                    val reference = (if (genderEnum == Gender.MALE) mineral.maleReference else mineral.femaleReference)
                        .toString()
                    val status = mineral.status
                    val colorRes = if (status != null) status.colorRes else 2131101535
                    impl.startReplaceGroup(597979789)
                    // Again uses or, so all three slot checks run; NutrientLambda case 18 is
                    // rebuilt only when one of the three values changed.
                    val argsChanged = impl.changed(mineral) or impl.changed(onNutrientClick) or impl.changed(onClose)
                    var remembered = impl.rememberedValue()
                    if (argsChanged || remembered === T0.l.a) {
                        remembered = NutrientLambda(mineral, onNutrientClick, onClose, 18)
                        impl.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    impl.endReplaceGroup()
                    NutrientRowKt.NutrientRow(name, value, reference, mineral.info, colorRes, onClick, composer, 0)
                }
            }
        }
        impl.endReplaceGroup()
        P6.b_2.v(modifier, 12f, composer, impl, true)
        return Unit
    }

    /**
     * Draws a vertically scrolling column with 24 dp horizontal padding. It holds a header box
     * with a title and a close icon, a description text, a bordered input box with a text field
     * bound to the String state in extra, and an action button. Closing and submitting use lambdas
     * that share the scope, sheet state and close action. The column, header box and input box
     * each open one node, and each is closed by its own endNode.
     */
    private fun labResultsSheet(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ): Any? {
        if ((changed and 0x51) == 16) {
            val skipping = composer as Composer
            if (skipping.skipping) {
                skipping.skipToGroupEnd()
                return Unit
            }
        }
        val modifier = Modifier
        val scrollModifier = modifier.fillMaxWidth().verticalScroll(h0.y_2.t(composer))
        val horizontalPadding = 24f
        val paddedModifier = scrollModifier.padding(horizontal = horizontalPadding.dp)
        val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val impl = composer as Composer
        val columnKey = impl.compositeKeyHashCode.hashCode()
        val columnLocalMap = impl.currentCompositionLocalMap
        val materializedColumn = j1.a_2.c(composer, paddedModifier)
        val nodeConstructor = J1.g_2.b
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(nodeConstructor)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = J1.g_2.f
        T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = J1.g_2.e
        T0.t_2.K(setLocalMap, composer, columnLocalMap)
        val boxedKey: Int = columnKey
        val setCompositeKey = J1.g_2.g
        T0.t_2.A(composer, boxedKey, setCompositeKey)
        val updateNode = J1.g_2.h
        T0.t_2.G(composer, updateNode)
        val setModifier = J1.g_2.d
        T0.t_2.K(setModifier, composer, materializedColumn)
        // horizontalPadding also goes into the header modifier and later sets the 24 dp gap below
        // the header, so changing it moves all three together.
        val headerModifier = P6.b_2.g(modifier, horizontalPadding, composer, modifier, 1.0f)
        val boxAlignment = Alignment.TopStart
        val headerPolicy = p0.p_2.d(boxAlignment, false)
        val headerKey = impl.compositeKeyHashCode.hashCode()
        val headerLocalMap = impl.currentCompositionLocalMap
        val materializedHeader = j1.a_2.c(composer, headerModifier)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(nodeConstructor)
        } else {
            impl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composer, headerPolicy)
        T0.t_2.K(setLocalMap, composer, headerLocalMap)
        P6.b_2.r(headerKey, composer, setCompositeKey, composer, updateNode)
        T0.t_2.K(setModifier, composer, materializedHeader)
        val boxScope = p0.s_2.b
        // The title is placed with Alignment.Center. The close icon below is placed with
        // Alignment.CenterEnd through the same boxScope, so both share the header box.
        val titleModifier = boxScope.e(modifier, Alignment.Center)
        val title = Im.f_2.T(composer, 2132020396)
        y0.z_2.b(
            title,
            titleModifier,
            U1.X.a(
                unnamed.k_2.j(),
                G.n_2.T(composer, 2131099951),
                TextSizeUtils.scaledTextSize(composer, 16),
                null,
                null,
                0L,
                null,
                0,
                0L,
                null,
                null,
                16777212,
            ),
            null,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            1016,
        )
        val closeSizeModifier = modifier.size(12.dp)
        // In this body, entries is the CoroutineScope scope, minDate the Z2 sheet state, maxDate the close
        // action, selectedDate an o1.y_2, extra the text state and callback the submit handler.
        val scope = entries as CoroutineScope
        // The close click wraps the 12 dp size modifier with SheetLambda case 17, which is built
        // on every call from the scope, sheet state and close action.
        val sheetState = minDate as SheetState
        val onClose = maxDate as () -> Any?
        val closeModifier = boxScope.e(
            ModifierUtils.clickableModifier(closeSizeModifier, SheetLambda(scope, sheetState, onClose, 17)),
            Alignment.CenterEnd,
        )
        val closeIcon = H7.u_2.k0(2131232438, composer, 0)
        val closeTint = G.n_2.T(composer, 2131099951)
        h0.y_2.c(closeIcon, null, closeModifier, null, null, 0.0f, q1.k_2(closeTint, 5), composer, 56, 56)
        // Ends the header box. The outer column stays open.
        impl.endNode()
        p0.d_2.h(composer, modifier.height(horizontalPadding.dp))
        y0.z_2.b(
            Im.f_2.T(composer, 2132020395),
            modifier,
            U1.X.a(
                unnamed.k_2.n(),
                G.n_2.T(composer, 2131101829),
                TextSizeUtils.scaledTextSize(composer, 14),
                null,
                null,
                0L,
                null,
                3,
                0L,
                null,
                null,
                16744444,
            ),
            null,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            48,
            1016,
        )
        val sectionSpacing = 20f
        val inputContainer = G0_2.j(P6.b_2.g(modifier, sectionSpacing, composer, modifier, 1.0f), 120f, 0.0f, 2)
        val cornerRadius = 16f
        // The input box's clip shape and border share the 16 dp corner radius, and the same 16f is
        // passed again as the last argument.
        val inputBoxModifier = p0.d_2.E(
            h0.y_2.i(
                h0.y_2.g(
                    n1.i_2.c(inputContainer, RoundedCornerShape(cornerRadius.dp)),
                    G.n_2.T(composer, 2131101496),
                    RectangleShape,
                ),
                1f,
                G.n_2.T(composer, 2131101497),
                RoundedCornerShape(cornerRadius.dp),
            ),
            cornerRadius,
        )
        val inputPolicy = p0.p_2.d(boxAlignment, false)
        val inputKey = impl.compositeKeyHashCode.hashCode()
        val inputLocalMap = impl.currentCompositionLocalMap
        val materializedInput = j1.a_2.c(composer, inputBoxModifier)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(nodeConstructor)
        } else {
            impl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composer, inputPolicy)
        T0.t_2.K(setLocalMap, composer, inputLocalMap)
        P6.b_2.r(inputKey, composer, setCompositeKey, composer, updateNode)
        T0.t_2.K(setModifier, composer, materializedInput)
        // selectedDate must be a FocusRequester. It is passed with a full-width modifier that also
        // carries the fixed values 88f and 350f.
        val fieldModifier = o1.d_2.k(G0_2.i(modifier.fillMaxWidth(), 88f, 350f), selectedDate as FocusRequester)
        // extra must be a MutableState<String>. Its value is read here and again for the button,
        // so each edit redraws both the field and the button's enabled state.
        val textState = extra as MutableState<String>
        val text = textState.value as String
        val textStyle = U1.X.a(
            unnamed.k_2.n(),
            G.n_2.T(composer, 2131101498),
            TextSizeUtils.scaledTextSize(composer, 14),
            null,
            null,
            0L,
            null,
            0,
            0L,
            null,
            null,
            16777212,
        )
        val cursorColor = G.n_2.T(composer, 2131099951)
        val cursorBrush = q1.T_2(cursorColor)
        val defaultOptions = y0.Z_2.g
        val defaultC = defaultOptions.c
        val defaultD = defaultOptions.d
        val defaultB = defaultOptions.b
        // The keyboard options copy b, c and d from the default y0.Z_2.g and set only the first
        // value, to 3.
        val keyboardOptions = y0.Z_2(3, defaultB, defaultC, defaultD, null, null)
        impl.startReplaceGroup(-1226005112)
        // TextChangeLambda case 24 is remembered and rebuilt only when the composer reports a
        // different textState.
        val stateChanged = impl.changed(textState)
        var remembered = impl.rememberedValue()
        if (stateChanged || remembered === T0.l.a) {
            remembered = TextChangeLambda(textState, 24)
            impl.updateRememberedValue(remembered)
        }
        val onValueChange = remembered as (Any?) -> Any?
        impl.endReplaceGroup()
        y0.q_2.d(
            text,
            onValueChange,
            fieldModifier,
            false,
            textStyle,
            keyboardOptions,
            null,
            false,
            0,
            0,
            null,
            null,
            null,
            cursorBrush,
            b1.e_2.e(-1386513813, TextFieldLambda(textState, 21), composer),
            composer,
            0,
            196608,
            16280,
        )
        impl.endNode()
        p0.d_2.h(composer, modifier.height(22.dp))
        // The button is enabled only when the text is non-empty after trim. Example: "  " trims to
        // "" and disables it, while " a " trims to "a" and enables it.
        val hasText = (textState.value as String).trim().length > 0
        val buttonText = Im.f_2.T(composer, 2132020393)
        // Submitting goes through RecordActionLambda case 28, built on every call from the submit
        // handler, scope, text state, sheet state and close action.
        val onSubmit = callback as (Any?) -> Any?
        Buttons.ActionButton(
            null,
            hasText,
            false,
            buttonText,
            null,
            0L,
            null,
            false,
            0,
            0.0f,
            RecordActionLambda(onSubmit, scope, textState, sheetState, onClose, 28),
            composer,
            0,
            0,
            1013,
        )
        // Leaves room below the button for the bottom window insets.
        p0.d_2.h(composer, modifier.height((p0.d_2.j(p0.s_2.f(composer).e, composer).a() + sectionSpacing).dp))
        // Closes the outer scrolling column, the last of the three nodes opened in this body.
        impl.endNode()
        return Unit
    }
}
