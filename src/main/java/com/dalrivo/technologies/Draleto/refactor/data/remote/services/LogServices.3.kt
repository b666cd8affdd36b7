package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.io.Serializable

// Suspend functions that read and write Firestore log, purchase and parameter documents
// through firestoreInstance.
class LogServices(private val firestoreInstance: FirebaseFirestore) {

    /**
     * Returns an empty list, not an error, when no report has this userID.
     */
    suspend fun fetchUserDataWithUserID(userID: String): Response<List<DocumentSnapshot>> {
        return try {
            println("----SERVICE fetchUserDataWithUserID FIREBASE --")
            Response.Success(
                firestoreInstance.collection("ReportPlannerDayFail")
                    .whereEqualTo("userID", userID)
                    .get()
                    .await().documents)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }


    suspend fun fetchUserInPurchaseCollection(userID: String): Response<QuerySnapshot> {
        return try { println("----SERVICE fetchUserInPurchaseCollection FIREBASE --")
            Response.Success(
                firestoreInstance.collection("Purchasers")
                    .whereEqualTo("idUsuario", userID)
                    .orderBy("fecha", Query.Direction.DESCENDING)
                    .limit(1)
                    .get()
                    .await())
            } catch (e: Exception) {
            // Unlike the other methods, this wraps only the message, so a null message becomes the
            // string "null".
            Response.Error(Failure.FirebaseError(e.message.toString()))
        }
    }

    suspend fun parameterTallariaTextAI(): HashMap<String, Any>? {
        return try {
            val a =  firestoreInstance.collection("Parametros")
                .document("tallariaTextAI")
                .get().await().data
            // data is null when the document does not exist, so the cast throws and the catch
            // returns null.
            a as HashMap<String, Any>
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Failures are only printed, so the caller cannot tell whether the write happened.
     */
    suspend fun belderiaBackAndDiscard(data: HashMap<String, Any>) {
        try {
            Log.d("LogServices","======== belderiaBackAndDiscard ======= $data")
            // document() with no id makes a new random id, so each call adds a new document, and
            // repeating a call stores a duplicate.
            firestoreInstance.collection("belderiaBackAndDiscard")
                .document()
                .set(data) // <- firestoreInstance / "collection".document() / .set({}) / .await()
                .await()   // => suspend
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun insertBarcodeInFreelancerCountry(data: HashMap<String, Any>): Response<Boolean> {
        return try {
            println("---- SERVICE insertBarcodeInFreelancerCountry FIREBASE- ------ ")
            firestoreInstance.collection("BarcodesFreelancers")
                .document()
                .set(data)
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun sendReportRecipe(data: Map<String, Any>): Response<Boolean> {
        return try {
            Log.d("LogServices","======== sendReportRecipe ============ $data")
            firestoreInstance.collection("ReportRecipesFails")
                .document()
                .set(data) // <- firestoreInstance / "collection".document() / .set({}) / .await()
                .await()   // => suspend
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun insertBelderiaImproveResults(data: Map<String, Any>): Response<Boolean> {
        return try {
            Log.d("LogServices","======== sendReportRecipe ============ $data")
            firestoreInstance.collection("BelderiaImproveResults")
                .document()
                .set(data)
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun insertPurchase(data: HashMap<String, Serializable>): Response<Boolean> {
        return try {
            println("----SERVICE insertPurchase FIREBASE --")
            // The latest-purchase query reads this same collection, so data needs idUsuario and
            // fecha for the purchase to be found.
            firestoreInstance.collection("Purchasers")
                .document()
                .set(data)
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun insertPurchaseError(data: HashMap<String, Serializable>): Response<Boolean> {
        return try {
            println("----SERVICE insertPurchaseError FIREBASE --")
            firestoreInstance.collection("PurchasesError")
                .document()
                .set(data)
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun parameterAndroidPaywall(data: HashMap<String, Any>) {
        try {
            val a = firestoreInstance.collection("Parametros")
                .document("AndroidPaywall")
                 .get()
                 .await()

            val k = a
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
