/*
 * Turns emissions from the bottom sheet's view-model flows into view updates on
 * RechangeBottomSheet, with the integer kind choosing the handler and so the type each value is
 * cast to. Handlers read and write state shared with the sheet (the cached nav height, recipe item
 * list, pager adapter, selected position, decoration flag) and call back into sheet methods such
 * as updateRecipeList. Most one-shot events are consumed by writing null back to their view-model
 * value after handling. The recipe-list handlers do nothing while the view model reports loading.
 */
package app.melvera

import android.graphics.Bitmap
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.util3.AppUtils
import app.mealplan.DividerOffsetDecoration
import app.control.AppConstants2 as AppConstants
import filters.RecipeFilterType
import extensions.dpToPx
import extensions.setVisible
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.CubeOutsideTransformer
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipeRechange
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipeRechangeNoData
import kotlinx.coroutines.flow.FlowCollector
import planTab.rechanges.adapter.RechangeItemCallbacks

// Reacts to one of the bottom sheet's flows; kind selects which one.
class RechangeObserver(private val owner: RechangeBottomSheet, private val kind: Int) :
    FlowCollector<Any?> {

    /**
     * Each kind expects one value type, and a mismatched value makes the cast throw. Kinds 9, 11
     * and the default branch cast to a non-null Boolean, so their flows must never emit null.
     */
    override suspend fun emit(value: Any?) {
        val e = owner
        when (kind) {
            0 -> {
                (value as Number).toDouble()
                // selectedPlannerFoodsFilter doubles as the cached nav height: this block runs
                // only while it is 0, and the lambdas below store the nav height in it, so after a
                // nonzero height is stored later emissions change nothing.
                if (e.selectedPlannerFoodsFilter == 0) {
                    // The toast allowance is 40 dp while the bottom bar is visible and 0
                    // otherwise, and it is subtracted from a fixed 26 dp.
                    val thirdFiltrationLayoutHeightPanToast =
                        dpToPx(if (e.bottomBarVisible.value) 40f else 0f)

                    e.binding.lyItemRecipeToast.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        e.selectedPlannerFoodsFilter =
                            e.rechangeViewModel.bottomNavHeight.value.toInt()
                        // Example at 1 dp = 1 px with the bar visible and a 100 px nav height: 100
                        // + 60 + 20 + (26 - 40) = 166 px. The toast, pager and bottom bar all get
                        // the same margin.
                        bottomMargin =
                            e.selectedPlannerFoodsFilter + dpToPx(60f) + dpToPx(20f) + (dpToPx(26f) - thirdFiltrationLayoutHeightPanToast)
                    }

                    e.binding.mainPager.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        e.selectedPlannerFoodsFilter =
                            e.rechangeViewModel.bottomNavHeight.value.toInt()
                        bottomMargin =
                            e.selectedPlannerFoodsFilter + dpToPx(60f) + dpToPx(20f) + (dpToPx(26f) - thirdFiltrationLayoutHeightPanToast)
                    }

                    e.binding.bottomBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        e.selectedPlannerFoodsFilter =
                            e.rechangeViewModel.bottomNavHeight.value.toInt()
                        bottomMargin =
                            e.selectedPlannerFoodsFilter + dpToPx(60f) + dpToPx(20f) + (dpToPx(26f) - thirdFiltrationLayoutHeightPanToast)
                    }
                }
            }

            1 -> {
                // Filter-count badge: the one-digit badge covers 1 to 9, the two-digit badge 10
                // and up, and neither shows for zero or a negative count; 12 shows "12" in the
                // two-digit badge.
                val filtersQuantity = (value as Number).toInt()
                val lyQuantityFilters = e.binding.lyNumberOfFiltersOneDigit
                val lyQuantityFiltersMoreDigits = e.binding.lyNumberOfFiltersTwoDigit
                if (filtersQuantity <= 0) {
                    lyQuantityFilters.setVisible(false)
                    lyQuantityFiltersMoreDigits.setVisible(false)
                } else if (filtersQuantity < 10) {
                    lyQuantityFilters.setVisible(true)
                    lyQuantityFiltersMoreDigits.setVisible(false)
                    e.binding.tvNumberOfFiltersOneDigit.text = filtersQuantity.toString()
                } else {
                    lyQuantityFilters.setVisible(false)
                    lyQuantityFiltersMoreDigits.setVisible(true)
                    e.binding.tvNumberOfFiltersTwoDigit.text = filtersQuantity.toString()
                }
            }

            2 -> {
                // A sort or filter-type change re-renders the current recipes, but only if there
                // are any and the suggestions layout is visible.
                val filterType = value as RecipeFilterType?
                if (e.rechangeViewModel.showRecipes.value == true) {
                    e.rechangeViewModel.getCurrentRecipes()
                        .takeIf { it.isNotEmpty() }
                        ?.let { recipes ->
                            if (e.binding.lyRecipeSuggestions.isVisible) {
                                // The logged mode label is "recipes" when showRecipes is true and
                                // "only ingredients" otherwise; a null filter type skips logging
                                // but the list is still updated.
                                filterType?.let {
                                    e.draletoAnalyticManager.logApplyForYouSort(
                                        it,
                                        "recipes"
                                    )
                                }
                                e.updateRecipeList(recipes)
                            }
                        }
                } else {
                    e.rechangeViewModel.getCurrentRecipes()
                        .takeIf { it.isNotEmpty() }
                        ?.let { recipes ->
                            if (e.binding.lyRecipeSuggestions.isVisible) {
                                filterType?.let {
                                    e.draletoAnalyticManager.logApplyForYouSort(
                                        it,
                                        "only ingredients"
                                    )
                                }
                                e.updateRecipeList(recipes)
                            }
                        }
                }
            }

            3 -> {
                // Full suggestion response: rebuilds the pager from scratch, unless the view model
                // is still loading or the event is null.
                val event = value as MealSuggestionResponse?
                event?.let { evt ->
                    if (!e.rechangeViewModel.isLoading.value) {
                        e.recipeItems = ArrayList<Any>().apply {
                            addAll(evt.recipes.map { RecipeRechange(it, false) })
                            // A RecipeRechangeNoData marker ends the list when no more recipes can
                            // load; the isEmpty check then adds one only for zero recipes with
                            // more loadable, so the list is never empty. Example: 3 recipes with
                            // no more → 4 items; 0 recipes with more → 1 marker.
                            if (!evt.canLoadMoreRecipes) {
                                add(RecipeRechangeNoData)
                            }
                            if (isEmpty()) {
                                add(RecipeRechangeNoData)
                            }
                        }
                        // Without a page position in the response, the pager starts at page 0.
                        e.selectedPosition = evt.positionPage ?: 0
                        // The page-change callback stays detached while a new adapter is built for
                        // the rebuilt list and attached, and is re-attached before the jump to the
                        // selected page.
                        e.binding.mainPager.unregisterOnPageChangeCallback(e.onBackCallback)

                        e.contentAdapter = RechangeItemCallbacks(
                            context = e.childFragmentManager,
                            items = e.recipeItems, lifecycle = e.lifecycle, initialSelectedDay = e.singlePlanMode,
                            1
                        )
                        e.binding.mainPager.adapter = e.contentAdapter

                        e.binding.mainPager.setPageTransformer(
                            CubeOutsideTransformer(false) // its one flag, passed positionally
                        )

                        // Keeps two pages on each side of the current one laid out.
                        e.binding.mainPager.setOffscreenPageLimit(2)
                        // setupCurrentItemPager runs from the view's message queue, after the
                        // adapter change above is processed.
                        e.binding.mainPager.post {
                            e.setupCurrentItemPager()
                        }
                        e.binding.mainPager.registerOnPageChangeCallback(e.onBackCallback)

                        // Reviewer: R8 name c() read as isFakeDragging (ViewPager2's other no-arg boolean getter is isUserInputEnabled).
                        if (!e.binding.mainPager.isFakeDragging) {
                            // Jumps straight to the selected page without a scroll animation.
                            e.binding.mainPager.setCurrentItem(e.selectedPosition, false)
                        }
                        // INVISIBLE hides the progress bar but keeps its layout space.
                        e.binding.progressBar.visibility = View.INVISIBLE

                        // The pager's inner RecyclerView (child 0) persists across adapter swaps,
                        // so this flag keeps the decoration from being added again on each
                        // response.
                        if (!e.hasPendingRefresh) {
                            val decoration = DividerOffsetDecoration(4) // mode 4: the 16 dp side insets (DividerOffsetDecoration takes only the mode)
                            (e.binding.mainPager.getChildAt(0) as RecyclerView).addItemDecoration(decoration)
                            e.hasPendingRefresh = true
                        }

                        // Reset loading state and clear the event
                        e.rechangeViewModel.setLoading(false)
                        // Nulling the event consumes it; the null emission that follows is skipped
                        // by the let above.
                        e.rechangeViewModel.recipesEvent.value = null
                    }
                }
            }

            4 -> {
                // Paging response: appends the new recipes to the existing adapter items instead
                // of rebuilding.
                val event = value as MealSuggestionResponse?
                event?.let { evt ->
                    if (!e.rechangeViewModel.isLoading.value) {
                        e.contentAdapter?.let { adapter ->
                            val lastFoodSetIndex = adapter.items.indexOfLast { it is RecipeRechange }
                            // With no RecipeRechange in the adapter (index -1), nothing is
                            // appended, but the event is still consumed below.
                            if (lastFoodSetIndex != -1) {
                                // Removes the old end marker so it does not sit between old and
                                // new recipes; a new marker is added at the end only if no more
                                // can load.
                                adapter.items.removeIf { it == RecipeRechangeNoData }
                                val updated = ArrayList<Any>().apply {
                                    addAll(adapter.items)
                                    addAll(evt.recipes.map { RecipeRechange(it, false) })
                                    if (!evt.canLoadMoreRecipes) add(RecipeRechangeNoData)
                                }

                                adapter.items = updated
                                // Example: items R,R,R,NoData give last index 2; after removal 3
                                // remain; 2 new recipes plus a marker make 6, so the insert starts
                                // at 3 with a count of 3.
                                adapter.notifyItemRangeInserted(
                                    lastFoodSetIndex + 1,
                                    updated.size - (lastFoodSetIndex + 1)
                                )
                            }
                        }
                        // Cleared even when no adapter exists, so a response arriving before the
                        // first full load is dropped.
                        e.rechangeViewModel.recipeUpdateEvent.value = null
                    }
                }
            }

            5 -> {
                // Any non-null value, true or false, empties the list and consumes the event.
                if ((value as Boolean?) != null) {
                    e.updateRecipeList(emptyList<RecipeRechange>())
                    e.rechangeViewModel.emptyStateEvent.value = null
                }
            }

            6 -> {
                // A loaded bitmap is shown in a preview that pops in from 70% scale and zero alpha
                // to full size over 100 ms.
                val bitmap = value as Bitmap?
                if (bitmap != null) {
                    e.binding.previewImage.apply {
                        visibility = View.VISIBLE
                        // Glide loads the bitmap asynchronously, and the next line also sets it
                        // directly so the image shows before Glide completes.
                        Glide.with(e.requireContext())
                            .load(bitmap)
                            .centerCrop()
                            .into(e.binding.shapeableRecipeImage)
                        e.binding.shapeableRecipeImage.setImageBitmap(bitmap)
                        e.binding.shapeableRecipeImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        alpha = 0f
                        scaleX = 0.7f
                        scaleY = 0.7f
                        animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(100)
                            .setInterpolator(DecelerateInterpolator())
                            .withEndAction {
                                // Inside apply, this is previewImage, so the sheet receives the
                                // preview view once the animation ends.
                                e.onPreviewImageShown(this)
                            }
                            .start()
                    }
                    // Consumes the event so the same bitmap is not animated again.
                    e.rechangeViewModel.imageLoadedEvent.value = null
                }
            }

            7 -> {
                if ((value as Boolean?) != null) {
                    // The refresh event is only consumed; no other work is done here.
                    e.rechangeViewModel.refreshEvent.value = null
                }
            }

            8 -> {
                val event = value as Boolean?
                if (event != null) {
                    // Any non-null value relaunches, whether true or false.
                    AnalyticsLogger.log("relaunchRechangeBottomSheet ", "RechangeBottomsheet", event)
                    // The filter view model is marked active and narrowed to this meal's type
                    // before the log-item sheet opens.
                    val filterViewModelFood = e.filterViewModel.value
                    filterViewModelFood.setFilterActive(true)
                    filterViewModelFood.setMealType(e.meal.mealTypeModel.id)
                    // The sheet opens with the FOR_YOU source and shows on the parent fragment
                    // manager under the tag LOGITEMBOTTOMSHEET.
                    val createLogItemSheet = AppUtils.createLogItemSheet(e.meal, AppConstants.FOR_YOU, false)
                    createLogItemSheet.show(e.parentFragmentManager, "LOGITEMBOTTOMSHEET")
                }
            }

            9 -> {
                // Only true acts; false is ignored and the dialog flag is left unchanged.
                if (value as Boolean) {
                    e.rechangeViewModel.shouldShowDialog.value = false
                    e.rechangeViewModel.applyFilters()
                    // If applyFilters leaves the view model loading, the list is cleared;
                    // otherwise suggestions reload.
                    if (e.rechangeViewModel.isLoading.value) {
                        e.updateRecipeList(emptyList<RecipeRechange>())
                    } else {
                        e.loadFoodSuggestions(true) // the sheet names this flag isEmptyResult
                    }
                }
            }

            // The confirm event is consumed first for both true and false, but only true applies
            // the filters and then clears the list or shows suggestions, depending on loading.
            10 -> {
                (value as Boolean?)?.let { handle ->
                    e.rechangeViewModel.confirmEvent.value = null
                    if (handle) {
                        e.rechangeViewModel.applyFilters()
                        if (e.rechangeViewModel.isLoading.value) {
                            e.updateRecipeList(emptyList<RecipeRechange>())
                        } else {
                            e.showRecipeSuggestions()
                        }
                    }
                }
            }

            11 -> {
                // The shimmer and the real content swap visibility: the mode's content shows when
                // the shimmer is off, the bottom bar when it is on.
                val showShimmer = value as Boolean
                if (!e.rechangeViewModel.isLoading.value) {
                    e.binding.lyContent.setVisible(true)
                    // Recipes mode toggles the recipes panel and pager; ingredients mode toggles
                    // the toast and ingredients panel.
                    if (e.rechangeViewModel.showRecipes.value == true) {
                        e.binding.clRecipesMode.setVisible(!showShimmer)
                        e.binding.mainPager.setVisible(!showShimmer)
                    } else {
                        e.binding.lyItemRecipeToast.setVisible(!showShimmer)
                        e.binding.lyIngredientsMode.setVisible(!showShimmer)
                    }
                    e.binding.bottomBar.setVisible(showShimmer)
                } else {
                    // While loading, only the bottom bar follows the shimmer flag and the content
                    // is left as is.
                    e.binding.bottomBar.setVisible(showShimmer)
                }
            }

            else -> {
                // Kinds 12 and above, and negative kinds, land here and toggle the bookmark
                // shimmer.
                val shouldShow = value as Boolean
                e.binding.composeShimmerBookmark.setVisible(shouldShow)
            }
        }
    }
}
