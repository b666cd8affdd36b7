/*
 * Reads and writes the current user's documents in Firestore under
 * Usuarios/{userId}/repetitiveExercisePreferences, suspending on each Firestore task with await.
 * Each method builds the same path from the user id and, where needed, the document id. Insert,
 * delete and update log any exception and return normally. The fetch method wraps its result in
 * Response, so only that method tells the caller whether the call failed.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import app.tasks.failure.CrashReporter

import com.google.firebase.firestore.SetOptions

import android.content.Context

import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.CloudFunctionApi

import app.weight.data.logError


import kotlinx.coroutines.tasks.await
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.functions.FirebaseFunctions

class RepetitiveExercisePreferenceService(
    private val firestoreInstance: FirebaseFirestore,
    private val firebaseFunctions: FirebaseFunctions,
    private val cloudFunctionApi: CloudFunctionApi,
    val context: Context
) {
   suspend fun insertRepetitiveExercise(
       userId: String,
       repetitiveExerciseUID: String,
       data: HashMap<String, Any?>
   ) {
      try {
         // Merge mode keeps existing fields that data does not name, and creates the document if
         // it does not exist yet.
         firestoreInstance
             .collection("Usuarios")
             .document(userId)
             .collection(REPTITIVE_EXERCISE_COLLECTION)
             .document(repetitiveExerciseUID)
             .set(data, SetOptions.merge()).await()
      }catch (e: Exception){
         // The exception is logged and not rethrown, so the caller carries on as if the write had
         // worked.
         logError(e, e)
      }
   }

   suspend fun deleteRepetitiveExercise(
       userId: String,
       repetitiveExerciseUID: String,
   ) {
      try {
         // Firestore treats deleting a document that does not exist as a success, so this call
         // does not throw for an unknown id.
         firestoreInstance
             .collection("Usuarios")
             .document(userId)
             .collection(REPTITIVE_EXERCISE_COLLECTION)
             .document(repetitiveExerciseUID)
             .delete()
             .await()
      }catch (e: Exception){
         logError(e, e)
      }
   }

   suspend fun fetchRepetitiveExercise(
       userId: String,
   ): Response<List<DocumentSnapshot>> {
      return try {
         val result = firestoreInstance
             .collection("Usuarios")
             .document(userId)
             .collection(REPTITIVE_EXERCISE_COLLECTION)
             .get()
             .await()
         // documents lists every document in the subcollection, so an empty subcollection gives an
         // empty list instead of an error.
         Response.Success(result.documents)

      } catch (e: Exception) {
         e.printStackTrace()
         // Besides printing the trace, the exception goes to CrashReporter and is returned as
         // Response.Error instead of thrown.
         CrashReporter.getInstance().report(e)
         Response.Error(e)
      }
   }

   suspend fun updateRepetitiveExercise(
       userId: String,
       repetitiveExerciseUID: String,
       hashMap: HashMap<String, Any?>
   ) {
      try {
         // Unlike a merge set, update fails if the document does not exist, and that failure ends
         // in the catch below.
         firestoreInstance
             .collection("Usuarios")
             .document(userId)
             .collection(REPTITIVE_EXERCISE_COLLECTION)
             .document(repetitiveExerciseUID)
             .update(hashMap)
             .await()

      } catch (e: Exception) {
         e.printStackTrace()
         logError(e, e)
      }
   }

   companion object {
      /**
       * All four methods use this subcollection name, so changing it moves every read and write to
       * another subcollection.
       */
      const val REPTITIVE_EXERCISE_COLLECTION = "repetitiveExercisePreferences"
   }
}
