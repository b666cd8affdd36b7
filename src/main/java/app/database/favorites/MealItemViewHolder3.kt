/*
 * Row holder for MealItemAdapter2 that turns a tap on a row into an action chosen by the bound
 * item's type and the owning fragment's mode. In normal mode a food opens its detail view, a
 * recipe opens a recipe bottom sheet, and a quick item opens a QuickItemSheet. In compare mode the
 * item is sent back as a fragment result and the fragment's dialog is dismissed, with a premium
 * limit checked first. The adapter sets item on every bind, and a tap reads it, so binding must
 * happen before any click.
 */
package app.database.favorites

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import app.common.deepCopy
import app.common.fragmentNeedsRefresh
import app.common.refreshX
import app.common.setPreference
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding
import app.interop.InteropHelpers
import app.recipe.RecipeBottomSheet
import app.meal.listeners.QuickItemSheet

class MealItemViewHolder3(
    val adapter: MealItemAdapter2,
    val binding: ExerciseItemBinding,
    val fragment: DatabaseFragment?
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    /**
     * Assigned in onBindViewHolder; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: MealItem

    /**
     * Assumes the row root is a ConstraintLayout, which makes the whole row the click target.
     */
    init {
        (binding.root as ConstraintLayout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A holder built with a null fragment ignores taps.
        val localFragment = fragment ?: return
        // Copying into a local val lets the `when` below smart-cast the item, which a lateinit
        // property does not allow.
        val item = item
        // The preference and refresh steps run before any sheet or result is dispatched.
        localFragment.setPreference(localFragment.sharedPreferences.currentPreference())

        if (localFragment.fragmentNeedsRefresh()) {
            localFragment.refreshX()
        }

        if (!localFragment.isFromCompareFoods()) {
            when (item) {
                is Food -> {
                    // The item passed on is the result of deepCopy, not the instance held in the
                    // adapter's list.
                    localFragment.openFoodDetail(
                        food = item.deepCopy(),
                        showEdit = true
                    )
                }

                is Recipe -> {
                    // isBelderiaRecipe recipes go straight to RecipeBottomSheet.newInstance with
                    // the bound item, under the tag TAG_BELDERIA_BOTTOMSHEET. Other recipes go
                    // through openRecipeBottomSheet with a copy.
                    if (item.isBelderiaRecipe()) {
                        RecipeBottomSheet.newInstance(
                            item,
                            false,
                            localFragment.isFromPlanFragment(),
                            null,
                            false,
                            true,
                            localFragment.recipeType()
                        )
                            .show(localFragment.parentFragmentManager, "TAG_BELDERIA_BOTTOMSHEET")
                    } else {
                        localFragment.openRecipeBottomSheet(item.deepCopy(), true, null)
                    }
                }

                is QuickItem -> {
                    val bundle = Bundle()
                    val quickAddMeal = QuickItemSheet()
                    quickAddMeal.arguments = bundle
                    bundle.apply {
                        putBoolean("actualizarAlimento", false)
                        putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", false)
                    }
                    // The sheet gets a copy of the item, the plan-fragment flag, the plan date and
                    // meal id (each left out when null), and IS_FROM_RECENT_MEAL set to true.
                    val argsBundle = Bundle().apply {
                        putSerializable("MEAL_ITEM", item.deepCopy())
                        putBoolean(
                            "ARGS_IS_FRIN_PLAN_FRAGMENT",
                            localFragment.isFromPlanFragment()
                        )
                        localFragment.dateToAddInPlan?.let {
                            putSerializable(
                                "DATE_TO_ADD_IN_PLAN", it
                            )
                        }
                        localFragment.mealIdToAddInPlan?.let { putInt("MEAL_ID_TO_ADD_IN_PLAN", it) }
                        putBoolean("IS_FROM_RECENT_MEAL", true)
                    }
                    quickAddMeal.arguments = argsBundle
                    quickAddMeal.show(localFragment.parentFragmentManager, "")
                }
            }
        } else {
            // Compare foods mode: non-premium users may only compare one item
            if (localFragment.favoritesViewModel.compareItems.size >= 1 && !localFragment.mUserViewModel!!.isPremium()) {
                // For example, if one item is already selected, a non-premium user's tap raises
                // COMPARE_FOOD_SHOW_PREMIUM_VIEW instead of adding the item. mUserViewModel must
                // be non-null here, or the `!!` throws.
                val bundle = Bundle()
                bundle.putBoolean("COMPARE_FOOD_SHOW_PREMIUM_VIEW", true)
                InteropHelpers.showFragmentResult(
                    resultBundle = bundle,
                    fragment = localFragment,
                    key = "COMPARE_FOOD_SHOW_PREMIUM_VIEW"
                )
                localFragment.dialog?.dismiss()
                // Returning here stops the add-to-compare result below from being sent.
                return
            }

            val bundle = Bundle()
            // Sends the bound item itself, not a copy, under ADD_COMPARE_MEAL_ITEM;
            // putSerializable requires MealItem to be Serializable.
            bundle.putSerializable("MEAL_ITEM_TO_COMPARE", item)
            InteropHelpers.showFragmentResult(
                resultBundle = bundle,
                fragment = localFragment,
                key = "ADD_COMPARE_MEAL_ITEM"
            )
            localFragment.dialog?.dismiss()
        }
    }
}
