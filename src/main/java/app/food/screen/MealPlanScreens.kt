/*
 * Shows a meal-plan screen that switches between a plan builder and a follow-up view that takes
 * the chosen days. MenuPlanScreen owns the shared state: a flag choosing which view is shown, plus
 * three day lists that it fills in place from callbacks. The builder reports the picked days
 * through onClickButtonListener, which moves the screen to MealPlanScreensHelper, and that
 * helper's first callback moves it back. The builder also calls onFinishListener once the database
 * view model reports a saved plan. WeekdayHeaderRow and Group draw a row of evenly spaced labels
 * and a single centered label.
 */
package app.food.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.database.migrations.AppPreferences
import app.database.tab.DatabaseViewModel
import app.food.detail.MealMenuPlanCallbacks
import app.food.detail.SheetHost
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.healthconnect2.AnalyticsManager
import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.fetchRepetitiveRegularItemSelected
import dates.currentDate
import kotlinx.coroutines.Job
import mealmenu.MealPlanScreensHelper
import java.util.Date
import app.weight.data.DateUtils

/**
 * Lays out the builder at 80% of the screen height with a weekday header pinned to the top.
 * copyFullListMealItemsByDate is copied from selectedDays only on first composition, because
 * remember has no keys, so later edits to selectedDays do not reach the copy.
 */
@Composable
fun MealPlanBuilderContent(
    editable: Boolean,
    sheetHost: SheetHost?,
    planViewModel: PlanViewModel,
    databaseViewModel: DatabaseViewModel,
    mealPlanBuilderViewModel: MealPlanBuilderViewModel,
    onFinishListener: () -> Unit,
    onRefresh: (List<Date>) -> Unit,
    onClickButtonListener: (List<Date>, List<Date>, List<Date>) -> Unit,
    selectedDays: SnapshotStateList<Date>
) {
    val theme = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    val context = LocalContext.current
    val appPreferences = AppPreferences(context)
    // Screen height in dp as a float, so an 800dp-tall screen gives a 640dp layout below.
    val screenHeight = LocalConfiguration.current.screenHeightDp.toFloat()
    val coroutineScope = rememberCoroutineScope()
    val planDate = remember { mutableStateOf(currentDate()) }
    val isMealPlanSaved = databaseViewModel.mealPlanSaved.collectAsState()
    val showDialog = remember { mutableStateOf(false) }
    val currentPage = remember { mutableStateOf<Int?>(null) }
    val loadingJob = remember { mutableStateOf<Job?>(null) }
    val selectedDate = remember { mutableStateOf<Date?>(null) }
    val copyFullListMealItemsByDate = remember {
        SnapshotStateList<Date>().apply {
            addAll(selectedDays)
        }
    }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val isSwitchChecked = remember { mutableStateOf(false) }
    val isAllMeals = remember { mutableStateOf(true) }
    val deletedMealsForRegister = remember { mutableListOf<Any>() }
    val dragOffset = remember { mutableStateOf(Offset.Zero) }
    val isDatePickerUpdated = remember { mutableStateOf(false) }
    val pendingDate = remember { mutableStateOf<Date?>(null) }
    val isLoading = remember { mutableStateOf(false) }

    // Restarts whenever showDialog changes and resets the three dialog flags only when the dialog
    // is closed. Because showDialog starts false, this also runs once on entry and applies the
    // same defaults.
    LaunchedEffect(showDialog.value) {
        if (!showDialog.value) {
            isDatePickerUpdated.value = false
            isAllMeals.value = true
            isSwitchChecked.value = false
        }
    }

    // Runs again on each change of the saved flag and finishes only on true. If the collected
    // value is already true on first composition, onFinishListener fires right away.
    LaunchedEffect(isMealPlanSaved.value) {
        if (isMealPlanSaved.value) {
            onFinishListener()
        }
    }

    ConstraintLayout(
        modifier = Modifier.height((screenHeight * 0.8).dp)
    ) {
        val header = createRef()
        Box(modifier = Modifier.constrainAs(header) { top.linkTo(parent.top) }) {
            WeekdayHeaderRow()
        }
    }
}

/**
 * Draws one text label centered in a ConstraintLayout sized by modifierParam. The brush, when
 * given, is applied to the text's own bounds, not to the whole container, and a null brush adds
 * nothing.
 */
@Composable
fun Group(modifierParam: Modifier, day: String, backgroundBrush: Brush? = null) {
    val resourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    val textColor = colorResource(2131099785)
    ConstraintLayout(
        modifier = modifierParam
    ) {
        val label = createRef()
        Text(
            text = day,
            modifier = Modifier
                .constrainAs(label) { centerTo(parent) }
                .then(if (backgroundBrush != null) Modifier.background(backgroundBrush) else Modifier),
            color = textColor
        )
    }
}

/**
 * Chooses between the builder and MealPlanScreensHelper using showCreatePlanState, which starts
 * true so the builder is shown first. selectedDays, dayA and dayB are remembered here, so both
 * views see the same list instances.
 */
@Composable
fun MenuPlanScreen(
    sheetHost: SheetHost?,
    editable: Boolean,
    menuSharedViewModel: MenuViewModel,
    planViewModel: PlanViewModel,
    databaseViewModel: DatabaseViewModel,
    mealPlanBuilderViewModel: MealPlanBuilderViewModel,
    draletoAnalyticManager: AnalyticsManager,
    origin: String,
    onDeleteMoveRequestedByMealMenuPlan: MealMenuPlanCallbacks?
) {
    val showCreatePlanState = remember { mutableStateOf(true) }
    // Preselects the dates of the repetitive item linked to the selected regular item.
    val selectedDays = remember {
        SnapshotStateList<Date>().apply {
            val regularItem = databaseViewModel.selectedRegularItem.value
            // The selected regular item and the repetitive items are read once inside remember, so
            // later changes to them do not reseed the list. If either lookup yields null, the list
            // starts empty.
            if (regularItem != null) {
                val item = fetchRepetitiveRegularItemSelected(
                    databaseViewModel.repetitiveRegularItems.value,
                    regularItem.repetitiveRegularItemUID
                )
                if (item != null) {
                    // Dates are stored in UTC and are converted one by one to local time, keeping
                    // their order.
                    addAll(item.datesUTC.map { date -> DateUtils.utcToLocal(date) })
                }
            }
        }
    }
    // dayA and dayB start empty and are filled only by onClickButtonListener.
    val dayA = remember { SnapshotStateList<Date>() }
    val dayB = remember { SnapshotStateList<Date>() }
    if (showCreatePlanState.value) {
        // Both callbacks clear and refill the remembered lists in place rather than replacing
        // them. This keeps the instance passed as selectedDays the same one the builder already
        // holds. onClickButtonListener also hides the builder, so the else branch renders on the
        // next recomposition.
        MealPlanBuilderContent(
            editable = editable,
            sheetHost = sheetHost,
            planViewModel = planViewModel,
            databaseViewModel = databaseViewModel,
            mealPlanBuilderViewModel = mealPlanBuilderViewModel,
            onFinishListener = {
                onDeleteMoveRequestedByMealMenuPlan?.onFinish()
            },
            onRefresh = { days ->
                selectedDays.clear()
                selectedDays.addAll(days)
            },
            onClickButtonListener = { days, daysA, daysB ->
                selectedDays.clear()
                selectedDays.addAll(days)
                dayA.clear()
                dayA.addAll(daysA)
                dayB.clear()
                dayB.addAll(daysB)
                showCreatePlanState.value = false
            },
            selectedDays = selectedDays
        )
    } else {
        // Receives the same list instances the builder filled. The first lambda sets the flag back
        // to true to return to the builder. The second forwards a dismissal to
        // onDeleteMoveRequestedByMealMenuPlan, and does nothing when that is null.
        MealPlanScreensHelper(
            draletoAnalyticManager,
            editable,
            dayA,
            dayB,
            sheetHost,
            selectedDays,
            menuSharedViewModel,
            databaseViewModel,
            planViewModel,
            mealPlanBuilderViewModel,
            origin,
            { showCreatePlanState.value = true },
            { onDeleteMoveRequestedByMealMenuPlan?.onDismiss() }
        )
    }
}

/**
 * Draws seven equal-width text cells with 20dp of side padding, followed by a 14dp spacer.
 * backgroundColorRes selects an optional rectangular background color resource.
 */
@Composable
fun WeekdayHeaderRow(backgroundColorRes: Int = -1) {
    val textColor = colorResource(2131101426)
    // -1 means the row has no background color.
    val rowModifier = if (backgroundColorRes == -1) {
        Modifier
    } else {
        // The background comes before the padding in the chain, so it also fills the 20dp side
        // padding.
        Modifier.background(colorResource(backgroundColorRes), RectangleShape)
    }
    val fontFamily = FontFamily(Font(2131296257))
    Row(
        modifier = rowModifier.padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each cell takes weight 1 with a 46dp minimum width, so the row needs at least 7 × 46 =
        // 322dp plus 40dp of padding, 362dp in all. Any extra width is split evenly among the
        // cells.
        val cellWidth = 46.dp
        // The seven cells share color, size, font and centering and differ only in their string
        // resource, so a style change must be made in all seven.
        Text(
            text = stringResource(2132019957),
            modifier = Modifier.weight(1f).widthIn(min = cellWidth),
            color = textColor,
            fontSize = 15.sp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(2132022213),
            modifier = Modifier.weight(1f).widthIn(min = cellWidth),
            color = textColor,
            fontSize = 15.sp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(2132022531),
            modifier = Modifier.weight(1f).widthIn(min = cellWidth),
            color = textColor,
            fontSize = 15.sp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(2132022092),
            modifier = Modifier.weight(1f).widthIn(min = cellWidth),
            color = textColor,
            fontSize = 15.sp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(2132019034),
            modifier = Modifier.weight(1f).widthIn(min = cellWidth),
            color = textColor,
            fontSize = 15.sp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(2132021397),
            modifier = Modifier.weight(1f).widthIn(min = cellWidth),
            color = textColor,
            fontSize = 15.sp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(2132021843),
            modifier = Modifier.weight(1f).widthIn(min = cellWidth),
            color = textColor,
            fontSize = 15.sp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
    }
    // The spacer is a sibling of the Row, not a child of it, so the space it adds depends on the
    // container the caller places this composable in.
    Spacer(modifier = Modifier.height(14.dp))
}
