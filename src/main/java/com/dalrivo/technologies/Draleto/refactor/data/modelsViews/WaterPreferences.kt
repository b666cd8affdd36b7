package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import java.io.Serializable

/**
 * The user's water goal: the container chosen (type code, volume in ml) and how many of them a
 * day, with the defaults the app proposed.
 */
data class WaterPreferences(
    var defaultContainerType: Int = 0,
    var defaultContainerVolumeInMl: Double = 250.0,
    var defaultNumberOfContainers: Int = 8,
    var selectedContainerType: Int = 0,
    var selectedContainerVolumeMl: Double = 250.0,
    var selectedNumberOfContainers: Int = 8,
    var hasChangeDefaultValues: Boolean = false
) : Serializable {

    /** The selected container's volume in fluid ounces for imperial units, else in ml. */
    fun fetchSelectedContainerVolumeWithSelectedMetric(isImperialMassVolume: Boolean): Double =
        if (isImperialMassVolume) selectedContainerVolumeMl / MILLILITRES_PER_FLUID_OUNCE else selectedContainerVolumeMl

    /** The day's goal (containers × volume) in the selected unit. */
    fun fetchTotalVolumeInSelectedMetric(isImperialMassVolume: Boolean): Double =
        fetchSelectedContainerVolumeWithSelectedMetric(isImperialMassVolume) * selectedNumberOfContainers

    companion object {
        private const val MILLILITRES_PER_FLUID_OUNCE = 29.5735295625

        /** The water unit label: "fl oz" for imperial units, else "ml". */
        @JvmStatic
        fun fetchWaterMetric(context: Context, isImperialMassVolume: Boolean): String =
            context.getString(if (isImperialMassVolume) R.string.fl_oz else R.string.ml)
    }
}
