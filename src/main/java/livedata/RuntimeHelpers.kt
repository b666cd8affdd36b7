package livedata

/** Kotlin runtime collection helpers as WeightScreens calls them (a font list for a FontFamily). */
object RuntimeHelpers {

    /** A read-only list holding just [element] (kotlin's listOf(element)). */
    @JvmStatic
    fun <T> singletonList(element: T): List<T> = listOf(element)
}
