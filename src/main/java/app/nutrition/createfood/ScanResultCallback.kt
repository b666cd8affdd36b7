/*
 * Returns a click handler whose branch is fixed by variant: 0 is the nutrition step, 1 the
 * micronutrients step, and any other value the food-details step. Each branch checks whether its
 * own fields are still empty. If they are, it reports the step name through onNutrientsChange and
 * navigates at once. Otherwise it stores a ScanActionLambda in nameTextField and sets nameError.
 */
package app.nutrition.createfood

import activity.ActivityLauncher
import android.content.Context

// Opens the scanner directly when nothing has been entered yet; otherwise asks for confirmation first.
internal fun ScanResultCallback(
    state: CreateFoodUIState,
    onStateChange: (CreateFoodUIState) -> Unit,
    onNutrientsChange: (String) -> Unit,
    context: Context,
    scanResponse: ActivityLauncher,
    variant: Int
    ): () -> Unit {
    return ScanResultCallback@{
        // The state checked here is the snapshot captured when the callback was built, not one
        // read at click time.
        when (variant) {
            0 -> {
                // Empty means a blank serving size, a blank serving name and no nutrient values;
                // filling any one of them leads to the else branch.
                if (state.servingSize.isBlank() && state.servingName.isBlank() && !state.nutrients.hasValues()) {
                    onNutrientsChange("nutrition")
                    openRalveVelLabel(context, scanResponse)
                } else {
                    // copy keeps every other field of the captured state and changes only
                    // nameTextField and nameError.
                    onStateChange(state.copy(
                        nameTextField = ScanActionLambda(onNutrientsChange, context, scanResponse, 0),
                        nameError = true
                    ))
                }
            }
            1 -> {
                if (state.servingSize.isBlank() && state.servingName.isBlank() && !state.nutrients.hasValues()) {
                    onNutrientsChange("micronutrients")
                    openRalveVelLabel(context, scanResponse)
                } else {
                    // This branch passes code 2, while the nutrition branch passes 0 and the
                    // food-details branch passes 1.
                    onStateChange(state.copy(
                        nameTextField = ScanActionLambda(onNutrientsChange, context, scanResponse, 2),
                        nameError = true
                    ))
                }
            }
            else -> {
                // The food-details step counts as empty only when brand and name are blank and
                // category is null.
                if (state.brand.isBlank() && state.name.isBlank() && state.category == null) {
                    onNutrientsChange("foodDetails")
                    openNameAndBrandStep(context, scanResponse)
                } else {
                    onStateChange(state.copy(
                        nameTextField = ScanActionLambda(onNutrientsChange, context, scanResponse, 1),
                        nameError = true
                    ))
                }
            }
        }
    }
}
