/*
 * Reads app configuration flags and A/B test settings from Firestore, and calls one Firebase
 * callable function. Most methods read one document from the collection named by
 * PARAMETER_COLLECTION. Each method makes one get or call, suspends on it with await, and returns
 * either Response.Success with the result or Response.Error with the caught exception. The two
 * whole-collection reads return null on failure instead. The class keeps no mutable state between
 * calls, so the methods can run in any order. fetchLastNewFeature finds a feature document id, and
 * fetchNewFeaturesFromCollection takes such an id to load that document's Features subcollection.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.functions.FirebaseFunctions
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.tasks.await
import app.support.SupportHelper
import app.utils.AppUtils

/**
 * Every Firebase instance comes from the constructor; the class creates none of its own.
 */
class ParameterServices(
    private val firestoreInstance: FirebaseFirestore,
    private val draletoUtilsRefactor: SupportHelper,
    private val mFirebaseFunctions:  FirebaseFunctions,
    val applicationContext: Context
) {



    /**
     * Built once at construction, this reference is shared by every method that reads a document
     * from the parameter collection, so changing PARAMETER_COLLECTION moves all of them at once.
     */
    private val parameterReference = firestoreInstance.collection(PARAMETER_COLLECTION)

    /**
     * Firestore returns a snapshot even when the document does not exist, with exists() false. A
     * missing document therefore still arrives as Response.Success, and callers must check
     * exists() before reading fields.
     */
    suspend fun abTestingNewStrikePrice(): Response<DocumentSnapshot> {
        try {
            val task = parameterReference.document(AB_TESTING_PAYWALL_NEW_STRIKE_PRICE).get()
            // await suspends the coroutine until the Task completes. A failed Task, such as a
            // network or permission error, is rethrown here and handled by the catch below.
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error(e)
        }
    }

    /**
     * Follows the same read-and-wrap pattern, but for the document with the literal id
     * CurrentFoodVersion rather than a companion constant.
     */
    suspend fun fetchFoodVersion(): Response<DocumentSnapshot> {
        try {
            Log.d("LogServices","========= NewPaywallExperiment =======")
            val task = parameterReference.document("CurrentFoodVersion").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error(e)
        }
    }

    suspend fun fetchSearchInOwnDatabase(): Response<DocumentSnapshot> {
        // The try is an expression here, so whichever branch finishes supplies the returned
        // Response.
        return try {
            println("----SERVICE fetchSearchInOwnDatabase FIREBASE --")
            val task = parameterReference.document("searchInOwnDatabase").get()
            val document = task.await()
            Response.Success(document)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Only a failed read gives Response.Error. Whether the barcode flag is on is read by the
     * caller from the returned snapshot.
     */
    suspend fun fetchIsBarcodeActivated(): Response<DocumentSnapshot> {
        return try {
            println("----SERVICE fetchIsBarcodeActivated FIREBASE --")
            val task = parameterReference.document("barcodeActivated").get()
            val document = task.await()
            Response.Success(document)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun fetchElasticVersion(): Response<DocumentSnapshot> {
        try {
            val task = parameterReference.document("elasticVersion").get()
            val document = task.await()
            println("document " + document + "  ")
            return Response.Success(document)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun abTestDatabaseTab(): Response<DocumentSnapshot> {
        try {
            Log.d("LogServices","======== abTestDatabaseTab ======= ")
            val task = parameterReference.document("abTestDatabaseTab").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error(e)
        }
    }

    suspend fun fetchAbTestTrackingLimit(): Response<DocumentSnapshot> {
        try {
            println("----SERVICE abTestTrackingLimit FIREBASE --")
            val task = parameterReference.document("abTestTrackingLimit").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error(e)
        }
    }

    /**
     * Calls the dumbKeywords callable function with no arguments. This method gets its result from
     * that call, not from Firestore.
     */
    suspend fun fetchDumbKeywords(): Response<HashMap<*, *>> {
        try {
            println("----SERVICE fetchDumbKeywords FIREBASE --")
            val task = mFirebaseFunctions.getHttpsCallable("dumbKeywords").call()
            val document = task.await()
            // If the function returns null or a value that is not a map, this cast throws. The
            // catch below then turns that into Response.Error.
            val data = document.data as HashMap<*, *>
            return Response.Success(data)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun fetchShowVerifiedSwitch(): Response<DocumentSnapshot> {
        try {
            println("----SERVICE fetchShowVerifiedSwitch FIREBASE --")
            val task = parameterReference.document("showVerifiedSwitch").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    /**
     * This method reads the ANDROID document of a separate collection, not of the parameter
     * collection.
     */
    suspend fun fetchAbTestOneOnboarding(): Response<DocumentSnapshot> {
        try {
            println("----SERVICE fetchAbTestOneOnboarding FIREBASE --")
            val task =
                firestoreInstance.collection("AbtestOneOnboarding").document("ANDROID").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun fetchSendProducts(): Response<DocumentSnapshot> {
        try {
            val task = parameterReference.document("sendProducts").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun fetchAppBuggedVersions(): Response<DocumentSnapshot> {
        try {
            println("----SERVICE fetchAppCurrentStableVersion FIREBASE --")
            val task = parameterReference.document("appBuggedVersions").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun fetchNPSNewLogic(): Response<DocumentSnapshot> {
        try {
            val task = parameterReference.document("NPSNewLogic").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error(e)
        }
    }

    suspend fun notificationNPSCountries(): Response<DocumentSnapshot> {
        try {
            val task = parameterReference.document("notificationNPSCountries").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error(e)
        }
    }

    /**
     * Returns every document in the parameter collection. The list is empty when the collection is
     * empty, and the method returns null rather than a Response when the read fails.
     */
    suspend fun fetchAllParamaters(): List<DocumentSnapshot>? {
        try {
            val task = parameterReference.get()
            val document = task.await()
            return document.documents
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    suspend fun fetchReferralcodeTest(): Response<DocumentSnapshot> {
        try {
            val task = parameterReference.document("abTestReferralCodeOnboarding").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error(e)
        }
    }

    /**
     * Returns the id of the newest Android entry in NewFeatures, but only if its appVersion
     * matches the fixed version below. Otherwise it returns an empty string.
     */
    suspend fun fetchLastNewFeature(): Response<String> {
        // The empty string is the "no matching feature" result, returned both when the query finds
        // nothing and when the versions differ.
        var lastNewFeature = ""
        // This is the version the feature's appVersion is compared against. It is normalized
        // inside the loop in the same way as the feature version.
        var VERSION_BUILDCONFIG_NAME = "23.0.2"
        try {
            println("----SERVICE fetchLastNewFeature FIREBASE --")

            // Realiza la consulta a Firestore
            val task = firestoreInstance.collection("NewFeatures")
                .whereEqualTo("platform", "Android")
                .orderBy("date", Query.Direction.DESCENDING)
                .limit(1)
                .get()

            // Espera el resultado de la tarea de manera asincrónica
            val querySnapshot = task.await()

            // Verifica si el snapshot de la consulta está vacío
            if (!querySnapshot.isEmpty) {
                // Because the query has limit(1), this loop runs at most once.
                for (featureDocument in querySnapshot) {
                    // appVersion is converted with toString, so a missing field becomes the text
                    // null and then fails to parse as a number below.
                    val version_feature = AppUtils.removeAllButLastDot(featureDocument.data["appVersion"].toString())
                    VERSION_BUILDCONFIG_NAME = AppUtils.removeAllButLastDot(VERSION_BUILDCONFIG_NAME)

                    println("VERSION_BUILDCONFIG_NAME2: $VERSION_BUILDCONFIG_NAME")
                    // Convertir las versiones a números
                    val VERSION_NUMBER_NEWFEATURE = version_feature.toDoubleOrNull()?.let { app.utils.AppUtils.roundToOneDecimal(it) }
                    val VERSION_BUILCONFIG_NEWFEATURE = VERSION_BUILDCONFIG_NAME.toDoubleOrNull()?.let { app.utils.AppUtils.roundToOneDecimal(it) }

                    println("VERSION_NUMBER_NEWFEATURE: $VERSION_NUMBER_NEWFEATURE")
                    println("VERSION_BUILCONFIG_NEWFEATURE: $VERSION_BUILCONFIG_NEWFEATURE")
                    // The comparison is on nullable Doubles. If both sides failed to parse, null
                    // equals null and the id is still taken.
                    if (VERSION_NUMBER_NEWFEATURE == VERSION_BUILCONFIG_NEWFEATURE) {
                        lastNewFeature = featureDocument.id
                    }
                }
            }

            return Response.Success(lastNewFeature)

        } catch (e: Exception) {
            // A Firestore query that filters on one field and orders on another needs a composite
            // index. Without it, the query fails here as Response.Error.
            return Response.Error(e)
        }
    }

    suspend fun fetchNPSOnboardingCountries(): Response<DocumentSnapshot> {
        try {
            println("----SERVICE fetchNPSOnboardingCountries FIREBASE --")
            val task =
                firestoreInstance.collection("NPSOnboarding").document("countries").get()
            val document = task.await()
            return Response.Success(document)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    /**
     * Loads the whole NPSOnboarding collection, while fetchNPSOnboardingCountries reads only its
     * countries document. Like fetchAllParamaters, this method returns null on failure.
     */
    suspend fun fetchNPSOnboardingCountriesDocuments(): List<DocumentSnapshot>? {
        try {
            println("----SERVICE fetchNPSOnboardingCountries FIREBASE --")
            val task =
                firestoreInstance.collection("NPSOnboarding").get()
            val document = task.await()
            return document.documents
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * documentID is used as given, so an id that does not exist simply yields an empty list.
     */
    suspend fun fetchNewFeaturesFromCollection(documentID: String): Response<List<DocumentSnapshot>> {
        try {
            println("----SERVICE fetchNewFeaturesFromCollection FIREBASE --")

            val task =
                firestoreInstance.collection("NewFeatures")
                    .document(documentID).collection("Features").orderBy("position", Query.Direction.ASCENDING).get()

            val document = task.await()
            return Response.Success(document.documents)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    /**
     * These document ids are public constants, so other code can refer to the same Firestore ids.
     */
    companion object {
        const val PARAMETER_COLLECTION = "Parametros"
        const val NEW_PAYWALL_EXPERIMENT = "NewPaywallExperimentAndroid"
        const val AB_TESTING_PAYWALL_NEW_STRIKE_PRICE = "ABTestingStrikePrice"
        const val FORCE_FOOD_LOG_TEST_V3 = "ForceFoodLogTestV3"
        const val AB_TESTING_AFTER_PAYWALL = "ABtestOfferAfterPaywall"
        const val DUMB_KEYWORDS = "dumbKeywords"
    }
}
