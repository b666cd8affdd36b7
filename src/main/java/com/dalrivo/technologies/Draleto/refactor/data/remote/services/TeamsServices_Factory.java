/*
 * Supplies TeamsServices objects to a Dagger graph. The factory holds Firestore,
 * FirebaseFunctions, FirebaseStorage and Context providers; the first three keep an m prefix in
 * their names. Each get() reads all four in that order and forwards them to newInstance, which
 * calls the TeamsServices constructor, so a new service is built on every call. create() wraps
 * providers, and newInstance serves callers that already have the objects.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services;

import dagger.internal.Factory;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;


import app.inject.ValueProvider;
import com.google.firebase.functions.FirebaseFunctions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TeamsServices_Factory implements Factory<TeamsServices> {
  private final ValueProvider<FirebaseFirestore> mFirestoreInstanceProvider;

  private final ValueProvider<FirebaseFunctions> mFirebaseFunctionsProvider;

  // Storage is the third argument here, unlike RegularItemsServices_Factory where it comes last.
  // Each factory's order follows its own service constructor.
  private final ValueProvider<com.google.firebase.storage.FirebaseStorage> mFirebaseStorageProvider;

  // Unlike the other three fields, this one has no m prefix. The name is used as written in the
  // constructor, create() and get().
  private final ValueProvider<Context> contextProvider;

  public TeamsServices_Factory(ValueProvider<FirebaseFirestore> mFirestoreInstanceProvider,
      ValueProvider<FirebaseFunctions> mFirebaseFunctionsProvider,
      ValueProvider<com.google.firebase.storage.FirebaseStorage> mFirebaseStorageProvider,
      ValueProvider<Context> contextProvider) {
    this.mFirestoreInstanceProvider = mFirestoreInstanceProvider;
    this.mFirebaseFunctionsProvider = mFirebaseFunctionsProvider;
    this.mFirebaseStorageProvider = mFirebaseStorageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TeamsServices get() {
    // All four providers are read on each call, so nothing from an earlier get() is reused in the
    // next service.
    return newInstance(mFirestoreInstanceProvider.get(), mFirebaseFunctionsProvider.get(), mFirebaseStorageProvider.get(), contextProvider.get());
  }

  public static TeamsServices_Factory create(ValueProvider<FirebaseFirestore> mFirestoreInstanceProvider,
      ValueProvider<FirebaseFunctions> mFirebaseFunctionsProvider,
      ValueProvider<com.google.firebase.storage.FirebaseStorage> mFirebaseStorageProvider,
      ValueProvider<Context> contextProvider) {
    return new TeamsServices_Factory(mFirestoreInstanceProvider, mFirebaseFunctionsProvider, mFirebaseStorageProvider, contextProvider);
  }

  // Parameter order is Firestore, functions, storage, Context, the same order get() reads the
  // providers in.
  public static TeamsServices newInstance(FirebaseFirestore mFirestoreInstance,
      FirebaseFunctions mFirebaseFunctions,
      com.google.firebase.storage.FirebaseStorage mFirebaseStorage, Context context) {
    return new TeamsServices(mFirestoreInstance, mFirebaseFunctions, mFirebaseStorage, context);
  }
}
