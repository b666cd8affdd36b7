/*
 * Supplies RepetitiveRegularItemService objects to a Dagger graph. The factory keeps three
 * ValueProvider handles: FirebaseFunctions, FirebaseFirestore and ElascticSearchTestApi. On each
 * get() it reads them in that order and passes the values to newInstance, which calls the service
 * constructor, so every call creates a new instance. create() wraps the three providers, and
 * newInstance is available to callers holding the dependencies themselves.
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
public final class RepetitiveRegularItemService_Factory implements Factory<RepetitiveRegularItemService> {
  private final ValueProvider<FirebaseFunctions> firebaseFunctionsProvider;

  private final ValueProvider<FirebaseFirestore> firestoreInstanceProvider;

  // Typed with the ElascticSearchTestApi name exactly as declared elsewhere. The parameter and
  // field are spelled elasticSearchTestApi, but the type reference must keep its own spelling.
  private final ValueProvider<ElascticSearchTestApi> elasticSearchTestApiProvider;

  public RepetitiveRegularItemService_Factory(ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<ElascticSearchTestApi> elasticSearchTestApiProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.firestoreInstanceProvider = firestoreInstanceProvider;
    this.elasticSearchTestApiProvider = elasticSearchTestApiProvider;
  }

  @Override
  public RepetitiveRegularItemService get() {
    // Values are fetched only here, in the same order as newInstance's parameters, so a provider
    // that throws aborts construction of the service.
    return newInstance(firebaseFunctionsProvider.get(), firestoreInstanceProvider.get(), elasticSearchTestApiProvider.get());
  }

  public static RepetitiveRegularItemService_Factory create(
      ValueProvider<FirebaseFunctions> firebaseFunctionsProvider,
      ValueProvider<FirebaseFirestore> firestoreInstanceProvider,
      ValueProvider<ElascticSearchTestApi> elasticSearchTestApiProvider) {
    return new RepetitiveRegularItemService_Factory(firebaseFunctionsProvider, firestoreInstanceProvider, elasticSearchTestApiProvider);
  }

  // Static and stateless. It builds one new service per call without touching the factory's
  // providers.
  public static RepetitiveRegularItemService newInstance(FirebaseFunctions firebaseFunctions,
      FirebaseFirestore firestoreInstance, ElascticSearchTestApi elasticSearchTestApi) {
    return new RepetitiveRegularItemService(firebaseFunctions, firestoreInstance, elasticSearchTestApi);
  }
}
