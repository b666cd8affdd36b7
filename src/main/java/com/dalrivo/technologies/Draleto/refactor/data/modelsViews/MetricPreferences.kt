/*
 * Holds a user's chosen units for mass/volume, length and energy as plain strings, and turns them
 * into display labels and a stored model. Mass/volume and length are compared against the IMPERIAL
 * and METRIC constants, while energy uses the literals "kcal" and "kj". The when-based label
 * methods throw Failure.InconsistentData for any other value instead of falling back. So the
 * strings must hold one of the expected keys before a label is asked for.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import app.util.getAppContext
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MetricPreferencesModel
import units.MassVolumeEnum
import units.MeasurementUnit
import utils.ResourceUtils
import java.io.Serializable

data class MetricPreferences(
    var massVolumeUnit:String,
    var lengthUnit:String,
    var energyUnit:String
):Serializable {

    /**
     * Unlike the when-based methods, this one never throws: any value other than IMPERIAL,
     * including an unknown one, yields the metric weight label. The context defaults to the
     * application context.
     */
    fun fetchMassVolumeToShow(context: Context = getAppContext()): String {
        return if (isImperialMassVolume()) context.getString(R.string.imperial_unit_weight)
            else context.getString(R.string.metric_unit_weight)
    }

    fun fetchStringCalorieToShow(context: Context):String{
        return when (energyUnit) {
            "kcal" -> ResourceUtils.getString(R.string.kcal, context)
            "kj" -> ResourceUtils.getString(R.string.kj, context)
            else -> throw Failure.InconsistentData()
        }
    }

    /**
     * Returns a fixed unit symbol without touching resources, with a capital J for kilojoules.
     */
    fun fetchUnitOfCalorieToShow():String{
        return when (energyUnit) {
            "kcal" -> "kcal"
            "kj" -> "kJ"
            else -> throw Failure.InconsistentData()
        }
    }

    fun massUnitOfMeasurementForMealItem(context: Context):String{
        return when (massVolumeUnit) {
            METRIC -> ResourceUtils.getString(R.string.metric_units_meal_item, context)
            IMPERIAL -> ResourceUtils.getString(R.string.imperial_units_meal_item, context)
            else -> throw Failure.InconsistentData()
        }
    }

    fun massUnitOfMeasurementForUserWeight(context: Context):String{
        return when (massVolumeUnit) {
            METRIC -> ResourceUtils.getString(R.string.metric_unit_weight, context)
            IMPERIAL -> ResourceUtils.getString(R.string.imperial_unit_weight, context)
            else -> throw Failure.InconsistentData()
        }
    }

    fun lengthUnitOfMeasurementForBodyMeasures(context: Context):String{
        return when (lengthUnit) {
            METRIC -> ResourceUtils.getString(R.string.metric_units_health_body, context)
            IMPERIAL -> ResourceUtils.getString(R.string.imperial_units_health_body, context)
            else -> throw Failure.InconsistentData()
        }
    }

    fun getVolumeUnitOfMeasurement():String{
        return when (massVolumeUnit) {
            METRIC -> "ml"
            IMPERIAL -> "fl/oz"
            else -> throw Failure.InconsistentData()
        }
    }

    /** The same check, for callers that read it as a property. */
    @get:JvmName("isImperialLengthValue")
    val isImperialLength: Boolean
        get() = isImperialLength()

    fun isImperialLength(): Boolean {
        return lengthUnit == IMPERIAL
    }

    fun fetchLengthToShow():String{
        // Finds the MeasurementUnit whose key equals lengthUnit. If none matches, the !! throws
        // NullPointerException.
        return MeasurementUnit.values().firstOrNull {
            it.key == lengthUnit
        }!!.displayName
    }

    /** The same check, for callers that read it as a property. */
    @get:JvmName("isImperialMassVolumeValue")
    val isImperialMassVolume: Boolean
        get() = isImperialMassVolume()

    fun isImperialMassVolume(): Boolean {
        return massVolumeUnit == IMPERIAL
    }

    /** True when energy is shown in kJ, as a property for callers that read it so. */
    @get:JvmName("isKjValue")
    val isKj: Boolean
        get() = isKj()

    /**
     * The comparison is case-sensitive, so a stored "kJ" does not count as kilojoules.
     */
    fun isKj(): Boolean{
        return energyUnit == "kj"
    }

    fun fetchMassVolumesToShow():String{
        // The same lookup as fetchLengthToShow, run over MassVolumeEnum. An unmatched key throws
        // at the !!.
        return MassVolumeEnum.values().firstOrNull {
            it.key == massVolumeUnit
        }!!.displayName
    }

    companion object{
        const val IMPERIAL = "imperial"
        const val METRIC = "metric"
        /**
         * A single shared instance. Its fields are var, so a change made through it is seen by
         * every holder of the reference.
         */
        val dummyMetricPreferences = MetricPreferences(
            massVolumeUnit = METRIC,
            lengthUnit = METRIC,
            energyUnit = METRIC
        )
    }

    /**
     * Copies the three strings unchanged, with no check on their values.
     */
    fun toMetricPreferencesModel(): MetricPreferencesModel{
        return MetricPreferencesModel(
            massVolumeUnit = massVolumeUnit,
            lengthUnit = lengthUnit,
            energyUnit = energyUnit
        )
    }
}
