package app.data.handlers

import android.database.Cursor
import android.media.AudioAttributes
import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.TextView
import app.animation.DecaySpec
import app.audio.AudioAttributesApi32
import app.calls.ClientStream
import app.calls.StreamState
import app.cursors.CursorColumns
import app.database.dao.ChallengeDao
import app.database.dao.MemberNotificationPreferencesDao
import app.database.dao.RepetitiveExercisePreferenceWeekDayDao
import app.database.migrations.DataConverters
import app.db.SqlQuery
import app.dbutil.QueryRunner
import app.encoding.DataEncoder
import app.encodings.Base64Codec
import app.engine.EngineSocket
import app.events.UpdateListener
import app.extractor.TrackSink
import app.headers.HeaderSet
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
import app.packets.Packet
import app.playback.AudioOptions
import app.sheets.PickerSheet
import app.support.MetadataBuilder
import app.text.TextHelper
import app.tracing.Tracer
import app.values.TrackedValue
import app.wheel.ItemActionListener
import app.wheel.WheelItem
import app.wheel.WheelView
import app.wrappers.PackageManagers
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.exercises.RepetitiveExercisePreferenceModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.ChallengeModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.MemberNotificationsPreferencesModel
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections

/**
 * One class serves many unrelated roles. The constructor fixes kind and target, and each method
 * casts target to the one type it expects. Calling a method meant for a different constructor
 * fails with ClassCastException. For example, getVelocityAtTime needs the ScreenDensity
 * constructor, and onLoadError needs a StreamPeriod target.
 */
class DispatchHandler : TrackSink, LoadCallback, UpdateListener, DecaySpec, LoaderFactory, DataEncoder,
    ItemActionListener, MenuCallback {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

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

    constructor(options: AudioOptions) {
        kind = 6
        val builder = AudioAttributes.Builder()
        val builder1 = builder
            .setContentType(0)
            .setFlags(0)
            .setUsage(1)
        val sdkInt = Build.VERSION.SDK_INT
        builder1.setAllowedCapturePolicy(1)
        // The extra attributes apply only on SDK 32 and later, and older versions build without
        // them.
        if (sdkInt >= 32) {
            AudioAttributesApi32.applyApi32Attributes(builder1)
            AudioAttributesApi32.applyApi32Defaults(builder1)
        }
        target = builder1.build()
    }

    constructor(view: TextView) {
        kind = 21
        target = TextHelper(view)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 12 gets a map, 15 a NoteRepository with 15, and any other kind a ModelCache with 7.
        when (kind) {
            12 -> target = HashMap<Any?, Any?>()
            15 -> target = NoteRepository(15)
            else -> target = ModelCache(7)
        }
    }

    @Throws(JSONException::class)
    constructor(obj: JSONObject, reference: com.google.firebase.storage.f_2) {
        kind = 9
        val builder = MetadataBuilder()
        target = builder
        obj.optString("generation")
        obj.optString("name")
        obj.optString("bucket")
        obj.optString("metageneration")
        obj.optString("timeCreated")
        obj.optString("updated")
        obj.optLong("size")
        obj.optString("md5Hash")
        if (obj.has("metadata") && !obj.isNull("metadata")) {
            val jsonObject = obj.getJSONObject("metadata")
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.getString(key)
                // The first custom key swaps the existing customMetadata for a user-set empty map.
                // Later keys are added to that same map, so all entries from "metadata"
                // accumulate.
                if (!(builder.customMetadata as TrackedValue).isSet) {
                    builder.customMetadata = TrackedValue.ofUser(HashMap<Any?, Any?>())
                }
                @Suppress("UNCHECKED_CAST")
                ((builder.customMetadata as TrackedValue).value as MutableMap<Any?, Any?>).put(key, value)
            }
        }
        // Absent keys and JSON null both give null, and those fields keep whatever the builder
        // already holds.
        val contentType: String? = readOptionalString("contentType", obj)
        if (contentType != null) {
            val contentTypeValue = TrackedValue.ofUser(contentType)
            (target as MetadataBuilder).contentType = contentTypeValue
        }
        val cacheControl: String? = readOptionalString("cacheControl", obj)
        if (cacheControl != null) {
            builder.cacheControl = TrackedValue.ofUser(cacheControl)
        }
        val contentDisposition: String? = readOptionalString("contentDisposition", obj)
        if (contentDisposition != null) {
            builder.contentDisposition = TrackedValue.ofUser(contentDisposition)
        }
        val contentEncoding: String? = readOptionalString("contentEncoding", obj)
        if (contentEncoding != null) {
            builder.contentEncoding = TrackedValue.ofUser(contentEncoding)
        }
        val contentLanguage: String? = readOptionalString("contentLanguage", obj)
        if (contentLanguage != null) {
            builder.contentLanguage = TrackedValue.ofUser(contentLanguage)
        }
    }

    override fun onSelectionChanged(position: Int) {

    }

    override fun onItemCleared(position: Int) {

    }

    fun isPlayStoreVersionSupported(): Boolean {
        val service = target as MeasurementService
        val versionCode = try {
            val packageManager = PackageManagers.forContext(service.context)
            // A missing PackageManager and a failed lookup both read as "unsupported" and return
            // false after a warning.
            if (packageManager == null) {
                val logger = service.logger
                MeasurementService.ensureInitialized(logger)
                logger.warnings.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            packageManager.getPackageInfo(128, "com.android.vending").versionCode
        } catch (e: Exception) {
            val logger = service.logger
            MeasurementService.ensureInitialized(logger)
            logger.warnings.logWithValue("Failed to retrieve Play Store version for Install Referrer", e)
            return false
        }
        return versionCode >= 80837300
    }

    /**
     * The kind picks the loader and the target type it needs. Kind 11 requires a ModelCache
     * target, and every other kind requires a NoteRepository target.
     */
    override fun createSampleQueue(registry: LoaderRegistry): Loader {
        when (kind) {
            11 -> return CachingLoader(target as ModelCache, 1)
            else -> return NoteLoader(target as NoteRepository)
        }
    }

    fun onPacket(packet: Packet): Boolean {
        val socket = target as EngineSocket
        // A socket moves from state 1 to 2 only on an "open" packet, and that packet is still
        // emitted as "packet" below. A "close" packet sets state 3 and returns false without being
        // emitted as a packet.
        if (socket.readyState == 1 && "open" == packet.type) {
            socket.readyState = 2
            socket.opened = true
            socket.emit("open")
        }
        if ("close" == packet.type) {
            socket.readyState = 3
            socket.emit("close")
            return false
        }
        socket.emit("packet", packet)
        return true
    }

    /**
     * index must lie within the sheet's current item list, or the lookup throws.
     */
    override fun onItemSelected(picker: WheelView, index: Int) {
        val sheet = target as PickerSheet
        sheet.selectedValue = ((sheet.items.value as List<*>)[index] as WheelItem).value
    }

    fun notifyViewVisibilityChanged2(view: View, virtualId: Int, isVisible: Boolean) {
        (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
    }

    fun getRepetitiveExercisePreferences(userId: String): ArrayList<RepetitiveExercisePreferenceModel> {
        val dao = target as RepetitiveExercisePreferenceWeekDayDao
        val converters = dao.converters
        val query = SqlQuery.acquire(0, "SELECT * FROM RepetitiveExercisePreferenceModel")
        val database = dao.database
        database.assertNotSuspending()
        val cursor: Cursor = QueryRunner.query(database, query, false)
        return try {
            val uidIndex = CursorColumns.indexOrThrow(cursor, "uid")
            val weekDaysIndex = CursorColumns.indexOrThrow(cursor, "weekDays")
            val singleExerciseIndex = CursorColumns.indexOrThrow(cursor, "singleExercise")
            val distributionIndex = CursorColumns.indexOrThrow(cursor, "isWeeklyCalorieDistributionEnabled")
            val creationDateIndex = CursorColumns.indexOrThrow(cursor, "creationDateUTC")
            val list = ArrayList<RepetitiveExercisePreferenceModel>(cursor.count)
            while (cursor.moveToNext()) {
                val uid = cursor.getString(uidIndex)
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
                // A null or undecodable singleExercise column aborts the whole read with
                // IllegalStateException. No partial list is returned, and the decode error is only
                // printed.
                if (exercise == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel', but it was NULL.")
                }
                // Booleans are stored as integers, and any nonzero value reads as true.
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

    fun getRepetitiveExercisePreference(uid: String): RepetitiveExercisePreferenceModel? {
        val dao = target as RepetitiveExercisePreferenceWeekDayDao
        val converters = dao.converters
        val query = SqlQuery.acquire(1, "SELECT * FROM RepetitiveExercisePreferenceModel WHERE uid = ?")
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
            // Only the first matching row is read. When no row matches, the result is null.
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

    fun insertChallenges(list: ArrayList<ChallengeModel>) {
        val dao = target as ChallengeDao
        val database = dao.database
        database.assertNotSuspending()
        // The whole batch commits or rolls back together. endTransaction without
        // setTransactionSuccessful discards the inserts. An empty list commits an empty
        // transaction.
        database.beginTransaction()
        try {
            dao.insertAdapter.insertAll(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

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

    fun updateChallenges(list: ArrayList<ChallengeModel>) {
        val dao = target as ChallengeDao
        val database = dao.database
        database.assertNotSuspending()
        database.beginTransaction()
        try {
            // Updates share one transaction, so a failure part-way leaves no row changed.
            dao.updateAdapter.updateAll(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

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

    fun sendHeaders(headers: HeaderSet, payload: ByteArray?) {
        Tracer.begin()
        val stream = target as ClientStream
        var path = "/" + (stream.method.fullName as String)
        // With a payload the request switches to GET, and the payload travels Base64-encoded in
        // the query string after the method path.
        if (payload != null) {
            stream.useGet = true
            path = path + "?" + Base64Codec.DEFAULT.encode(payload)
        }
        // Headers are written while holding the stream state lock, so they cannot interleave with
        // other writes guarded by that lock.
        synchronized(stream.state.lock) {
            StreamState.writeHeaders(stream.state, headers, path)
        }
    }

    fun newBuilder(): MetadataBuilder {
        val builder = MetadataBuilder(0)
        builder.contentType = TrackedValue.ofDefault("")
        builder.cacheControl = TrackedValue.ofDefault("")
        builder.contentDisposition = TrackedValue.ofDefault("")
        builder.contentEncoding = TrackedValue.ofDefault("")
        builder.contentLanguage = TrackedValue.ofDefault("")
        builder.customMetadata = TrackedValue.ofDefault(Collections.EMPTY_MAP)
        val source = target as MetadataBuilder?
        com.google.android.gms.common.internal.J_2.g(source)
        // A null source throws here. The copy receives the same TrackedValue references, so the
        // customMetadata map is shared with the source rather than duplicated.
        source!!
        builder.contentType = source.contentType as TrackedValue
        builder.cacheControl = source.cacheControl as TrackedValue
        builder.contentDisposition = source.contentDisposition as TrackedValue
        builder.contentEncoding = source.contentEncoding as TrackedValue
        builder.contentLanguage = source.contentLanguage as TrackedValue
        builder.customMetadata = source.customMetadata as TrackedValue
        return builder
    }

    fun deleteAllMemberNotificationPreferences() {
        val dao = target as MemberNotificationPreferencesDao
        val database = dao.database
        database.assertNotSuspending()
        val sharedStatement = dao.deleteAllStatement
        val statement = sharedStatement.acquire()
        // The shared statement is released even if the transaction throws, so the next caller can
        // acquire it.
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

    fun deleteRepetitiveExercisePreference(uid: String) {
        val dao = target as RepetitiveExercisePreferenceWeekDayDao
        val database = dao.database
        database.assertNotSuspending()
        val sharedStatement = dao.deleteByIdStatement
        val statement = sharedStatement.acquire()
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

    fun getChallengesForTeam(teamId: String): ArrayList<ChallengeModel> {
        // This is a prefix match. SQLite LIKE treats % and _ inside teamId as wildcards and
        // ignores ASCII case by default.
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
            // A NULL start or end column, or any value the converter maps to null, aborts the
            // whole read with IllegalStateException.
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
            val hasJoined = cursor.getInt(hasJoinedIndex) != 0
            list.add(ChallengeModel(uid, startDate, endDate, goal, totalKgLost, totalKgGained, hasJoined))
        }
        return list
    }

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
            // Only the first row with this uid is used. With no row the result is null.
            if (cursor.moveToFirst()) {
                val uid = cursor.getString(uidIndex)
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

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun readOptionalString(
            key: String,
            jsonObject: JSONObject
        ): String? {
            return if (jsonObject.has(key) && !jsonObject.isNull(key)) jsonObject.getString(
                key
            ) else null
        }
    }
}
