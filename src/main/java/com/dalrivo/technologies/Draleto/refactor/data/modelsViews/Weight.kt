package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import androidx.annotation.Keep
import app.utils.AppUtils
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.io.Serializable
import java.util.Date
import kotlin.math.floor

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

    companion object {
        /** Do-nothing default callbacks (app.providers.SwitchSupplier cases 20 and 21): return Unit. */
        @JvmStatic
        fun emptyAction(): Any = Unit

        @JvmStatic
        fun emptyCallback(): Any = Unit

        /**
         * Fills [options] with the whole-kg goal weights the target-weight picker offers: to lose,
         * from the lowest healthy weight for [heightCm] (BMI 18.5) up to just under [currentKg]; to
         * gain, from just over [currentKg] up to 40 kg more; otherwise 5 kg either side.
         * The picker's wheels take kg and convert for imperial themselves, so [massVolume] does not
         * change the values.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun calculateGoalWeightsArray(options: ArrayList<String>, heightCm: Int, currentKg: Double, objective: String, massVolume: String) {
            val current = currentKg.toInt()
            val meters = heightCm / 100.0
            val healthyMin = if (meters > 0) floor(18.5 * meters * meters).toInt() else 30
            val range = when (objective) {
                "Perder Peso" -> minOf(healthyMin, current - 1)..(current - 1)
                "Ganar Peso" -> (current + 1)..(current + 40)
                else -> (current - 5)..(current + 5)
            }
            options.clear()
            range.filter { it > 0 }.mapTo(options) { it.toString() }
        }

        /**
         * Fills [options] with the whole-kg current weights that fit the goal shown in [goalText]
         * (its number in the [massVolume] unit): above the goal to lose, below it to gain. An
         * unreadable goal (no goal yet) gives the whole 30-250 kg range.
         */
        @JvmStatic
        fun calculateCurrentWeightArray(options: ArrayList<String>, goalText: String, objective: String, massVolume: String) {
            val number = Regex("[0-9]+([.,][0-9]+)?").find(goalText)?.value?.replace(',', '.')?.toDoubleOrNull()
            val goalKg = number?.let { if (massVolume == "imperial") AppUtils.lbsToKg(it) else it }?.toInt()
            val range = when {
                goalKg == null || goalKg <= 0 -> 30..250
                objective == "Perder Peso" -> (goalKg + 1)..maxOf(250, goalKg + 1)
                objective == "Ganar Peso" -> minOf(30, goalKg - 1)..(goalKg - 1)
                else -> 30..250
            }
            options.clear()
            range.filter { it > 0 }.mapTo(options) { it.toString() }
        }
    }
}
