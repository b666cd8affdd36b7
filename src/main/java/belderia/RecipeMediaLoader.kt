/*
 * Calls the use case's uploadPicture for a recipe and emits the resulting id and url pair on
 * _resultFlow. It fills photoSource only in some cases.
 */
package belderia

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

internal suspend fun BelderiaPhotoViewModel.loadRecipeMediaInternal(
    recipe: Recipe,
    skipPictureUpdate: Boolean
) {
    val response = belderiaRecipeUseCase.uploadPicture(recipe, null, null)
    // An Error response becomes a pair of nulls, so _resultFlow still receives a value.
    val result: Pair<String?, String?> = when (response) {
        is Response.Success<*> -> response.data
        is Response.Error -> Pair(null, null)
    }
    val (id, url) = result

    // photoSource changes only if skipPictureUpdate is false and recipe.pictureUrl is null or
    // empty.
    if (!skipPictureUpdate && (recipe.pictureUrl.isNullOrEmpty())) {
        photoSource = url
    }
    _resultFlow.emit(Pair(id, url))
}
