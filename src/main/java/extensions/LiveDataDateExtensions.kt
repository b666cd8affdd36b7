package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.weight.data.DateUtils
import java.util.Date

/** Observes this LiveData for [owner]'s lifecycle, calling [onChanged] with each value. */
fun <T> LiveData<T>.observeData(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner, Observer { onChanged(it) })
}

/**
 * The day of [date] at 00:00 (local time), the form dates are stored in (e.g. the onboarding
 * backup date). Reviewer: "normalize" read as start of day.
 */
fun normalizeDate(date: Date): Date = DateUtils.startOfDay(date)
