package category

import java.text.Normalizer
import java.util.Locale

/**
 * The typed category of a food. key is the text stored with the food ("chicken_meat"); foods
 * stored before the typed categories carry only a category text, which findCategory reads.
 */
enum class FoodCategory(val key: String) {
    CHICKEN_MEAT("chicken_meat"),
    OTHERS("others");

    /** The text stored with the food: the key. */
    val id: String
        get() = key

    companion object {

        /**
         * The category a stored text names, by key or by entry name, ignoring case, accents and
         * the difference between spaces and underscores; null when none matches.
         */
        @JvmStatic
        fun findCategory(text: String?): FoodCategory? {
            if (text.isNullOrBlank()) return null
            val wanted = normalizeName(text).replace(" ", "_")
            return entries.firstOrNull { it.key == wanted || it.name.lowercase(Locale.ROOT) == wanted }
        }

        /** The text trimmed, lowercased and stripped of accents: "Lácteos " gives "lacteos". */
        @JvmStatic
        fun normalizeName(text: String?): String =
            Normalizer.normalize(text.orEmpty().trim(), Normalizer.Form.NFD)
                .replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
                .lowercase(Locale.ROOT)
    }
}
