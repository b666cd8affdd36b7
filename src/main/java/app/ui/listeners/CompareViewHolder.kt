/*
 * Handles clicks on one Tallaria search-result row, with kind choosing the behaviour. Both kinds
 * first send free users to premium when the AB flag gates recipes. Kind 0 then either opens the
 * serving spinner or, while the prompt text still shows, resolves a serving, calls updateServing
 * and launches PopupItemAction. Other kinds may instead show the restaurants dialog, or else clear
 * the quantity focus and launch MealDeleteHelper for the item and its meal ID. The host adapter
 * supplies the user, preferences, context and fragments, and the holder supplies the row's binding
 * and servingNames.
 */
package app.ui.listeners

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.tasks.failure.CrashReporter
import app.restaurants.RestaurantsFromDraletoDialogFragment
import app.tallaria.MealDeleteHelper
import app.tallaria.TallariaRecipeCallback
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RecipeTallaria
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults
import kotlinx.coroutines.launch

/**
 * Views are cast from holder.binding at each use, so the binding must expose tvServing, spServing,
 * servingFrame and etQuantity as these widget types, or a ClassCastException follows.
 */
public class CompareViewHolder(private val host: TallariaResultsAdapter, private val results: RegularItemResults, private val holder: InjectedSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Free users with AB_TESTING_TALLARIA_RECIPES equal to 1 are sent to premium for
                // recipes. A missing key reads as -1 and never matches.
                if (!host.user.isPremium && host.appPreferences.sharedPreferences.getInt("AB_TESTING_TALLARIA_RECIPES", -1) == 1 && results.regularItem is Recipe) {
                    // TallariaRecipeCallback kind 1 is passed with source "RECIPE_DETAIL", so the
                    // premium flow can report back to the results fragment.
                    val tallariaResultsFragment = host.tallariaResultsFragment
                    ViewUtils.navigateToPremium(tallariaResultsFragment, null, TallariaRecipeCallback(tallariaResultsFragment, 1), "RECIPE_DETAIL", 3)
                } else if ((holder.binding.tvServing as TextView).text.toString()
                        .lowercase() != host.context.getString(R.string.select_a_quantity_upercase).lowercase()
                ) {
                    (holder.binding.spServing as Spinner).performClick()

                } else {

                    (holder.binding.servingFrame as FrameLayout).background = ContextCompat.getDrawable(host.context, R.drawable.background_john_serving_small)

                    // This branch runs while tvServing still shows the select-a-quantity prompt,
                    // compared case-insensitively. The spinner label is lowercased before the
                    // lookup, so an entry in servingNames that holds capitals never matches, and
                    // indexOfFirst gives -1.
                    val index: Int = holder.servingNames
                        .indexOfFirst { it == (holder.binding.spServing as Spinner).selectedItem.toString().lowercase() }
                    Log.d(
                        "binding.spserving",
                        (holder.binding.spServing as Spinner).selectedItem.toString().lowercase()
                    )
                    Log.d("INDEX", index.toString())
                    println("objectID " + results.regularItem?.objectId)
                    // When the label is found, the serving lists and the item's name and objectId
                    // are set as crash keys and an InconsistentData failure is recorded. The
                    // spinner is then forced to position 0 and its first label is copied into
                    // tvServing in colorNeutral6.
                    if (index != -1) {
                        CrashReporter.getInstance().setCustomKey("NAME_REGULAR_SERVING_NO_RE", holder.servingNames.toString())
                        CrashReporter.getInstance()
                            .setCustomKey("NAME_REGULAR_SERVING_SELECTEDITEM", (holder.binding.spServing as Spinner).selectedItem.toString().lowercase().toString())
                        CrashReporter.getInstance().setCustomKey("NAME_REGULAR_SERVING_CUSTOM", results.regularItem.servingsCustom.toString())
                        CrashReporter.getInstance().setCustomKey("NAME_REGULAR_ITEMS", results.regularItem.name)
                        CrashReporter.getInstance().setCustomKey("OBJECTID_REGULAR_ITEMS", results.regularItem.objectId)
                        CrashReporter.getInstance().recordException(Failure.InconsistentData())
                        (holder.binding.spServing as Spinner).setSelection(0, true)
                        // setSelection(0, true) has just run, so selectedItem here is the
                        // spinner's first entry.
                        val selectedItem = (holder.binding.spServing as Spinner).selectedItem
                        (holder.binding.tvServing as TextView).text = selectedItem.toString()
                        (holder.binding.tvServing as TextView).setTextColor(
                            ContextCompat.getColor(host.context, R.color.colorNeutral6)
                        )
                    }
                    // Runs on both outcomes: with index -1 the spinner keeps its current position,
                    // otherwise position 0 is passed.
                    holder.updateServing((holder.binding.spServing as Spinner).selectedItemPosition)
                    // PopupItemAction runs in the host fragment's lifecycleScope, so it is
                    // cancelled when that lifecycle is destroyed.
                    host.hostFragment.lifecycleScope.launch(block = PopupItemAction(holder, null))
                }
            }
            else -> {
                // The premium gate takes precedence. Next, free users with restaurants locked get
                // the restaurants dialog for flagged food items that are not RecipeTallaria.
                if (!host.user.isPremium && host.appPreferences.sharedPreferences.getInt("AB_TESTING_TALLARIA_RECIPES", -1) == 1 && results.regularItem is Recipe) {
                    val tallariaResultsFragment = host.tallariaResultsFragment
                    ViewUtils.navigateToPremium(tallariaResultsFragment, null, TallariaRecipeCallback(tallariaResultsFragment, 1), "RECIPE_DETAIL", 3)
                } else if (!host.user.isPremium && !host.restaurantsUnlocked && results.regularItem !is RecipeTallaria && results.regularItem is FoodTallariaItem && (results.regularItem as FoodTallariaItem).restaurantsFromDraleto) {
                    RestaurantsFromDraletoDialogFragment.newInstance(true).show(host.hostFragment.parentFragmentManager, "RestaurantsFromDraletoDialogFragment")
                } else {
                    (holder.binding.etQuantity as EditText).clearFocus()
                    // The keyboard is hidden through the host fragment before the action starts.
                    ViewUtils.hideKeyboard(host.hostFragment)
                    val tallariaResultsFragment = host.tallariaResultsFragment
                    // MealDeleteHelper is launched in the results fragment's scope rather than the
                    // host's, and it receives the row's item and mealID.
                    tallariaResultsFragment.lifecycleScope.launch(block = MealDeleteHelper(tallariaResultsFragment, results.regularItem, results.mealID, null))

                }
            }
        }
    }

}
