package factory

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

/**
 * Creates the food database sheet the recipe detail opens to add an ingredient, the way
 * PlanFragment creates it (DatabaseFragment.newInstance(511): every argument left at its default,
 * an empty arguments Bundle the caller then adds its flags to).
 */
object FragmentFactory {
    fun createDatabaseFragment(defaultsMask: Int): DatabaseFragment = DatabaseFragment.newInstance(defaultsMask)
}
