package app.database

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

/**
 * Creates the food database sheet the way its callers open it: a fresh DatabaseFragment with an
 * empty arguments bundle, which the caller then fills (ADD_FOOD_TO_RECIPE, DATE_TO_ADD_IN_PLAN,
 * IS_FROM_COMPARE_FOODS ...) before show(). It is DatabaseFragment.newInstance: [defaultsMask]
 * is the defaulted-parameter mask callers pass (511 when they pass none), and every mask gives the
 * same fresh sheet.
 */
object DatabaseFragmentFactory {
    @JvmStatic
    fun newInstance(defaultsMask: Int = 511): DatabaseFragment = DatabaseFragment.newInstance(defaultsMask)
}
