package app.planner.exerciselevel

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.actions.ExerciseSettingCallback
import app.actions.SheetDismissAction
import app.animation.AnimatableOffset
import app.animation.RefValueAction
import app.callbacks.ControllerCallback
import app.compose.rememberInteractionSource
import app.diet.DietController
import app.plan3.ExerciseSearchViewModel
import app.food.FoodSheetState
import app.food.actions.FoodRefAction
import app.food.callbacks.RefCallback
import app.food.sheet.FoodNameAction
import app.food.sheet.FoodSheet
import app.food.sheet.FoodSheetEffect
import app.menu.MenuController
import app.model.PlanDay
import app.model.PlanSettings
import app.offset.PanelOffset
import app.panel.PanelAnimationEffect
import app.panel.PanelCloseAction
import app.panel.PanelController
import app.panel.PanelValue
import app.panel.listener.PanelListener
import app.planner.cards.BooleanStateAction
import app.planner.cards.PlannerCard
import app.planner.cards.PlannerItemState
import app.planner.cards.WrappedAction
import app.planner.content.DrawerDragHandler
import app.planner.content.PlannerCardContent
import app.planner.selection.SelectionList
import app.planner.sheets.PremiumReactivationSheet
import app.planner.sheets.SheetController
import app.planner.sheets.SizeStateUpdater
import app.plantab.PlanTabController
import app.profile.ProfileSheet
import app.profile.status.ProfileStatus
import app.sheets.actions.SheetLaunchAction
import app.subscription.SubscriptionInfo
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.PlanModalSealed
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.compose.material3.SheetState

/**
 * Composable content lambdas used by the planner screens; [kind] selects which content is composed.
 */
class PlannerSheetContent(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val sixthArg: Any?,
    val seventhArg: Any?,
    val eighthArg: Any?,
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds kind 3. The slots are filled in a different order from the parameters: modalState
     * goes fifth, subscriptionState sixth, activity seventh and tracker eighth. The kind-3 branch
     * of invoke reads them from those slots.
     */
    constructor(
        planTabController: PlanTabController,
        dietController: DietController,
        menuController: MenuController,
        planSettings: PlanSettings,
        tracker: LogEventTracker,
        activity: Fragment,
        modalState: MutableState,
        subscriptionState: MutableState
    ) : this(
        planTabController,
        dietController,
        menuController,
        planSettings,
        modalState,
        subscriptionState,
        activity,
        tracker,
        3
    )

    /**
     * Builds kind 4. dayState goes first, onResult second, userState fourth, statusState fifth,
     * selectedRef sixth, activity seventh and scope eighth. The kind-4 branch reads them from
     * those positions.
     */
    constructor(
        activity: Fragment,
        onResult: (Any?) -> Unit,
        sheetController: SheetController,
        userState: MutableState,
        dayState: State,
        statusState: State,
        selectedRef: Ref.ObjectRef<Any?>,
        scope: CoroutineScope
    ) : this(
        dayState,
        onResult,
        sheetController,
        userState,
        statusState,
        selectedRef,
        activity,
        scope,
        4
    )

    /**
     * o2 is always cast to T0.m_2 and o3 to a Number of change flags. Only kind 5 reads o1. Every
     * kind returns Unit.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val modifierCompanion = Modifier
        val empty = T0.l.a
        when (kind) {
            0 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                // Nothing changed and the composer can skip: leave the group as it is.
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // firstArg is used twice: its value supplies the current level, and the state
                // itself goes to ExerciseSettingCallback so the callback can update it.
                val level = ((firstArg as State<*>).value as ActivityLevelUIState).exerciseLevel
                val user = secondArg as User
                val context = thirdArg as Context
                val firstLauncher = fourthArg as ActivityResultLauncher<Intent>
                val secondLauncher = fifthArg as ActivityResultLauncher<Intent>
                val viewModel = sixthArg as ExerciseSearchViewModel
                val uiState = firstArg as State<*>
                val settingCallback =
                    ExerciseSettingCallback(user, context, firstLauncher, secondLauncher, viewModel, uiState, 3)
                val activity = seventhArg as Fragment
                val tracker = eighthArg as LogEventTracker
                ExerciseLevelSelector(
                    level,
                    settingCallback,
                    ExerciseLevelUpdateCallback(user, viewModel, activity, tracker, uiState, 1),
                    composer,
                    0
                )
                return Unit
            }

            1 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Every i0 call with a fixed key is paired with an r(false) before the next step.
                // Keep these pairs balanced when adding or removing remembered values.
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1488921103)
                // The updater is built only when the slot returns the empty marker. It is never
                // rebuilt, so a later secondArg is ignored while this slot is kept.
                var sizeUpdater = composerImpl.rememberedValue()
                if (sizeUpdater === empty) {
                    val sizeState = secondArg as MutableIntState
                    sizeUpdater = SizeStateUpdater(sizeState, 7)
                    composerImpl.updateRememberedValue(sizeUpdater)
                }
                val onPositioned = sizeUpdater as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                val positionedModifier = H1.B.o(modifierCompanion, onPositioned)
                val expandedState = thirdArg as MutableState<*>
                val expanded = expandedState.value as Boolean
                composerImpl.startReplaceGroup(-1488916121)
                var toggle = composerImpl.rememberedValue()
                // Like the size updater, the toggle keeps the expandedState it was first built
                // with.
                if (toggle === empty) {
                    toggle = BooleanStateAction(expandedState, 0)
                    composerImpl.updateRememberedValue(toggle)
                }
                val onToggle = toggle as () -> Unit
                composerImpl.endReplaceGroup()
                val cardModifier =
                    com.bumptech.glide.d_2.S(positionedModifier, expanded, onToggle).padding(horizontal = 18.dp)
                composerImpl.startReplaceGroup(-1488910450)
                val onClick = firstArg as () -> Unit
                val clickChanged = composerImpl.changed(onClick)
                var clickAction = composerImpl.rememberedValue()
                // Unlike the two values above, the click action is rebuilt whenever onClick
                // compares as changed. This keeps the card from calling a stale lambda.
                if (clickChanged || clickAction === empty) {
                    clickAction = WrappedAction(3, onClick)
                    composerImpl.updateRememberedValue(clickAction)
                }
                val onCardClick = clickAction as () -> Unit
                composerImpl.endReplaceGroup()
                val onItemEvent = fifthArg as (Any?, Any?) -> Unit
                val onChange = sixthArg as (Any?) -> Unit
                val itemState = fourthArg as PlannerItemState
                val onDismiss = seventhArg as () -> Unit
                val onResult = eighthArg as (Any?) -> Unit
                PlannerCard(
                    cardModifier,
                    0f,
                    onCardClick,
                    b1.e_2.e(
                        -1982423815,
                        PlannerCardContent(itemState, onItemEvent, onChange, onDismiss, onResult, 6),
                        composerImpl
                    ),
                    composerImpl,
                    3072,
                    2
                )
                return Unit
            }

            2 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val fillMaxSize = Modifier.fillMaxSize()
                val measurePolicy = p0.p_2.d(Alignment.TopStart, false)
                val composerImpl = composer as Composer
                val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, fillMaxSize)
                val nodeFactory = J1.g_2.b
                // The same node sequence appears in kind 5. Either l(nodeFactory) or w0() runs,
                // then the four setters follow in a fixed order, and r(true) closes the node after
                // its children.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, measurePolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                // Hiding goes through SheetDismissAction, which combines scope, sheetState and
                // onHidden. It is built anew on every pass, not remembered.
                val onHidden = eighthArg as () -> Unit
                val scope = sixthArg as CoroutineScope
                val sheetState = seventhArg as SheetState
                val dismissAction = SheetDismissAction(scope, sheetState, onHidden, 5)
                composerImpl.startReplaceGroup(-1723062959)
                val onConfirm = thirdArg as () -> Unit
                val confirmChanged = composerImpl.changed(onConfirm)
                var confirmAction = composerImpl.rememberedValue()
                if (confirmChanged || confirmAction === empty) {
                    confirmAction = WrappedAction(20, onConfirm)
                    composerImpl.updateRememberedValue(confirmAction)
                }
                val onConfirmClick = confirmAction as () -> Unit
                composerImpl.endReplaceGroup()
                val onSelect = fourthArg as (Any?) -> Unit
                // firstArg must be a List and secondArg a non-null String, or the casts throw.
                SelectionList(
                    firstArg as List<*>,
                    secondArg as String,
                    dismissAction,
                    onConfirmClick,
                    onSelect,
                    composer,
                    8
                )
                // A fixed 75 is added to the value read here. For example, a reading of 20 gives a
                // bottomSpace of 95.
                val bottomSpace = p0.d_2.j(p0.s_2.f(composer).e, composer).a() + 25 + 50
                G.n_2.k(fifthArg as PlanDay?, null, bottomSpace, composer, 0, 2)
                composerImpl.endNode()
                return Unit
            }

            3 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // subscriptionState may hold null, and PremiumReactivationSheet accepts that.
                val subscription = (sixthArg as MutableState<*>).value as SubscriptionInfo?
                val modalState = fifthArg as MutableState<*>?
                val modal = modalState?.value as PlanModalSealed?
                val source = (modal as PlanModalSealed.PlanModalReactivePremium).source
                // The cast to PlanModalReactivePremium just above throws on a null modal or on any
                // other subtype. Compose kind 3 only while the modal state holds that type.
                val tracker = eighthArg as LogEventTracker
                PremiumReactivationSheet(
                    firstArg as PlanTabController,
                    secondArg as DietController,
                    thirdArg as MenuController,
                    fourthArg as PlanSettings,
                    subscription,
                    tracker,
                    seventhArg as Fragment,
                    source,
                    composer,
                    2396744
                )
                return Unit
            }

            4 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Throws if userState holds no user. day and status may be null.
                val user = ((fourthArg as MutableState<*>).value as User?)!!
                val day = (firstArg as State<*>).value as PlanDay?
                val statusState = fifthArg as State<*>
                val status = statusState.value as ProfileStatus?
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1369061100)
                val controller = thirdArg as SheetController
                // The controller callback is rebuilt when thirdArg changes. The three actions
                // below are rebuilt on every pass.
                val controllerChanged = composerImpl.changed(controller)
                var controllerCallback = composerImpl.rememberedValue()
                if (controllerChanged || controllerCallback === empty) {
                    controllerCallback = ControllerCallback(controller, 19)
                    composerImpl.updateRememberedValue(controllerCallback)
                }
                val onControllerEvent = controllerCallback as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                val selectedRef = sixthArg as Ref.ObjectRef<Any?>
                // statusState is passed here as a state object and is also read above for its
                // current value.
                val statusAction = P0.F1(selectedRef, statusState, 26)
                val scope = eighthArg as CoroutineScope
                val launchAction = SheetLaunchAction(scope, selectedRef, controller, 24)
                val refAction = RefValueAction(selectedRef, 10)
                val onResult = secondArg as (Any?) -> Unit
                ProfileSheet(
                    user,
                    day,
                    seventhArg as Fragment,
                    onResult,
                    onControllerEvent,
                    statusAction,
                    launchAction,
                    refAction,
                    status,
                    composerImpl,
                    512
                )
                return Unit
            }

            5 -> {
                val constraintsScope = o1 as p0.t_2
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                // When bits 0xe of the flags are clear, this computes whether constraintsScope
                // changed: 4 means changed and 2 means unchanged.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as Composer).changed(constraintsScope)) 4 else 2)
                } else {
                    changed
                }
                // The mask 0x5b also covers the scope bits. Skipping needs 18, which is 16 plus 2,
                // so it happens only when the scope is also unchanged.
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The panel takes three quarters of the value from a(). For example, 400 gives a
                // panelWidth of 300.
                val panelWidth = (constraintsScope as p0.u_2).a() * 0.75f
                val densityLocal = K1.k0_2.h
                val composerImpl = composer as Composer
                // Every offset, the drag handling and the scrim progress below use panelWidthPx,
                // not panelWidth.
                val panelWidthPx = (composerImpl.consume(densityLocal) as Density).o0(panelWidth)
                composerImpl.startReplaceGroup(-2085282182)
                var offset = composerImpl.rememberedValue()
                val panelState = secondArg as T0.m0_2
                // The offset starts at panelWidthPx when the panel is OPEN and at 0 otherwise. It
                // is created only once, so later panel values are not applied here.
                if (offset === empty) {
                    offset = f0.e_2.a(if ((panelState.value as PanelValue) == PanelValue.OPEN) panelWidthPx else 0f)
                    composerImpl.updateRememberedValue(offset)
                }
                val panelOffset = offset as Animatable
                composerImpl.endReplaceGroup()
                // The drag modifier is keyed on the width and the panel value, so its handler
                // restarts when either one changes.
                val keys = arrayOf<Any?>(true, panelWidthPx, panelState.value as PanelValue)
                val keyboard = sixthArg as K1.Q0_2
                val draggingState = thirdArg as MutableState<*>
                val scope = fourthArg as CoroutineScope
                val listener = fifthArg as PanelListener
                val dragModifier = D1.M_2.d(
                    modifierCompanion,
                    keys,
                    DrawerDragHandler(draggingState, scope, panelOffset, listener, panelWidthPx, keyboard, panelState)
                )
                val currentValue = panelState.value as PanelValue
                // This effect is keyed on the current PanelValue, so it runs again each time the
                // panel value changes.
                T0.t_2.g(PanelAnimationEffect(panelWidthPx, panelOffset, panelState, null), composerImpl, currentValue)
                val fillMaxSize = Modifier.fillMaxSize()
                // The content, the scrim and the panel all share dragModifier, so a drag that
                // starts on any of them moves the same offset.
                val contentModifier = p0.d_2.z(fillMaxSize, AnimatableOffset(panelOffset, 7)).l(dragModifier)
                val boxAlignment = Alignment.TopStart
                val measurePolicy = p0.p_2.d(boxAlignment, false)
                val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composerImpl, contentModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composerImpl, measurePolicy)
                val setLocalMap = J1.g_2.e
                T0.t_2.K(setLocalMap, composerImpl, localMap)
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composerImpl, keyHash, setKeyHash)
                val applyNode = J1.g_2.h
                T0.t_2.G(composerImpl, applyNode)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composerImpl, materialized)
                (seventhArg as ComposableLambda).invoke(composerImpl, 0)
                // The composition order is seventhArg's content, then the scrim, then the panel
                // box that holds eighthArg.
                composerImpl.endNode()
                composerImpl.startReplaceGroup(-2085192945)
                // Scrim over the content while the panel is at least partly open.
                if ((panelOffset.d() as Number).toFloat() > 0f) {
                    // The offset is divided by the width and clamped to 0..1. With an offset of
                    // 150 and a width of 300 the progress is 0.5.
                    val progress = ((panelOffset.d() as Number).toFloat() / panelWidthPx).coerceIn(0f, 1f)
                    val scrimModifier = p0.d_2.z(fillMaxSize, AnimatableOffset(panelOffset, 8))
                    val scrimColor: Long
                    // The first branch scales the alpha up to 0.5 and the second up to 0.05. At a
                    // progress of 0.5 these give 0.25 and 0.025.
                    if (!h0.y_2.s(composerImpl)) {
                        composerImpl.startReplaceGroup(-216113028)
                        scrimColor = q1.r_2.c(G.n_2.T(composerImpl, 2131099847), progress * 0.5f)
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(-215994174)
                        scrimColor = q1.r_2.c(G.n_2.T(composerImpl, 2131102123), progress * 0.05f)
                        composerImpl.endReplaceGroup()
                    }
                    val backgroundModifier = h0.y_2.g(scrimModifier, scrimColor, RectangleShape).l(dragModifier)
                    composerImpl.startReplaceGroup(-2085169574)
                    val rememberedSource = composerImpl.rememberedValue()
                    val interactionSource = (if (rememberedSource === empty) {
                        rememberInteractionSource(composerImpl)
                    } else {
                        rememberedSource
                    }) as MutableInteractionSource
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(-2085166216)
                    val panelController = firstArg as PanelController
                    val controllerChanged = composerImpl.changed(panelController)
                    var closeAction = composerImpl.rememberedValue()
                    // The scrim's click action is rebuilt when the panel controller changes.
                    if (controllerChanged || closeAction === empty) {
                        closeAction = PanelCloseAction(panelController, 1)
                        composerImpl.updateRememberedValue(closeAction)
                    }
                    val onScrimClick = closeAction as () -> Unit
                    composerImpl.endReplaceGroup()
                    p0.p_2.a(
                        h0.y_2.m(backgroundModifier, interactionSource, null, false, null, onScrimClick, 28),
                        composerImpl,
                        0
                    )
                }
                // This closes the group opened before the scrim test, whether or not the scrim was
                // composed.
                composerImpl.endReplaceGroup()
                val panelAlignment = Alignment.CenterStart
                // The panel is aligned by j1.c_2.g, given a width of panelWidth and shifted by the
                // same offset through PanelOffset.
                val panelModifier = p0.d_2.z(
                    p0.s_2.b.e(modifierCompanion, panelAlignment).width(panelWidth.dp),
                    PanelOffset(panelOffset, panelWidthPx, 1)
                ).l(dragModifier)
                val panelMeasurePolicy = p0.p_2.d(boxAlignment, false)
                val panelKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val panelLocalMap = composerImpl.currentCompositionLocalMap
                val panelMaterialized = j1.a_2.c(composerImpl, panelModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composerImpl, panelMeasurePolicy)
                T0.t_2.K(setLocalMap, composerImpl, panelLocalMap)
                P6.b_2.s(panelKeyHash, composerImpl, setKeyHash, composerImpl, applyNode)
                T0.t_2.K(setModifier, composerImpl, panelMaterialized)
                (eighthArg as ComposableLambda).invoke(composerImpl, 0)
                composerImpl.endNode()
                return Unit
            }

            else -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Every kind that is not 0 to 5 lands here. The first three slots hold states
                // whose values may be null.
                val day = (firstArg as MutableState<*>).value as PlanDay?
                val foodState = (secondArg as MutableState<*>).value as FoodSheetState?
                val foods = (thirdArg as MutableState<*>).value as List<*>?
                val onHidden = sixthArg as () -> Unit
                // Here scope and sheetState sit in the fourth and fifth slots, not the sixth and
                // seventh as in kind 2.
                val scope = fourthArg as CoroutineScope
                val sheetState = fifthArg as SheetState
                val dismissAction = SheetDismissAction(scope, sheetState, onHidden, 15)
                val foodRef = seventhArg as Ref.ObjectRef<Any?>
                // All the food actions and callbacks below share foodRef.
                val firstFoodAction = FoodRefAction(foodRef, 3)
                val name = eighthArg as String?
                FoodSheet(
                    foodState,
                    foods,
                    dismissAction,
                    firstFoodAction,
                    FoodNameAction(1, name, foodRef),
                    RefCallback(foodRef, 1),
                    RefCallback(foodRef, 2),
                    FoodRefAction(foodRef, 4),
                    s0.g_2(17),
                    day,
                    FoodSheetEffect(foodRef, null),
                    composer,
                    100663368
                )
                return Unit
            }
        }
    }
}
