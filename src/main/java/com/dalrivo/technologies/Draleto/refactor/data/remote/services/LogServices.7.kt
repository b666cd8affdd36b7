package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.tasks.await
import java.io.Serializable

// Suspend functions that write log, survey and feedback records to Firestore.
class LogServices (
    private val firestoreInstance: FirebaseFirestore
) {

    // ---------------------------- TallariaResult ----------------------------
    suspend fun saveTallariaResults(data: HashMap<String, Any>, document: String) {
        try {
            // The caller picks the document ID, so calls with the same ID always write to the same
            // TallariaResult document instead of adding a new one.
            firestoreInstance.collection("TallariaResult")
                .document(document)
                .set(data, SetOptions.b)
                .await()

        } catch (e: Exception) {
            // Failures are only printed; the caller gets no signal that the record was not saved.
            e.printStackTrace()
        }
    }

    // ---------------------------- TallariaVoiceBackAndDiscard ----------------------------
    suspend fun saveTallariaVoiceBackAndDiscard(data: HashMap<String, Any>) {
        try {
            Log.d("LogServices", "======== TallariaVoiceBackAndDiscard ============ $data")
            // document() with no argument generates a fresh random ID, so every call adds a new
            // record and repeated data is never collapsed.
            firestoreInstance.collection("TallariaVoiceBackAndDiscard")
                .document()
                .set(data, SetOptions.b)
                .await()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---------------------------- TallariaVoiceFeeback ----------------------------
    suspend fun saveTallariaVoiceFeeback(data: HashMap<String, Any>) {
        try {
            firestoreInstance.collection("TallariaVoiceFeedback")
                .document()
                .set(data, SetOptions.b)
                .await()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---------------------------- SuccessTallaria ----------------------------
    suspend fun saveSuccessTallariaItem(data: HashMap<String, Serializable>, tallariaID: String) {
        try {
            // Items go in a Succeed subcollection under the TallariaResult document for tallariaID.
            // Firestore stores them even if that parent document was never written.
            firestoreInstance.collection("TallariaResult")
                .document(tallariaID)
                .collection("Succeed")
                .document()
                .set(data, SetOptions.b)
                .await()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---------------------------- Suggestions ----------------------------
    suspend fun saveSuggstionUser(
        userID: String,
        data: HashMap<String, Serializable>
    ): Response<Boolean> = try {
        println("----SERVICE saveSuggstionUser FIREBASE --")
        // There is one document per user, so a later call for the same userID writes to the same
        // document.
        firestoreInstance.collection("Recomendaciones")
            .document(userID)
            .set(data, SetOptions.b)
            .await()

        // Reached only after await returns, so Success means Firestore confirmed the write. Any
        // exception becomes Response.Error instead of propagating.
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    // ---------------------------- Feedback ----------------------------
    suspend fun saveSurveyOnboardingTypeOfMeal(data:HashMap<String,Any>) {

        try {
            println("--------- saveSurveyOnboardingTypeOfMeal ---------------")
            firestoreInstance.collection("DraletoUsageSurvey").document().set(data, SetOptions.b).await()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }



    suspend fun saveSurveyPremiumFeaturesAfterPurchase(data: HashMap<String,Any>) {
        try {
            println("--------- saveSurveyPremiumFeaturesAfterPurchase ---------------")
            firestoreInstance.collection("PremiumSurvey").document().set(data, SetOptions.b).await()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }



    suspend fun saveUniversalFeedback(data: HashMap<String,Any>) {
        try {
            println("--------- saveUniversalSearchFeedback ---------------")
            firestoreInstance.collection("UniversalSearchFeedback").document().set(data, SetOptions.b).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun sendAIRecipeFeedback(data: Map<String, Any>): Response<Boolean> {
        return try {
            println("======== sendAIRecipeFeedback $data ============ $data")
            firestoreInstance.collection("AIRecipeFeedback").document().set(data, SetOptions.b).await()
            Response.Success(true)
        } catch (e: Exception) {
            // Unlike the Unit-returning savers, the failure is both printed and returned to the
            // caller.
            e.printStackTrace()
            Response.Error(e)
        }
    }


}
