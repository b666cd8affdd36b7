package app.planner.exerciselevel

import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import navigation.NavigationHelper

/*
 * Helpers the exercise level screen (ExerciseSettings) calls under its names (s9a4).
 */

/**
 * Whether [user] reads energy in kJ: the preset's calories are then divided by 4.184 before they
 * are saved (ExerciseSettings, "4.184 kJ per kcal"). Guess (reviewer): "metric" here means the kJ
 * preference, as NavigationHelper.isMetric already reads it.
 */
fun AppUtils.isMetric(user: User?): Boolean = NavigationHelper.isMetric(user)
