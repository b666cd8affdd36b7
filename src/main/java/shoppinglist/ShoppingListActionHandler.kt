/*
 * Runs one of several actions for a ShoppingListFragment, chosen by the integer kind fixed at
 * construction, and uses the fragment's view model, navigation, share menu, preferences and
 * analytics. The result of the send request started by kind 0 comes back into this same class: a
 * new handler of kind 6 is passed as the callback. Kinds 6 and 9 open the URL from a successful
 * response in an ACTION_VIEW intent. Kind 8 saves generated items once progress reaches 100, and
 * kind 7 compares the new ObvaBex with the one the fragment last stored. The default kind saves an
 * item change on a background coroutine and logs analytics when the item is checked.
 */
package shoppinglist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListGenerateResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListInstaCartResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.ViewUtils
import utils.deepCopy

/**
 * Each instance carries one action chosen by kind. The type of p1 depends on kind: a View for 2
 * and 4, a Response for 6, 8 and 9, a nullable ObvaBex for 7, and a ShoppingListItem for any
 * other value. A value of the wrong type throws ClassCastException.
 */
class ShoppingListActionHandler(private val fragment: ShoppingListFragment, private val kind: Int) : Function1<Any?, Unit> {
    /**
     * Every branch returns Unit, and p1 is cast inside the branch, so a wrong type fails only when
     * that kind runs.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val viewModel = fragment.getShoppingViewModel()
                // If the user view model, start date or end date is missing, the action ends here,
                // before loading is turned on, so no loading state is left showing.
                val mUserViewModel = fragment.mUserViewModel ?: return Unit
                val startDate = fragment.startDate ?: return Unit
                val endDate = fragment.endDate ?: return Unit
                // The kind 6 handler passed below turns this loading state off when the response
                // arrives.
                fragment.setLoadingState(true)

                viewModel.sendShoppingListToInstaCart(
                    mUserViewModel,
                    startDate,
                    endDate,
                    ShoppingListActionHandler(fragment, 6)
                )
                return Unit
            }
            1 -> {
                // When popToPlanTab is true, the back stack is popped down to the plan tab
                // destination, which stays on the stack because inclusive is false. Otherwise only
                // the top entry is popped.
                if (fragment.getShoppingViewModel().popToPlanTab) {
                    fragment.findNavController().popBackStack(
                        R.id.planTabFragment,
                        false
                    )
                } else {
                    fragment.findNavController().popBackStack()
                }
                return Unit
            }
            2 -> {
                val view = p1 as View
                // The binding!! calls in this class throw if the fragment's binding is null.
                Log.d("SHOPPING_SHARE", "current alpha = ${fragment.binding!!.exportButton.alpha}")
                // Taps are ignored while the export button is faded out
                if (fragment.binding!!.exportButton.alpha >= 0.033f) {
                    fragment.draletoAnalyticManager.logShoppingListExport(fragment.getSourceName())
                    // The menu is anchored to the tapped view and passes the flags true, false.
                    // Kind 4 passes them the other way round.
                    ViewUtils.showShareMenu(
                        fragment,
                        fragment.requireContext(),
                        fragment.buildMenuItems(),
                        view,
                        true,
                        false
                    )
                }
                return Unit
            }
            // This matches kind 2 with no alpha check, but the menu is anchored to the binding's
            // exportAnchor view instead of a tapped view.
            3 -> {
                Log.d("SHOPPING_SHARE", "current alpha = ${fragment.binding!!.exportButton.alpha}")
                fragment.draletoAnalyticManager.logShoppingListExport(fragment.getSourceName())

                ViewUtils.showShareMenu(
                    fragment,
                    fragment.requireContext(),
                    fragment.buildMenuItems(),
                    fragment.binding!!.exportAnchor,
                    true,
                    false
                )
                return Unit
            }
            // This matches kind 2 with no alpha check, and the two boolean flags passed to
            // showShareMenu are swapped.
            4 -> {
                val view = p1 as View
                Log.d("SHOPPING_SHARE", "current alpha = ${fragment.binding!!.exportButton.alpha}")
                fragment.draletoAnalyticManager.logShoppingListExport(fragment.getSourceName())

                ViewUtils.showShareMenu(
                    fragment,
                    fragment.requireContext(),
                    fragment.buildMenuItems(),
                    view,
                    false,
                    true
                )
                return Unit
            }
            5 -> {
                // If there is no activity, no intent or no extra, this counts as false.
                val openedFromSplash = fragment.activity?.intent?.getBooleanExtra(
                    "IS_FROM_SPLASH_ACTIVITY",
                    false
                ) ?: false
                val startMenu = fragment.sharedPreferences.shouldStartMenuActivity()

                // If either condition holds, MenuActivity is started before the current activity
                // finishes. If neither holds, the activity just finishes.
                if (openedFromSplash || startMenu) {
                    fragment.startActivity(
                        Intent(fragment.requireContext(), MenuActivity::class.java)
                    )
                }
                fragment.activity?.finish()
                return Unit
            }
            6 -> {
                val response = p1 as Response<*>
                // Loading is cleared before either outcome is shown, so the success path and the
                // error path both end with it off.
                fragment.setLoadingState(false)

                when (response) {
                    is Response.Success<*> -> {
                        // Any exception falls back to the same error snackbar used for
                        // Response.Error. This includes data of another type, which throws
                        // ClassCastException, and a failed startActivity, for example when no app
                        // handles the URL.
                        try {
                            val copyDataRsp = response.data as ShoppingListInstaCartResponse
                            val urlIntent = Intent(
                                Intent.ACTION_VIEW, Uri.parse(copyDataRsp.url)
                            )
                            fragment.requireContext().startActivity(urlIntent)
                        } catch (e: Exception) {
                            ViewUtils.showSnackbar(
                                fragment,
                                fragment.binding!!.root,
                                fragment.getString(R.string.error_has_ocurred),
                                R.drawable.icono_alerta_error_v25dp
                            )
                        }
                    }
                    is Response.Error -> {
                        ViewUtils.showSnackbar(
                            fragment,
                            fragment.binding!!.root,
                            fragment.getString(R.string.error_has_ocurred),
                            R.drawable.icono_alerta_error_v25dp
                        )
                    }
                }
                fragment.setLoadingState(false)
                return Unit
            }
            7 -> {
                val newObvaBex = p1 as ObvaBex?
                if (newObvaBex != null) {
                    // userID!! and mUserViewModel!! throw if the fragment has no user view model
                    // at this point.
                    val newCurrentMember = newObvaBex.fetchCurrentMember(fragment.mUserViewModel?.userID!!)
                    val oldCurrentMember = fragment.obvaBex?.fetchCurrentMember(fragment.mUserViewModel!!.userID)
                    // Shopping list sync was just turned off for the current member
                    if (newCurrentMember != null && !newCurrentMember.syncShoppingList && oldCurrentMember != null && oldCurrentMember.syncShoppingList) {
                        fragment.planChangeListener?.clear()
                        fragment.refreshShoppingList(false)
                    }
                } else {
                    // A null ObvaBex after a non-null one means sync ended, so the list is
                    // refreshed the same way as when sync is turned off.
                    if (fragment.obvaBex != null) {
                        fragment.planChangeListener?.clear()
                        fragment.refreshShoppingList(false)
                    }
                }
                // The stored value becomes the previous ObvaBex for the next call of this kind.
                // Storing null means a later non-null value is not compared with a stale one.
                fragment.obvaBex = if (newObvaBex != null) newObvaBex.deepCopy() else null
                return Unit
            }
            8 -> {
                val response = p1 as Response<*>

                when (response) {
                    is Response.Success<*> -> {
                        val generateResponse = response.data as ShoppingListGenerateResponse
                        val items = generateResponse.foods

                        // Only a value of exactly 100 acts. For example, 60 is logged and then
                        // ignored.
                        val advancePercentage: Int = generateResponse.percentage

                        Log.d("advancePercentage", advancePercentage.toString())

                        if (advancePercentage == 100) {
                            val selectedItems = fragment.selectedItems
                            selectedItems.clear()
                            // foods is a map whose values are item lists, so all lists are joined
                            // into one. For example, groups holding 2 and 3 items give 5 selected
                            // items.
                            selectedItems.addAll(items.flatMap { it.value })

                            val viewModel = fragment.getShoppingViewModel()
                            // The liveData block runs the save only once it is observed below, and
                            // it stops if the view lifecycle ends. When the save result is
                            // emitted, onShoppingListGenerated is called with the original
                            // generate response, and the emitted value is ignored.
                            val generateLiveData = liveData(viewModel.coroutineContext) {
                                emit(viewModel.saveShoppingListItems(selectedItems))
                            }
                            generateLiveData.observe(fragment.viewLifecycleOwner) {
                                fragment.onShoppingListGenerated(response)
                            }
                        }
                    }
                    is Response.Error -> {
                        // In this branch an error only reaches standard output; nothing is shown
                        // in the UI.
                        println(response.failure)
                    }
                }

                return Unit
            }
            9 -> {
                val response = p1 as Response<*>
                // The shimmer is dismissed only while the fragment is attached. Unlike kind 6,
                // this kind does not change the loading state.
                if (fragment.isAdded) {
                    fragment.shimmerLazy.value.dismiss()
                }
                when (response) {
                    is Response.Success<*> -> {
                        // A failed cast, a failed Uri.parse or a failed startActivity all show the
                        // generic error snackbar.
                        try {
                            val copyDataRsp = response.data as ShoppingListInstaCartResponse
                            val urlIntent = Intent(
                                Intent.ACTION_VIEW, Uri.parse(copyDataRsp.url)
                            )
                            fragment.requireContext().startActivity(urlIntent)
                        } catch (e: Exception) {
                            ViewUtils.showSnackbar(
                                fragment,
                                fragment.binding!!.root,
                                fragment.getString(R.string.error_has_ocurred),
                                R.drawable.icono_alerta_error_v25dp
                            )
                        }
                    }
                    is Response.Error -> {
                        ViewUtils.showSnackbar(
                            fragment,
                            fragment.binding!!.root,
                            fragment.getString(R.string.error_has_ocurred),
                            R.drawable.icono_alerta_error_v25dp
                        )
                    }
                }

                return Unit
            }
            else -> {
                val shoppingListItem = p1 as ShoppingListItem

                val viewModel = fragment.getShoppingViewModel()
                val startDate = fragment.startDate!! // StartDate can't be null at this point.
                val endDate = fragment.endDate!! // EndDate can't be null at this point.
                // The update runs on Dispatchers.IO in viewModelScope, so the fragment does not
                // wait for it. The analytics below run straight away.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.updateShoppingListItem(startDate, endDate, shoppingListItem)
                }

                // Only checking an item is logged; unchecking it logs nothing.
                if (shoppingListItem.isPurchased) {
                    val draletoAnalyticManager = fragment.draletoAnalyticManager
                    val source = fragment.getSourceName()
                    // Exceptions from the event logger are printed and swallowed, so a logging
                    // failure cannot break the item update above.
                    try {
                        val bundle = Bundle()
                        bundle.putString("source", source)
                        Log.d("LogEvent", "=========== setShoppingListItemCheck $bundle ===============")
                        draletoAnalyticManager.getEventLogger().logEvent(bundle, "shoppingListItemCheck")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return Unit
            }
        }
    }
}
