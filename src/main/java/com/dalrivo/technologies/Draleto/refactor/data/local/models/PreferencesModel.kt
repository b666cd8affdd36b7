package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The user's preferences as stored in the PreferencesModel table, one row per user (uid is the
 * user's id). Water, calories and macros, exercise, units, fasting and steps are embedded, so their
 * fields are columns of this table; a null water, fast or steps part is stored as null columns.
 */
@Entity(tableName = "PreferencesModel")
data class PreferencesModel(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    var id: String,
    @Embedded
    var waterPreferences: WaterPreferencesModel?,
    @Embedded
    var caloriesAndMacrosPreferencesModel: CaloriesAndMacrosPreferencesModel,
    @Embedded
    var exercisePreferencesModel: ExercisePreferencesModel,
    @Embedded
    var metricPreferencesModel: MetricPreferencesModel,
    @Embedded
    var fastPreferencesModel: FastPreferencesModel?,
    @Embedded
    var stepsModel: StepsPreferencesModel?,
    var mealSuggestionFilterPreferences: List<MealSuggestionFilterPreferences>?,
    @ColumnInfo(name = "otherCardsPreferences")
    var otherCardsPreferencesModel: List<OtherCardPreference>?
) : Serializable
