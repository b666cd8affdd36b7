package config

import countries.CountryCodes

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
}
