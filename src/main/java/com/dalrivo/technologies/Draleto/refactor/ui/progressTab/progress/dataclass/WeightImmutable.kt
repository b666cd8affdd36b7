package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.utils.AppUtils
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import java.io.Serializable
import java.util.Date

/**
 * A weight record for the progress screens: value in kg, the UTC day it was logged, its photos
 * and where it came from.
 */
data class WeightImmutable(
    val uid: String = "",
    val value: Double = 0.0,
    val registrationDateUTC: Date = Date(),
    val images: List<String> = emptyList(),
    val source: String? = null
) : Serializable {
    /**
     * The form progress.photo.PhotoResultHandler builds a new day's entry with: id = uid,
     * weight = value, createdAt = registrationDateUTC, providerNet = source. The parameter order
     * differs from the primary constructor's so the two stay apart on the JVM.
     */
    constructor(
        weight: Double,
        id: String,
        createdAt: Date,
        images: List<String>,
        providerNet: String?,
    ) : this(uid = id, value = weight, registrationDateUTC = createdAt, images = images, source = providerNet)

    /** The logged day in local time. */
    fun fetchRealRegistrationDate(): Date = DateUtils.utcToLocal(registrationDateUTC)

    /** The saved form of this record. */
    /** The value in pounds, whatever the user's unit setting (the progress chart plots it so). */
    val valueInLbsDouble: Double
        get() = AppUtils.kgToLbs(value, false)

    /**
     * [valueInLbsDouble] in call form, as ProgressUi's weight card reads it for imperial users
     * (metric users see [value] in kg).
     */
    fun getValueInLbs(): Double = valueInLbsDouble

    // ---- s12-c3: [valueInLbsDouble] in property form, as CheckInScreenKt, WeightInitializer,
    // WeightContentRenderer and SaveWeightAction read it (CheckInScreenKt and WeightContentRenderer
    // only for imperial users).
    // Its JVM getter is renamed: getValueInLbs() is the function above.
    @get:JvmName("valueInLbsProperty")
    val valueInLbs: Double
        get() = valueInLbsDouble
    // ---- end s12-c3

    fun toWeight(): Weight = Weight(uid, value, registrationDateUTC, ArrayList(images), source)
}
