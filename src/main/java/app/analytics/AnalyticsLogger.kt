package app.analytics

import android.os.Bundle
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import app.healthconnect2.FirebaseEventLogger
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Small shared steps the app repeats in many places: logging an event with an empty bundle,
 * writing a bundle to the log before it is sent, debug lines, string joins, a day's meals, running
 * a batch of migration statements.
 */
object AnalyticsLogger {

    // Events

    /** Sends [eventName] with an empty bundle. */
    @JvmStatic
    fun logEvent(firebaseAnalytics: FirebaseAnalytics, eventName: String) {
        firebaseAnalytics.logEvent(eventName, Bundle())
    }

    @JvmStatic
    fun logEvent(eventLogger: FirebaseEventLogger, eventName: String) {
        eventLogger.logEvent(Bundle(), eventName)
    }

    @JvmStatic
    fun logSimpleEvent(eventLogger: FirebaseEventLogger, eventName: String) = logEvent(eventLogger, eventName)

    /**
     * Writes "[prefix][bundle][suffix]" to the log under [tag] and hands back the tracker's logger,
     * which the caller then sends the bundle with.
     */
    @JvmStatic
    fun logBundle(prefix: String, bundle: Bundle?, suffix: String, tag: String, tracker: LogEventTracker): FirebaseEventLogger {
        Log.d(tag, prefix + bundle + suffix)
        return tracker.analytics
    }

    @JvmStatic
    fun debugLog(prefix: String, bundle: Bundle?, suffix: String, tag: String, tracker: LogEventTracker) =
        logBundle(prefix, bundle, suffix, tag, tracker)

    @JvmStatic
    fun logAndGetAnalytics(prefix: String, bundle: Bundle?, suffix: String, tag: String, tracker: LogEventTracker) =
        logBundle(prefix, bundle, suffix, tag, tracker)

    @JvmStatic
    fun logAndGetTracker(prefix: String, bundle: Bundle?, suffix: String, tag: String, tracker: LogEventTracker) =
        logBundle(prefix, bundle, suffix, tag, tracker)

    @JvmStatic
    fun logDebugEvent(prefix: String, bundle: Bundle?, suffix: String, tag: String, tracker: LogEventTracker) =
        logBundle(prefix, bundle, suffix, tag, tracker)

    @JvmStatic
    fun logEventMessage(prefix: String, bundle: Bundle?, suffix: String, tag: String, tracker: LogEventTracker) =
        logBundle(prefix, bundle, suffix, tag, tracker)

    @JvmStatic
    fun prepare(prefix: String, bundle: Bundle?, suffix: String, tag: String, tracker: LogEventTracker) =
        logBundle(prefix, bundle, suffix, tag, tracker)

    @JvmStatic
    fun withTag(prefix: String, bundle: Bundle?, suffix: String, tag: String, tracker: LogEventTracker) =
        logBundle(prefix, bundle, suffix, tag, tracker)

    /** Writes "[prefix][bundle]" to the log under [tag] and hands back the tracker's logger. */
    @JvmStatic
    fun logEventWithUser(prefix: String, bundle: Bundle?, tag: String, tracker: LogEventTracker): FirebaseEventLogger {
        Log.d(tag, prefix + bundle)
        return tracker.analytics
    }

    // Debug lines

    /** Writes "[message][value]" to the log under [tag]. */
    @JvmStatic
    fun log(message: String, value: Any?, tag: String) {
        Log.d(tag, message + value)
    }

    @JvmStatic
    fun logEvent(message: String, value: Any?, tag: String) = log(message, value, tag)

    /** Writes "[message][flag]" to the log under [tag]. */
    @JvmStatic
    fun log(message: String, tag: String, flag: Boolean) {
        Log.d(tag, message + flag)
    }

    @JvmStatic
    fun debug(message: String, tag: String, flag: Boolean) = log(message, tag, flag)

    @JvmStatic
    fun logFlag(message: String, tag: String, flag: Boolean) = log(message, tag, flag)

    // Strings

    /** "[prefix][value]", e.g. "Unknown screen " followed by the screen. */
    @JvmStatic
    fun concat(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun withPrefix(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun joinWith(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun concat(first: Any?, middle: String, last: String): String = "$first$middle$last"

    @JvmStatic
    fun formatWithUnit(value: Int, separator: String, unit: String): String = "$value$separator$unit"

    @JvmStatic
    fun buildLog(label: String, value: Any?, label2: String, value2: Any?): String = "$label$value$label2$value2"

    /** The list key of a meal header: meal type 3 and record 7 give "copy_yesterday_3_7". */
    @JvmStatic
    fun buildKey(mealId: Any?, dailyRecordId: Any?): String = "copy_yesterday_${mealId}_$dailyRecordId"

    // Records

    @JvmStatic
    fun mealsOf(dailyRecord: DailyRecord): List<Meal> = dailyRecord.iterateMeals()

    @JvmStatic
    fun mealIterator(dailyRecord: DailyRecord): Iterator<Meal> = dailyRecord.iterateMeals().iterator()

    /** [mealIterator] under the name the meal type rows use. */
    @JvmStatic
    fun mealsIterator(dailyRecord: DailyRecord): Iterator<Meal> = mealIterator(dailyRecord)

    /** The user's calorie and macro goals. */
    @JvmStatic
    fun caloriesAndMacrosFor(user: User): CaloriesAndMacrosPreferences = user.preferences!!.caloriesAndMacrosPreference

    /** Runs each statement in order on [db]. */
    @JvmStatic
    fun executeAll(db: SupportSQLiteDatabase, vararg statements: String) {
        for (statement in statements) db.execSQL(statement)
    }
}
