package energy

import app.utils.AppUtils

/** Energy unit conversion under the name the quick-item form uses (the kJ field is stored as kcal). */
object EnergyConverter {
    /** Kilojoules to kilocalories (AppUtils.kjToKcal): 418.4 kJ give 100 kcal. */
    @JvmStatic
    fun fromKilojoules(kj: Double): Double = AppUtils.kjToKcal(kj)
}
