/*
 * Handles taps on the footer's four areas, with the action code fixed when the adapter binds the
 * footer. Codes 0 and 1 log a "reported" search event: 0 then resets the fragment's create-food
 * state and 1 shows a dialog from DialogFactory. Code 2 saves the search text, logs "createWithAI"
 * and opens CreateItemDialog with that text. Code 3, like any other code, launches the photo
 * activity with barcode scanning asked for.
 */
package app.database.favorites

import android.content.Intent
import android.view.View
import app.control.BundleFactory
import app.nutrition.createfood.CreateFoodUIState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity
import dialogs.DialogFactory
import ui.bottomsheet.CreateItemDialog

class FooterClickListener(private val holder: FooterViewHolder, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                holder.listener.trackSearchEvent("reported", "", true)
                // A fresh CreateFoodUIState replaces the current one, so nothing from an earlier
                // create flow carries over.
                val clearedCreate = CreateFoodUIState()
                holder.listener.databaseViewModel.updateMealUiState(clearedCreate)
            }

            1 -> {
                holder.listener.trackSearchEvent("reported", "", true)
                val dialog = DialogFactory.createDialog()
                dialog.show(holder.listener.parentFragmentManager, "")
            }

            2 -> {
                holder.listener.apply {

                    // The typed search text is stored in the view model before the create dialog
                    // opens.
                    databaseViewModel.searchQuery = binding.searchEditText.text.toString()

                    trackSearchEvent("createWithAI", "", true)
                }.also {
                    val value = it.binding.searchEditText.text.toString()
                    // also hands on the fragment as it, so the dialog is built from the same
                    // search text and knows whether the food is to be added to a recipe.
                    val addToRecipe = it.isFromMealPlan()

                    val createFoodDialog = CreateItemDialog().apply {
                        arguments =
                            BundleFactory.createBundle(
                                "ARGS_REGULARITEMS", value,
                                "ARGS_CREATE_WITH_AI_SOURCE", "databaseFooter"
                            ).apply {
                                // The add-to-recipe flag goes into the same bundle as the text and
                                // the "databaseFooter" source tag.
                                putBoolean(
                                    "ADD_FOOD_TO_RECIPE",
                                    addToRecipe
                                )
                            }
                    }
                    createFoodDialog.show(it.parentFragmentManager, "")
                }

            }

            else -> {
                holder.listener.apply {
                    val intent = Intent(requireContext(), RalveVelWithPhotoActivity::class.java)
                    // The extra asks the activity to scan a barcode, and it is started through the
                    // fragment's own launcher.
                    intent.putExtra("HAVE_TO_SCAN_BARCODE", true)
                    ralveVelLauncher.launch(intent)
                }

            }

        }
    }
}
