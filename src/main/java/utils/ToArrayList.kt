package utils

import extensions.toArrayList as toArrayListExt

/** A new ArrayList holding the elements in order (the form InsertMealItemsUseCase imports). */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toArrayListExt()
