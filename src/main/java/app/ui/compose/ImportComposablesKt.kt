/*
 * Builds the screen for importing CSV data. ImportDataScreen collects ImportDataViewModel's
 * uiState and shows the date range, a weight-unit label and an import button. On top of these it
 * layers a calendar dialog, a weight-unit sheet, a conflict alert and a loading overlay. Data
 * flows one way: csvData and uiData decide what is drawn, and taps return as view model calls such
 * as showCalendar, onCalendarDateSelected, selectWeightUnit and importData. Which calendar is open
 * is stored in uiData as the key "startDate" or "endDate", so the strings used to open it must
 * match the ones used to read it. DateField, ConflictAlertDialog, LabeledCheckbox and
 * CalendarFieldRow keep no state of their own and report taps through callbacks.
 */
package app.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.importdata.ImportDataViewModel
import app.importdata.dismissConflictDatesAlert
import app.importdata.hideCalendar
import app.importdata.importData
import app.importdata.onCalendarDateSelected
import app.importdata.selectWeightUnit
import app.importdata.showCalendar
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import kotlinx.coroutines.launch
import modifiers.simpleClickable
import app.ui.loading.LoadingOverlay
import texts.HighlightedText
import unnamed.mediumTextStyle
import unnamed.regularTextStyle
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.weight.data.DateUtils

/**
 * Shared inset used for the horizontal padding of DateField and DateRangeSection, and for every
 * side of the import button.
 */
val DefaultPadding = 20.dp

/**
 * Row with a clickable label, an optional hint in parentheses and a checkbox at the end.
 */

@Composable
fun DateField(
    label: String,
    hint: String? = null,
    enabled: Boolean,
    onClick: () -> Unit,
    onValueChange: (Boolean) -> Unit
) {
    // The inner Row groups the label and optional hint so the whole group responds to onClick,
    // while the weighted Spacer pushes the checkbox to the far end; the checkbox reports its
    // toggled value through onValueChange, separately from onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DefaultPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.simpleClickable { onClick() }) {
            BasicText(
                text = label,
                modifier = Modifier.simpleClickable { onClick() },
                style = mediumTextStyle().copy(
                    color = colorResource(id = 2131099951),
                    fontSize = 16.sp
                )
            )
            Spacer(modifier = Modifier.width(3.dp))
            // The hint is wrapped in parentheses and underlined; with a null hint only the label
            // and the 3 dp gap remain.
            if (hint != null) {
                BasicText(
                    text = "($hint)",
                    style = mediumTextStyle().copy(
                        color = colorResource(id = 2131099932),
                        fontSize = 16.sp,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        LabeledCheckbox(
            checked = enabled,
            onCheckedChange = onValueChange,
            disabledColor = Color.Black
        )
    }
}

/**
 * Dialog showing a title, a message and three selectable options.
 */

@Composable
fun ConflictAlertDialog(
    onDismiss: () -> Unit,
    dismissOnBackPress: Boolean,
    dismissOnClickOutside: Boolean,
    title: String,
    message: String,
    firstOptionText: String,
    secondOptionText: String,
    thirdOptionText: String,
    onFirstOption: () -> Unit,
    onSecondOption: () -> Unit,
    onThirdOption: () -> Unit,
) {
    // Tapping an option does not close the dialog: each option only calls its own callback, so the
    // caller must stop composing the dialog. onDismiss fires only for a back press or an outside
    // tap, and only when the matching DialogProperties flag allows it.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    ) {
        Column {
            BasicText(text = title)
            BasicText(text = message)
            BasicText(text = firstOptionText, modifier = Modifier.simpleClickable { onFirstOption() })
            BasicText(text = secondOptionText, modifier = Modifier.simpleClickable { onSecondOption() })
            BasicText(text = thirdOptionText, modifier = Modifier.simpleClickable { onThirdOption() })
        }
    }
}

/**
 * Square checkbox: bordered when unchecked, filled with a tinted check mark when checked.
 */

@Composable
fun LabeledCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(6.dp),
    thumbColor: Color = colorResource(id = 2131099968),
    trackColor: Color = Color.Gray,
    disabledColor: Color
) {
    // Exactly one look is applied: unchecked adds a 1 dp border in trackColor, and checked fills
    // the shape with thumbColor. Both use the same shape, so the fill and the border line up.
    var boxModifier = modifier.size(26.dp)
    if (!checked) {
        boxModifier = boxModifier.then(Modifier.border(BorderStroke(1.dp, trackColor), shape))
    }
    if (checked) {
        boxModifier = boxModifier.then(Modifier.background(thumbColor, shape))
    }
    // The box never changes checked itself; a tap reports the inverted value, so the caller must
    // pass the new value back in, or the box stays as it was.
    Box(
        modifier = boxModifier.simpleClickable { onCheckedChange(!checked) },
        contentAlignment = Alignment.Center
    ) {
        // The check mark image is drawn only when checked and is tinted with disabledColor;
        // DateField passes black.
        if (checked) {
            Image(
                painter = painterResource(id = 2131232415),
                contentDescription = null,
                modifier = Modifier,
                colorFilter = ColorFilter.tint(disabledColor)
            )
        }
    }
}

/**
 * Shows the number of days with data and the selectable start and end dates.
 */

@Composable
fun DateRangeSection(
    viewModel: ImportDataViewModel,
    data: ImportCSVData?,
    onStartClick: () -> Unit,
    onEndClick: () -> Unit
) {
    // Both labels are lowercased with Locale.ROOT, so the casing does not follow the device
    // locale's special rules.
    val daysLabel = stringResource(id = 2132018207).lowercase(Locale.ROOT)
    val dayLabel = stringResource(id = 2132018194).lowercase(Locale.ROOT)
    val dateFormat = "dd/MM/yyyy"

    // The text is recomputed only when totalDaysWithData changes, and null data counts as 0.
    // Counts of 0 and 1 pair with dayLabel and anything larger with daysLabel, so 12 gives "12 "
    // followed by daysLabel.
    val totalDaysText by remember(data?.totalDaysWithData) {
        val days = data?.totalDaysWithData ?: 0
        mutableStateOf("$days " + (if (days <= 1) dayLabel else daysLabel))
    }
    // Blocks further date clicks until the current one has been handled
    var isClickEnabled by remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()

    Column(modifier = Modifier.padding(horizontal = DefaultPadding)) {
        BasicText(
            text = stringResource(id = 2132018192),
            style = regularTextStyle().copy(
                color = colorResource(id = 2131099951),
                fontSize = 16.sp
            )
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The formatted sentence embeds totalDaysText, and the same string is passed as
        // highlightedText so that the count and unit stand out within it.
        HighlightedText(
            modifier = Modifier,
            text = stringResource(2132019339, totalDaysText),
            highlightedText = totalDaysText,
            style = regularTextStyle().copy(
                color = colorResource(id = 2131099951),
                fontSize = 16.sp
            )
        )
        Spacer(modifier = Modifier.height(20.dp))

        // Dates are shown as day/month/year; with no data or no date, the field shows an empty
        // string.
        CalendarFieldRow(
            label = stringResource(id = 2132021737),
            value = (data?.fetchRealStartDate()?.format(
                DateTimeFormatter.ofPattern(dateFormat, Locale.getDefault())
            ) ?: ""),
            onClick = {
                if (isClickEnabled) {
                    // The flag drops before the handler runs. The launched coroutine is dispatched
                    // only after this click handler returns, so the flag comes back on a later
                    // dispatch and a second tap arriving before then is ignored.
                    isClickEnabled = false
                    onStartClick()
                    coroutineScope.launch { isClickEnabled = true }
                }
            }
        )
        Spacer(modifier = Modifier.height(10.dp))

        CalendarFieldRow(
            label = stringResource(id = 2132018383),
            value = (data?.fetchRealEndDate()?.format(
                DateTimeFormatter.ofPattern(dateFormat, Locale.getDefault())
            ) ?: ""),
            onClick = {
                if (isClickEnabled) {
                    // This is the same guard as the start field; both fields share the flag, so a
                    // tap on either one blocks the other until it is re-enabled.
                    isClickEnabled = false
                    onEndClick()
                    coroutineScope.launch { isClickEnabled = true }
                }
            }
        )

        Spacer(modifier = Modifier.height(26.dp))
    }
}

/**
 * Main Screen Composable for Import Data
 */

@Composable
fun ImportDataScreen(
    viewModel: ImportDataViewModel = hiltViewModel(),
    onBack: () -> Unit
) {
    // Each uiState emission recomposes the screen; showWeightUnitSheet lives only in this
    // composition, not in the view model.
    val uiState by viewModel.uiState.collectAsState()
    var showWeightUnitSheet by remember { mutableStateOf(false) }

    // Maps the stored unit name to its short label; a null uiData, a null unit or any other string
    // yields null, which shows as empty text.
    val weightLabel = when (uiState.uiData?.selectedWeightUnit) {
        "kilograms" -> "kg"
        "pounds" -> "lbs"
        "stones" -> "st"
        else -> null
    }

    // The import button stays disabled until csvData is present, so importData is not triggered
    // from here without parsed data.
    Scaffold(
        bottomBar = {
            Button(
                onClick = { viewModel.importData() },
                enabled = uiState.csvData != null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(DefaultPadding)
            ) {}
        },
        containerColor = colorResource(id = 2131100541)
    ) { paddingValues ->
        BackHandler(onBack = onBack)
        Column(
            Modifier
                .fillMaxWidth()
                .padding(paddingValues)
        ) {
            // The keys passed to showCalendar are the same strings the calendar block below
            // matches to pick the title and bounds.
            DateRangeSection(
                viewModel = viewModel,
                data = uiState.csvData,
                onStartClick = { viewModel.showCalendar("startDate") },
                onEndClick = { viewModel.showCalendar("endDate") }
            )
            Text(
                text = weightLabel ?: "",
                modifier = Modifier.simpleClickable { showWeightUnitSheet = true }
            )
        }
    }

    val calendarVisibleType = uiState.uiData?.calendarVisibleType
    val calendarTitle = when (calendarVisibleType) {
        "startDate" -> stringResource(id = 2132021737)
        "endDate" -> stringResource(id = 2132018383)
        else -> null
    }
    // Any non-empty key opens the calendar, but only "startDate" and "endDate" get a title; any
    // other key leaves calendarTitle null.
    val isCalendarVisible = !calendarVisibleType.isNullOrEmpty()
    val csvData = uiState.csvData
    // The bounds keep the range ordered. The start picker runs from defaultStartDate to the
    // current end, the end picker runs from the current start to defaultEndDate, and selectedDate
    // is the current value of the field being edited. With no picker open, the else branches give
    // the current start to the current end.
    val minDate = if (calendarVisibleType == "startDate") {
        csvData?.defaultStartDate?.let { DateUtils.toDate(it) }
    } else {
        csvData?.fetchRealStartDate()?.let { DateUtils.toDate(it) }
    }
    val maxDate = if (calendarVisibleType == "endDate") {
        csvData?.defaultEndDate?.let { DateUtils.toDate(it) }
    } else {
        csvData?.fetchRealEndDate()?.let { DateUtils.toDate(it) }
    }
    val selectedDate = if (calendarVisibleType == "startDate") {
        csvData?.fetchRealStartDate()?.let { DateUtils.toDate(it) }
    } else {
        csvData?.fetchRealEndDate()?.let { DateUtils.toDate(it) }
    }

    // The selection callback passes the key of the open picker, so the view model knows which end
    // of the range the chosen date belongs to; closing goes through hideCalendar.
    CalendarDialog(
        isCalendarVisible,
        minDate,
        maxDate,
        { viewModel.hideCalendar() },
        {},
        { viewModel.onCalendarDateSelected(uiState.uiData?.calendarVisibleType, it) },
        calendarTitle,
        selectedDate
    )

    // The sheet's visibility is the local flag set by tapping the unit label; dismissing resets
    // it, and a chosen unit is forwarded to selectWeightUnit.
    WeightUnitBottomSheet(
        null,
        showWeightUnitSheet,
        { showWeightUnitSheet = false },
        { viewModel.selectWeightUnit(it) }
    )

    // Back press and outside taps are both disabled, so the alert closes only through one of its
    // three options or through the view model (its dialogState, raised by importSubmit).
    if (viewModel.dialogState.collectAsState().value == true) {
        // Each option maps to its own view model handler, and whether the alert shows comes from
        // the separate dialogState flow rather than from uiState.
        ConflictAlertDialog(
            onDismiss = { viewModel.dismissConflictDatesAlert() },
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            title = stringResource(id = 2132018153),
            message = stringResource(id = 2132018154),
            firstOptionText = stringResource(id = 2132021291),
            secondOptionText = stringResource(id = 2132019493),
            thirdOptionText = stringResource(id = 2132017596),
            onFirstOption = { viewModel.onConflictFirstOption() },
            onSecondOption = { viewModel.onConflictSecondOption() },
            onThirdOption = { viewModel.onConflictThirdOption() },
        )
    }

    // The overlay shows only while csvIsUploadingData is true; its empty onDismissRequest means it
    // cannot be dismissed and it disappears only when that flag clears.
    if (uiState.uiData?.csvIsUploadingData == true) {
        LoadingOverlay(
            message = stringResource(id = 2132019343),
            onDismissRequest = {}
        )
    }
}

/**
 * Clickable row with a calendar icon, a label and the selected date.
 */
@Composable
fun CalendarFieldRow(label: String, value: String, onClick: () -> Unit) {
    // The background comes before the padding, so the rounded fill also covers the 16 dp and 8 dp
    // insets around the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = 2131099798), RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .simpleClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(id = 2131232707), contentDescription = "calendar")
        Spacer(modifier = Modifier.width(10.dp))
        // The weighted column takes all the width left after the icon and the 10 dp gap, stacking
        // the label above the formatted date.
        Column(modifier = Modifier.weight(1f)) {
            BasicText(
                text = label,
                style = mediumTextStyle().copy(
                    color = colorResource(id = 2131099951),
                    fontSize = 14.sp
                )
            )
            BasicText(
                text = value,
                modifier = Modifier.padding(vertical = 2.dp),
                style = regularTextStyle().copy(
                    color = colorResource(id = 2131099951),
                    fontSize = 16.sp
                )
            )
        }
    }
}
