/*
 * Renders one of six Compose blocks, chosen by kind, from up to six loosely typed captured values.
 * Two constructors fix kind themselves: 2 for the time picker and 5 for the coach bottom sheet. A
 * general constructor takes kind and the slots as given. invoke casts each slot back to the type
 * its branch needs, so a slot filled for one kind cannot be read by another. The branches cover a
 * primary-colored button, an animated menu, an hour/minute/period wheel picker with a confirm
 * button, the coach chat, a meal card, and a modal bottom sheet; every branch returns Unit.
 */
package app.ui.compose2

import android.content.Context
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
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
class ScreenContentLambda3 {
    /**
     * Branch selector for invoke: 0 is the button, 1 the animated menu, 2 the time picker, 3 the
     * coach chat, 4 the meal card, and any other value the bottom sheet.
     */
    val kind: Int
    /**
     * The meaning of each slot depends on kind. For example, captured4 is a Ref.ObjectRef in kind
     * 0, a Function0 in kind 1, the hour MutableIntState in kind 2, a CoroutineScope in kind 3 and
     * a DailyRecord in kind 4.
     */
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
        periodState: MutableState<*>,
    ) {
        this.kind = 2
        this.captured1 = onClose
        this.captured2 = title
        this.captured3 = onConfirm
        this.captured4 = hourState
        this.captured5 = minuteState
        this.captured6 = periodState
    }

    /**
     * Bottom-sheet form. context goes to captured2 and sheetState to captured3, matching the casts
     * in the else branch of invoke. kind is set to 5, but any value outside 0 to 4 reaches the
     * same branch.
     */
    constructor(
        resources: ResourceProvider,
        sheetState: SheetState,
        viewModel: CoachChatViewModel,
        controller: FocusRequester,
        visibleState: MutableState<*>,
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
     * General form. kind is stored as given, so callers must fill each slot with the type the
     * chosen branch casts it to; otherwise invoke throws ClassCastException.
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

    @Composable
    operator fun invoke(): Any? {
        val modifierCompanion = Modifier
        when (kind) {
            0 -> {
                val defaultContentPadding = ButtonDefaults
                val resources = captured1 as ResourceProvider
                // The container color comes from the ResourceProvider's primary color, and the
                // label content receives the same provider.
                val buttonColors = ButtonDefaults.buttonColors(containerColor = resources.primaryColor())
                val shape = (P0.R2_2.a.current as P0.Q2).b
                val horizontalPadding = 10.5f
                val verticalPadding = 10f
                val contentPadding = PaddingValues(horizontalPadding.dp, verticalPadding.dp, horizontalPadding.dp, verticalPadding.dp)
                val params = captured5 as ComposeParams
                val firstRef = captured3 as Ref.ObjectRef<Any?>
                val secondRef = captured4 as Ref.ObjectRef<Any?>
                val context = captured2 as Context
                val launcher = captured6 as ActivityResultLauncher<*>
                // The click action receives the context, both refs, the params and the launcher.
                // ButtonLabelContent is given secondRef as well, so the click handler and the
                // label share the same ref object.
                Button(
                    ActionLambda(context, firstRef, secondRef, params, launcher, 1),
                    shape = shape,
                    colors = buttonColors,
                    contentPadding = contentPadding,
                    content = { ButtonLabelContent(resources, secondRef, 3).invoke(this) }
                )
                return Unit
            }
            1 -> {
                val enterTransition = e0.P_2.g(f0.e_2.s(200, 0, null, 6), q1.A_2.j(0.0f, 0.0f), 2)
                    .a(e0.P_2.e(f0.e_2.s(200, 0, null, 6), 2))
                val exitTransition = e0.P_2.h(f0.e_2.s(200, 0, null, 6), 0.0f, q1.A_2.j(0.0f, 0.0f), 2)
                    .a(e0.P_2.f(f0.e_2.s(200, 0, null, 6), 2))
                val shape = captured2 as x0.e_2
                val thirdAction = captured5 as Function0<Unit>
                val fourthAction = captured6 as Function0<Unit>
                val firstAction = captured3 as Function0<Unit>
                val secondAction = captured4 as Function0<Unit>
                val menuContent: @Composable AnimatedVisibilityScope.() -> Unit = {
                    MenuContent(shape, firstAction, secondAction, thirdAction, fourthAction).invoke(this)
                }
                // captured1 must be a MutableTransitionState<Boolean>. AnimatedVisibility plays
                // enterTransition or exitTransition as its target changes. The menu's four actions
                // come from captured3 through captured6, in that order.
                AnimatedVisibility(captured1 as MutableTransitionState<Boolean>, enter = enterTransition, exit = exitTransition, content = menuContent)
                return Unit
            }
            2 -> {
                val sheetBackground = h0.y_2.g(modifierCompanion, colorResource(2131099739), RoundedCornerShape(28.dp))
                val sectionSpacing = 24f
                // Content is inset 24 dp at the sides and 16 dp at top and bottom inside the
                // rounded background. The same 24 value spaces out the top bar, the wheel row and
                // the confirm button.
                val paddedModifier = sheetBackground.padding(horizontal = sectionSpacing.dp, vertical = 16.dp)
                Column(paddedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                val leadingState = EmptyState.EMPTY
                val trailingIcon = TrailingIcon.CLOSE
                val titleSize = 18.sp
                // The title comes from captured2 and is drawn at 18 sp with a close trailing icon.
                // captured1, the onClose callback, is passed as the bar's action.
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
                    titleSize
                )
                Spacer(modifierCompanion.height(sectionSpacing.dp))
                // The row holding the wheels.
                Row(modifierCompanion, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                val hourModifier = modifierCompanion.weight(1.0f)
                // Hours run from 1 to 12, a 12-hour clock paired with the a.m./p.m. wheel. The
                // selected value passed in is hourState's current int.
                val hours = (1..12).toList()
                val hourState = captured4 as MutableIntState
                val selectedHour = hourState.intValue
                val hourFormatter = ListHelper(2)
                // The setter is created only once and is then kept.
                // Recompositions therefore hand WheelPicker the same function instance.
                val hourSetter = remember {
                    MutableIntStateSetter(hourState, 8)
                }
                // Each wheel gets a list, its current value, a flag, a formatter and a remembered
                // setter built on its own state. The flag is true for the hour and minute wheels
                // and false for the period wheel.
                MealComposables.WheelPicker(
                    hours,
                    selectedHour,
                    true,
                    hourFormatter,
                    hourSetter as Function1<Any?, Unit>,
                    hourModifier
                )
                val separatorWidth = 6f
                val separatorModifier = modifierCompanion.width(separatorWidth.dp)
                // Separator row, 6 wide, holding the colon between the hour and minute wheels.
                Row(separatorModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                val colonColor = colorResource(2131102120)
                val defaultTextStyle = TextStyle.Default
                Text(
                    ":",
                    color = colonColor,
                    style = TextStyle2.baseStyle().copy(fontSize = 24.sp)
                )
                // Closes the separator row. The minute wheel follows as its sibling inside the
                // row.
                }
                val minuteModifier = modifierCompanion.weight(1.0f)
                // Minutes run from 0 to 59, which is 60 entries, whereas hours start at 1.
                val minutes = (0..59).toList()
                val minuteState = captured5 as MutableIntState
                val selectedMinute = minuteState.intValue
                val minuteFormatter = ListHelper(3)
                // Like hourSetter, this is remembered without a key, so the setter keeps the
                // minuteState it was first built with across recompositions.
                val minuteSetter = remember {
                    MutableIntStateSetter(minuteState, 9)
                }
                MealComposables.WheelPicker(
                    minutes,
                    selectedMinute,
                    true,
                    minuteFormatter,
                    minuteSetter as Function1<Any?, Unit>,
                    minuteModifier
                )
                Spacer(modifierCompanion.width(separatorWidth.dp))
                val periodModifier = modifierCompanion.weight(1.0f)
                // The period values are the literal strings a.m. and p.m. periodState.value is
                // cast to String, so it must hold a String or the cast throws.
                val periods = listOf("a.m.", "p.m.")
                val periodState = captured6 as MutableState<*>
                val selectedPeriod = periodState.value as String
                val periodFormatter = ListHelper(4)
                val periodSetter = remember {
                    StringStateSetter(periodState, 16)
                }
                MealComposables.WheelPicker(
                    periods,
                    selectedPeriod,
                    false,
                    periodFormatter,
                    periodSetter as Function1<Any?, Unit>,
                    periodModifier
                )
                }
                Spacer(modifierCompanion.height(sectionSpacing.dp))
                val buttonText = stringResource(2132021400)
                val buttonHeight = 100f
                val onConfirm = captured3 as Function3<*, *, *, *>
                // Keyed on onConfirm, so a new confirm callback rebuilds the action. onConfirm
                // takes three arguments, and the action holds the hour, minute and period states
                // alongside it.
                val confirmAction = remember(onConfirm) {
                    TimeConfirmAction(onConfirm, hourState, minuteState, periodState, 20)
                }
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
                    confirmAction as Function0<Unit>
                )
                }
                return Unit
            }
            3 -> {
                val scope = captured4 as CoroutineScope
                val viewModel = captured5 as CoachChatViewModel
                // The dispatcher combines scope and viewModel. The tap action is remembered per
                // argumentProvider, while the menu action is rebuilt from captured6 on every
                // recomposition.
                val dispatcher = CallbackDispatcher(scope, viewModel, 28)
                val argumentProvider = captured3 as ChatArgumentProvider
                val onTap = remember(argumentProvider) {
                    ActionRunner(argumentProvider, 8)
                }
                val menuViewModel = captured6 as MenuViewModel
                val menuAction = ActionRunner(menuViewModel, 9)
                // captured1 is the hosting Fragment and captured2 is the CreateChatAndReplyRequest
                // handed to the chat.
                ViewModelUtils.CoachChat(
                    dispatcher,
                    captured1 as Fragment,
                    captured2 as CreateChatAndReplyRequest,
                    onTap as Function0<Unit>,
                    menuAction
                )
                return Unit
            }
            4 -> {
                val cardElevation = 8f
                val shape = captured2 as x0.e_2
                // captured1 is the caller's modifier, which both calls wrap in turn. The shape
                // from captured2 is passed to both calls, and the elevation value 8 goes to the
                // inner one.
                val cardModifier = h0.y_2.g(
                    n1.i_2.l(captured1 as Modifier, cardElevation, shape, 0L, 0L, 28),
                    colorResource(2131100541),
                    shape
                )
                val verticalArrangement = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                Column(cardModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
                val contentPadding = 10f
                val paddedContent = modifierCompanion.padding(start = contentPadding.dp, end = contentPadding.dp)
                Column(paddedContent, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
                Spacer(modifierCompanion.height(contentPadding.dp))
                val record = captured4 as DailyRecord
                val user = captured5 as User
                val meal = captured6 as Meal
                MealHeaderKt.MealHeader(record, user, meal)
                Spacer(modifierCompanion.height(contentPadding.dp))
                val dividerThickness = 0.5f
                HorizontalDivider(
                    modifierCompanion.height(dividerThickness.dp),
                    dividerThickness.dp,
                    colorResource(2131101890)
                )
                // Reuses cardElevation's value 8 as the spacer height.
                Spacer(modifierCompanion.height(cardElevation.dp))
                ShareCardsKt.MealSummary(meal, user, false, 11.sp)
                Spacer(modifierCompanion.height(7.dp))
                val mealItems: ArrayList<MealItem> = meal.fetchMealItems()
                // Items from meal.fetchMealItems are sorted with MealOrderComparator before any
                // row is drawn, so the rows follow that comparator's order rather than the stored
                // list order.
                val sortedItems = mealItems.sortedWith(MealOrderComparator(0))
                sortedItems.forEachIndexed { index, item ->
                    val isLast = index == sortedItems.size - 1
                    val firstSize = 11.sp
                    val secondSize = 11.sp
                    val thirdSize = 11.sp
                    // All four sizes are 11 sp, passed in the order second, first, literal, third.
                    ShareCardsKt.MealItemRow(
                        item,
                        user,
                        isLast,
                        secondSize,
                        firstSize,
                        11.sp,
                        thirdSize,
                        22
                    )
                }
                Spacer(modifierCompanion.height(15.dp))
                // Closes the padded content column and then the card column, inner first.
                }
                }
                // Runs after the card columns close. captured3 receives the current Android View
                // from LocalView, not a Context, and is called again on every recomposition of
                // this branch.
                val context = LocalView.current
                (captured3 as ContextCallback).invoke(context)
                return Unit
            }
            else -> {
                val sheetModifier = p0.d_2.J(modifierCompanion)
                val containerColor = (captured1 as ResourceProvider).surfaceColor()
                val viewModel = captured4 as CoachChatViewModel
                // Dismissing the sheet runs a DismissAction built on the CoachChatViewModel from
                // captured4. Passing null as dragHandle means no drag handle is drawn.
                val onDismiss = DismissAction(viewModel, 3)
                val controller = captured5 as FocusRequester
                val visibleState = captured6 as MutableState<*>
                val context = captured2 as Context
                // The sheet content is FastItem, built with the focus requester, the visibility
                // state, the same viewModel and the context. The one view model therefore backs
                // both the sheet content and its dismissal.
                val sheetContent: @Composable ColumnScope.() -> Unit = { FastItem(controller, visibleState, viewModel, context).invoke(this) }
                ModalBottomSheet(
                    onDismiss,
                    sheetModifier,
                    captured3 as SheetState,
                    containerColor = containerColor,
                    dragHandle = null,
                    content = sheetContent
                )
                return Unit
            }
        }
    }
}
