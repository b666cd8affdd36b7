package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.net.Uri
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.MailingDraletoApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.CaloriesTrackingBenefitsAndReviewsRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.CancelMailingDraletoRequest
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ReportBugEnum
import java.io.Serializable
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.tasks.await
import app.mediafile.MediaFile

class LogServices @Inject constructor(
    @DraletoFirestore private val firestoreInstance: FirebaseFirestore,
    @MailingFiftiaBackenFb private val mFirebaseFunctions: FirebaseFunctions,
    private val mailingDraletoApi: MailingDraletoApi
) {
    /**
     * Failures are only printed, so the caller can't tell a failed post from a successful one.
     */
    suspend fun postCalorieTrackingBenefitsAndReviews(caloriesTrackingBenefitsAndReviewsRequest: CaloriesTrackingBenefitsAndReviewsRequest, token: String) {
        try {
            println("========== postCalorieTrackingBenefitsAndReviews $caloriesTrackingBenefitsAndReviewsRequest ==============")
            mailingDraletoApi.postCalorieTrackingBenefitsAndReviews(caloriesTrackingBenefitsAndReviewsRequest, token)
            println("postCalorieTrackingBenefitsAndReviews Succes ")
        }catch (catchException: Exception){
            catchException.printStackTrace()
            catchException.printStackTrace()
            println("postCalorieTrackingBenefitsAndReviews ${Unit} ")
        }
    }

    suspend fun postCancelMailingDraleto(cancelMailingDraletoRequest: CancelMailingDraletoRequest, token: String) {
        try {
            println("========== postCancelMailingDraleto ==============")
            mailingDraletoApi.postCancelEmailscheduled(cancelMailingDraletoRequest, token)
        }catch (catchException: Exception){
            catchException.printStackTrace()
        }
    }


    /**
     * Both branches yield Unit, so callers get no response data or error.
     */
    suspend fun puashNotificationReferralCode(data: HashMap<String, Any>) =
        try {
            println("----SERVICE puashNotificationReferralCode FIREBASE --")
            val response = mFirebaseFunctions
                .getHttpsCallable("pushNotificationToUsers")
                .call(data)
                .await()

            println("response pushNotifications ${response.data}")
        } catch (catchException: Exception) {
            catchException.printStackTrace()
        }

    /**
     * Errors are printed and swallowed, so the caller can't tell whether the document was removed.
     */
    suspend fun removeGAIDUserWithNoAccount(documentID: String) {
        try {
            firestoreInstance.collection("UsersWithNoAccount")
                .document(documentID)
                .delete()
                .await()
        } catch (catchException: Exception) {
            catchException.printStackTrace()
        }
    }

    /**
     * Each call adds a new auto-ID document under TallariaResult/{tallariaID}/Added. Merging into a
     * fresh document writes all fields.
     */
    suspend fun saveAddedTallariaItems(data: HashMap<String, Serializable>, tallariaID: String) {
        try {
            firestoreInstance
                .collection("TallariaResult").document(tallariaID).collection("Added").document()
                .set(data, SetOptions.merge())
                .await()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }


    suspend fun saveAsErrorInCollection(data: HashMap<String, Any>) {
        try {
            println("======= saveAsErrorInCollection ==============")
            firestoreInstance
                .collection("Errores")
                .document()
                .set(data, SetOptions.merge())
                .await()

        } catch (catchException: Exception) {
            catchException.printStackTrace()
        }
    }


    suspend fun saveBarcodeNotFound(data: HashMap<String, Any>) {
        try {
            println("--------- saveBarcodeNotFound ---------------")

            firestoreInstance
                .collection("BarcodesNotFound")
                .document()
                .set(data, SetOptions.merge())
                .await()

        } catch (catchException: Exception) {
            catchException.printStackTrace()
        }
    }

    suspend fun saveBugsMediaFiles(
        mediaFileList: List<MediaFile>,
        user: UserModel,
        type: Int
    ): Response<Boolean?> {
        // Resumes exactly once: right away when the list is empty, otherwise when the last file
        // finishes. Failed uploads still count toward completion, so the result is always
        // Success(true).
        return suspendCoroutine { continuation ->
            println("----SERVICE saveBugsMediaFiles FIREBASE --")

            // Counts the files already handled; the call resumes once all of them are done.
            var amountOfImagesUploaded = 0

            // Any type other than REPORT_BUG goes to the feedback folder.
            val folderName =
                if (type == ReportBugEnum.REPORT_BUG.type) "archivos_errores_usuarios"
                else "archivos_feedback_database"

            // With an empty list the loop below never runs, so this is the only resume.
            if (mediaFileList.isEmpty()) {
                continuation.resume(
                    Response.Success(true)
                )
            }
            mediaFileList.forEach { mediaFile ->
                val uriMediaFile: Uri = Uri.parse(mediaFile.uri)
                val imageRef = FirebaseStorage.getInstance().reference.child(folderName)
                    .child("${user.id}_${System.currentTimeMillis()}_${mediaFile.mediaId}")

                val uploadTask = imageRef.putFile(uriMediaFile)
                // A failed upload is rethrown here, so the download URL is only requested after a
                // successful put, and the failure reaches the failure listener below.
                uploadTask.continueWithTask { task ->
                    if (!task.isSuccessful) {
                        task.exception?.let { throw it }
                    }
                    imageRef.downloadUrl
                }.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Only successful files are counted here. Failures are counted in the
                        // failure listener, so each file adds exactly one.
                        amountOfImagesUploaded++
                        if (amountOfImagesUploaded == mediaFileList.size) {
                            continuation.resume(Response.Success(true))
                        }
                    }
                }.addOnFailureListener { exception ->
                    exception.printStackTrace()
                    amountOfImagesUploaded++
                    if (amountOfImagesUploaded == mediaFileList.size) {
                        continuation.resume(Response.Success(true))
                    }
                }
            }
        }
    }


    /**
     * Unlike the other methods here, errors come back as Response.Error instead of being
     * swallowed. A null message becomes the string "null".
     */
    suspend fun saveCancelationReason(cancelSubscription: Map<String, Serializable?>): Response<Boolean?> =
        try {
            println("----SERVICE saveCancelationReason FIREBASE $cancelSubscription --")

            // The ID is created on the client first so it can be logged after the write.
            val documentID = firestoreInstance.collection("CancellationReasonsNew")
                .document()
                .id

            firestoreInstance.collection("CancellationReasonsNew")
                .document(documentID)
                .set(cancelSubscription, SetOptions.merge())
                .await()
            println("Se guardo la cancelacion en el docuemnt $documentID")
            Response.Success(true)
        } catch (error: Exception) {
            Response.Error(Failure.FirebaseError(error.message.toString()), error.message.toString())
        }


}
