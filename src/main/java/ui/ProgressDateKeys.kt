package ui

import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The progress pager's date keys back to dates: the keys are local days written as dd-MM-yyyy (the
 * weight and body-measure maps of usecases.WeightUseCases are keyed that way). Gives the start of that
 * local day, or null for text that is not such a date (the callers then throw on !!).
 */
fun AppUtils.parseDdMmYyyyDate(text: String): Date? =
    try {
        SimpleDateFormat("dd-MM-yyyy", Locale.US).apply { isLenient = false }.parse(text)
    } catch (e: ParseException) {
        null
    }

/**
 * The check-in state for the page shown (CheckInStateUpdater): its date, and the weight and body
 * measure stored for that day (null when none), as currentDate, weightImmutable and zalreTecImmutable.
 */
fun CheckInUIState.copy(date: Date, existingWeight: WeightImmutable?, existingBodyMesure: ZalreTecImmutable?): CheckInUIState =
    copy(currentDate = date, weightImmutable = existingWeight, zalreTecImmutable = existingBodyMesure)
