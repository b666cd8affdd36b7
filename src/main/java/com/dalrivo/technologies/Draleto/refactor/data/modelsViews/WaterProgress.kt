package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable
import kotlin.math.roundToInt

/**
 * The day's water: containers drunk out of the goal, each of containerVolumeInMl. importedMl is
 * water synced from a health source; offsetMl a (negative) correction typed in a widget.
 */
data class WaterProgress(
    @set:JvmName("setConsumedNumberOfContainersValue")
    var consumedNumberOfContainers: Int = 0,
    var totalNumberOfContainers: Int = 8,
    var containerVolumeInMl: Double = 250.0,
    var containerType: Int = 0,
    var importedMl: Double? = null,
    @set:JvmName("setOffsetMlValue")
    var offsetMl: Double? = null
) : Serializable {

    fun setConsumedNumberOfContainers(value: Int) {
        consumedNumberOfContainers = value
    }

    fun setOffsetMl(value: Double?) {
        offsetMl = value
    }

    /** The whole containers that the imported water fills: 600 ml in 250 ml glasses gives 2. */
    fun fetchImportedConsumedNumberOfContainers(roundUp: Boolean): Int {
        if (containerVolumeInMl <= 0.0) return 0
        val containers = (importedMl ?: 0.0) / containerVolumeInMl
        return if (roundUp) kotlin.math.ceil(containers).toInt() else containers.toInt()
    }

    /** Containers drunk, counting the imported water and the offset. */
    fun fetchRealConsumedNumberOfContainers(roundUp: Boolean): Int {
        if (containerVolumeInMl <= 0.0) return consumedNumberOfContainers
        val containers = fetchConsumedVolumeInMl() / containerVolumeInMl
        return maxOf(0, if (roundUp) kotlin.math.ceil(containers).toInt() else containers.toInt())
    }

    /** The goal in millilitres: 8 glasses of 250 ml give 2000. */
    fun fetchTotalVolume(waterProgress: WaterProgress, isImperialMassVolume: Boolean): Double =
        waterProgress.totalNumberOfContainers * waterProgress.containerVolumeInMl

    /** The goal in fluid ounces for imperial units, else in millilitres. */
    fun fetchTotalVolumeWithSelectedMetric(isImperialMassVolume: Boolean, waterProgress: WaterProgress): Double =
        toSelectedMetric(fetchTotalVolume(waterProgress, isImperialMassVolume), isImperialMassVolume)

    /**
     * The water drunk in fluid ounces for imperial units, else in millilitres; without
     * [includeImported] the volume imported from other apps is left out.
     */
    fun fetchConsumedVolumeWithSelectedMetric(
        isImperialMassVolume: Boolean,
        waterProgress: WaterProgress,
        includeImported: Boolean
    ): Double {
        val imported = if (includeImported) 0.0 else waterProgress.importedMl ?: 0.0
        return toSelectedMetric(maxOf(0.0, waterProgress.fetchConsumedVolumeInMl() - imported), isImperialMassVolume)
    }

    fun fetchFormattedConsumedVolume(waterProgress: WaterProgress, isImperialMassVolume: Boolean): String =
        format(toSelectedMetric(waterProgress.fetchConsumedVolumeInMl(), isImperialMassVolume), isImperialMassVolume)

    fun fetchFormattedTotalVolume(waterProgress: WaterProgress, isImperialMassVolume: Boolean): String =
        format(waterProgress.fetchTotalVolumeWithSelectedMetric(isImperialMassVolume, waterProgress), isImperialMassVolume)

    /** "1.5 / 2 L" or "48 / 64 fl oz". */
    fun fetchFormattedFractionVolumeStringWithMetric(
        isImperialMassVolume: Boolean,
        context: android.content.Context,
        waterProgress: WaterProgress
    ): String {
        val consumed = toSelectedMetric(waterProgress.fetchConsumedVolumeInMl(), isImperialMassVolume)
        val total = waterProgress.fetchTotalVolumeWithSelectedMetric(isImperialMassVolume, waterProgress)
        return if (isImperialMassVolume) {
            "${consumed.roundToInt()} / ${total.roundToInt()} ${context.getString(com.dalrivo.technologies.Draleto.R.string.fl_oz)}"
        } else {
            "${trim(consumed / 1000.0)} / ${trim(total / 1000.0)} L"
        }
    }

    private fun fetchConsumedVolumeInMl(): Double =
        maxOf(0.0, consumedNumberOfContainers * containerVolumeInMl + (importedMl ?: 0.0) + (offsetMl ?: 0.0))

    private fun toSelectedMetric(ml: Double, isImperialMassVolume: Boolean): Double =
        if (isImperialMassVolume) ml / MILLILITRES_PER_FLUID_OUNCE else ml

    private fun format(value: Double, isImperialMassVolume: Boolean): String =
        if (isImperialMassVolume) "${value.roundToInt()} fl oz"
        else if (value >= 1000.0) "${trim(value / 1000.0)} L" else "${value.roundToInt()} ml"

    private fun trim(value: Double): String {
        val rounded = (value * 100).roundToInt() / 100.0
        return if (rounded % 1.0 == 0.0) rounded.toInt().toString() else rounded.toString()
    }

    private companion object {
        const val MILLILITRES_PER_FLUID_OUNCE = 29.5735295625
    }
}
