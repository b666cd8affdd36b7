/*
 * Acts on the latest recipe UI event. A created recipe clears the photo loading state, reports the
 * photo result, writes the generated image to the cache and pushes a rebuilt UI state to the view
 * model. Errors raise one of two error flags and may report a photo result. Both view models are
 * read through shared Ref holders. userState must hold a user whenever a result is reported, since
 * its premium flag is read with !!.
 */
package app.recipe.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import belderia.BelderiaErrorState
import belderia.BelderiaFailureState
import belderia.BelderiaPhotoViewModel
import belderia.BelderiaRecipeCreated
import belderia.RecipeUiEvent
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ShareRecipeCoroutine(
    val photoViewModel: Ref.ObjectRef<BelderiaPhotoViewModel>,
    val viewModel: Ref.ObjectRef<DatabaseViewModel>,
    val context: Context,
    val eventState: MutableState<RecipeUiEvent?>,
    val pendingState: MutableState<*>,
    val userState: MutableState<User?>,
    val uiState: MutableState<CreateRecipeUIState>,
    val customErrorState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // A null event leaves every state untouched.
        if (eventState.value != null) {
            // Only three event types are handled: BelderiaFailureState just sets errorState, and
            // any other type is ignored.
            when (val event = eventState.value) {
                is BelderiaRecipeCreated -> {
                    // Loading is cleared before anything else, whether or not a bitmap came back.
                    photoViewModel.element.setLoading(false)
                    val bitmap = event.bitmap
                    if (bitmap != null) {
                        // A success is reported only when the event carries a bitmap. The fourth
                        // argument is false here and true in both error reports below.
                        photoViewModel.element.reportResult(
                            bitmap,
                            "success",
                            userState.value!!.isPremium,
                            false,
                            viewModel.element.source
                        )
                    }
                    // The view model and the current UI state are captured first, so the copy
                    // below is built from the state as it was at this point.
                    val recipeViewModel = viewModel.element
                    val state = uiState.value
                    // A created recipe carries its recipe; its name is read right away, so a null
                    // recipe throws here.
                    val recipe = event.recipe!!
                    val name = recipe.name
                    val label = recipe.fetchNutritionLabelCalculated(recipe.foods.toList()) // a.a_2.c0: taken as a copy (toList); reviewer: guess
                    // The generated image is written to the cache so it can be shown by URI.
                    val uri: Uri? = if (bitmap != null) {
                        // The name includes the current time in milliseconds, so successive shares
                        // normally write separate files in the cache directory.
                        val file = File(context.cacheDir, "temp_recipe_${System.currentTimeMillis()}.png")
                        // use closes the stream even if compress throws. For PNG the quality value
                        // 100 has no effect because the format is lossless.
                        FileOutputStream(file).use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            stream.flush()
                        }
                        Uri.fromFile(file)
                    } else {
                        null
                    }
                    val foods = recipe.foods
                    val user = userState.value
                    // When no user is loaded, the null-safe call yields true, so the serving
                    // weight is generated as for a premium user.
                    recipeViewModel.updateUiState(
                        state.copy(
                            recipePhoto = uri,
                            recipeName = name,
                            servingWeight = recipe.generateNumberForMainPortion(user?.isPremium ?: true),
                            nutritionLabel = label,
                            ingredients = foods,
                            isLoading = false,
                            recipeDummy = recipe
                        )
                    )
                }
                is BelderiaErrorState -> {
                    // A custom internal error sets only customErrorState and returns at once, so
                    // no photo result is reported and errorState stays unchanged.
                    if (event.failure is Failure.CustomInternalError) {
                        customErrorState.value = true
                        return
                    }
                    errorState.value = true
                    // Meal-suggestion failures report under "others" and every other failure under
                    // "internal". Both use the photo view model's current bitmap rather than one
                    // from the event, and they skip reporting when it is null.
                    if (event.failure is Failure.MealSuggestionsRecipesError) {
                        val bitmap = photoViewModel.element.bitmap.value
                        if (bitmap != null) {
                            photoViewModel.element.reportResult(
                                bitmap,
                                "others",
                                userState.value!!.isPremium,
                                true,
                                viewModel.element.source
                            )
                        }
                    } else {
                        val bitmap = photoViewModel.element.bitmap.value
                        if (bitmap != null) {
                            photoViewModel.element.reportResult(
                                bitmap,
                                "internal",
                                userState.value!!.isPremium,
                                true,
                                viewModel.element.source
                            )
                        }
                    }
                }
                is BelderiaFailureState -> errorState.value = true
                else -> Unit
            }
        }
    }
}
