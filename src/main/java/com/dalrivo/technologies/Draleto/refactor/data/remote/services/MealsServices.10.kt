package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.net.Uri
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.io.Serializable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.tasks.await

/**
 * Every method reports failure as Response.Error instead of throwing, so callers check the result
 * type.
 */
class MealsServices(
    private val mFirestore: FirebaseFirestore,
    private val mFirebaseFunctions: FirebaseFunctions,
    private val mFirebaseStorage: FirebaseStorage,
    private val mUserRef : CollectionReference
){

    suspend fun updateFoodInFavorites(
        userID: String,
        foodDocumentId: String,
        hashMap: HashMap<String, Any>,
    ): Response<Boolean> {
        return try {
            println("----SERVHTTP_USER_CREATED_FOODICE updateFoodInFavorites FIREBASE --")
            // update() fails when the favorite document does not exist, so this cannot create one.
            // That failure returns Response.Error.
            mUserRef
                .document(userID)
                .collection("favoritos")
                .document(foodDocumentId)
                .update(hashMap)
                .await()

            Response.Success(
                true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun updateMealItemInFavorites(
        userID: String,
        field: String,
        fieldValue: FieldValue,
        documentId: String
    ): Response<String> {
        return try {
            println("----SERVICE updateMealItemInFavorites FIREBASE --")
            // The FieldValue is applied server-side to the single field. On success the caller
            // gets back the same documentId it passed in.
            mUserRef
                .document(userID)
                .collection("favoritos")
                .document(documentId)
                .update(field, fieldValue)
                .await()
            Response.Success(
                documentId
            )
        } catch (e: Exception) {
            Response.Error(e)
        }
    }



    suspend fun updateRecipeDocumentWithCountLikes(objectId: String, likes: Int, dislikes: Int): Response<Boolean> = try {
        println("----SERVICE updateRecipeDocumentWithCountLikes FIREBASE --")
        // These are absolute counts that overwrite the stored ones, not increments. Two concurrent
        // writers therefore keep only the last pair.
        val data: HashMap<String, Int> = hashMapOf(
            "likes" to likes,
            "dislikes" to dislikes
        )
        mFirestore
            .collection("recetasFirebase")
            .document(objectId)
            .update(data as Map<String, Any>)
            .await()
        Response.Success(
            true
        )
    } catch (e: Exception) {
        Response.Error(e)
    }


    suspend fun updateRecipeInFavoritesHashmap(
        userID: String,
        documentId: String,
        hashMap: HashMap<String, Any>
    ): Response<Boolean> {
        return try {
            println("----SERVHTTP_USER_CREATED_FOODICE updateFoodInFavorites FIREBASE --")
            mUserRef
                .document(userID)
                .collection("favoritos")
                .document(documentId)
                .update(hashMap)
                .await()
            Response.Success(
                true
            )
        } catch (e: Exception) {
            Response.Error(e)
        }
    }


    suspend fun uploadBarcodeToUserSendFirebaseFunction(
        objectId: String,
    ): Response<Boolean> = try {
        println("----SERVICE uploadBarcodeToUserSendFirebaseFunction FIREBASE --")
        val data = mutableMapOf(
            "objectID" to objectId,
        )
        // The function's result is ignored. Success only means the call returned without an
        // exception.
        mFirebaseFunctions
            .getHttpsCallable("uploadBarcode")
            .call(data)
            .await()
        Response.Success(
            true
        )
    } catch (e: Exception) {
        Response.Error(e)
    }


    suspend fun uploadMealItemToDailyItems(
        userID: String,
        data: Pair<*, Any>
    ): Response<Boolean> {
        return try {
            // The merge creates the day's document if absent and otherwise keeps fields not in
            // data.second. A non-String key throws ClassCastException, which becomes
            // Response.Error.
            mUserRef
                .document(userID)
                .collection("dailyRecords")
                .document(data.first as String)
                .set(
                    data.second,
                    SetOptions.merge()
                )
                .await()

            Response.Success(
                true
            )
        } catch (e: Exception) {
            println(e)
            Response.Error(e)
        }
    }


    suspend fun uploadMealPhoto(
        byteArray: ByteArray,
        userID: String,
        documentId: String
    ): Response<String> = suspendCoroutine { continuation ->
        try {
            val mStorageRef = mFirebaseStorage.reference
            // The path is keyed by user and document, so a second upload for the same meal
            // replaces the earlier photo.
            val photoRef =
                mStorageRef.child("mealsPictures/$userID/$documentId")

            val uploadTask: UploadTask = photoRef.putBytes(byteArray)
            // Rethrowing here makes the chained task fail with the upload's own exception. The
            // download URL is only requested once the bytes are stored.
            uploadTask.continueWithTask { task ->
                if (!task.isSuccessful) {
                    task.exception?.let { throw it }
                }
                photoRef.downloadUrl
            }.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val downloadUri = task.result
                    continuation.resume(
                        Response.Success(
                            downloadUri.toString()
                        )
                    )
                } else {
                    // The generic exception covers a failed task that carries no exception of its
                    // own.
                    continuation.resume(
                        Response.Error(
                            task.exception ?: Exception("Unknown error")
                        )
                    )
                }
            }.addOnFailureListener { exception ->
                continuation.resume(
                    Response.Error(exception)
                )
            }
        } catch (e: Exception) {
            // This catches errors thrown synchronously while building the reference or starting
            // the upload, before any listener is attached.
            continuation.resume(
                Response.Error(e)
            )
        }
    }

    suspend fun uploadNewBarcodeToCollection(
        data: HashMap<String, Serializable>
    ): Response<Boolean> {
        return try {
            println("----SERVICE uploadNewBarcodeToCollection FIREBASE --")
            // document() with no id creates a fresh random id, so the merge never meets existing
            // fields and every call adds a new document.
            mFirestore
            .collection("BarcodeEnviadosUsuarios")
            .document()
            .set(data, SetOptions.merge())
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }


    suspend fun uploadRecipeImageToStorageAndGetLink(
        uri: Uri,
        documentId: String,
        userId: String
    ): Response<String> = suspendCoroutine { continuation ->
        try {
            println("----SERVICE uploadRecipeImageToStorageAndGetLink FIREBASE --")
            val mStorageRef: StorageReference = mFirebaseStorage.reference
            // This is a flat name rather than a folder, e.g. user "u1" and document "r9" give
            // imagenes_recetas_usuarios/u1_r9.
            val photoRef: StorageReference =
                mStorageRef.child("imagenes_recetas_usuarios/${userId}_$documentId")

            photoRef.putFile(uri)
                .continueWithTask { task ->
                    if (!task.isSuccessful) {
                        task.exception?.let { throw it }
                    }
                    photoRef.downloadUrl
                }
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        continuation.resume(
                            Response.Success(
                                task.result.toString()
                            )
                        )
                    } else {
                        continuation.resume(
                            Response.Error(task.exception ?: Exception("Unknown error"))
                        )
                    }
                }
                .addOnFailureListener { exception ->
                    continuation.resume(
                        Response.Error(exception)
                    )
                }
        } catch (e: Exception) {
            continuation.resume(Response.Error(e))
        }
    }




}
