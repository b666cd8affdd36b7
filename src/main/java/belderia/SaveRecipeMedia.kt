/*
 * Forwards the picture url and background unchanged to recipeRepository.saveMedia.
 */
package belderia

internal suspend fun BelderiaPhotoViewModel.saveRecipeMediaInternal(
    pictureUrl: String,
    background: String,
) {
    recipeRepository.saveMedia(pictureUrl, background)
}
