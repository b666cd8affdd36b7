package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.healthconnect.UserSession
import app.utils.AppUtils
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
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
) {
    /** The logged day in local time. */
    fun fetchRealRegistrationDate(): Date = DateUtils.utcToLocal(registrationDateUTC)

    /** The saved form of this record. */
    /** The value in the current user's unit: pounds for imperial, kilograms otherwise. */
    val valueInLbsDouble: Double
        get() = if (UserSession.user?.isImperialMassVolume() == true) AppUtils.kgToLbs(value, false) else value

    fun toWeight(): Weight = Weight(uid, value, registrationDateUTC, ArrayList(images), source)
}
