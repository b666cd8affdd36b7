package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import androidx.annotation.Keep
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import java.io.Serializable
import java.util.Date

/**
 * A saved body-measurement record: the circumferences in cm and the body-fat percentage.
 * [registrationDate] is stored in UTC; [realRegistrationDate] is the local day it stands for.
 * The eight measures keep the positional order callers pass to copy(): forearm, waist, hip,
 * thigh, neck, chest, calf, arm.
 */
@Keep
data class ZalreTec(
    var id: String = "",
    var registrationDate: Date? = null,
    var forearm: Double? = null,
    var waist: Double? = null,
    var hip: Double? = null,
    var thigh: Double? = null,
    var neck: Double? = null,
    var chest: Double? = null,
    var calf: Double? = null,
    var arm: Double? = null,
    var fatPercentage: Double? = null,
    // 1 computes fatPercentage from the measures when saving
    var fatPercentageType: Int? = null,
    var status: Int = 0,
    // 0 entered by hand, 1 from a scale, 2 from a device
    var source: Int? = null,
) : Serializable {

    /** A record holding only a body-fat percentage. */
    constructor(id: String, registrationDate: Date?, bodyFatPercentage: Double?, source: Int?) :
        this(id = id, registrationDate = registrationDate, fatPercentage = bodyFatPercentage, source = source)

    val realRegistrationDate: Date?
        get() = registrationDate?.let { DateUtils.utcToLocal(it) }

    fun fetchRealRegistrationDate(): Date? = realRegistrationDate

    /** The same day; callers pass a context that the local day does not need. */
    @Suppress("UNUSED_PARAMETER")
    fun fetchRealRegistrationDate(context: Context?): Date? = realRegistrationDate

    fun toZalreTecImmutable(): ZalreTecImmutable = ZalreTecImmutable(
        uid = id,
        realRegistrationDate = realRegistrationDate ?: Date(),
        fatPercentage = fatPercentage,
        fatPercentageType = fatPercentageType,
        neck = neck,
        chest = chest,
        arm = arm,
        forearm = forearm,
        waist = waist,
        hip = hip,
        thigh = thigh,
        calf = calf,
    )
}
