package app.plan.banner

import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import java.util.HashMap
import java.util.LinkedHashMap

data class PlanDataImmutable(
    val fastings: List<Fast> = emptyList(),
    val dailyRecordIDWithDailyRecordHashMap: PersistentMap<String, DailyRecordPlanData> = persistentMapOf(),
    val recordsByWeek: Map<*, *> = emptyMap<Any, Any?>(),
    val user: User? = null,
    val dailyrecordsNotEmpty: List<DailyRecord> = emptyList()
) {
    /**
     * Declared outside the constructor, so generated equals, hashCode and copy ignore it; a copy
     * starts at 0 until countConnected runs.
     */
    var connectedCount = 0

    /** The plan built from the range's records by day id (the loader's name for the map). */
    constructor(
        dailyRecords: PersistentMap<String, DailyRecordPlanData>,
        recordsByWeek: Map<*, *>,
        user: User?
    ) : this(dailyRecordIDWithDailyRecordHashMap = dailyRecords, recordsByWeek = recordsByWeek, user = user)

    /** The records by day id, under the name the plan screens read them by. */
    val dailyRecordsById: PersistentMap<String, DailyRecordPlanData>
        get() = dailyRecordIDWithDailyRecordHashMap

    /** A copy with the records by day id replaced. */
    fun copy(dailyRecordsById: PersistentMap<String, DailyRecordPlanData>): PlanDataImmutable =
        copy(dailyRecordIDWithDailyRecordHashMap = dailyRecordsById)


   init {
       HashMap<Any, Any>()
    }

    fun countConnected() {
        connectedCount =
            dailyRecordIDWithDailyRecordHashMap.values.
            count{ it.dailyRecord.isConnected() }
    }

    // Keeps the records registered on or after the account creation day (or the last 365 days without one)
    fun filterRecentRecords(
    ):  LinkedHashMap<String, DailyRecordPlanData> {
        return dailyRecordIDWithDailyRecordHashMap.filterTo(LinkedHashMap()) { map ->
            val recordDate =
                DateUtils.startOfDay(map.value.dailyRecord.realRegistrationDate)

            // A record dated exactly on the cutoff is kept; a null user or creation date means 365
            // days before today.
            recordDate >= (user?.accountCreationDate?.let { DateUtils.startOfDay(it) } ?: DateUtils.daysFromToday(
                -365
            ))
        }
    }
}
