package enums

import app.control.Country as FlagCountry

/**
 * The flags of the app's countries (app.control.Country, not this package's Country lookups),
 * found by ISO 3166 code: a team's country.
 */
object CountryFlag {
    /** The country with this code (case ignored), or null for an unknown or null code. */
    @JvmStatic
    fun fromCode(code: String?): FlagCountry? = FlagCountry.entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
}

/** The country's flag drawable, under the name the team rows read it by. */
val FlagCountry.flagResource: Int get() = flag
