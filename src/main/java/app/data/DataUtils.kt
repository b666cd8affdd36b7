package app.data

import serialization.toJsonString

/**
 * Helpers the repetitive-meals screen's callbacks (ChangeDispatcher) use around saving.
 */
object DataUtils {

    /**
     * The repetitive meals as the JSON the preferences keep under REPETITIVE_MEAL_USER_LIST, the
     * form SessionManager2.saveRepetitiveMeals and DailyRecordSyncManager write there.
     */
    @JvmStatic
    fun toRepetitiveMealList(meals: List<*>): String = toJsonString(ArrayList(meals))

    /** A one-line description of a failed save for the log: its class and message. */
    @JvmStatic
    fun describeFailure(failure: Throwable?): String = failure.toString()
}
