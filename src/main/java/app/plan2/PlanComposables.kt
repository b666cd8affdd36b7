/*
 * Builds the plan screen's Compose UI: the day pager with its page dots, meal rows with a
 * long-press action menu, animated removal of list items, a steps card, an info row and a
 * pill-shaped button. PlanContent reads the user and grouped meals from PlanUiState, draws nothing
 * while either is missing, and hands every page the same values plus State holders. It also passes
 * a shared lock flag that turns pager swiping off. Removal and menu popups stay composed until
 * their exit animations finish, so callers only flip a flag. The PlanComposables object forwards
 * to the top-level functions under the names other files use.
 */
package app.plan2

import P0.m4_2
import P0.p4_2
import sh.calvin.reorderable.ReorderableCollectionItemScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import clipboard.ClipboardHelper
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import dimens.screenHorizontalPadding
import feedbackstate.rememberFeedbackHelper
import kotlinx.collections.immutable.ImmutableList
import app.flow.j0_2
import app.ui.compose.clickableItem
import planactions.PlanActions
import planstate.MealItemState
import app.plan.banner.PlanUiState
import app.chart.ProgressConfig
import theme.buttonTextStyle
import theme.rowTextStyle
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import androidx.compose.material3.TooltipState
import androidx.compose.ui.graphics.Shape

/**
 * Muestra el contenido mientras su clave no esté marcada como eliminada en [removedItems].
 */
@Composable
fun AnimatedRemovableItem(
    key: String,
    removedItems: SnapshotStateMap<String, Boolean>,
    onRemoved: () -> Unit,
    animateRemoval: Boolean,
    content: @Composable () -> Unit
) {
    // A missing key counts as not removed, the same as an explicit false, so callers only need to
    // add a key to start the removal.
    val isRemoved = removedItems[key] == true
    // The effect below is keyed only on isRemoved, so it would otherwise keep the onRemoved
    // captured when it started; this holder lets it call the newest one passed in.
    val currentOnRemoved = rememberUpdatedState(onRemoved)
    // Keyed on isRemoved only. onRemoved runs once when the key turns true, after the exit
    // animation ends. With animateRemoval false it is called at once.
    LaunchedEffect(isRemoved) {
        if (isRemoved) {
            // The 220 ms wait must stay equal to the exit tween length set below; if they differ,
            // onRemoved runs before the row has finished shrinking or some time after it has.
            if (animateRemoval) delay(220)
            currentOnRemoved.value()
        }
    }
    // Enter takes 180 ms; exit runs the shrink and the fade together over 220 ms, so the row's
    // height and opacity both reach zero at the end.
    AnimatedVisibility(
        visible = !isRemoved,
        enter = fadeIn(animationSpec = tween(180)),
        exit = shrinkVertically(animationSpec = tween(220)) + fadeOut(animationSpec = tween(220))
    ) {
        content()
    }
}

/**
 * Shows a focusable popup with copy, replace and delete entries; its transition state keeps the
 * popup on screen until the fade-out after show turns false has ended.
 */
@Composable
fun MealActionsDialog(
    show: Boolean,
    contentColor: Long,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
    onReplace: () -> Unit,
    onDelete: () -> Unit
) {
    // Estado para mantener vivo el popup durante la salida
    val visibleState = remember { MutableTransitionState(false) }
    // The target is set on every recomposition, so the show flag alone drives the fade; the
    // remembered state tracks whether the exit is still running.
    visibleState.targetState = show
    // An integer argument is a percentage, so every corner is rounded by 12 percent of the shorter
    // side.
    val shape = RoundedCornerShape(12)
    // The provider is rebuilt only when contentColor changes; otherwise the popup keeps the same
    // instance across recompositions.
    val positionProvider = remember(contentColor) { MealActionsPositionProvider(contentColor) }
    // Renderizamos mientras se muestra o dura la transición
    if (visibleState.currentState || visibleState.targetState) {
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismiss,
            properties = PopupProperties(focusable = true)
        ) {
            // Being driven by the same visibleState means the fade-out plays inside the popup;
            // once it settles, currentState turns false and the popup leaves composition.
            AnimatedVisibility(visibleState = visibleState, enter = fadeIn(), exit = fadeOut()) {
                Column(Modifier.clip(shape)) {
                    // Each entry runs its action first and then onDismiss; the popup only fades
                    // out after the caller sets show to false.
                    Text(
                        text = stringResource(id = R.string.copy),
                        modifier = Modifier.clickable {
                            onCopy()
                            onDismiss()
                        }
                    )
                    Text(
                        text = stringResource(id = R.string.replace),
                        modifier = Modifier.clickable {
                            onReplace()
                            onDismiss()
                        }
                    )
                    Text(
                        text = stringResource(id = R.string.delete),
                        modifier = Modifier.clickable {
                            onDelete()
                            onDismiss()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Indicadores tipo dots para el pager.
 *
 * @param dashboardPager Estado del pager.
 * @param modifier Modificador.
 */
@Composable
fun PagerIndicators(dashboardPager: PagerState, modifier: Modifier) {
    Row(
        modifier
            .fillMaxWidth()
            .padding(top = 0.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one dot per page. For example, with pageCount 3 and currentPage 1, the middle dot
        // uses n5 and the other two use n3.
        repeat(dashboardPager.pageCount) { i ->
            val selected = dashboardPager.currentPage == i
            val color = if (selected) colorResource(R.color.n5) else colorResource(R.color.n3)
            // The clip comes before background, so the rectangular fill shows as a 6 dp circle;
            // the 4 dp horizontal padding on each side leaves 8 dp between dots.
            Box(
                Modifier
                    .padding(horizontal = 4.dp)
                    .clip(CircleShape)
                    .background(color, RectangleShape)
                    .size(6.dp)
            )
        }
    }
}

/**
 * Botón de acción principal.
 *
 * @param onClick Acción al hacer click.
 */
@Composable
fun ActionButton(onClick: () -> Unit) {
    // The outer padding lies outside the clipped and clickable area, while the inner 16/14 dp
    // padding lies inside it, so the whole pill responds to taps.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding)
            .clip(RoundedCornerShape(50))
            .background(colorResource(R.color.n2), RectangleShape)
            .clickableItem { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.see_plans),
            color = colorResource(2131101687),
            style = buttonTextStyle().copy(fontSize = 16.sp)
        )
    }
}

/**
 * Contenido principal del plan según el estado.
 */
@Composable
fun PlanContent(
    planUIState: PlanUiState,
    sync: ObvaBex,
    pagerState: PagerState,
    dashboardPadding: Dp,
    planActions: PlanActions,
    caloriesGoal: Double,
    mealTypes: ImmutableList<Any>,
    isPro: Boolean,
    showSaveButton: Boolean,
    plan2Name: String = "Health Connect",
    isPartner: Boolean,
    modifier: Modifier = Modifier,
    modifierAppBar: Modifier = Modifier,
    selectedDays: ImmutableList<Any>,
    normalMacros: Boolean,
    discount: TemporaryDiscount,
    items: List<Any>,
    hasSearchFilter: Boolean,
    searchApplied: Boolean,
    onClickMealItem: () -> Unit,
    goToPayment: () -> Unit,
    scope: j0_2,
    canFade: Boolean,
    canAnimLogo: Boolean,
) {
    val context = LocalContext.current
    val isInspectionMode = LocalInspectionMode.current
    // If the state has no user yet, the function returns before composing the pager.
    val user = planUIState.user ?: return
    val mealsData = planUIState.mealsData
    // The list is recomputed only when the mealsByType map changes; if mealsData or the map is
    // null, the function returns and nothing is drawn.
    val listMeals = remember(mealsData?.mealsByType) {
        mealsData?.mealsByType?.values?.toList()
    } ?: return
    // Bloquea el deslizamiento del pager mientras está activo
    val isPagerLocked = remember { mutableStateOf(false) }
    // Built once with the context from the first composition and shared by all pages.
    val clipboardHelper = remember { ClipboardHelper(context) }
    val sheetState = p4_2.c()
    // These holders let long-lived callbacks and effects inside the pages read the latest actions,
    // user, progress, selected day and week days without being restarted.
    val currentActions = rememberUpdatedState(planActions)
    val currentUser = rememberUpdatedState(user)
    val currentProgress = rememberUpdatedState(planUIState.dailyProgress)
    val pagerInfo = planUIState.pagerInfo
    val currentSelectedDay = rememberUpdatedState(pagerInfo?.selectedDay)
    val currentWeekDays = rememberUpdatedState(pagerInfo?.weekDays)
    val progressConfig = remember { ProgressConfig(20, 10, 5) }
    // Runs on first composition and again whenever isPartner changes: show when true, hide when
    // false.
    LaunchedEffect(isPartner) {
        if (isPartner) sheetState.show() else sheetState.hide()
    }
    // Swiping needs all three: the page lock off, pagerInfo present, and isSwipeEnabled true; a
    // null pagerInfo keeps the pager still.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        userScrollEnabled = !isPagerLocked.value && pagerInfo != null && pagerInfo.isSwipeEnabled
    ) { page ->
        PlanPage(
            page,
            planUIState,
            listMeals,
            user,
            planActions,
            sync,
            searchApplied,
            discount,
            selectedDays,
            pagerState,
            scope,
            clipboardHelper,
            dashboardPadding,
            isInspectionMode,
            currentActions,
            currentUser,
            currentProgress,
            isPagerLocked,
            context,
            goToPayment,
            hasSearchFilter,
            items,
            onClickMealItem,
            caloriesGoal,
            isPro,
            showSaveButton,
            currentSelectedDay,
            currentWeekDays,
            plan2Name,
            normalMacros,
            sheetState,
            progressConfig,
            isPartner,
            canFade,
            canAnimLogo
        )
    }
}

/**
 * Elemento de comida del plan con menú de acciones y gestos de deslizamiento.
 */
@Composable
fun ReorderableCollectionItemScope.PlanMealItem(
    modifier: Modifier,
    state: MealItemState,
    user: User,
    isReadOnly: Boolean,
    onMealSelected: (MealItemState) -> Unit,
    onDelete: (MealItemState) -> Unit,
    listener: MealItemListener,
    options: MealItemOptions,
    onFoodClick: (MealItemState, Meal?) -> Unit,
    onFoodLongClick: (MealItemState, Meal?) -> Unit,
    onFoodCheck: (MealItemState, Meal?) -> Unit,
    isReorderMode: Boolean,
    onItemChange: (MealItemState) -> Unit,
    onCopy: (MealItemState) -> Unit,
    onReplace: (MealItemState) -> Unit,
) {
    // Menu open flag and popup position; MealItemContent receives both holders, so it reads the
    // same values the long press writes.
    val isMenuExpanded = remember { mutableStateOf(false) }
    val menuOffset = remember { mutableStateOf(IntOffset(0, 0)) }
    // Coordenadas del elemento para posicionar el menú
    val coordinates = remember { mutableListOf<LayoutCoordinates?>(null) }
    val meal = state.meal
    val feedback = rememberFeedbackHelper()
    val entry = state.entry
    val isQuickItem = entry.item is QuickItem
    val positionedModifier = modifier.onGloballyPositioned { coordinates[0] = it }
    val showMenu = isMenuExpanded.value
    // The click wrapper is rebuilt only when the listener or the item state changes.
    val onMealClick = remember(listener, state) { MealItemClick { listener.onMealClick(state) } }
    val isEnabled = !isReadOnly
    // Swiping needs the item to be editable and isDobby() to be false, while clicks depend only on
    // read-only mode.
    val canSwipe = !isReadOnly && !user.isDobby()
    // Converts the row's root position to whole pixels, for example (120.6, 48.2) becomes
    // IntOffset(121, 48); before the first layout the earlier offset, at first (0, 0), is kept and
    // the menu still opens.
    val onLongClick: () -> Unit = {
        val itemCoordinates = coordinates[0]
        if (itemCoordinates != null) {
            val position = itemCoordinates.positionInRoot()
            menuOffset.value = IntOffset(position.x.roundToInt(), position.y.roundToInt())
        }
        isMenuExpanded.value = true
    }
    // Remembered once so the same lambda instance is passed on every recomposition.
    val onDismissMenu = remember { { isMenuExpanded.value = false } }
    // Each menu action gives feedback and then forwards the current item state; none of them
    // closes the menu itself.
    val onCopyClick: () -> Unit = {
        feedback.perform()
        onCopy(state)
    }
    val onReplaceClick: () -> Unit = {
        feedback.perform()
        onReplace(state)
    }
    val onDeleteClick: () -> Unit = {
        feedback.perform()
        onDelete(state)
    }
    // isEnabled is passed in two positions, and entry.item goes in together with onItemChange so
    // the row can report changes to that item.
    SwipeableMealRow(
        positionedModifier,
        "PlanScreenMealItem",
        entry.id,
        isQuickItem,
        showMenu,
        onLongClick,
        onDismissMenu,
        onCopyClick,
        onReplaceClick,
        onDeleteClick,
        onMealClick,
        false,
        isEnabled,
        isReorderMode,
        isEnabled,
        canSwipe,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0L,
        0L,
        0f,
        null,
        null,
        entry.item,
        onItemChange
    ) {
        // Passes the menu holders themselves rather than their values, so the content sees every
        // later change to them.
        MealItemContent(
            state,
            user,
            isReadOnly,
            isReorderMode,
            onMealSelected,
            options,
            meal,
            onFoodClick,
            onFoodLongClick,
            onFoodCheck,
            isMenuExpanded,
            menuOffset
        )
    }
}

/**
 * Wraps the steps sheet in a full-width centred box; the title slot shows StepsSheetTitle with the
 * reset action, and the body shows StepsSheetContent with the data, loading flag and navigation
 * callbacks.
 */
@Composable
fun StepsProgress(
    data: StepsData?,
    title: String,
    user: User,
    isLoading: Boolean,
    showDetails: Boolean,
    config: TooltipState,
    painter: Shape,
    isEnabled: Boolean,
    onBack: () -> Unit,
    onForward: () -> Unit,
    onSelect: (Int) -> Unit,
    onChange: (Int) -> Unit,
    onReset: () -> Unit,
) {
    // Estado para el tamaño del grid
    val sizePx = remember { mutableStateOf<IntSize?>(null) }

    // Contenedor principal
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        p4_2.b(
            m4_2.a(10),
            { StepsSheetTitle(onReset, painter) },
            config,
            null,
            false
        ) {
            StepsSheetContent(
                onSelect,
                sizePx,
                data,
                title,
                showDetails,
                user,
                isLoading,
                onBack,
                onForward,
                isEnabled,
                onChange
            )
        }
    }
}

/**
 * Componente reutilizable para mostrar un dato informativo con texto a la izquierda e icono a la derecha.
 */
@Composable
fun InfoRow(
    labelRes: Int,
    value: String,
    colorValue: Color,
    iconTint: Color?,
    onClick: () -> Unit
) {
    // The padding comes after the click modifier, so the whole padded row is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableItem { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = value,
            style = rowTextStyle().copy(
                color = colorValue,
                fontSize = 17.sp
            )
        )
        // The weighted spacer takes the leftover width, pushing the icon to the right edge;
        // spacedBy still adds 12 dp on each side of it.
        Spacer(Modifier.weight(1f))
        // labelRes is loaded as a drawable, not a string; the tint is applied only when iconTint
        // is non-null, and the icon has no content description.
        Image(
            painter = painterResource(labelRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = iconTint?.let { ColorFilter.tint(it) }
        )
    }
}

/** The names other files call this file's composables by. */
object PlanComposables {
    @Composable
    fun MealActionsDialog(
        show: Boolean,
        contentColor: Long,
        onDismiss: () -> Unit,
        onCopy: () -> Unit,
        onReplace: () -> Unit,
        onDelete: () -> Unit
    ) {
        // The package-qualified name is required: an unqualified call would resolve to this same
        // member and call itself forever.
        app.plan2.MealActionsDialog(show, contentColor, onDismiss, onCopy, onReplace, onDelete)
    }

    @Composable
    fun InfoRow(labelRes: Int, value: String, colorValue: Color, iconTint: Color?, onClick: () -> Unit) {
        // Qualified for the same reason as above, since this member shares its name and signature
        // with the top-level InfoRow.
        app.plan2.InfoRow(labelRes, value, colorValue, iconTint, onClick)
    }

    /** Guess (Reviewer): the clickable plan button callers hand a callback to is [ActionButton]. */
    @Composable
    fun PlanClickable(onClick: () -> Unit) {
        // The name differs from ActionButton, so no qualifier is needed here.
        ActionButton(onClick)
    }

    /** The steps card ([StepsProgress]). */
    @Composable
    fun stepsCard(
        data: StepsData?,
        title: String,
        user: User,
        isLoading: Boolean,
        showDetails: Boolean,
        config: TooltipState,
        painter: Shape,
        isEnabled: Boolean,
        onBack: () -> Unit,
        onForward: () -> Unit,
        onSelect: (Int) -> Unit,
        onChange: (Int) -> Unit,
        onReset: () -> Unit,
    ) {
        // The arguments are forwarded positionally in the same order as StepsProgress declares
        // them, so reordering either parameter list means updating this call.
        StepsProgress(data, title, user, isLoading, showDetails, config, painter, isEnabled, onBack, onForward, onSelect, onChange, onReset)
    }
}
