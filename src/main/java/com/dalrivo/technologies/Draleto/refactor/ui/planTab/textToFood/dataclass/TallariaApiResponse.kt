/*
 * Turns a user's matched serving and a list of servings into a ServingCalculationResult. It
 * renames servings that match the gram or milliliter alias to their display names, marks one
 * serving as selected, and sets the amount string and its kind. For MATCH_ALL and MATCH_QUANTITY,
 * a 100 g or 100 ml serving becomes a 1 g or 1 ml serving with the amount multiplied by 100. Any
 * other serving is selected in the list or added at its front. Every other match type resets the
 * amount to "1.0" of kind number.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import units.MigrationContext

import text.StringUtils

import numbers.NumberUtils

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ServingGeneralSearchResponse

fun calculateServingDetails(
    userServing: ServingTallaria,
    originalServings: List<ServingGeneralSearchResponse>
): ServingCalculationResult {
    // Renamed entries are new copies, but the others are the same objects as in originalServings,
    // so setting selected later also changes the caller's objects.
    val copyServings = originalServings.map {
        when {
            StringUtils.matches(MigrationContext.GRAMS.alias, it.name, false) -> it.copy(name = MigrationContext.GRAMS.displayName)
            StringUtils.matches(MigrationContext.MILLILITERS.alias, it.name, false) -> it.copy(name = MigrationContext.MILLILITERS.displayName)
            else -> it
        }
    }.toMutableList()

    // The user serving is renamed the same way, so the later name checks compare display names on
    // both sides.
    val copyMatchServing = when {
        StringUtils.matches(MigrationContext.GRAMS.alias, userServing.serving.name, false) -> userServing.serving.copy(name = MigrationContext.GRAMS.displayName)
        StringUtils.matches(MigrationContext.MILLILITERS.alias, userServing.serving.name, false) -> userServing.serving.copy(name = MigrationContext.MILLILITERS.displayName)
        else -> userServing.serving
    }

    val copyUserServing = userServing.copy(serving = copyMatchServing)

    var serving = copyUserServing.quantity.toString()
    // This kind is kept only when the non-100 branch runs; every other path overwrites it with
    // "number".
    var unit = if (NumberUtils.isFraction(serving)) "fraction" else "number"

    // True only for MATCH_ALL; MATCH_QUANTITY runs the same selection logic but reports false
    // here.
    val isMatchType = copyUserServing.match == MatchTypeTallaria.MATCH_ALL.match

    // This is true for every MATCH_ALL or MATCH_QUANTITY case, including the 100 g and 100 ml
    // conversions, and false for every other match.
    val isNot100GorMl = when {
        copyUserServing.match == MatchTypeTallaria.MATCH_ALL.match ||
                copyUserServing.match == MatchTypeTallaria.MATCH_QUANTITY.match -> {
            // The quantity is compared as the exact string "100", so a value such as "100.0" falls
            // through to the general branch.
            if (copyUserServing.serving.name == MigrationContext.GRAMS.displayName && copyUserServing.serving.quantity == "100") {
                val gram1 = copyServings.find { it.name == MigrationContext.GRAM.displayName && it.quantity == "1" }

                if (gram1 != null) {
                    // Unlike the general branch, other entries keep whatever selected flag they
                    // already had.
                    gram1.selected = true
                } else {
                    val newItem = ServingGeneralSearchResponse(
                        MigrationContext.GRAM.displayName, "1", 1.0, "number", "g"
                    ).apply { selected = true }
                    copyServings.add(newItem)
                }

                unit = "number"
                serving = ((NumberUtils.toDoubleOrNull(serving) ?: 1.0) * 100).toString()
            } else if (copyUserServing.serving.name == MigrationContext.MILLILITERS.displayName && copyUserServing.serving.quantity == "100") {
                val mil1 = copyServings.find { it.name == MigrationContext.MILLILITER.displayName && it.quantity == "1" }

                if (mil1 != null) {
                    mil1.selected = true
                } else {
                    val newItem = ServingGeneralSearchResponse(
                        MigrationContext.MILLILITER.displayName, "1", 1.0, "number", "ml"
                    ).apply { selected = true }
                    copyServings.add(newItem)
                }

                unit = "number"
                serving = ((NumberUtils.toDoubleOrNull(serving) ?: 1.0) * 100).toString()
            } else {
                val match = ServingGeneralSearchResponse(
                    copyUserServing.serving.name,
                    copyUserServing.serving.quantity,
                    copyUserServing.serving.size,
                    copyUserServing.serving.type,
                    copyUserServing.serving.unit
                )

                // The type is not compared, so a serving that differs only in type still counts as
                // existing.
                val existing = copyServings.find {
                    it.name == match.name &&
                            it.quantity == match.quantity &&
                            it.size == match.size &&
                            it.unit == match.unit
                }

                if (existing != null) {
                    // Clearing every flag first leaves exactly one selected entry.
                    copyServings.forEach { it.selected = false }
                    existing.selected = true
                } else {
                    match.selected = true
                    // Inserting at index 0 puts the new match at the front of the list.
                    copyServings.add(0, match)
                }
            }

            true
        }

        else -> {
            // Without a usable match, the amount defaults to one unit.
            unit = "number"
            serving = "1.0"
            false
        }
    }

    return ServingCalculationResult(
        isNot100GorMl = isNot100GorMl,
        isMatchType = isMatchType,
        serving = serving,
        unit = unit,
        allServings = copyServings
    )
}
