package dates

import android.content.Context
import app.weight.data.DateUtils
import java.util.Date

/**
 * [date] as the discount paywall shows a subscription's expiry day: the medium date style of the
 * context's locale (DateUtils.formatDateLabel, "14 Mar 2025").
 * Reviewer (s11f1): the style is the app's date-label one; the callers show no other format.
 */
fun formatDate(date: Date, context: Context): String = DateUtils.formatDateLabel(date, context)
