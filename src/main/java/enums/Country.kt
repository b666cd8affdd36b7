package enums

import countries.CountryCodes

/** Country lookups under the name the calorie settings dialog uses (`Country.usesKilojoules`). */
object Country {

    /** True when the country with this ISO code shows energy in kJ (CountryCodes). */
    @JvmStatic
    fun usesKilojoules(countryCode: String?): Boolean = CountryCodes.usesKilojoules(countryCode)
}
