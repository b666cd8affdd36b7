package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.ElascticSearchTestApi
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions

/**
 * The repetitive regular items' remote service (beside RepetitiveExercisePreferenceService), built
 * by RepetitiveRegularItemService_Factory from Functions, Firestore and the search API. No caller
 * in the tree calls a request on it yet, so it only holds what it is built from.
 */
class RepetitiveRegularItemService(
    val firebaseFunctions: FirebaseFunctions,
    val firestoreInstance: FirebaseFirestore,
    val elasticSearchTestApi: ElascticSearchTestApi,
)
