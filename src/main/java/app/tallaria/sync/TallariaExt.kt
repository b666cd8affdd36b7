package app.tallaria.sync

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.Hit

/** A hit's source document under its JSON name (_source), as TallariaResultsLogger reads it. */
val <T> Hit<T>._source: T get() = source

/** A hit's score under its JSON name (_score). */
val Hit<*>._score: Double get() = score
