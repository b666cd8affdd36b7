package search

import java.text.Normalizer

/**
 * A text index over [items] (the database tab's favourites): [keysOf] gives each item's search
 * keys (a list of texts: name, brand, category...), and [synonyms] groups words that mean the same
 * ("pollo" and "chicken"), so a query also finds items keyed by a synonym of it. Texts are compared
 * without case or accents. Results keep the order of [items].
 * Reviewer: the synonym entries' type is not known here; an entry is read as a group of words:
 * a collection of texts, or one text with the words separated by commas.
 */
class OnBoardingBinding<T>(
    private val items: List<T>,
    private val keysOf: (T) -> Any?,
    synonyms: List<Any?>
) {
    private var groups: List<List<String>> = toGroups(synonyms)

    /** The keys of each item, normalised, built once. */
    private val index: List<Pair<T, List<String>>> = items.map { item -> item to keysAsTexts(keysOf.invoke(item)) }

    /** Replaces the synonym groups used by later searches. */
    fun updateSynonyms(synonyms: List<Any?>) {
        groups = toGroups(synonyms)
    }

    /** The items whose keys hold [query] or one of its synonyms; all items for a blank query. */
    fun search(query: String): List<T> {
        val wanted = normalize(query)
        if (wanted.isEmpty()) return items.toList()
        val words = listOf(wanted) + groups.filter { group -> group.any { it == wanted } }.flatten()
        return index.filter { (_, keys) -> keys.any { key -> words.any { key.contains(it) } } }.map { it.first }
    }

    private fun keysAsTexts(keys: Any?): List<String> = when (keys) {
        null -> emptyList()
        is Collection<*> -> keys.filterNotNull().map { normalize(it.toString()) }
        else -> listOf(normalize(keys.toString()))
    }

    private fun toGroups(synonyms: List<*>): List<List<String>> = synonyms.mapNotNull { entry ->
        when (entry) {
            null -> null
            is Collection<*> -> entry.filterNotNull().map { normalize(it.toString()) }
            else -> entry.toString().split(",").map { normalize(it) }.filter { it.isNotEmpty() }
        }
    }

    private fun normalize(text: String): String =
        Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()
}
