package app.control

import androidx.annotation.DrawableRes
import com.dalrivo.technologies.Draleto.R

/**
 * The countries a paywall review may name, by ISO 3166 code, with the flag drawn beside the
 * reviewer's name. res/ holds only the default flag, so every country draws that one.
 */
enum class Country(val code: String, @DrawableRes val flag: Int = R.drawable.ic_flag_default) {
    SPAIN("ES"), MEXICO("MX"), ARGENTINA("AR"), COLOMBIA("CO"), CHILE("CL"), PERU("PE"), VENEZUELA("VE"),
    ECUADOR("EC"), GUATEMALA("GT"), CUBA("CU"), BOLIVIA("BO"), DOMINICAN_REPUBLIC("DO"), HONDURAS("HN"),
    PARAGUAY("PY"), EL_SALVADOR("SV"), NICARAGUA("NI"), COSTA_RICA("CR"), PANAMA("PA"), URUGUAY("UY"),
    PUERTO_RICO("PR"), EQUATORIAL_GUINEA("GQ"), UNITED_STATES("US"), UNITED_KINGDOM("GB")
}
