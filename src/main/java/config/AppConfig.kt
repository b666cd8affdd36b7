package config

import countries.CountryCodes

/** Country settings of the app. */
object AppConfig {

    /** The countries whose labels give salt instead of sodium. */
    @JvmStatic
    val countriesWithoutSodium: List<String>
        get() = CountryCodes.codes()
}
