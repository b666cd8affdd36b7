package app.ui.screens

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.healthconnect2.DailyRecordRepository2
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseDailyRecordGenerated
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date

/**
 * Creates the user's daily records and rebuilds their targets after the user's goals change.
 * [source] (or the caller's event name) says in the log who asked for a new record.
 */
object DailyRecordCreator {

    /** Creates and stores the default record of the day of [date] for the signed-in user. */
    @JvmStatic
    suspend fun createDailyRecord(
        repository: DailyRecordRepository2,
        date: Date,
        dailyRecordId: String? = null,
        source: String = ""
    ): Response<ResponseDailyRecordGenerated> = repository.generateLocalDailyRecord(date, dailyRecordId, source)

    /** A new record of the day of [date] stored under [dailyRecordId] (a generated id when null). */
    @JvmStatic
    suspend fun createGeneratedRecord(
        repository: DailyRecordRepository2,
        date: Date,
        dailyRecordId: String? = null
    ): Response<ResponseDailyRecordGenerated> =
        repository.generateLocalDailyRecord(date, dailyRecordId, "generated_daily_record")

    /**
     * Rebuilds the records from the day of [startDate] through the day of [endDate] (every stored
     * record from [startDate] on when [endDate] is null) with the targets of [user]'s current
     * goals, storing and uploading each. The day of [startDate] gets a new record first when it
     * has none. With [forceOnlyConnected], nothing is rebuilt while the records can't be read;
     * without a [user] nothing is rebuilt.
     */
    @JvmStatic
    suspend fun regenerateDailyRecords(
        repository: DailyRecordRepository2,
        user: User?,
        startDate: Date,
        forceOnlyConnected: Boolean = false,
        endDate: Date? = null
    ): Response<Boolean> = if (user == null) Response.Success(false) else try {
        val firstDay = DateUtils.startOfDay(startDate)
        val lastDay = endDate?.let { DateUtils.startOfDay(it) }
        val records = repository.getRecordsForDate(firstDay)
        if (records == null && forceOnlyConnected) {
            Response.Success(false)
        } else {
            if (records.orEmpty().none { DateUtils.startOfDay(it.realRegistrationDate) == firstDay }) {
                repository.insertDailyRecord(firstDay, null, user, "regenerate_daily_records")
            }
            val days = (records.orEmpty().map { DateUtils.startOfDay(it.realRegistrationDate) } + firstDay)
                .filter { lastDay == null || it <= lastDay }
                .distinct()
                .sorted()
            var failure: Response.Error? = null
            for (day in days) {
                val result = repository.updateDailyRecord(user, day)
                if (result is Response.Error && failure == null) failure = result
            }
            failure ?: Response.Success(true)
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Rebuilds the record of the day of [date] from [user]'s goals (see [regenerateDailyRecords]). */
    @JvmStatic
    suspend fun createDailyRecord(
        repository: DailyRecordRepository2,
        user: User,
        date: Date,
        forceOnlyConnected: Boolean
    ): Response<Boolean> = regenerateDailyRecords(repository, user, date, forceOnlyConnected, date)

    @JvmStatic
    suspend fun ensureDailyRecord(repository: DailyRecordRepository2, user: User, date: Date): Response<Boolean> =
        regenerateDailyRecords(repository, user, date, false, date)

    @JvmStatic
    suspend fun buildDailyRecord(repository: DailyRecordRepository2, user: User, date: Date): Response<Boolean> =
        regenerateDailyRecords(repository, user, date, false, date)

    /** Rebuilds the records from [today] through [calculationDate]. */
    @JvmStatic
    suspend fun createDailyRecords(
        weekRepository: DailyRecordRepository2,
        user: User,
        today: Date,
        forceOnlyConnected: Boolean,
        calculationDate: Date?
    ): Response<Boolean> = regenerateDailyRecords(weekRepository, user, today, forceOnlyConnected, calculationDate)

    /** Rebuilds every stored record from [startDate] on. */
    @JvmStatic
    suspend fun buildRecordsForUser(repository: DailyRecordRepository2, user: User, startDate: Date): Response<Boolean> =
        regenerateDailyRecords(repository, user, startDate, false, null)

    /** Rebuilds the records from [date] through [endDate]. */
    @JvmStatic
    suspend fun createForDate(
        repository: DailyRecordRepository2,
        user: User,
        date: Date,
        forceOnlyConnected: Boolean,
        endDate: Date?
    ): Response<Boolean> = regenerateDailyRecords(repository, user, date, forceOnlyConnected, endDate)

    /**
     * Logs a change of the day's calorie target ("change_target_calories" with the caller, the old
     * and the new target); nothing when the target did not change.
     */
    @JvmStatic
    fun logCalorieChange(context: Context, source: String, oldTargetCalories: Double?, newTargetCalories: Double?) {
        if (oldTargetCalories == newTargetCalories) return
        Log.d("DailyRecordCreator", "$source target calories $oldTargetCalories -> $newTargetCalories")
        val bundle = Bundle().apply {
            putString("source", source)
            putString("old_target_calories", oldTargetCalories.toString())
            putString("new_target_calories", newTargetCalories.toString())
        }
        FirebaseAnalytics.getInstance(context).logEvent("change_target_calories", bundle)
    }

    @JvmStatic
    fun logCalories(context: Context, source: String, oldTargetCalories: Double?, newTargetCalories: Double?) =
        logCalorieChange(context, source, oldTargetCalories, newTargetCalories)
}
