package util

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/** Small helpers over collections, for callers that keep their own copy of a list. */
object DataUtils {

    /** A new ArrayList with the elements of [list], in order; later changes to either stay apart. */
    @JvmStatic
    fun <T> copyList(list: Collection<T>): ArrayList<T> = ArrayList(list)

    /**
     * The migrated foods of a recipe as the ArrayList its foods field holds, in order; null
     * entries (a food that could not be migrated) are left out.
     */
    @JvmStatic
    fun toFoodList(foods: Collection<Food?>): ArrayList<Food> = ArrayList(foods.filterNotNull())
}
