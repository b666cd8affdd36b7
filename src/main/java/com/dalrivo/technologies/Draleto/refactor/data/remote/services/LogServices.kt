/*
 * Wraps Firestore, Cloud Functions, Remote Config, Firebase Storage and a mailing API behind
 * suspend functions that read and write feedback, survey, purchase, referral, premium-code and
 * Tallaria records. Most calls await one Firebase Task and then either return a Response or return
 * Unit after printing any error, so callers of the Unit-returning methods never learn that a write
 * failed. Most writes create a fresh auto-ID document, while referral, suggestion, A/B-test,
 * premium-code and TallariaResult writes use a caller-supplied ID, so later calls land on the same
 * document. Several collections have both a writer and a reader here, such as Purchasers,
 * ReferralUsers, ReportPlannerDayFail and UsersWithNoAccount, so the field names callers put in
 * their maps must match the fields the queries filter and sort on. The class keeps no state of its
 * own beyond the injected clients.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import app.support.SupportHelper
import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.MailingDraletoApi
import support.util.MiscUtils
import kotlinx.coroutines.tasks.await
import com.google.firebase.firestore.Query
import com.google.firebase.functions.FirebaseFunctions
import app.tasks.failure.CrashReporter
import java.util.Locale
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import java.io.Serializable
import android.net.Uri
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.CaloriesTrackingBenefitsAndReviewsRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.CancelMailingDraletoRequest
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ReportBugEnum
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.mediafile.MediaFile
import com.google.firebase.firestore.DocumentReference
import java.util.Date
import java.util.HashMap
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// Suspend functions that read and write Firestore log, purchase and parameter documents
// through firestoreInstance.
// Suspend helpers that write logging, feedback and survey documents to Firestore.
// Suspend functions that write log, survey and feedback records to Firestore.
// Sends emails through Firebase cloud functions and Firestore.
// Suspend functions that send feedback, reports and referral or premium data
// to Firestore and Cloud Functions.
/**
 * Every call catches any Exception and returns it as a Response, so callers never see a throw from
 * this class.
 *
 * Each call catches its exception and returns Response.Error, so callers branch on the result
 * instead of catching.
 */
class LogServices @Inject constructor(
	private val draletoUtilsRefactor: SupportHelper,
	@DraletoFirestore private val firestoreInstance: FirebaseFirestore,
	@MailingFiftiaBackenFb private val mFirebaseFunctions: FirebaseFunctions,
	private val firebaseRemoteConfig: FirebaseRemoteConfig,
	private val mailingDraletoApi: MailingDraletoApi
) {
	/**
	 * Calls the sendMailAfterCreateAccountCancelMail callable with data; the callable's returned
	 * data is ignored, so Success(true) only means the call completed without throwing.
	 */
	suspend fun cancelPremiumMailAfterUserCreateAccount(data: HashMap<String, Any>): Response<Boolean> {
		return try {
			println("----SERVICE cancelPremiumMailAfterUserCreateAccount FIREBASE --")
			mFirebaseFunctions.getHttpsCallable("sendMailAfterCreateAccountCancelMail").call(data).await()
			Response.Success(true)
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

	/**
	 * Matches BarcodesFreelancers documents on both barcode and country exactly;
	 * insertBarcodeInFreelancerCountry writes to the same collection, so its maps need both fields
	 * for this query to see them. No match gives Success with an empty list, not Error.
	 */
	suspend fun fetchBarcodeByFreelancerCountry(barcode: String, country: String): Response<List<DocumentSnapshot>> {
		return try {
			println("---- SERVICE fetchBarcodeByFreelancerCountry Firebase  ---- ")
			val response = firestoreInstance
				.collection("BarcodesFreelancers")
				.whereEqualTo("barcode", barcode)
				.whereEqualTo("country", country)
				.get()
				.await()
			Log.d("responseFreelasncer", response.documents.toString())
			Response.Success(response.documents)
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

	/**
	 * Looks up at most one UsersWithNoAccount document whose IDFA equals gaid and whose platform
	 * is exactly "Android"; documents stored for other platforms are never returned.
	 */
	suspend fun fetchDocumentIdByGaid(gaid: String): Response<String> {
		return try {
			val response = firestoreInstance.collection(USER_WITH_NO_ACCOUNT).whereEqualTo("IDFA", gaid).whereEqualTo("platform", "Android").limit(1)
				.get().await()
			// No match still yields Success, with an empty ID instead of null.
			val id = response.documents.firstOrNull()?.id ?: ""
			Response.Success(id)
		} catch (e: Exception) {
			// Failures are turned into a Response by MiscUtils.errorResponse instead of being
			// wrapped in Response.Error here.
			MiscUtils.errorResponse(e, e)
		}
	}

	/**
	 * fetchAndActivate fetches Remote Config values and activates them; its Boolean is true when
	 * newly fetched values were activated and false when the active values were already current,
	 * and both cases come back as Success.
	 */
	suspend fun fetchFirebaseConfigAndActivate(): Response<Boolean> {
		return try {
			println("----- SERVICE fetchFirebaseConfigAndActivate ------------")
			val response = firebaseRemoteConfig.fetchAndActivate().await()
			Response.Success(response)
		} catch (e: Exception) {
			MiscUtils.errorResponse(e, e)
		}
	}

	/**
	 * Reads the response field of the first DraletoUsageSurvey document for userID; with no
	 * orderBy, several surveys for one user are taken in Firestore's default document-ID order.
	 * saveSurveyOnboardingTypeOfMeal writes to this collection.
	 */
	suspend fun fetchDraletoUsageSurveyByUser(userID: String): Response<String?> {
		return try {
			val response = firestoreInstance.collection(DRALETO_USAGE_SURVEY).whereEqualTo("userID", userID).get().await()
			val document = response.documents.firstOrNull()
			// A missing document, a missing field or a non-String value all give null through the
			// safe cast instead of throwing.
			val response2 = document?.data?.get("response") as? String
			// The stored answer "both" is reported as "undefined"; any other string passes through
			// unchanged and null stays null.
			Response.Success(if (response2 == "both") "undefined" else response2)
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

	/**
	 * Reads Influencers/{influencerCode} directly by ID, so the code must equal the document ID
	 * exactly, case included. A missing document still comes back as Success, holding a snapshot
	 * whose exists() is false.
	 */
	suspend fun fetchInfluencerCode(influencerCode: String): Response<DocumentSnapshot?> {
		return try {
			println("----SERVICE fetchInfluencerCode FIREBASE --")
			val response = firestoreInstance.collection(INFLUENCER_COLLECTION).document(influencerCode).get().await()
			Response.Success(response)
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

	/**
	 * Same direct-ID read against CodigosPremium, the collection updatePremiumCode changes by the
	 * same key; a missing code gives a non-existent snapshot, not Error.
	 */
	suspend fun fetchPremiumCode(code: String): Response<DocumentSnapshot?> {
		return try {
			val response = firestoreInstance.collection(CODE_PREMIUM).document(code).get().await()
			Response.Success(response)
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

    /**
     * Returns every Purchasers document whose idUsuario equals userID, in no requested order;
     * insertPurchase is the writer for this collection, so its maps must carry idUsuario to be
     * found.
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
     * Reads ReferralUsers/{userID}, the document saveReferralCodeInReferralUserCollection creates
     * and updateReferralCode changes; a user with no code gets a non-existent snapshot, not Error.
     */
    suspend fun fetchReferralCodeByUserID(userID: String) = try {

        println("----SERVICE fetchReferralCodeByUserID FIREBASE $userID --")
        Response.Success(firestoreInstance
            .collection("ReferralUsers")
            .document(userID).get().await())

    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Picks the newest ReferralUsers document for an exact, case-sensitive code, ordered by the
     * creationDate field that saveReferralCodeInReferralUserCollection sets.
     */
    suspend fun fetchReferralCodeDataByCode(referralCode: String) = try {
        println("----SERVICE fetchReferralCodeDataByCode FIREBASE $referralCode --")
        // Firestore needs a composite index for an equality filter on code combined with ordering
        // on creationDate; if the query is rejected, that failure is also returned as Error.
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

    /**
     * Matches without regard to case by upper-casing the input with Locale.ROOT and comparing it
     * with the stored codeUpperCase field, e.g. "ab12x" becomes "AB12X"; Locale.ROOT keeps letters
     * such as "i" from turning into locale-specific capitals.
     */
    suspend fun fetchReferralCodeInReferralUserCollection(code: String) = try {
        println("----SERVICE fetchReferralCode FIREBASE $code --")
        val querySnapshot = firestoreInstance
            .collection("ReferralUsers")
            .whereEqualTo("codeUpperCase", code.uppercase(Locale.ROOT))
            .get().await()
        println(querySnapshot.toString())
        // Unlike fetchReferralCodeDataByCode, no match gives Success(null); with several matches
        // the first in Firestore's default document-ID order is used, since no orderBy is applied.
        val firstDocumentSnapshot = if (querySnapshot.documents.isNotEmpty()) querySnapshot.documents.first() else null
        Log.d("firstDocumentSnapshot","${firstDocumentSnapshot?.data}")
        println("$firstDocumentSnapshot")
        Response.Success(firstDocumentSnapshot)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Reads the SelfReportedAttribution document whose ID saveReportedAtributionDialog returned; a
     * missing one is a non-existent snapshot inside Success.
     */
    suspend fun fetchReportedAtributionDialog(documentID: String) = try {
        Response.Success(firestoreInstance
            .collection("SelfReportedAttribution")
            .document(documentID).get().await())
    } catch (e: Exception) {
        println("SetSelfReportedAttributionUseCase fail")
        Response.Error(e)
    }

    /**
     * Calls the tallariaSearch callable with data and expects a map back.
     */
    suspend fun fetchTallariaResults(data: java.util.HashMap<String, Any>) = try {
        Log.d("TALLARIA_TEXT","====== fetchTallariaResults OLD ====== ")
        val result = mFirebaseFunctions.getHttpsCallable("tallariaSearch")
            .call(data)
            .await()
        Log.d("response", "${result.data}")
        // A null or non-map result makes the cast throw; that exception is caught below, printed,
        // sent to CrashReporter and returned as Error.
        Response.Success(result.data as HashMap<*, *>)
    } catch (e: Exception) {
        e.printStackTrace()
        CrashReporter.getInstance().recordException(e)
        Response.Error(e)
    }

    /**
     * Same flow as fetchTallariaResults but against the scanText callable; here the log lines are
     * written only after the call returns.
     */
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
        // A missing document has null data, so the cast throws and the call returns Error rather
        // than Success with an empty map.
        Response.Success(firestoreInstance
            .collection("ReportPlannerDayFail")
            .document(documentID)
            .get().await().data as HashMap<String, Any>)

    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Lists every ReportPlannerDayFail document with this userID;
     * saveMealCombinationNotFoundCollection adds to this collection, so its maps need a userID
     * field to show up here.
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

    /**
     * Returns the single latest Purchasers document for userID by the fecha field, still wrapped
     * in the QuerySnapshot, so no match is an empty snapshot rather than an error. Firestore's
     * orderBy leaves out documents that lack fecha, and the equality-plus-order query needs a
     * composite index.
     */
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
            // The exception is reduced to its message text inside Failure.FirebaseError; a null
            // message becomes the string "null".
            Response.Error(Failure.FirebaseError(e.message.toString()))
        }
    }

    /**
     * Returns the field map of Parametros/tallariaTextAI, or null when the read fails or the
     * document does not exist, because null data fails the cast and lands in the catch.
     */
    suspend fun parameterTallariaTextAI(): HashMap<String, Any>? {
        return try {
            val a =  firestoreInstance.collection("Parametros")
                .document("tallariaTextAI")
                .get().await().data
            a as HashMap<String, Any>
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Adds one auto-ID document to belderiaBackAndDiscard per call; errors are only printed and
     * the caller gets nothing back.
     */
    suspend fun belderiaBackAndDiscard(data: HashMap<String, Any>) {
        try {
            Log.d("LogServices","======== belderiaBackAndDiscard ======= $data")
            firestoreInstance.collection("belderiaBackAndDiscard")
                .document()
                .set(data) // <- firestoreInstance / "collection".document() / .set({}) / .await()
                .await()   // => suspend
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a new auto-ID BarcodesFreelancers document on each call, so storing the same data twice
     * leaves two entries, both returned by fetchBarcodeByFreelancerCountry.
     */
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

    /**
     * Adds a new auto-ID ReportRecipesFails document and returns Success(true) only after the
     * write is confirmed by the awaited Task.
     */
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

    /**
     * Adds one BelderiaImproveResults document per call; its log tag and text are the same as
     * sendReportRecipe's, so the log line alone does not say which collection was written.
     */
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

    /**
     * Stores a purchase as a new auto-ID Purchasers document; fetchPurchases and
     * fetchUserInPurchaseCollection find it only through its idUsuario field, and the latter also
     * needs fecha.
     */
    suspend fun insertPurchase(data: HashMap<String, Serializable>): Response<Boolean> {
        return try {
            println("----SERVICE insertPurchase FIREBASE --")
            firestoreInstance.collection("Purchasers")
                .document()
                .set(data)
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Same pattern as insertPurchase but into PurchasesError, which no method in this class reads
     * back.
     */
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

    /**
     * Posts the request through mailingDraletoApi with the given token; any exception is printed
     * and dropped, so the caller cannot tell whether the post went through.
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

    /**
     * Passes the cancel request and token to postCancelEmailscheduled; failures are printed only
     * and nothing is returned.
     */
    suspend fun postCancelMailingDraleto(cancelMailingDraletoRequest: CancelMailingDraletoRequest, token: String) {
        try {
            println("========== postCancelMailingDraleto ==============")
            mailingDraletoApi.postCancelEmailscheduled(cancelMailingDraletoRequest, token)
        }catch (catchException: Exception){
            catchException.printStackTrace()
        }
    }

    /**
     * Calls the pushNotificationToUsers callable and prints its returned data; both branches end
     * in Unit, so the function returns nothing and failures are only printed.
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
     * Deletes UsersWithNoAccount/{documentID}, the ID that saveGAIDUserWithNoAccount returns or
     * fetchDocumentIdByGaid finds; Firestore reports deleting a missing document as success.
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
        // Errors are printed and swallowed, so the caller gets no signal when an added item is not
        // stored.
        try {
            firestoreInstance
                .collection("TallariaResult").document(tallariaID).collection("Added").document()
                .set(data, SetOptions.merge())
                .await()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Each call makes a new Errores document; a failure while logging an error is itself only
     * printed.
     */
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

    /**
     * Records a barcode miss as a new BarcodesNotFound document per call, so repeated misses for
     * the same barcode are stored as separate documents.
     */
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

    /**
     * Uploads the media files to Firebase Storage concurrently and suspends until a shared counter
     * shows every file as finished; Storage comes from the default FirebaseStorage instance, not
     * an injected client.
     */
    suspend fun saveBugsMediaFiles(
        mediaFileList: List<MediaFile>,
        user: UserModel,
        type: Int
    ): Response<Boolean?> {
        return suspendCoroutine { continuation ->
            println("----SERVICE saveBugsMediaFiles FIREBASE --")

            // Counts the files already handled; the call resumes once all of them are done.
            var amountOfImagesUploaded = 0

            // Bug reports go to archivos_errores_usuarios; every other type value, unknown ones
            // included, goes to archivos_feedback_database.
            val folderName =
                if (type == ReportBugEnum.REPORT_BUG.type) "archivos_errores_usuarios"
                else "archivos_feedback_database"

            // With no files the coroutine resumes at once; the loop below then has nothing to
            // iterate, so resume is not called a second time.
            if (mediaFileList.isEmpty()) {
                continuation.resume(
                    Response.Success(true)
                )
            }
            mediaFileList.forEach { mediaFile ->
                val uriMediaFile: Uri = Uri.parse(mediaFile.uri)
                // Object names join the user ID, the current time in milliseconds and the media ID
                // with underscores, so two files started in the same millisecond still differ by
                // media ID.
                val imageRef = FirebaseStorage.getInstance().reference.child(folderName)
                    .child("${user.id}_${System.currentTimeMillis()}_${mediaFile.mediaId}")

                val uploadTask = imageRef.putFile(uriMediaFile)
                // A failed upload rethrows its exception so the chained task fails; a successful
                // one moves on to fetching the download URL, whose value is not used.
                uploadTask.continueWithTask { task ->
                    if (!task.isSuccessful) {
                        task.exception?.let { throw it }
                    }
                    imageRef.downloadUrl
                }.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The complete listener counts only successes; a failed file is counted by
                        // the failure listener instead, so it is not counted twice.
                        amountOfImagesUploaded++
                        if (amountOfImagesUploaded == mediaFileList.size) {
                            // Resumes once the count reaches the list size; with three files where
                            // one fails, the count still reaches 3 and the result is
                            // Success(true), so the caller is not told which uploads failed.
                            continuation.resume(Response.Success(true))
                        }
                    }
                }.addOnFailureListener { exception ->
                    exception.printStackTrace()
                    // Counting a failure too keeps one bad upload from leaving the coroutine
                    // suspended while the others finish.
                    amountOfImagesUploaded++
                    if (amountOfImagesUploaded == mediaFileList.size) {
                        continuation.resume(Response.Success(true))
                    }
                }
            }
        }
    }

    /**
     * Stores a cancellation reason as a new CancellationReasonsNew document.
     */
    suspend fun saveCancelationReason(cancelSubscription: Map<String, Serializable?>): Response<Boolean?> =
        try {
            println("----SERVICE saveCancelationReason FIREBASE $cancelSubscription --")

            // Only an ID is generated here; nothing is written until the set call below reuses
            // that ID, which is printed after the write succeeds.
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
            // Failures come back as Failure.FirebaseError carrying only the message text.
            Response.Error(Failure.FirebaseError(error.message.toString()))
        }

    /**
     * Adds one InteractionsRecipes document per call; failures are printed and dropped.
     */
    suspend fun saveInteractionRecipes(data: HashMap<String, Any>){
        try {
            println("======== logevent saveInteractionRecipes ======== ")
            firestoreInstance.collection("InteractionsRecipes").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Adds one InteractionsSimpleFoods document per call, with the same print-and-drop error
     * handling as saveInteractionRecipes.
     */
    suspend fun saveInteractionPlannerFoods(data: HashMap<String, Any>){
        try {
            println("========= saveInteractionPlannerFoods ====== ")
            firestoreInstance.collection("InteractionsSimpleFoods").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Adds one FeedbackDatabase document per call; nothing is returned to the caller.
     */
    suspend fun saveFeedbackDatabase(data: HashMap<String, Any>){
        try {
            Log.d("saveFeedbackDatabase", "===saveFeedbackDatabase====")
            firestoreInstance.collection("FeedbackDatabase").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The reference is created before the write so its generated ID can be logged with the data;
     * failures go to Log.e and are not rethrown.
     */
    suspend fun saveCreateFoodWithPhoto(data: HashMap<String, Any>){
        try {
            Log.d("LogServices", "======== saveCreateFoodWithPhoto ============ " + data)

            // Crear el documento y obtener su ID
            val documentRef = firestoreInstance.collection("createFoodWithPhoto").document()

            Log.d("LogServices", "======== saveCreateFoodWithPhoto document " + documentRef.id + " ============ " + data)

            // Guardar los datos
            documentRef.set(data).await()

        }catch (e: Exception){
            Log.e("Error", "fail", e)
        }
    }

    /**
     * Stores the record under a generated UsersWithNoAccount ID and returns that ID paired with
     * true; removeGAIDUserWithNoAccount takes the same ID later. The map needs IDFA and platform
     * "Android" for fetchDocumentIdByGaid to find it.
     */
    suspend fun saveGAIDUserWithNoAccount(data: HashMap<String, Any>): Response<Pair<String, Boolean>> {
        return try {
            val documentRef: DocumentReference = firestoreInstance.collection("UsersWithNoAccount").document()
            documentRef.set(data).await()
            Response.Success(Pair(documentRef.id,true))
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun saveMealCombinationNotFoundCollection(data: HashMap<String, Any>): Response<Boolean> {
        return try{
            println("----SERVICE saveMealCombinationNotFoundCollection FIREBASE --")
            // add() gives the document a generated ID just as document().set() does in the other
            // writers; fetchUserDataByDocumentId and fetchUserDataWithUserID read this same
            // collection.
            firestoreInstance.collection("ReportPlannerDayFail").add(data).await()
            Response.Success(true)
        }catch (e:Exception){
            Response.Error(e)
        }
    }

    /**
     * Adds one CoachFeedback document per call; failures are only printed.
     */
    suspend fun saveInCoachFeedback(data: HashMap<String, Any>){
        try {
            firestoreInstance.collection("CoachFeedback").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun saveDeleteTallariaItems(data: HashMap<String, Serializable>, tallariaID: String){
        try {
            // Each deletion record gets its own auto-ID document under
            // TallariaResult/{tallariaID}/Deleted, so repeated calls add documents rather than overwrite
            // one.
            firestoreInstance.collection("TallariaResult").document(tallariaID).collection("Deleted").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Adds one CancellationSurvey document per call; unlike saveCancelationReason, failures are
     * swallowed and nothing is returned.
     */
    suspend fun saveCancellationSurvey(data: HashMap<String, Any>){
        try {
            firestoreInstance.collection("CancellationSurvey").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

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
            dbRef.set(data).await()

        } catch (e: Exception ) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a new NPSFeedback document and, unlike saveNutritionScoreFeedback, returns Error as
     * well as printing it when the write fails.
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
     * Adds one NutritionScoreFeedback document per call; the caller gets no result either way.
     */
    suspend fun saveNutritionScoreFeedback(data: HashMap<String, Any>) {
        try {
            val dbRef = firestoreInstance.collection("NutritionScoreFeedback").document()
            dbRef.set(data).await()

        } catch (e: Exception ) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one RecomendacionesRecetas document per suggestion and returns Success(true) once the
     * add is confirmed.
     */
    suspend fun saveRecipeSuggestionInRecipeCollection(data: HashMap<String, Any>): Response<Boolean> {
        try {
            println("----SERVICE saveReportInReportNotEnoughRecipesCollection FIREBASE --")
            firestoreInstance.collection("RecomendacionesRecetas").add(data).await()
            return Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    /**
     * Keys the document by userID and replaces its whole content, since set has no merge option,
     * so a second call for the same user drops the old code and any fields updateReferralCode
     * added.
     */
    suspend fun saveReferralCodeInReferralUserCollection(userID: String, code: String): Response<Boolean>{
        try {
            println("----SERVICE saveReferralCodeInFirebase FIREBASE --")
            // codeUpperCase feeds the case-insensitive lookup in
            // fetchReferralCodeInReferralUserCollection, and creationDate is what
            // fetchReferralCodeDataByCode sorts by.
            val dbRef = firestoreInstance.collection("ReferralUsers").document(userID)
            // The write is started but not awaited
            dbRef.set(
                mapOf(
                    "code" to code,
                    "codeUpperCase" to code.uppercase(Locale.ROOT),
                    "creationDate" to Date()
                )
            )
            return Response.Success(true)
        }catch (e: Exception){
            return Response.Error(e)
        }
    }

    /**
     * Adds an API failure report to ReportApiFail with a generated ID and waits for the add before
     * returning Success(true).
     */
    suspend fun saveReportApiErrorsCollection(data: HashMap<String, Serializable>): Response<Boolean> {
        try {
            println("----SERVICE saveReportApiErrorsCollection FIREBASE --")
            firestoreInstance.collection("ReportApiFail").add(data).await()
            return Response.Success(true)
        }catch (e: Exception){
            return Response.Error(e)
        }
    }

    /**
     * Adds a meal-suggestion report to ReportMealSuggestion; on failure the exception is printed
     * before being returned as Error.
     */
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

    /**
     * Adds one ReportPlannerFewRecipes document per call; failures are only printed.
     */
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

    /**
     * Creates the SelfReportedAttribution document with a generated ID and returns that ID on
     * success, the value fetchReportedAtributionDialog expects.
     */
    suspend fun saveReportedAtributionDialog(hashMap: Map<String, Any>): Response<String> {
        return try {
            val dbRef = firestoreInstance.collection("SelfReportedAttribution").document()
            // The ID exists locally before any write, so it is logged even when the set below
            // later fails.
            Log.d("Survey", "SetSelfReportedAttributionUseCase ${dbRef.id}")
            dbRef.set(hashMap).await()
            Log.d("Survey", "SetSelfReportedAttributionUseCase ok")
            Response.Success(dbRef.id)
        } catch (e: Exception) {
            Log.e("Survey", "SetSelfReportedAttributionUseCase fail")
            Response.Error(e)
        }
    }

    /**
     * Adds one TallariaBackAndDiscard document per call, logging the data first; errors are only
     * printed.
     */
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

    // ---------------------------- TallariaResult ----------------------------
    suspend fun saveTallariaResults(data: HashMap<String, Any>, document: String) {
        try {
            // The caller picks the document ID, so calls with the same ID always write to the same
            // TallariaResult document instead of adding a new one.
            firestoreInstance.collection("TallariaResult")
                .document(document)
                .set(data, SetOptions.merge())
                .await()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---------------------------- TallariaVoiceBackAndDiscard ----------------------------
    suspend fun saveTallariaVoiceBackAndDiscard(data: HashMap<String, Any>) {
        // Each call adds a separate TallariaVoiceBackAndDiscard document; merge on a new ID keeps
        // earlier records untouched.
        try {
            Log.d("LogServices", "======== TallariaVoiceBackAndDiscard ============ $data")
            firestoreInstance.collection("TallariaVoiceBackAndDiscard")
                .document()
                .set(data, SetOptions.merge())
                .await()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ---------------------------- TallariaVoiceFeeback ----------------------------
    suspend fun saveTallariaVoiceFeeback(data: HashMap<String, Any>) {
        // Writes to TallariaVoiceFeedback, the same name as the TALLARIA_VOICE_FEEDBACK constant,
        // one new document per call.
        try {
            firestoreInstance.collection("TallariaVoiceFeedback")
                .document()
                .set(data, SetOptions.merge())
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
                .set(data, SetOptions.merge())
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
        // Recomendaciones is keyed by userID and written with merge, so fields from earlier calls
        // stay unless the new map repeats them.
        firestoreInstance.collection("Recomendaciones")
            .document(userID)
            .set(data, SetOptions.merge())
            .await()

        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    // ---------------------------- Feedback ----------------------------
    suspend fun saveSurveyOnboardingTypeOfMeal(data:HashMap<String,Any>) {

        // Adds a DraletoUsageSurvey document; fetchDraletoUsageSurveyByUser reads the first one
        // per userID, so the map needs userID and response fields for that read to find it.
        try {
            println("--------- saveSurveyOnboardingTypeOfMeal ---------------")
            firestoreInstance.collection("DraletoUsageSurvey").document().set(data, SetOptions.merge()).await()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one PremiumSurvey document per call; failures are printed and not returned.
     */
    suspend fun saveSurveyPremiumFeaturesAfterPurchase(data: HashMap<String,Any>) {
        try {
            println("--------- saveSurveyPremiumFeaturesAfterPurchase ---------------")
            firestoreInstance.collection("PremiumSurvey").document().set(data, SetOptions.merge()).await()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one UniversalSearchFeedback document per call; failures are printed and not returned.
     */
    suspend fun saveUniversalFeedback(data: HashMap<String,Any>) {
        try {
            println("--------- saveUniversalSearchFeedback ---------------")
            firestoreInstance.collection("UniversalSearchFeedback").document().set(data, SetOptions.merge()).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one AIRecipeFeedback document and, unlike most feedback writers here, returns Error on
     * failure.
     */
    suspend fun sendAIRecipeFeedback(data: Map<String, Any>): Response<Boolean> {
        return try {
            println("======== sendAIRecipeFeedback $data ============ $data")
            firestoreInstance.collection("AIRecipeFeedback").document().set(data, SetOptions.merge()).await()
            Response.Success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Response.Error(e)
        }
    }

    /**
     * Calls the sendMailAfterPurchaseOkV2 callable; its returned data is ignored.
     */
    suspend fun sendEmailAfterPurchaseOk(data: HashMap<String, Any>): Response<Boolean> {
        return try {
            println("----SERVICE sendEmailAfterPurchaseOk FIREBASE --")
            mFirebaseFunctions.getHttpsCallable("sendMailAfterPurchaseOkV2").call(data).await()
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
            // The document ID is Date().toString(), which only resolves to the second, so two
            // calls in the same second and time zone target one document and merge their fields.
            val document = firestoreInstance.collection("sendEmailsFromSoporteDraletoDotApp").document(Date().toString())
            // The sender address depends on whether user.language is exactly "ES"; any other
            // value, including "es", gets the other address.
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
            // The error is reduced to its message text inside Failure.FirebaseError.
            Response.Error(Failure.FirebaseError("${e.message}"))
        }
    }

    /**
     * Calls the sendEmailWithSengridFromSoporte callable and discards its result; failures are
     * logged with Log.e and printed, and nothing is returned.
     */
    suspend fun sendEmailWithSengridFromSupport(hashMap: HashMap<String, Any>) {
        try {
            println("----SERVICE sendEmailWithSengridFromSupport FIREBASE --")
            mFirebaseFunctions
                .getHttpsCallable("sendEmailWithSengridFromSoporte").call(hashMap).await() as HttpsCallableResult
        } catch (e: Exception) {
            Log.e("sendEmailWithSengridFromSupport", e.toString())
            e.printStackTrace()
        }
    }

    /**
     * Writes the map to sendEmails under a Date().toString() ID, so the same one-second merge into
     * a shared document as in sendEmailToUser applies.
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

    /**
     * Calls the sendMailAfterCreateAccount callable; its returned data is ignored and only a throw
     * turns into Error.
     */
    suspend fun sendMailAfterCreateAccount(data: HashMap<String, Any>): Response<Boolean> {
        return try {
            println("----SERVICE sendMailAfterCreateAccount FIREBASE --")
            mFirebaseFunctions
                    .getHttpsCallable("sendMailAfterCreateAccount").call(data).await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Calls the sendMailAfterPurchaseFail callable; its returned data is ignored and only a throw
     * turns into Error.
     */
    suspend fun sendMailAfterPurchaseFail(data: HashMap<String, Any>): Response<Boolean> {
        return try {
            println("--- SERVICE sendMailAfterPurchaseFail -----")
            mFirebaseFunctions.getHttpsCallable("sendMailAfterPurchaseFail").call(data).await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Calls sendMailHeavyUserV4 and returns nothing; failures are only printed.
     */
    suspend fun sendMailHeavyUserV4(data: HashMap<String, Any>) {
        try {
            Log.d("OfferLogic", "======== sendMailHeavyUserV4 ${data}============ ")
            mFirebaseFunctions.getHttpsCallable("sendMailHeavyUserV4").call(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls sendMailSwitchToAnnualPlan and prints the returned data; Success(true) does not depend
     * on what that data contains.
     */
    suspend fun sendMailSwitchAnnualPlan(data: HashMap<String, String>): Response<Boolean> {
        return try {
            println("-========= sendMailSwitchAnnualPlan ========= ")
            val res =  mFirebaseFunctions
                .getHttpsCallable("sendMailSwitchToAnnualPlan").call(data).await() as HttpsCallableResult
            println("data ${res.data}")
            Response.Success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Response.Error(e)
        }
    }

    /**
     * Calls the sendMailWinbackAnnualPlan callable and prints the returned data; as with
     * sendMailSwitchAnnualPlan, any completed call is Success(true).
     */
    suspend fun sendMailSwitchAnnualPlanCancelling(data: HashMap<String, String>): Response<Boolean> {
        return try {
            println("-========= sendMailSwitchAnnualPlanCancelling ========= ")

            val res =  mFirebaseFunctions
                .getHttpsCallable("sendMailWinbackAnnualPlan").call(data).await() as HttpsCallableResult
            println("data ${res.data}")
            Response.Success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Response.Error(e)
        }
    }

    // -- send services
    suspend fun sendNpsFeedbackFake(data: HashMap<String, Any>) {
        // Writes to NPSFeedbackFake, a collection separate from the NPSFeedback one
        // saveNpsFeedback uses.
        try {
            Log.d("LogServices", "======== sendNpsFeedbackFake ============ $data")
            firestoreInstance.collection("NPSFeedbackFake").document().set(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun sendResultsFail(data: HashMap<String, Any>) {
        // Adds one ResultsFail document per call; failures are only printed.
        try {
            Log.d("FETCHAPI", "====== sendResultsFail ========")
            firestoreInstance.collection("ResultsFail").document().set(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun sendResultsFeedback(data: Map<String, Any>) {
        // Adds one ResultsFeedback document per call; the awaited result is not used and failures
        // are only printed.
        try {
            println("======== sendResultsFeedback ${data} ============ $data")
            val sendResp = firestoreInstance.collection("ResultsFeedback").document().set(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // -- set services
    suspend fun setPurchaseReferralProgram(data: HashMap<String, Any>): Response<Boolean> {
        // Calls the referralProgram callable; user_id is read only for the log line, and the
        // response data is logged but not returned.
        try {
            Log.d("Referralprogram", "----SERVICE setPurchaseInReferralProgram FIREBASE ${data["user_id"]} --")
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
            // Unlike setPurchaseReferralProgram, the failure is built by MiscUtils.errorResponse
            // with extra arguments rather than by Response.Error.
            return MiscUtils.errorResponse(e, e, null, 2, null)
        }
    }

    // -- update services
    suspend fun updateReferralCode(data: HashMap<String, Any>, userId: String) {
        try {
            println("=============  updateReferralCode ${data} ======= ")
            // update() sets only the given fields on ReferralUsers/{userId} and fails when that
            // document does not exist; such a failure is only printed.
            val sendResp = firestoreInstance.collection("ReferralUsers").document(userId).update(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun updatePremiumCode(codigo: String, hashMap: HashMap<String, Any>?): Response<Boolean> {
        try {
            // A null hashMap fails the cast and returns Error; update() also fails when
            // CodigosPremium/{codigo} does not exist, so this method cannot create a code.
            val sendResp = firestoreInstance.collection("CodigosPremium").document(codigo)
                .update(hashMap as Map<String, Any>).await()
            return Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun updateABTesting1YearData(userID: String, hashMap: HashMap<String, Any>): Response<Boolean> {
        try {
            // set without merge replaces the whole TestPricing1Year/{userID} document with this
            // map, dropping fields from earlier calls.
            firestoreInstance.collection("TestPricing1Year").document(userID).set(hashMap).await()
            return Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

	/**
	 * Collection and callable names; within this class only DRALETO_USAGE_SURVEY,
	 * INFLUENCER_COLLECTION, USER_WITH_NO_ACCOUNT and CODE_PREMIUM are referenced, while the other
	 * methods spell names such as "Purchasers" and "ReferralUsers" as literals, so changing a
	 * value here alone does not move those reads and writes.
	 */
	companion object {
		const val DRALETO_USAGE_SURVEY: String = "DraletoUsageSurvey"
		const val PREMIUM_SURVEY: String = "PremiumSurvey"
		const val CANCELATIONREASON_NEW: String = "CancellationReasonsNew"
		const val REFERRAL_PROGRAM: String = "referralProgram"
		const val REFERRAL_PAYMENT_REFERRAL_PROGRAM: String = "paymentReferralProgram"
		const val RESULTS_FEEDBACK: String = "ResultsFeedback"
		const val RESULTS_FAIL: String = "ResultsFail"
		const val RECIPE_FEEDBACK_COLLECTION: String = "RecipeFeedback"
		const val AI_RECIPE_FEEDBACK: String = "AIRecipeFeedback"
		const val PURCHASE_COLLECTION: String = "Purchasers"
		const val REFERRAL_USERS_COLLECTION: String = "ReferralUsers"
		const val INFLUENCER_COLLECTION: String = "Influencers"
		const val USER_WITH_NO_ACCOUNT: String = "UsersWithNoAccount"
		const val BARCODE_NOT_FOUND: String = "BarcodesNotFound"
		const val TALLARIA_RESULT: String = "TallariaResult"
		const val TALLARIA_MODIFIED: String = "TallariaModified"
		const val TALLARIA_VOICE_FEEDBACK: String = "TallariaVoiceFeedback"
		const val TALLARIA_RESULT_SUCCEED: String = "Succeed"
		const val TALLARIA_RESULT_ADDED: String = "Added"
		const val TALLARIA_RESULT_DELETE: String = "Deleted"
		const val TALLARIA_RESULT_MODIFIED: String = "Modified"
		const val ERRORS: String = "Errores"
		const val PURCHASE_ERROR: String = "PurchasesError"
		const val PUSH_NOTIFICATION_REFERRAL_CODE: String = "pushNotificationToUsers"
		const val CODE_PREMIUM: String = "CodigosPremium"
		const val REPORTED_ATRIBUTION_DIALOG: String = "SelfReportedAttribution"
		const val ABTESTING_1_YEAR_DATA: String = "TestPricing1Year"
		const val INTERACTION_FOODS: String = "InteractionsSimpleFoods"
		const val INTERACTION_RECIPES: String = "InteractionsRecipes"
		const val RECIPES_SUGGESTION: String = "RecomendacionesRecetas"
		const val NPSCOLLECTION_FEEDBACK: String = "NPSFeedback"
		const val UNIVERSAL_SEARCH_FEEDBACK: String = "UniversalSearchFeedback"
		const val SEND_EMAIL_FROM_SUPPORT: String = "sendEmailWithSengridFromSoporte"
		const val SEMD_MAIL_SWITCH_TO_ANNUAL_PLAN: String = "sendMailSwitchToAnnualPlan"
		const val SEMD_MAIL_SWITCH_TO_ANNUAL_PLAN_CANCELLING: String = "sendMailWinbackAnnualPlan"
		const val REPORT_PLANNER_DAY_FAIL = "ReportPlannerDayFail"
		const val REPORT_PLANNER_FEW_RECIPES = "ReportPlannerFewRecipes"
		const val REPORT_PLANNER_MEAL_COMBINATION = "ReportMealSuggestion"
		const val FEEDBACK_DATABASE = "FeedbackDatabase"
	}
}
