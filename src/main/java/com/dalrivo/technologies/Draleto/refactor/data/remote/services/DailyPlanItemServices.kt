/*
 * Reads, writes and deletes a user's daily meal-record documents and shared templates in
 * Firestore, wrapping each outcome in Response. Every path hangs off the "Usuarios" collection:
 * records live under Usuarios/{userID}/dailyRecords and templates under
 * Usuarios/{userID}/sharedTemplates. The full record history can be read in one unpaged get, or in
 * pages of 365 ordered newest first. Pages are either collected into one list or emitted one at a
 * time as a Flow. Deletes and record updates report failures to Crashlytics and Analytics before
 * returning Error, and no state is shared between calls beyond the injected Firestore, preferences
 * and Context.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.TemplateData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordPlanItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import mappers.DailyRecordMapperContext
import app.database.migrations.AppPreferences
import support.util.MiscUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

/**
 * Holds no mutable state; mContext feeds Analytics and the mapper context built in failure
 * reports, and sharedPreferencesDraleto is read only for the premium flag on that path.
 */
class DailyPlanItemServices(
    private val mFirestore: FirebaseFirestore,
    private val sharedPreferencesDraleto: AppPreferences,
    val mContext: Context
){
    /**
     * Root of every reference built here, so each record and template is scoped to the user
     * document passed in.
     */
    private val mUserRef: CollectionReference = mFirestore.collection("Usuarios")
    companion object {
        // Subcollection holding one document per daily record; the by-date read expects IDs in
        // dd-MM-yyyy form.
        const val DAILY_ITEMS_COLLECTION = "dailyRecords"

        // The item-name transforms of the upload-failure reports (the meal items' names joined
        // into MEAL_ITEMS_SAMPLE), one per report.
        @JvmStatic
        fun mapMealItem(item: MealItem): String = item.name

        // Same transform as mapMealItem, returning the item's name unchanged.
        @JvmStatic
        fun selectMealItem(item: MealItem): String = item.name

        // Subcollection under a user document where shared templates are stored, keyed by
        // client-generated IDs.
        const val TEMPLATES = "sharedTemplates"
    }

    suspend fun deleteDailyRecordsInFirebaseCollection(
        date:String,
        userID: String
    ): Response<Boolean> {
        // Firestore delete succeeds even when the document does not exist, so Success(true) means
        // only that no document remains at that date ID.
        return try {
            mUserRef.document(userID)
                .collection(DAILY_ITEMS_COLLECTION)
                .document(date)
                .delete()
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            // Reporting runs in its own try so a failure to log cannot stop Response.Error(e) from
            // being returned.
            try {
                DailyRecordMapperContext(mContext, "PE", "ES")
                FirebaseCrashlytics.getInstance().recordException(e)
                val bundle = Bundle().apply {
                    putString("date", date.toString())
                    putString("ERROR", e.message.toString())
                    putString("ERROR_localizedMessage",e.localizedMessage)
                }
                // e.message may be null, which toString turns into the text "null" in the bundle.
                FirebaseAnalytics.getInstance(mContext).logEvent("fibasasado_failure_delete", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Response.Error(e)
        }
    }

    /**
     * Reads the whole collection in one unpaged get.
     */
    suspend fun fetchAllDailyPlanItems(userID: String): Response<List<DocumentSnapshot>> {
        try {
            println("===== FETCH ALL DAILYPLAN ITEMS $userID =======")
            val allRegisters = mUserRef.document(userID)
                .collection(DAILY_ITEMS_COLLECTION)
                .get()
                .await()
            println("===== FETCH ALL DAILYPLAN ITEMS DONE =======")
            return Response.Success(allRegisters.documents)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // On any failure this records to Crashlytics and returns Success with an empty list,
            // the same result a user with no records gets.
            return Response.Success(emptyList())
        }
    }

    /**
     * Collects every page into one list and returns a single Response; a failing page discards the
     * pages already read and returns Error.
     */
    suspend fun fetchAllDailyPlanItemsFlow(userID: String): Response<List<DocumentSnapshot>> {
        try {
            val allItems = ArrayList<DocumentSnapshot>()
            Log.d("SyncDailyRecord", "===== STARTING CHUNKED FETCH FOR $userID =======")
            var lastSnapshot: DocumentSnapshot? = null
            // With 800 documents the pages arrive as 365, 365 and 70; the short last page ends the
            // loop without a fourth query.
            val pageSize = 365L
            var hasMore = true

            // Paged fetch: each chunk continues after the last document of the previous one
            while (hasMore) {
                var query = mUserRef.document(userID)
                    .collection(DAILY_ITEMS_COLLECTION)
                    .orderBy("registrationDateUTC", Query.Direction.DESCENDING)
                    .limit(pageSize)

                lastSnapshot?.let {
                    // Cursor on the previous page's last snapshot, so no document is read twice.
                    query = query.startAfter(it)
                }

                val snapshot = query.get().await()

                val itemsInThisChunk = snapshot.documents
                if (itemsInThisChunk.isNotEmpty()) {
                    Log.d("SyncDailyRecord", ">>> Emitiendo chunk de ${itemsInThisChunk.size} documentos")
                    allItems.addAll(itemsInThisChunk)
                    lastSnapshot = itemsInThisChunk[itemsInThisChunk.size - 1]
                    // A full page means more may follow; with exactly 730 documents the third
                    // query comes back empty and the else branch stops the loop.
                    hasMore = itemsInThisChunk.size >= pageSize.toInt()
                } else {
                    hasMore = false
                }
            }
            Log.d("SyncDailyRecord", "===== FETCH FINISHED =======")
            return Response.Success(allItems.toList())
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return Response.Error(e)
        }
    }

    /**
     * Cold flow: nothing is queried until collected, and each collection restarts paging from the
     * newest record. Each page is emitted as its own Success, so collectors must accumulate; a
     * failure midway emits Error after earlier pages have already gone out.
     */
    fun fetchAllDailyPlanItemsFlow2(userID: String): Flow<Response<List<DocumentSnapshot>>> = flow {
        try {
            Log.d("SyncDailyRecord", "===== STARTING CHUNKED FETCH FOR $userID =======")
            var lastSnapshot: DocumentSnapshot? = null
            val pageSize = 365L
            var hasMore = true

            // Paged fetch: each chunk is emitted and the next one continues after its last document
            while (hasMore) {
                var query = mUserRef.document(userID)
                    .collection(DAILY_ITEMS_COLLECTION)
                    .orderBy("registrationDateUTC", Query.Direction.DESCENDING)
                    .limit(pageSize)

                lastSnapshot?.let {
                    query = query.startAfter(it)
                }

                val rawSnapshot = query.get().await()
                val snapshot = rawSnapshot as QuerySnapshot

                val itemsInThisChunk = snapshot.documents
                if (itemsInThisChunk.isNotEmpty()) {
                    Log.d("SyncDailyRecord", ">>> Emitiendo chunk de ${itemsInThisChunk.size} documentos")
                    // emit suspends until the collector takes the page, so the next query waits
                    // for it.
                    emit(Response.Success(itemsInThisChunk))
                    lastSnapshot = itemsInThisChunk[itemsInThisChunk.size - 1]
                    hasMore = itemsInThisChunk.size >= pageSize.toInt()
                } else {
                    hasMore = false
                }
            }
            Log.d("SyncDailyRecord", "===== FETCH FINISHED =======")
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(Response.Error(e))
        }
    }

    suspend fun fetchDailyPlanItemFromFirebaseByDate(
        userID: String,
        dateSelected: Date
    ): Response<DocumentSnapshot> {
        return try {
            // The ID is two-digit day, two-digit month and four-digit year joined by dashes,
            // formatted in the device's default time zone; Locale.ROOT keeps the output the same
            // whatever the user's language.
            val formattedDocumentId = SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(dateSelected)
            val dailyRecord = mUserRef.document(userID).collection(DAILY_ITEMS_COLLECTION).document(formattedDocumentId)
            val task = dailyRecord
                .get()
            val dailyRecordSnapshot = task.await()
            // A missing document still yields Success, with a snapshot whose exists() is false, so
            // callers must check it.
            Response.Success(dailyRecordSnapshot)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun fetchDailyPlanItemListFromFirebaseCollection(
        userID: String,
        startDate: Date
    ): Response<List<DocumentSnapshot>> {
        return try {
            val rawSnapshot = mUserRef.document(userID).collection(DAILY_ITEMS_COLLECTION)
                .whereGreaterThanOrEqualTo("registrationDateUTC", startDate).get()
            val snapshot = rawSnapshot.await() as QuerySnapshot

            Response.Success(snapshot.documents)
        } catch (e: Exception) {
            println(e)
            Response.Error(e)
        }
    }

    suspend fun fetchDailyRecordPlanItemFirebaseCollection(
        userID: String,
        dailyRecordID: String
    ): Response<DocumentSnapshot> {
        return try {
            // Looks up the raw ID supplied, unlike the by-date read, which formats one.
            val dailyRecord = mUserRef.document(userID).collection(DAILY_ITEMS_COLLECTION).document(dailyRecordID).get()
            Response.Success(dailyRecord.await())
        } catch (e: Exception) {
            // The failure result is whatever MiscUtils.errorResponse builds from the exception.
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    suspend fun fetchShareTemplated(
        userId: String,
        templateData: TemplateData
    ): Response<DocumentSnapshot?> {
        return try {
            // The document is read from the template owner's sharedTemplates, using templateData's
            // userId and documentId.
            val dailyRecord = mUserRef.document(templateData.userId).collection(TEMPLATES).document(templateData.documentId).get()
            Response.Success(dailyRecord.await())
        } catch (e: Exception) {
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    suspend fun insertShareTemplates(userId: String, data: HashMap<String, Any?>): Response<String?> {
        return try {
            // document() with no argument generates a random ID on the client without a network
            // call; the ID is kept so it can be returned.
            val templateId = mUserRef.document(userId).collection(TEMPLATES).document().id
            val dailyRecord = mUserRef.document(userId).collection(TEMPLATES).document(templateId)
            // set replaces any existing content; the Success carries the new ID, which
            // fetchShareTemplated can later take as documentId.
            dailyRecord.set(data).await()
            Response.Success(templateId)
        } catch (e: Exception) {
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    suspend fun updateDailyRecordFieldFirebaseCollection(
        documentId : String,
        userID: String,
        hashMap: HashMap<String, Any>

    ): Response<Boolean> {
        return try {
            // update changes only the keys in hashMap and fails if the document does not exist,
            // which lands in the catch and returns Error instead of creating it.
            mUserRef.document(userID).collection(DAILY_ITEMS_COLLECTION)
                .document(documentId)
                .update(hashMap)
                .await()

            Response.Success(true)
        } catch (e: Exception) {
            println(e)
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
                val bundle = Bundle().apply {
                    putString("documentId", documentId.toString())
                    putString("ERROR", e.message.toString())
                    putString("ERROR_localizedMessage",e.localizedMessage)
                }
                FirebaseAnalytics.getInstance(mContext).logEvent("fibasasado_failure_update_field", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Response.Error(e)
        }
    }



    /**
     * Writes the whole record, replacing the stored document; success and failure each log an
     * Analytics event, and failures also set Crashlytics keys describing the record.
     */
    suspend fun updateDailyRecordPlanItemInFirebaseCollection(
        dailyRecord: DailyRecordPlanItem,
        userID: String,
        realRegistrationDate: Date,
        source: String
    ): Response<Boolean> {

        val dailyRecordId = dailyRecord.fetchDailyRecordPlanItemDocument(realRegistrationDate)
        // Calculamos la ruta aquí para usarla en el catch
        val firestorePath = "users/$userID/dailyRecords/$dailyRecordId"

        // 1. Obtención de datos y Logs
        val calories = dailyRecord.mealProgress.consumedCalories
        // Counted before the try so the catch can report it; two meals with 3 and 2 items give 5.
        var itemCount = 0
        for (meal in dailyRecord.mealProgress.meals.values) {
            itemCount += meal.mealItems.size
        }
        println("--- [START] Update DailyRecord: $firestorePath ---")

        try {

            // A record with no meals is never written, yet the caller still gets Success(true),
            // the same result as a stored write.
            if (dailyRecord.mealProgress.meals.isEmpty()) {
                val bundle = Bundle().apply { putString("DAILYRECORD_ID", dailyRecordId) }
                FirebaseAnalytics.getInstance(mContext).logEvent("fibasasado_meals_empty", bundle)
                println("--- [ABORT] Meals empty, skipping update ---")
                return Response.Success(true)
            }

            val startTime = System.currentTimeMillis()
            // Without merge options, set overwrites the document with the serialized record,
            // dropping fields it lacks.
            mUserRef.document(userID).collection(DAILY_ITEMS_COLLECTION).document(dailyRecordId).set(dailyRecord).await()

            // Wall-clock time of the awaited write, network round trip included.
            val duration = System.currentTimeMillis() - startTime
            println("--- [SUCCESS] Update took ${duration}ms ---")
            // 4. Log de ÉXITO
            val bundle = Bundle().apply {
                putString("dailyRecordId", dailyRecordId)
                putLong("duration_ms", duration)
                putString("calories", dailyRecord.mealProgress.consumedCalories.toString())
                putString("target_calories", dailyRecord.mealProgress.targetCalories.toString())
                putString("source", source)
            }
            FirebaseAnalytics.getInstance(mContext).logEvent("firebasado_success_write", bundle)

            return Response.Success(true)

        } catch (e: Exception) {
            // 5. Manejo de ERROR (Java & Crashlytics)
            println("--- [ERROR] Failed to update DailyRecord ---")
            e.printStackTrace()

            // Reporte a Crashlytics
            val crash = FirebaseCrashlytics.getInstance()
            // Keys are set before recordException so the recorded report carries them.
            crash.setCustomKey("firestore_path", firestorePath)
            crash.setCustomKey("data_source", source)
            crash.setCustomKey("data_calories", calories.toString())
            crash.setCustomKey("data_items_count", itemCount.toString())

            // Only Firestore exceptions carry a code, such as PERMISSION_DENIED, which is reported
            // by name.
            if (e is FirebaseFirestoreException) {
                crash.setCustomKey("firestore_error_code", e.code.name)
            }
            crash.recordException(e)

            // Reporte a Analytics con detalles de items
            try {
                // Rebuilds the record through the mapper to reach its meal items; this step can
                // itself throw, which is why it sits in its own try.
                val dailyRecordWrite = dailyRecord.toDailyRecordWithRelations(
                    userID,
                    DailyRecordMapperContext(mContext, "PE", "ES"),
                    "ES",
                    sharedPreferencesDraleto.isPremium()
                )
                    .toDailyRecord()
                val meals = dailyRecordWrite.mealProgress.meals
                val flatMealItem = ArrayList<MealItem>()
                for (meal in meals) {
                    flatMealItem.addAll(meal.fetchMealItems())
                }
                // Names are joined with commas and then cut to 100 characters; items "Rice" and
                // "Egg" give "Rice,Egg".
                val mealItemsNames = flatMealItem.joinToString(separator = "," ){item ->
                    item.name
                }

                val failureBundle = Bundle().apply {
                    val mealItems999 = mealItemsNames.take(100)
                    putString("DAILYRECORD_ID", dailyRecordId)
                    // take(100) keeps the message within Analytics' 100-character parameter value
                    // length; a null message stays null.
                    putString("ERROR_MSG", e.message?.take(100))
                    putString("ERROR_TYPE", e::class.java.simpleName)
                    putString("MEAL_ITEMS_SAMPLE", "${mealItems999}")
                }
                FirebaseAnalytics.getInstance(mContext).logEvent("fibasasado_failure_update", failureBundle)
            } catch (loggingEx: Exception) {
                println("Error generating failure log details: ${loggingEx.message}")
            }

            // The original write exception is returned, whatever happened while reporting it.
            return Response.Error(e)
        }


    }



    /**
     * Follows the same steps as the full-replace update, but merges into the stored document and
     * logs under separate event and Crashlytics key names, so reports from the two paths stay
     * apart.
     */
    suspend fun updateDailyRecordPlanItemInFirebaseCollectionLikeMerge(
        dailyRecord: DailyRecordPlanItem,
        userID: String,
        realRegistrationDate: Date,
        source: String
    ): Response<Boolean> {

        val dailyRecordId = dailyRecord.fetchDailyRecordPlanItemDocument(realRegistrationDate)
        // Calculamos la ruta aquí para usarla en el catch
        val firestorePath = "users/$userID/dailyRecords/$dailyRecordId"

        // 1. Obtención de datos y Logs
        val calories = dailyRecord.mealProgress.consumedCalories
        var itemCount = 0
        for (meal in dailyRecord.mealProgress.meals.values) {
            itemCount += meal.mealItems.size
        }
        println("--- [START] Update DailyRecord: $firestorePath ---")

        try {

            if (dailyRecord.mealProgress.meals.isEmpty()) {
                val bundle = Bundle().apply { putString("DAILYRECORD_ID", dailyRecordId) }
                FirebaseAnalytics.getInstance(mContext).logEvent("fibasasado_meals_empty", bundle)
                println("--- [ABORT] Meals empty, skipping update ---")
                return Response.Success(true)
            }

            val startTime = System.currentTimeMillis()
            // Merge writes only the fields present in the serialized record, leaves other stored
            // fields in place and creates the document if it is missing.
            mUserRef.document(userID).collection(DAILY_ITEMS_COLLECTION).document(dailyRecordId).set(dailyRecord, SetOptions.merge()).await()

            val duration = System.currentTimeMillis() - startTime
            println("--- [SUCCESS] Update took ${duration}ms ---")
            // 4. Log de ÉXITO
            val bundle = Bundle().apply {
                putString("dailyRecordId", dailyRecordId)
                putLong("duration_ms", duration)
                putString("calories", dailyRecord.mealProgress.consumedCalories.toString())
                putString("target_calories", dailyRecord.mealProgress.targetCalories.toString())
                putString("source", source)
            }
            FirebaseAnalytics.getInstance(mContext).logEvent("firebasado_success_write_merge", bundle)

            return Response.Success(true)

        } catch (e: Exception) {
            // 5. Manejo de ERROR (Java & Crashlytics)
            println("--- [ERROR] Failed to update DailyRecord ---")
            e.printStackTrace()

            // Reporte a Crashlytics
            val crash = FirebaseCrashlytics.getInstance()
            crash.setCustomKey("firestore_path", firestorePath)
            crash.setCustomKey("data_source", source)
            crash.setCustomKey("data_calories", calories.toString())
            crash.setCustomKey("data_items_count", itemCount.toString())

            if (e is FirebaseFirestoreException) {
                // Named apart from the replace path's key, so a denied merge write appears under
                // firestore_error_code_merge.
                crash.setCustomKey("firestore_error_code_merge", e.code.name)
            }
            crash.recordException(e)

            // Reporte a Analytics con detalles de items
            try {
                val dailyRecordWrite = dailyRecord.toDailyRecordWithRelations(
                    userID,
                    DailyRecordMapperContext(mContext, "PE", "ES"),
                    "ES",
                    sharedPreferencesDraleto.isPremium()
                )
                    .toDailyRecord()
                // Here the rebuilt record's meals are iterated directly, unlike the values of the
                // input record's map, and fetchMealItems supplies each meal's items.
                val meals = dailyRecordWrite.mealProgress.meals
                val flatMealItem = ArrayList<MealItem>()
                for (meal in meals) {
                    flatMealItem.addAll(meal.fetchMealItems())
                }
                val mealItemsNames = flatMealItem.joinToString(separator = "," ){item ->
                    item.name
                }
                val failureBundle = Bundle().apply {
                    val mealItems999 = mealItemsNames.take(100)
                    putString("DAILYRECORD_ID", dailyRecordId)
                    putString("ERROR_MSG", e.message?.take(100))
                    putString("ERROR_TYPE", e::class.java.simpleName)
                    putString("MEAL_ITEMS_SAMPLE", "${mealItems999}")
                }
                // Same bundle keys as the replace path, under the merge event name.
                FirebaseAnalytics.getInstance(mContext).logEvent("fibasasado_failure_update_merge", failureBundle)
            } catch (loggingEx: Exception) {
                println("Error generating failure log details: ${loggingEx.message}")
            }

            return Response.Error(e)
        }


    }


}
