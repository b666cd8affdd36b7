/*
 * Routes clicks from several screens through one View.OnClickListener. On each click it picks a
 * branch by caseIndex and casts the three captured objects to the types that branch expects. The
 * branches handle popup menu rows, recipe tag toggles, planner food checks with a Keto fat
 * minimum, and dialogs that send text. Sending builds a liveData on a view model's coroutine
 * context and observes it on the fragment's view lifecycle. Other branches check a promo code and
 * toggle shopping list purchases. Captured values are fixed at construction, and any index outside
 * 0 to 11 falls through to the shopping list branch.
 */
package app.mealplan.listeners

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import app.healthconnect.UserSession
import app.lambdas2.TeamHomeAdapterObserver
import app.members.SendMessageBlock
import app.observers.ObserverAdapter
import app.onboarding.OnboardingStepCallback
import app.launch.PlannerFoodAdapter
import app.launch.PlannerFoodHolder
import app.profile.ProfileDialogResultHandler
import app.recipes.CaloriesRangeItemHolder
import app.recipes.RecipeTagsAdapter
import androidx.core.content.ContextCompat
import app.sheets.PlannerFoodListener
import app.shoppinglist.ShoppingListAdapter
import app.shoppinglist.ShoppingListViewHolder
import app.team.TeamHomeAdapter
import app.lambdas2.LambdaDispatcher
import app.teamscallbacks.TeamsFragmentCallback
import app.teamsdata.SendTeamMessageBlock
import app.ui.callbacks.ObserverDispatcher
import app.utils.AppUtils
import app.views.ViewClickJob
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMealItemMenu
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingHowManyMealsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListItem
import com.dalrivo.technologies.Draleto.refactor.ui.progress.profile.ProfileFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.RecipeTagsForRecycler
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsMemberProfileFragment
import kotlinx.coroutines.launch
import androidx.fragment.app.Fragment

// Listener compartido: caseIndex elige qué acción ejecutar con los objetos capturados.
class DispatchClickListener(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val caseIndex: Int
) :
    View.OnClickListener {
    /**
     * Each branch casts captured1, captured2 and captured3 to its own types, so the creator must
     * pass objects in the order that caseIndex expects; a mismatch throws ClassCastException only
     * when the view is clicked.
     */
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                val adapter = captured1 as PlanRecyclerAdapter
                val data = captured2 as HeaderMeal
                val binding = captured3 as MealItemViewHolder3

                val tutorialFragment = adapter.tutorialFragment
                if (tutorialFragment != null) {
                    val meal = data.meal
                    binding.binding.tutorialAnchor
                    data.meal.fetchMealItems().isEmpty()
                }
            }

            // Popup menu row: a disabled item still closes the popup, but only an enabled one is
            // tracked and runs its action, with tracking before the action.
            1 -> {
                val menuItem = captured1 as PopupMenuItem
                val binding = captured2 as DatabaseFragment
                val popupWindow = captured3 as PopupWindow
                if (menuItem.isEnabled) {
                    ViewUtils.trackClick(
                        binding,
                        UserSession.CURRENT
                    )
                    menuItem.onClickListener
                        .invoke()
                }
                popupWindow.dismiss()
            }

            2 -> {
                val binding = captured1 as RecipeTagsAdapter
                val menuItem = captured2 as RecipeTagsForRecycler
                val popupWindow = captured3 as CaloriesRangeItemHolder
                val nameItem = menuItem.itemName
                // The plural and singular tag names get the same check; the tortilla block below
                // repeats the pattern with its own filter value, strings and navigation.
                if (nameItem == "Sandwichs" ||
                    nameItem == "Sandwich"
                ) {
                    val userViewModel = binding.fragment.mUserViewModel
                    // Sin el filtro "115" seleccionado se muestra el aviso en vez de marcar la etiqueta
                    if (userViewModel!!.selectedPlannerFoodToFilter.none { it == "115" }) {
                        // The alert cannot be cancelled; its positive button does nothing and its
                        // negative button calls goToSandwich on the fragment.
                        binding.fragment.let { context ->
                            ViewUtils.showAlertDialog(
                                context, AlertDialobOject(
                                    title = context.getString(2132020166),
                                    message = context.getString(2132020167),
                                    possitiveButtonText = context.getString(2132021455),
                                    negativeButtonText = context.getString(2132017596),
                                    onClickListenerPossitiveButton = {
                                    },
                                    onClickListenerNegativeButton = {
                                        context.goToSandwich()
                                    },
                                    isCancelable = false
                                )
                            )
                            // Forcing isEnabled to false and returning skips the toggle below, so
                            // the tag stays unselected while the alert is shown.
                            menuItem.isEnabled = false
                            return
                        }
                    }
                }
                if (nameItem == "Tortillas" ||
                    nameItem == "Tortilla"
                ) {
                    val userViewModel = binding.fragment.mUserViewModel
                    // Sin el filtro "116" seleccionado se muestra el aviso en vez de marcar la etiqueta
                    if (userViewModel!!.selectedPlannerFoodToFilter.none { it == "116" }) {
                        binding.fragment.let { context ->
                            ViewUtils.showAlertDialog(
                                context, AlertDialobOject(
                                    title = context.getString(2132020168),
                                    message = context.getString(2132020169),
                                    possitiveButtonText = context.getString(2132021466),
                                    negativeButtonText = context.getString(2132017596),
                                    onClickListenerPossitiveButton = {
                                    },
                                    onClickListenerNegativeButton = {
                                        context.goToTortilla()
                                    },
                                    isCancelable = false
                                )
                            )
                            menuItem.isEnabled = false
                            return
                        }
                    }
                }
                // Flipping first means the check below reads the new state: a tag that was
                // unselected becomes selected and gets the selected background.
                menuItem.isEnabled = !menuItem.isEnabled
                // Both branches call updateTagsAdapter with the same arguments; only the
                // background drawable differs.
                if (menuItem.isEnabled) {
                    // Select
                    (popupWindow.binding.container as ConstraintLayout).setBackground(
                        ContextCompat.getDrawable(
                            binding.context,
                            2131231194
                        )
                    )
                    binding.fragment.updateTagsAdapter(
                        menuItem.itemName,
                        binding.items
                    )
                } else {
                    // Deselect
                    (popupWindow.binding.container as ConstraintLayout).setBackground(
                        ContextCompat.getDrawable(
                            binding.context,
                            2131231193
                        )
                    )
                    binding.fragment.updateTagsAdapter(
                        menuItem.itemName,
                        binding.items
                    )
                }
            }

            3 -> {
                val steper = captured1 as EditText
                val binding = captured2 as Dialog
                val fragment = captured3 as ProfileFragment
                // Empty input just closes the dialog; with text but no current user nothing
                // happens and the dialog stays open.
                if (steper.text.toString() == "") {
                    binding.dismiss()
                } else {
                    val token: User? = fragment.getCurrentUser()
                    if (token != null) {
                        val viewModel = fragment.getMemberViewModel()
                        val message = steper.text.toString()
                        // The send runs in the view model's coroutine context, and its result is
                        // observed on the fragment's view lifecycle, so observation stops when the
                        // view is destroyed; the dialog is handed to the result handler instead of
                        // being dismissed here.
                        val data = liveData(
                            viewModel.coroutineContext,
                            block = SendMessageBlock(viewModel, message, token)
                        )
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        val handler = ProfileDialogResultHandler(fragment, binding, 1)
                        data.observe(viewLifecycleOwner, ObserverAdapter(handler, 18))
                    }
                }
            }

            4 -> {
                val adapter = captured1 as PlannerFoodAdapter
                val holder = captured2 as PlannerFoodHolder
                val item = captured3 as PlannerFoodRecyclerItem

                val items = adapter.items
                val listener = adapter.bottomSheet

                // Counts come from holder.adapter.items. Example: with 3 food rows of which 2 are
                // unchecked, clicking the checked row gives 2 + 1 = 3 unchecked, equal to the row
                // count, so the listener is told and nothing toggles; clicking an unchecked row
                // uses uncheckedCount - 1 instead.
                if (adapter.requireSelection) {
                    // Si al cambiar este elemento quedarían todos desmarcados, se avisa y no se cambia
                    val checkedRow = item.isChecked
                    val holderItems = holder.adapter.items
                    val dataCount = holderItems.count { it is PlannerFoodRecyclerItem }
                    val uncheckedCount = holderItems.filterIsInstance<PlannerFoodRecyclerItem>()
                        .count { !it.isChecked }
                    if ((if (checkedRow) uncheckedCount + 1 else uncheckedCount - 1) ==
                        dataCount
                    ) {
                        (listener as PlannerFoodListener).onAllItemsUnchecked()
                        return
                    }
                }

                val isChecked = item.isChecked
                // Counts checked Fats rows other than this one in adapter.items; when this row is
                // unchecked, and so about to be checked, one is added whatever its category.
                var countFats =
                    items.filter {
                        it is PlannerFoodRecyclerItem &&
                            it.firebaseID != item.firebaseID && it.isChecked
                    }.count { it is PlannerFoodRecyclerItem && it.plannerCategory == "Fats" }
                if (!isChecked) {
                    countFats++
                }

                println(
                    "countFats $countFats"
                )

                // Without the Keto check the row toggles at once; flipping the flag before
                // updateBackground lets the background reflect the new state before the listener
                // is notified.
                if (!adapter.checkKetoFats) {
                    item.isChecked = !item.isChecked
                    holder.updateBackground(item)
                    (listener as PlannerFoodListener).onItemCheckChanged(item)
                    return
                }

                // Only Keto users get the fat minimum. Example: unchecking a checked Fats row
                // while one other Fats row is checked gives countFats 1, below 2, so
                // onMinimumFatsRequired fires and the row stays checked. A null user or any other
                // distribution type toggles normally.
                if (adapter.user != null &&
                    adapter.user?.preferences?.caloriesAndMacrosPreference
                        ?.macrosDistributionType == "Keto"
                ) {
                    // En Keto no se deja desmarcar una grasa si quedarían menos de dos
                    if (item.plannerCategory == "Fats" && countFats < 2 && isChecked) {
                        (listener as PlannerFoodListener).onMinimumFatsRequired()
                    } else {
                        item.isChecked = !item.isChecked
                        holder.updateBackground(item)
                        (listener as PlannerFoodListener).onItemCheckChanged(item)
                    }
                } else {
                    item.isChecked = !item.isChecked
                    holder.updateBackground(item)
                    (listener as PlannerFoodListener).onItemCheckChanged(item)
                }
            }

            5 -> {
                val codeText = captured1 as EditText
                val fragment = captured2 as TeamsFragment
                val binding = captured3 as Dialog
                // The dialog is dismissed on every path, even when the field is empty and nothing
                // is sent; a sent message's result goes to TeamsFragmentCallback on the view
                // lifecycle.
                if (codeText.text.toString() != "") {
                    val viewModel = fragment.getTeamsViewModel()
                    val message = codeText.text.toString()
                    val data = liveData(
                        viewModel.coroutineContext,
                        block = SendTeamMessageBlock(viewModel, message)
                    )
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    data.observe(
                        viewLifecycleOwner,
                        TeamsFragmentCallback(fragment, 1)
                    )
                }
                binding.dismiss()
            }

            6 -> {
                val steper = captured1 as EditText
                val binding = captured2 as Dialog
                val fragment = captured3 as TeamsMemberProfileFragment
                if (steper.text.toString() == "") {
                    binding.dismiss()
                } else {
                    // Same flow as the profile branch: empty text closes the dialog, and a null
                    // member user leaves it open. Otherwise the message is sent with that user,
                    // and the dialog is passed along to the observer.
                    fragment.getMemberUser()?.let {
                        val viewModel = fragment.getMemberViewModel()
                        val message = steper.text.toString()
                        val data = liveData(
                            viewModel.coroutineContext,
                            block = SendMessageBlock(viewModel, message, it)
                        )
                        data.observe(
                            fragment.viewLifecycleOwner,
                            ObserverAdapter(LambdaDispatcher(fragment, binding, 0), 28)
                        )
                    }
                }
            }

            7 -> {
                val steper = captured1 as EditText
                val adapter = captured2 as TeamHomeAdapter
                val binding = captured3 as Dialog
                // Same as the teams fragment branch, but it uses the adapter's view model and its
                // host fragment's view lifecycle; the dialog always closes.
                if (steper.text.toString() != "") {
                    val message = steper.text.toString()
                    val teamsViewModel = adapter.teamsViewModel
                    val data = liveData(
                        teamsViewModel.coroutineContext,
                        block = SendTeamMessageBlock(teamsViewModel, message)
                    )
                    val viewLifecycleOwner = adapter.hostFragment.viewLifecycleOwner
                    data.observe(
                        viewLifecycleOwner,
                        TeamHomeAdapterObserver(adapter, 5)
                    )
                }
                binding.dismiss()
            }

            8 -> {
                val mealItemMenuListener = captured1 as Fragment
                val menuItem = captured2 as PopupMealItemMenu
                val popupWindow = captured3 as PopupWindow
                // Tracks the click, runs the menu item's action with its id, then closes the
                // popup, in that order.
                ViewUtils.trackClick(
                    mealItemMenuListener,
                    UserSession.CURRENT
                )
                menuItem.onClickListener
                    .invoke(menuItem.id)
                popupWindow.dismiss()
            }

            9 -> {
                val dialogFragment = captured1 as Fragment
                val data = captured2 as AlertDialobOject
                val dialog = captured3 as Dialog
                // Positive button of an alert: the click is tracked and the stored callback runs
                // before the dialog is dismissed.
                ViewUtils.trackClick(
                    dialogFragment,
                    UserSession.CURRENT
                )
                data.onClickListenerPossitiveButton
                    .invoke()
                dialog.dismiss()
            }

            10 -> {
                val fragment = captured1 as InitialOnboardingHowManyMealsFragment
                val view = captured2 as View
                val callback = captured3 as OnboardingStepCallback
                // Launching in the fragment's lifecycleScope ties the ViewClickJob to the
                // fragment's lifecycle, so it is cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(
                    block = ViewClickJob(
                        view,
                        callback
                    )
                )
            }

            11 -> {
                val fragment = captured1 as PayWallFreeTrialFragment
                val binding = captured2 as EditText
                val dialogPrimaryButtonText = captured3 as Dialog

                // Offline clicks only show a message; online clicks with an empty field do
                // nothing.
                if (ViewUtils.isNetworkAvailable(fragment)) {
                    if (binding.text.length > 0) {
                        // The entered code is normalized and trimmed before checkCode, and the
                        // result is observed on the view lifecycle with the dialog passed to
                        // ObserverDispatcher.
                        val code = AppUtils.normalizeName(2, binding.text.toString()).trim().toString()
                        val data = fragment.getViewModel().checkCode(code)
                        data.observe(
                            fragment.viewLifecycleOwner,
                            ObserverDispatcher(fragment, dialogPrimaryButtonText, 24)
                        )
                    }
                } else {
                    ViewUtils.showMessage(
                        fragment,
                        fragment.getString(2132017697)
                    )
                }
            }

            else -> {
                // Any caseIndex other than 0 to 11, including negatives, lands here as a shopping
                // list purchase toggle.
                val item = captured1 as ShoppingListItem
                val binding = captured2 as ShoppingListViewHolder
                val holder = captured3 as ShoppingListAdapter
                // The checkbox, the item's isPurchased flag and the adapter callback change
                // together, so the view and data stay in step; the callback receives the item
                // after its flag is flipped.
                if (item.isPurchased) {
                    (binding.binding.checkBox as CheckBox).isChecked = false
                    item.isPurchased = false
                    holder.onPurchaseChanged.invoke(item)
                } else {
                    (binding.binding.checkBox as CheckBox).isChecked = true
                    item.isPurchased = true
                    holder.onPurchaseChanged.invoke(item)
                }
            }
        }
    }
}
