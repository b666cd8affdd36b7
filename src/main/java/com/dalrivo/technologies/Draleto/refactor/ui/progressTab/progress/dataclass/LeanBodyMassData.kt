package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.healthconnect.UserSession
import app.utils.AppUtils
import java.util.Date

/** Lean body mass (kg) worked out for the body-fat measure uid, on the day it was taken. */
data class LeanBodyMassData(
    val uid: String,
    val leanBodyMass: Double,
    val date: Date
) {
    /** The lean body mass in the current user's unit: pounds for imperial, kilograms otherwise. */
    val leanBodyMassInSelectedMetricInDouble: Double
        get() = if (UserSession.user?.isImperialMassVolume() == true) {
            AppUtils.kgToLbs(leanBodyMass, false)
        } else {
            leanBodyMass
        }
}
