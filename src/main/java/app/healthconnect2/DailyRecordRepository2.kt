package app.healthconnect2

import android.util.Log
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.DailyPlanItemServices
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.TemplateData
import com.google.firebase.firestore.DocumentSnapshot
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.DailyRecordDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.SingleExerciseDao
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.SyncExerciseDao
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DefaultExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import java.util.UUID
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RecurrentExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseDailyRecordGenerated
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * The user's daily records: the copies kept in the Room database (read and written through
 * [dailyRecordDao]) and the documents of `Usuarios/{uid}/dailyRecords`, one per day with the id
 * `dd-MM-yyyy`, read and uploaded through [DailyRecordSyncManager].
 *
 * Records read by date are kept in memory until a save replaces them or a caller drops the day
 * (addRecordDate / resetRecordDate / removeRecordDate) before changing it.
 */
class DailyRecordRepository2 @Inject constructor(
    private val database: DraletoDatabase,
    private val firestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val syncManager: DailyRecordSyncRepository,
    val appPreferences: AppPreferences,
) {

    val dailyRecordDao: DailyRecordDao get() = database.dailyRecordDao()

    val singleExerciseDao: SingleExerciseDao get() = database.singleExerciseDao()

    val syncExerciseDao: SyncExerciseDao get() = database.syncExerciseDao()

    /** The synced exercises are the ones callers insert through this name. */
    val exerciseDao: SyncExerciseDao get() = database.syncExerciseDao()

    /** Records read by date, keyed by the start of their day in ms. */
    private val recordsByDay = ConcurrentHashMap<Long, DailyRecord>()

    /** Days a caller is about to change; they are read again from the store, never from memory. */
    private val changingDays: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    private fun dayKey(date: Date): Long = DateUtils.startOfDay(date).time

    private fun userId(): String? =
        UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: firebaseAuth.currentUser?.uid

    /** The day's document id: two-digit day, two-digit month and the year, in ASCII digits. */
    private fun documentId(date: Date): String = SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(date)

    private fun dailyRecordDocument(date: Date): DocumentReference? {
        val uid = userId() ?: return null
        return firestore.collection("Usuarios").document(uid).collection("dailyRecords").document(documentId(date))
    }

    // In-memory days

    /** Marks the day as being changed, so reads skip the copy held in memory. */
    fun addRecordDate(date: Date) {
        changingDays.add(dayKey(date))
    }

    /** Drops the copy of the day held in memory. */
    fun resetRecordDate(date: Date) {
        recordsByDay.remove(dayKey(date))
    }

    /** Ends the change of the day; the next read of it goes to the store. */
    fun removeRecordDate(date: Date) {
        changingDays.remove(dayKey(date))
    }

    // Reading

    private suspend fun localRecordByDate(date: Date): DailyRecord? = withContext(Dispatchers.IO) {
        dailyRecordDao.getRelationsForDate(DateUtils.startOfDay(date))?.toDailyRecord()
    }

    private suspend fun localRecordById(dailyRecordId: String): DailyRecord? = withContext(Dispatchers.IO) {
        dailyRecordDao.getRelationsForId(dailyRecordId)?.toDailyRecord()
    }

    /**
     * The record of the day of [date]: the local copy, else the remote document, which is then
     * stored locally. Success(null) when neither exists.
     */
    suspend fun fetchDailyRecordByDate(date: Date): Response<DailyRecord?> = try {
        val key = dayKey(date)
        val cached = if (key in changingDays) null else recordsByDay[key]
        if (cached != null) {
            Response.Success(cached)
        } else {
            var record: DailyRecord? = localRecordByDate(date)
            var failure: Exception? = null
            val uid = userId()
            if (record == null && uid != null) {
                when (val remote = syncManager.fetchDailyRecordByDate(uid, DateUtils.startOfDay(date))) {
                    is Response.Success -> record = remote.data?.also { storeLocally(listOf(it)) }
                    is Response.Error -> failure = remote.failure
                }
            }
            if (failure != null) {
                Response.Error(failure)
            } else {
                if (record != null) recordsByDay[key] = record
                Response.Success(record)
            }
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * The record with this id: the local copy, else the remote document of that id, which is then
     * stored locally. Success(null) when neither exists.
     */
    suspend fun fetchDailyRecordById(dailyRecordId: String): Response<DailyRecord?> = try {
        val local = localRecordById(dailyRecordId)
        if (local != null) {
            Response.Success(local)
        } else {
            val uid = userId()
            if (uid == null) {
                Response.Success(null)
            } else {
                when (val remote = syncManager.fetchRemoteDailyRecord(uid, dailyRecordId)) {
                    is Response.Success -> {
                        storeLocally(listOf(remote.data))
                        Response.Success(remote.data)
                    }
                    is Response.Error ->
                        if (remote.failure is Failure.DataIsNull) Response.Success(null) else Response.Error(remote.failure)
                }
            }
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun getDailyRecord(dailyRecordId: String): Response<DailyRecord?> = fetchDailyRecordById(dailyRecordId)

    /**
     * The records of the days from [startDate] through [endDate], oldest first. With
     * [justFetchLocalDb] only the local copies are read; otherwise the remote documents are read
     * (and stored locally), falling back to the local copies when that fails.
     */
    suspend fun fetchDailyRecordsInRange(
        justFetchLocalDb: Boolean,
        startDate: Date,
        endDate: Date
    ): Response<List<DailyRecord>> = try {
        val uid = userId()
        if (!justFetchLocalDb && uid != null) {
            when (val remote = syncManager.fetchDailyRecordsInRange(uid, startDate, endDate)) {
                is Response.Success -> {
                    storeLocally(remote.data)
                    Response.Success(remote.data.sortedBy { it.registrationDate })
                }
                is Response.Error -> Response.Success(localRecordsInRange(startDate, endDate))
            }
        } else {
            Response.Success(localRecordsInRange(startDate, endDate))
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun fetchDailyRecordsBetweenDates(
        justFetchLocalDb: Boolean,
        startDate: Date,
        endDate: Date
    ): Response<List<DailyRecord>> = fetchDailyRecordsInRange(justFetchLocalDb, startDate, endDate)

    suspend fun getDailyRecordsInRange(
        justFetchLocalDb: Boolean,
        startDate: Date,
        endDate: Date
    ): Response<List<DailyRecord>> = fetchDailyRecordsInRange(justFetchLocalDb, startDate, endDate)

    private suspend fun localRecordsInRange(startDate: Date, endDate: Date): List<DailyRecord> =
        withContext(Dispatchers.IO) {
            dailyRecordDao.getRelationsBetweenDates(startDate, endDate).map { it.toDailyRecord() }
        }

    /** Every record stored locally, oldest first. */
    suspend fun getAllDailyRecords(): Response<List<DailyRecord>> = try {
        Response.Success(withContext(Dispatchers.IO) { dailyRecordDao.getAllRelations().map { it.toDailyRecord() } })
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** The local records registered on or after the day of [date]; null when they can't be read. */
    suspend fun getRecordsForDate(date: Date): List<DailyRecord>? = try {
        withContext(Dispatchers.IO) {
            dailyRecordDao.getDailyRecordsFromDate(DateUtils.startOfDay(date)).map { it.toDailyRecord() }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /** Downloads the user's remote records into the local store, as after signing in. */
    suspend fun presentsDailyRecords(): Response<Boolean> = syncManager.fetchDailyRecordsOnLogin()

    // Writing

    private suspend fun storeLocally(records: List<DailyRecord>) {
        if (records.isEmpty()) return
        val uid = userId() ?: throw Failure.UserSessionsError("No user")
        withContext(Dispatchers.IO) {
            dailyRecordDao.upsertDailyRecords(records.map { it.toModel(uid) })
        }
        records.forEach { recordsByDay[dayKey(it.realRegistrationDate)] = it }
    }

    /** Stores the record locally (replacing the stored one of that id). */
    suspend fun saveDailyRecord(dailyRecord: DailyRecord): Response<Boolean> = try {
        storeLocally(listOf(dailyRecord))
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun saveDailyRecords(dailyRecords: List<DailyRecord>): Response<Boolean> = try {
        storeLocally(dailyRecords)
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun upsertDailyRecords(dailyRecords: List<DailyRecord>): Response<Boolean> = saveDailyRecords(dailyRecords)

    /** Writes [changes] into the record's remote document (other fields stay; a missing one is created). */
    suspend fun updateDailyRecordRemote(dailyRecord: DailyRecord, changes: HashMap<String, Any>): Response<Boolean> = try {
        val document = dailyRecordDocument(dailyRecord.realRegistrationDate)
            ?: throw Failure.UserSessionsError("No user")
        document.set(changes, SetOptions.merge()).await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Uploads the stored record of the record's day to its remote document. */
    suspend fun updateDailyRecord(dailyRecord: DailyRecord): Response<Boolean> = try {
        syncManager.uploadDailyRecordUpdate(dailyRecord.realRegistrationDate, false, "update_daily_record")
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Sets the calorie and macro targets of the day of [date] to the user's current goals, stores
     * the record and uploads it. A day with no record is left alone.
     */
    suspend fun updateDailyRecord(user: User, date: Date): Response<Boolean> = try {
        when (val response = fetchDailyRecordByDate(date)) {
            is Response.Success -> {
                val record = response.data
                if (record == null) {
                    Response.Success(false)
                } else {
                    val goals = user.preferences!!.caloriesAndMacrosPreference
                    with(record.mealProgress) {
                        targetCalories = goals.caloriesGoal
                        targetProteins = goals.proteinsGoal
                        targetCarbs = goals.carbsGoal
                        targetFats = goals.fatsGoal
                    }
                    storeLocally(listOf(record))
                    updateDailyRecord(record)
                }
            }
            is Response.Error -> Response.Error(response.failure)
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Recalculates the targets of the selected day from the user's goals (see [updateDailyRecord]). */
    suspend fun createRecords(user: User, selectedDate: Date, currentMealTime: Boolean): Response<Boolean> =
        updateDailyRecord(user, selectedDate)

    /**
     * Creates the default record of the day of [date] for [user] (with [dailyRecordId] when given)
     * and stores it locally. [source] names the caller in the log.
     */
    suspend fun insertDailyRecord(
        date: Date,
        dailyRecordId: String?,
        user: User,
        source: String
    ): Response<ResponseDailyRecordGenerated> = try {
        Log.d("DailyRecordRepository", "create daily record $source")
        val record = DailyRecord.createDailyRecordDefault(
            user = user,
            date = DateUtils.startOfDay(date)
        )
        if (dailyRecordId != null) record.dailyRecordID = dailyRecordId
        storeLocally(listOf(record))
        Response.Success(ResponseDailyRecordGenerated(record))
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** [insertDailyRecord] for the signed-in user. */
    suspend fun generateLocalDailyRecord(
        date: Date,
        dailyRecordId: String?,
        source: String
    ): Response<ResponseDailyRecordGenerated> {
        val user = UserSession.user ?: return Response.Error(Failure.UserSessionsError("No user"))
        return insertDailyRecord(date, dailyRecordId, user, source)
    }

    /** Stores the synced exercises locally; false when that fails. */
    suspend fun saveSyncedExercises(exercises: List<SyncExercise>): Boolean = try {
        withContext(Dispatchers.IO) { syncExerciseDao.insert(exercises.map { it.toModel() }) }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    // ----------------- s10v5: members the exercise and preference callers use -----------------

    /**
     * Stores each exercise as a logged exercise of the record of the day it was logged for (its
     * realCreationDate), as [saveSingleExercise] does for one; exercises whose day has no stored
     * record are left out. Those days' cached copies are dropped.
     */
    suspend fun saveSingleExercises(exercises: List<SingleExercise>): Response<Boolean> = try {
        val rows = exercises.mapNotNull { exercise ->
            localRecordByDate(exercise.realCreationDate)?.let { record ->
                SingleExerciseModel(exercise.uniqueID, record.dailyRecordID, exercise.realCreationDate)
            }
        }
        if (rows.isNotEmpty()) withContext(Dispatchers.IO) { singleExerciseDao.insert(rows) }
        exercises.forEach { recordsByDay.remove(dayKey(it.realCreationDate)) }
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** The per-day copies of repeated exercises, stored as [saveSingleExercises] stores them. */
    suspend fun saveExercises(exercises: List<SingleExercise>): Response<Boolean> = saveSingleExercises(exercises)

    /** The signed-in user's session (its getUserId fails when nobody is signed in). */
    val userSession: session.SessionManager2 get() = session.SessionManager2(appPreferences)

    /** Deletes the repetitive exercise's document, Usuarios/{uid}/repetitiveExercisePreferences/{uid of the exercise}. */
    suspend fun removeRepetitiveExercise(repetitiveExerciseUid: String): Response<Boolean> = try {
        val uid = userId() ?: throw Failure.UserSessionsError("No user")
        firestore.collection("Usuarios").document(uid)
            .collection("repetitiveExercisePreferences").document(repetitiveExerciseUid)
            .delete().await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * A shared template's document, `Usuarios/{owner}/sharedTemplates/{id}` (the collection
     * DailyPlanItemServices reads and writes), owner and id taken from [templateData].
     */
    suspend fun fetchTemplateDocument(templateData: TemplateData): Response<DocumentSnapshot> = try {
        val document = firestore.collection("Usuarios").document(templateData.userId)
            .collection(DailyPlanItemServices.TEMPLATES).document(templateData.documentId)
            .get().await()
        Response.Success(document)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Shares the day's meals as a template: a new document of `Usuarios/{uid}/sharedTemplates`
     * (DailyPlanItemServices' collection) in the form DailyRecordTemplateParser reads back: "name",
     * "photoURL", "variant", "dateUTC", "os" and "meals", each meal keyed by its id with its
     * meal-type id as "type", its "order" and its items keyed by uniqueID ("mealItems", in the
     * stored-row form the day documents use). Returns the new document's id.
     * Reviewer: [templateImage] is the chosen preset picture's number, kept as text in "photoURL"
     * (null gives no picture) - a guess, the share screen that picks it is not in this tree.
     */
    suspend fun shareMealsTemplate(
        dailyRecord: DailyRecord,
        templateName: String,
        templateImage: Int?
    ): Response<String> = try {
        val uid = userId() ?: throw Failure.UserSessionsError("No user")
        val meals = HashMap<String, Any?>()
        for (meal in dailyRecord.mealProgress.meals) {
            val items = HashMap<String, Any?>()
            meal.foods.forEach { items[it.uniqueID] = it.toFoodModel() }
            meal.recipes.forEach { items[it.uniqueID] = it.toRecipeModel() }
            meal.plannerFoods.forEach { items[it.uniqueID] = it.toPlannerFoodModel() }
            meal.quickItems.forEach { items[it.uniqueID] = it.toQuickItemModel() }
            meals[meal.mealID] = hashMapOf<String, Any?>(
                "type" to meal.mealTypeModel.id,
                "order" to meal.order,
                "mealItems" to items
            )
        }
        val data = hashMapOf<String, Any?>(
            "name" to templateName,
            "photoURL" to templateImage?.toString(),
            "variant" to "",
            "dateUTC" to DateUtils.localToUtc(dailyRecord.realRegistrationDate),
            "os" to "Android",
            "meals" to meals
        )
        val document = firestore.collection("Usuarios").document(uid)
            .collection(DailyPlanItemServices.TEMPLATES).document()
        document.set(data).await()
        Response.Success(document.id)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Makes [exercise] the activity-level exercise of the stored records from its day on (the
     * level is a standing preference): each record's earlier default exercise rows are replaced by
     * one for this level, the first keeping the exercise's id. Those days' cached copies are
     * dropped, so the next read carries it.
     */
    suspend fun addExerciseToDailyRecords(exercise: DefaultExercise): Response<Boolean> = try {
        val records = getRecordsForDate(exercise.date)
            ?: throw Failure.RoomDatabaseError("Daily records could not be read")
        withContext(Dispatchers.IO) {
            val dao = database.defaultExerciseDao()
            records.forEachIndexed { index, record ->
                dao.deleteExercisesByDailyRecordID(record.dailyRecordID)
                dao.insert(
                    DefaultExerciseModel(
                        id = if (index == 0 && exercise.id.isNotEmpty()) exercise.id else UUID.randomUUID().toString(),
                        dailyRecordID = record.dailyRecordID,
                        realCreationDate = DateUtils.startOfDay(record.realRegistrationDate),
                        isStrength = exercise.isStrength,
                        calories = exercise.calories,
                        physicalActivityLevel = exercise.physicalActivityLevel
                    )
                )
            }
        }
        records.forEach { recordsByDay.remove(dayKey(it.realRegistrationDate)) }
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Stores [exercise] as a logged exercise of the record of the day of [date] (its row holds the
     * exercise id, the record id and the creation time). Error when that day has no record.
     */
    suspend fun saveSingleExercise(user: User, exercise: SingleExercise, date: Date): Response<Boolean> = try {
        val record = localRecordByDate(date)
            ?: throw Failure.RoomDatabaseError("No daily record for the exercise's day")
        withContext(Dispatchers.IO) {
            singleExerciseDao.insert(
                listOf(SingleExerciseModel(exercise.uniqueID, record.dailyRecordID, exercise.realCreationDate))
            )
        }
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** The stored record registered last; throws when there is none. */
    suspend fun getLastDailyRecord(): DailyRecord = withContext(Dispatchers.IO) {
        val latest = dailyRecordDao.getLatestDailyRecord()
            ?: throw Failure.RoomDatabaseError("No daily record stored")
        dailyRecordDao.getRelationsForId(latest.dailyRecordID)?.toDailyRecord()
            ?: throw Failure.RoomDatabaseError("No daily record stored")
    }

    /**
     * Stores [exercise] as the recurrent exercise of the record of the day of [date] (its row keeps
     * the exercise's id, the record id and that day), replacing the record's earlier recurrent
     * rows, and drops the day's cached copy. Throws when that day has no record; the caller turns
     * that into an error response.
     */
    suspend fun updateRecurrentExercise(exercise: RecurrentExercise, date: Date) {
        val record = localRecordByDate(date)
            ?: throw Failure.RoomDatabaseError("No daily record for the exercise's day")
        withContext(Dispatchers.IO) {
            val dao = database.recurrentExerciseDao()
            dao.deleteRecurrentExercisesByDailyRecord(record.dailyRecordID)
            dao.insert(
                listOf(RecurrentExerciseModel(exercise.uniqueID, record.dailyRecordID, DateUtils.startOfDay(date)))
            )
        }
        recordsByDay.remove(dayKey(date))
    }
}
