/*
 * Extension functions flatten nutrient, energy and serving models into maps keyed by their
 * property names, with nullable values allowed.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

fun NutrientCloudModel.toMap(): Map<String, Any?> {
    return mapOf(
        "value" to value,
        "unit" to unit,
        "source" to source
    )
}

/**
 * Unlike the nutrient map, this one has no source key.
 */
fun EnergyCloudModel.toMap(): Map<String, Any?> {
    return mapOf(
        "value" to value,
        "unit" to unit
    )
}

fun ServingCloudModel.toMap(): Map<String, Any?> {
    return mapOf(
        "amount" to amount,
        "name" to name,
        "size" to size,
        "unit" to unit
    )
}
