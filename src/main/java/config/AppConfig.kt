package config

import countries.CountryCodes
import java.util.Locale

/** Country settings of the app. */
object AppConfig {

    /** The Spanish-speaking countries, whose users get the app and its food data in Spanish. */
    @JvmField
    val HISPANIC_COUNTRY_CODES: List<String> = listOf(
        "ES", "MX", "AR", "CO", "CL", "PE", "VE", "EC", "GT", "CU", "BO", "DO", "HN", "PY", "SV",
        "NI", "CR", "PA", "UY", "PR", "GQ"
    )

    /** The countries whose labels give salt instead of sodium. */
    @JvmStatic
    val countriesWithoutSodium: List<String>
        get() = CountryCodes.codes()

    /** The language the app's dates fall back to: Spanish. */
    const val DEFAULT_LOCALE_CODE = "es"

    /** The app's current language (ISO 639 code): the one the app runs in (the default locale's). */
    @JvmStatic
    val language: String
        get() = Locale.getDefault().language

    @JvmStatic
    val current: String
        get() = language

    /** The country of the app's current locale (ISO 3166 code). */
    @JvmStatic
    val country: String
        get() = Locale.getDefault().country

    @JvmStatic
    val locale: Locale
        get() = Locale.getDefault()

    /** The Spanish-speaking countries: the app and its food data are in Spanish there. */
    @JvmStatic
    val spanishSpeakingCountries: List<String>
        get() = HISPANIC_COUNTRY_CODES

    /** The countries whose users get the Spanish recipe database. */
    @JvmStatic
    val recipeCountries: List<String>
        get() = HISPANIC_COUNTRY_CODES

    /** The countries whose dates are written with Locale.ROOT (the Spanish-speaking ones). */
    @JvmStatic
    val rootLocaleCountries: List<String>
        get() = HISPANIC_COUNTRY_CODES

    /** The countries whose servings are given in the metric, Spanish-language form. */
    @JvmStatic
    fun getCountryCodes(): List<String> = HISPANIC_COUNTRY_CODES

    /** True when the country with this ISO code shows energy in kJ. */
    @JvmStatic
    fun usesKilojoules(countryCode: String?): Boolean = CountryCodes.usesKilojoules(countryCode)

    /** A country the app has settings for; its key is its ISO 3166 code, as User.country holds it. */
    open class Country(private val countryKey: String) {
        fun getCountryKey(): String = countryKey
    }

    object Peru : Country("PE")
    object Mexico : Country("MX")
    object Chile : Country("CL")
    object Spain : Country("ES")
    object Colombia : Country("CO")
    object Ecuador : Country("EC")
    object Argentina : Country("AR")
    object Bolivia : Country("BO")
    object Venezuela : Country("VE")
    object Guatemala : Country("GT")
    object Honduras : Country("HN")
    object Nicaragua : Country("NI")
    object ElSalvador : Country("SV")
    object CostaRica : Country("CR")
    object Panama : Country("PA")
    object Cuba : Country("CU")
    object DominicanRepublic : Country("DO")
    object Paraguay : Country("PY")
    object Uruguay : Country("UY")
    object UnitedStates : Country("US")
    object Canada : Country("CA")
    object Australia : Country("AU")
}
