/*
 * Acts as a no-argument callback whose behaviour is picked by caseIndex. Case 0 merges the scanner
 * estimate held in a CreateFoodUIState into that state, pushes the result through
 * updateMealUiState and clears the loading flag. Every other case sets isLoading to null on a
 * CreateRecipeUIState, pushes it through updateRecipeUiState and clears the loading flag. The view
 * model is read from the shared Ref holder at call time, so reassigning its element changes which
 * instance is updated.
 */
package app.nutrition.createfood

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import app.callbacks2.formatWithPrecision
import app.database.tab.DatabaseViewModel
import app.recipe.ui.CreateRecipeUIState
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import kotlin.jvm.internal.Ref

class ScanEstimateActions(
    private val screen: Ref.ObjectRef<DatabaseViewModel>,
    private val editorState: MutableState<*>,
    private val loadingState: MutableState<Boolean>,
    private val caseIndex: Int,
) : () -> Unit {
    /**
     * Builds the meal-merge action, fixing caseIndex at 0.
     */
    constructor(
        context: Context,
        screen: Ref.ObjectRef<DatabaseViewModel>,
        editorState: MutableState<*>,
        loadingState: MutableState<Boolean>,
    ) : this(screen, editorState, loadingState, 0)

    override fun invoke() = when (caseIndex) {
        0 -> {
            Log.d("Estimate", "originalScannerEstimatedData=${(editorState.value as CreateFoodUIState).originalScannerEstimatedData}")
            // Case 0 requires editorState to hold a CreateFoodUIState; any other type throws
            // ClassCastException.
            var st = editorState.value as CreateFoodUIState
            // Both details and nutrients are required; if either is missing, the merge is skipped
            // and st is pushed unchanged.
            val data = (editorState.value as CreateFoodUIState).originalScannerEstimatedData
            val d = data?.details
            val n = data?.nutrients
            // The scanner estimate only fills the fields that are still empty.
            if (d != null && n != null) {
                var tf = st.nutrientsTextField.copy()
                // Keys are property references used to read and replace fields of tf; null
                // estimate values are skipped.
                for ((key, value) in CreateFoodUIState.buildNutrientMap(n)) {
                    if (value == null) continue
                    val field = key.get(tf)
                    if (field.size.isEmpty()) {
                        // An unknown unit id falls back to the unit already in the field, and the
                        // value is formatted with precision 3.
                        val u = NutrientUnit.fromId(value.unit) ?: field.unit
                        tf = tf.withNutrient(
                            key,
                            CreateFoodNutrientItem(
                                formatWithPrecision(value.value, 3),
                                u,
                                NutrientSource.fromValue(value.source),
                            ),
                        )
                    }
                }
                val brand = st.brand.ifEmpty { d.brand ?: "" }
                // Taking the scanned brand clears hasClickNoBrand and sets
                // isBrandSelectedFromSuggestions; if the user already typed a brand or the scan
                // has none, both flags are kept.
                val hasClickNoBrand = if (st.brand.isEmpty() && !d.brand.isNullOrEmpty()) false else st.hasClickNoBrand
                val isBrandSelectedFromSuggestions = if (st.brand.isEmpty() && !d.brand.isNullOrEmpty()) true else st.isBrandSelectedFromSuggestions
                val name = st.name.ifEmpty { d.name ?: "" }
                val category = st.category ?: d.fetchFoodCategoryV2()
                val servingName = st.servingName.ifEmpty { n.serving?.name ?: "" }
                val servingUnit = st.servingUnit.ifEmpty { n.serving?.unit ?: "" }
                val servingWeight = st.servingWeight.ifEmpty { n.serving?.let { formatWithPrecision(it.size, 3) } ?: "" }
                st = st.copy(
                    brand = brand,
                    hasClickNoBrand = hasClickNoBrand,
                    isBrandSelectedFromSuggestions = isBrandSelectedFromSuggestions,
                    name = name,
                    category = category,
                    servingName = servingName,
                    servingUnit = servingUnit,
                    servingWeight = servingWeight,
                    nutrientsTextField = tf,
                )
            }
            screen.element.updateMealUiState(st)
            loadingState.value = false
        }

        // Cases 1 to 4 and the else branch do the same thing and require a CreateRecipeUIState, or
        // the cast throws.
        1, 2, 3, 4 -> {
            val cleared = (editorState.value as CreateRecipeUIState).copy(isLoading = null)
            screen.element.updateRecipeUiState(cleared)
            loadingState.value = false
        }

        else -> {
            screen.element.updateRecipeUiState((editorState.value as CreateRecipeUIState).copy(isLoading = null))
            loadingState.value = false
        }
    }
}
