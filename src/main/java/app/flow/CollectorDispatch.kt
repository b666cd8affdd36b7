@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import android.util.Log
import android.widget.ImageView
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.lifecycle.viewModelScope
import app.dialogs.SpinnerDialogFragment
import billing.ErrorEvent
import billing.PayWallEvent
import billing.PromotionSuccess
import app.lambdas3.BitmapConverter
import app.lambdas3.ImageResult
import app.mealplan.SwitchingFlowCollector
import app.menu.MenuViewModel
import app.menu.compose.MenuComposeFragment
import app.plan.CapturedImageJob
import app.progress.chart.BarGrouping
import app.recipe.sheet.BottomSheetFactory
import app.recipe.ui.CreateRecipeUIState
import shoppinglist.ShoppingListCalendarDialog
import utils.ViewUtils
import coach.CoachChatViewModel
import coach.FetchChatsCoroutine
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallReferralCodeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.launch
import paywall.ReferralFragmentAction

// Flow collector whose behaviour is chosen by [kind]; [target] is the object it works on.
class CollectorDispatch(val target: Any, val kind: Int) : FlowCollector<Any?> {

    /**
     * One collector serves unrelated flows: each kind casts target and value to its own types, so
     * pairing a kind with the wrong target or value throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {

            // Sends every value to the producer's channel, boxing nulls
            0 -> {
                // Nulls are boxed as NULL because the receiving side uses null to mean "no value
                // pending"; it unboxes NULL back to null before emitting.
                val flow = value ?: NULL
                (target as ProducerScope<Any?>).send(flow)
            }

            // Handles the state of recipe creation
            1 -> {
                val output = value as CreateRecipeUIState
                val fragment = target as ProfilePlanActivity
                val vm = fragment.profileViewModel

                val recipeCreated = output.recipeCreated

                // If a recipe was created, add it to the database
                if (recipeCreated != null) {

                    // Only recipes stored in Firestore are added
                    recipeCreated.firestoreId?.let { planId ->
                        vm.addRecipeToDatabase(recipeCreated.objectId, planId, recipeCreated.allowPublic)
                    }
                }

                // Without a created recipe there is no sheet to show
                if (recipeCreated == null) return

                // Show the recipe bottom sheet
                val dialog = BottomSheetFactory.newInstance(
                    recipe = recipeCreated,
                    origin = "database"
                )
                dialog.show(
                    fragment.supportFragmentManager,
                    "TAG_RECIPE_BOTTOMSHEET"
                )
                // Clear the created recipe
                vm.setCreateRecipeState(output.copy(recipeCreated = null))
            }

            // Posts the response to the view model's LiveData
            2 -> {
                val alertDialog = value as Response<AlertDialobOject>
                (target as MenuViewModel).loadingDialog.postValue(alertDialog  )
            }

            3 -> {
                // Loads the next page when the last visible item is within 5 items of the end.
                val layoutInfo = value as LazyListLayoutInfo
                // Example: 30 items with last visible index 24 gives 25 >= 25, so the next page
                // loads. The count check is needed because an empty list gives 0 + 1 >= -5, which
                // is true.
                if (
                    (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
                        >= layoutInfo.totalItemsCount - 5
                    && layoutInfo.totalItemsCount > 0
                ) {
                    val viewModel = target as CoachChatViewModel
                    // Layout info is emitted on every scroll, so the flags keep a second fetch
                    // from starting while one is running or after all chats are loaded.
                    if (!viewModel.allChatsLoaded && !viewModel.isLoadingChats) {
                        // The flag is set before launching so that emissions arriving before the
                        // IO job starts already see the fetch in progress.
                        viewModel.isLoadingChats = true
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = FetchChatsCoroutine(viewModel, null)
                        )
                    }
                }
            }

            // Sets up the paywall views when true, then clears the value
            4 -> {
                // Null marks the event as already handled and is skipped.
                val shouldNavigate = value as Boolean?
                if (shouldNavigate != null) {
                    val fragment = target as PayWallFragment

                    if (shouldNavigate) {
                        fragment.setupViews()
                    }
                    // The event is cleared for false too, so each value is handled only once.
                    fragment.viewModel.setupViewsEvent.post(null)
                }
            }

            // Handles the result of a referral or promotional code
            5 -> {
                val event = value as PayWallEvent?
                if (event != null) {
                    val fragment = target as PaywallReferralCodeFragment

                    // Dismiss loading spinner when event arrives
                    if (fragment.loadingDialog.value.isAdded) {
                        fragment.loadingDialog.value.dismiss()
                    }

                    // Handle the event
                    if (event is PromotionSuccess) {
                        val promo = event.promotionalValue

                        when {
                            // Influencer and discount codes take precedence: a promotion carrying
                            // one of them and a premium code only reports the promotion as
                            // applied.
                            promo?.influecerCode != null || promo?.discount != null -> {
                                // Influencer code or discount applied
                                fragment.onPromotionCodeApplied()
                            }

                            promo?.premiumCode != null -> {
                                // Premium code applied
                                val premiumCode = promo.premiumCode

                                // Code responses other than 0 and 1 show nothing.
                                when (premiumCode.codeResponse) {
                                    0 -> {
                                        // Invalid code
                                        fragment.viewModel.sendEvent(ErrorEvent(null))
                                    }

                                    1 -> {
                                        // Valid code
                                        ViewUtils.showAlertDialog(
                                            fragment = fragment,
                                            alertDialog = AlertDialobOject(
                                                title = fragment. getString(R.string.promocion_code_label),
                                                body = fragment.getString(R.string.promotional_congratulations,premiumCode.months.toString()),
                                                mainButton = fragment.getString(R.string.accept),
                                                onMainButtonClicked = ReferralFragmentAction(fragment, 1),
                                                secondaryButton = "",
                                                onDismiss = ReferralFragmentAction(fragment, 2),
                                                isHtml = true
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Shows or dismisses the loading spinner
            6 -> {
                val isLoading = value as Boolean?
                if (isLoading != null) {
                    val fragment = target as GoogleFitIntegrationFragment

                    // Reset loading state in ViewModel
                    val viewModel = fragment.mainViewModel.value
                    // The loading value is cleared to null, which this branch ignores, so the same
                    // state is not applied twice.
                    viewModel.setLoading(null)

                    if (isLoading) {
                        // Create and show the loading spinner if it doesn't exist
                        if (fragment.loadingDialog == null) {
                            fragment.loadingDialog = SpinnerDialogFragment()
                            fragment.loadingDialog?.show(fragment.parentFragmentManager, "")
                        }
                    } else {
                        // Dismiss the loading spinner if it exists
                        fragment.loadingDialog?.let {
                            it.dismiss()
                            // The reference is dropped after dismissing so the next true creates a
                            // fresh spinner.
                            fragment.loadingDialog = null
                        }
                    }
                }
            }

            // Passes each item of the list to the target collector
            7 -> {
                val barItems = value as List<BarGrouping>
                // Items are forwarded one by one in list order; an empty list forwards nothing.
                for (item in barItems)
                    (target as SwitchingFlowCollector).accept(item)
            }

            // Logs the draggable state, then clears it
            8 -> {
                val isDragging = value as Boolean?
                if (isDragging != null) {
                    println("ISDRAGGABLE $isDragging")

                    val databaseVm = (target as ShoppingListCalendarDialog).databaseViewModel.value
                    // Clearing to null stops the same state from being logged again.
                    databaseVm.setDraggable(null)
                }
            }

            // Shows the captured image and starts its processing
            else -> {
                val result = value as ImageResult?
                if (result != null) {
                    Log.d("SetCapturedImage", "setting")
                    val fragment = target as MenuComposeFragment

                    // Convert the captured image only once
                    if (fragment.capturedBitmap == null) {
                        fragment.capturedBitmap = BitmapConverter.toBitmap(result)
                    }

                    // Set the image in the ImageView
                    (fragment.binding!!.capturedImageView as ImageView).setImageBitmap(fragment.capturedBitmap)

                    // A processing job is launched for every non-null result, even when the bitmap
                    // was reused.
                    fragment.mPlanViewmodel.let { viewModel ->
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = CapturedImageJob(viewModel, null, null)
                        )
                    }
                }
            }
        }
    }
}
