package search

/**
 * A text to search for, as the barcode scan hands it to the search view model's setSearchQuery
 * (which takes its toString() as the search text). [text] is the scanned code.
 */
data class SearchQuery(val text: String) {
    override fun toString(): String = text
}
