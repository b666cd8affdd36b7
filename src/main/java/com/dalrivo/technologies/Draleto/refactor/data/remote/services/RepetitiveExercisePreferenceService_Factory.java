/*
 * Supplies RepetitiveExercisePreferenceService objects to a Dagger graph from four ValueProvider
 * handles, one of them an Android Context. Each get() reads every provider and passes the values
 * to newInstance, which calls the service constructor, so each call builds a fresh service. Here
 * Firestore comes first and FirebaseFunctions second, the reverse of the Recipe and RegularItems
 * factories. Any edit has to follow this file's own order, not a neighbour's.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services;

import dagger.internal.Factory;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.CloudFunctionApi;


import app.inject.ValueProvider;
import com.google.firebase.functions.FirebaseFunctions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepetitiveExercisePreferenceService_Factory implements Factory<RepetitiveExercisePreferenceService> {
  // Listed first because the service constructor takes Firestore as its first argument.
  private final ValueProvider<FirebaseFirestore> firestoreInstanceProvider;

  private final ValueProvider<FirebaseFunctions> firebaseFunctionsProvider;

  private final ValueProvider<CloudFunctionApi> cloudFunctionApiProvider;

  // Only the provider is stored. Which Context arrives, and when, is decided by whoever supplies
  // this provider, not by the factory.
  private final ValueProvider<Context> contextProvider;

  public RepetitiveExercisePreferenceService_Factory(ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<CloudFunctionApi> cloudFunctionApiProvider, ValueProvider<Context> contextProvider) {
    this.firestoreInstanceProvider = firestoreInstanceProvider;
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.cloudFunctionApiProvider = cloudFunctionApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RepetitiveExercisePreferenceService get() {
    // Read order is Firestore, functions, CloudFunctionApi, Context, matching newInstance. The
    // Context is fetched fresh on each get(), so each service gets whatever the provider returns
    // at that moment.
    return newInstance(firestoreInstanceProvider.get(), firebaseFunctionsProvider.get(), cloudFunctionApiProvider.get(), contextProvider.get());
  }

  // Static entry point with the same argument order as the constructor. It only wraps the four
  // providers and fetches none of them.
  public static RepetitiveExercisePreferenceService_Factory create(
      ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<CloudFunctionApi> cloudFunctionApiProvider, ValueProvider<Context> contextProvider) {
    return new RepetitiveExercisePreferenceService_Factory(firestoreInstanceProvider, firebaseFunctionsProvider, cloudFunctionApiProvider, contextProvider);
  }

  // Lets a caller that already holds the four dependencies build the service without wrapping them
  // in providers.
  public static RepetitiveExercisePreferenceService newInstance(
      FirebaseFirestore firestoreInstance, FirebaseFunctions firebaseFunctions,
      CloudFunctionApi cloudFunctionApi, Context context) {
    return new RepetitiveExercisePreferenceService(firestoreInstance, firebaseFunctions, cloudFunctionApi, context);
  }
}
