package app.plan

import app.di.AppComponent2
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import dagger.hilt.internal.GeneratedComponentManager

/*
 * Plan view model members the plan fragment's deep-link handling (PlanFragmentCallback) calls,
 * written from its callers (s9a4).
 */

/**
 * The recipe a Belderia share link names: the ShareBelderia document [documentId] (written by
 * saveBelderiaRecipeInShareCollection), read back through RegularItemsServices and turned into
 * its Recipe; PlanObserver case 3 opens it in a RecipeBottomSheet. The services come from the app
 * component, as in getMealItemByObjectId.
 */
suspend fun PlanViewModel.getBelderiaDocument(documentId: String): Response<Recipe> {
    val component = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
    return when (val response = component.createRepetitiveItemsRepository().regularItemsServices
        .fetchBelderiaRecipeInShareCollection(documentId)) {
        is Response.Success -> Response.Success(response.data.recipe.toRecipe())
        is Response.Error -> Response.Error(response.failure)
    }
}
