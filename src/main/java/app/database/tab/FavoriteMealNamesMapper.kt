/*
 * Maps a favorite meal item to a list of its text fields. A Food gives its name, its brand, the
 * foodName label and, when one is found, its category. A Recipe gives its name and recipeName, and
 * any other item gives only its name.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

class FavoriteMealNamesMapper(val fragment: DatabaseFragment, val recipeName: String, val foodName: String, val requestID: Int): (FavoriteMealItem) -> Any? {
	override operator fun invoke(p1: FavoriteMealItem): Any? {
		val mealItem = p1.mealItem
		// All three requestID branches are identical, so requestID never changes the result.
		return when (requestID) {
			0 -> {
				when (mealItem) {
					is Food -> {
						// A null category leads to the three-element list. A found category
						// returns early with four elements: name, brand, foodName and category.
						val category = mealItem.fetchCategoryToShow(fragment.requireContext())
						if (category != null) {
							return arrayListOf(mealItem.name, mealItem.brand, foodName, category)
						}
						arrayListOf(mealItem.name, mealItem.brand, foodName)
					}
					is Recipe -> {
						arrayListOf(mealItem.name, recipeName)
					}
					else -> {
						arrayListOf(mealItem.name)
					}
				}
			}
			1 -> {
				when (mealItem) {
					is Food -> {
						val category = mealItem.fetchCategoryToShow(fragment.requireContext())
						if (category != null) {
							return arrayListOf(mealItem.name, mealItem.brand, foodName, category)
						}
						arrayListOf(mealItem.name, mealItem.brand, foodName)
					}
					is Recipe -> {
						arrayListOf(mealItem.name, recipeName)
					}
					else -> {
						arrayListOf(mealItem.name)
					}
				}
			}
			else -> {
				when (mealItem) {
					is Food -> {
						val category = mealItem.fetchCategoryToShow(fragment.requireContext())
						if (category != null) {
							return arrayListOf(mealItem.name, mealItem.brand, foodName, category)
						}
						arrayListOf(mealItem.name, mealItem.brand, foodName)
					}
					is Recipe -> {
						arrayListOf(mealItem.name, recipeName)
					}
					else -> {
						arrayListOf(mealItem.name)
					}
				}
			}
		}
	}
}
