/*
 * Bundles several Compose screens into one class: eight untyped arguments and an integer kind are
 * stored at construction, and invoke casts them back to the types its chosen branch needs. Kinds 0
 * through 5 each have their own branch, and every other value falls into the food sheet branch.
 * The two secondary constructors reorder typed parameters into the slots that kinds 3 and 4 read,
 * so their order must match those branches. Callers must pass the expected types in the expected
 * slots, since a mismatch makes a cast throw during composition.
 */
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
) {

    /**
     * Builds kind 3. modalState goes to the fifth slot, subscriptionState to the sixth, activity
     * to the seventh and tracker to the eighth, which is the order the premium reactivation branch
     * casts them in.
     */
    constructor(
        planTabController: PlanTabController,
        dietController: DietController,
        menuController: MenuController,
        planSettings: PlanSettings,
        tracker: LogEventTracker,
        activity: Fragment,
        modalState: MutableState<*>,
        subscriptionState: MutableState<*>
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
     * Builds kind 4 with dayState first and userState fourth. The profile branch casts each slot
     * back by this layout, so moving a parameter here needs the same move there.
     */
    constructor(
        activity: Fragment,
        onResult: (Any?) -> Unit,
        sheetController: SheetController,
        userState: MutableState<*>,
        dayState: State<*>,
        statusState: State<*>,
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
     * Only kind 5 reads o1. Every
     * kind returns Unit.
     */
    @Composable
    operator fun invoke(o1: Any?): Any? {
        // The empty Modifier companion is the start of the modifier chains that kinds 1 and 5
        // build.
        val modifierCompanion = Modifier
        // Any kind outside 0 to 5, including negative values, reaches the else branch and composes
        // the food sheet rather than failing.
        when (kind) {
            0 -> {
                // Reading State.value during composition subscribes to it, so a new
                // ActivityLevelUIState recomposes the selector with the new level.
                val level = ((firstArg as State<*>).value as ActivityLevelUIState).exerciseLevel
                val user = secondArg as User
                val context = thirdArg as Context
                // The two launchers go to the setting callback in slot order, so swapping the
                // fourth and fifth arguments swaps their roles.
                val firstLauncher = fourthArg as ActivityResultLauncher<Intent>
                val secondLauncher = fifthArg as ActivityResultLauncher<Intent>
                val viewModel = sixthArg as ExerciseSearchViewModel
                // The callbacks get the State itself rather than the snapshot read above, so they
                // can read values set after this composition.
                val uiState = firstArg as State<*>
                val settingCallback =
                    ExerciseSettingCallback(user, context, firstLauncher, secondLauncher, viewModel, uiState, 3)
                val activity = seventhArg as Fragment
                val tracker = eighthArg as LogEventTracker
                ExerciseLevelSelector(
                    level,
                    settingCallback,
                    ExerciseLevelUpdateCallback(user, viewModel, activity, tracker, uiState, 1)
                )
                return Unit
            }

            1 -> {
                // The updater is built only on first composition. It is never
                // rebuilt, so a later secondArg is ignored while it is kept.
                val onPositioned = remember {
                    val sizeState = secondArg as MutableIntState
                    SizeStateUpdater(sizeState, 7)
                } as (Any?) -> Unit
                val positionedModifier = H1.B.o(modifierCompanion, onPositioned)
                val expandedState = thirdArg as MutableState<*>
                // Reading expanded here makes the card recompose whenever the toggle flips the
                // state.
                val expanded = expandedState.value as Boolean
                // Remembered without keys, so the toggle keeps the expandedState from first
                // composition even if thirdArg later holds a different state object.
                val onToggle = remember {
                    BooleanStateAction(expandedState, 0)
                } as () -> Unit
                val cardModifier =
                    com.bumptech.glide.d_2.S(positionedModifier, expanded, onToggle).padding(horizontal = 18.dp)
                val onClick = firstArg as () -> Unit
                // Unlike the two values above, the click action is rebuilt whenever onClick
                // changes. This keeps the card from calling a stale lambda.
                val onCardClick = remember(onClick) {
                    WrappedAction(3, onClick)
                } as () -> Unit
                val onItemEvent = fifthArg as (Any?, Any?) -> Unit
                val onChange = sixthArg as (Any?) -> Unit
                val itemState = fourthArg as PlannerItemState
                val onDismiss = seventhArg as () -> Unit
                val onResult = eighthArg as (Any?) -> Unit
                PlannerCard(
                    cardModifier,
                    0f,
                    onCardClick,
                    {
                        // The content lambda builds a new PlannerCardContent each time the card
                        // body composes and invokes it at once.
                        PlannerCardContent(itemState, onItemEvent, onChange, onDismiss, onResult, 6).invoke()
                    }
                )
                return Unit
            }

            2 -> {
                val fillMaxSize = Modifier.fillMaxSize()
                Box(fillMaxSize, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                val onHidden = eighthArg as () -> Unit
                val scope = sixthArg as CoroutineScope
                val sheetState = seventhArg as SheetState
                // Unlike onConfirmClick below, the dismiss action is not remembered, so each
                // recomposition passes SelectionList a new instance.
                val dismissAction = SheetDismissAction(scope, sheetState, onHidden, 5)
                val onConfirm = thirdArg as () -> Unit
                // Keyed on onConfirm, as with the card click in kind 1.
                val onConfirmClick = remember(onConfirm) {
                    WrappedAction(20, onConfirm)
                } as () -> Unit
                val onSelect = fourthArg as (Any?) -> Unit
                SelectionList(
                    firstArg as List<*>,
                    secondArg as String,
                    dismissAction,
                    onConfirmClick,
                    onSelect
                )
                // Adds fixed 25 dp and 50 dp to the navigation bar inset. With a 48 dp bar the
                // result is 123 dp, and with no bar it is 75 dp.
                val bottomSpace = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 25.dp + 50.dp
                // The fifth slot may hold null, which the nullable PlanDay cast allows.
                G.n_2.k(fifthArg as PlanDay?, null, bottomSpace)
                }
                return Unit
            }

            3 -> {
                // The subscription state may hold null, which the nullable cast allows.
                val subscription = (sixthArg as MutableState<*>).value as SubscriptionInfo?
                val modalState = fifthArg as MutableState<*>?
                val modal = modalState?.value as PlanModalSealed?
                val source = (modal as PlanModalSealed.PlanModalReactivePremium).source
                val tracker = eighthArg as LogEventTracker
                PremiumReactivationSheet(
                    firstArg as PlanTabController,
                    secondArg as DietController,
                    thirdArg as MenuController,
                    fourthArg as PlanSettings,
                    subscription,
                    tracker,
                    seventhArg as Fragment,
                    source
                )
                return Unit
            }

            4 -> {
                // The user must be present, because a null value throws at the !! during
                // composition.
                val user = ((fourthArg as MutableState<*>).value as User?)!!
                val day = (firstArg as State<*>).value as PlanDay?
                val statusState = fifthArg as State<*>
                // The status may be null, and ProfileSheet receives it as it is.
                val status = statusState.value as ProfileStatus?
                val controller = thirdArg as SheetController
                // Keyed on controller, so a different SheetController rebuilds the callback while
                // the same one keeps the existing instance.
                val onControllerEvent = remember(controller) {
                    ControllerCallback(controller, 19)
                } as (Any?) -> Unit
                // The same selectedRef goes to the status, launch and ref actions, so any value
                // one of them stores in it is the value the others read.
                val selectedRef = sixthArg as Ref.ObjectRef<Any?>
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
                    status
                )
                return Unit
            }

            5 -> {
                // o1 must be a BoxWithConstraintsScope, so this kind only works when invoked from
                // a BoxWithConstraints content lambda.
                val constraintsScope = o1 as BoxWithConstraintsScope
                // The panel takes three quarters of the maximum width. For example, 400 gives a
                // panelWidth of 300.
                val panelWidth = constraintsScope.maxWidth.value * 0.75f
                // Converts the dp width to pixels with the current density. At density 2.5, a 300
                // dp panel is 750 px.
                val panelWidthPx = with(LocalDensity.current) { panelWidth.dp.toPx() }
                val panelState = secondArg as T0.m0_2
                // Remembered without keys, so the starting offset is fixed at first composition:
                // the full pixel width when the panel is OPEN, otherwise 0. Later width or value
                // changes do not reset it here.
                val panelOffset = remember {
                    f0.e_2.a(if ((panelState.value as PanelValue) == PanelValue.OPEN) panelWidthPx else 0f)
                } as Animatable<*, *>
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
                // LaunchedEffect restarts whenever currentValue changes, which cancels the
                // previous run, and hands PanelAnimationEffect the width, offset and state it
                // works on.
                LaunchedEffect(currentValue, PanelAnimationEffect(panelWidthPx, panelOffset, panelState, null))
                val fillMaxSize = Modifier.fillMaxSize()
                // The same dragModifier is chained onto the content, scrim and panel boxes, so all
                // three share the one DrawerDragHandler built above.
                val contentModifier = p0.d_2.z(fillMaxSize, AnimatableOffset(panelOffset, 7)).l(dragModifier)
                val boxAlignment = Alignment.TopStart
                Box(contentModifier, contentAlignment = boxAlignment, propagateMinConstraints = false) {
                (seventhArg as @Composable () -> Unit).invoke()
                }
                // The composition order is seventhArg's content, then the scrim, then the panel
                // box that holds eighthArg.
                // Scrim over the content while the panel is at least partly open.
                if ((panelOffset.d() as Number).toFloat() > 0f) {
                    // An offset of 375 px with a 750 px panel gives a progress of 0.5. The clamp
                    // keeps any offset beyond the panel width at 1.
                    val progress = ((panelOffset.d() as Number).toFloat() / panelWidthPx).coerceIn(0f, 1f)
                    val scrimModifier = p0.d_2.z(fillMaxSize, AnimatableOffset(panelOffset, 8))
                    val scrimColor: Long
                    // Light theme scales progress by 0.5 and dark theme by 0.05, so at a progress
                    // of 0.5 the values passed are 0.25 and 0.025.
                    if (!isSystemInDarkTheme()) {
                        scrimColor = q1.r_2.c(colorResource(2131099847), progress * 0.5f)
                    } else {
                        scrimColor = q1.r_2.c(colorResource(2131102123), progress * 0.05f)
                    }
                    val backgroundModifier = h0.y_2.g(scrimModifier, scrimColor, RectangleShape).l(dragModifier)
                    // Remembered so the same interaction source survives recomposition. Because
                    // indication is null, the scrim shows no press feedback.
                    val interactionSource = remember { MutableInteractionSource() }
                    val panelController = firstArg as PanelController
                    // Keyed on the controller, so a scrim click always goes through the current
                    // PanelController.
                    val onScrimClick = remember(panelController) {
                        PanelCloseAction(panelController, 1)
                    } as () -> Unit
                    Box(
                        backgroundModifier.clickable(interactionSource = interactionSource, indication = null, onClick = onScrimClick)
                    )
                }
                val panelAlignment = Alignment.CenterStart
                // The panel sits at the vertical centre of the start edge. It gets the same dp
                // width the pixel value was derived from, so PanelOffset and the box width agree.
                val panelModifier = p0.d_2.z(
                    with(constraintsScope) { modifierCompanion.align(panelAlignment) }.width(panelWidth.dp),
                    PanelOffset(panelOffset, panelWidthPx, 1)
                ).l(dragModifier)
                Box(panelModifier, contentAlignment = boxAlignment, propagateMinConstraints = false) {
                (eighthArg as @Composable () -> Unit).invoke()
                }
                return Unit
            }

            else -> {
                // The three state slots may each hold null, which their nullable casts allow.
                val day = (firstArg as MutableState<*>).value as PlanDay?
                val foodState = (secondArg as MutableState<*>).value as FoodSheetState?
                val foods = (thirdArg as MutableState<*>).value as List<*>?
                val onHidden = sixthArg as () -> Unit
                val scope = fourthArg as CoroutineScope
                val sheetState = fifthArg as SheetState
                // As in kind 2, the dismiss action is rebuilt on every composition from the scope,
                // sheet state and onHidden.
                val dismissAction = SheetDismissAction(scope, sheetState, onHidden, 15)
                // One foodRef is shared by every action below and by the effect, so a value any of
                // them stores in it is seen by all the rest.
                val foodRef = seventhArg as Ref.ObjectRef<Any?>
                val firstFoodAction = FoodRefAction(foodRef, 3)
                // The name may be null and is passed to FoodNameAction unchanged.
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
                    FoodSheetEffect(foodRef, null)
                )
                return Unit
            }
        }
    }
}
