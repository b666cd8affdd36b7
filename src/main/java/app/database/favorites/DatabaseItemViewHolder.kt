/*
 * Handles clicks on a meal item row in a database search list. When the bound item is a Food, the
 * row wraps it in a DatabaseItemSelection together with the listener's current search query and
 * search state. It then routes that selection by the listener's tag, either handing it to one of
 * two shared view model flows or opening a food description dialog. The item must be assigned
 * through item or mealItem before the row can be clicked, and items that are not Food are ignored.
 */
package app.database.favorites

import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import databaseitems.DatabaseItemSelection
import adapters.MultiViewAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.barcode.inject.DatabaseSearchFragment
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import fooddialogs.FoodDescriptionDialogs

class DatabaseItemViewHolder (
    val adapter: MultiViewAdapter,
    val binding: MealItemRowBinding,
    val listener: DatabaseSearchFragment
) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout), View.OnClickListener {
    /**
     * Set during binding; reading it before it is assigned throws
     * UninitializedPropertyAccessException, so a click on an unbound row would fail.
     */
    lateinit var item: MealItem

    /** The bound item under the name MultiViewAdapter (its mealresults.MealItemResultViewHolder) sets it by. */
    var mealItem: MealItem
        get() = item
        set(value) { item = value }

    /**
     * The whole row root is the click target, so a tap anywhere on the row reaches onClick.
     */
    init {
        (binding.root as ConstraintLayout).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Copied into a local val because a smart cast to Food does not work on the mutable item
        // property.
        val mealItem = item
        if (mealItem is Food) {
            with(listener) {
                // Routing depends only on the listener's tag: the two known tags emit a selection,
                // and any other tag, including null, opens the dialog.
                when (tag) {
                    "databaseBottomsheet" -> {
                        // hasSearched.value must be non-null here, since the !! throws otherwise;
                        // isFirstTime is true when no search has happened yet.
                        this.sharedViewModel().fiberFlow.j(
                            DatabaseItemSelection(
                                item = mealItem,
                                query = searchQuery.value,
                                isFirstTime = !hasSearched.value!!
                            )
                        )
                    }
                    "databaseFragment" -> {
                        this.sharedViewModel().sodiumFlow.j(
                            DatabaseItemSelection(
                                item = mealItem,
                                query = searchQuery.value,
                                isFirstTime = !hasSearched.value!!
                            )
                        )
                    }
                    else -> {
                        // barcode is the first entry of barCodes, or null when that list is empty.
                        // mealCountFlow.value must be non-null, while a null countLive value
                        // passes through as a null idConsumed.
                        FoodDescriptionDialogs.newFoodFragment(
                            food = mealItem,
                            keyboardListener = null,
                            isTypeOfItem = false,
                            isAlreadyMyFood = false,
                            fromDatabaseFragment = true,
                            isFromSearch = true,
                            isFromCameraAndINeedToCloseParentFragment = false,
                            currentCount = this.mPlanViewmodel.mealCountFlow.value!!,
                            isFromMealAddition = false,
                            barcode = mealItem.barCodes.firstOrNull() as String?,
                            idConsumed = (sharedViewModel().countLive.value as Int?),
                            idSuggestion = null,
                            idSearchType = true,
                            isPassingSuggestions = false,
                            listener = null,
                            autoAddAfterSave = null,
                            isFromRecipeFragment = false,
                            isNavigatingFromActivity = false,
                            actionFlowHandler = DatabaseItemSelection(
                                item = mealItem,
                                query = searchQuery.value,
                                isFirstTime = !hasSearched.value!!
                            ),
                            isOnlyToEat = false,
                            selectedFolderId = null,
                            isEditFromMeal = false,
                            isExisting = null,
                            isFromBottomsheet = false
                        ).show(
                            parentFragmentManager,
                            "TAG_FOOD_DESCRIPTION"
                        )
                    }
                }

            }

        }
    }
}
