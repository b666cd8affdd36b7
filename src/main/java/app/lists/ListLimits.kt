package app.lists

/** At most the first [max] items of [items], in their order (the member list shows up to 30 titles). */
fun <T> limitTo(items: List<T>, max: Int): List<T> = items.take(max)
