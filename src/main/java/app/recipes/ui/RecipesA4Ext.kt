package app.recipes.ui

import app.weight.data.DateUtils

/*
 * Helpers the recipes screen's callbacks call on shared utility objects, written from those
 * callers (s9a4).
 */

/**
 * A button label with a count: [label] + [prefix] + [count] + [suffix], e.g. "Tags (2)" for the
 * recipes' tag filter buttons (RecipesResultListener).
 */
fun DateUtils.formatWithCount(count: Int, label: String, prefix: String, suffix: String): String =
    label + prefix + count + suffix

/**
 * The holder's updating flag under the name the meal-count watcher (InputTextWatcher) sets it by:
 * true while a toggle it starts runs, so the holder skips its own recalculation meanwhile.
 */
var app.launch.MealTypeViewHolder.isUpdatingView: Boolean
    get() = updating
    set(value) {
        updating = value
    }
