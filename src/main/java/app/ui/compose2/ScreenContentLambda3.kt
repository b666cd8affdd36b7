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
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher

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
        hourState: T0.j0_2,
        minuteState: T0.j0_2,
        periodState: T0.b0_2,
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
        sheetState: P0.Z2,
        viewModel: CoachChatViewModel,
        controller: o1.y_2,
        visibleState: T0.b0_2,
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
        val modifierCompanion = j1.o_2.d
        when (kind) {
            0 -> {
                val composer = p1 as T0.m_2
                // Nothing changed and the composer may skip: skip this group.
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val defaultContentPadding = P0.q_2.a
                val resources = captured1 as ResourceProvider
                val buttonColors = P0.q_2.a(resources.primaryColor(), 0L, 0L, composer, 14)
                val shape = ((composer as T0.s_2).k(P0.R2_2.a) as P0.Q2).b
                val horizontalPadding = 10.5f
                val verticalPadding = 10f
                val contentPadding = p0.v0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                val params = captured5 as ComposeParams
                val firstRef = captured3 as kotlin.jvm.internal.A_2
                val secondRef = captured4 as kotlin.jvm.internal.A_2
                val context = captured2 as Context
                val launcher = captured6 as ActivityResultLauncher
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
                val composer = p1 as T0.m_2
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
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
                val composer = p1 as T0.m_2
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                // Outer column on a rounded background: a top bar, the row of three wheels, then
                // the confirm button, separated by 24-high spacers.
                val sheetBackground = h0.y_2.g(modifierCompanion, G.n_2.T(composer, 2131099739), x0.f_2.b(28))
                val sectionSpacing = 24f
                val paddedModifier = p0.d_2.F(sheetBackground, sectionSpacing, 16)
                val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composer, 0)
                val composerImpl = composer as T0.s_2
                val columnKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val columnLocals = composerImpl.m()
                val columnModifier = j1.a_2.c(composer, paddedModifier)
                val nodeFactory = J1.g_2.b
                // Starts the column node. While inserting, a new node is made from the factory; on
                // recomposition the existing node is reused. The policy, locals, key hash and
                // modifier must be applied after this and before any child is emitted.
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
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
                val titleSize = com.facebook.appevents.j_2.U(18)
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
                p0.d_2.h(composer, app.misc.G0_2.h(modifierCompanion, sectionSpacing))
                val rowPolicy = p0.z0_2.a(p0.i_2.e, j1.c_2.n, composer, 54)
                val rowKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val rowLocals = composerImpl.m()
                val rowModifier = j1.a_2.c(composer, modifierCompanion)
                // Same node-start sequence as above, this time for the row holding the wheels.
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                T0.t_2.K(setLocals, composer, rowLocals)
                P6.b_2.r(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, rowModifier)
                val hourModifier = app.misc.C0_2.a(modifierCompanion, 1.0f)
                // Hours run 1 to 12 because a separate wheel carries the period, so the hour state
                // is expected within 1..12.
                val hours = (1..12).toList()
                val hourState = captured4 as T0.j0_2
                val selectedHour = hourState.g()
                val hourFormatter = ListHelper(2)
                // The setter is created only while the slot is empty and is then kept.
                // Recompositions therefore hand WheelPicker the same function instance.
                composerImpl.i0(-1604673961)
                var hourSetter = composerImpl.U()
                if (hourSetter === empty) {
                    hourSetter = MutableIntStateSetter(hourState, 8)
                    composerImpl.t0(hourSetter)
                }
                composerImpl.r(false)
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
                val separatorModifier = app.misc.G0_2.t(modifierCompanion, separatorWidth)
                val separatorPolicy = p0.z0_2.a(p0.i_2.a, j1.c_2.m, composer, 0)
                val separatorKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val separatorLocals = composerImpl.m()
                val materializedSeparator = j1.a_2.c(composer, separatorModifier)
                // Separator node, 6 wide, holding the colon between the hour and minute wheels.
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composer, separatorPolicy)
                T0.t_2.K(setLocals, composer, separatorLocals)
                P6.b_2.r(separatorKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, materializedSeparator)
                val colonColor = G.n_2.T(composer, 2131102120)
                val defaultTextStyle = U1.X.d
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
                        com.facebook.appevents.j_2.U(24),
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
                composerImpl.r(true)
                val minuteModifier = app.misc.C0_2.a(modifierCompanion, 1.0f)
                // Minutes run 0 to 59, so the minute state is expected in that range.
                val minutes = (0..59).toList()
                val minuteState = captured5 as T0.j0_2
                val selectedMinute = minuteState.g()
                val minuteFormatter = ListHelper(3)
                composerImpl.i0(-1604652743)
                var minuteSetter = composerImpl.U()
                if (minuteSetter === empty) {
                    minuteSetter = MutableIntStateSetter(minuteState, 9)
                    composerImpl.t0(minuteSetter)
                }
                composerImpl.r(false)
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
                p0.d_2.h(composer, app.misc.G0_2.t(modifierCompanion, separatorWidth))
                val periodModifier = app.misc.C0_2.a(modifierCompanion, 1.0f)
                // The selected period is read as a String and must equal one of these two labels
                // to match a wheel entry.
                val periods = listOf("a.m.", "p.m.")
                val periodState = captured6 as T0.b0_2
                val selectedPeriod = periodState.value as String
                val periodFormatter = ListHelper(4)
                composerImpl.i0(-1604640455)
                var periodSetter = composerImpl.U()
                if (periodSetter === empty) {
                    periodSetter = StringStateSetter(periodState, 16)
                    composerImpl.t0(periodSetter)
                }
                composerImpl.r(false)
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
                composerImpl.r(true)
                p0.d_2.h(composer, app.misc.G0_2.h(modifierCompanion, sectionSpacing))
                val buttonText = MealComposables.resolveString(composer, 2132021400)
                val buttonHeight = 100f
                // Unlike the wheel setters, this action is rebuilt whenever onConfirm changes, so
                // the button never calls a stale callback.
                composerImpl.i0(-1495113043)
                val onConfirm = captured3 as Function3<*, *, *, *>
                val confirmChanged = composerImpl.g(onConfirm)
                var confirmAction = composerImpl.U()
                if (confirmChanged || confirmAction === empty) {
                    // Receives the three state holders, not the values read above.
                    confirmAction = TimeConfirmAction(onConfirm, hourState, minuteState, periodState, 20)
                    composerImpl.t0(confirmAction)
                }
                composerImpl.r(false)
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
                composerImpl.r(true)
                return Unit
            }
            3 -> {
                val composer = p1 as T0.m_2
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val scope = captured4 as im.B
                val viewModel = captured5 as CoachChatViewModel
                // Built anew on every composition pass of this branch that is not skipped.
                val dispatcher = CallbackDispatcher(scope, viewModel, 28)
                val composerImpl = composer as T0.s_2
                composerImpl.i0(-867388672)
                val argumentProvider = captured3 as ChatArgumentProvider
                // onTap is rebuilt only when the provider changes. menuAction below is not
                // remembered and is recreated on every pass.
                val providerChanged = composerImpl.g(argumentProvider)
                var onTap = composerImpl.U()
                if (providerChanged || onTap === empty) {
                    onTap = ActionRunner(argumentProvider, 8)
                    composerImpl.t0(onTap)
                }
                composerImpl.r(false)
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
                val composer = p1 as T0.m_2
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                // The value 8 serves both as the card's elevation and as a spacer height further
                // down.
                val cardElevation = 8f
                val shape = captured2 as x0.e_2
                val cardModifier = h0.y_2.g(
                    n1.i_2.l(captured1 as j1.r_2, cardElevation, shape, 0L, 0L, 28),
                    G.n_2.T(composer, 2131100541),
                    shape
                )
                val verticalArrangement = p0.i_2.c
                val horizontalAlignment = j1.c_2.p
                val cardPolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                val composerImpl = composer as T0.s_2
                val cardKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val cardLocals = composerImpl.m()
                val materializedCard = j1.a_2.c(composer, cardModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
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
                val paddedContent = p0.d_2.I(modifierCompanion, contentPadding, 0.0f, contentPadding, 0.0f, 10)
                val contentPolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                val contentKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val contentLocals = composerImpl.m()
                val materializedContent = j1.a_2.c(composer, paddedContent)
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composer, contentPolicy)
                T0.t_2.K(setLocals, composer, contentLocals)
                P6.b_2.r(contentKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, materializedContent)
                p0.d_2.h(composer, app.misc.G0_2.h(modifierCompanion, contentPadding))
                val record = captured4 as DailyRecord
                val user = captured5 as User
                val meal = captured6 as Meal
                MealHeaderKt.MealHeader(record, user, meal, composer, 0)
                p0.d_2.h(composer, app.misc.G0_2.h(modifierCompanion, contentPadding))
                val dividerThickness = 0.5f
                P0.A2_2.c(
                    app.misc.G0_2.h(modifierCompanion, dividerThickness),
                    dividerThickness,
                    G.n_2.T(composer, 2131101890),
                    composer,
                    54,
                    0
                )
                p0.d_2.h(composer, app.misc.G0_2.h(modifierCompanion, cardElevation))
                ShareCardsKt.MealSummary(meal, user, false, com.facebook.appevents.j_2.U(11), composer, 3456, 0)
                p0.d_2.h(composer, app.misc.G0_2.h(modifierCompanion, 7f))
                // sortedWith returns a new list, so the meal's own item order is left unchanged.
                val mealItems: ArrayList<MealItem> = meal.fetchMealItems()
                val sortedItems = mealItems.sortedWith(MealOrderComparator(0))
                // Group wrapping the item rows. It is ended right after the loop.
                composerImpl.i0(-1416017279)
                // isLast is true only for the final sorted item. An empty list emits no rows.
                sortedItems.forEachIndexed { index, item ->
                    val isLast = index == sortedItems.size - 1
                    val firstSize = com.facebook.appevents.j_2.U(11)
                    val secondSize = com.facebook.appevents.j_2.U(11)
                    val thirdSize = com.facebook.appevents.j_2.U(11)
                    ShareCardsKt.MealItemRow(
                        item,
                        user,
                        isLast,
                        secondSize,
                        firstSize,
                        com.facebook.appevents.j_2.U(11),
                        thirdSize,
                        22,
                        composer,
                        14380032,
                        0
                    )
                }
                composerImpl.r(false)
                // Closes the padded content node and then the card node, inner first.
                P6.b_2.v(modifierCompanion, 15, composer, composerImpl, true)
                composerImpl.r(true)
                // Reads a composition local and passes it to the callback on every pass of this
                // block that is not skipped, not only on the first.
                val context = composerImpl.k(AndroidCompositionLocals_androidKt.f)
                (captured3 as ContextCallback).invoke(context)
                return Unit
            }
            else -> {
                // Reached for kind 5 and for any other unmatched kind.
                val composer = p1 as T0.m_2
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val sheetModifier = p0.d_2.J(modifierCompanion)
                val containerColor = (captured1 as ResourceProvider).surfaceColor()
                val viewModel = captured4 as CoachChatViewModel
                // The dismiss action and the sheet content are built on every pass rather than
                // remembered.
                val onDismiss = DismissAction(viewModel, 3)
                val controller = captured5 as o1.y_2
                val visibleState = captured6 as T0.b0_2
                val context = captured2 as Context
                val sheetContent = b1.e_2.e(218100131, FastItem(controller, visibleState, viewModel, context), composer)
                P0.X1_2.a(
                    onDismiss,
                    sheetModifier,
                    captured3 as P0.Z2,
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
