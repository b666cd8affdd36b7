package app.recipe

import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem

/*
 * Members the recipe screens' actions (RecipeFragmentAction) call under their names (s9a4).
 */

/** Remembers the item the coach chat is opened about: DraletoCoachSharedDataRepository.regularItemOpened. */
fun DraletoCoachSharedDataRepository.setRegularItemOpened(item: RegularItem?) {
    regularItemOpened = item
}
