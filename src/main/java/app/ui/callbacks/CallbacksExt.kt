package app.ui.callbacks

import app.weight.data.DateUtils

/*
 * Helpers the callbacks of this package call on shared classes (area s9d4), kept out of those
 * classes so they stay untouched.
 */

/**
 * [prefix] followed by [value], as OfferCountDownTimer logs the time left ("Count down timer :  " +
 * millis). Same string join as NavigationHelper.formatWithPrefix, for a Long.
 */
fun DateUtils.formatWithPrefix(value: Long, prefix: String): String = prefix + value

/**
 * [label] followed by [value] (ChangeDispatcher prints "temporary disccount" + the objective's
 * redoDiet value): the same string join as [formatWithPrefix], value of any type.
 */
fun DateUtils.appendValue(label: String, value: Any?): String = label + value

/** A Bundle holding [key] = [value] (ChangeDispatcher's "isJoiningFirstTime"): BaseUtils.bundleBoolean. */
fun com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils.bundleOf(key: String, value: Boolean): android.os.Bundle =
    bundleBoolean(key, value)

/**
 * The English day text of the shared plan message, "March 15th" for (15, "March", " ", "th"):
 * the same builder as app.text.TextBuilder.concat (MultiBranchObserver's export), same arguments.
 */
fun DateUtils.buildDayText(day: Int, monthName: String, separator: String, suffix: String): String =
    app.text.TextBuilder.concat(day, monthName, separator, suffix)
