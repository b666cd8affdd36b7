package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import javax.inject.Qualifier

/** Marks the app's Firestore instance where the services take it injected. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DraletoFirestore

/** Marks the Functions instance of the mailing backend where the services take it injected. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MailingFiftiaBackenFb
