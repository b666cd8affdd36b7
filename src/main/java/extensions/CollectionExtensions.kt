package extensions

/** A new ArrayList holding the collection's elements in their order (callers change it freely). */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = if (this is Collection<T>) ArrayList(this) else toCollection(ArrayList())
