package app.common

import extensions.toArrayList as toArrayListExt

/** The elements in a new ArrayList, under the name RefreshDailyRecordsTask imports (extensions.toArrayList). */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toArrayListExt()
