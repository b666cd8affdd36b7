package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import databaseitems.DatabaseRowHolder

/**
 * A search-list row holding a food or recipe ([mealItem]), drawn as a meal row. Rows are equal
 * when their meal items are (the diff callback falls back to that for mixed kinds).
 */
data class MealItemViewHolder(val mealItem: MealItem) : DatabaseRowHolder
