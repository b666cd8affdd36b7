package com.dalrivo.technologies.Draleto.refactor.data.remote.models.insights

import com.google.gson.annotations.SerializedName

/** One nutrient of a day insight summary request: amount, target and the status label. */
data class NutrientProgressCloud(
    @SerializedName("value") val value: Double,
    @SerializedName("target") val target: Double,
    @SerializedName("label") val label: String,
)

/** The day's nutrition score (0 when the day has none) and its category label. */
data class NutritionalScore(
    @SerializedName("value") val value: Number,
    @SerializedName("label") val label: String,
)
