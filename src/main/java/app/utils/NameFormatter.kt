package app.utils

import java.util.Locale

/**
 * Formats a food name for the detail sheet's title, as texts.RefactorText does for the search
 * lists but without a user country: the name trimmed with runs of spaces collapsed and, with
 * capitalize, its first letter upper-cased ("arroz  blanco " -> "Arroz blanco").
 */
class NameFormatter {

    fun format(text: String, capitalize: Boolean): String {
        val cleaned = text.trim().replace(Regex("\\s+"), " ")
        if (!capitalize || cleaned.isEmpty()) return cleaned
        return cleaned.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
}
