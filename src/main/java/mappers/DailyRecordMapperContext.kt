package mappers

import android.content.Context
import texts.RefactorText

/**
 * What the mapping of daily records and their items needs to know about where they are shown:
 * the context for resources, the user's country and the language of the food database.
 */
class DailyRecordMapperContext(
    val context: Context,
    userCountry: String,
    databasesLanguages: String
) {
    val country: String = userCountry

    val language: String = databasesLanguages

    /**
     * A food name as shown to this user: RefactorText's formatting with this context's country and
     * database language ("arroz  blanco " -> "Arroz blanco" when [capitalize]).
     */
    fun formatText(text: String, capitalize: Boolean): String =
        RefactorText(context, country, language).formatText(text, capitalize)

    /** As [formatText], for a name of [country] (a recipe's own country, RefactorText.format). */
    fun formatName(name: String, country: String, capitalize: Boolean): String =
        RefactorText(context, this.country, language).format(name, country, capitalize)
}
