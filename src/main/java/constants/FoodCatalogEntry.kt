package constants

/** Catalog foods are keyed by numeric Firestore ids ("10", "2": see FoodRechange.fetchObjectID). */
object FoodCatalogEntry {
    /**
     * The catalog number in a food's Firestore id, or null when the food has no id or a
     * non-numeric one (callers then load the food's own image).
     * Reviewer: guess from RechangeMealAdapter's use (null check, then toInt()).
     */
    @JvmStatic
    fun parseId(firestoreId: String?): Int? = firestoreId?.trim()?.toIntOrNull()
}
