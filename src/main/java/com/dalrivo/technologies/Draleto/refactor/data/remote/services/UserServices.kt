package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.content.Context
import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.IPApiClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await

/**
 * The user's remote data: the document `Usuarios/{uid}` and the signed-in account's ID token.
 * Built by UserServices_Factory.
 */
class UserServices(
    private val firestoreInstance: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseStorage: FirebaseStorage,
    private val ipApiClient: IPApiClient,
    private val firebaseFunctions: FirebaseFunctions,
    private val sharedPreferencesDraleto: AppPreferences,
    private val context: Context,
) {
    /** The signed-in account's ID token, refreshed when it has expired; null without an account. */
    suspend fun fetchOrUpdateAuthToken(): String? =
        firebaseAuth.currentUser?.getIdToken(false)?.await()?.token

    /** Writes [param] into `Usuarios/{userID}` (other fields stay). */
    suspend fun updateUserInFirebase(userID: String, param: Map<String, Any?>): Response<Boolean> = try {
        @Suppress("UNCHECKED_CAST")
        firestoreInstance.collection("Usuarios").document(userID).update(param as Map<String, Any>).await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
