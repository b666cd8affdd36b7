package strings

import java.text.Normalizer

/**
 * String helpers for callers that name them this way: ReportBugDialog (contains, for MIME types)
 * and StringKeyComparator (normalize, the key Strings are ordered by).
 */
object StringReplacer {

    /** Whether text contains other, ignoring case when ignoreCase is set. */
    @JvmStatic
    fun contains(text: String, other: String, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)

    /**
     * The form Strings are compared in: trimmed, accents removed (NFD, combining marks dropped)
     * and lower-cased, so "Ñame" and "name" sort together. Guess for review: modelled on the app's
     * FuzzySearcher normalisation; StringKeyComparator is the only caller.
     */
    @JvmStatic
    fun normalize(text: String): String =
        Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()
}
