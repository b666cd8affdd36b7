/*
 * Bundles, for one widget id, the functions that read a nutrient's value, raw value, target and
 * in-range flag from a daily record, plus its unit text, default target from the user and on-track
 * check for an average.
 */
package app.nutrition.progress

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

internal data class NutrientWidgetSpec(
    val widgetId: String,
    val unit: (Context, SupportedNutrient) -> String,
    val rangeKind: NutrientRangeKind,
    val valueFromRecord: (SupportedNutrient, DailyRecord) -> Double?,
    val rawValueFromRecord: (DailyRecord) -> Double?,
    val targetFromRecord: (SupportedNutrient, DailyRecord) -> Double,
    val defaultTargetFromUser: (SupportedNutrient, User, Context) -> Double,
    val valueIsInRangeFromRecord: (DailyRecord) -> Boolean?,
    val isOnTrackForAvg: (Double, SupportedNutrient) -> Boolean
)
