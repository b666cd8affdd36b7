package app.tallaria.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving

/*
 * Members the Tallaria results logger reads under its names (s9a4).
 */

/** The metric unit a serving's size is given in ("ml" or "g"): Serving.getSizeLabelMetric. */
val Serving.sizeLabelMetric: String
    get() = getSizeLabelMetric()
