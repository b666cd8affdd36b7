package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.net.Uri
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.c_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import firestore.DocumentSnapshotData
import firestore.FieldPathRef
import firestore.FirestoreQuery
import firestore.QueryFilter
import firestore.UserCollection
import firestorecore.FilterOperator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import tasks.await
import app.weight.data.DateUtils

/**
 * Wraps Firestore and Storage calls for meal data. Suspending calls return Response.Success or
 * Response.Error rather than throwing.
 */
class MealsServices (
    private val mFirestore: FirebaseFirestore,
    private val mFirebaseStorage: c_2,
    private val mUserRef: UserCollection
) {

    // Meal-related operations
    suspend fun deleteMealItemFromDailyItems(userID: String, documentId: String): Response<Boolean> {
        // Firestore reports success when deleting a document that does not exist, so Success(true)
        // does not prove a record was removed.
        return try {
            mUserRef
                .document(userID)
                .collection(DAILY_RECORD_COLLECTION)
                .document(documentId)
                .delete()
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun deleteMealItemInFavorites(userID: String, documentId: String): Response<Boolean> {
        return try {
            println("----SERVICE deleteMealItemInFavorites FIREBASE --")
            mUserRef
                .document(userID)
                .collection(FAVORITES_COLLECTION)
                .document(documentId)
                .delete()
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * suspendCoroutine resumes exactly once. Exactly one of the two listeners runs, and each
     * resumes with a Response, so failures come back as Response.Error and are never thrown.
     */
    suspend fun deleteMealPhotoStorage(
        userID: String,
        documentId: String
    ): Response<Boolean> = suspendCoroutine { cont ->
        mFirebaseStorage.c()
            .a("$MEAL_PICTURE_STORAGE/$userID/$documentId")
            .b()
            .addOnSuccessListener { cont.resume(Response.Success(true)) }
            .addOnFailureListener { cont.resume(Response.Error(it)) }
    }

    suspend fun fecthRecipeImageCreatedByUser(
        userId: String,
        documentId: String
    ): Response<Uri> = suspendCoroutine { cont ->
        try {
            println("----SERVICE fecthRecipeImageCreatedByUser FIREBASE --")
            mFirebaseStorage
                .e("gs://app-bucket.example/imagenes_recetas_usuarios/${userId}_${documentId}_980x630")
                .c()
                .addOnSuccessListener { uri -> cont.resume(Response.Success(uri)) }
                .addOnFailureListener { cont.resume(Response.Error(it)) }
        } catch (e: Exception) {
            // Only exceptions thrown while building the request land here. Failures after the
            // request starts arrive through the failure listener. A null message becomes the text
            // "null".
            cont.resume(Response.Error(Failure.FirebaseError(e.message.toString())))
        }
    }

    // Daily record operations specific to meals
    fun fetchAllDailyItemsRealTime(userID: String): FirestoreQuery {
        // Lower and upper bounds of the registration dates being listened to
        val startDate = DateUtils.startOfDay(DateUtils.subtractDays(15, Date()))
        val endDate = DateUtils.endOfDay(DateUtils.addDays(15, Date()))

        // Both bounds apply to the same field and both are inclusive. The query is returned
        // without running, so the caller decides how to listen to it.
        return mUserRef
            .document(userID)
            .collection(DAILY_RECORD_COLLECTION)
            .whereGreaterThanOrEqualTo(REGISTRATION_DATE_UTC, startDate)
            .where(QueryFilter(FieldPathRef.of(REGISTRATION_DATE_UTC), FilterOperator.LESS_THAN_OR_EQUAL, endDate))
    }

    suspend fun fetchAllFavoritesFood(userID: String): Response<List<DocumentSnapshotData>> {
        return try {
            println("----SERVICE fetchAllFavoritesFood FIREBASE --")
            val documents = mUserRef
                .document(userID)
                .collection(FAVORITES_COLLECTION)
                .get()
                .await().documents
            // An empty favorites collection yields Success with an empty list, not an Error.
            Response.Success(documents)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun fetchAllUploadedProducts(userID: String): Response<List<DocumentSnapshotData>> {
        return try {
            println("----SERVICE fetchAllUploadedProducts FIREBASE --")
            val documents = mFirestore
                .a(MEALS_IMAGES_COLLECTION)
                .whereEqualTo(userID, "idUsuario")
                .orderBy(2, "fecha")
                .get()
                .await().documents
            Response.Success(documents)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun fetchDailyRecordBetweenDates(
        userID: String,
        startDate: Date,
        endDate: Date
    ): Response<List<DocumentSnapshotData>> {
        return try {
            val documents = mUserRef
                .document(userID)
                .collection(DAILY_RECORD_COLLECTION)
                .whereGreaterThanOrEqualTo(REGISTRATION_DATE_UTC, startDate)
                .where(QueryFilter(FieldPathRef.of(REGISTRATION_DATE_UTC), FilterOperator.LESS_THAN_OR_EQUAL, endDate))
                .get()
                .await().documents
            // Records stamped exactly at startDate or endDate are included.
            Response.Success(documents)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun fetchDailyRecordByDailyRecordID(
        userID: String,
        dailyRecordID: String
    ): Response<DocumentSnapshotData> {
        return try {
            val document = mUserRef
                .document(userID)
                .collection(DAILY_RECORD_COLLECTION)
                .document(dailyRecordID)
                .get()
                .await()
            // Firestore returns a snapshot even for a missing document, so callers must check
            // existence themselves.
            Response.Success(document)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun fetchDailyRecordOfCurrentDate(userID: String): Response<DocumentSnapshotData> {
        return try {
            val currentDate = Date()
            // The document ID is the device's current date in its default time zone, with day and
            // month zero-padded to two digits. Locale.ROOT keeps the digits ASCII regardless of
            // user locale.
            val dateFormatter = SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ROOT)
            val docID = dateFormatter.format(currentDate)

            val document = mUserRef
                .document(userID)
                .collection(DAILY_RECORD_COLLECTION)
                .document(docID)
                .get()
                .await()
            Response.Success(document)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    companion object {
        // Collection and storage paths
        private const val MEAL_PICTURE_STORAGE = "mealsPictures"
        /**
         * These names must match the stored paths exactly. Renaming one points reads and writes at
         * a different collection.
         */
        private const val MEALS_IMAGES_COLLECTION = "ImagenesProductosUsuarios"

        private const val DAILY_RECORD_COLLECTION = "dailyRecords"
        private const val REGISTRATION_DATE_UTC = "registrationDateUTC"
        private const val FAVORITES_COLLECTION = "favoritos"
    }
}
