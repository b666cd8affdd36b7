package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.tasks.await
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

class LogServices @Inject constructor(
    private val firestoreInstance: FirebaseFirestore
) {

    /**
     * Each call adds a new document with a generated ID under TallariaResult/tallariaID/Modified.
     * Failures are only printed, so the caller cannot tell that a write was lost.
     */
    suspend fun saveModifiedTallariaItem(data:HashMap<String, Serializable>, tallariaID:String) {
        try {
            // Add a new document with a generated ID
            val dbRef = firestoreInstance.collection("TallariaResult")
                .document(tallariaID)
                .collection("Modified")
                .document()
            // await() suspends until the write task completes and rethrows its failure into the
            // catch.
            dbRef.set(data).await()

        } catch (e: Exception ) {
            e.printStackTrace()
        }
    }

    /**
     * A failure comes back as Response.Error instead of being thrown.
     */
    suspend fun saveNpsFeedback(data: HashMap<String, Any>): Response<Boolean> {
        try {
            println("----------- servive saveNPSFeedback ------------------")
            // Add a new document with a generated ID
            val dbRef = firestoreInstance.collection("NPSFeedback").document()
            dbRef.set(data).await()
            return Response.Success(true)

        } catch (e: Exception ) {
            e.printStackTrace()
            return Response.Error(e)
        }
    }

    /**
     * Failures are only printed and nothing is returned.
     */
    suspend fun saveNutritionScoreFeedback(data: HashMap<String, Any>) {
        try {
            val dbRef = firestoreInstance.collection("NutritionScoreFeedback").document()
            dbRef.set(data).await()

        } catch (e: Exception ) {
            e.printStackTrace()
        }
    }


    suspend fun saveRecipeSuggestionInRecipeCollection(data: HashMap<String, Any>): Response<Boolean> {
        try {
            println("----SERVICE saveReportInReportNotEnoughRecipesCollection FIREBASE --")
            // add() creates a generated ID, just as document().set() does.
            firestoreInstance.collection("RecomendacionesRecetas").add(data).await()
            return Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun saveReferralCodeInReferralUserCollection(userID: String, code: String): Response<Boolean>{
        try {
            println("----SERVICE saveReferralCodeInFirebase FIREBASE --")
            // set() on this fixed user ID replaces any document the user already has, so only the
            // latest code is kept. ROOT makes the uppercase form the same whatever the device
            // locale.
            val dbRef = firestoreInstance.collection("ReferralUsers").document(userID)
            // The write is started but not awaited
            dbRef.set(
                mapOf(
                    "code" to code,
                    "codeUpperCase" to code.uppercase(Locale.ROOT),
                    "creationDate" to Date()
                )
            )
            // Success only means the write was started. A later write failure is never awaited and
            // never reaches the catch below.
            return Response.Success(true)
        }catch (e: Exception){
            return Response.Error(e)
        }
    }

    suspend fun saveReportApiErrorsCollection(data: HashMap<String, Serializable>): Response<Boolean> {
        try {
            println("----SERVICE saveReportApiErrorsCollection FIREBASE --")
            firestoreInstance.collection("ReportApiFail").add(data).await()
            return Response.Success(true)
        }catch (e: Exception){
            return Response.Error(e)
        }
    }


    suspend fun saveReportMealCombinationCollection(data: HashMap<String, Any>): Response<Boolean> {
        try {
            println("----SERVICE saveReportMealCombinationCollection FIREBASE --")
            firestoreInstance.collection("ReportMealSuggestion").add(data).await()
            return Response.Success(true)
        }catch (e: Exception){
            println(e)
            e.printStackTrace()
            var error = e.message.toString()
            println(error)
            return Response.Error(e)
        }
    }

    suspend fun saveReportPlannerFewRecipes(data: HashMap<String, Any>) {
        try {
            println("----SERVICE saveReportPlannerFewRecipes FIREBASE --")
            firestoreInstance.collection("ReportPlannerFewRecipes")
                .document()
                .set(data)
                .await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun saveReportedAtributionDialog(hashMap: Map<String, Any>): Response<String> {
        return try {
            // document() creates the ID on the client before anything is written, so it can be
            // logged and returned before set() finishes.
            val dbRef = firestoreInstance.collection("SelfReportedAttribution").document()
            Log.d("Survey", "SetSelfReportedAttributionUseCase ${dbRef.id}")
            dbRef.set(hashMap).await()
            Log.d("Survey", "SetSelfReportedAttributionUseCase ok")
            // On success the caller gets the generated document ID.
            Response.Success(dbRef.id)
        } catch (e: Exception) {
            Log.e("Survey", "SetSelfReportedAttributionUseCase fail")
            Response.Error(e)
        }
    }

    suspend fun saveTallariaBackAndDiscard(data: HashMap<String, Any>) {
        try{
            Log.d("LogServices", "======== TallariaBackAndDiscard ============ $data")
            firestoreInstance.collection("TallariaBackAndDiscard")
                .document()
                .set(data)
                .await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
