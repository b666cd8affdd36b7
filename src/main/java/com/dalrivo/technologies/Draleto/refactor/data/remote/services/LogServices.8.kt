package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel
import functions.BarEntry2
import functions.FunctionsResult
import kotlinx.coroutines.tasks.await
import java.io.Serializable
import java.util.Date

// Sends emails through Firebase cloud functions and Firestore.
class LogServices(
    private val firestoreInstance: FirebaseFirestore,
    private val mFirebaseFunctions: BarEntry2
) {

    suspend fun sendEmailAfterPurchaseOk(data: HashMap<String, Any>): Response<Boolean> {
        return try {
            println("----SERVICE sendEmailAfterPurchaseOk FIREBASE --")
            mFirebaseFunctions.httpsCallable("sendMailAfterPurchaseOkV2").call(data).await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun sendEmailToUser(
        toMail: ArrayList<String>,
        message: HashMap<String, String>,
        copies: List<String>,
        user: UserModel
    ): Response<Boolean> {
        return try {
            println("----SERVICE sendEmailToUser FIREBASE --")
            // The document id is the current time as text, and with merge a second write under the
            // same id adds its fields to that document instead of replacing it.
            val document = firestoreInstance.collection("sendEmailsFromSoporteDraletoDotApp").document(Date().toString())
            // Only the exact value "ES" selects the Spanish sender; any other language, including
            // lowercase "es", gets the other address.
            document.set(
                    mapOf(
                        "to" to toMail,
                        "from" to if (user.language == "ES") "soporte@company.example" else "support@company.example",
                        "message" to message,
                        "cc" to copies),
                    SetOptions.merge()
                )
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            // The message is put into a string template, so a null message becomes the text
            // "null".
            Response.Error(Failure.FirebaseError("${e.message}"))
        }
    }

    /**
     * Returns nothing and only logs failures, so callers cannot tell whether the send worked.
     */
    suspend fun sendEmailWithSengridFromSupport(hashMap: HashMap<String, Any>) {
        try {
            println("----SERVICE sendEmailWithSengridFromSupport FIREBASE --")
            // If the awaited result is not a FunctionsResult, the cast throws and the catch block
            // logs it like any other failure.
            mFirebaseFunctions
                .httpsCallable("sendEmailWithSengridFromSoporte").call(hashMap).await() as FunctionsResult
        } catch (e: Exception) {
            Log.e("sendEmailWithSengridFromSupport", e.toString())
            e.printStackTrace()
        }
    }

    /**
     * The document id and merge behave as in sendEmailToUser: the same time text means the same
     * document.
     */
    suspend fun sendEmails(hashMap: HashMap<String, Serializable>): Response<Boolean> {
        return try {
            println("----SERVICE sendEmails FIREBASE --")
            firestoreInstance
                .collection("sendEmails")
                .document(Date().toString()).set(
                    hashMap,
                    SetOptions.merge()
                ).await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun sendMailAfterCreateAccount(data: HashMap<String, Any>): Response<Boolean> {
        return try {
            println("----SERVICE sendMailAfterCreateAccount FIREBASE --")
            mFirebaseFunctions
                    .httpsCallable("sendMailAfterCreateAccount").call(data).await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun sendMailAfterPurchaseFail(data: HashMap<String, Any>): Response<Boolean> {
        return try {
            println("--- SERVICE sendMailAfterPurchaseFail -----")
            mFirebaseFunctions.httpsCallable("sendMailAfterPurchaseFail").call(data).await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Failures are only printed, never returned, so callers get no signal when the send fails.
     */
    suspend fun sendMailHeavyUserV4(data: HashMap<String, Any>) {
        try {
            Log.d("OfferLogic", "======== sendMailHeavyUserV4 ${data}============ ")
            mFirebaseFunctions.httpsCallable("sendMailHeavyUserV4").call(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun sendMailSwitchAnnualPlan(data: HashMap<String, String>): Response<Boolean> {
        return try {
            println("-========= sendMailSwitchAnnualPlan ========= ")
            // A result of any other type fails the cast and is returned as Response.Error even
            // though the call itself completed.
            val res =  mFirebaseFunctions
                .httpsCallable("sendMailSwitchToAnnualPlan").call(data).await() as FunctionsResult
            println("data ${res.data}")
            Response.Success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Response.Error(e)
        }
    }

    suspend fun sendMailSwitchAnnualPlanCancelling(data: HashMap<String, String>): Response<Boolean> {
        return try {
            println("-========= sendMailSwitchAnnualPlanCancelling ========= ")

            val res =  mFirebaseFunctions
                .httpsCallable("sendMailWinbackAnnualPlan").call(data).await() as FunctionsResult
            println("data ${res.data}")
            Response.Success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Response.Error(e)
        }
    }
}
