package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.tasks.await

// Suspend functions that save, report and upload meal and food data through Firestore
// and the cloud functions, using the Firebase handles passed to the constructor.
class MealsServices(
    private val mFirestore: FirebaseFirestore,
    private val mFirebaseFunctions: FirebaseFunctions,
    private val mUserRef: CollectionReference,
) {
    suspend fun saveFoodInFilteredCollection(hashMap: HashMap<String, Any?>): Response<Boolean> {
        return try {
            println("----SERVICE saveFoodInFilteredCollection FIREBASE --")
            Log.d("hashMap","${hashMap}")
            // The function's returned data is ignored. Success only means the call completed
            // without throwing.
            mFirebaseFunctions.getHttpsCallable("userUpload")
                .call(hashMap)
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }

    }

    suspend fun reportFoodName(hashMap: HashMap<String, Any?>): Response<Boolean> {
        return try {
            println("----SERVICE scan Food label FIREBASE --")
            // Each call adds a new document with a generated ID, so repeated reports are never
            // merged. reportBrand writes to the same collection.
            mFirestore.collection("ReportBrand")
                .document()
                .set(hashMap)
                .await()


            Response.Success(true)
        } catch (e: Exception) {
            Log.e("Error","fail", e)
            Response.Error(e)
        }
    }

    suspend fun reportBrand(hashMap: HashMap<String, Any?>): Response<Boolean> {
        return try {
            println("----SERVICE scan Food label FIREBASE --")
            mFirestore.collection("ReportBrand")
                .document()
                .set(hashMap)
                .await()


            Response.Success(true)
        } catch (e: Exception) {
            Log.e("Error","fail", e)
            Response.Error(e)
        }
    }

    /**
     * Failures are only printed and never returned, so callers cannot tell whether the report was
     * stored.
     */
    suspend fun reportPlannerFailV2(data: HashMap<String, Any?>) {
        try {
            mFirestore.collection("ReportPlannerDayFailV2")
                .document()
                .set(data)
                .await()


        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    suspend fun saveFoodInFavorities(userID: String, hashMap: HashMap<String, Any>): Response<String>  {
        return try {
            println("----SERVICE saveFoodInFavorities FIREBASE --")

            // The ID comes from the top-level "favoritos" collection, but nothing is written
            // there. The document is stored under the user's own "favoritos" subcollection, and
            // its ID is returned so the caller can merge into it later.
            val IdFavoriteDocument = mFirestore.collection("favoritos").document().id

            mUserRef.document(userID).collection("favoritos").document(IdFavoriteDocument).set(hashMap).await()

            Response.Success(IdFavoriteDocument)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun mergeRecipeInFavoritesHashmap(
        userID: String,
        documentId: String,
        hashMap: HashMap<String, Any?>,
    ): Response<Boolean> {
        return try {
            println("----SERVHTTP_USER_CREATED_FOODICE updateFoodInFavorites FIREBASE --")

            // With merge, fields not in hashMap are kept, and the document is created if it does
            // not exist.
            mUserRef.document(userID).collection("favoritos").document(documentId)
                .set(
                    hashMap, SetOptions.merge()
                ).await()

            Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun insertUploadedProduct(data: MutableMap<String, Any?>): Response<Boolean> {
        return try {
            println("----SERVICE insertUploadedProduct FIREBASE --")

            // The ID is reserved before the write so it can also be stored inside the document as
            // "idDocumentoProductoUsuario".
            val IdFavoriteDocument = mFirestore.collection("ImagenesProductosUsuarios").document().id
            data["idDocumentoProductoUsuario"] = IdFavoriteDocument

            mFirestore.collection("ImagenesProductosUsuarios")
                .document(IdFavoriteDocument)
                .set(data).await()

            Response.Success(true)
        } catch (e: Exception) {
            return Response.Error(e)
        }
    }

    suspend fun insertUploadedProductCloudFunction(data: MutableMap<String, Any?>): Response<Boolean> {
        return try {
            println("==== SERVICE insertUploadedProduct FIREBASE $data ====")



            val callResult = mFirebaseFunctions.getHttpsCallable("userProductUpload")
                .call(data)
                .await()
            val result = callResult as? HttpsCallableResult
            println("insertUploadedProductCloudFunction")
            // A null result throws here and is returned as Response.Error.
            println(result!!.data )

            Response.Success(true)
        } catch (e: Exception) {
            println("insertUploadedProductCloudFunction ------")
            e.printStackTrace()
            return Response.Error(e)
        }
    }
}
