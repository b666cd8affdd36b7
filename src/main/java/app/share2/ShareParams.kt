package app.share2

/**
 * The share inputs under the name the photo-recipe code uses (BelderiaRecipeUseCase.createRecipe):
 * the same holder of the photo uri(s) and the meal being shared.
 */
typealias ShareParams = ShareDataParam
