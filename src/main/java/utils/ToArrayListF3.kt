package utils

/** A new ArrayList holding the elements in order (the form InsertMealItemsUseCase imports). */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> =
    if (this is Collection<T>) ArrayList(this) else toCollection(ArrayList())
