/*
 * Picks one of nine screen bodies by an integer code and draws it, reading the four untyped
 * captures as the types that body needs. Codes 8 down to 0 cover a calendar dialog, a shared day
 * card listing meals and their items, a card with two clickable menu rows, three Health Connect
 * toggle rows, a block driven by an expanded flag, a drawn container box, a text field, a progress
 * column and a transition-wrapped body. Any other code draws a steps-goal input field. The
 * branches share only the empty base Modifier. Each branch emits its UI and returns Unit.
 */
package app.progress.actions

import P0.A2_2
import P0.Y3
import P0.e4_2
import P0.n2_2
import Q0.u0_2
import Q0.z0_2
import actions.ClickAction
import android.content.Context
import app.taldaria.ShareCardsComparator
import app.taldaria.ShareCardsKt
import navigation.NavigationHelper
import callbacks.StateCallback
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import controllers.ProgressController
import goals.StepsGoalChangeLambda
import healthconnect.HealthConnectRows
import healthconnect.HealthToggleHandler
import healthconnect.HealthToggleLambda
import healthconnect.RowClickAction
import input.ValueVisualTransformation
import lambdas.AnimatedBodyLambda
import lambdas.DecorationBoxLambda
import lambdas.DrawLayerLambda
import lambdas.TextChangeLambda
import layers.LayerBlock
import modifiers.ClickModifiers
import navigation.ProgressNavigator
import overlay.OverlayState
import app.misc.G0_2
import app.misc.v0_2
import progress.ProgressScreens
import shoppinglist.ShoppingListCalendarDialog
import theme.CardPalette
import toggles.ToggleStateLambda
import theme.AppTextStyles
import java.util.Date
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.compose.ui.text.TextStyle

/**
 * Composable bodies merged into one [Function2]; [arity] selects which body [invoke] runs.
 */
class ComposeScreenLambda(
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val capture4: Any?,
    @JvmField val arity: Int
) {

    /**
     * Runs the body chosen by arity.
     * Each branch casts its captures to fixed types, so a capture of the wrong type, or a null
     * where a non-null type is expected, throws at that cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(): Any? {
        // Every branch chains its modifiers onto this empty Modifier, so no padding or size set
        // for one child carries over to a sibling.
        val baseModifier = Modifier
        // Codes 0 to 8 each have their own branch. Any other value, including a negative one, runs
        // the else branch, which then fails at the first capture whose type does not match.
        when (arity) {
            8 -> {
                // The dialog's initialSelectedDay value is read again on every pass, and a null
                // value is allowed.
                val shoppingListCalendarDialog = capture1 as ShoppingListCalendarDialog
                val initialDate = shoppingListCalendarDialog.initialSelectedDay.value as Date?
                val minDate = capture2 as Date
                val maxDate = capture3 as Date
                // The selection callback is made again on every pass, with no remember, from the
                // same dialog instance that supplied the initial day.
                val onDateSelected = app.misc.M_2(shoppingListCalendarDialog, 24)
                ProgressScreens.calendarDialog(
                    shoppingListCalendarDialog,
                    initialDate,
                    minDate,
                    maxDate,
                    capture4 as Map<*, *>?,
                    onDateSelected
                )
                return Unit
            }
            7 -> {
                // The value 8 is used twice: as the second argument when the card modifier is
                // built, and as the gap around the divider and after each meal. Changing it moves
                // both.
                val spacing = 8f
                // The shape from capture2 is passed twice into the card modifier chain. Both uses
                // come from the same capture, so they always see the same object.
                val shape = capture2 as x0.e_2
                // The card modifier starts from capture1, adds the spacing and shape, and then a
                // colour resource. The outer Column is laid out on the result.
                val cardModifier = h0.y_2.g(
                    n1.i_2.l(capture1 as Modifier, spacing, shape, 0L, 0L, 24),
                    colorResource(2131100541),
                    capture2 as x0.e_2
                )
                val top = Arrangement.Top
                val horizontalAlignment = Alignment.Start
                Column(cardModifier, verticalArrangement = top, horizontalAlignment = horizontalAlignment) {
                    // The 10dp value sets both the horizontal inset of the inner Column and the
                    // height of the top spacer.
                    val horizontalPadding = 10f
                    val paddedModifier = baseModifier.padding(start = horizontalPadding.dp, end = horizontalPadding.dp)
                    Column(paddedModifier, verticalArrangement = top, horizontalAlignment = horizontalAlignment) {
                        Spacer(baseModifier.height(horizontalPadding.dp))
                        // Both casts are non-null, so this branch needs a day record and a user. A
                        // null in either throws before the header is drawn.
                        val record = capture3 as DailyRecord
                        val user = capture4 as User
                        ShareCardsKt.showDateHeader(record, user)
                        Spacer(baseModifier.height(spacing.dp))
                        // The same 0.5dp value sets the height and thickness of the header divider
                        // and the thickness of the dividers between meals.
                        val dividerThickness = 0.5f
                        HorizontalDivider(baseModifier.height(dividerThickness.dp), thickness = dividerThickness.dp, color = colorResource(2131101890))
                        Spacer(baseModifier.height(spacing.dp))
                        // sortedWith returns a new list, so sorting for display leaves the order
                        // of the record's own meal list unchanged.
                        val meals: ArrayList<Meal> = record.mealProgress.meals
                        // Meals and their items are drawn in sorted order.
                        meals.sortedWith(ShareCardsComparator(2)).forEachIndexed { index, meal ->
                            val mealItems: ArrayList<MealItem> = meal.fetchMealItems()
                            // Each meal's totals row comes before its items. The false flag and 0L
                            // argument are the same for every meal.
                            ShareCardsKt.showMealTotals(meal, user, false, 0L)
                            Spacer(baseModifier.height(7.dp))
                            // The last-item flag compares the index in the sorted list with the
                            // item count. For three items the indexes are 0, 1 and 2, and only
                            // index 2 gets true. A meal with no items draws only its totals and
                            // the spacers.
                            mealItems.sortedWith(ShareCardsComparator(3)).forEachIndexed { itemIndex, mealItem ->
                                ShareCardsKt.showMealItem(
                                    mealItem,
                                    user,
                                    itemIndex == mealItems.size - 1,
                                    0L,
                                    0L,
                                    0L,
                                    0L,
                                    0f
                                )
                            }
                            Spacer(baseModifier.height(4.dp))
                            // The sorted copy has the same length as record.mealProgress.meals, so
                            // this check draws a divider between meals but not after the last one.
                            // With three meals, dividers follow indexes 0 and 1.
                            if (index < record.mealProgress.meals.size - 1) {
                                HorizontalDivider(thickness = dividerThickness.dp, color = colorResource(2131101890))
                            }
                            // This gap is added after every meal, including the last, so the card
                            // always ends with 8dp of space.
                            Spacer(baseModifier.height(spacing.dp))
                        }
                    }
                }
                return Unit
            }
            6 -> {
                // Neither state's value is read in this branch. Both are only passed to the cached
                // LayerBlock, and they are also the keys for that cache.
                val firstState = capture1 as State<*>
                val secondState = capture2 as State<*>
                // The LayerBlock is replaced only when a state changes or nothing is stored
                // yet. Otherwise the stored instance is reused, so the layer
                // callback keeps its identity across passes.
                val onLayer: Function1<Any?, Unit> = remember(firstState, secondState) {
                    LayerBlock(firstState, secondState, 1)
                }
                // The outer Box's modifier is built from the cached layer callback, and the padded
                // Box and the card Box are nested inside it.
                val layeredModifier = q1.A_2.q(baseModifier, onLayer)
                val topStart = Alignment.TopStart
                Box(layeredModifier, contentAlignment = topStart, propagateMinConstraints = false) {
                    val paddedModifier = baseModifier.padding(5.dp)
                    Box(paddedModifier, contentAlignment = topStart, propagateMinConstraints = false) {
                        // The 34dp radius is used to build two separate RoundedCornerShape
                        // instances, one for each call in the card chain, so both calls use the
                        // same corner.
                        val cornerRadius = 34f
                        // The values 250 and 100 are passed through the two G0_2 calls around the
                        // coloured, shaped base.
                        val cardModifier = G0_2.h(
                            G0_2.t(
                                h0.y_2.g(
                                    n1.i_2.l(baseModifier, 4f, RoundedCornerShape(cornerRadius.dp), 0L, 0L, 28),
                                    colorResource(2131099738),
                                    RoundedCornerShape(cornerRadius.dp)
                                ),
                                250f
                            ),
                            100f
                        )
                        Box(cardModifier, contentAlignment = topStart, propagateMinConstraints = false) {
                            val columnModifier = baseModifier.padding(vertical = 10.dp)
                            val horizontalAlignment = Alignment.Start
                            Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = horizontalAlignment) {
                                val firstRowBase = baseModifier.fillMaxWidth()
                                // The weight is checked to be positive and then capped at
                                // Float.MAX_VALUE. With the constant 1.0, the check passes and the
                                // weight stays 1.0.
                                if (!(1.0f > 0.0)) {
                                    q0.a_2.a("invalid weight; must be greater than zero")
                                }
                                val firstWeight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                                // The first row fills the width, takes weight 1.0 and is made
                                // clickable with capture3, which must be a ClickAction.
                                val firstRowClickable = ClickModifiers.clickable(
                                    firstRowBase.l(p0.k0_2(firstWeight, true)),
                                    capture3 as ClickAction
                                )
                                // The 24dp value is applied as horizontal padding to the first row
                                // and is passed as the first value to p0.d_2.G for the second row.
                                val rowStartPadding = 24f
                                val firstRowModifier = firstRowClickable.padding(horizontal = rowStartPadding.dp)
                                val verticalAlignment = Alignment.CenterVertically
                                val itemSpacing = 14f
                                val iconSize = 20f
                                // The icon and label are 14dp apart and centred vertically. The
                                // same arrangement is reused for the second row.
                                Row(firstRowModifier, horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp), verticalAlignment = verticalAlignment) {
                                    val firstIconModifier = baseModifier.size(iconSize.dp)
                                    val firstIcon = ProgressScreens.painter(2131232411)
                                    // The same string resource is used as the icon's content
                                    // description and as the row label.
                                    val firstDescription = stringResource(2132021959)
                                    val firstTint = colorResource(2131099847)
                                    Image(firstIcon, contentDescription = firstDescription, modifier = firstIconModifier, colorFilter = q1.k_2(firstTint, 5))
                                    val firstText = stringResource(2132021959)
                                    val firstBaseStyle = AppTextStyles.labelStyle()
                                    val firstFontSize = 17.sp
                                    val firstLineHeight = 20.sp
                                    // The label style starts from the shared label style, then
                                    // sets the colour, a 17sp font and a 20sp line height. The
                                    // remaining arguments are fixed.
                                    val firstStyle = U1.X.a(
                                        firstBaseStyle,
                                        colorResource(2131099847),
                                        firstFontSize,
                                        null,
                                        null,
                                        0L,
                                        null,
                                        0,
                                        firstLineHeight,
                                        null,
                                        null,
                                        16646140
                                    )
                                    // The label is kept to one line. The autoSize bounds are 8sp
                                    // and 17sp, and the upper bound matches the 17sp font size set
                                    // in the style.
                                    Text(firstText, autoSize = y0.n_2.b(8.sp, 17.sp), maxLines = 1, style = firstStyle)
                                }
                                val secondRowBase = baseModifier.fillMaxWidth()
                                if (!(1.0f > 0.0)) {
                                    q0.a_2.a("invalid weight; must be greater than zero")
                                }
                                // The comparison is written the other way round from the first
                                // row, but it gives the same result: 1.0 is not above
                                // Float.MAX_VALUE, so the weight is 1.0.
                                val secondWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                                // The second row's click comes from capture4, which must be a
                                // RowClickAction, so the two rows can run different actions.
                                val secondRowModifier = p0.d_2.G(
                                    ClickModifiers.clickable(secondRowBase.l(p0.k0_2(secondWeight, true)), capture4 as RowClickAction),
                                    rowStartPadding,
                                    0f,
                                    2
                                )
                                Row(secondRowModifier, horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp), verticalAlignment = verticalAlignment) {
                                    // Padding is applied after the 20dp size, so the second icon
                                    // is drawn within 18dp, 1dp smaller on each side than the
                                    // first icon.
                                    val secondIconModifier = baseModifier.size(iconSize.dp).padding(1.dp)
                                    val secondIcon = ProgressScreens.painter(2131232446)
                                    val secondDescription = stringResource(2132017733)
                                    val secondTint = colorResource(2131099847)
                                    Image(secondIcon, contentDescription = secondDescription, modifier = secondIconModifier, colorFilter = q1.k_2(secondTint, 5))
                                    val secondText = stringResource(2132017733)
                                    val secondBaseStyle = AppTextStyles.labelStyle()
                                    val secondFontSize = 17.sp
                                    val secondLineHeight = 20.sp
                                    val secondStyle = U1.X.a(
                                        secondBaseStyle,
                                        colorResource(2131099847),
                                        secondFontSize,
                                        null,
                                        null,
                                        0L,
                                        null,
                                        0,
                                        secondLineHeight,
                                        null,
                                        null,
                                        16646140
                                    )
                                    Text(secondText, autoSize = y0.n_2.b(8.sp, 17.sp), maxLines = 1, style = secondStyle)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            5 -> {
                // The 10dp value is bottom padding for sleep, vertical padding for nutrition and
                // top padding for water. This leaves 10dp on each side of both dividers and none
                // at the block's outer edges.
                val rowPadding = 10f
                val sleepModifier = baseModifier.padding(bottom = rowPadding.dp)
                val sleepTitle = stringResource(2132019238)
                // The three enabled flags are read from this prefs object on every pass. Each row
                // shows whatever value the prefs hold at that time.
                val prefs = capture1 as HealthConnectPrefs
                val sleepEnabled = prefs.isSleepEnabled
                val sleepHandler = capture2 as HealthToggleHandler
                // Each toggle caches its own callback. A callback is rebuilt only when its own
                // handler changes or nothing is stored yet, so a new sleep handler leaves the
                // nutrition and water callbacks as they were.
                val onSleepToggle: Function1<Any?, Unit> = remember(sleepHandler) {
                    HealthToggleLambda(sleepHandler, 4)
                }
                HealthConnectRows.toggleRow(sleepTitle, sleepEnabled, onSleepToggle, sleepModifier, 2131233768)
                // There is one divider after sleep and one after nutrition, and none after water.
                HealthConnectRows.rowDivider()
                val nutritionModifier = baseModifier.padding(vertical = rowPadding.dp)
                val nutritionTitle = stringResource(2132019236)
                val nutritionEnabled = prefs.isNutritionEnabled
                val nutritionHandler = capture3 as HealthToggleHandler
                // This cache is keyed only on nutritionHandler, so changing the prefs or another
                // handler keeps this callback.
                val onNutritionToggle: Function1<Any?, Unit> = remember(nutritionHandler) {
                    HealthToggleLambda(nutritionHandler, 5)
                }
                HealthConnectRows.toggleRow(nutritionTitle, nutritionEnabled, onNutritionToggle, nutritionModifier, 2131233039)
                HealthConnectRows.rowDivider()
                val waterModifier = baseModifier.padding(top = rowPadding.dp)
                val waterTitle = stringResource(2132019241)
                val waterEnabled = prefs.isWaterEnabled
                val waterHandler = capture4 as HealthToggleHandler
                val onWaterToggle: Function1<Any?, Unit> = remember(waterHandler) {
                    HealthToggleLambda(waterHandler, 6)
                }
                HealthConnectRows.toggleRow(waterTitle, waterEnabled, onWaterToggle, waterModifier, 2131233429)
                return Unit
            }
            4 -> {
                // The block has a fixed width of 140dp. Its background colour comes from the
                // palette and uses a rectangular shape.
                val heightModifier = baseModifier.width(140.dp)
                val palette = capture1 as CardPalette
                val backgroundModifier = h0.y_2.g(heightModifier, palette.background(), RectangleShape)
                val expandedState = capture2 as MutableState<*>
                // The cast is to a non-null Boolean, so a null stored in capture2 throws on this
                // pass.
                val expanded = expandedState.value as Boolean
                // This callback is built only on the first pass, with no
                // key on expandedState. Later passes keep the callback created first,
                // even if capture2 is replaced.
                val onDismiss: () -> Unit = remember {
                    ToggleStateLambda(expandedState, 7)
                }
                // The content state and the context are not read here. They are only passed into
                // the content lambda.
                val contentState = capture4 as MutableState<*>
                val context = capture3 as Context
                // The call receives the expanded flag, the cached dismiss callback, the background
                // modifier and a content lambda. Every other argument is a fixed value.
                P0.h_2.a(
                    expanded, onDismiss, backgroundModifier, 0L, null, null, null, 0L, 0f, 0f,
                    { ExpandableContentLambda(context, palette, contentState, expandedState, 6)() }
                )
                return Unit
            }
            3 -> {
                run {
                    val containerModifier = H1.B.m(baseModifier, "Container")
                    val state = capture1 as MutableState<*>
                    // Instead of reading state.value here, the branch wraps a reference to its
                    // value getter, bound to this state, and passes that to DrawLayerLambda.
                    val valueReference = u0_2(state, MutableState::class.java, "value", "getValue()Ljava/lang/Object;", 0)
                    val alignment = z0_2.c(capture2 as Y3)
                    n2_2.a
                    // capture3 must be a v0_2, and it goes to DrawLayerLambda together with the
                    // value reference and the alignment derived from capture2.
                    val rowPolicy = capture3 as v0_2
                    val drawnModifier = n1.i_2.g(containerModifier, DrawLayerLambda(valueReference, rowPolicy, alignment, 25))
                    // This is the only Box in this file that sets propagateMinConstraints to true,
                    // so the content from capture4 receives the box's minimum constraints.
                    Box(drawnModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = true) {
                        (capture4 as @Composable () -> Unit)()
                    }
                }
                return Unit
            }
            2 -> {
                val textState = capture1 as MutableState<*>
                // The text value is a nullable cast, so an empty state is passed on as null rather
                // than throwing.
                val textValue = textState.value as TextFieldValue?
                val fieldModifier = Modifier.fillMaxSize().padding(start = 8.dp)
                val cursorColor = colorResource(2131099951)
                val cursorBrush = q1.T_2(cursorColor)
                // The change callback is cached with textState and onTextChange as keys, so
                // replacing either one builds a new TextChangeLambda.
                val onTextChange = capture2 as Function1<Any?, Unit>
                val onValueChange: Function1<Any?, Unit> = remember(textState, onTextChange) {
                    TextChangeLambda(onTextChange, textState, 11)
                }
                // The callback is created once, on the first pass, with no key on
                // capture4. Later passes reuse the stored StateCallback.
                val onTextLayout = remember {
                    val layoutState = capture4 as MutableState<*>
                    StateCallback(layoutState, 7)
                } as Function1<Any?, Unit>
                // The same text style is given to the field and to the decoration box, so both lay
                // out text the same way.
                val textStyle = capture3 as TextStyle
                // The decoration lambda builds a new DecorationBoxLambda each time it runs. The
                // cursor brush is rebuilt on every pass from the colour resource.
                y0.q_2.c(
                    textValue, onValueChange, fieldModifier, false, false, textStyle, null, null, false, 0, 0, null,
                    onTextLayout, null, cursorBrush,
                    { DecorationBoxLambda(textStyle, textState, 7)() }
                )
                return Unit
            }
            1 -> {
                // The column fills the screen with 24dp of horizontal padding and 32dp of vertical
                // padding, and centres its children horizontally.
                val columnModifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 32.dp)
                val horizontalAlignment = Alignment.CenterHorizontally
                Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = horizontalAlignment) {
                    ProgressScreens.header()
                    // Both spacers go through the same positive check and Float.MAX_VALUE cap, and
                    // each ends up with weight 1.0.
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val firstWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                    Spacer(p0.k0_2(firstWeight, true))
                    // Although it is held as a State, capture4 must be a MutableState. Its value
                    // is read twice on the same pass: once for the summary and once for the
                    // actions.
                    val userState: State<*> = capture4 as MutableState<*>
                    ProgressScreens.userSummary(userState.value as User?)
                    if (!(1.0f > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val secondWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight
                    Spacer(p0.k0_2(secondWeight, true))
                    val user = userState.value as User?
                    val navigator = capture3 as ProgressNavigator
                    ProgressScreens.userActions(
                        user,
                        capture1 as Fragment,
                        capture2 as ProgressController,
                        navigator
                    )
                }
                return Unit
            }
            0 -> {
                Column(baseModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Each of the four timing specs takes the same arguments, 200, 0, null and 6,
                    // so the two parts of the enter transition and the two parts of the exit
                    // transition share one timing.
                    val enterTransition = e0.P_2.g(f0.e_2.s(200, 0, null, 6), q1.A_2.j(0f, 0f), 2)
                        .a(e0.P_2.e(f0.e_2.s(200, 0, null, 6), 2))
                    val exitTransition = e0.P_2.h(f0.e_2.s(200, 0, null, 6), 0f, q1.A_2.j(0f, 0f), 2)
                        .a(e0.P_2.f(f0.e_2.s(200, 0, null, 6), 2))
                    // These three captures are only used inside the content lambda, which builds a
                    // new AnimatedBodyLambda each time it runs.
                    val onDismiss = capture4 as () -> Unit
                    val onAction = capture2 as Function1<Any?, Unit>
                    val overlayState = capture3 as OverlayState
                    val content = { AnimatedBodyLambda(onAction, overlayState, onDismiss, 5)() }
                    // capture1 must be an f0.O_2. It is passed together with both transitions and
                    // the content lambda.
                    e0.z_2.f(capture1 as f0.O_2, null, enterTransition, exitTransition, null, content)
                }
                return Unit
            }
            else -> {
                // The FocusRequester is read from the ObjectRef's element on every pass, so if the
                // holder's element is replaced, the next pass uses the new requester.
                val fieldModifier = o1.d_2.k(
                    p0.s_2.b.e(baseModifier, Alignment.Center),
                    (capture1 as Ref.ObjectRef<Any?>).element as FocusRequester
                )
                val textState: State<*> = capture4 as MutableState<*>
                val fieldValue = textState.value as TextFieldValue?
                val text: String = if (fieldValue == null) "" else fieldValue.a.e ?: ""
                // A new ValueVisualTransformation is made on every pass, because it is not cached
                // with remember.
                val transformation = ValueVisualTransformation()
                val inputStyle = U1.X.a(
                    AppTextStyles.inputStyle(),
                    colorResource(2131099951),
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    3,
                    0L,
                    null,
                    null,
                    16744446
                )
                val keyboardOptions = y0.Z_2(3, 0, 123)
                val cursorColor = colorResource(2131099968)
                val cursorBrush = q1.T_2(cursorColor)
                val onGoalChange = capture2 as Function1<Any?, Unit>
                val state = capture3 as StepsGoalUIState
                // The change callback is keyed on the goal callback, the UI state and the text
                // state. Replacing any one of them builds a new StepsGoalChangeLambda.
                val onValueChange: Function1<Any?, Unit> = remember(onGoalChange, state, textState) {
                    StepsGoalChangeLambda(onGoalChange, state, textState, 22)
                }
                // Unlike the field in branch 2, this field receives the plain String built above
                // rather than the TextFieldValue. The value true is passed as its eighth argument.
                y0.q_2.d(
                    text, onValueChange, fieldModifier, false, inputStyle, keyboardOptions, null, true, 0, 0,
                    transformation, null, null, cursorBrush, null
                )
                return Unit
            }
        }
    }
}
