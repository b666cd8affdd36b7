package texts

import android.content.Context
import java.util.Locale

/**
 * Formats food names for display in the user's country and database language: the planner's and
 * the search's generic names come in lower case ("arroz blanco"), brands are kept by the callers
 * as they are.
 */
class RefactorText(
    val context: Context,
    val userCountry: String,
    val databasesLanguages: String
) {

    /**
     * The name trimmed, with runs of spaces collapsed; with [capitalize] its first letter is
     * upper-cased in the user's language ("arroz  blanco " -> "Arroz blanco").
     */
    fun formatText(text: String, capitalize: Boolean): String = format(text, userCountry, capitalize)

    /** As [formatText], for a name of [country] (a recipe's own country). */
    fun format(text: String, country: String, capitalize: Boolean): String {
        val cleaned = text.trim().replace(Regex("\\s+"), " ")
        if (!capitalize || cleaned.isEmpty()) return cleaned
        val locale = Locale(databasesLanguages.lowercase(Locale.ROOT), country.uppercase(Locale.ROOT))
        return cleaned.replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
    }
}
