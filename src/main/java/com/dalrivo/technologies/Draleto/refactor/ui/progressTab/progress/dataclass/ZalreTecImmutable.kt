package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import java.util.Date

/**
 * A body-measurement record for the progress screens. The *SelectedMetric texts are the
 * measures already written in the user's length unit; null when not measured.
 */
data class ZalreTecImmutable(
    val uid: String = "",
    val realRegistrationDate: Date = Date(),
    val fatPercentage: Double? = null,
    val fatPercentageType: Int? = null,
    val neckSelectedMetric: String? = null,
    val chestSelectedMetric: String? = null,
    val armSelectedMetric: String? = null,
    val forearmSelectedMetric: String? = null,
    val waistSelectedMetric: String? = null,
    val hipSelectedMetric: String? = null,
    val thighSelectedMetric: String? = null,
    val calfSelectedMetric: String? = null
) {
    fun fetchRealRegistrationDate(): Date = realRegistrationDate

    /** True when any measure or the body-fat percentage holds a value. */
    fun haveAnyMeasureData(): Boolean =
        (fatPercentage != null && fatPercentage != 0.0) ||
            listOf(
                neckSelectedMetric, chestSelectedMetric, armSelectedMetric, forearmSelectedMetric,
                waistSelectedMetric, hipSelectedMetric, thighSelectedMetric, calfSelectedMetric
            ).any { !it.isNullOrEmpty() }
}
