/*
 * Supplies UserServices objects to a Dagger graph from seven providers, the widest in this set.
 * They cover Firestore, FirebaseAuth, FirebaseStorage, IPApiClient, FirebaseFunctions, an
 * AppPreferences value and an Android Context. Each get() reads all seven in declaration order and
 * passes them to newInstance, which calls the UserServices constructor, so every call yields a new
 * service. create() wraps the providers, and newInstance lets callers holding the seven
 * dependencies build the service directly. Adding a dependency means changing the field list,
 * constructor, create(), get() and newInstance together, in the same position.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services;

import dagger.internal.Factory;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.IPApiClient;

import app.database.migrations.AppPreferences;


import app.inject.ValueProvider;
import com.google.firebase.functions.FirebaseFunctions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserServices_Factory implements Factory<UserServices> {
  private final ValueProvider<FirebaseFirestore> firestoreInstanceProvider;

  // FirebaseAuth appears only in this factory among these services. It is the second argument
  // throughout.
  private final ValueProvider<FirebaseAuth> firebaseAuthProvider;

  private final ValueProvider<com.google.firebase.storage.FirebaseStorage> firebaseStorageProvider;

  // The IPApiClient is passed straight to the service. This factory applies no setup to it.
  private final ValueProvider<IPApiClient> ipApiClientProvider;

  private final ValueProvider<FirebaseFunctions> firebaseFunctionsProvider;

  // This field is named sharedPreferencesDraleto but typed AppPreferences. The name is carried
  // unchanged through newInstance and the UserServices constructor.
  private final ValueProvider<AppPreferences> sharedPreferencesDraletoProvider;

  // Context is always the last argument, after the preferences value.
  private final ValueProvider<Context> contextProvider;

  public UserServices_Factory(ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<FirebaseAuth> firebaseAuthProvider,
      ValueProvider<com.google.firebase.storage.FirebaseStorage> firebaseStorageProvider,
      ValueProvider<IPApiClient> ipApiClientProvider, ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<AppPreferences> sharedPreferencesDraletoProvider, ValueProvider<Context> contextProvider) {
    this.firestoreInstanceProvider = firestoreInstanceProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseStorageProvider = firebaseStorageProvider;
    this.ipApiClientProvider = ipApiClientProvider;
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.sharedPreferencesDraletoProvider = sharedPreferencesDraletoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserServices get() {
    // Seven reads in a fixed order: Firestore, auth, storage, IPApiClient, functions, preferences,
    // Context. If any provider throws, no UserServices is created.
    return newInstance(firestoreInstanceProvider.get(), firebaseAuthProvider.get(), firebaseStorageProvider.get(), ipApiClientProvider.get(), firebaseFunctionsProvider.get(), sharedPreferencesDraletoProvider.get(), contextProvider.get());
  }

  // Static wrapper with the same seven-argument order as the constructor. It performs no provider
  // reads.
  public static UserServices_Factory create(ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<FirebaseAuth> firebaseAuthProvider,
      ValueProvider<com.google.firebase.storage.FirebaseStorage> firebaseStorageProvider,
      ValueProvider<IPApiClient> ipApiClientProvider, ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<AppPreferences> sharedPreferencesDraletoProvider, ValueProvider<Context> contextProvider) {
    return new UserServices_Factory(firestoreInstanceProvider, firebaseAuthProvider, firebaseStorageProvider, ipApiClientProvider, firebaseFunctionsProvider, sharedPreferencesDraletoProvider, contextProvider);
  }

  // Builds the service directly with no caching. Repeated calls produce separate UserServices
  // objects.
  public static UserServices newInstance(FirebaseFirestore firestoreInstance,
      FirebaseAuth firebaseAuth, com.google.firebase.storage.FirebaseStorage firebaseStorage,
      IPApiClient ipApiClient, FirebaseFunctions firebaseFunctions,
      AppPreferences sharedPreferencesDraleto, Context context) {
    return new UserServices(firestoreInstance, firebaseAuth, firebaseStorage, ipApiClient, firebaseFunctions, sharedPreferencesDraleto, context);
  }
}
