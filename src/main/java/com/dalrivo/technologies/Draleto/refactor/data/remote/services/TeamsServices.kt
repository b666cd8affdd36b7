package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage

/**
 * The teams feature's remote service, built by TeamsServices_Factory from Firestore, Functions,
 * Storage and the app context (the m prefixes are the factory's). No caller in the tree calls a
 * team request on it yet (TeamRepository talks to Firestore itself), so it only holds what it is
 * built from.
 */
class TeamsServices(
    val mFirestoreInstance: FirebaseFirestore,
    val mFirebaseFunctions: FirebaseFunctions,
    val mFirebaseStorage: FirebaseStorage,
    val context: Context,
)
