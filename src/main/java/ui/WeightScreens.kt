/*
 * Compose UI for choosing a day's weight. WeightScreen lists the check-in days up to today,
 * grouped by month, and shows the weight registered for each day in kg or lbs. It looks up each
 * weight in the view model's weightsByDate map by a "dd-MM-yyyy" key. WeightSheet shows
 * WeightScreen inside a full-height modal bottom sheet, which it shows or hides as isVisible
 * changes. WeightScreens exposes both composables under fixed names and forwards its arguments to
 * them unchanged.
 */
package ui

import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.healthconnect.ResourceProvider
import app.healthconnect.UserSession
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.utils.AppUtils
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import config.AppConfig
import countries.CountryCodes
import utils.findActivity
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Date
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/** The names the sheet dispatchers call these screens by. */
object WeightScreens {
    /**
     * Forwards to the top-level WeightSheet with the same arguments.
     */
    @Composable
    fun Sheet(isVisible: Boolean, onDismiss: () -> Unit, onSaved: (Any?) -> Unit) = WeightSheet(isVisible, onDismiss, onSaved)

    /**
     * The qualified ui.WeightScreen is needed because this member has the same name and signature;
     * without the qualifier the call would resolve to itself.
     */
    @Composable
    fun WeightScreen(onSaved: (Any?) -> Unit, onBack: (Any?) -> Unit, onWeightSelected: (Any?) -> Unit) =
        ui.WeightScreen(onSaved, onBack, onWeightSelected)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeightSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onSaved: (Any?) -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open fully, with no half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet follows isVisible: shown when it turns true, hidden when it turns false.
    LaunchedEffect(isVisible) { if (isVisible) sheetState.show() else sheetState.hide() }
    // When hidden, nothing past this point runs.
    if (!isVisible) {
        return
    }
    // onDismiss serves as the dismiss request, and dragHandle is null because WeightScreen draws
    // its own handle bar at the top.
    ModalBottomSheet(
        onDismiss, sheetState = sheetState, containerColor = colorResource(2131099916), dragHandle = null,
    ) {
        // onSaved is also passed as onWeightSelected, so tapping a day hands that day's Date to
        // onSaved; the back action ignores its argument and calls onDismiss.
        WeightScreen(onSaved, { onDismiss() }, onSaved)
    }
}

/**
 * The check-in days up to today, month by month, each with its registered weight (in the user's
 * unit); tapping a day hands its date to onWeightSelected.
 */
@Composable
fun WeightScreen(
    onSaved: (Any?) -> Unit,
    onBack: (Any?) -> Unit,
    onWeightSelected: (Any?) -> Unit,
) {
    val context = LocalContext.current
    // Without an activity no view model is requested, and the days show no weights.
    val activity = context.findActivity()
    // The view model is keyed to the activity, so screens in the same activity share one
    // ProgressViewModel instance.
    val viewModel = if (activity == null) null else hiltViewModel<ProgressViewModel>(activity)
    // Collecting recomposes the list whenever weightsByDate emits; the map is empty when there is
    // no view model.
    val weightsByDate = viewModel?.weightsByDate?.collectAsState()?.value.orEmpty()
    val colors: ResourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    // Imperial units apply only when a user exists and isImperialMassVolume returns true.
    val imperial = UserSession.user?.isImperialMassVolume() == true
    // A day is kept only if its date is not after today's start of day, so a day dated today at
    // midnight stays in the list and later days drop out.
    val today = DateUtils.startOfDay(Date())
    // Read once: the months of the check-in calendar, newest day first, none after today.
    val days = remember {
        // For each month, the weeks are flattened into one list of days, days after today are
        // removed, and the order is reversed. A month left with no days is dropped, and the order
        // of the months is reversed as well.
        MultipleDaysCalendar.fetchCalendarDays(context).mapValues { (_, weeks) ->
            weeks.values.flatten().filter { !it.date.after(today) }.reversed()
        }.filterValues { it.isNotEmpty() }.toList().reversed()
    }
    // Keys use a two-digit day and month and a four-digit year, so day 5 of month 3 gives "05-03-"
    // followed by the year.
    val keyFormat = DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country))
    // "EEEE d" gives the full weekday name and the day number, such as "Monday 5" in an English
    // locale; the format uses the first configured locale.
    val dayFormat = remember { SimpleDateFormat("EEEE d", context.resources.configuration.locales[0]) }
    val listState = rememberLazyListState()
    // The list takes three quarters of the screen height.
    val sheetHeight = LocalConfiguration.current.screenHeightDp * 0.75f

    Column(Modifier.fillMaxWidth()) {
        Box(Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.Center) {
            Box(Modifier.size(40.dp, 4.dp).background(colors.inactive, RoundedCornerShape(2.dp)))
        }
        Spacer(Modifier.height(40.dp))
        // The line under the header shows once the list is scrolled.
        if (listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0) {
            HorizontalDivider(thickness = 0.5f.dp, color = colorResource(2131100385))
        }
        LazyColumn(Modifier.height(sheetHeight.dp).padding(horizontal = 20.dp), listState) {
            days.forEach { (month, monthDays) ->
                item { Text(month, color = colors.primaryText, modifier = Modifier.padding(vertical = 12.dp)) }
                items(monthDays) { day ->
                    val weight = weightsByDate[DateUtils.toLocalDate(day.date).format(keyFormat)]
                    Row(Modifier.fillMaxWidth().clickable { onWeightSelected(day.date) }.padding(vertical = 10.dp)) {
                        Text(dayFormat.format(day.date), color = colors.secondaryText, modifier = Modifier.weight(1f))
                        weight?.let {
                            // The stored value is treated as kilograms and is converted to pounds
                            // only for imperial users.
                            val value = if (imperial) AppUtils.kgToLbs(it.value, false) else it.value
                            // "%.1f" rounds to one decimal, so 72.46 is shown as "72.5 kg";
                            // String.format uses the default locale, so the decimal separator can
                            // be a comma.
                            Text(String.format("%.1f %s", value, if (imperial) "lbs" else "kg"), color = colors.primaryText)
                        }
                    }
                }
            }
        }
    }
}
