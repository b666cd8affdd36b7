package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.net.Uri
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.storage.FirebaseStorage
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import kotlinx.coroutines.tasks.await
import java.util.Date
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MealsServices (
    private val mFirestore: FirebaseFirestore,
    private val mUserRef: CollectionReference,
    private val mFirebaseFunctions: FirebaseFunctions,
    private val mFirebaseStorage: FirebaseStorage
) {

    /**
     * Reads the whole subcollection unfiltered. A user with no records gets Success with an empty
     * list.
     */
    suspend fun fetchDailyRecordsAllHistory(userID: String): Response<out List<DocumentSnapshot>>{
        try {
            val future = mUserRef
                .document(userID)
                .collection("dailyRecords")
                .get()
                .await()

            val response = future.documents

            // Any failure thrown by await() lands in the catch and becomes Response.Error.
            return Response.Success(response)
        }
        catch (e: Exception){
            return Response.Error(e)
        }
    }

    suspend fun fetchDailyRecordsLast30Days(userID: String, startDate: Date): Response<out List<DocumentSnapshot>>{
        try {
            val future = mUserRef
                .document(userID)
                .collection("dailyRecords")
                .m("registrationDateUTC",startDate)
                .get()
                .await()

            val response = future.documents

            return Response.Success(response)
        }
        catch (e: Exception){
            return Response.Error(e)
        }
    }

    suspend fun fetchDateFunction(): Response<HttpsCallableResult> {
        try {
            println("------------ fetchDateFunction --------------------")
            val future = mFirebaseFunctions.getHttpsCallable("FechaFunction").call().await()

            return Response.Success(future)

        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun fetchDocumentByOldObjectID(oldObjectID: Int): Response<out List<DocumentSnapshot>> {
        try {
            val future = mFirestore.collection("RegularItemsStats")
                .l(oldObjectID, "old")
                .get()
                .await()

            val response = future.documents

            return Response.Success(response)

        }catch (error: Exception){
            return Response.Error(error)
        }
    }

    suspend fun fetchDocumentFromFavoritesCollection(userId: String, firestoreId: String): Response<out DocumentSnapshot> {
        try {
            println("----SERVICE fetchDocumentFromFavoritesCollection FIREBASE --")
            val future = mUserRef
                .document(userId)
                .collection("favoritos")
                .document(firestoreId)
                .get()
                .await()

            // A missing favorite still yields Success, with a snapshot whose exists() is false, so
            // callers must check it.
            return Response.Success(future)

        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    // Resolves the download URL of the food category icon through the storage task callbacks
    suspend fun fetchFoodCategoryFromFirebaseStorage(food: Food): Response<out Uri> = suspendCoroutine{ continuation ->
        try {
            // The continuation is resumed exactly once. A throw before the listeners are attached
            // goes to the catch block, and otherwise exactly one of the two listeners fires.
            println("----SERVICE fetchFoodCategoryFromFirebaseStorage FIREBASE --")
            // A type with no matching icon file still builds a valid path. That case surfaces
            // through the failure listener, not the catch block.
            val path =
                "gs://storage-bucket.example/imagenes_iconos_clases_alimentos/${food.validateTypeString}.png"

            val future = mFirebaseStorage.getReferenceFromUrl(path).downloadUrl

            future.addOnSuccessListener { uri ->
                continuation.resume(Response.Success(uri))
            }.addOnFailureListener { failure ->
                continuation.resume(Response.Error(Failure.FirebaseError("${failure.message}")))
            }
        } catch (e: Exception) {
            // Unlike the other methods, errors here are wrapped as Failure.FirebaseError carrying
            // only the message text, so the original exception type is lost.
            continuation.resume(Response.Error(Failure.FirebaseError("${e.message}")))
        }
    }

    suspend fun fetchFoodDocumentSnapshot(objectId: String): Response<out DocumentSnapshot> {
        try {
            println("----SERVICE fetchFoodDocumentSnapshot FIREBASE --")
            val future = mFirestore.collection("alimentosFirebase")
                .document(objectId)
                .get()
                .await()

            // A missing food document also returns Success with a non-existing snapshot.
            return Response.Success(future)

        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun fetchFoodGamma(objectId: String): Response<out HashMap<*, *>> {
        try {
            println("----SERVICE fetchFoodGamma FIREBASE --")
            // The callable receives the id under the key "object_id".
            val data = mutableMapOf(
                "object_id" to objectId,
            )

            val future = mFirebaseFunctions.getHttpsCallable("fetchFood")
                .call(data)
                .await()

            // A null or non-map result makes this cast throw. The catch below turns that into
            // Response.Error instead of crashing.
            return Response.Success(future.data as HashMap<*, *>)

        } catch (error: Exception) {
            return Response.Error(error)
        }
    }
}
