/*
 * Routes LiveData emissions from many screens through one Observer, where the integer kind picks
 * the handler and owner and payload are cast inside that handler to the screen and the extra value
 * captured at registration. A registration whose owner or payload type does not match its kind
 * fails with ClassCastException on the first emission, not when the observer is created. Any kind
 * outside 0 to 28 falls to the weekly-records branch. Most handlers split a Response into Success
 * and Error, update the owning screen's views and open dialogs through ViewUtils.showAlertDialog,
 * whose AlertDialobOject listeners take a trailing integer that picks their behaviour. Several
 * handlers start a follow-up liveData or coroutine and attach another observer, so one emission
 * can start more work after this class returns.
 */
package app.ui.callbacks

import app.ui.compose.ActionRunner
import app.ui.compose.ActionLambda
import analytics.logBarcodeScan
import android.animation.AnimatorSet
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import barcode.BarcodeCodeAction
import barcode.BarcodeDialogAction
import barcode.BarcodeFoodsDialog
import barcode.BarcodeResultAction
import barcode.GeassBarcodeAction
import barcode.GeassResultAction
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.BarcodeResponseType
import benefits.BenefitsLostAction
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.functions.FirebaseFunctionsException
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FilterWaitingRoomTeamsRequest
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PromotionalValue
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.SubscriptionExpiredAndCancelFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSpecialOfferFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListGenerateResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaSearchResults
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.dataclass.AccountUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.UpdateEmailFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.UpdatePasswordFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.cancelSubscription.ShowBenefitsLostFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ProfileEditPropertiesUserFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams
import app.paywall.ProviderSwitch
import config.AppConfig
import config.AppLanguages
import app.ralvevel.label.CreateFoodPhotoCallback
import createfood.FoodNameFormatter
import createitem.CreateItemActions
import createitem.CreateItemAnimatorListener
import ui.bottomsheet.CreateItemDialog
import app.database.tab.AddMealItemCoroutine
import database.DatabaseSearchAction
import database.FoodLogFormatter
import app.dialogs.SpinnerDialogFragment
import family.LoadingChangeCoroutine
import app.food.detail.RegularItemFragment
import foodfactory.FoodDetailFactory
import com.dalrivo.technologies.Draleto.databinding.GroupLayoutBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.relex.circleindicator.CircleIndicator3
import menu.PlanSyncDialogAction
import paywall.FreeTrialActions
import paywall.PayWallRecordAction
import paywall.DialogDismissAction
import paywall.SubscriptionExpiredActions
import billing.PromotionSuccess
import app.plan.PlanViewModel
import app.mealplan.BackActionCallback
import app.sync.lambdas.ProgressHideTask
import app.plan.banner.PlanUiState
import profile.ProfileActions
import app.ui.actions.ScreenActionRunner
import app.trial.PurchaseSuccessDialogFactory
import recipeadapter.RecipeResultsAdapter
import app.belderia.request.BelderiaRequest
import app.planner.tallaria.TallariaSearchResultsCollector
import teams.TeamsFilterCoroutine
import utils.ViewUtils
import uj.TeamsFilteredRunnable
import uj.WaitingRoomTeamsObserver
import app.menu.compose.WeeklyRecordBottomSheet
import weeklyrecord.WeeklyRecordsContent
import java.util.Date
import java.util.Locale

/**
 * Observer shared by several screens: [kind] selects the handler, [owner] is the screen
 * that registered it and [payload] is the extra value captured at registration.
 */
class ObserverDispatcher(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Observer<Any?> {

    /**
     * Handles a barcode lookup for BarcodeFragment, with the scan request as payload. Outside the
     * recipe and Senkuception flows it deals with server errors, codes already in the collection,
     * log-item lookups and finishing with the result. Inside those flows it opens a picker for
     * several foods, a detail sheet for one, or a not-found dialog. Only the exits at the end of
     * the log-item and finish paths clear barcodeViewModel.isScanning; the server-error and
     * already-exists returns and the recipe-flow exits leave it as it was.
     */
    private fun handleBarcodeResponse(value: Any?) {
        // All three casts run before the Success/Error split, so a wrong owner or payload throws
        // even when the response is an Error. The other handlers below follow the same pattern.
        val response = value as Response<*>
        val fragment = owner as BarcodeFragment
        val scan = payload as BelderiaRequest
        when (response) {
            is Response.Success -> {
                Log.d("FINAL_BARCODE", (response.data as SearchProductByBarcodeResponse).barcode.toString())
                val data = response.data as SearchProductByBarcodeResponse
                val food = (response.data as SearchProductByBarcodeResponse).food
                // The food list is joined through FoodLogFormatter for a debug line; when the list
                // is null, the ?. call yields null and toString writes the text null.
                Log.d("response_Data_country", food?.joinToString(transform = FoodLogFormatter(28)).toString())
                // Both flags must be false for this block to run; if either isFromRecipeFlow or
                // isSenkuceptionFlow is true, control skips to the food-list handling after the
                // block.
                if (!fragment.isFromRecipeFlow && !fragment.isSenkuceptionFlow) {
                    val responseEnum = data.responseEnum
                    val serverError = BarcodeResponseType.SERVER_ERROR
                    // A server error is reported before anything is stored: the scanned barcode is
                    // not saved and isScanning is not reset. The two buttons hand control to
                    // BarcodeDialogAction with 7 for negative and 8 for positive.
                    if (responseEnum == serverError) {
                        val title = fragment.getString(2132017305)
                        val message = fragment.getString(2132022203)
                        val positiveText = fragment.getString(2132022201)
                        val negativeText = fragment.getString(2132017596)
                        ViewUtils.showAlertDialog(
                            fragment,
                            AlertDialobOject(
                                title, message,
                                positiveButtonText = positiveText,
                                negativeButtonText = negativeText,
                                negativeActionListener = BarcodeDialogAction(fragment, 7),
                                positiveActionListener = BarcodeDialogAction(fragment, 8),
                                fullWidth = false
                            )
                        )
                        return
                    }
                    // A code already present in the collection is saved on barcodeViewModel before
                    // the dialog opens. The BarcodeResultAction listeners receive the whole
                    // response, with 0 on the negative button and 1 on the positive one.
                    if (data.responseEnum == BarcodeResponseType.BARCODE_EXISTS_FIREBASE_COLLECTION) {
                        fragment.barcodeViewModel.setScannedBarcode(data.barcode)
                        val title = fragment.getString(2132021282)
                        val message = fragment.getString(2132021283)
                        val positiveText = fragment.getString(2132017217)
                        val negativeText = fragment.getString(2132017596)
                        ViewUtils.showAlertDialog(
                            fragment,
                            AlertDialobOject(
                                title, message,
                                positiveButtonText = positiveText,
                                negativeButtonText = negativeText,
                                negativeActionListener = BarcodeResultAction(fragment, data, 0),
                                positiveActionListener = BarcodeResultAction(fragment, data, 1),
                                fullWidth = true
                            )
                        )
                        return
                    }
                    // From here on the barcode is saved before branching, whether or not the
                    // lookup came from a log item.
                    fragment.barcodeViewModel.setScannedBarcode(data.barcode)
                    // Only log-item lookups inspect the food list; other lookups pass the response
                    // straight back through finishWithResult in the else branch.
                    if (fragment.isFromLogItem) {
                        if (data.responseEnum == serverError) {
                            val title = fragment.getString(2132017305)
                            val message = fragment.getString(2132022203)
                            val positiveText = fragment.getString(2132022201)
                            val negativeText = fragment.getString(2132017596)
                            ViewUtils.showAlertDialog(
                                fragment,
                                AlertDialobOject(
                                    title, message,
                                    positiveButtonText = positiveText,
                                    negativeButtonText = negativeText,
                                    negativeActionListener = BarcodeDialogAction(fragment, 9),
                                    positiveActionListener = BarcodeDialogAction(fragment, 10),
                                    fullWidth = false
                                )
                            )
                        } else {
                            val foodList = data.food
                            // A null food list means no product matched. Users who are neither
                            // internal nor freelancer get a two-button dialog and return early;
                            // everyone else falls through to the dialogs further down.
                            if (foodList == null) {
                                val barcode = data.barcode
                                // mUserViewModel is forced non-null here and in the calls that
                                // follow, so a missing user view model throws instead of opening a
                                // dialog.
                                if (!fragment.sharedPreferences.isInternalUser() && !fragment.mUserViewModel!!.isFreelancer) {
                                    if (fragment.isFromProductSearch) {
                                        // The analytics scan event is sent only for lookups
                                        // started from product search, with false marking a miss.
                                        // loadFoodByBarcode is told about the miss in every case,
                                        // whatever the origin.
                                        logBarcodeScan(
                                            fragment.draletoAnalyticManager, false, barcode,
                                            fragment.mUserViewModel!!.isFreelancer, fragment.mUserViewModel!!.country
                                        )
                                    }
                                    fragment.searchViewModel.loadFoodByBarcode(false, barcode)
                                    val title = fragment.getString(2132017435)
                                    val positiveText = fragment.getString(2132017964)
                                    val negativeText = fragment.getString(2132021430)
                                    // This dialog has an empty message and wires BarcodeCodeAction
                                    // 8 to the negative button and 9 to the positive one, both
                                    // with the scanned barcode.
                                    ViewUtils.showAlertDialog(
                                        fragment,
                                        AlertDialobOject(
                                            title, "",
                                            positiveButtonText = positiveText,
                                            negativeButtonText = negativeText,
                                            negativeActionListener = BarcodeCodeAction(fragment, barcode, 8),
                                            positiveActionListener = BarcodeCodeAction(fragment, barcode, 9),
                                            fullWidth = false
                                        )
                                    )
                                    // This early return resets isScanning itself, because it skips
                                    // the shared reset at the end of the log-item block.
                                    fragment.barcodeViewModel.isScanning = false
                                    return
                                }
                                println("ENTRO AQUI $barcode")
                                if (fragment.isFromProductSearch) {
                                    logBarcodeScan(
                                        fragment.draletoAnalyticManager, false, barcode,
                                        fragment.mUserViewModel!!.isFreelancer, fragment.mUserViewModel!!.country
                                    )
                                }
                                fragment.searchViewModel.loadFoodByBarcode(false, barcode)
                                // Non-freelancers get a vertical four-button dialog wired to
                                // BarcodeCodeAction 2 to 5; freelancers get a two-button dialog
                                // wired to 6 and 7. Example: an internal user who is not a
                                // freelancer reaches the four-button dialog, while a freelancer,
                                // internal or not, reaches the two-button one.
                                if (!fragment.mUserViewModel!!.isFreelancer) {
                                    val title = fragment.getString(2132017435)
                                    val message = fragment.getString(2132022205)
                                    val firstText = fragment.getString(2132017964)
                                    val thirdText = fragment.getString(2132021430)
                                    val fourthText = fragment.getString(2132017596)
                                    val secondText = fragment.getString(2132021430)
                                    ViewUtils.showAlertDialog(
                                        fragment,
                                        AlertDialobOject(
                                            title, message,
                                            positiveButtonText = firstText,
                                            negativeButtonText = secondText,
                                            thirdButtonText = thirdText,
                                            fourthButtonText = fourthText,
                                            negativeActionListener = BarcodeCodeAction(fragment, barcode, 2),
                                            positiveActionListener = BarcodeCodeAction(fragment, barcode, 3),
                                            thirdActionListener = BarcodeCodeAction(fragment, barcode, 4),
                                            fourthActionListener = BarcodeCodeAction(fragment, barcode, 5),
                                            fullWidth = false,
                                            verticalButtons = true
                                        )
                                    )
                                } else {
                                    val title = fragment.getString(2132017435)
                                    val positiveText = fragment.getString(2132021480)
                                    val negativeText = fragment.getString(2132021430)
                                    ViewUtils.showAlertDialog(
                                        fragment,
                                        AlertDialobOject(
                                            title, "",
                                            positiveButtonText = positiveText,
                                            negativeButtonText = negativeText,
                                            negativeActionListener = BarcodeCodeAction(fragment, barcode, 6),
                                            positiveActionListener = BarcodeCodeAction(fragment, barcode, 7),
                                            fullWidth = false,
                                            verticalButtons = false
                                        )
                                    )
                                }
                            } else {
                                // A non-null list is a hit: the scan is logged with true, the
                                // search view model is told, and the list goes to
                                // showFoodSelection together with the favourites flag.
                                val barcode = data.barcode
                                Log.d("foodbarcode", foodList.joinToString(transform = FoodLogFormatter(29)))
                                if (fragment.isFromProductSearch) {
                                    logBarcodeScan(
                                        fragment.draletoAnalyticManager, true, barcode,
                                        fragment.mUserViewModel!!.isFreelancer, fragment.mUserViewModel!!.country
                                    )
                                }
                                fragment.searchViewModel.loadFoodByBarcode(true, barcode)
                                fragment.showFoodSelection(barcode, foodList, data.isFromFavorites)
                            }
                        }
                    } else {
                        // Lookups not started from a log item hand the response and favourites
                        // flag to finishWithResult without checking the food list.
                        fragment.finishWithResult(data, data.isFromFavorites)
                    }
                    // Shared reset for the log-item and finish paths; the recipe and Senkuception
                    // paths below never reach it.
                    fragment.barcodeViewModel.isScanning = false
                    return
                }
                // Recipe or Senkuception flow. More than one food opens BarcodeFoodsDialog so one
                // can be picked, exactly one opens the detail sheet, and null opens the not-found
                // dialog. A non-null empty list reaches first() below, which throws
                // NoSuchElementException.
                val foodList = data.food
                if (foodList != null) {
                    if (foodList.size > 1) {
                        val items = ArrayList(foodList)
                        val fromLogItem = fragment.isFromLogItem
                        // The barcode put into the bundle is the raw value of the scanned source
                        // in the payload, not data.barcode from the response.
                        val scannedBarcode = scan.source.rawValue.toString()
                        val fromFavorites = data.isFromFavorites
                        val arguments = Bundle()
                        val dialog = BarcodeFoodsDialog()
                        // The list is copied into an ArrayList, which is Serializable, so it can
                        // be stored with putSerializable under MEALITEM_DATA alongside the
                        // log-item, barcode and favourites arguments.
                        arguments.putSerializable("MEALITEM_DATA", items)
                        arguments.putBoolean("ARGS_IS_FROM_LOG_ITEM", fromLogItem)
                        arguments.putString("ARGS_BARCODE_SCANNED", scannedBarcode)
                        arguments.putBoolean("IS_FROM_FAVORITES", fromFavorites)
                        dialog.arguments = arguments
                        // The picker is shown on the parent fragment manager with an empty tag,
                        // and the handler returns without touching isScanning.
                        dialog.show(fragment.parentFragmentManager, "")
                        return
                    }
                    // Compared with the similar call in kind 6, this one takes the meal type from
                    // searchViewModel.selectedMealTypeId and passes isCompareFoodsFlow instead of
                    // false. The cast to Int? yields null when no value is set, but throws if the
                    // value has another type. The only response-dependent flag is true when the
                    // product did not come from favourites.
                    val foodDetail = FoodDetailFactory.newInstance(
                        data.food!!.first(), null, false, fragment.isFromRecipeFlow, false, true,
                        fragment.isSenkuceptionFlow, null, false, null,
                        fragment.searchViewModel.selectedMealTypeId.value as Int?, null, false,
                        fragment.isCompareFoodsFlow, null, null,
                        !(response.data as SearchProductByBarcodeResponse).isFromFavorites, null, false, null,
                        false, false, null
                    )
                    // The plan-fragment flag is added only when the factory already created an
                    // arguments bundle; with null arguments the ?. call leaves arguments null.
                    foodDetail.arguments = foodDetail.arguments?.apply {
                        putBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", true)
                    }
                    // The sheet uses the tag TAG_FOOD_DESCRIPTION on the parent fragment manager.
                    foodDetail.show(fragment.parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                    return
                }
                // A null list in these flows gets the two-button not-found dialog wired to
                // BarcodeCodeAction 0 and 1, the same action class the log-item path uses with
                // other numbers.
                val barcode = data.barcode
                val title = fragment.getString(2132017435)
                val message = fragment.getString(2132022205)
                val positiveText = fragment.getString(2132017964)
                val negativeText = fragment.getString(2132021430)
                ViewUtils.showAlertDialog(
                    fragment,
                    AlertDialobOject(
                        title, message,
                        positiveButtonText = positiveText,
                        negativeButtonText = negativeText,
                        negativeActionListener = BarcodeCodeAction(fragment, barcode, 0),
                        positiveActionListener = BarcodeCodeAction(fragment, barcode, 1),
                        fullWidth = false,
                        verticalButtons = false
                    )
                )
            }
            is Response.Error -> {
                // Errors only print the stack trace and show a generic message; isScanning is left
                // untouched.
                response.failure.printStackTrace()
                ViewUtils.showErrorMessage(fragment, fragment.getString(2132017305))
            }
        }
    }

    /**
     * Shows a recipe search result in RecipesFragment, with the search query as payload. It sets
     * the visibility of the category, results, empty-state and language-notice views, rebuilds the
     * adapter over fragment.recipeList, logs the search and pushes the trimmed search text to the
     * front of the saved history.
     */
    private fun handleRecipesResults(value: Any?) {
        val recipes = value as List<*>
        val fragment = owner as RecipesFragment
        val query = payload as String
        // getTabAt returns null for a missing index, so with fewer than three tabs the absent ones
        // count as not selected. The categories row is revealed only when none of the first three
        // tabs is selected.
        val firstTabSelected = fragment.binding!!.tabLayout.getTabAt(0)?.view?.isSelected ?: false
        val secondTabSelected = fragment.binding!!.tabLayout.getTabAt(1)?.view?.isSelected ?: false
        val thirdTabSelected = fragment.binding!!.tabLayout.getTabAt(2)?.view?.isSelected ?: false
        if (!firstTabSelected && !secondTabSelected && !thirdTabSelected) {
            if (fragment.binding!!.categoriesLayout.visibility != View.VISIBLE) {
                ViewUtils.setVisible(fragment.binding!!.categoriesLayout, true)
            }
        }
        ViewUtils.setVisible(fragment.binding!!.rvRecipes, true)
        // logSearch and clearing pendingQuery run before the result is inspected, so they happen
        // for empty results too.
        fragment.searchViewModel.logSearch(true, fragment.mUserViewModel!!, query)
        fragment.recipesViewModel.pendingQuery = null
        val shownRecipes = fragment.recipeList
        // Empty result: hide the results and the language notice, show the empty state, clear the
        // shown list and report noResults. The adapter is not rebuilt on this path.
        if (recipes.isEmpty()) {
            ViewUtils.setVisible(fragment.binding!!.tvDatabaseLanguage, false)
            ViewUtils.setVisible(fragment.binding!!.resultsLayout, false)
            ViewUtils.setVisible(fragment.binding!!.noResultsLayout, true)
            ViewUtils.setVisible(fragment.binding!!.databaseLanguageLayout, false)
            shownRecipes.clear()
            fragment.binding!!.etSearch.text.toString()
            fragment.trackSearchResult("noResults")
        } else {
            // The language notice shows when the recipe database language does not match the user's region.
            if ((AppConfig.recipeCountries.any { it == fragment.mUserViewModel!!.country } &&
                    fragment.mUserViewModel!!.databaseLanguage == "EN") ||
                (AppConfig.recipeCountries.none { it == fragment.mUserViewModel!!.country } &&
                    fragment.mUserViewModel!!.databaseLanguage == "ES")
            ) {
                // Example: a user whose country is in AppConfig.recipeCountries with
                // databaseLanguage EN sees the notice, as does one outside the list with ES; EN
                // outside the list, ES inside it, or any other language code hides it.
                ViewUtils.setVisible(fragment.binding!!.tvDatabaseLanguage, true)
                ViewUtils.setVisible(fragment.binding!!.databaseLanguageLayout, true)
                val context = fragment.requireContext()
                val databaseLanguage = fragment.mUserViewModel!!.databaseLanguage
                // getLanguageNameRes maps the database language code to a string resource; its
                // text is lower-cased with Locale.ROOT and inserted into the notice format string.
                val languageRes = AppLanguages.getLanguageNameRes(context, databaseLanguage)
                println("DATABSASERLANGUAGE $languageRes")
                val languageName = fragment.getString(languageRes).lowercase(Locale.ROOT)
                fragment.binding!!.tvDatabaseLanguage.setText(fragment.getString(2132021436, languageName))
            } else {
                ViewUtils.setVisible(fragment.binding!!.tvDatabaseLanguage, false)
                ViewUtils.setVisible(fragment.binding!!.databaseLanguageLayout, false)
            }
            ViewUtils.setVisible(fragment.binding!!.resultsLayout, true)
            ViewUtils.setVisible(fragment.binding!!.noResultsLayout, false)
            // A non-empty previous list with an existing adapter marks a repeat search. Besides
            // rebuilding the adapter, it scrolls to the top and resets the filter button, title,
            // badge, count and clear control. A first search only rebuilds the adapter and layout
            // manager.
            if (shownRecipes.isNotEmpty() && fragment.recipesAdapter != null) {
                shownRecipes.clear()
                // The cast to Collection<Nothing> only satisfies addAll's parameter type; generics
                // are erased, so no element check happens at runtime. The list is cleared and
                // refilled in place, and the new adapter is handed this same list instance.
                shownRecipes.addAll(recipes as Collection<Nothing>)
                fragment.binding!!.rvRecipes.scrollToPosition(0)
                val context = fragment.requireContext()
                // A new adapter and a new LinearLayoutManager are created on every non-empty
                // result instead of updating the old adapter.
                fragment.recipesAdapter = RecipeResultsAdapter(
                    context, fragment.mUserViewModel!!, shownRecipes, fragment, fragment.mUserViewModel!!.country
                )
                fragment.binding!!.rvRecipes.adapter = fragment.recipesAdapter
                fragment.binding!!.rvRecipes.layoutManager = LinearLayoutManager(fragment.requireContext())
                fragment.binding!!.rvRecipes.setHasFixedSize(true)
                fragment.binding!!.filterButton.isSelected = false
                fragment.binding!!.tvFilterTitle.setText(fragment.getString(2132021688))
                ViewUtils.setVisible(fragment.binding!!.filterBadge, false)
                ViewUtils.setVisible(fragment.binding!!.filterCount, false)
                ViewUtils.setVisible(fragment.binding!!.clearFilter, false)
            } else {
                shownRecipes.clear()
                shownRecipes.addAll(recipes as Collection<Nothing>)
                val context = fragment.requireContext()
                fragment.recipesAdapter = RecipeResultsAdapter(
                    context, fragment.mUserViewModel!!, shownRecipes, fragment, fragment.mUserViewModel!!.country
                )
                fragment.binding!!.rvRecipes.adapter = fragment.recipesAdapter
                fragment.binding!!.rvRecipes.layoutManager = LinearLayoutManager(fragment.requireContext())
                fragment.binding!!.rvRecipes.setHasFixedSize(true)
            }
        }
        // Suggestions are hidden for every result, empty or not.
        ViewUtils.setVisible(fragment.binding!!.searchSuggestions, false)
        val text = fragment.binding!!.etSearch.text
        // The search text is trimmed, so whitespace-only input counts as empty and is not saved to
        // history.
        val searchText = text?.trim()?.toString() ?: ""
        if (searchText.isNotEmpty()) {
            val history = fragment.recipesViewModel.getSearchHistory()
            // New text goes to index 0, so the newest entry comes first. There is no duplicate
            // check: searching the same text twice stores it twice. The updated list is saved,
            // then handed to the history adapter.
            history.add(0, searchText)
            fragment.recipesViewModel.saveSearchHistory(history)
            fragment.mSearchViewHistoryAdapter.updateItems(history)
        }
    }

    /**
     * Handles the result of a password change in UpdatePasswordFragment; the payload is the shake
     * Animation used for invalid inputs. Loading UI is torn down first for every outcome. Errors
     * are then matched by failure type and custom message, and success returns a result to the
     * calling activity and finishes it.
     */
    private fun handleUpdatePasswordResponse(value: Any?) {
        val response = value as Response<*>
        val fragment = owner as UpdatePasswordFragment
        ViewUtils.setLoading(fragment, false)
        // A BackActionCallback is registered on every emission. It is bound to viewLifecycleOwner,
        // so the dispatcher removes it when the view is destroyed.
        fragment.activity?.onBackPressedDispatcher?.addCallback(
            fragment.viewLifecycleOwner, BackActionCallback(fragment, 18)
        )
        // run executes only when a progress dialog exists; it dismisses the dialog and clears the
        // field so a later emission does not dismiss it twice.
        fragment.progressDialog?.run {
            dismiss()
            fragment.progressDialog = null
        }
        when (response) {
            is Response.Error -> {
                val failure = response.failure
                // The debug event carries the failure class name, for example ErrorWithMessage,
                // plus the custom message when the failure has one.
                val bundle = Bundle()
                bundle.putString("failure_type", failure.javaClass.simpleName)
                if (failure is Failure.ErrorWithMessage) {
                    bundle.putString("custom_message", failure.customMessage)
                }
                fragment.logDebugEvent(bundle, "debug_update_password_error")
                if (failure is Failure.ErrorWithMessage) {
                    val customMessage = failure.customMessage
                    // payload is cast to Animation only on the ErrorWithMessage path. For a
                    // mismatch the same animation instance is started on both new-password inputs.
                    val shakeAnimation = payload as Animation
                    // Custom messages are compared as exact strings. Each matched case returns,
                    // and any other message falls through to the mapped-message handling below.
                    when (customMessage) {
                        "newPasswordsAreDifferent" -> {
                            ViewUtils.setVisible(fragment.binding!!.passwordsMismatchError as ConstraintLayout, true)
                            (fragment.binding!!.newPasswordInput as EditText).startAnimation(shakeAnimation)
                            (fragment.binding!!.confirmPasswordInput as EditText).startAnimation(shakeAnimation)
                            return
                        }
                        "networkConnection" -> {
                            val root = fragment.binding!!.rootLayout as CoordinatorLayout
                            ViewUtils.showSnackbar(fragment, root, fragment.getString(2132017697))
                            return
                        }
                        "cannotReauthenticate" -> {
                            ViewUtils.setVisible(fragment.binding!!.currentPasswordError as ConstraintLayout, true)
                            (fragment.binding!!.currentPasswordInput as EditText).startAnimation(shakeAnimation)
                            return
                        }
                        "noUserAvailable" -> {
                            // Both missing-user cases restart at SplashActivity and finish the
                            // current activity.
                            fragment.startActivity(Intent(fragment.requireContext(), SplashActivity::class.java))
                            fragment.activity?.finish()
                            return
                        }
                        "noFirebaseUserAvailable" -> {
                            fragment.startActivity(Intent(fragment.requireContext(), SplashActivity::class.java))
                            fragment.activity?.finish()
                            return
                        }
                    }
                    // The failure message is mapped to display text. If it equals one specific
                    // string resource, samePasswordError is shown inline and the mismatch error
                    // hidden; any other text goes to a snackbar on rootLayout.
                    val message = ViewUtils.mapErrorMessage(fragment.requireContext(), fragment.getFailureMessage(failure))
                    if (message == fragment.getString(2132020569)) {
                        ViewUtils.setVisible(fragment.binding!!.samePasswordError as ConstraintLayout, true)
                        ViewUtils.setVisible(fragment.binding!!.passwordsMismatchError as ConstraintLayout, false)
                        return
                    }
                    val root = fragment.binding!!.rootLayout as CoordinatorLayout
                    ViewUtils.showSnackbar(fragment, root, message)
                    return
                }
                // Failures that are not ErrorWithMessage are recorded in Crashlytics and shown as
                // a generic snackbar; recordException takes a Throwable, so failure is one.
                FirebaseCrashlytics.getInstance().recordException(failure)
                val root = fragment.binding!!.rootLayout as CoordinatorLayout
                ViewUtils.showSnackbar(fragment, root, fragment.getString(2132017305))
            }
            is Response.Success -> {
                fragment.logDebugEvent(null, "debug_update_password_success")
                val intent = Intent()
                // The calling activity receives RESULT_OK with ARGS_CHANGE_PROVIDER_RESULT set to
                // CHANGE_PASSWORD_SUCCESS before this activity finishes.
                intent.putExtra("ARGS_CHANGE_PROVIDER_RESULT", "CHANGE_PASSWORD_SUCCESS")
                fragment.activity?.setResult(Activity.RESULT_OK, intent)
                fragment.activity?.finish()
            }
        }
    }

    /**
     * Hides the loading dialog for ShowBenefitsLostFragment and, if the fragment is still alive
     * and added, shows a confirmation dialog; the payload is a feedback string that picks the
     * message.
     */
    private fun handleBenefitsLostResponse(value: Any?) {
        // The Boolean value is only cast, never read, so the dialog appears for true and false
        // alike; a non-Boolean value throws ClassCastException.
        value as Boolean
        val fragment = owner as ShowBenefitsLostFragment
        val feedback = payload as String
        ViewUtils.setLoadingDialogVisible(fragment, false)
        // Loading is hidden before this check, so it is turned off even when the fragment has
        // gone; the dialog itself needs both isFragmentAlive and isAdded.
        if (ViewUtils.isFragmentAlive(fragment) && fragment.isAdded) {
            val title = fragment.getString(2132017599)
            // Non-empty feedback selects one message and empty feedback the other; the title,
            // button text and BenefitsLostAction 2 listener are the same in both cases.
            val message = if (feedback != "") fragment.getString(2132017600) else fragment.getString(2132017601)
            val positiveText = fragment.getString(2132017217)
            ViewUtils.showAlertDialog(
                fragment,
                AlertDialobOject(
                    title, message,
                    positiveButtonText = positiveText,
                    positiveActionListener = BenefitsLostAction(fragment, 2),
                    fullWidth = true
                )
            )
        }
    }

    /**
     * Handles a profile save in ProfileEditPropertiesUserFragment, with the saved User as payload.
     * A successful save either starts a team-name sync or ends with a message; a failed save only
     * hides the progress bar.
     */
    private fun handleProfileEditResult(value: Any?) {
        val success = value as Boolean
        val fragment = owner as ProfileEditPropertiesUserFragment
        val user = payload as User
        if (success) {
            // Team name sync runs only when syncTeamMemberName is set and currentTeamReferencePath
            // is non-empty. It builds a liveData on the family view model's coroutine context from
            // LoadingChangeCoroutine and observes it with FunctionObserver kind 23, returning
            // without hiding the progress bar here.
            if (fragment.syncTeamMemberName && user.currentTeamReferencePath.length > 0) {
                val familyViewModel = fragment.familyPlanViewModel
                val name = fragment.mUserViewModel?.name
                // name!! throws if mUserViewModel or its name is null, before the coroutine is
                // created.
                val result = liveData(
                    familyViewModel.coroutineContext,
                    block = LoadingChangeCoroutine(familyViewModel, name!!, null)
                )
                result.observe(fragment.viewLifecycleOwner, FunctionObserver(ProfileActions(fragment, 22), 23))
                return
            }
            // Without a team sync the progress bar is hidden and a string resource is shown
            // through showErrorMessage.
            ViewUtils.setVisible(fragment.binding!!.secondaryView as ProgressBar, false)
            ViewUtils.showErrorMessage(fragment, fragment.getString(2132022381))
            return
        }
        // A failed save only hides the progress bar; no message is shown.
        ViewUtils.setVisible(fragment.binding!!.secondaryView as ProgressBar, false)
    }

    /**
     * For FasticMainFragment, with the fragment's view as payload: whatever the response, the
     * running countdown is cancelled and fasting status observation restarts with true.
     */
    private fun handleFastingResponse(value: Any?) {
        val response = value as Response<*>
        val fragment = owner as FasticMainFragment
        val view = payload as View
        // The Success branch only casts data to User, so a non-User result throws there; the Error
        // branch does nothing.
        when (response) {
            is Response.Success -> response.data as User
            is Response.Error -> {}
        }
        // countDownTimer may be null, in which case cancel is skipped and observation still
        // restarts.
        fragment.countDownTimer?.cancel()
        FasticMainFragment.observeFastingStatus(view, fragment, true)
    }

    /**
     * Handles a barcode lookup made from CreateFoodWithPhotoFragment and passes the result to the
     * CreateFoodPhotoCallback payload instead of opening dialogs here.
     */
    private fun handleCreateFoodPhotoResponse(value: Any?) {
        val response = value as Response<*>
        val fragment = owner as CreateFoodWithPhotoFragment
        val callback = payload as CreateFoodPhotoCallback
        when (response) {
            is Response.Success -> {
                Log.d("FINAL_BARCODE", (response.data as SearchProductByBarcodeResponse).barcode.toString())
                val data = response.data as SearchProductByBarcodeResponse
                val food = (response.data as SearchProductByBarcodeResponse).food
                Log.d("response_Data_country", food?.joinToString(transform = FoodNameFormatter(0)).toString())
                // A code already in the collection is saved and passed to openFoodResult with null
                // instead of a favourites flag, and isScanning is not reset. Any other success
                // passes isFromFavorites and clears isScanning.
                if (data.responseEnum == BarcodeResponseType.BARCODE_EXISTS_FIREBASE_COLLECTION) {
                    fragment.barcodeViewModel.setScannedBarcode(data.barcode)
                    callback.openFoodResult(data, null)
                    return
                }
                fragment.barcodeViewModel.setScannedBarcode(data.barcode)
                callback.openFoodResult(data, data.isFromFavorites)
                fragment.barcodeViewModel.isScanning = false
            }
            is Response.Error -> {
                val failure = response.failure
                // An INTERNAL FirebaseFunctionsException resets the session, clears
                // isPhotoProcessing and flags a reload, with no message. Other function error
                // codes and non-function failures print the trace and show a generic message, and
                // leave isPhotoProcessing unchanged.
                if (failure is FirebaseFunctionsException) {
                    if (failure.code == FirebaseFunctionsException.Code.INTERNAL) {
                        ViewUtils.resetSession(fragment)
                        fragment.isPhotoProcessing = false
                        fragment.searchViewModel.setReloadRequired(true)
                        return
                    }
                    failure.printStackTrace()
                    ViewUtils.showErrorMessage(fragment, fragment.getString(2132017305))
                    return
                }
                failure.printStackTrace()
                ViewUtils.showErrorMessage(fragment, fragment.getString(2132017305))
            }
        }
    }

    /**
     * Handles the result of joining or syncing a plan in MenuActivity, with the entered sync code
     * as payload. Success publishes the plan id and navigates; failure shows a dialog whose texts
     * depend on the failure type.
     */
    private fun handleObvaBexResponse(value: Any?) {
        val response = value as Response<*>
        val activity = owner as MenuActivity
        val syncCode = payload as String
        when (response) {
            is Response.Success -> {
                val obvaBexViewModel = activity.obvaBexViewModel
                // The plan id is published through planIdTrigger before progress is hidden and
                // navigation starts, so observers of that trigger see the id first.
                val id = (response.data as ObvaBex).id
                obvaBexViewModel.planIdTrigger.value = id
                println("sync plan dismiss 1")
                activity.hideProgress()
                // The nav controller is looked up through a host view id and navigates with
                // ISFROM_PLAN set to true and no nav options.
                val navController = activity.findNavController(2131364739)
                val bundle = Bundle()
                bundle.putBoolean("ISFROM_PLAN", true)
                navController.navigate(2131365532, bundle, null)
            }
            is Response.Error -> {
                // message is held in a Ref.ObjectRef, a mutable box, and the same box is given to
                // PlanSyncDialogAction, so the listener reads the text set in the branches below.
                val message = Ref.ObjectRef<String>()
                var title = ""
                message.element = ""
                // Defaults kept when a branch does not override them: empty title and message,
                // plus two preset button texts.
                var positiveText = activity.getString(2132019176)
                var negativeText = activity.getString(2132017596)
                val failure = response.failure
                val fullWidth: Boolean
                // Only ObvaBexSameCode uses a full-width dialog. ObvaBexDeactivate keeps the
                // initial title and button texts; unrecognised failures keep the initial title,
                // message and button texts.
                if (failure is Failure.ObvaBexSameCode) {
                    title = activity.getString(2132018416)
                    message.element = activity.getString(2132020865)
                    fullWidth = true
                } else {
                    // Example: ObvaBexActivated replaces title, message and both buttons, while
                    // ObvaBexActivatedAlone replaces message and buttons and sets the title to a
                    // single space.
                    if (failure is Failure.ObvaBexDeactivate) {
                        message.element = activity.getString(2132020850)
                    } else if (failure is Failure.ObvaBexActivated) {
                        title = activity.getString(2132018298)
                        message.element = activity.getString(2132022295)
                        positiveText = activity.getString(2132019532)
                        negativeText = activity.getString(2132017596)
                    } else if (failure is Failure.ObvaBexActivatedAlone) {
                        message.element = activity.getString(2132022296)
                        positiveText = activity.getString(2132022683)
                        negativeText = activity.getString(2132020116)
                        title = " "
                    } else {
                        failure.toString()
                    }
                    fullWidth = false
                }
                // Only the positive listener is set, so the negative button has no listener here;
                // false is passed as the last argument to showAlertDialogInActivity. Progress is
                // hidden after the dialog is requested.
                ViewUtils.showAlertDialogInActivity(
                    activity,
                    AlertDialobOject(
                        title, message.element,
                        positiveButtonText = positiveText,
                        negativeButtonText = negativeText,
                        positiveActionListener = PlanSyncDialogAction(activity, message, syncCode, 1),
                        fullWidth = fullWidth
                    ),
                    false
                )
                activity.hideProgress()
                activity.hideProgress()
            }
        }
    }

    /**
     * For MenuActivity, with a prepared Intent as payload: success starts that intent. Failure
     * extracts a message from the failure subtype and shows a toast for two SDK availability codes
     * only.
     */
    private fun handleMenuIntentResponse(value: Any?) {
        val response = value as Response<*>
        val context: Context = owner as MenuActivity
        val intent = payload as Intent
        when (response) {
            is Response.Success -> context.startActivity(intent)
            is Response.Error -> {
                val failure = response.failure
                // Each listed Failure subtype exposes its own text: customMessage, or
                // failureMessage for FeatureFailure. Any other failure uses Throwable.message, and
                // toString turns a null message into the text null, which matches neither code.
                val customMessage = when (failure) {
                    is Failure.GooglePlayServicesError -> failure.customMessage
                    is Failure.AuthentifationError -> failure.customMessage
                    is Failure.QonversionError -> failure.customMessage
                    is Failure.ErrorWithMessage -> failure.customMessage
                    is Failure.UnknownError -> failure.customMessage
                    is Failure.FirebaseError -> failure.customMessage
                    is Failure.RoomDatabaseError -> failure.customMessage
                    is Failure.DataNotFound -> failure.customMessage
                    is Failure.FeatureFailure -> failure.failureMessage
                    is Failure.HealthConnectError -> failure.customMessage
                    else -> failure.message.toString()
                }
                if (customMessage == "ERROR_SDK_UNAVAILABLE") {
                    // Toasts are built from the application context, both for the context and for
                    // the string lookup.
                    Toast.makeText(
                        context.applicationContext,
                        context.applicationContext.getString(2132019253),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Any other message ends without feedback.
                if (customMessage == "ERROR_SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED") {
                    Toast.makeText(
                        context.applicationContext,
                        context.applicationContext.getString(2132019254),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * On each Unit emission, observes today's daily record with the activity as lifecycle owner
     * and hands it to PayWallRecordAction together with the payload User. Each emission adds
     * another observer.
     */
    private fun handlePayWallPurchaseResponse(value: Any?) {
        value as Unit
        val activity = owner as PayWallActivity
        activity.planViewModel.getDailyRecord(Date()).observe(
            activity,
            PayWallRecordAction(activity, payload as User)
        )
    }

    /**
     * owner is the spinner dialog and payload the free-trial fragment, the reverse of most kinds.
     * The spinner is closed first, then a dialog reports the outcome and the fragment's group is
     * hidden.
     */
    private fun handleFreeTrialResponse(value: Any?) {
        val response = value as Response<*>
        val progressDialog = owner as SpinnerDialogFragment
        val fragment = payload as PayWallFreeTrialFragment
        // The spinner is dismissed only while it is still added to a fragment manager.
        if (progressDialog.isAdded) {
            progressDialog.dismiss()
        }
        when (response) {
            is Response.Success -> {
                // true shows the success dialog wired to FreeTrialActions 1. false and any Error
                // show the same failure dialog with no listener. All three messages use the same
                // format string and argument.
                if (response.data as Boolean) {
                    val title = fragment.getString(2132020950)
                    val message = fragment.getString(2132019328, fragment.getString(2132018877))
                    val positiveText = fragment.getString(2132019176)
                    ViewUtils.showAlertDialog(
                        fragment,
                        AlertDialobOject(
                            title, message,
                            positiveButtonText = positiveText,
                            positiveActionListener = FreeTrialActions(fragment, 1),
                            fullWidth = true
                        )
                    )
                } else {
                    val title = fragment.getString(2132020176)
                    val message = fragment.getString(2132019328, fragment.getString(2132018877))
                    val positiveText = fragment.getString(2132017217)
                    ViewUtils.showAlertDialog(
                        fragment,
                        AlertDialobOject(title, message, positiveButtonText = positiveText, fullWidth = true)
                    )
                }
            }
            is Response.Error -> {
                val title = fragment.getString(2132020176)
                val message = fragment.getString(2132019328, fragment.getString(2132018877))
                val positiveText = fragment.getString(2132017217)
                ViewUtils.showAlertDialog(
                    fragment,
                    AlertDialobOject(title, message, positiveButtonText = positiveText, fullWidth = true)
                )
            }
        }
        // The group inside groupLayout is hidden after every outcome, success or error.
        ViewUtils.setVisible((fragment.binding!!.groupLayout as GroupLayoutBinding).group as Group, false)
    }

    /**
     * Applies a promotional code for PayWallFreeTrialFragment, with the code-entry Dialog as
     * payload. The result fields are checked in a fixed order, influecerCode, then discount, then
     * premiumCode, and the first non-null one decides.
     */
    private fun handlePromotionalValueResponse(value: Any?) {
        val response = value as Response<*>
        val fragment = owner as PayWallFreeTrialFragment
        val dialog = payload as Dialog
        when (response) {
            is Response.Success -> {
                // Example: a value with both an influencer code and a discount only takes the
                // influencer path. That path stores a PromotionSuccess pending action with
                // isFromDeepLink false, pops the back stack and dismisses the dialog.
                if ((response.data as PromotionalValue).influecerCode != null) {
                    if ((response.data as PromotionalValue?) != null) {
                        val paywallViewModel = fragment.viewModel
                        val promotionalValue = (response.data as PromotionalValue).copy(isFromDeepLink = false)
                        paywallViewModel.setPendingAction(PromotionSuccess(promotionalValue))
                    }
                    fragment.findNavController().popBackStack()
                    dialog.dismiss()
                    return
                }
                // A discount queues the pending action and pops back only when it is a
                // ReferralCode; any other discount type only dismisses the dialog.
                if ((response.data as PromotionalValue).discount != null) {
                    if ((response.data as PromotionalValue).discount is ReferralCode) {
                        if ((response.data as PromotionalValue?) != null) {
                            val paywallViewModel = fragment.viewModel
                            val promotionalValue = (response.data as PromotionalValue).copy(isFromDeepLink = false)
                            paywallViewModel.setPendingAction(PromotionSuccess(promotionalValue))
                        }
                        fragment.findNavController().popBackStack()
                    }
                    dialog.dismiss()
                    return
                }
                // When influecerCode, discount and premiumCode are all null, nothing happens and
                // the dialog stays open.
                if ((response.data as PromotionalValue).premiumCode != null) {
                    val premiumCode = (response.data as PromotionalValue).premiumCode!!
                    // codeResponse 1 shows the granted months, wired to ScreenActionRunner 6 and
                    // DialogDismissAction 0. 0 shows another dialog whose buttons both use
                    // ProviderSwitch 15. Any other value shows nothing, and neither premium path
                    // dismisses the dialog here.
                    when (premiumCode.codeResponse) {
                        1 -> {
                            val title = fragment.getString(2132020950)
                            // The month count is turned into a string and substituted into the
                            // message; for example, 3 months inserts "3".
                            val message = fragment.getString(2132020951, premiumCode.months.toString())
                            val positiveText = fragment.getString(2132017217)
                            ViewUtils.showAlertDialog(
                                fragment,
                                AlertDialobOject(
                                    title, message,
                                    positiveButtonText = positiveText,
                                    negativeButtonText = "",
                                    negativeActionListener = DialogDismissAction(0, dialog),
                                    positiveActionListener = ScreenActionRunner(dialog, fragment, 6),
                                    fullWidth = true
                                )
                            )
                            return
                        }
                        0 -> {
                            val title = fragment.getString(2132018416)
                            val message = fragment.getString(2132021224)
                            val positiveText = fragment.getString(2132017217)
                            ViewUtils.showAlertDialog(
                                fragment,
                                AlertDialobOject(
                                    title, message,
                                    positiveButtonText = positiveText,
                                    negativeButtonText = "",
                                    negativeActionListener = ProviderSwitch(15),
                                    positiveActionListener = ProviderSwitch(15),
                                    fullWidth = true
                                )
                            )
                        }
                    }
                }
            }
            is Response.Error -> {
                // The three failure checks are separate ifs, each showing its own message or
                // dialog. Any other failure shows nothing, but the dialog is dismissed for every
                // error.
                val failure = response.failure
                if (failure is Failure.DataNotFound) {
                    ViewUtils.showErrorMessage(fragment, fragment.getString(2132019352))
                }
                if (failure is Failure.ExpiredLink) {
                    val title = fragment.getString(2132020437)
                    val message = fragment.getString(2132020436)
                    val positiveText = fragment.getString(2132019176)
                    ViewUtils.showAlertDialog(
                        fragment,
                        AlertDialobOject(title, message, positiveButtonText = positiveText, fullWidth = true)
                    )
                }
                if (failure is Failure.UserNotAllowed) {
                    val title = fragment.getString(2132020437)
                    val message = fragment.getString(2132020952)
                    val positiveText = fragment.getString(2132017217)
                    ViewUtils.showAlertDialog(
                        fragment,
                        AlertDialobOject(title, message, positiveButtonText = positiveText, fullWidth = true)
                    )
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * Same flow as handleBenefitsLostResponse, for SubscriptionExpiredAndCancelFragment; only the
     * button listener differs, SubscriptionExpiredActions 0.
     */
    private fun handleSubscriptionExpiredResponse(value: Any?) {
        value as Boolean
        val fragment = owner as SubscriptionExpiredAndCancelFragment
        val feedback = payload as String
        ViewUtils.setLoadingDialogVisible(fragment, false)
        if (ViewUtils.isFragmentAlive(fragment) && fragment.isAdded) {
            val title = fragment.getString(2132017599)
            val message = if (feedback != "") fragment.getString(2132017600) else fragment.getString(2132017601)
            val positiveText = fragment.getString(2132017217)
            ViewUtils.showAlertDialog(
                fragment,
                AlertDialobOject(
                    title, message,
                    positiveButtonText = positiveText,
                    positiveActionListener = SubscriptionExpiredActions(fragment, 0),
                    fullWidth = true
                )
            )
        }
    }

    /**
     * Same two SDK codes as handleMenuIntentResponse, but the message comes from
     * fragment.getFailureMessage and is shown with showErrorMessage instead of a toast. Success
     * starts the payload intent from the fragment's context.
     */
    private fun handleGoogleFitIntentResponse(value: Any?) {
        val response = value as Response<*>
        val fragment = owner as GoogleFitIntegrationFragment
        val intent = payload as Intent
        when (response) {
            is Response.Success -> fragment.requireContext().startActivity(intent)
            is Response.Error -> {
                val failureMessage = fragment.getFailureMessage(response.failure)
                if (failureMessage == "ERROR_SDK_UNAVAILABLE") {
                    ViewUtils.showErrorMessage(fragment, fragment.getString(2132019253))
                    return
                }
                if (failureMessage == "ERROR_SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED") {
                    ViewUtils.showErrorMessage(fragment, fragment.getString(2132019254))
                }
            }
        }
    }

    /**
     * Handles a waiting-room team list for WaitingRoomTeams, with a team list as payload. An empty
     * result triggers another filter request; a non-empty one is applied after a short delay.
     */
    private fun handleWaitingRoomTeamsResponse(value: Any?) {
        val waitingRoomTeams = value as List<*>
        val fragment = owner as WaitingRoomTeams
        val teams = payload as List<Nothing>
        // The progress bar is hidden first, and shown again below only when another request
        // starts.
        ViewUtils.setVisible(fragment.binding!!.progressBar as ProgressBar, false)
        // An empty result builds one more filter request from the payload teams, the forbidden
        // keywords, the user and the current page, with the two flags passed as false then true.
        if (waitingRoomTeams.isEmpty()) {
            println("APPLY FILTERS SEARCH BY OBJECTIVE TRUE")
            val forbiddenKeywords = fragment.mForbiddenKeywords
            val user = fragment.mUserViewModel!!
            val page = fragment.teamsViewModel.currentPage()
            val request = FilterWaitingRoomTeamsRequest(teams, false, true, forbiddenKeywords, user, page)
            ViewUtils.setVisible(fragment.binding!!.progressBar as ProgressBar, true)
            val teamViewModel = fragment.teamsViewModel
            // The request runs in a liveData on the teams view model's coroutine context and its
            // result goes to WaitingRoomTeamsObserver 0, bound to the view lifecycle.
            val filteredTeams = liveData(
                teamViewModel.coroutineContext,
                block = TeamsFilterCoroutine(teamViewModel, request, null)
            )
            filteredTeams.observe(fragment.viewLifecycleOwner, WaitingRoomTeamsObserver(fragment, 0)
            )
            // The info dialog appears only if the user has at least one food or activity interest;
            // with both lists empty the handler returns without it.
            if (fragment.mUserViewModel!!.interestFood.isEmpty() &&
                fragment.mUserViewModel!!.interestActivities.isEmpty()
            ) {
                return
            }
            ViewUtils.showInfoDialog(fragment, fragment.getString(2132020170))
            return
        }
        // Non-empty results reach TeamsFilteredRunnable 100 ms later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(TeamsFilteredRunnable(fragment, waitingRoomTeams as List<Team>, 0), 100L)
    }

    /**
     * Shows a generated shopping list in ShoppingListFragment; the payload is an earlier
     * Response.Success whose data decides whether an empty day is shown.
     */
    private fun handleShoppingListResponse(value: Any?) {
        val response = value as Response<*>
        val fragment = owner as ShoppingListFragment
        when (response) {
            is Response.Success -> {
                // shoppingItems is cleared and refilled in place, then copied into the view
                // model's currentItems, so both hold the same elements after success.
                val items = fragment.shoppingItems
                items.clear()
                items.addAll(response.data as Collection<Nothing>)
                fragment.shoppingListViewModel.currentItems.clear()
                fragment.shoppingListViewModel.currentItems.addAll(items)
                // Example: isMemberEmptyDay true with a non-empty obvaBexID shows the empty day;
                // with obvaBexID null or empty, or isMemberEmptyDay false, it does not. A payload
                // that is not a Response.Success throws here.
                val showEmptyDay =
                    ((payload as Response.Success<*>).data as ShoppingListGenerateResponse).isMemberEmptyDay &&
                        !fragment.mUserViewModel?.obvaBexID.isNullOrEmpty()
                // Content is rendered, then shown, then isListLoaded is set; an Error only prints
                // the trace and leaves all three as they were.
                fragment.renderShoppingList(items, showEmptyDay)
                fragment.showContent(true)
                fragment.isListLoaded = true
            }
            is Response.Error -> response.failure.printStackTrace()
        }
    }

    /**
     * Dispatches on kind. Short cases are handled inline and longer ones call the private handlers
     * above.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Special-offer purchase: the emitted Response is only type-checked. The success
            // dialog is shown and the subscription flag set before the non-renewable subscription
            // call, which takes the first product id of the purchase; products.first() throws on
            // an empty list.
            0 -> {
                value as Response<*>
                val host = owner as PayWallSpecialOfferFragment
                val purchase = payload as Purchase
                PurchaseSuccessDialogFactory.newInstance(6, true, false).show(host.parentFragmentManager, "")
                host.viewModel.setValueSuscription(true)
                val products = purchase.products
                val productId = products.first()
                val discount = host.discountValue.toString()
                host.mMenuSharedViewModels.subscribeFreeTrialNonRenewable(
                    purchase, productId, discount, host.purchaseOrigin, ProviderSwitch(15)
                )
            }
            // owner is the spinner and payload the bottom sheet. The spinner is dismissed first
            // for both outcomes, and refreshPending is set after either.
            1 -> {
                val response = value as Response<*>
                val host = owner as SpinnerDialogFragment
                val sheet = payload as TallariaLogItemsBottomSheet

                host.dismiss()
                when (response) {
                    is Response.Success -> {
                        val tallariaViewModel = sheet.tallariaLogViewModel
                        val data = response.data as TallariaSearchResults
                        // Results go to TallariaSearchResultsCollector on Dispatchers.IO inside
                        // the view model's scope, so the work is tied to the view model rather
                        // than to the sheet.
                        tallariaViewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = TallariaSearchResultsCollector(tallariaViewModel, data, null)
                        )
                    }
                    is Response.Error -> ViewUtils.showErrorMessage(sheet, sheet.getString(2132017305))
                }
                sheet.sharedViewModel.refreshPending = true
            }
            // Shares a plan link from SyncPlanFragment, using the payload Context for strings and
            // for starting the chooser.
            2 -> {
                val response = value as Response<*>
                val host = owner as SyncPlanFragment
                val context = payload as Context

                when (response) {
                    is Response.Success -> {
                        // The progress-bar holder's Group (ContentBinding.header), shown as the share path in ObvaBexClickListener shows it.
                        ViewUtils.setVisible(host.binding!!.header.delegate as Group, true)
                        // The deep link is inserted into the share text, and the intent is plain
                        // text with a title extra wrapped in a chooser.
                        val data = (response.data as ObvaBex).accessDeepLink
                        val shareMessage = context.getString(2132019485, data)

                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, shareMessage)
                            putExtra(Intent.EXTRA_TITLE, context.getString(2132019482))
                            type = "text/plain"
                        }

                        // planIdTrigger receives the plan id before the chooser starts.
                        host.obvaBexViewModel.planIdTrigger.value = (response.data as ObvaBex).id
                        context.startActivity(Intent.createChooser(intent, context.getString(2132017864)))

                        // ProgressHideTask 1 runs 2000 ms later on the main looper, while the
                        // action button is re-enabled at once.
                        Handler(Looper.getMainLooper()).postDelayed(ProgressHideTask(host, 1), 2000L)
                        host.binding!!.actionButton.isEnabled = true
                    }
                    is Response.Error -> {
                        // An error re-enables the action button and shows a generic message;
                        // nothing is shared.
                        host.binding!!.actionButton.isEnabled = true
                        ViewUtils.showErrorMessage(host, host.getString(2132017305))
                    }
                }
                // The progress dialog is dismissed for both outcomes, but only while it is still
                // added.
                if (host.progressDialog.isAdded) {
                    host.progressDialog.dismiss()
                }
            }
            // Database search in DatabaseFragment with the query as payload. Success in
            // compare-foods mode shows a confirmation with DatabaseSearchAction 0 on the positive
            // button and ProviderSwitch 15 on the negative one. Otherwise, and for every Error,
            // showSearchOptionsDialog gets the query.
            3 -> {
                val res = value as Response<*>
                val host = owner as DatabaseFragment
                val query = payload as String

                when (res) {
                    is Response.Success -> {
                        if (host.isFromCompareFoods) {
                            val title = host.getString(2132017435)
                            val message = host.getString(2132017281)
                            val positiveText = host.getString(2132021430)
                            ViewUtils.showAlertDialog(
                                host,
                                AlertDialobOject(
                                    title, message,
                                    positiveButtonText = positiveText,
                                    negativeButtonText = " ",
                                    negativeActionListener = ProviderSwitch(15),
                                    positiveActionListener = DatabaseSearchAction(host, query, 0),
                                    fullWidth = true
                                )
                            )
                        } else {
                            host.showSearchOptionsDialog(query)
                        }
                    }
                    is Response.Error -> host.showSearchOptionsDialog(query)
                }
            }
            4 -> {
                val res = value as Response<*>
                val host = owner as WelcomeFragment
                val linkWelcome = payload as String
                // Loading, the activity's navigation group and the onboarding progress animator
                // are all stopped before the response is read, so they end for success and error
                // alike.
                ViewUtils.setLoading(host, false)
                host.activity?.let {
                    // findViewById returns null when the activity has no such view, and the let
                    // then does nothing.
                    val bnv = it.findViewById<Group>(2131363643)
                    bnv?.let { navView -> ViewUtils.setVisible(navView, false) }
                }
                host.onboardingViewModel.progressAnimator.cancel()

                when (res) {
                    is Response.Success -> {
                        val user = res.data as User
                        println("USE CASE TOKEN ${user.useCase}")
                        val viewIsTheUserFromThePaywall = user.useCase == "paywall"
                        // On success MenuActivity starts with ARGS_IS_FROM_LOGIN true and the
                        // current activity finishes.
                        host.startActivity(Intent(host.requireContext(), MenuActivity::class.java).apply {
                            putExtra("ARGS_IS_FROM_LOGIN", true)
                        })
                        host.activity?.finish()
                    }
                    is Response.Error -> {
                        // A session error offers a retry through ActionRunner (20) with the link
                        // captured at registration.
                        if (res.failure is Failure.UserSessionsError) {
                            val title = host.getString(2132022409)
                            val positiveText = host.getString(2132021635)
                            ViewUtils.showAlertDialog(
                                host,
                                AlertDialobOject(
                                    title, "", 2131231728, positiveText,
                                    negativeActionListener = ProviderSwitch(15),
                                    positiveActionListener = ActionRunner(host, linkWelcome, 20)
                                )
                            )
                        } else {
                            // Two exact message texts map to string resources. Any other failure
                            // shows its own message, or a fallback resource when the message is
                            // null. Example: a timeout error with the network text shows the
                            // network resource.
                            val failureMessage = when {
                                res.failure.message == "A network error (such as timeout, interrupted connection or unreachable host) has occurred." -> host.getString(2132017697)
                                res.failure.message == "There is no user record corresponding to this identifier. The user may have been deleted." -> host.getString(2132022057)
                                else -> res.failure.message ?: host.getString(2132022203)
                            }
                            // An incorrect custom token message replaces the error dialog: an info
                            // dialog is shown and LoginOptionsFragment opens with
                            // ARGS_IS_FROM_WELCOME true and ARGS_CUSTOM_PROVIDER false.
                            if (res.failure.message == "The custom token format is incorrect. Please check the documentation.") {
                                ViewUtils.showInfoDialog(host, host.getString(2132019581))
                                val arguments = Bundle()
                                arguments.putBoolean("ARGS_IS_FROM_WELCOME", true)
                                arguments.putBoolean("ARGS_CUSTOM_PROVIDER", false)
                                val loginOptions = LoginOptionsFragment()
                                loginOptions.arguments = arguments
                                loginOptions.show(host.parentFragmentManager, "")
                            } else {
                                // All other errors show the chosen text in a full-width dialog
                                // with a support button text and ProviderSwitch 15 on the negative
                                // button.
                                val title = host.getString(2132017305)
                                val supportText = host.getString(2132022289)
                                ViewUtils.showAlertDialog(
                                    host,
                                    AlertDialobOject(
                                        title, failureMessage, 2131232100, supportText,
                                        negativeActionListener = ProviderSwitch(15),
                                        fullWidth = true
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Observer registered from PlanViewModel itself, with the UI State as payload; the
            // value is the daily record or null.
            5 -> {
                val dailyRecord = value as DailyRecord?
                val host = owner as PlanViewModel
                val uiState = payload as State<*>

                // Plan loading is cleared first; a null record skips only the save.
                host.setPlanLoading(false)
                if (dailyRecord != null) {
                    host.saveDailyRecordAsync(dailyRecord)
                }

                // If a dashboard state exists, it is replaced with a copy whose
                // showDailySurveyAction is false; a null dashboard state leaves the UI state
                // unchanged. setDailyRecordLoading(false) runs in every case.
                val currentState = (uiState.value as PlanUiState).dashboardState
                if (currentState != null) {
                    host.updateUiState(currentState.copy(showDailySurveyAction = false))
                }
                host.setDailyRecordLoading(false)
            }
            // Barcode lookup for BarcodeAndDraletoBelderiaFragment, with the scan request as
            // payload; the structure follows handleBarcodeResponse, with quick-add handling added.
            6 -> {
                val res = value as Response<*>
                val host = owner as BarcodeAndDraletoBelderiaFragment
                val scan = payload as BelderiaRequest

                when (res) {
                    is Response.Success -> {
                        val data = res.data as SearchProductByBarcodeResponse
                        // The recipe flow mirrors the recipe branch of handleBarcodeResponse, but
                        // takes the meal type from mealArgument and passes false for compare
                        // foods. This branch neither saves the barcode nor clears isScanning.
                        if (host.isFromRecipeFlow) {
                            val foodList = data.food
                            if (foodList != null) {
                                if (foodList.size > 1) {
                                    val items = ArrayList(foodList)
                                    val fromLogItem = host.isFromLogItem
                                    val scannedBarcode = scan.source.rawValue.toString()
                                    val fromFavorites = data.isFromFavorites
                                    val arguments = Bundle()
                                    val dialog = BarcodeFoodsDialog()
                                    arguments.putSerializable("MEALITEM_DATA", items)
                                    arguments.putBoolean("ARGS_IS_FROM_LOG_ITEM", fromLogItem)
                                    arguments.putString("ARGS_BARCODE_SCANNED", scannedBarcode)
                                    arguments.putBoolean("IS_FROM_FAVORITES", fromFavorites)
                                    dialog.arguments = arguments
                                    dialog.show(host.parentFragmentManager, "")
                                } else {
                                    // Same precondition as above: first() throws if the list is
                                    // non-null but empty.
                                    val foodItem = data.food!!.first()
                                    val isFromRecipeFlow = host.isFromRecipeFlow
                                    val isSenkuceptionFlow = host.isSenkuceptionFlow
                                    val mealTypeID = host.mealArgument?.mealTypeModel?.id
                                    val foodDetail = FoodDetailFactory.newInstance(
                                        foodItem, null, false, isFromRecipeFlow, false, true, isSenkuceptionFlow,
                                        null, false, null, mealTypeID, null, false, false, null, null,
                                        !(res.data as SearchProductByBarcodeResponse).isFromFavorites,
                                        null, false, null, false, false, null
                                    )
                                    foodDetail.arguments = foodDetail.arguments?.apply {
                                        putBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", true)
                                    }
                                    foodDetail.show(host.parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                                }
                            } else {
                                // The not-found dialog here uses ActionLambda 20 with the scan and
                                // barcode on the negative button and GeassBarcodeAction 0 on the
                                // positive one.
                                val barcode = data.barcode
                                val title = host.getString(2132017435)
                                val message = host.getString(2132022205)
                                val positiveText = host.getString(2132017964)
                                val negativeText = host.getString(2132021430)
                                ViewUtils.showAlertDialog(
                                    host,
                                    AlertDialobOject(
                                        title, message,
                                        positiveButtonText = positiveText,
                                        negativeButtonText = negativeText,
                                        negativeActionListener = ActionLambda(host, scan, barcode, 20),
                                        positiveActionListener = GeassBarcodeAction(host, barcode, 0),
                                        fullWidth = false,
                                        verticalButtons = false
                                    )
                                )
                            }
                        } else if (data.responseEnum == BarcodeResponseType.BARCODE_EXISTS_FIREBASE_COLLECTION) {
                            // Outside the recipe flow, a code already in the collection is saved
                            // and offered in a dialog whose buttons use GeassResultAction 0 and 1
                            // with the full response; isScanning stays as it was.
                            host.barcodeViewModel.setScannedBarcode(data.barcode)
                            val title = host.getString(2132021282)
                            val message = host.getString(2132021283)
                            val positiveText = host.getString(2132017217)
                            val negativeText = host.getString(2132017596)
                            ViewUtils.showAlertDialog(
                                host,
                                AlertDialobOject(
                                    title, message,
                                    positiveButtonText = positiveText,
                                    negativeButtonText = negativeText,
                                    negativeActionListener = GeassResultAction(host, data, 0),
                                    positiveActionListener = GeassResultAction(host, data, 1),
                                    fullWidth = true
                                )
                            )
                        } else {
                            // The remaining successes save the barcode first and clear isScanning
                            // at the end, whichever dialog or action runs.
                            host.barcodeViewModel.setScannedBarcode(data.barcode)
                            val foodList = data.food
                            if (foodList == null) {
                                val barcode = data.barcode
                                // Same internal and freelancer split as in handleBarcodeResponse,
                                // with an extra isQuickAddFlow split at each level. Example: a
                                // regular user in quick add gets GeassBarcodeAction 11 and 12, and
                                // outside quick add gets 2 and 3.
                                if (!host.sharedPreferences.isInternalUser() && !host.mUserViewModel!!.isFreelancer) {
                                    println("ENTRO AQUI2")
                                    if (host.isFromProductSearch) {
                                        logBarcodeScan(
                                            host.draletoAnalyticManager, false, barcode,
                                            host.mUserViewModel!!.isFreelancer, host.mUserViewModel!!.country
                                        )
                                    }
                                    host.searchViewModel.loadFoodByBarcode(false, barcode)
                                    if (host.isQuickAddFlow) {
                                        val title = host.getString(2132017435)
                                        val negativeText = host.getString(2132017596)
                                        val positiveText = host.getString(2132021430)
                                        ViewUtils.showAlertDialog(
                                            host,
                                            AlertDialobOject(
                                                title, "",
                                                positiveButtonText = positiveText,
                                                negativeButtonText = negativeText,
                                                negativeActionListener = GeassBarcodeAction(host, barcode, 11),
                                                positiveActionListener = GeassBarcodeAction(host, barcode, 12),
                                                fullWidth = false
                                            )
                                        )
                                    } else {
                                        val title = host.getString(2132017435)
                                        val positiveText = host.getString(2132017964)
                                        val negativeText = host.getString(2132021430)
                                        ViewUtils.showAlertDialog(
                                            host,
                                            AlertDialobOject(
                                                title, "",
                                                positiveButtonText = positiveText,
                                                negativeButtonText = negativeText,
                                                negativeActionListener = GeassBarcodeAction(host, barcode, 2),
                                                positiveActionListener = GeassBarcodeAction(host, barcode, 3),
                                                fullWidth = false
                                            )
                                        )
                                    }
                                } else {
                                    println("ENTRO AQUI $barcode")
                                    if (host.isFromProductSearch) {
                                        logBarcodeScan(
                                            host.draletoAnalyticManager, false, barcode,
                                            host.mUserViewModel!!.isFreelancer, host.mUserViewModel!!.country
                                        )
                                    }
                                    host.searchViewModel.loadFoodByBarcode(false, barcode)
                                    // Internal non-freelancers in quick add get a two-button
                                    // dialog with actions 1 and 4; outside quick add, the vertical
                                    // four-button dialog with 5 to 8. Freelancers get 9 and 10
                                    // whether or not quick add is on.
                                    if (!host.mUserViewModel!!.isFreelancer) {
                                        if (host.isQuickAddFlow) {
                                            val title = host.getString(2132017435)
                                            val message = host.getString(2132022205)
                                            val negativeText = host.getString(2132017596)
                                            val positiveText = host.getString(2132021430)
                                            ViewUtils.showAlertDialog(
                                                host,
                                                AlertDialobOject(
                                                    title, message,
                                                    positiveButtonText = positiveText,
                                                    negativeButtonText = negativeText,
                                                    negativeActionListener = GeassBarcodeAction(host, barcode, 1),
                                                    positiveActionListener = GeassBarcodeAction(host, barcode, 4),
                                                    fullWidth = false,
                                                    verticalButtons = false
                                                )
                                            )
                                        } else {
                                            val title = host.getString(2132017435)
                                            val message = host.getString(2132022205)
                                            val firstText = host.getString(2132017964)
                                            val thirdText = host.getString(2132021430)
                                            val fourthText = host.getString(2132017596)
                                            val secondText = host.getString(2132021430)
                                            ViewUtils.showAlertDialog(
                                                host,
                                                AlertDialobOject(
                                                    title, message,
                                                    positiveButtonText = firstText,
                                                    negativeButtonText = secondText,
                                                    thirdButtonText = thirdText,
                                                    fourthButtonText = fourthText,
                                                    negativeActionListener = GeassBarcodeAction(host, barcode, 5),
                                                    positiveActionListener = GeassBarcodeAction(host, barcode, 6),
                                                    thirdActionListener = GeassBarcodeAction(host, barcode, 7),
                                                    fourthActionListener = GeassBarcodeAction(host, barcode, 8),
                                                    fullWidth = false,
                                                    verticalButtons = true
                                                )
                                            )
                                        }
                                    } else {
                                        val title = host.getString(2132017435)
                                        val positiveText = host.getString(2132021480)
                                        val negativeText = host.getString(2132021430)
                                        ViewUtils.showAlertDialog(
                                            host,
                                            AlertDialobOject(
                                                title, "",
                                                positiveButtonText = positiveText,
                                                negativeButtonText = negativeText,
                                                negativeActionListener = GeassBarcodeAction(host, barcode, 9),
                                                positiveActionListener = GeassBarcodeAction(host, barcode, 10),
                                                fullWidth = false,
                                                verticalButtons = false
                                            )
                                        )
                                    }
                                }
                            } else {
                                val barcode = data.barcode
                                Log.d("foodbarcode", foodList.joinToString(transform = FoodLogFormatter(27)))
                                if (host.isFromProductSearch) {
                                    logBarcodeScan(
                                        host.draletoAnalyticManager, true, barcode,
                                        host.mUserViewModel!!.isFreelancer, host.mUserViewModel!!.country
                                    )
                                }
                                host.searchViewModel.loadFoodByBarcode(true, barcode)
                                // Quick add logs the first food through AddMealItemCoroutine on
                                // Dispatchers.IO in the search view model's scope and dismisses
                                // the sheet at once; other flows pass the full list to
                                // showFoodDescription. first() throws if the list is empty.
                                if (host.isQuickAddFlow) {
                                    val searchViewModel = host.searchViewModel
                                    val item: MealItem = foodList.first()
                                    searchViewModel.viewModelScope.launch(
                                        Dispatchers.IO,
                                        block = AddMealItemCoroutine(searchViewModel, item, null)
                                    )
                                    host.dismiss()
                                } else {
                                    host.showFoodDescription(barcode, foodList, data.isFromFavorites)
                                }
                            }
                            host.barcodeViewModel.isScanning = false
                        }
                    }
                    is Response.Error -> {
                        // Error handling matches handleCreateFoodPhotoResponse, except there is no
                        // photo-processing flag to clear.
                        val failure = res.failure
                        if (failure is FirebaseFunctionsException) {
                            if (failure.code == FirebaseFunctionsException.Code.INTERNAL) {
                                ViewUtils.resetSession(host)
                                host.searchViewModel.setReloadRequired(true)
                            } else {
                                failure.printStackTrace()
                                ViewUtils.showErrorMessage(host, host.getString(2132017305))
                            }
                        } else {
                            failure.printStackTrace()
                            ViewUtils.showErrorMessage(host, host.getString(2132017305))
                        }
                    }
                }
            }
            // Kinds 7, 10, 13, 15, 16 and 18 to 28 forward to the private handlers above, which do
            // their own casts of owner and payload.
            7 -> handleBarcodeResponse(value)
            // Check-in deletion in ShowRecordsFragment: the value says whether the payload record
            // was removed.
            8 -> {
                val remove = value as Boolean
                val host = owner as ShowRecordsFragment
                val checkInData = payload as CheckInData

                // false skips every removal, but the list adapter is still fully refreshed below.
                if (remove) {
                    // The record is removed from both backing lists before the view mode is read,
                    // so both lists change whichever mode is shown.
                    host.items.remove(checkInData)
                    host.fullScreenItems.remove(checkInData)

                    when (host.viewMode) {
                        "VIEW_LIST_MODE" -> {
                            val adapter = host.rvRecordAdapter
                            // The position is looked up before remove, because removal shifts
                            // later items and notifyItemRemoved needs the old index.
                            val position = adapter.items.indexOf(checkInData)
                            adapter.items.remove(checkInData)
                            adapter.notifyItemRemoved(position)
                            // postValue publishes the updated list to observers on the main
                            // thread, after this handler returns.
                            host.viewModel.insightLiveData.postValue(host.items)
                        }
                        "VIEW_FULLSCREEN_MODE" -> {
                            // Indicator count is capped at 5. Example: 7 remaining records give 5
                            // indicators and 3 give 3; the pager's current item is passed as the
                            // selected one.
                            val size = if (host.fullScreenItems.size > 5) 5 else host.fullScreenItems.size
                            val binding = host.binding!!
                            val currentItem = (host.binding!!.footerView as ViewPager2).currentItem
                            (binding.pagerIndicator as CircleIndicator3).createIndicators(size, currentItem)
                            val adapterFull = host.checkInFullScreenAdapter
                            val pos = adapterFull.items.indexOf(checkInData)
                            adapterFull.items.remove(checkInData)
                            adapterFull.notifyItemRemoved(pos)
                            host.viewModel.widgetsLiveData.postValue(host.fullScreenItems)
                            // The action button shows only while more than one item remains.
                            // (ShowRecordsFragment shows carouselFullscreen under the same rule.)
                            ViewUtils.setVisible(host.binding!!.carouselFullscreen, host.fullScreenItems.size > 1)
                        }
                    }
                    // CHECKINS_HAVE_CHANGES is set on the activity result only when a record was
                    // removed.
                    host.activity?.run {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("CHECKINS_HAVE_CHANGES", true)
                        })
                    }
                }
                // notifyDataSetChanged on the list adapter runs for every emission, in either view
                // mode.
                host.rvRecordAdapter.notifyDataSetChanged()
            }
            // AI item creation in CreateItemDialog, with the success AnimatorSet as payload.
            9 -> {
                val res = value as Response<*>
                val host = owner as CreateItemDialog
                val animatorSet = payload as AnimatorSet

                when (res) {
                    is Response.Success -> {
                        // On success the loading animation is cancelled and the payload
                        // AnimatorSet started; CreateItemAnimatorListener, given the response, is
                        // attached after start.
                        host.loadingAnimation.cancel()
                        animatorSet.start()
                        animatorSet.addListener(CreateItemAnimatorListener(res, host))
                    }
                    is Response.Error -> {
                        val message = host.getString(2132021139)
                        val positiveText = host.getString(2132017217)
                        // Errors show a full-width dialog without a close button, with
                        // CreateItemActions 4 and 5 on the buttons and ProviderSwitch 14 on
                        // cancel, then log and print the failure.
                        ViewUtils.showAlertDialog(
                            host,
                            AlertDialobOject(
                                " ", message, -1, positiveText, "",
                                negativeActionListener = CreateItemActions(host, 4),
                                positiveActionListener = CreateItemActions(host, 5),
                                fullWidth = true,
                                showCloseButton = false,
                                onCancelListener = ProviderSwitch(14),
                                title2 = "",
                                isHtml = false
                            )
                        )
                        Log.e("CREATE_WITH_IA", "fail", res.failure)
                        res.failure.printStackTrace()
                    }
                }
            }
            10 -> handleRecipesResults(value)
            // Regular item saved from RegularItemFragment, with the item as payload; the Unit
            // value is only type-checked.
            11 -> {
                value as Unit
                val host = owner as RegularItemFragment
                val regularItem = payload as RepetitiveRegularItem
                val result = Bundle()
                // An empty result bundle is set under REGULAR_ITEM_DIALOG_RESPONSE before
                // dismissing, so a listener on that key is notified even though the bundle holds
                // no data.
                host.setFragmentResult("REGULAR_ITEM_DIALOG_RESPONSE", result)
                // The regular item is added only when auto-add is enabled; the progress dialog and
                // this fragment are dismissed either way.
                if (host.planViewModel.isAutoAddEnabled) {
                    host.regularItemsViewModel.addRegularItem(regularItem)
                }
                host.progressDialog.dismiss()
                host.dismiss()
            }
            // Email change in UpdateEmailFragment; payload is the shake Animation, used only on
            // the reauthentication error.
            12 -> {
                val res = value as Response<*>
                val host = owner as UpdateEmailFragment
                // Same teardown as the password screen: loading off, then the loading dialog
                // dismissed and cleared if present.
                ViewUtils.setLoading(host, false)
                host.loadingDialog?.run {
                    dismiss()
                    host.loadingDialog = null
                }

                when (res) {
                    is Response.Success -> {
                        host.logAnalyticsEvent(null, "debug_update_email_success")
                        // On success the trimmed email and password are copied into the view model
                        // before navigating.
                        host.viewModel.newEmail = (host.binding!!.etEmail as EditText).text.toString().trim()
                        host.viewModel.password = (host.binding!!.etPassword as EditText).text.toString().trim()
                        host.findNavController().navigate(2131362102, Bundle(), null)
                    }
                    is Response.Error -> {
                        val failure = res.failure
                        val bundle = Bundle().apply {
                            putString("failure_type", failure.javaClass.simpleName)
                            if (failure is Failure.ErrorWithMessage) {
                                putString("custom_message", failure.customMessage)
                            }
                        }
                        // The debug event has the same shape as the password screen's: failure
                        // class name, plus the custom message for ErrorWithMessage.
                        host.logAnalyticsEvent(bundle, "debug_update_email_error")

                        if (failure is Failure.ErrorWithMessage) {
                            // Unlike the password screen, newPasswordsAreDifferent returns with no
                            // feedback, and cannotReauthenticate shows clContainer and shakes the
                            // password field.
                            when (failure.customMessage) {
                                "newPasswordsAreDifferent" -> return
                                "networkConnection" -> {
                                    val root = host.binding!!.root as CoordinatorLayout
                                    ViewUtils.showSnackbar(host, root, host.getString(2132017697))
                                    return
                                }
                                "cannotReauthenticate" -> {
                                    ViewUtils.setVisible(host.binding!!.clContainer as ConstraintLayout, true)
                                    (host.binding!!.etPassword as EditText).startAnimation(payload as Animation)
                                    return
                                }
                                "noUserAvailable" -> {
                                    host.startActivity(Intent(host.requireContext(), SplashActivity::class.java))
                                    host.activity?.finish()
                                    return
                                }
                                "noFirebaseUserAvailable" -> {
                                    host.startActivity(Intent(host.requireContext(), SplashActivity::class.java))
                                    host.activity?.finish()
                                    return
                                }
                            }
                            val errorMessage = ViewUtils.mapErrorMessage(host.requireContext(), host.getFailureMessage(failure))
                            // When the mapped message equals that one string resource nothing is
                            // shown; any other mapped message goes to a snackbar on the root view.
                            if (errorMessage != host.getString(2132020569)) {
                                val root = host.binding!!.root as CoordinatorLayout
                                ViewUtils.showSnackbar(host, root, errorMessage)
                            }
                        } else if (failure is FirebaseAuthUserCollisionException) {
                            // An email already in use arrives as
                            // FirebaseAuthUserCollisionException and gets its own snackbar text.
                            val root = host.binding!!.root as CoordinatorLayout
                            ViewUtils.showSnackbar(host, root, host.getString(2132022066))
                        } else {
                            // Any other failure is recorded in Crashlytics and shown as the
                            // generic error.
                            FirebaseCrashlytics.getInstance().recordException(failure)
                            val root = host.binding!!.root as CoordinatorLayout
                            ViewUtils.showSnackbar(host, root, host.getString(2132017305))
                        }
                    }
                }
            }
            13 -> handleUpdatePasswordResponse(value)
            // owner is a Function1 and payload an EditText; the cast to Function1<Boolean, Unit>
            // is unchecked because of erasure.
            14 -> {
                val viewEnColombia = value as Boolean
                val viewEnColombiaChanged = owner as Function1<Boolean, Unit>
                val expandtKgVsLbs = payload as EditText

                // The function is invoked with false on every emission, before the field is
                // updated.
                viewEnColombiaChanged.invoke(false)
                // The EditText is enabled when the value is true. On false it is also reset to the
                // text 0% and its background removed; a later true re-enables it but does not
                // restore the background.
                expandtKgVsLbs.isEnabled = viewEnColombia
                if (!viewEnColombia) {
                    expandtKgVsLbs.setText("0%")
                    expandtKgVsLbs.setBackgroundDrawable(null)
                }
            }
            15 -> handleBenefitsLostResponse(value)
            16 -> handleProfileEditResult(value)
            // Account screen result through ComposeParams, with the UI state as payload; the
            // Boolean value is only type-checked.
            17 -> {
                value as Boolean
                val host = owner as ComposeParams
                val uiState = payload as AccountUIState

                // host.fragment is forced non-null at each use. Navigation happens only if
                // canShowFragment allows it: coach-originated state finishes the activity,
                // otherwise the back stack is popped. The loading dialog is hidden in every case.
                if (ViewUtils.canShowFragment(host.fragment!!, host.fragment!!)) {
                    if (uiState.isFromCoach) {
                        host.fragment!!.requireActivity().finish()
                    } else {
                        host.fragment!!.findNavController().popBackStack()
                    }
                }
                ViewUtils.setLoadingDialogVisible(host.fragment!!, false)
            }
            18 -> handleFastingResponse(value)
            19 -> handleCreateFoodPhotoResponse(value)
            20 -> handleObvaBexResponse(value)
            21 -> handleMenuIntentResponse(value)
            22 -> handlePayWallPurchaseResponse(value)
            23 -> handleFreeTrialResponse(value)
            24 -> handlePromotionalValueResponse(value)
            25 -> handleSubscriptionExpiredResponse(value)
            26 -> handleGoogleFitIntentResponse(value)
            27 -> handleWaitingRoomTeamsResponse(value)
            28 -> handleShoppingListResponse(value)
            else -> {
                // Reached by every kind outside 0 to 28. owner is the caller's ArrayList and each
                // emission's records are appended to it, so a second emission adds to the earlier
                // records instead of replacing them.
                val result = value as List<DailyRecord>
                val records = owner as ArrayList<DailyRecord>
                val sheet = payload as WeeklyRecordBottomSheet
                records.addAll(result)
                val planViewModel = sheet.mPlanViewmodel
                // The view model receives that same list instance, and isWeeklyRecordsLoaded is
                // set to true afterwards.
                planViewModel.weeklyRecords.value = records
                sheet.mPlanViewmodel.isWeeklyRecordsLoaded.value = true

                // setContent replaces the compose content with WeeklyRecordsContent over the
                // accumulated records.
                sheet.binding!!.composeView.setContent {
                    WeeklyRecordsContent(sheet, records)
                }

                // Days whose calorie goal was not completed are shown in yellow.
                val yellowDays = records.count { !it.isCaloriesCompleted }

                // Example: a week with 2 records not completed logs streaksWeekly with yellowDays
                // 2; with none, streaksWeeklyPerfect is logged with an empty bundle. An empty
                // records list also counts 0 and logs the perfect event.
                if (yellowDays > 0) {
                    val analyticManager = sheet.draletoAnalyticManager
                    // Any exception from building or logging the event is caught and printed, so
                    // the handler still returns normally.
                    try {
                        val bundle = Bundle()
                        bundle.putInt("yellowDays", yellowDays)
                        Log.d("LogEvent", "=========== setStreaksWeekly $bundle ===============")
                        analyticManager.eventLogger().logEvent(bundle, "streaksWeekly")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val analyticManager = sheet.draletoAnalyticManager
                    try {
                        Log.d("LogEvent", "=========== setStreaksWeeklyPerfect ===============")
                        analyticManager.eventLogger().logEvent(Bundle(), "streaksWeeklyPerfect")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
