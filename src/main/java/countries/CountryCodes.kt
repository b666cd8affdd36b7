package countries

import config.AppConfig
import category.FoodCategory
import java.util.Locale

/** Country lists and category-name mappings used by the food model. */
object CountryCodes {

    /**
     * The countries whose labels declare salt rather than sodium (the European Union and the
     * countries that follow its labelling rules); foods from them get their salt filled in from
     * sodium when it is missing.
     */
    private val SALT_COUNTRIES = listOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
        "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
        "CH", "GB", "AL", "BA", "ME", "MK", "RS", "XK", "MD", "UA", "GE", "TR", "AD", "MC", "SM", "VA"
    )

    /** The countries whose food labels give energy in kilojoules rather than kilocalories. */
    private val KILOJOULE_COUNTRIES = listOf("AU", "NZ")

    /** True when the country with this ISO code (a SIM country, any case) shows energy in kJ. */
    @JvmStatic
    fun usesKilojoules(countryCode: String?): Boolean =
        countryCode?.uppercase(Locale.ROOT) in KILOJOULE_COUNTRIES

    /** The country codes whose foods carry salt on their labels. */
    @JvmStatic
    fun codes(): List<String> = SALT_COUNTRIES

    /** The countries whose labels give salt in grams (the salt-labelling ones above); elsewhere sodium in mg. */
    @JvmStatic
    fun gramUnitCountries(): List<String> = SALT_COUNTRIES

    /** A category text as it appears in an icon name: trimmed, first letter upper case ("Otros"). */
    @JvmStatic
    fun toCategoryClassName(category: String): String =
        category.trim().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

    /** A category text lowercased, without accents, with spaces as underscores: "Carne de pollo" gives "carne_de_pollo". */
    @JvmStatic
    fun normalizeKey(category: String): String =
        FoodCategory.normalizeName(category).replace(" ", "_")

    /** Category texts of the foods stored before the typed categories, by their normalized key. */
    private val LEGACY_CATEGORIES = mapOf(
        "pollo" to FoodCategory.CHICKEN_MEAT,
        "carne_de_pollo" to FoodCategory.CHICKEN_MEAT,
        "chicken" to FoodCategory.CHICKEN_MEAT,
        "chicken_meat" to FoodCategory.CHICKEN_MEAT,
    )

    /** The typed category a normalized category key stands for; OTHERS when none. */
    @JvmStatic
    fun lookupCategory(key: String): FoodCategory =
        FoodCategory.findCategory(key) ?: LEGACY_CATEGORIES[key] ?: FoodCategory.OTHERS

    /** The locale of a language code ("es", "en"): the one the app's dates are written in. */
    @JvmStatic
    fun toLocale(code: String): Locale = Locale(code.lowercase(Locale.ROOT))

    @JvmStatic
    fun localeOf(code: String): Locale = toLocale(code)

    @JvmStatic
    fun localeFor(code: String): Locale = toLocale(code)

    @JvmStatic
    fun getLocale(code: String): Locale = toLocale(code)

    /** The countries whose labels give salt rather than sodium (as codes() above). */
    @get:JvmName("saltCountriesList")
    val saltCountries: List<String>
        get() = SALT_COUNTRIES

    @JvmStatic
    fun saltCountries(): List<String> = SALT_COUNTRIES

    /** The countries whose servings are given in the metric, Spanish-language form (AppConfig.getCountryCodes). */
    @JvmStatic
    fun fetchAllCodes(): List<String> = AppConfig.getCountryCodes()
}
