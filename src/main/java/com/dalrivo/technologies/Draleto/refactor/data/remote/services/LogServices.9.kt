package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import errors.ErrorResponses
import java.util.HashMap
import kotlinx.coroutines.tasks.await

// Suspend functions that send feedback, reports and referral or premium data
// to Firestore and Cloud Functions.
class LogServices  constructor(
) {

    private val firestoreInstance: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val mFirebaseFunctions: FirebaseFunctions = FirebaseFunctions.getInstance()

    // -- send services
    suspend fun sendNpsFeedbackFake(data: HashMap<String, Any>) {
        // Failures are printed and swallowed, and nothing is returned, so callers never learn
        // whether the write landed.
        try {
            Log.d("LogServices", "======== sendNpsFeedbackFake ============ $data")
            // document() with no id makes a new random id, so every call adds a separate entry and
            // identical payloads are never merged.
            firestoreInstance.collection("NPSFeedbackFake").document().set(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun sendReportRecipe(data: Map<String, Any>): Response<Boolean> {
        try {
            Log.d("LogServices", "======== sendReportRecipe ============ $data")
            val sendResp = firestoreInstance.collection("RecipeFeedback").document().set(data).await()
            return Response.Success(true)
        } catch (e: Exception) {
            return ErrorResponses.errorResponse(e, e, null, 2, null)
        }
    }

    suspend fun sendResultsFail(data: HashMap<String, Any>) {
        try {
            Log.d("FETCHAPI", "====== sendResultsFail ========")
            firestoreInstance.collection("ResultsFail").document().set(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun sendResultsFeedback(data: Map<String, Any>) {
        try {
            println("======== sendResultsFeedback ${data} ============ $data")
            val sendResp = firestoreInstance.collection("ResultsFeedback").document().set(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // -- set services
    suspend fun setPurchaseReferralProgram(data: HashMap<String, Any>): Response<Boolean> {
        try {
            Log.d("Referralprogram", "----SERVICE setPurchaseInReferralProgram FIREBASE ${data["user_id"]} --")
            // The callable's returned data is only logged; any completed call yields
            // Success(true).
            val response = mFirebaseFunctions.getHttpsCallable("referralProgram").call(data).await()
            Log.d("Referralprogram","response" + response.data)
            return Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun setPurchaseReferralPaymentProgram(data: HashMap<String, Any>): Response<Boolean> {
        try {
            Log.d("Referralprogram", "----SERVICE setPurchaseReferralPaymentProgram FIREBASE } --")
            val response = mFirebaseFunctions.getHttpsCallable("paymentReferralProgram").call(data).await()
            Log.d("Referralprogram","response" + response.data)
            return Response.Success(true)
        } catch (e: Exception) {
            return ErrorResponses.errorResponse(e, e, null, 2, null)
        }
    }

    // -- update services
    suspend fun updateReferralCode(data: HashMap<String, Any>, userId: String) {
        try {
            println("=============  updateReferralCode ${data} ======= ")
            // update() fails when ReferralUsers has no document for userId; that failure is only
            // printed, so the caller cannot tell it apart from success.
            val sendResp = firestoreInstance.collection("ReferralUsers").document(userId).update(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun updatePremiumCode(codigo: String, hashMap: HashMap<String, Any>?): Response<Boolean> {
        try {
            // A null hashMap fails the cast and is returned as Response.Error. update() also fails
            // when no document has this id, so it never creates one.
            val sendResp = firestoreInstance.collection("CodigosPremium").document(codigo)
                .update(hashMap as Map<String, Any>).await()
            return Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun updateABTesting1YearData(userID: String, hashMap: HashMap<String, Any>): Response<Boolean> {
        try {
            // set() replaces the whole document for userID and creates it when absent, unlike the
            // update() calls in this class.
            firestoreInstance.collection("TestPricing1Year").document(userID).set(hashMap).await()
            return Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    companion object

}
