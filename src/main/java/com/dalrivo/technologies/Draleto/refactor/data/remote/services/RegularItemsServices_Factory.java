/*
 * Supplies RegularItemsServices objects to a Dagger graph. It has the same shape as the
 * three-provider service factories but adds a fourth FirebaseStorage handle. Each get() reads all
 * four providers in order and hands the values to newInstance, which calls the
 * RegularItemsServices constructor, so every get() yields a new object. create() is the static way
 * to wrap the providers, and newInstance serves callers that already hold the four dependencies.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services;

import dagger.internal.Factory;

import com.google.firebase.firestore.FirebaseFirestore;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.ElascticSearchTestApi;


import app.inject.ValueProvider;
import com.google.firebase.functions.FirebaseFunctions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RegularItemsServices_Factory implements Factory<RegularItemsServices> {
  private final ValueProvider<FirebaseFunctions> firebaseFunctionsProvider;

  private final ValueProvider<FirebaseFirestore> firestoreInstanceProvider;

  private final ValueProvider<ElascticSearchTestApi> elasticSearchTestApiProvider;

  // The storage type is written fully qualified instead of imported. It is always the fourth and
  // last argument in the constructor, create(), newInstance and get().
  private final ValueProvider<com.google.firebase.storage.FirebaseStorage> firebaseStorageProvider;

  public RegularItemsServices_Factory(ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<ElascticSearchTestApi> elasticSearchTestApiProvider,
      ValueProvider<com.google.firebase.storage.FirebaseStorage> firebaseStorageProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.firestoreInstanceProvider = firestoreInstanceProvider;
    this.elasticSearchTestApiProvider = elasticSearchTestApiProvider;
    this.firebaseStorageProvider = firebaseStorageProvider;
  }

  @Override
  public RegularItemsServices get() {
    // The four values are fetched left to right: functions, Firestore, ElascticSearchTestApi,
    // storage. That order must stay aligned with newInstance's parameters; the types differ, so a
    // swap would fail to compile rather than misroute a value.
    return newInstance(firebaseFunctionsProvider.get(), firestoreInstanceProvider.get(), elasticSearchTestApiProvider.get(), firebaseStorageProvider.get());
  }

  public static RegularItemsServices_Factory create(ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<ElascticSearchTestApi> elasticSearchTestApiProvider,
      ValueProvider<com.google.firebase.storage.FirebaseStorage> firebaseStorageProvider) {
    return new RegularItemsServices_Factory(firebaseFunctionsProvider, firestoreInstanceProvider, elasticSearchTestApiProvider, firebaseStorageProvider);
  }

  // Calls the constructor directly with no caching, so two calls give two distinct services.
  public static RegularItemsServices newInstance(FirebaseFunctions firebaseFunctions,
      FirebaseFirestore firestoreInstance, ElascticSearchTestApi elasticSearchTestApi,
      com.google.firebase.storage.FirebaseStorage firebaseStorage) {
    return new RegularItemsServices(firebaseFunctions, firestoreInstance, elasticSearchTestApi, firebaseStorage);
  }
}
