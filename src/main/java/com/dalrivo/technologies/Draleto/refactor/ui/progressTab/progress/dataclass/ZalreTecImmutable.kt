package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import java.io.Serializable
import java.util.Date

/**
 * A body-measurement record for the progress screens: the measures in cm, and the same measures
 * already written in the user's length unit (*SelectedMetric); null when not measured.
 */
data class ZalreTecImmutable(
    val uid: String = "",
    val realRegistrationDate: Date = Date(),
    val fatPercentage: Double? = null,
    val fatPercentageType: Int? = null,
    val neck: Double? = null,
    val chest: Double? = null,
    val arm: Double? = null,
    val forearm: Double? = null,
    val waist: Double? = null,
    val hip: Double? = null,
    val thigh: Double? = null,
    val calf: Double? = null,
    val neckSelectedMetric: String? = null,
    val chestSelectedMetric: String? = null,
    val armSelectedMetric: String? = null,
    val forearmSelectedMetric: String? = null,
    val waistSelectedMetric: String? = null,
    val hipSelectedMetric: String? = null,
    val thighSelectedMetric: String? = null,
    val calfSelectedMetric: String? = null
) : Serializable {
    fun fetchRealRegistrationDate(): Date = realRegistrationDate

    /** The registration date as saved (UTC). */
    val registrationDateUTC: Date get() = DateUtils.localToUtc(realRegistrationDate)

    // The measures in the user's length unit, read from their written form (null when absent).
    val neckSelectedMetricInDouble: Double? get() = inDouble(neckSelectedMetric)
    val chestSelectedMetricInDouble: Double? get() = inDouble(chestSelectedMetric)
    val armSelectedMetricInDouble: Double? get() = inDouble(armSelectedMetric)
    val forearmSelectedMetricInDouble: Double? get() = inDouble(forearmSelectedMetric)
    val waistSelectedMetricInDouble: Double? get() = inDouble(waistSelectedMetric)
    val hipSelectedMetricInDouble: Double? get() = inDouble(hipSelectedMetric)
    val thighSelectedMetricInDouble: Double? get() = inDouble(thighSelectedMetric)
    val calfSelectedMetricInDouble: Double? get() = inDouble(calfSelectedMetric)

    private fun inDouble(text: String?): Double? = text?.replace(',', '.')?.toDoubleOrNull()

    /** The saved form of this record; the date goes back to UTC. */
    fun toZalreTec(): ZalreTec = ZalreTec(
        id = uid,
        registrationDate = DateUtils.localToUtc(realRegistrationDate),
        forearm = forearm,
        waist = waist,
        hip = hip,
        thigh = thigh,
        neck = neck,
        chest = chest,
        calf = calf,
        arm = arm,
        fatPercentage = fatPercentage,
        fatPercentageType = fatPercentageType,
    )

    /** True when the body-fat percentage or any measure holds a value other than 0. */
    fun haveAnyMeasureData(): Boolean =
        listOf(fatPercentage, neck, chest, arm, forearm, waist, hip, thigh, calf)
            .any { it != null && it != 0.0 }
}
