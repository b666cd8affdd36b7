/*
 * Handles clicks on DatabaseFragment views, with caseIndex choosing the action: cases 0 to 7, plus
 * a fallback for any other value. Each action runs in the fragment's scope, reading its binding,
 * adapters and shared preferences, and writing paging limits and item lists kept on
 * databaseViewModel. The scanner case and the menu case show only the pro gate modal when
 * sharedPreferences says it is due. The add-to-recipe case hands the collected items either to
 * baseRecipeViewModel or back as a fragment result, and then swaps the source list for a new empty
 * one.
 */
package app.database.tab

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.fragment.app.setFragmentResult
import app.paywall.ProGateAction
import app.recipe.IngredientsSelected
import app.ui.callbacks.DialogDismissListener
import app.utils.showPopupMenu
import app.utils.showProGateModal
import app.utils.updateBarcodeScanMode
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.setWindowBackground
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

// caseIndex selects which of the fragment's click actions this listener performs.
class DatabaseClickListener (
    val fragment: DatabaseFragment,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                fragment.apply {
                // When the pro gate is due, only the modal is shown and the scanner does not open.
                if(sharedPreferences.shouldShowProGate()){
                    showProGateModal(ProGateAction(15))
                }else{
                    // An analytics failure is caught and printed, so it cannot stop the scanner
                    // from opening.
                    try {
                        Log.d("LogEvent", " ======= searchBarCameraTap opened ==========")
                        val bundle = Bundle()
                        draletoAnalyticManager.analytics().logEvent(bundle, "searchBarCameraTap")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    trackSearchEvent("noAction", "", true)
                    // The stored scan mode is applied before openBarcodeScanner runs.
                    updateBarcodeScanMode(sharedPreferences.barcodeScanMode())
                    openBarcodeScanner()

                }
                }
            }
            1 -> {
                with(fragment) {
                    // Tab 0 reruns the main search, tabs 1 and 2 both run the favorites search,
                    // and any other position does nothing. DatabaseKeyListener case 0 uses the
                    // same mapping for the Enter key.
                    when (binding!!.tabLayout.selectedTabPosition) {
                        0 -> refreshSearchView(3)
                        1 -> searchFavorites(null)
                        2 -> searchFavorites(null)
                    }
                }
            }
            2 -> {
                fragment.apply {
                val context: Context = view.context
                trackSearchEvent("noAction", "", true)
                // Shows a confirm dialog with no title, and only its negative button gets a
                // listener here: DialogDismissListener with case 11.
                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.confirm_delete_meal_item_dialog)
                val btnNegative = dialog.findViewById<Button>(R.id.NegativeButton)

                dialog.window?.let {
                    setWindowBackground(0, it)
                }
                dialog.show()

                btnNegative.setOnClickListener(
                    DialogDismissListener(dialog, 11)
                )

                }
            }
            3 -> {
                fragment.apply {
                    trackSearchEvent("noAction", "", true)
                    // The fragment's tag decides where the collected items go. With this tag they
                    // go straight to baseRecipeViewModel; with any other tag they are sent back as
                    // a fragment result.
                    if(tag == "addFoodWithoutModifiedBaseRecipe"){
                        baseRecipeViewModel.onEvent(IngredientsSelected(
                            databaseViewModel.searchHistory
                        ))
                        // The history is replaced with a new list rather than cleared, so the list
                        // already handed to IngredientsSelected keeps its items.
                        databaseViewModel.searchHistory = arrayListOf()

                        dismiss()
                    }else{
                        // The list is stored in the bundle by reference, so the source is reset
                        // below by replacing it rather than clearing it, which leaves the sent
                        // list intact.
                        val args = Bundle()
                        // The list sent is the tallaria items or the search history, chosen by the
                        // same check as the reset below.
                        args.putSerializable("LIST_FOOD_TO_ADD_IN_RECIPE",if(isFromTallariaAddingButton())tallariaMealItems else databaseViewModel.searchHistory)

                        if(isFromTallariaAddingButton()){
                            tallariaMealItems = arrayListOf()
                        }else{
                            databaseViewModel.searchHistory = arrayListOf()
                        }
                        dismiss()
                        // The result is set after dismiss, and the request key is the same as the
                        // bundle key of the list.
                        setFragmentResult("LIST_FOOD_TO_ADD_IN_RECIPE",args)
                    }

                }
            }
            4 -> {
                fragment.apply {
                // With no recent items the click does nothing and the limit keeps its value.
                if (recentMealItems.isNotEmpty()) {

                    // The limit grows by 5, capped at the list size, and then wraps back to 5.
                    // With 12 items and a limit of 5, successive clicks give 10, 12, then 5 again.
                    if (databaseViewModel.recentMealItemsLimit < recentMealItems.size) {
                        databaseViewModel.recentMealItemsLimit = if (databaseViewModel.recentMealItemsLimit + 5 > recentMealItems.size) recentMealItems.size else databaseViewModel.recentMealItemsLimit + 5
                    } else {
                        databaseViewModel.recentMealItemsLimit = 5
                    }
                    val binding = binding!!
                    // Once every item is shown, the label offers show less, because the next click
                    // resets the limit to 5.
                    if (databaseViewModel.recentMealItemsLimit >= recentMealItems.size) {
                        binding.tvVerMasIngresadosBD.text = getString(R.string.show_less)
                    } else {
                        binding.tvVerMasIngresadosBD.text = getString(R.string.show_more)
                    }
                    rvListRecentMealItemsAdapter.setItems(ArrayList(recentMealItems.take(databaseViewModel.recentMealItemsLimit)))

                }
                }
            }
            5 -> {
                fragment.apply {
                if (recentMealsList.isNotEmpty()) {
                    // This uses the same grow-then-wrap paging as recent meal items, with its own
                    // recentMealsLimit.
                    if (databaseViewModel.recentMealsLimit < recentMealsList.size) {
                        databaseViewModel.recentMealsLimit = if (databaseViewModel.recentMealsLimit + 5 > recentMealsList.size) recentMealsList.size else databaseViewModel.recentMealsLimit + 5
                    } else {
                        databaseViewModel.recentMealsLimit = 5
                    }
                    val binding = binding!!
                    if (databaseViewModel.recentMealsLimit >= recentMealsList.size) {
                        binding.tvVerMasMeals.text = getString(R.string.show_less)
                    } else {
                        binding.tvVerMasMeals.text = getString(R.string.show_more)
                    }

                    val adapter = rvListRecentMealsAdapter
                    val newItems = ArrayList(recentMealsList.take(databaseViewModel.recentMealsLimit))
                    // Unlike the meal-items case, this case refills the adapter's own items list
                    // in place and then redraws every row with notifyDataSetChanged.
                    val items = adapter.items
                    items.clear()
                    items.addAll(newItems)
                    adapter.notifyDataSetChanged()
                }
                }
            }

            6 -> {
                fragment.apply {
                    binding!!.searchEditText.setText("")
                }
            }
            7 ->   fragment.apply {
                if(sharedPreferences.shouldShowProGate()){
                    showProGateModal(ProGateAction(15))
                }else{
                    // Three entries are always added. A fourth is added only when the extra option
                    // is enabled and the user is not a freelancer. Each entry runs a
                    // DatabaseMenuAction with its own case number.
                    val menuItems = ArrayList<PopupMenuItem>()
                    menuItems.add(PopupMenuItem(1, getString(2132018163), 2131232467, DatabaseMenuAction(this, 24)))
                    menuItems.add(PopupMenuItem(1, getString(2132018165), 2131232470, DatabaseMenuAction(this, 25)))
                    menuItems.add(PopupMenuItem(1, getString(2132018167), 2131232468, DatabaseMenuAction(this, 27)))
                    if (sharedPreferences.isExtraMenuOptionEnabled()) {
                        if (!mUserViewModel!!.isFreelancer) {
                            menuItems.add(PopupMenuItem(1, getString(2132021478), 2131233270, DatabaseMenuAction(this, 28)))
                        }
                    }
                    showPopupMenu(requireContext(), menuItems, view, true, false, 112)
                }
            }
            else ->  {
                fragment.apply {

                // Any caseIndex outside 0 to 7 ends here, calling showCountryPopupOnce and then
                // opening the country menu anchored to btnCountry.
                trackSearchEvent("noAction", "", true)
                showCountryPopupOnce()
                showCountryMenu(requireContext(), countryMenuItems.value, binding!!.btnCountry)
                }
            }

        }
    }
}
