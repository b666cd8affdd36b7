package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.functions.FirebaseFunctions
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import app.tasks.failure.CrashReporter
import kotlinx.coroutines.tasks.await
import java.util.Locale

/**
 * Each call catches its exception and returns Response.Error, so callers branch on the result
 * instead of catching.
 */
class LogServices(
    private val firestoreInstance: FirebaseFirestore,
    private val mFirebaseFunctions: FirebaseFunctions
) {
    /**
     * No matching purchases gives Success with an empty list.
     */
    suspend fun fetchPurchases(userID: String) = try {

        println("----SERVICE fetchPurchases FIREBASE --")
        Response.Success(firestoreInstance
            .collection("Purchasers")
            .whereEqualTo("idUsuario", userID)
            .get().await().documents)

    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * The user ID is the document ID, so at most one snapshot comes back.
     */
    suspend fun fetchReferralCodeByUserID(userID: String) = try {

        println("----SERVICE fetchReferralCodeByUserID FIREBASE $userID --")
        Response.Success(firestoreInstance
            .collection("ReferralUsers")
            .document(userID).get().await())

    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun fetchReferralCodeDataByCode(referralCode: String) = try {
        println("----SERVICE fetchReferralCodeDataByCode FIREBASE $referralCode --")
        // Descending creationDate order makes first() the newest document carrying this code.
        val querySnapshot = firestoreInstance
            .collection("ReferralUsers")
            .whereEqualTo("code", referralCode)
            .orderBy("creationDate", Query.Direction.DESCENDING)
            .get().await()
        // An empty result throws here and is reported as an error
        val firstDocumentSnapshot = querySnapshot.documents.first()

        Response.Success(firstDocumentSnapshot)

    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun fetchReferralCodeInReferralUserCollection(code: String) = try {
        println("----SERVICE fetchReferralCode FIREBASE $code --")
        // Uppercasing with Locale.ROOT keeps the match independent of the device language, so the
        // same code always yields the same codeUpperCase key.
        val querySnapshot = firestoreInstance
            .collection("ReferralUsers")
            .whereEqualTo("codeUpperCase", code.uppercase(Locale.ROOT))
            .get().await()
        println(querySnapshot.toString())
        // Unlike fetchReferralCodeDataByCode, no match is not an error here; callers get
        // Success(null).
        val firstDocumentSnapshot = if (querySnapshot.documents.isNotEmpty()) querySnapshot.documents.first() else null
        Log.d("firstDocumentSnapshot","${firstDocumentSnapshot?.data}")
        println("$firstDocumentSnapshot")
        Response.Success(firstDocumentSnapshot)
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun fetchReportedAtributionDialog(documentID: String) = try {
        Response.Success(firestoreInstance
            .collection("SelfReportedAttribution")
            .document(documentID).get().await())
    } catch (e: Exception) {
        println("SetSelfReportedAttributionUseCase fail")
        Response.Error(e)
    }

    suspend fun fetchTallariaResults(data: java.util.HashMap<String, Any>) = try {
        Log.d("TALLARIA_TEXT","====== fetchTallariaResults OLD ====== ")
        val result = mFirebaseFunctions.getHttpsCallable("tallariaSearch")
            .call(data)
            .await()
        Log.d("response", "${result.data}")
        // A callable result that is not a map fails this cast; the exception is reported and
        // returned as Error.
        Response.Success(result.data as HashMap<*, *>)
    } catch (e: Exception) {
        e.printStackTrace()
        CrashReporter.getInstance().recordException(e)
        Response.Error(e)
    }

    suspend fun fetchTallariaResultsNewApi(data: java.util.HashMap<String, Any>) = try {
        val result = mFirebaseFunctions.getHttpsCallable("scanText")
            .call(data)
            .await()
        Log.d("TALLARIA_TEXT","====== fetchTallariaResultsNewApi TESTING ====== ")
        Log.d("response", "${result.data}")
        // Same cast rule as fetchTallariaResults: a non-map result is reported and returned as Error.
        Response.Success(result.data as HashMap<*, *>)
    } catch (e: Exception) {
        e.printStackTrace()
        CrashReporter.getInstance().recordException(e)
        Response.Error(e)
    }

    suspend fun fetchUserDataByDocumentId(documentID: String) = try {
        println("----SERVICE fetchUserDataByDocumentId FIREBASE --")
        // A missing document has null data, and the non-null cast then throws, so it returns as
        // Error rather than an empty map.
        Response.Success(firestoreInstance
            .collection("ReportPlannerDayFail")
            .document(documentID)
            .get().await().data as HashMap<String, Any>)

    } catch (e: Exception) {
        Response.Error(e)
    }

}
