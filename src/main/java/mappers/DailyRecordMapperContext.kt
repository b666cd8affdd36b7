package mappers

import android.content.Context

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
}
