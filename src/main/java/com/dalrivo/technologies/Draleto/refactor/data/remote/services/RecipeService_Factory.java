/*
 * Supplies RecipeService objects to a Dagger graph. The factory holds three ValueProvider handles.
 * Each get() call reads all three and passes the values in a fixed order to newInstance, which
 * calls the RecipeService constructor, so every get() builds a new service. create() wraps the
 * providers, and newInstance lets code that already holds the three dependencies skip providers.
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
public final class RecipeService_Factory implements Factory<RecipeService> {
  // Nothing is fetched when the factory is built. Each provider is read only inside get(), so an
  // error from a provider shows up at get() time rather than at construction.
  private final ValueProvider<FirebaseFunctions> firebaseFunctionsProvider;

  private final ValueProvider<FirebaseFirestore> firestoreInstanceProvider;

  private final ValueProvider<ElascticSearchTestApi> elasticSearchTestApiProvider;

  public RecipeService_Factory(ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<ElascticSearchTestApi> elasticSearchTestApiProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.firestoreInstanceProvider = firestoreInstanceProvider;
    this.elasticSearchTestApiProvider = elasticSearchTestApiProvider;
  }

  @Override
  public RecipeService get() {
    // Providers are read left to right: FirebaseFunctions, FirebaseFirestore, then
    // ElascticSearchTestApi. This matches the parameter order of newInstance and of the
    // RecipeService constructor.
    return newInstance(firebaseFunctionsProvider.get(), firestoreInstanceProvider.get(), elasticSearchTestApiProvider.get());
  }

  public static RecipeService_Factory create(ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<ElascticSearchTestApi> elasticSearchTestApiProvider) {
    return new RecipeService_Factory(firebaseFunctionsProvider, firestoreInstanceProvider, elasticSearchTestApiProvider);
  }

  // Static and free of provider state, so get() and any direct caller share one construction path.
  public static RecipeService newInstance(FirebaseFunctions firebaseFunctions,
      FirebaseFirestore firestoreInstance, ElascticSearchTestApi elasticSearchTestApi) {
    return new RecipeService(firebaseFunctions, firestoreInstance, elasticSearchTestApi);
  }
}
