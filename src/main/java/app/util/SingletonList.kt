package app.util

import java.util.Collections

/** An immutable list holding just [element] (java.util.Collections.singletonList). */
fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)
