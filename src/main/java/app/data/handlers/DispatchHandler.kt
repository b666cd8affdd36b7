/*
 * Wraps one target object and a numeric kind so that a single class can serve as listener, loader
 * factory and data-access helper. Each constructor sets the kind and stores or creates the target.
 * Each method then casts target to the type it needs, so a method works only on an instance built
 * through the matching constructor; any other pairing ends in ClassCastException. The database
 * methods share one flow: assert the database is not suspending, acquire a query or statement, run
 * it through a cursor or a transaction, and release everything in finally blocks. Read methods map
 * columns by name into models and reject rows whose required fields are null.
 */
package app.data.handlers

import android.database.Cursor
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.TextView
import app.animation.DecaySpec
import app.cursors.CursorColumns
import app.database.dao.ChallengeDao
import app.database.dao.MemberNotificationPreferencesDao
import app.database.dao.RepetitiveExercisePreferenceWeekDayDao
import app.database.migrations.DataConverters
import app.db.SqlQuery
import app.dbutil.QueryRunner
import app.encoding.DataEncoder
import app.events.UpdateListener
import app.extractor.TrackSink
import app.loader.CachingLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.ModelCache
import app.loading.LoadCallback
import app.measurement.MeasurementService
import app.measurement.ServiceClient
import app.menu.MenuCallback
import app.noteloader.NoteLoader
import app.notes.NoteRepository
import app.sheets.PickerSheet
import app.text.TextHelper
import app.wheel.ItemActionListener
import app.wheel.WheelItem
import app.wheel.WheelView
import app.wrappers.PackageManagers
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.exercises.RepetitiveExercisePreferenceModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.ChallengeModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.MemberNotificationsPreferencesModel

class DispatchHandler : TrackSink, LoadCallback, UpdateListener, DecaySpec, LoaderFactory, DataEncoder,
    ItemActionListener, MenuCallback {

    /**
     * Role code set by the constructors. The typed constructors fix it (16, 18, 19, 20, 21), while
     * the int constructors take it from the caller; createSampleQueue branches on it.
     */
    @JvmField
    val kind: Int

    /**
     * The object every method casts and works on. Its runtime type must match what the called
     * method expects, for example a ChallengeDao for the challenge queries.
     */
    @JvmField
    var target: Any? = null

    /**
     * Only the kind is stored here, so target stays null until it is assigned from outside.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Keeps the client's owner rather than the client itself, under kind 16.
     */
    constructor(client: ServiceClient) {
        kind = 16
        target = client.owner
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(challengeDao: ChallengeDao) {
        kind = 18
        target = challengeDao
    }

    constructor(memberNotificationPreferencesDao: MemberNotificationPreferencesDao) {
        kind = 19
        target = memberNotificationPreferencesDao
    }

    constructor(repetitiveExercisePreferenceWeekDayDao: RepetitiveExercisePreferenceWeekDayDao) {
        kind = 20
        target = repetitiveExercisePreferenceWeekDayDao
    }

    /**
     * The view is wrapped in a new TextHelper, so target holds the helper and not the TextView.
     */
    constructor(view: TextView) {
        kind = 21
        target = TextHelper(view)
    }

    /**
     * Picks a default target from the kind: 12 gives an empty HashMap, 15 gives
     * NoteRepository(15), and any other value, 11 included, gives ModelCache(7).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> target = HashMap<Any?, Any?>()
            15 -> target = NoteRepository(15)
            else -> target = ModelCache(7)
        }
    }

    /**
     * Selection changes are ignored here; only onItemSelected updates state.
     */
    override fun onSelectionChanged(position: Int) {

    }

    override fun onItemCleared(position: Int) {

    }

    /**
     * Reports whether the installed Play Store package has a version code at or above a fixed
     * threshold. Any failure yields false after a warning, and the check never throws. Target must
     * be a MeasurementService.
     */
    fun isPlayStoreVersionSupported(): Boolean {
        val service = target as MeasurementService
        // The early returns inside this try expression leave the whole function, so versionCode is
        // assigned only on success.
        val versionCode = try {
            val packageManager = PackageManagers.forContext(service.context)
            if (packageManager == null) {
                val logger = service.logger
                // The logger is initialized before each warning is written, on both failure paths.
                MeasurementService.ensureInitialized(logger)
                logger.warnings.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            // An exception from getPackageInfo, for example when the package is not installed,
            // falls into the catch below rather than propagating.
            packageManager.getPackageInfo(128, "com.android.vending").versionCode
        } catch (e: Exception) {
            val logger = service.logger
            MeasurementService.ensureInitialized(logger)
            logger.warnings.logWithValue("Failed to retrieve Play Store version for Install Referrer", e)
            return false
        }
        // Inclusive comparison: a version code equal to the threshold counts as supported.
        return versionCode >= 80837300
    }

    /**
     * Kind 11 yields a CachingLoader over the ModelCache made by the int constructor. Every other
     * kind yields a NoteLoader, which needs target to be a NoteRepository (kind 15 through the int
     * constructor); otherwise the cast throws.
     */
    override fun createSampleQueue(registry: LoaderRegistry): Loader {
        when (kind) {
            11 -> return CachingLoader(target as ModelCache, 1)
            else -> return NoteLoader(target as NoteRepository)
        }
    }

    /**
     * Copies the value of the picked wheel entry into the sheet. The index must be within the
     * sheet's item list, and each entry must be a WheelItem, or the lookup or cast throws.
     */
    override fun onItemSelected(picker: WheelView, index: Int) {
        val sheet = target as PickerSheet
        sheet.selectedValue = ((sheet.items.value as List<*>)[index] as WheelItem).value
    }

    /**
     * Forwards to AutofillManager for a virtual child of the view, identified by virtualId.
     */
    fun notifyViewVisibilityChanged2(view: View, virtualId: Int, isVisible: Boolean) {
        (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
    }

    /**
     * Loads every stored preference row. The list is pre-sized to the cursor's row count. A row
     * whose singleExercise column is null or fails to decode aborts the whole read with
     * IllegalStateException, and the finally block still closes the cursor and releases the query.
     */
    fun getRepetitiveExercisePreferences(userId: String): ArrayList<RepetitiveExercisePreferenceModel> {
        val dao = target as RepetitiveExercisePreferenceWeekDayDao
        val converters = dao.converters
        // The first argument to acquire matches the number of ? placeholders in each query in this
        // class: 0 here, 1 in the filtered queries.
        val query = SqlQuery.acquire(0, "SELECT * FROM RepetitiveExercisePreferenceModel")
        val database = dao.database
        database.assertNotSuspending()
        val cursor: Cursor = QueryRunner.query(database, query, false)
        return try {
            // Column indexes are resolved once by name before iterating; a missing column throws
            // before any row is read.
            val uidIndex = CursorColumns.indexOrThrow(cursor, "uid")
            val weekDaysIndex = CursorColumns.indexOrThrow(cursor, "weekDays")
            val singleExerciseIndex = CursorColumns.indexOrThrow(cursor, "singleExercise")
            val distributionIndex = CursorColumns.indexOrThrow(cursor, "isWeeklyCalorieDistributionEnabled")
            val creationDateIndex = CursorColumns.indexOrThrow(cursor, "creationDateUTC")
            val list = ArrayList<RepetitiveExercisePreferenceModel>(cursor.count)
            while (cursor.moveToNext()) {
                val uid = cursor.getString(uidIndex)
                // weekDays is stored as a string and converted back through the DAO's converters.
                val weekDays = converters.toWeekDays(cursor.getString(weekDaysIndex))
                val exerciseJson = cursor.getString(singleExerciseIndex)
                var exercise: SingleExerciseModel?
                if (exerciseJson != null) {
                    try {
                        // A decode failure is printed and turned into null, so it reaches the same
                        // non-null check as a NULL column.
                        exercise = converters.serializer.decode(SingleExerciseModel::class.java, exerciseJson) as SingleExerciseModel?
                    } catch (e: Exception) {
                        e.printStackTrace()
                        exercise = null
                    }
                } else {
                    exercise = null
                }
                if (exercise == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel', but it was NULL.")
                }
                // Any non-zero integer reads as true, so 1 and 2 both enable distribution.
                val distributionEnabled = cursor.getInt(distributionIndex) != 0
                val creationDate = cursor.getLong(creationDateIndex)
                list.add(RepetitiveExercisePreferenceModel(uid, weekDays, exercise, distributionEnabled, creationDate))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Same row mapping as getRepetitiveExercisePreferences, but bound to a single uid. Only the
     * first matching row is read, and the result is null when there is none.
     */
    fun getRepetitiveExercisePreference(uid: String): RepetitiveExercisePreferenceModel? {
        val dao = target as RepetitiveExercisePreferenceWeekDayDao
        val converters = dao.converters
        val query = SqlQuery.acquire(1, "SELECT * FROM RepetitiveExercisePreferenceModel WHERE uid = ?")
        // Binds to placeholder 1, the only ? in the query.
        query.bindString(1, uid)
        val database = dao.database
        database.assertNotSuspending()
        val cursor: Cursor = QueryRunner.query(database, query, false)
        return try {
            val uidIndex = CursorColumns.indexOrThrow(cursor, "uid")
            val weekDaysIndex = CursorColumns.indexOrThrow(cursor, "weekDays")
            val singleExerciseIndex = CursorColumns.indexOrThrow(cursor, "singleExercise")
            val distributionIndex = CursorColumns.indexOrThrow(cursor, "isWeeklyCalorieDistributionEnabled")
            val creationDateIndex = CursorColumns.indexOrThrow(cursor, "creationDateUTC")
            var model: RepetitiveExercisePreferenceModel? = null
            if (cursor.moveToFirst()) {
                val rowUid = cursor.getString(uidIndex)
                val weekDays = converters.toWeekDays(cursor.getString(weekDaysIndex))
                val exerciseJson = cursor.getString(singleExerciseIndex)
                var exercise: SingleExerciseModel?
                if (exerciseJson != null) {
                    try {
                        exercise = converters.serializer.decode(SingleExerciseModel::class.java, exerciseJson) as SingleExerciseModel?
                    } catch (e: Exception) {
                        e.printStackTrace()
                        exercise = null
                    }
                } else {
                    exercise = null
                }
                if (exercise == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel', but it was NULL.")
                }
                val distributionEnabled = cursor.getInt(distributionIndex) != 0
                val creationDate = cursor.getLong(creationDateIndex)
                model = RepetitiveExercisePreferenceModel(rowUid, weekDays, exercise, distributionEnabled, creationDate)
            }
            model
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Inserts all challenges as one unit. If insertAll throws, endTransaction runs without the
     * success mark, so none of the batch is committed.
     */
    fun insertChallenges(list: ArrayList<ChallengeModel>) {
        val dao = target as ChallengeDao
        val database = dao.database
        database.assertNotSuspending()
        database.beginTransaction()
        try {
            dao.insertAdapter.insertAll(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same transactional batch insert as insertChallenges, applied to member notification
     * preferences.
     */
    fun insertMemberNotificationPreferences(list: ArrayList<MemberNotificationsPreferencesModel>) {
        val dao = target as MemberNotificationPreferencesDao
        val database = dao.database
        database.assertNotSuspending()
        database.beginTransaction()
        try {
            dao.insertAdapter.insertAll(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same transactional batch insert, applied to repetitive exercise preferences.
     */
    fun insertRepetitiveExercisePreferences(list: ArrayList<RepetitiveExercisePreferenceModel>) {
        val dao = target as RepetitiveExercisePreferenceWeekDayDao
        val database = dao.database
        database.assertNotSuspending()
        database.beginTransaction()
        try {
            dao.insertAdapter.insertAll(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Batch update inside one transaction; success is marked only after updateAll returns.
     */
    fun updateChallenges(list: ArrayList<ChallengeModel>) {
        val dao = target as ChallengeDao
        val database = dao.database
        database.assertNotSuspending()
        database.beginTransaction()
        try {
            dao.updateAdapter.updateAll(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Upserts a single preferences model inside its own transaction.
     */
    fun saveMemberNotificationsPreferences(memberNotificationsPreferencesModel: MemberNotificationsPreferencesModel) {
        val dao = target as MemberNotificationPreferencesDao
        val database = dao.database
        database.assertNotSuspending()
        database.beginTransaction()
        try {
            dao.upsertAdapter.upsert(memberNotificationsPreferencesModel)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Runs the DAO's shared delete-all statement. The outer finally returns the statement to its
     * owner even if the transaction throws.
     */
    fun deleteAllMemberNotificationPreferences() {
        val dao = target as MemberNotificationPreferencesDao
        val database = dao.database
        database.assertNotSuspending()
        val sharedStatement = dao.deleteAllStatement
        val statement = sharedStatement.acquire()
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            sharedStatement.release(statement)
        }
    }

    /**
     * Deletes the preference row with the given uid through the DAO's shared delete statement.
     */
    fun deleteRepetitiveExercisePreference(uid: String) {
        val dao = target as RepetitiveExercisePreferenceWeekDayDao
        val database = dao.database
        database.assertNotSuspending()
        val sharedStatement = dao.deleteByIdStatement
        val statement = sharedStatement.acquire()
        // The uid is bound to the acquired statement before the transaction starts.
        statement.bindString(1, uid)
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            sharedStatement.release(statement)
        }
    }

    /**
     * Reads every challenge row; the column mapping lives in readChallenges.
     */
    fun getAllChallenges(): ArrayList<ChallengeModel> {
        val dao = target as ChallengeDao
        val query = SqlQuery.acquire(0, "SELECT * FROM CHALLENGEMODEL")
        val database = dao.database
        database.assertNotSuspending()
        val cursor: Cursor = QueryRunner.query(database, query, false)
        return try {
            readChallenges(cursor)
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Prefix match on uid. For teamId "t1" the pattern is "t1%", which matches "t1", "t1-a" and
     * also "t10". Any % or _ inside teamId also acts as a LIKE wildcard.
     */
    fun getChallengesForTeam(teamId: String): ArrayList<ChallengeModel> {
        val pattern = teamId + "%"
        val dao = target as ChallengeDao
        val query = SqlQuery.acquire(1, "SELECT * FROM CHALLENGEMODEL WHERE uid LIKE ?")
        query.bindString(1, pattern)
        val database = dao.database
        database.assertNotSuspending()
        val cursor: Cursor = QueryRunner.query(database, query, false)
        return try {
            readChallenges(cursor)
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Maps each cursor row to a ChallengeModel. Both dates are required: a NULL column gives null
     * millis, toDate is then expected to return null, and the read throws IllegalStateException.
     * The caller owns the cursor and closes it.
     */
    private fun readChallenges(cursor: Cursor): ArrayList<ChallengeModel> {
        val uidIndex = CursorColumns.indexOrThrow(cursor, "uid")
        val startDateIndex = CursorColumns.indexOrThrow(cursor, "startDate")
        val endDateIndex = CursorColumns.indexOrThrow(cursor, "endDate")
        val goalIndex = CursorColumns.indexOrThrow(cursor, "goal")
        val totalKgLostIndex = CursorColumns.indexOrThrow(cursor, "totalKgLost")
        val totalKgGainedIndex = CursorColumns.indexOrThrow(cursor, "totalKgGained")
        val hasJoinedIndex = CursorColumns.indexOrThrow(cursor, "hasJoined")
        val list = ArrayList<ChallengeModel>(cursor.count)
        while (cursor.moveToNext()) {
            val uid = cursor.getString(uidIndex)
            // isNull is checked first because getLong alone cannot tell a NULL column from zero.
            val startMillis: Long? = if (cursor.isNull(startDateIndex)) null else cursor.getLong(startDateIndex)
            val startDate = DataConverters.toDate(startMillis)
            if (startDate == null) {
                throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
            }
            var endMillis: Long? = null
            if (!cursor.isNull(endDateIndex)) {
                endMillis = cursor.getLong(endDateIndex)
            }
            val endDate = DataConverters.toDate(endMillis)
            if (endDate == null) {
                throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
            }
            val goal = cursor.getInt(goalIndex)
            val totalKgLost = cursor.getDouble(totalKgLostIndex)
            val totalKgGained = cursor.getDouble(totalKgGainedIndex)
            // Stored as an integer; any non-zero value means joined.
            val hasJoined = cursor.getInt(hasJoinedIndex) != 0
            list.add(ChallengeModel(uid, startDate, endDate, goal, totalKgLost, totalKgGained, hasJoined))
        }
        return list
    }

    /**
     * Looks up one member's preferences by exact uid. Only the first row is read, and the result
     * is null when no row matches.
     */
    fun getMemberNotificationsPreferences(memberID: String): MemberNotificationsPreferencesModel? {
        val dao = target as MemberNotificationPreferencesDao
        val query = SqlQuery.acquire(1, "SELECT * FROM MEMBERNOTIFICATIONSPREFERENCESMODEL WHERE uid == ?")
        query.bindString(1, memberID)
        val database = dao.database
        database.assertNotSuspending()
        val cursor: Cursor = QueryRunner.query(database, query, false)
        return try {
            val uidIndex = CursorColumns.indexOrThrow(cursor, "uid")
            val chatIndex = CursorColumns.indexOrThrow(cursor, "isChatNotificationEnabled")
            val inactiveIndex = CursorColumns.indexOrThrow(cursor, "inactiveMembersNotificationsAreEnabled")
            if (cursor.moveToFirst()) {
                val uid = cursor.getString(uidIndex)
                // Both flags read as true for any non-zero stored value.
                val chatEnabled = cursor.getInt(chatIndex) != 0
                val inactiveEnabled = cursor.getInt(inactiveIndex) != 0
                MemberNotificationsPreferencesModel(uid, chatEnabled, inactiveEnabled)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
    }

}
