/*
 * Bundles ten one-argument callbacks into one `Function1`, selected by `mode`. All of them share a
 * `MutableState` holder and an `ObjectRef` whose `element` is cast to a different view model type
 * depending on the mode. Modes 0, 2, 3 and the fallback return a `StateResetDisposable` built from
 * the holder and ref. The other modes read the holder's current value, copy it with changes, and
 * either push it to the view model or launch work on `viewModelScope` with `Dispatchers.IO`. Modes
 * 4 to 9 assert that the holder is non-null, while mode 1 tolerates a null holder.
 */
package progress.photo

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.database.tab.DatabaseViewModel
import category.FoodCategory
import app.nutrition.createfood.CreateFoodUIState
import app.nutrition.createfood.toNutrientCloudModel
import app.nutrition.createfood.calories
import app.nutrition.createfood.creatine
import app.nutrition.createfood.insoluble
import app.nutrition.createfood.netCarbs
import app.nutrition.createfood.polyUnsaturatedFat
import app.nutrition.createfood.saturatedFat
import app.nutrition.createfood.sodiumOrSalt
import app.nutrition.createfood.soluble
import app.nutrition.createfood.vitaminB9
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.progress.UserTargetUpdater
import app.nutrition.progress.WeightSaveJob
import app.recipe.ui.CreateRecipeUIState
import app.ralvevel.label.CreateFoodViewModel
import app.ralvevel.label.EstimateFoodCoroutine
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodScanMobileNutrientsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ServingCloudModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FoodScanMobileDetailsResponse
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Several one-argument lambdas share this class; [mode] selects the body, 10 and unknown values build the disposable.
class FoodEditLambda private constructor(
    val stateHolder: MutableState<Any?>?,
    val ref: Ref.ObjectRef<Any?>,
    val mode: Int
) : Function1<Any?, Any?> {

    /**
     * Fixes `mode` at 10, which no branch names, so `invoke` always takes the fallback and builds
     * the two-argument `StateResetDisposable`.
     */
    constructor(
        stateHolder: MutableState<Any?>?,
        ref: Ref.ObjectRef<Any?>
    ) : this(stateHolder, ref, 10)

    /**
     * Same fields with `ref` listed first and `mode` supplied by the caller.
     */
    constructor(
        ref: Ref.ObjectRef<Any?>,
        stateHolder: MutableState<Any?>?,
        mode: Int
    ) : this(stateHolder, ref, mode)

    /**
     * Needed for the unchecked cast of `p1` to `List<Nothing>` in mode 7.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val f = stateHolder
        val e1 = ref

        when (mode) {
            // Modes 0, 2 and 3 differ only in the last argument (0, 1 and 2). That index is the
            // one thing distinguishing the returned objects.
            0 -> return StateResetDisposable(e1, f, 0)
            1 -> {
                // `p1` drives two opposite flags. `true` gives `isLoading = true` and
                // `isConfirmEnabled = false`, and `false` gives the reverse. If the holder or its
                // value is null, the copy is null and null is passed to `updatePhotoUiState`. If
                // the view model is null, nothing happens.
                val it = p1 as Boolean
                val vm = e1.element as ProgressTrackerViewModel?
                if (vm != null) {
                    val ui = f?.value as PhotoViewUIState?
                    vm.updatePhotoUiState(
                        ui?.copy(
                            isLoading = it,
                            isConfirmEnabled = !it
                        )
                    )
                }
                return Unit
            }
            2 -> return StateResetDisposable(e1, f, 1)
            3 -> return StateResetDisposable(e1, f, 2)
            4 -> {
                // After setting the picked category on the view model's current food state,
                // `false` is written into the holder. In this mode the holder therefore holds a
                // `Boolean`, not a UI state.
                val foodCategoryV2 = p1 as FoodCategory
                val vm = e1.element as DatabaseViewModel
                vm.updateMealUiState(vm.createFoodUiState.value.copy(category = foodCategoryV2))
                f!!.value = false
                return Unit
            }
            5 -> {
                // `true` starts an estimate and `false` cancels one. The start path runs only when
                // both the label's `scanData` and the package's `ralveVelFrontPackageWithImage`
                // are present; otherwise a `true` call does nothing.
                val saveMode = p1 as Boolean
                val packageData = (f!!.value as CreateFoodUIState).packageData
                val labelData = (f.value as CreateFoodUIState).nutritionalLabelData

                if (saveMode) {
                    val sbi = labelData?.scanData
                    val nut = packageData?.ralveVelFrontPackageWithImage
                    if (sbi != null && nut != null) {
                        val w = f.value as CreateFoodUIState
                        // The category name comes from the user-chosen category when set.
                        // Otherwise it falls back to the category from the scanned package.
                        val d = w.category

                        val scanDetail = FoodScanMobileDetailsResponse(
                            w.name,
                            w.brand,
                            if (d != null) d.name else nut.category,
                            nut.subcategory,
                            nut.processingLevel
                        )

                        val wUi = f.value as CreateFoodUIState
                        val nutrients = wUi.nutrients

                        // The serving amount is parsed twice for the two amount slots, and a
                        // non-numeric string becomes 0.0 ("150" gives 150.0, "abc" gives 0.0).
                        // Sodium-or-salt fills exactly one of its two slots, chosen by
                        // `isSodOrSalInMg()`, and the other stays null. Omega-3, omega-6, alcohol,
                        // caffeine and water come from the scan, not from the edited nutrients.
                        val scan = FoodScanMobileNutrientsResponse(
                            sbi.validProduct,
                            sbi.packageType,
                            ServingCloudModel(
                                wUi.servingAmount.toDoubleOrNull() ?: 0.0,
                                wUi.servingUnit,
                                wUi.servingAmount.toDoubleOrNull() ?: 0.0,
                                wUi.servingName
                            ),
                            nutrients.calories.toNutrientCloudModel(),
                            nutrients.protein.toNutrientCloudModel(),
                            nutrients.carbs.toNutrientCloudModel(),
                            nutrients.netCarbs.toNutrientCloudModel(),
                            nutrients.sugars.toNutrientCloudModel(),
                            nutrients.addedSugars.toNutrientCloudModel(),
                            nutrients.fat.toNutrientCloudModel(),
                            nutrients.saturatedFat.toNutrientCloudModel(),
                            nutrients.transFat.toNutrientCloudModel(),
                            nutrients.polyUnsaturatedFat.toNutrientCloudModel(),
                            if (nutrients.isSodOrSalInMg()) nutrients.sodiumOrSalt.toNutrientCloudModel() else null,
                            if (!nutrients.isSodOrSalInMg()) nutrients.sodiumOrSalt.toNutrientCloudModel() else null,
                            nutrients.fiber.toNutrientCloudModel(),
                            nutrients.cholesterol.toNutrientCloudModel(),
                            nutrients.insoluble.toNutrientCloudModel(),
                            nutrients.soluble.toNutrientCloudModel(),
                            nutrients.creatine.toNutrientCloudModel(),
                            nutrients.iron.toNutrientCloudModel(),
                            nutrients.manganese.toNutrientCloudModel(),
                            nutrients.magnesium.toNutrientCloudModel(),
                            nutrients.calcium.toNutrientCloudModel(),
                            nutrients.vitaminA.toNutrientCloudModel(),
                            nutrients.vitaminB1.toNutrientCloudModel(),
                            nutrients.vitaminB2.toNutrientCloudModel(),
                            nutrients.vitaminB3.toNutrientCloudModel(),
                            nutrients.vitaminB5.toNutrientCloudModel(),
                            nutrients.vitaminB6.toNutrientCloudModel(),
                            nutrients.vitaminB9.toNutrientCloudModel(),
                            nutrients.vitaminD.toNutrientCloudModel(),
                            nutrients.vitaminC.toNutrientCloudModel(),
                            nutrients.vitaminE.toNutrientCloudModel(),
                            nutrients.vitaminK.toNutrientCloudModel(),
                            nutrients.zinc.toNutrientCloudModel(),
                            sbi.omega3,
                            sbi.omega6,
                            sbi.alcohol,
                            sbi.caffeine,
                            sbi.water
                        )

                        Log.d("Estimate", "start estimated")
                        val vm = e1.element as CreateFoodViewModel
                        // Cancels any earlier estimate before starting another. Without this, a
                        // previous estimate job would keep running alongside the new one.
                        vm.estimateJob?.cancel(null)
                        // The new job is stored in `estimateJob` so the next call can cancel it.
                        vm.estimateJob = vm.viewModelScope.launch(
                            Dispatchers.IO,
                            block = EstimateFoodCoroutine(vm, scanDetail, scan, null)
                        )
                    }
                } else {
                    // The `false` path leaves cancelling to the view model's `cancelEstimation`,
                    // whether or not an estimate was started.
                    Log.d("Estimate", "cancel estimated")
                    (e1.element as CreateFoodViewModel).cancelEstimation()
                }
                return Unit
            }
            6 -> {
                // Closing the food picker and storing the chosen food happen in a single copy, so
                // the view model receives both changes in one update.
                val it = p1 as Food
                val vm = e1.element as DatabaseViewModel
                val ui = f!!.value as CreateFoodUIState
                vm.updateMealUiState(ui.copy(showFoodPicker = false, food = it))
                return Unit
            }
            7 -> {
                // As in mode 6, the steps sheet is hidden and the chosen steps are stored in one
                // `updateRecipeUiState` call.
                val cookingSteps = p1 as List<Nothing>
                val vm = e1.element as DatabaseViewModel
                val ui = f!!.value as CreateRecipeUIState
                vm.updateRecipeUiState(ui.copy(showCookingSteps = false, cookingSteps = cookingSteps))
                return Unit
            }
            8 -> {
                // A null URI returns before touching any state, so cancelling the picker changes
                // nothing.
                val it = p1 as Uri?
                if (it == null) return Unit
                // The image list is replaced, not extended: `[a, b]` becomes `[uri]`, and an empty
                // list becomes `[uri]`. If the holder value is null, `mutableList` and `updated`
                // are both null.
                val current = f!!.value as WeightImmutable?
                val mutableList = current?.images?.toMutableList()
                mutableList?.clear()
                mutableList?.add(it.toString())
                val latest = f.value as WeightImmutable?
                val updated = latest?.copy(images = mutableList?.toList() ?: emptyList())
                // The save runs only when there is a weight entry to update, via `WeightSaveJob`
                // on the IO dispatcher.
                if (updated != null) {
                    val viewModel = e1.element as ProgressTrackerViewModel?
                    if (viewModel != null) {
                        val weight = updated.toWeight()
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = WeightSaveJob(null, weight, viewModel)
                        )
                    }
                }
                // The check-in state is updated whether or not a save ran, so `photoView` may be
                // set to null when the holder had no value.
                val vm = e1.element as ProgressTrackerViewModel?
                if (vm != null) {
                    val ui = vm.checkInUiState?.value?.copy(photoView = updated)
                    vm.updateCheckInUiState(ui)
                }
                return Unit
            }
            9 -> {
                // `p1` is the integer handed to `UserTargetUpdater` together with the current
                // user. With a null user nothing launches. With a user present and no view model,
                // `vm!!` throws.
                val it = p1 as Int
                val vm = e1.element as ProgressTrackerViewModel?
                val user = f!!.value as User?
                if (user != null) {
                    vm!!.viewModelScope.launch(
                        Dispatchers.IO,
                        block = UserTargetUpdater(vm, user, it, null)
                    )
                }
                return Unit
            }
            else -> return StateResetDisposable(f, e1)
        }
    }
}
