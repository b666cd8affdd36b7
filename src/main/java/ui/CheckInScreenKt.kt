/*
 * Builds a check-in bottom sheet in Compose where the user pages through every calendar day of the
 * last three years and sees that day's weight, body-fat percentage, measurements card and progress
 * photo. showCheckInScreen gets the shared view models from the hosting ComponentActivity and
 * builds the "dd-MM-yyyy" date keys. It also drives a set of boolean flags, so the carousel sheet
 * hides while a weight, ZalreTec or fat-percentage screen is open and comes back when that screen
 * closes. showDateCarousel wraps showCheckInContent in a ModalBottomSheet, which lays out a title,
 * showDateNavigator and a HorizontalPager of showMeasurementsSummary pages that look up data by
 * the same date strings. showAdvanceCongratulations turns a progress percentage into a dialog, and
 * showCaloriesAdjustmentDialog, outside Compose, chooses between a calorie-adjustment fragment and
 * an alert.
 */
@file:JvmName("CheckInScreenKt")

package ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.InsertWeightResponse
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import app.healthconnect2.LogEventTracker as DraletoAnalyticsManager
import app.zalretec.ZalreTecScreen
import app.zalretec.FatPercentageScreen
import app.calories.ChangeCaloriesAutomaticallyDialogFragment
import app.data.enums.DataSource
import app.data.enums.LocaleSettings
import app.macros.calc.UiUtils
import app.menu.MenuViewModel
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.ui.buttons.AppButton as PrimaryButton
import app.ui.dialogs.DraletoDialog
import app.ui.extensions.UiHelpersCompat
import modifiers.noRippleClickable as clickableWithoutRipple
import modifiers.debouncedClickable
import app.ui.images.NetworkImage
import app.ui.menus.DropDownMenuComponent
import app.ui.components.DragHandle as SheetDragHandle
import app.util.capitalizeFirstLetter
import app.weight.data.addDays
import app.weight.data.startOfDay
import app.util.dates.toUtcDate
import app.util.numbers.formatDecimals
import app.util.numbers.roundTo
import app.util.parseDayMonthYear
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Hosts the check-in content in a modal bottom sheet whose visibility follows isEnabled.
 * Dismissing the sheet reports back through onDateSelected, and so does saving once the hide
 * animation is done, so the caller can clear its own flag. onFirst, onSecond and onThird are
 * forwarded as the weight, ZalreTec and fat-percentage card taps.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showDateCarousel(
    isEnabled: Boolean,
    dateList: List<String>,
    dialogState: PagerState,
    onDateSelected: () -> Unit,
    onPhase: (Boolean) -> Unit,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onThird: () -> Unit
) {
    // skipPartiallyExpanded makes the sheet move only between hidden and fully expanded, so show()
    // never stops at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Keyed on isEnabled, so the effect restarts each time the caller flips the flag and animates
    // the sheet to match.
    LaunchedEffect(isEnabled) {
        if (isEnabled) sheetState.show() else sheetState.hide()
    }

    // The drag handle is turned off here because showCheckInContent draws its own SheetDragHandle.
    // With zero window insets the content reaches the screen edges, and the spacer at the bottom
    // of showCheckInContent makes room for the navigation bar.
    ModalBottomSheet(
        onDismissRequest = { onDateSelected() },
        modifier = Modifier,
        sheetState = sheetState,
        containerColor = colorResource(2131099916),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    ) {
        // Saving launches the hide animation and calls onDateSelected only in invokeOnCompletion,
        // so the caller's flag changes after the sheet has slid away. invokeOnCompletion also runs
        // if the hide coroutine is cancelled.
        showCheckInContent(
            onBack = onPhase,
            dialogState = dialogState,
            dates = dateList,
            onSave = { scope.launch { sheetState.hide() }.invokeOnCompletion { onDateSelected() } },
            onDeletePhoto = onDateSelected,
            onWeightClick = onFirst,
            onZalreTecClick = onSecond,
            onFatClick = onThird
        )
    }
}

/**
 * Entry point for the check-in flow. It draws nothing when isEnabled is false, or when the weights
 * map it collects is empty. It keeps one flag for the carousel sheet and one per detail screen,
 * and every detail callback below updates these flags in pairs.
 */
@Composable
fun showCheckInScreen(isEnabled: Boolean) {
    // Built before the early return and again on every recomposition. Its "dd-MM-yyyy" pattern
    // must stay the same as the DateTimeFormatter in showCheckInContent, which parses these keys
    // back when it builds the title.
    val dueDatePlanFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", UiUtils.locale(LocaleSettings.locale))
    if (!isEnabled) return

    // The view's context is cast to ComponentActivity so that hiltViewModel scopes the view models
    // to the activity and shares them with the activity's other screens. If the cast yields null,
    // every state below stays null and the weights check cannot return early.
    val owner = LocalView.current.context as? ComponentActivity
    val context = LocalContext.current
    var menuViewModel: MenuViewModel? = null
    var progressViewModel: ProgressViewModel? = null
    if (owner != null) {
        menuViewModel = hiltViewModel<MenuViewModel>(owner)
        progressViewModel = hiltViewModel<ProgressViewModel>(owner)
    }

    // Collected with emptyMap as the starting value, so the early return below keeps the screen
    // blank until the flow delivers a non-empty map.
    val weightsState = progressViewModel?.weightsByDate?.collectAsState(emptyMap())
    val bodyMeasuresState = progressViewModel?.bodyMeasuresByDate?.collectAsState(emptyMap())
    // observeAsState is seeded with the LiveData's current value, so an already-loaded user is
    // available on the first frame instead of null.
    val userState = menuViewModel?.user?.let { it.observeAsState(it.value) }

    // Nothing to check in against while the weights map is loaded but empty
    if (weightsState?.value?.isEmpty() == true) return

    val checkInState = progressViewModel?.checkInUiState?.collectAsState()
    // isEnabled is always true at this point, so the sheet flag starts as visible each time this
    // part of the composition is created.
    val isSheetVisible = remember(isEnabled) { mutableStateOf(isEnabled) }

    val forceWeightVisible = checkInState?.value?.forceWeightVisible
    // Each detail-screen flag starts from the view model's matching force value and is reset
    // whenever that value changes, which lets the view model open a detail screen directly. The
    // three flags here and below work the same way. Local taps flip a flag without telling the
    // view model, and the next change of the force value overwrites them.
    val isWeightVisible = remember(forceWeightVisible) {
        mutableStateOf(checkInState?.value?.forceWeightVisible == true)
    }
    val forceZalreTecVisible = checkInState?.value?.forceZalreTecVisible
    val isZalreTecVisible = remember(forceZalreTecVisible) {
        mutableStateOf(checkInState?.value?.forceZalreTecVisible == true)
    }
    val forceFatPercentageVisible = checkInState?.value?.forceFatPercentageVisible
    val isFatPercentageVisible = remember(forceFatPercentageVisible) {
        mutableStateOf(checkInState?.value?.forceFatPercentageVisible == true)
    }

    // Every day of the last three years, formatted as the page keys of the pager
    val dates = remember {
        // The list runs from oldest to newest and includes both ends, so today is always the last
        // entry. A three-year span usually holds one leap day, which gives 1096 or 1097 keys.
        val today = LocalDate.now()
        // remember has no key, so the list is built once and kept while this composable stays in
        // the composition.
        var date = today.minusYears(3L)
        val list = ArrayList<String>()
        while (!date.isAfter(today)) {
            // Each LocalDate goes through toUtcDate because the legacy DateFormat formats Date
            // objects rather than LocalDate.
            list.add(dueDatePlanFormat.format(date.toUtcDate()))
            date = date.plusDays(1L)
        }
        list.toList()
    }

    // In edit mode the pager opens on the view model's currentDate, or on today's key when that
    // date is null, found by string equality against the same format. Otherwise it opens on the
    // last page, which is today.
    val initialPage = if (checkInState?.value?.isEditMode == true) {
        val currentDate = checkInState.value?.currentDate
        val selected = dueDatePlanFormat.format(currentDate ?: Date())
        dates.indexOfFirst { it == selected }
    } else {
        dates.size - 1
    }
    // initialPage is used only when the pager state is first created, so a later switch into edit
    // mode does not move an existing pager. The page count is read from dates.size.
    val pagerState = rememberPagerState(initialPage = initialPage) { dates.size }

    LaunchedEffect(pagerState.currentPage, weightsState?.value, bodyMeasuresState?.value, dates) {
    }
    DisposableEffect(Unit) {
        onDispose { }
    }

    // All five carousel callbacks hide the sheet. The three card callbacks also raise their
    // detail-screen flag, so the sheet animates away while the chosen screen is composed below it.
    showDateCarousel(
        isSheetVisible.value,
        dates,
        pagerState,
        onDateSelected = { isSheetVisible.value = false },
        onPhase = { isSheetVisible.value = false },
        onFirst = {
            isSheetVisible.value = false
            isWeightVisible.value = true
        },
        onSecond = {
            isSheetVisible.value = false
            isZalreTecVisible.value = true
        },
        onThird = {
            isSheetVisible.value = false
            isFatPercentageVisible.value = true
        }
    )

    // The weight sheet is composed only while its flag is set. Its close callback undoes the swap
    // and brings the carousel back.
    if (isWeightVisible.value) {
        showWeightSheet(
            checkInState?.value?.currentDate,
            checkInState?.value?.weightImmutable,
            isWeightVisible.value,
            {
                isSheetVisible.value = true
                isWeightVisible.value = false
            }
        )
    }

    // The first callback returns to the carousel. The second hands off straight to the
    // fat-percentage screen, leaving the carousel hidden.
    if (isZalreTecVisible.value) {
        ZalreTecScreen(
            checkInState?.value?.currentDate,
            checkInState?.value?.zalreTecImmutable,
            isZalreTecVisible.value,
            {
                isSheetVisible.value = true
                isZalreTecVisible.value = false
            },
            {
                isZalreTecVisible.value = false
                isFatPercentageVisible.value = true
            },
            {}
        )
    }

    // FatPercentageScreen takes its callbacks first. Its second callback mirrors the ZalreTec one,
    // so the two screens can pass control back and forth without reopening the carousel.
    if (isFatPercentageVisible.value) {
        FatPercentageScreen(
            {
                isSheetVisible.value = true
                isFatPercentageVisible.value = false
            },
            {
                isFatPercentageVisible.value = false
                isZalreTecVisible.value = true
            },
            checkInState?.value?.zalreTecImmutable,
            checkInState?.value?.currentDate,
            isFatPercentageVisible.value
        )
    }
}

/**
 * Lays out the sheet body: a header with a mode-dependent title and a close icon, the date
 * navigator, a pager with one measurement summary per date, and a save button, followed by the
 * overlay dialogs. The weight and body-measure maps are looked up with the same "dd-MM-yyyy"
 * strings as dates. The check-in UI state supplies the edit mode and dialog flags, and the
 * insert-weight response drives the congratulations dialog.
 */
@Composable
fun showCheckInContent(
    onBack: (Boolean) -> Unit,
    dialogState: PagerState,
    dates: List<String>?,
    onSave: () -> Unit,
    onDeletePhoto: () -> Unit,
    onWeightClick: () -> Unit,
    onZalreTecClick: () -> Unit,
    onFatClick: () -> Unit,
) {
    // Uses the same activity-scoped lookup as showCheckInScreen. When the context is not a
    // ComponentActivity, every state below is null and each card shows its placeholder text.
    val activity = LocalView.current.context as? ComponentActivity
    val context = LocalContext.current
    var progressViewModel: ProgressViewModel? = null
    val menuViewModel: MenuViewModel? = if (activity == null) {
        null
    } else {
        progressViewModel = hiltViewModel<ProgressViewModel>(activity)
        val viewModel = hiltViewModel<MenuViewModel>(activity)
        hiltViewModel<ProgressTrackerViewModel>(activity)
        viewModel
    }
    val scope = rememberCoroutineScope()
    // The close icon sets this flag, and both callbacks of the confirmation dialog clear it again.
    val showExitDialog = remember { mutableStateOf(false) }

    val userState = menuViewModel?.user?.let { it.observeAsState(it.value) }
    val checkInState = progressViewModel?.checkInUiState?.collectAsState()
    val insertWeightResponse = progressViewModel?.insertWeightResponse?.collectAsState()
    val weightsState = progressViewModel?.weightsByDate?.collectAsState(emptyMap())
    val bodyMeasuresState = progressViewModel?.bodyMeasuresByDate?.collectAsState(emptyMap())

    // Built once per composition. Their patterns match the carousel's date keys and the weekday
    // title.
    val dateFormatter = remember { DateTimeFormatter.ofPattern("dd-MM-yyyy", UiUtils.locale(LocaleSettings.locale)) }
    val dayFormatter = remember { DateTimeFormatter.ofPattern("EEEE dd", UiUtils.locale(LocaleSettings.locale)) }

    // Key of the page currently shown. The title below is recomputed only when this key changes.
    val selectedDate = dates?.get(dialogState.currentPage)
    // The title is today's or yesterday's string when the date matches one of those. Inside a
    // seven-day window either side it is the weekday plus day of month. Outside that window it is
    // an abbreviated "MMM d, yyyy" date. For example, a key from three days ago shows the "EEEE
    // dd" form with its first letter in capitals.
    val title = remember(selectedDate) {
        var dateTitle = selectedDate
        // Only DateTimeParseException is caught, which is what LocalDate.parse throws. Any other
        // exception raised inside this block escapes remember.
        try {
            // A null key falls back to the current time, which the first branch below then treats
            // as today.
            val date = selectedDate?.let { parseDayMonthYear(it) } ?: Date()
            var text: String
            // Both bounds use strict comparisons, so a date that lands exactly on a bound goes to
            // the absolute-date branch.
            if (date.startOfDay() < addDays(7, Date()) && date.startOfDay() > addDays(-7, Date())) {
                if (date.startOfDay() == Date().startOfDay()) {
                    text = context.getString(2132022159)
                } else if (date.startOfDay() == addDays(-1, Date()).startOfDay()) {
                    text = context.getString(2132022685)
                } else {
                    // Only dates other than today and yesterday reach this branch. A null key
                    // would have become now and matched today above, so selectedDate holds a real
                    // key here.
                    text = LocalDate.parse(selectedDate!!, dateFormatter).format(dayFormatter)
                    if (text.isNotEmpty()) {
                        // Some locales write day names in lowercase, so the first character is
                        // uppercased. The isNotEmpty check avoids indexing an empty string.
                        text = text[0].uppercase() + text.substring(1)
                    }
                }
            } else {
                // A new SimpleDateFormat is created here, but only when the selected key changes,
                // because this code runs inside the keyed remember.
                text = SimpleDateFormat("MMM d, yyyy", UiUtils.locale(LocaleSettings.locale)).format(date)
                if (text.isNotEmpty()) {
                    text = text[0].uppercase() + text.substring(1)
                }
            }
            dateTitle = text
        } catch (e: DateTimeParseException) {
            // the raw date string is kept as title
        }
        dateTitle
    }

    val shareLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    // The flag survives configuration changes through rememberSaveable and is reset whenever the
    // response's hash changes. Each distinct response is therefore marked handled once, while an
    // equal response keeps the old flag.
    val isResultHandled = rememberSaveable(insertWeightResponse?.value?.hashCode() ?: 0) { mutableStateOf(false) }
    LaunchedEffect(insertWeightResponse?.value) {
        if (insertWeightResponse?.value != null && !isResultHandled.value) {
            isResultHandled.value = true
        }
    }

    // Both advancePercentage and showCongratulationsPopup must be set before the dialog is
    // attempted. showAdvanceCongratulations then narrows further by percentage range.
    if (insertWeightResponse?.value?.advancePercentage != null) {
        if (insertWeightResponse.value?.showCongratulationsPopup == true) {
            showAdvanceCongratulations(
                weightEntry = insertWeightResponse.value,
                onClose = { },
                onShare = { },
                onDismiss = { },
                onNext = { },
                user = userState?.value,
                onRetry = { }
            )
        }
    }

    Column(modifier = Modifier.fillMaxWidth(1f)) {
        SheetDragHandle()
        Spacer(Modifier.height(25.dp))
        Box(modifier = Modifier.fillMaxWidth(1f), contentAlignment = Alignment.Center) {
            // The header text switches between two strings depending on whether the check-in state
            // is in edit mode.
            BasicText(
                text = if (checkInState?.value?.isEditMode == true) {
                    stringResource(2132017685)
                } else {
                    stringResource(2132017695)
                },
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099951),
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(2131296256)),
                    textAlign = TextAlign.Start
                ),
                maxLines = 1
            )
            // The close icon does not hide the sheet itself. It only opens the exit confirmation
            // dialog.
            Image(
                painter = painterResource(2131231389),
                contentDescription = "Close",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
                    .clickableWithoutRipple { showExitDialog.value = true },
                colorFilter = ColorFilter.tint(colorResource(2131099951))
            )
        }
        Spacer(Modifier.height(8.dp))
        // Falls back to an empty list and an empty title. With no dates, the previous arrow needs
        // a page above 0 and the next arrow is dimmed, so both arrows stay inactive.
        showDateNavigator(dialogState, dates ?: emptyList(), title ?: "", onDateChanged = { })
        Spacer(Modifier.height(24.dp))
        // Swiping is off, so pages change only through the navigator arrows. The pager keys are
        // page indices. Keeping three pages composed on each side means an arrow tap animates into
        // a page that is already built.
        HorizontalPager(
            state = dialogState,
            beyondViewportPageCount = 3,
            userScrollEnabled = false,
            key = { it }
        ) { page ->
            val date = dates?.getOrNull(page)
            // Each page looks up its date key in both maps, and a missing entry gives null, which
            // shows the "--" placeholders. Units switch to imperial only when the user's mass unit
            // string is exactly "lbs".
            showMeasurementsSummary(
                weightMeasurement = date?.let { weightsState?.value?.get(it) },
                bodyFatMeasurement = date?.let { bodyMeasuresState?.value?.get(it) },
                isImperial = userState?.value?.preferences?.metricPreferences?.fetchMassVolumeToShow() == "lbs",
                onWeight = onWeightClick,
                onMeasure = onZalreTecClick,
                onFatPercentage = onFatClick,
                onPhotoSelected = { },
                onDeletePhoto = { },
                onClose = { },
                onSave = { }
            )
        }
        Spacer(Modifier.height(36.dp))
        // Calls onSave, which showDateCarousel turns into hiding the sheet followed by
        // onDateSelected.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(2132017217),
            fontFamily = FontFamily(Font(2131296259)),
            onClick = { onSave() }
        )
        // The sheet draws with zero insets, so this spacer keeps the button above the navigation
        // bar.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }

    // Both the confirm and the dismiss callback only clear showExitDialog.
    showExitConfirmationDialog(
        showExitDialog.value,
        { showExitDialog.value = false },
        { showExitDialog.value = false }
    )

    // A fatPercentageType of 2 or 3 maps to the HEALTH_CONNECT or HEALTH_KIT data source, and any
    // other value maps to the default source. The Boolean half of the pair is discarded. The
    // chosen source's sourceName is inserted into the message string.
    if (checkInState?.value?.showBodyFatAnotherSource != null) {
        // Reads the state a second time because a delegated state value cannot be smart-cast. If
        // it became null between the two reads, the function returns before drawing the dialog.
        val measure = checkInState.value?.showBodyFatAnotherSource ?: return
        val (_, dataSource) = when (measure.fatPercentageType) {
            2 -> Pair(true, DataSource.HEALTH_CONNECT)
            3 -> Pair(true, DataSource.HEALTH_KIT)
            else -> Pair(false, DataSource.DRALETO)
        }
        DraletoDialog(
            stringResource(2132020189),
            stringResource(2132020188, dataSource.sourceName),
            stringResource(2132019176),
            null,
            { },
            { },
            { }
        )
    }

    // Confirming this dialog calls onDeletePhoto, which showDateCarousel wires to onDateSelected.
    if (checkInState?.value?.showDeletePhotoDialog == true) {
        DraletoDialog(
            stringResource(2132017680),
            stringResource(2132017679),
            stringResource(2132017678),
            stringResource(2132017596),
            { onDeletePhoto() },
            { },
            { },
            false,
            false,
            colorResource(2131102035),
            colorResource(2131102123)
        )
    }
}

/**
 * One pager page. The left column holds three tappable cards for weight, fat percentage and
 * measurements. On the right is a photo card whose height is pinned to the measured height of the
 * left column. Taps go straight to the callbacks, except on the photo card, which opens either the
 * image picker or a small menu.
 */
@Composable
fun showMeasurementsSummary(
    weightMeasurement: WeightImmutable?,
    bodyFatMeasurement: ZalreTecImmutable?,
    isImperial: Boolean,
    onWeight: () -> Unit,
    onMeasure: () -> Unit,
    onFatPercentage: () -> Unit,
    onPhotoSelected: (Uri?) -> Unit,
    onDeletePhoto: (WeightImmutable?) -> Unit,
    onClose: () -> Unit,
    onSave: () -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // rememberSaveable keeps the photo menu open or closed across configuration changes.
    var isPhotoMenuExpanded by rememberSaveable { mutableStateOf(false) }
    // Written by onGloballyPositioned on the left column and applied as the photo column's height.
    // Because it starts at 0.dp, the photo card is empty on the first frame and grows on the next
    // frame, and animateContentSize smooths that growth.
    var summaryHeight by remember { mutableStateOf(0.dp) }
    // Shared by all three cards: each writes its measured height and uses max(72.dp, cardHeight)
    // as its minimum. The callback sits outside heightIn, so the height it reports already
    // includes the minimum. For example, a weight card measured at 80.dp gives a fat card that
    // would be 72.dp a minimum of 80.dp.
    var cardHeight by remember { mutableStateOf(0.dp) }
    val minCardHeight = 72.dp

    // GetContent returns a null uri when the user cancels, and that null is passed on to
    // onPhotoSelected unchanged.
    val photoPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onPhotoSelected(uri)
    }

    // Rebuilt whenever weightMeasurement changes, so the delete item always captures the current
    // entry. Item "1" deletes the photo and item "2" reopens the picker. Both items close the menu
    // before acting.
    val photoMenuItems = remember(weightMeasurement) {
        val items = ArrayList<DropDownItem>()
        items.add(
            DropDownItem("1", context.getString(2132017677), false, null, 2131102035, null, {
                isPhotoMenuExpanded = false
                onDeletePhoto(weightMeasurement)
            })
        )
        items.add(
            DropDownItem("2", context.getString(2132017672), false, null, 0, null, {
                isPhotoMenuExpanded = false
                photoPickerLauncher.launch("image/*")
            })
        )
        items
    }

    val cardShape = RoundedCornerShape(16.dp)
    // Weight counts as present when its value is non-null. A fat percentage of exactly 0.0 is
    // treated as missing and shown as "-- %".
    val hasWeight = weightMeasurement?.value != null
    val hasFatPercentage = bodyFatMeasurement?.fatPercentage != null && bodyFatMeasurement.fatPercentage != 0.0

    Row(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 20.dp)
                .onGloballyPositioned { summaryHeight = with(density) { it.size.height.toDp() } }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableWithoutRipple { onWeight() }
                    .onGloballyPositioned { cardHeight = with(density) { it.size.height.toDp() } }
                    .heightIn(min = maxOf(minCardHeight, cardHeight))
                    .border(0.5.dp, colorResource(2131099919), cardShape)
                    .background(colorResource(2131099918), cardShape)
                    .padding(horizontal = 12.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(4f), verticalArrangement = Arrangement.Center) {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(2131231399),
                            contentDescription = "check_in_weight",
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(Modifier.width(4.dp))
                        BasicText(
                            text = stringResource(2132022539).capitalizeFirstLetter(),
                            style = LocalTextStyle.current.copy(
                                color = colorResource(2131099926),
                                fontSize = 15.sp,
                                fontFamily = FontFamily(Font(2131296257))
                            )
                        )
                    }
                    // Imperial users see valueInLbs and others see value, each printed as stored,
                    // with no rounding at this point.
                    val weightText = if (hasWeight) {
                        if (isImperial) "${weightMeasurement?.valueInLbs} lbs" else "${weightMeasurement?.value} kg"
                    } else {
                        "-- " + (if (isImperial) " lbs" else " kg")
                    }
                    Spacer(Modifier.height(2.dp))
                    BasicText(
                        text = weightText,
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099951),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(2131296258))
                        )
                    )
                }
            }
            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableWithoutRipple { onFatPercentage() }
                    .onGloballyPositioned { cardHeight = with(density) { it.size.height.toDp() } }
                    .heightIn(min = maxOf(minCardHeight, cardHeight))
                    .border(0.5.dp, colorResource(2131099919), RoundedCornerShape(16.dp))
                    .background(colorResource(2131099918), cardShape)
                    .padding(horizontal = 12.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val registrationDate = bodyFatMeasurement?.fetchRealRegistrationDate()
                val bodyFat = bodyFatMeasurement?.fatPercentage
                Log.d("fatPercentage", "$registrationDate fatPercentage: $bodyFat")
                // The first step rounds to one decimal, for example 23.46 becomes 234.6, then 235,
                // then 23.5, and roundTo(2) is applied after that. The !! operators rely on
                // hasFatPercentage having already checked for null.
                val fatText = if (hasFatPercentage) {
                    "${((10 * bodyFatMeasurement!!.fatPercentage!!).roundToInt() / 10.0).roundTo(2)}%"
                } else {
                    "-- %"
                }
                Column(modifier = Modifier.weight(4f), verticalArrangement = Arrangement.Center) {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(2131231393),
                                contentDescription = "check_in_fat",
                                modifier = Modifier.size(20.dp)
                            )
                            Spacer(Modifier.width(4.dp))
                            BasicText(
                                text = stringResource(2132017686),
                                style = LocalTextStyle.current.copy(
                                    color = colorResource(2131099926),
                                    fontSize = 15.sp,
                                    fontFamily = FontFamily(Font(2131296257))
                                )
                            )
                        }
                    }
                    Spacer(Modifier.height(2.dp))
                    BasicText(
                        text = fatText,
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099847),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(2131296258))
                        )
                    )
                }
            }
            Spacer(Modifier.height(20.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableWithoutRipple { onMeasure() }
                    .onGloballyPositioned { cardHeight = with(density) { it.size.height.toDp() } }
                    .heightIn(min = maxOf(minCardHeight, cardHeight))
                    .border(0.5.dp, colorResource(2131099919), RoundedCornerShape(16.dp))
                    .background(colorResource(2131099918), cardShape)
                    .padding(horizontal = 12.dp, vertical = 18.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(2131231394),
                        contentDescription = "check_in_measurements",
                        modifier = Modifier.size(25.dp)
                    )
                    Spacer(Modifier.width(4.dp))
                    BasicText(
                        text = stringResource(2132017688).capitalizeFirstLetter(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099926),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(2131296257))
                        )
                    )
                }
            }
        }
        Spacer(Modifier.width(20.dp))
        // The column's height is pinned to summaryHeight, so the photo card matches the left
        // column. Taps are debounced to one second. When the entry has images, a tap opens the
        // menu; otherwise it launches the picker straight away. The end padding comes before the
        // border, so the border is inset from the page edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(summaryHeight)
                .animateContentSize()
                .debouncedClickable(1000L) {
                    if (!weightMeasurement?.images.isNullOrEmpty()) {
                        isPhotoMenuExpanded = true
                    } else {
                        photoPickerLauncher.launch("image/*")
                    }
                }
                .padding(end = 20.dp)
                .border(0.5.dp, colorResource(2131099919), RoundedCornerShape(16.dp))
                .background(colorResource(2131099918), cardShape)
                .padding(14.dp)
        ) {
            // Only the first image is drawn, cropped to fill the card. Its content description
            // includes the registration date.
            if (weightMeasurement != null && !weightMeasurement.images.isNullOrEmpty()) {
                Box {
                    val images = weightMeasurement.images
                    NetworkImage(
                        images?.firstOrNull(),
                        "Foto de ${weightMeasurement.registrationDateUTC}",
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(12.dp)),
                        ContentScale.Crop
                    )
                    Box(
                        modifier = Modifier
                            .padding(7.dp)
                            .align(Alignment.TopEnd)
                            .size(30.dp)
                            .background(colorResource(2131099924), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(2131232418),
                            contentDescription = "",
                            modifier = Modifier.padding(7.dp)
                        )
                        // The menu is composed only while open, and it is anchored inside the
                        // small corner badge box over the photo.
                        if (isPhotoMenuExpanded) {
                            DropDownMenuComponent(
                                modifier = Modifier.wrapContentSize(),
                                expanded = isPhotoMenuExpanded,
                                items = photoMenuItems.toList(),
                                offset = DpOffset(0.dp, 0.dp),
                                onDismissRequest = { isPhotoMenuExpanded = false }
                            )
                        }
                    }
                }
            } else {
                // Placeholder shown when the weight entry is missing or has no images. Tapping it
                // goes to the picker through the column's click handler.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(2131231395),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(4.dp))
                    BasicText(
                        text = stringResource(2132017689).capitalizeFirstLetter(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099926),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(2131296257))
                        )
                    )
                }
                Spacer(Modifier.height(10.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(colorResource(2131099922), RoundedCornerShape(12.dp))
                ) {
                    Image(
                        painter = painterResource(2131231398),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}

/**
 * Steps the pager one page back or forward using two arrow buttons around the title. Each step is
 * a 400 ms animation with LinearOutSlowIn easing. Taps are debounced to 500 ms, and onDateChanged
 * runs only after the scroll animation finishes.
 */
@Composable
fun showDateNavigator(
    dialogState: PagerState,
    dates: List<String>,
    title: String,
    onDateChanged: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // The 500 ms debounce is longer than this 400 ms animation, so a second tap cannot start while
    // the previous scroll is still running.
    val pageAnimation = tween<Float>(durationMillis = 400, easing = LinearOutSlowInEasing)

    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(16.dp)
                .debouncedClickable(500L) {
                    // The bound is checked against the current page at tap time, so page 0, the
                    // oldest date, ignores the previous arrow.
                    if (dialogState.currentPage > 0) {
                        scope.launch {
                            dialogState.animateScrollToPage(dialogState.currentPage - 1, animationSpec = pageAnimation)
                            onDateChanged()
                        }
                    }
                }
        ) {
            Image(
                painter = painterResource(2131231388),
                contentDescription = "Previous date",
                colorFilter = ColorFilter.tint(colorResource(2131099951))
            )
        }
        BasicText(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            style = LocalTextStyle.current.copy(
                color = colorResource(2131099951),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(2131296259)),
                textAlign = TextAlign.Center
            )
        )
        // On the last page, which is today in the carousel, the next arrow is drawn at 30%
        // opacity, and the check inside its click handler ignores taps.
        val nextModifier = Modifier.align(Alignment.CenterEnd)
        Box(
            modifier = (if (dialogState.currentPage >= dates.size - 1) nextModifier.then(Modifier.alpha(0.3f)) else nextModifier)
                .padding(16.dp)
                .debouncedClickable(500L) {
                    if (dialogState.currentPage < dates.size - 1) {
                        scope.launch {
                            dialogState.animateScrollToPage(dialogState.currentPage + 1, animationSpec = pageAnimation)
                            onDateChanged()
                        }
                    }
                }
        ) {
            // Reuses the previous-arrow drawable, rotated 180 degrees.
            Image(
                painter = painterResource(2131231388),
                contentDescription = "Next date",
                modifier = Modifier.rotate(180f),
                colorFilter = ColorFilter.tint(colorResource(2131099951))
            )
        }
    }
}

/**
 * Shows a progress dialog with an image, a title and a message chosen by advancePercentage in the
 * bands 25–49, 50–74, 75–99 and exactly 100. Any other value returns without drawing anything. At
 * 100 the message is built from the user's current phase.
 */
@Composable
fun showAdvanceCongratulations(
    weightEntry: InsertWeightResponse? = null,
    onClose: () -> Unit = {},
    onShare: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onNext: () -> Unit = {},
    user: User? = null,
    onRetry: () -> Unit = {},
) {
    if (weightEntry == null) return

    // Keyed on Unit, so onRetry fires once each time this composable enters the composition. That
    // includes cases where a percentage outside the bands later returns without a dialog.
    LaunchedEffect(Unit) {
        onRetry()
    }

    val backgroundColor = colorResource(2131099738)
    // advancePercentage must be non-null. The caller in showCheckInContent checks this before
    // calling.
    val isCompleted = weightEntry.advancePercentage!! >= 100
    val advancePercentage = weightEntry.advancePercentage!!
    // For example, 60 selects the second image, and 100 reuses the 75–99 image. Values below 25 or
    // above 100 return here before any title or message is computed.
    val image = if (advancePercentage in 25 until 50) {
        painterResource(2131231390)
    } else if (advancePercentage in 50 until 75) {
        painterResource(2131231391)
    } else if (advancePercentage in 75 until 100) {
        painterResource(2131231392)
    } else if (advancePercentage in 100 until 101) {
        painterResource(2131231392)
    } else {
        return
    }

    // The title uses the same bands as the image, and the 50–74 and 75–99 bands share one string.
    val title = when (weightEntry.advancePercentage!!) {
        in 25..49 -> stringResource(2132017883)
        in 50..74 -> stringResource(2132017887)
        in 75..99 -> stringResource(2132017887)
        in 100..100 -> stringResource(2132017880)
        else -> return
    }

    val message = when (weightEntry.advancePercentage!!) {
        in 25..49 -> stringResource(2132017884)
        in 50..74 -> stringResource(2132017888)
        in 75..99 -> stringResource(2132017888)
        in 100..100 -> {
            // At 100 the message needs both the current phase and the user's mass unit. If either
            // is missing, the function returns and no dialog is shown.
            val phase = user?.fetchCurrentPhase() ?: return
            val massUnit = user.preferences?.metricPreferences?.fetchMassVolumeToShow() ?: return
            // The sign of the delta is dropped through abs, and the direction is expressed by
            // goalDirection instead, formatted to one decimal and followed by the unit.
            val weightText = "${abs(phase.weightDelta).formatDecimals(1)} $massUnit"
            // A positive delta picks the first direction string, and a zero or negative delta
            // picks the second.
            val goalDirection = if (phase.weightDelta > 0.0) {
                stringResource(2132017674)
            } else {
                stringResource(2132017675)
            }
            // When the phase has a start date, the four-argument string also carries the duration.
            // Its unit string is one resource when abs(duration) is 1 and another otherwise,
            // lowercased in both cases.
            if (user.diet.phaseStartDateUTC != null) {
                val durationUnit = if (abs(phase.duration) == 1) {
                    stringResource(2132018194).lowercase()
                } else {
                    stringResource(2132018207).lowercase()
                }
                val durationText = phase.duration.toString()
                stringResource(2132017881, goalDirection, weightText, durationText, durationUnit)
            } else {
                stringResource(2132017882, goalDirection, weightText)
            }
        }
        else -> stringResource(2132017888)
    }

    // Dismissing the dialog calls onShare. Turning off the platform default width lets the rounded
    // column set its own size.
    Dialog(
        onDismissRequest = { onShare() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .background(backgroundColor, RoundedCornerShape(16.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = image, contentDescription = null)
            BasicText(text = title)
            BasicText(text = message)
        }
    }
}

/**
 * Runs outside Compose and needs the activity to be a MenuActivity. It shows the
 * automatic-adjustment fragment when automatic adjustment is on, the caller asks for it and no
 * fragment with that tag exists. Otherwise, with automatic adjustment on, at least 14 days since
 * the last automatic adjustment and a non-zero origin, it logs an event and shows an alert. In
 * every other case it does nothing.
 */
fun showCaloriesAdjustmentDialog(
    draletoAnalyticManager: DraletoAnalyticsManager,
    context: Context,
    user: User,
    activity: Activity,
    origin: Int,
    showAutomaticDialog: Boolean,
    onConfirm: (User) -> Unit,
    onCancel: (Int) -> Unit,
) {
    // This cast throws ClassCastException for any activity that is not a MenuActivity.
    val fragmentActivity: FragmentActivity = activity as MenuActivity
    val lastAdjustmentDate = user.preferences?.caloriesAndMacrosPreference?.lastAutomaticCaloriesAdjustmentDate

    // Whole days elapsed, rounded down: 15.5 days gives 15. A null date gives 0, so the alert
    // branch needs a recorded adjustment date before it can fire.
    val daysSinceLastAdjustment = if (lastAdjustmentDate == null) 0 else ((System.currentTimeMillis() - lastAdjustmentDate.time) / 1000 / 60 / 60 / 24).toInt()

    val isAutomaticAdjustmentEnabled = user.preferences?.caloriesAndMacrosPreference?.isAutomaticCaloriesAdjustmentEnabled ?: false

    // Looking the fragment up by tag stops a second copy from being stacked while one is already
    // showing. show() below uses the same tag.
    val existingFragment = fragmentActivity.supportFragmentManager.findFragmentByTag("ChangeCaloriesDialog")

    // Branches are checked in order. When both would qualify, only the fragment appears. The alert
    // branch does not check existingFragment.
    when {
        isAutomaticAdjustmentEnabled && showAutomaticDialog && existingFragment == null -> {
            val fragment = ChangeCaloriesAutomaticallyDialogFragment()
            val bundle = Bundle()

            // The fragment is given an empty Bundle as its arguments.
            fragment.arguments = bundle
            fragment.show(fragmentActivity.supportFragmentManager, "ChangeCaloriesDialog")
        }

        isAutomaticAdjustmentEnabled && daysSinceLastAdjustment >= 14 && origin != 0 -> {
            // The analytics event is logged before the alert is built and shown.
            draletoAnalyticManager.getAnalytics().logEvent(Bundle(), "metabolicAdjustmentShow")
            val message = context.getString(2132022302)

            val alertObject = AlertDialobOject(
                title = context.getString(2132022301),
                message = message,
                icon = 2131231332,
                positiveButton = context.getString(2132022684),
                negativeButton = context.getString(2132020116),
                positiveAction = { onConfirm(user) },
                negativeAction = { onCancel(origin) }
            )

            // The confirm action passes the user to onConfirm, and the negative action passes
            // origin back to onCancel.
            UiHelpersCompat.showAlert(activity, alertObject, false)
        }
    }
}
