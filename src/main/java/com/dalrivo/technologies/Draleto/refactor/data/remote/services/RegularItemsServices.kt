/*
 * Wraps the app's remote calls to Firebase: Firestore documents under
 * Usuarios/{userID}/createdServings and the ShareBelderia collection, callable Cloud Functions
 * picked by name, and Storage uploads of photos and audio. Each suspend function either awaits a
 * Task directly or bridges Storage listeners through suspendCoroutine, then turns the outcome into
 * Response.Success or an error Response. A few calls only log their failure. A shared recipe is
 * written first by saveBelderiaRecipeInShareCollection, whose returned ID the fetch and
 * picture-URL update take. A successful audio upload also writes its URL into
 * TallariaVoiceState.laLogTag.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.ElascticSearchTestApi
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.RecipePlanItem
import app.tasks.failure.CrashReporter
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import support.util.MiscUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.tasks.await
import tallaria.TallariaVoiceState
import com.google.firebase.storage.StorageMetadata
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.HashMap
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask

/**
 * Holds no state of its own beyond the injected Firebase clients, so one instance can serve any
 * number of users by passing userID per call.
 */
class RegularItemsServices (
    private val firebaseFunctions : FirebaseFunctions,
    private val firestoreInstance : FirebaseFirestore,
    private val elasticSearchTestApi : ElascticSearchTestApi,
    private val firebaseStorage: FirebaseStorage
){

    /**
     * Names of callable functions, plus the servings subcollection. CREATED_SERVINGS matches the
     * literal "createdServings" used in delete and fetch, so the two must stay equal or those
     * calls reach a different subcollection.
     */
    companion object {
        const val REGULAR_ITEM_RATING_GET = "getRegularItemRating"
        const val REGULAR_ITEM_RATING_SET = "rateRegularItem"
        const val FOOD_UPLOAD_MOBILE  = "foodUploadMobile"
        const val CREATED_SERVINGS = "createdServings"
        const val BARCODE_NOT_FOUND = "barcodeNotFound"
        const val TALLARIA_VOICE = "tallariaVoice"

    }

    /**
     * Fire-and-forget report of barcodes with no match. The function's result is discarded, and
     * any exception is printed and swallowed, so the caller never learns whether the call
     * succeeded.
     */
    suspend fun barcodeNotFound(country:String, languages:String, barcodes: List<String>){
        try {
            // The languages parameter is sent under the key "language".
            val dataMap = hashMapOf(
                "country" to country,
                "language" to languages,
                "barcodes" to barcodes
            )
            println("====== $BARCODE_NOT_FOUND $dataMap =======")
            firebaseFunctions.getHttpsCallable(BARCODE_NOT_FOUND)
                .call(dataMap).await()
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * document() with no ID makes a new auto-ID document on every call, so calling twice stores
     * two servings. Merge on a fresh document writes every field of customServing.
     */
    suspend fun createNewServing(userID : String, customServing : CustomServing):Response<Boolean>{
        return try {
            println("======== createNewServing=======")
            firestoreInstance.collection("Usuarios")
                .document(userID)
                .collection(CREATED_SERVINGS)
                .document()
                .set(customServing, SetOptions.merge()).await()
            Response.Success(true)
        }catch (e:Exception){
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    /**
     * Removes one serving by its document ID, the ID found on the snapshots returned by
     * fetchCustomServings.
     */
    suspend fun deleteCustomServing(userID:String,documentID:String):Response<Boolean>{
        return try {
            firestoreInstance.collection("Usuarios")
                .document(userID)
                .collection("createdServings")
                .document(documentID)
                .delete().await()
            Response.Success(true)
        }catch (e:Exception){
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    /**
     * Reads a shared recipe by the ID that saveBelderiaRecipeInShareCollection returned. Any
     * failure ends in Response.Error, including a read error or a failed cast of the document
     * data.
     */
    suspend fun fetchBelderiaRecipeInShareCollection(documentId: String) : Response<RecipePlanItem> {
        return try {
            val document = firestoreInstance.collection("ShareBelderia").document(documentId).get().await()
            val recipe = RecipePlanItem.fetchRecipePlanItemHashMap(
                document.data as HashMap<String, Any?>
            )
            Response.Success(recipe)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Returns raw snapshots so callers can read both the fields and the document IDs needed for
     * update and delete. An empty subcollection gives Success with an empty list.
     */
    suspend fun fetchCustomServings(userID:String):Response<List<DocumentSnapshot>>{
        return try {
            println("====== fetchCustomServings=======")
            val documents = firestoreInstance.collection("Usuarios").document(userID)
                .collection("createdServings").get().await()
            Response.Success(documents.documents)
        } catch (e:Exception) {
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    /**
     * The function's payload is passed through untyped, leaving its shape to the caller.
     */
    suspend fun fetchMealSuggestionsRecipes(data:HashMap<String,Any>):Response<Any>{
        return try {
            val response = firebaseFunctions
                .getHttpsCallable("recipeMealSuggestions")
                .call(data).await() as HttpsCallableResult
            Response.Success(response.data)
        } catch (e:Exception){
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    /**
     * If the function returns anything other than a map, the cast throws ClassCastException, which
     * is caught and sent to the error path like a network failure.
     */
    suspend fun fetchRegularItemrating(data:HashMap<String,Any>):Response<HashMap<*, *>>{
        return try {
            println("====== fetchRegularItemrating ====== ")
            val response = firebaseFunctions
                .getHttpsCallable(REGULAR_ITEM_RATING_GET)
                .call(data).await() as HttpsCallableResult
            Response.Success(response.data as HashMap<*, *>)
        }catch (e:Exception){
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    /**
     * Stores a bitmap as a JPEG under a folder chosen by source, and resumes with its download
     * URL. The file name is userID plus a timestamp, for example
     * BelderiaPhotos/Success/{userID}-{yyyy-MM-dd-HH:mm:ss}.jpg.
     */
    suspend fun draletoBelderiaUploadPhoto(bitmap: Bitmap, source:String, userID:String, quality: Int = 100): Response<String> {
        return suspendCoroutine { emitter ->
            try {
                val date = Date()
                val timeZoneID = "UTC-5"
                // The current instant is shown at the fixed offset UTC-5, so names do not depend
                // on the device's zone.
                val zoneId: String = try {
                    date.toInstant().atZone(ZoneId.of(timeZoneID))
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH:mm:ss"))
                } catch (e: Exception) {
                    // Fallback: treats the device's local wall-clock time as if it were already at
                    // UTC-5, without converting it.
                    val dateTime = java.time.ZonedDateTime.of(LocalDateTime.now(), ZoneId.of(timeZoneID))
                    dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH:mm:ss"))
                }

                println("updaloading draleto belderia photo")

                // Only "success", "others" and "internal" map to folders: Success, ErrorOthers and
                // ErrorInternal.
                val storageRef = if (source == "success") {
                    val name = "$userID-$zoneId"
                    firebaseStorage.reference.child("BelderiaPhotos/Success/$name.jpg")
                }else if(source == "others") {
                    val name = "$userID-$zoneId"
                    firebaseStorage.reference.child("BelderiaPhotos/ErrorOthers/$name.jpg")
                }else if(source == "internal") {
                    val name = "$userID-$zoneId"
                    firebaseStorage.reference.child("BelderiaPhotos/ErrorInternal/$name.jpg")
                }else{
                    null
                }

                // An unknown source uploads nothing
                if (storageRef != null) {
                    // The bitmap goes up as a JPEG of the given quality.
                    val bytes = ByteArrayOutputStream().use {
                        // quality goes straight to Bitmap.compress, which takes 0 to 100; the
                        // default 100 keeps the most detail.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                        it.toByteArray()
                    }
                    val uploadTask = storageRef.putBytes(bytes)
                    // A failed upload is rethrown so the chained task fails with the upload's
                    // exception instead of asking for a URL of a file that is not there.
                    val urlTask  = uploadTask.continueWithTask {task ->
                        if (!task.isSuccessful) {
                            task.exception?.let {
                                throw it
                            }
                        }
                        storageRef.downloadUrl
                    }

                    // Success resumes with the URL as a string. A failed upload or URL lookup
                    // resumes through the failure listener with Failure.FirebaseError carrying the
                    // exception message.
                    urlTask?.addOnCompleteListener {
                        if (it.isSuccessful) {
                            emitter.resume(Response.Success(it.result.toString()))
                        }
                    }?.addOnFailureListener { exception ->
                        emitter.resume(Response.Error(Failure.FirebaseError(exception.message.toString())))
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while building the name or bytes, before any listener
                // is attached.
                emitter.resume( Response.Error(e))
            }
        }

    }

    /**
     * Creates a food entry through the foodUploadMobile function and returns its result map. A
     * non-map result fails the cast and is handled as an error.
     */
    suspend fun foodUploadMobile(data:HashMap<String, Any>):Response<HashMap<*, *>>{
        return try {
            Log.d("CREATE_FOOD", "======= $FOOD_UPLOAD_MOBILE $data ============")
            val response = firebaseFunctions
                .getHttpsCallable(FOOD_UPLOAD_MOBILE)
                .call(data).await() as HttpsCallableResult
            Response.Success(response.data as HashMap<*, *>)
        }catch (e:Exception){
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    /**
     * The rating result is only printed. Failures are printed and swallowed, and nothing is
     * returned to the caller.
     */
    suspend fun insertRegularItemRating(toHashMap: HashMap<String,Any>){
        try {
            val response = firebaseFunctions.getHttpsCallable(REGULAR_ITEM_RATING_SET)
                .call(toHashMap).await() as HttpsCallableResult
            println("====== insertRegularItemRating ${response.data} hashamap $toHashMap =======")
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    suspend fun saveBelderiaRecipeInShareCollection(data: RecipePlanItem): Response<String>{
        try {
            // The document ID is created before the write, so it can be returned and later passed
            // to fetchBelderiaRecipeInShareCollection.
            val reference = firestoreInstance.collection("ShareBelderia").document()
            reference.set(data,SetOptions.merge()).await()
            return Response.Success(reference.id)
        } catch (e: Exception) {
            // Any failure, whether from building the reference or from the write, comes back as
            // Response.Error carrying the exception.
            return Response.Error(e)
        }
    }

    /**
     * Changes only the pictureURL field, leaving the rest of the shared recipe as saved.
     * Exceptions are logged under the method's name and not passed to the caller.
     */
    suspend fun updatePictureURLBelderiaRecipeInShareCollection(documentId: String, pictureURL: String) {
        try {
            firestoreInstance.collection("ShareBelderia").document(documentId).update(mapOf("pictureURL" to pictureURL))
        } catch (e: Exception) {
            Log.e("updatePictureURLBelderiaRecipeInShareCollection", e.message.toString())
        }
    }


    /**
     * Sends the caller's map to the tallariaVoice function and returns the function's reply map,
     * or an error Response.
     */
    suspend fun updaloadByteArrayAudioTallariaVoice(data: HashMap<String,Any>): Response<HashMap<*, *>>{
        return try {
            val response = firebaseFunctions
                .getHttpsCallable(TALLARIA_VOICE)
                .call(data).await() as HttpsCallableResult
            println("====== updaloadByteArrayAudioTallariaVoice ${response.data} =======")
            Response.Success(response.data as HashMap<*, *>)
        }catch (e:Exception){
            MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    /**
     * Firestore update changes only the given keys and fails if the document does not exist, so
     * this cannot create a serving. That failure goes to the error path.
     */
    suspend fun updateCustomServing(userID:String,documentID:String,data:HashMap<String,Any>):Response<Boolean>{
        return try {
            println("======= updateCustomServing $data ========")
            firestoreInstance.collection("Usuarios")
                .document(userID)
                .collection(CREATED_SERVINGS)
                .document(documentID)
                .update(data).await()
            Response.Success(true)
        }catch (e:Exception){
            MiscUtils.errorResponse(e, e, null, 2, null)
        }

    }

    suspend fun uploadTallariaAudioError(file: File, tallariaVoiceTypeError:String, fileName: String): Response<String> {

        // The caller resumes with the URL on success, or with an error if the upload or the URL
        // lookup fails.
        return suspendCoroutine { emitter ->
            try {
                // Audio is filed by error type, then by the caller's file name. Reusing a fileName
                // within the same type overwrites the earlier object.
                val storageRef = firebaseStorage.reference.child("tallariaVoiceAudios/${tallariaVoiceTypeError}/${fileName}")

                // The content type is set explicitly to audio/mp3 instead of relying on inference
                // from the file name.
                val metadata = StorageMetadata.Builder().setContentType("audio/mp3").build()
                val uri = Uri.fromFile(file)
                // A failed requirement throws IllegalArgumentException, which the catch below
                // records and returns as an error.
                require(uri != null) { "uri cannot be null" }
                val updaloadTask: UploadTask = storageRef.putFile(uri, metadata)
                val urlTask: Task<Uri?> = updaloadTask
                    .continueWithTask {task ->
                        if (!task.isSuccessful) {
                            task.exception?.let {
                                throw it
                            }
                        }
                        storageRef.downloadUrl

                    }
                    .addOnCompleteListener {
                        if (it.isSuccessful) {
                            println("Tallaria VoiceError Uploaded Correctly")
                            // Keeps the last uploaded audio URL in shared TallariaVoiceState so
                            // other code can read it after this call.
                            TallariaVoiceState.laLogTag = it.result.toString()
                            emitter.resume(Response.Success(it.result.toString()))
                        }
                    }.addOnFailureListener {
                        println("Tallaria VoiceError Failure")
                        // Both a fixed TallariaErrorInternal marker and the actual exception are
                        // recorded, so crash reports show the category alongside the cause.
                        CrashReporter.instance().record(Failure.TallariaErrorInternal)
                        CrashReporter.instance().record(it)
                        emitter.resume(Response.Error(it))
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.instance().record(Failure.TallariaErrorInternal)
                CrashReporter.instance().record(e)
                emitter.resume(Response.Error(e))
            }
        }

    }



}
