package app.ui.compose2

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.callbacks.ActionDispatcher as CallbackDispatcher
import app.callbacks.EmptyState
import app.callbacks.TrailingIcon
import app.dismiss.DismissAction
import app.ui.screens.FamilyPlanMembersKt
import app.format.ListHelper
import app.healthconnect.ResourceProvider
import app.meal.compose.MealComposables
import app.menu.MenuViewModel
import app.taldaria.MealHeaderKt
import app.taldaria.MealOrderComparator
import app.taldaria.ShareCardsKt
import app.state.StringStateSetter
import app.ui.compose.ButtonLabelContent
import app.ui.compose.MenuContent
import app.ui.screens.ContextCallback
import app.ui.screens.FastItem
import app.ui2.UiHelpers
import app.viewmodel.ViewModelUtils
import coach.ChatArgumentProvider
import coach.CoachChatViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import app.healthconnect2.ActionRunner
import unnamed.TextStyle2
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SheetState
import androidx.compose.ui.text.TextStyle

/** Composable content blocks selected by [kind]; the captured values are the inputs of the chosen block. */
class ScreenContentLambda3 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke. Kinds 0 to 4 have their own branches. Every other value,
     * including the 5 set by the sheet constructor, takes the final branch.
     */
    val kind: Int
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?
    val captured4: Any?
    val captured5: Any?
    val captured6: Any?

    constructor(
        onClose: Function0<Unit>,
        title: String,
        onConfirm: Function3<*, *, *, *>,
        hourState: MutableIntState,
        minuteState: MutableIntState,
        periodState: MutableState,
    ) {
        // The time-picker branch reads the slots in this order: close action, title, confirm
        // callback, then the hour, minute and period states.
        this.kind = 2
        this.captured1 = onClose
        this.captured2 = title
        this.captured3 = onConfirm
        this.captured4 = hourState
        this.captured5 = minuteState
        this.captured6 = periodState
    }

    /**
     * Sheet constructor. The final branch expects captured2 to hold the Context and captured3 the
     * sheet state, so the slots are not filled in parameter order.
     */
    constructor(
        resources: ResourceProvider,
        sheetState: SheetState,
        viewModel: CoachChatViewModel,
        controller: FocusRequester,
        visibleState: MutableState,
        context: Context,
    ) {
        this.kind = 5
        this.captured1 = resources
        this.captured3 = sheetState
        this.captured4 = viewModel
        this.captured5 = controller
        this.captured6 = visibleState
        this.captured2 = context
    }

    /**
     * General form for the other kinds. Each slot must hold the type its branch casts it to, or
     * invoke throws ClassCastException.
     */
    constructor(
        captured1: Any?,
        captured2: Any?,
        captured3: Any?,
        captured4: Any?,
        captured5: Any?,
        captured6: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured4 = captured4
        this.captured5 = captured5
        this.captured6 = captured6
    }

    /**
     * p1 is the composer and p2 the changed flags as a Number. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A remembered slot holds this sentinel until something is stored in it. It is compared by
        // identity below.
        val empty = T0.l.a
        val modifierCompanion = Modifier
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Nothing changed and the composer may skip: skip this group.
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val defaultContentPadding = P0.q_2.a
                val resources = captured1 as ResourceProvider
                val buttonColors = P0.q_2.a(resources.primaryColor(), 0L, 0L, composer, 14)
                val shape = ((composer as Composer).consume(P0.R2_2.a) as P0.Q2).b
                val horizontalPadding = 10.5f
                val verticalPadding = 10f
                val contentPadding = p0.v0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                val params = captured5 as ComposeParams
                val firstRef = captured3 as Ref.ObjectRef<Any?>
                val secondRef = captured4 as Ref.ObjectRef<Any?>
                val context = captured2 as Context
                val launcher = captured6 as ActivityResultLauncher<*>
                // The click handler gets both refs, while the label content reads only the second
                // one, so the label and the action share that ref.
                P0.A2_2.a(
                    ActionLambda(context, firstRef, secondRef, params, launcher, 1),
                    null,
                    false,
                    shape,
                    buttonColors,
                    null,
                    null,
                    contentPadding,
                    b1.e_2.e(-1109849874, ButtonLabelContent(resources, secondRef, 3), composer),
                    composer,
                    817889280,
                    358
                )
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Both parts of each transition are built with identical spec arguments, so they
                // start and finish together.
                val enterTransition = e0.P_2.g(f0.e_2.s(200, 0, null, 6), q1.A_2.j(0.0f, 0.0f), 2)
                    .a(e0.P_2.e(f0.e_2.s(200, 0, null, 6), 2))
                val exitTransition = e0.P_2.h(f0.e_2.s(200, 0, null, 6), 0.0f, q1.A_2.j(0.0f, 0.0f), 2)
                    .a(e0.P_2.f(f0.e_2.s(200, 0, null, 6), 2))
                val shape = captured2 as x0.e_2
                val thirdAction = captured5 as Function0<Unit>
                val fourthAction = captured6 as Function0<Unit>
                val firstAction = captured3 as Function0<Unit>
                val secondAction = captured4 as Function0<Unit>
                val menuContent = b1.e_2.e(
                    1453680161,
                    MenuContent(shape, firstAction, secondAction, thirdAction, fourthAction),
                    composer
                )
                e0.z_2.b(captured1 as f0.O_2, null, enterTransition, exitTransition, null, menuContent, composer, 196608)
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Outer column on a rounded background: a top bar, the row of three wheels, then
                // the confirm button, separated by 24-high spacers.
                val sheetBackground = h0.y_2.g(modifierCompanion, G.n_2.T(composer, 2131099739), RoundedCornerShape(28.dp))
                val sectionSpacing = 24f
                val paddedModifier = sheetBackground.padding(horizontal = sectionSpacing.dp, vertical = 16.dp)
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as Composer
                val columnKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnModifier = j1.a_2.c(composer, paddedModifier)
                val nodeFactory = J1.g_2.b
                // Starts the column node. While inserting, a new node is made from the factory; on
                // recomposition the existing node is reused. The policy, locals, key hash and
                // modifier must be applied after this and before any child is emitted.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, columnLocals)
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composer, columnKeyHash, setKeyHash)
                val applyKeyHash = J1.g_2.h
                T0.t_2.G(composer, applyKeyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, columnModifier)
                val leadingState = EmptyState.EMPTY
                val trailingIcon = TrailingIcon.CLOSE
                val titleSize = 18.sp
                FamilyPlanMembersKt.TopBar(
                    null,
                    leadingState,
                    trailingIcon,
                    null,
                    null,
                    captured1 as Function0<Unit>,
                    captured2 as String,
                    0.0f,
                    0.0f,
                    0,
                    titleSize,
                    composer,
                    432,
                    48,
                    1849
                )
                p0.d_2.h(composer, modifierCompanion.height(sectionSpacing.dp))
                val rowPolicy = p0.z0_2.a(Arrangement.Center, Alignment.CenterVertically, composer, 54)
                val rowKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowModifier = j1.a_2.c(composer, modifierCompanion)
                // Same node-start sequence as above, this time for the row holding the wheels.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                T0.t_2.K(setLocals, composer, rowLocals)
                P6.b_2.r(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, rowModifier)
                val hourModifier = app.misc.C0_2.a(modifierCompanion, 1.0f)
                // Hours run 1 to 12 because a separate wheel carries the period, so the hour state
                // is expected within 1..12.
                val hours = (1..12).toList()
                val hourState = captured4 as MutableIntState
                val selectedHour = hourState.g()
                val hourFormatter = ListHelper(2)
                // The setter is created only while the slot is empty and is then kept.
                // Recompositions therefore hand WheelPicker the same function instance.
                composerImpl.startReplaceGroup(-1604673961)
                var hourSetter = composerImpl.rememberedValue()
                if (hourSetter === empty) {
                    hourSetter = MutableIntStateSetter(hourState, 8)
                    composerImpl.updateRememberedValue(hourSetter)
                }
                composerImpl.endReplaceGroup()
                MealComposables.WheelPicker(
                    hours,
                    selectedHour,
                    true,
                    hourFormatter,
                    hourSetter as Function1<Any?, Unit>,
                    hourModifier,
                    composer,
                    28040
                )
                val separatorWidth = 6f
                val separatorModifier = modifierCompanion.width(separatorWidth.dp)
                val separatorPolicy = p0.z0_2.a(Arrangement.Start, Alignment.Top, composer, 0)
                val separatorKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val separatorLocals = composerImpl.currentCompositionLocalMap
                val materializedSeparator = j1.a_2.c(composer, separatorModifier)
                // Separator node, 6 wide, holding the colon between the hour and minute wheels.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, separatorPolicy)
                T0.t_2.K(setLocals, composer, separatorLocals)
                P6.b_2.r(separatorKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, materializedSeparator)
                val colonColor = G.n_2.T(composer, 2131102120)
                val defaultTextStyle = TextStyle.Default
                P0.e4_2.b(
                    ":",
                    null,
                    colonColor,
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
                    U1.X.a(
                        TextStyle2.baseStyle(),
                        0L,
                        24.sp,
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        null,
                        null,
                        16777213
                    ),
                    composer,
                    6,
                    0,
                    131066
                )
                // Closes the separator node. The minute wheel follows as its sibling inside the
                // row.
                composerImpl.endNode()
                val minuteModifier = app.misc.C0_2.a(modifierCompanion, 1.0f)
                // Minutes run 0 to 59, so the minute state is expected in that range.
                val minutes = (0..59).toList()
                val minuteState = captured5 as MutableIntState
                val selectedMinute = minuteState.g()
                val minuteFormatter = ListHelper(3)
                composerImpl.startReplaceGroup(-1604652743)
                var minuteSetter = composerImpl.rememberedValue()
                if (minuteSetter === empty) {
                    minuteSetter = MutableIntStateSetter(minuteState, 9)
                    composerImpl.updateRememberedValue(minuteSetter)
                }
                composerImpl.endReplaceGroup()
                MealComposables.WheelPicker(
                    minutes,
                    selectedMinute,
                    true,
                    minuteFormatter,
                    minuteSetter as Function1<Any?, Unit>,
                    minuteModifier,
                    composer,
                    28040
                )
                p0.d_2.h(composer, modifierCompanion.width(separatorWidth.dp))
                val periodModifier = app.misc.C0_2.a(modifierCompanion, 1.0f)
                // The selected period is read as a String and must equal one of these two labels
                // to match a wheel entry.
                val periods = listOf("a.m.", "p.m.")
                val periodState = captured6 as MutableState<*>
                val selectedPeriod = periodState.value as String
                val periodFormatter = ListHelper(4)
                composerImpl.startReplaceGroup(-1604640455)
                var periodSetter = composerImpl.rememberedValue()
                if (periodSetter === empty) {
                    periodSetter = StringStateSetter(periodState, 16)
                    composerImpl.updateRememberedValue(periodSetter)
                }
                composerImpl.endReplaceGroup()
                MealComposables.WheelPicker(
                    periods,
                    selectedPeriod,
                    false,
                    periodFormatter,
                    periodSetter as Function1<Any?, Unit>,
                    periodModifier,
                    composer,
                    28038
                )
                // Closes the row. The spacer and button below belong to the outer column.
                composerImpl.endNode()
                p0.d_2.h(composer, modifierCompanion.height(sectionSpacing.dp))
                val buttonText = MealComposables.resolveString(composer, 2132021400)
                val buttonHeight = 100f
                // Unlike the wheel setters, this action is rebuilt whenever onConfirm changes, so
                // the button never calls a stale callback.
                composerImpl.startReplaceGroup(-1495113043)
                val onConfirm = captured3 as Function3<*, *, *, *>
                val confirmChanged = composerImpl.changed(onConfirm)
                var confirmAction = composerImpl.rememberedValue()
                if (confirmChanged || confirmAction === empty) {
                    // Receives the three state holders, not the values read above.
                    confirmAction = TimeConfirmAction(onConfirm, hourState, minuteState, periodState, 20)
                    composerImpl.updateRememberedValue(confirmAction)
                }
                composerImpl.endReplaceGroup()
                UiHelpers.ActionButton(
                    null,
                    false,
                    false,
                    buttonText,
                    null,
                    0L,
                    null,
                    false,
                    0,
                    buttonHeight,
                    confirmAction as Function0<Unit>,
                    composer,
                    805306368,
                    0,
                    503
                )
                // Closes the outer column opened at the start of this branch.
                composerImpl.endNode()
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val scope = captured4 as CoroutineScope
                val viewModel = captured5 as CoachChatViewModel
                // Built anew on every composition pass of this branch that is not skipped.
                val dispatcher = CallbackDispatcher(scope, viewModel, 28)
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-867388672)
                val argumentProvider = captured3 as ChatArgumentProvider
                // onTap is rebuilt only when the provider changes. menuAction below is not
                // remembered and is recreated on every pass.
                val providerChanged = composerImpl.changed(argumentProvider)
                var onTap = composerImpl.rememberedValue()
                if (providerChanged || onTap === empty) {
                    onTap = ActionRunner(argumentProvider, 8)
                    composerImpl.updateRememberedValue(onTap)
                }
                composerImpl.endReplaceGroup()
                val menuViewModel = captured6 as MenuViewModel
                val menuAction = ActionRunner(menuViewModel, 9)
                ViewModelUtils.CoachChat(
                    dispatcher,
                    captured1 as Fragment,
                    captured2 as CreateChatAndReplyRequest,
                    onTap as Function0<Unit>,
                    menuAction,
                    composerImpl,
                    576
                )
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The value 8 serves both as the card's elevation and as a spacer height further
                // down.
                val cardElevation = 8f
                val shape = captured2 as x0.e_2
                val cardModifier = h0.y_2.g(
                    n1.i_2.l(captured1 as Modifier, cardElevation, shape, 0L, 0L, 28),
                    G.n_2.T(composer, 2131100541),
                    shape
                )
                val verticalArrangement = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                val cardPolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                val composerImpl = composer as Composer
                val cardKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val cardLocals = composerImpl.currentCompositionLocalMap
                val materializedCard = j1.a_2.c(composer, cardModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, cardPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, cardLocals)
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composer, cardKeyHash, setKeyHash)
                val applyKeyHash = J1.g_2.h
                T0.t_2.G(composer, applyKeyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, materializedCard)
                // Used as horizontal padding and as the spacer height above and below the header.
                val contentPadding = 10f
                val paddedContent = modifierCompanion.padding(start = contentPadding.dp, end = contentPadding.dp)
                val contentPolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                val contentKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val contentLocals = composerImpl.currentCompositionLocalMap
                val materializedContent = j1.a_2.c(composer, paddedContent)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, contentPolicy)
                T0.t_2.K(setLocals, composer, contentLocals)
                P6.b_2.r(contentKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, materializedContent)
                p0.d_2.h(composer, modifierCompanion.height(contentPadding.dp))
                val record = captured4 as DailyRecord
                val user = captured5 as User
                val meal = captured6 as Meal
                MealHeaderKt.MealHeader(record, user, meal, composer, 0)
                p0.d_2.h(composer, modifierCompanion.height(contentPadding.dp))
                val dividerThickness = 0.5f
                P0.A2_2.c(
                    modifierCompanion.height(dividerThickness.dp),
                    dividerThickness,
                    G.n_2.T(composer, 2131101890),
                    composer,
                    54,
                    0
                )
                p0.d_2.h(composer, modifierCompanion.height(cardElevation.dp))
                ShareCardsKt.MealSummary(meal, user, false, 11.sp, composer, 3456, 0)
                p0.d_2.h(composer, modifierCompanion.height(7.dp))
                // sortedWith returns a new list, so the meal's own item order is left unchanged.
                val mealItems: ArrayList<MealItem> = meal.fetchMealItems()
                val sortedItems = mealItems.sortedWith(MealOrderComparator(0))
                // Group wrapping the item rows. It is ended right after the loop.
                composerImpl.startReplaceGroup(-1416017279)
                // isLast is true only for the final sorted item. An empty list emits no rows.
                sortedItems.forEachIndexed { index, item ->
                    val isLast = index == sortedItems.size - 1
                    val firstSize = 11.sp
                    val secondSize = 11.sp
                    val thirdSize = 11.sp
                    ShareCardsKt.MealItemRow(
                        item,
                        user,
                        isLast,
                        secondSize,
                        firstSize,
                        11.sp,
                        thirdSize,
                        22,
                        composer,
                        14380032,
                        0
                    )
                }
                composerImpl.endReplaceGroup()
                // Closes the padded content node and then the card node, inner first.
                P6.b_2.v(modifierCompanion, 15, composer, composerImpl, true)
                composerImpl.endNode()
                // Reads a composition local and passes it to the callback on every pass of this
                // block that is not skipped, not only on the first.
                val context = composerImpl.consume(AndroidCompositionLocals_androidKt.f)
                (captured3 as ContextCallback).invoke(context)
                return Unit
            }
            else -> {
                // Reached for kind 5 and for any other unmatched kind.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val sheetModifier = p0.d_2.J(modifierCompanion)
                val containerColor = (captured1 as ResourceProvider).surfaceColor()
                val viewModel = captured4 as CoachChatViewModel
                // The dismiss action and the sheet content are built on every pass rather than
                // remembered.
                val onDismiss = DismissAction(viewModel, 3)
                val controller = captured5 as FocusRequester
                val visibleState = captured6 as MutableState<*>
                val context = captured2 as Context
                val sheetContent = b1.e_2.e(218100131, FastItem(controller, visibleState, viewModel, context), composer)
                P0.X1_2.a(
                    onDismiss,
                    sheetModifier,
                    captured3 as SheetState,
                    0.0f,
                    false,
                    null,
                    containerColor,
                    0L,
                    0.0f,
                    0L,
                    null,
                    null,
                    null,
                    sheetContent,
                    composer,
                    0,
                    3078,
                    7096
                )
                return Unit
            }
        }
    }
}
