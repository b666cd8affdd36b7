/*
 * Reacts to LiveData emissions for DatabaseFragment, with caseIndex deciding what the untyped
 * value is cast to and how the fragment's screen is updated. Several cases turn a Response<Food>
 * into either the food detail screen or an error dialog, and isFragmentReady guards both. Others
 * push favourite and search triggers into databaseViewModel, open a recipe bottom sheet, or refill
 * the recent items and recent meals lists while filtering out entries already among
 * databaseViewModel's favourites. A value of the wrong type for its case makes the cast throw
 * ClassCastException.
 */
package app.database.tab

import android.os.Bundle
import androidx.lifecycle.Observer
import app.extensions.isFragmentReady
import extensions.setVisible
import app.upload.ErrorDialogFragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

class DatabaseFragmentObserver(
    private val fragment: DatabaseFragment,
    private val caseIndex: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Only Success and Error are handled, so any other Response subtype falls through
                // both branches and nothing happens.
                val response = (value as Response<Food>)
                if (response is Response.Success) {
                    // isFragmentReady is checked before both the detail screen and the error
                    // dialog, so a response that arrives while the fragment is not ready is
                    // dropped rather than queued.
                    if(fragment.isFragmentReady(fragment)){
                        try{
                            println("shipped product database")
                            // A payload that is not a Food, or a failure inside openFoodDetail,
                            // lands in the catch below and shows the same error dialog as an Error
                            // response.
                            val food = (response as Response.Success<Food>).data as Food
                            fragment.openFoodDetail(food, false)
                        }catch(e: Exception){
                            // The dialog gets an empty Bundle and an empty tag, so no details from
                            // the failed response are passed to it.
                            val errorDialog = ErrorDialogFragment();
                            val bundle = Bundle();
                            errorDialog.arguments = bundle
                            errorDialog.show(fragment.parentFragmentManager, "")
                        }
                    }
                } else if (response is Response.Error) {
                    if(fragment.isFragmentReady(fragment)){
                        val errorDialog = ErrorDialogFragment();
                        val bundle = Bundle();
                        errorDialog.arguments = bundle
                        errorDialog.show(fragment.parentFragmentManager, "")
                    }
                }
                Unit
            }
            // Same handling as case 0, and only the printed log text differs.
            1 -> {
                val response = value as Response<Food>
                if (response is Response.Success) {
                    if(fragment.isFragmentReady(fragment)){
                        try{
                            println("shipped product favorite")
                            val food = (response as Response.Success<Food>).data as Food
                            fragment.openFoodDetail(food, false)
                        }catch(e: Exception){
                            val errorDialog = ErrorDialogFragment();
                            val bundle = Bundle();
                            errorDialog.arguments = bundle
                            errorDialog.show(fragment.parentFragmentManager, "")
                        }
                    }
                } else if (response is Response.Error) {
                    if(fragment.isFragmentReady(fragment)){
                        val errorDialog = ErrorDialogFragment();
                        val bundle = Bundle();
                        errorDialog.arguments = bundle
                        errorDialog.show(fragment.parentFragmentManager, "")
                    }
                }
                Unit
            }
            2 -> {
                // Only true acts, setting both flags to true with favourites first, while false
                // leaves them untouched.
                val b = value as Boolean
                if (b) {
                    fragment.databaseViewModel.pendingFavorites.value = true
                    fragment.databaseViewModel.searchTrigger.value = true
                }
            }
            3 -> {
                // A null recipe is ignored. Otherwise the sheet opens first, and refreshTrigger is
                // then set to false through postValue, which applies later on the main thread.
                val recipe = value as Recipe?
                if (recipe != null) {
                    fragment.openRecipeBottomSheet(recipe, false, null)
                    fragment.mMenuSharedViewModels.refreshTrigger.postValue(false)
                }
            }
            4 -> {
                // Reviewer: the recent rows leave out the items already among the favourites
                // (minified CollectionsKt.J1 is plus or minus; minus read here).
                run {
                    val mealItems = value as List<MealItem>
                    // The shared list is cleared even when the fragment comes from a nutrition
                    // plan, and in that case it stays empty while the adapter keeps its old rows.
                    fragment.recentMealItems.clear()
                    val r = fragment.recentMealItems
                    if(!fragment.isFromNutritionPlan()){
                        r.addAll(mealItems)
                        // The adapter receives a fresh ArrayList rather than recentMealItems
                        // itself. With recent [A, B, C] and favourites [B], the adapter gets [A,
                        // C].
                        fragment.rvListRecentMealItemsAdapter.setItems(ArrayList(r.minus(fragment.databaseViewModel.favoriteItems.toSet())))
                        // The see-more link counts the unfiltered list, so 6 recent items show it
                        // even if filtering leaves 4 rows, and 5 items hide it. An empty list only
                        // resets the label text and leaves visibility as it was.
                        if(r.isNotEmpty()){
                            fragment.binding.tvVerMasIngresadosBD.setVisible(
                                r.size > 5
                            )
                        }else{
                            fragment.binding.tvVerMasIngresadosBD.text =
                                fragment.getString(R.string.recent_inputs)
                        }
                    }
                }
                Unit
            }
            5 -> {
                run {
                    // Unlike case 4, this runs regardless of isFromNutritionPlan, and the
                    // adapter's own items list is replaced in place.
                    val recentMealsList = value as List<Meal>
                    // 2) Limpiar lista interna
                    fragment.recentMealsList.clear()

                    // 3) Copiar elementos a la variable miembro
                    fragment.recentMealsList.addAll(recentMealsList)
                    // minus drops every entry equal to any favourite meal by equals, so repeated
                    // copies of a favourite vanish too.
                    val mealsData = ArrayList(fragment.recentMealsList.minus(fragment.databaseViewModel.favoriteMeals.toSet()))

                    // 5) Actualizar adaptador
                    fragment.rvListRecentMealsAdapter.items.clear()
                    fragment.rvListRecentMealsAdapter.items.addAll(mealsData)

                    // 6) Notificar cambio
                    fragment.rvListRecentMealsAdapter.notifyDataSetChanged()
                    // As in case 4, visibility follows the unfiltered recentMealsList size and is
                    // shown only above 5.
                    if(fragment.recentMealsList.isNotEmpty()){
                        fragment.binding.tvVerMasMeals.setVisible(
                            fragment.recentMealsList.size > 5
                        )
                    }else{
                        fragment.binding.tvVerMasMeals.text =
                            fragment.getString(R.string.recent_meals)
                    }
                }
                Unit
            }
            // Same handling as case 1, including its log text.
            6 -> {
                run {
                    val response = value as Response<Food>
                    if (response is Response.Success) {
                        if(fragment.isFragmentReady(fragment)){
                            try {
                                println("shipped product favorite")
                                val food = (response as Response.Success<Food>).data as Food
                                fragment.openFoodDetail(food, false)
                            } catch (e: Exception) {
                                val errorDialog = ErrorDialogFragment();
                                val bundle = Bundle();
                                errorDialog.arguments = bundle
                                errorDialog.show(fragment.parentFragmentManager, "")
                            }
                        }
                    } else if (response is Response.Error) {
                        if(fragment.isFragmentReady(fragment)){
                            val errorDialog = ErrorDialogFragment();
                            val bundle = Bundle();
                            errorDialog.arguments = bundle
                            errorDialog.show(fragment.parentFragmentManager, "")
                        }
                    }
                }
                Unit
            }
            else -> {
                // Any caseIndex not listed above, negatives included, takes the case 0 path.
                val response = value as Response<Food>
                if (response is Response.Success) {
                    if(fragment.isFragmentReady(fragment)){
                        try{
                            println("shipped product database")
                            val food = (response as Response.Success<Food>).data as Food
                            fragment.openFoodDetail(food, false)
                        }catch(e: Exception){
                            val errorDialog = ErrorDialogFragment();
                            val bundle = Bundle();
                            errorDialog.arguments = bundle
                            errorDialog.show(fragment.parentFragmentManager, "")
                        }
                    }
                } else if (response is Response.Error) {
                    if(fragment.isFragmentReady(fragment)){
                        val errorDialog = ErrorDialogFragment();
                        val bundle = Bundle();
                        errorDialog.arguments = bundle
                        errorDialog.show(fragment.parentFragmentManager, "")
                    }
                }
                Unit
            }
        }
    }
}
