package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import androidx.annotation.Keep
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.io.Serializable
import java.util.Date

/**
 * A saved weight entry: value in kg, the UTC day it was logged, its photo URLs and where it came
 * from ("draleto", "healthConnect" …).
 */
@Keep
data class Weight(
    var uid: String = "",
    var value: Double? = null,
    var registrationDateUTC: Date = Date(),
    var images: ArrayList<String> = ArrayList(),
    var source: String? = null,
) : Serializable {

    /** The logged day in local time. */
    val realRegistrationDate: Date
        get() = DateUtils.utcToLocal(registrationDateUTC)

    fun fetchRealRegistrationDate(): Date = realRegistrationDate

    /** The same day; callers pass a context that the local day does not need. */
    @Suppress("UNUSED_PARAMETER")
    fun fetchRealRegistrationDate(context: Context?): Date = realRegistrationDate

    /** The local row of this weight for [userID] (an empty uid becomes the user's id for the day). */
    fun toModel(userID: String): WeightModel = WeightModel(
        uid.ifEmpty { WeightModel.generateWeightID(realRegistrationDate, userID) },
        userID, value ?: 0.0, registrationDateUTC, images, source
    )

    fun toWeightImmutable(): WeightImmutable =
        WeightImmutable(uid, value ?: 0.0, registrationDateUTC, images.toList(), source)
}
