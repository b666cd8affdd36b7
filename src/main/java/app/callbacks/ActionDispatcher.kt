package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Button
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.plan.banner.ModalReactivePremium
import coach.CoachChatViewModel
import coach.chat.ui.ChatUiState
import app.feature.screens.CoachMenuLogEffect
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paywall.PaywallViewModel
import app.plan.PlanFragmentAction
import app.database.migrations.AppPreferences
import app.recipe.RecipeDescriptionViewModel
import app.paywall.AvailableProduct
import app.paywall.SelectedFirstComparator

/**
 * Acts as a no-argument function whose behaviour is picked by kind, with first and second cast to
 * the types that branch expects; a pair that does not match the kind fails with ClassCastException
 * only when invoke runs, not at construction.
 */
class ActionDispatcher(val first: Any?, val second: Any?, val kind: Int) :
    () -> Any {
    /**
     * Branch 13 returns a sorted product list; the other handled branches end in Unit or in the
     * value of their last call.
     */
    override fun invoke(): Any =
        when (kind) {
            // The callback runs before the button is re-enabled, so if it throws, the button stays
            // disabled.
            0 ->
                run {
                    (first as () -> Unit).invoke()
                    val btn = second as Button
                    btn.isEnabled = true
                    btn.alpha = 1f
                }

            1 ->
                run {
                    // Days is null when there is no free-trial response or no remaining-days
                    // value; the tap is then not logged, but the reactivate modal is still sent.
                    val days =
                        (first as AppPreferences).freeTrialResponse
                            ?.getRemainingDays()
                            ?.toInt()
                    (second as ComposeParams?)?.let { cp ->
                        days?.let { cp.draletoAnalyticsmanager?.logBannerReactivateTap(it, "settings") }
                        // With null ComposeParams, neither the log nor the modal action happens.
                        cp.planViewModel?.onAction(ModalReactivePremium("settings"))
                    }
                    Unit
                }

            5 ->
                run {
                    val state = first as RecipeUiState
                    // Focus is requested only once loading has finished, so a tap during loading
                    // does nothing.
                    if (!state.isLoading) {
                        (second as FocusRequester).requestFocus()
                    }
                    Unit
                }

            6 -> (first as RecipeUiState).actionOpenIngredient(second as RecipeIngredientUiState)

            7 ->
                run {
                    val viewModel = first as RecipeDescriptionViewModel
                    @Suppress("UNCHECKED_CAST")
                    val state = second as State<RecipeUiState>
                    // Both checks are needed: the composable state must be loaded and the view
                    // model must already hold a recipe, or nothing is shared.
                    if (!state.value.isLoading &&
                        viewModel.exposedState.value.recipe != null
                    ) {
                        // The share source is "belderia" for those recipes and "recipe" otherwise.
                        state.value.shareRecipe(if (state.value.isBelderiaRecipe) "belderia" else "recipe")
                    }
                    Unit
                }

            // The result is set before finish so the launching screen receives RESULT_OK with the
            // Food under "ARGS_FOOD"; with no attached activity, both steps are skipped.
            10 ->
                run {
                    (first as CreateFoodWithPhotoFragment).activity?.let { host ->
                        host.setResult(
                            Activity.RESULT_OK,
                            Intent().apply { putExtra("ARGS_FOOD", second as Food) },
                        )
                    }
                    (first as CreateFoodWithPhotoFragment).activity?.finish()
                    Unit
                }

            13 ->
                run {
                    // A null selection leaves target null, so it is dropped by filterNotNull and
                    // every AvailableProduct gets false as its second argument.
                    val selected = second as ProductBillingClient?
                    val products = (first as PaywallViewModel?)?.availableProducts?.value
                        ?: emptyList()
                    val target = selected?.storeID
                    // The selected plan first, then the fixed plans, each once.
                    val priority = listOf(target, "P1M_free_trial", "P1Y_ab_testing", "family_plan")
                    // Example: if target is "P1Y_ab_testing", the ids are P1Y_ab_testing,
                    // P1M_free_trial, P1Y_ab_testing and family_plan; distinctBy keeps three, any
                    // id with no product is dropped, and only the P1Y_ab_testing entry is built
                    // with true.
                    val prioritized =
                        priority
                            .filterNotNull()
                            .distinctBy { it }
                            .mapNotNull { id ->
                                products
                                    .find { it.storeID == id }
                                    ?.let { AvailableProduct(it, it.storeID == target) }
                            }
                    // Products whose ids are not in the priority list never appear, and a null
                    // view model yields an empty list; sortedWith returns a new list.
                    prioritized.toMutableList().sortedWith(SelectedFirstComparator())
                }

            14 ->
                run {
                    // The callback fires when the product is null or not the current plan, because
                    // a null isCurrentPlan is not true.
                    val product = first as AvailableProduct?
                    if (product?.isCurrentPlan != true) {
                        @Suppress("UNCHECKED_CAST")
                        (second as (AvailableProduct?) -> Unit).invoke(product)
                    }
                    Unit
                }

            16 ->
                run {
                    // The view model is read from the Ref's element at each use, so a null element
                    // skips both logging and purchase.
                    val scope = first as Ref.ObjectRef<*>
                    (scope.element as PaywallViewModel?)?.clockService?.let { tracker ->
                        try {
                            Log.d("LogEvent", " ======= bannerSwitchToAnnualTap ==========")
                            // A failure while logging the event is caught and printed, so the
                            // purchase attempt below still runs.
                            tracker.analytics.logEvent(Bundle(), "bannerSwitchToAnnualTap")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    (scope.element as PaywallViewModel?)?.availableProducts?.value
                        ?.find { it.storeID == "P1Y_ab_testing" }
                        ?.let { product ->
                            (scope.element as PaywallViewModel?)?.startPurchase(second as android.app.Activity, product)
                        }
                    // A purchase starts only if the annual product is in the available list;
                    // second must be the Activity used for billing.
                    Unit
                }

            18 ->
                run {
                    val context = first as Context
                    val params = second as ComposeParams
                    // Builds a "package:" URI for this app, which the application-details settings
                    // screen needs to open the right entry.
                    val uri = Uri.fromParts("package", context.packageName, null)
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    // If ComposeParams has no fragment, the intent is built but never started.
                    params.fragment?.startActivity(intent)
                    Unit
                }

            19 ->
                run {
                    val fragment = first as BaseFragment
                    val action = second as PlanFragmentAction
                    // Cooking mode is turned off in both preferences and the live view-model value
                    // before the action and the navigation.
                    fragment.mSharedPreferences.setCookingMode(false)
                    fragment.mPlanViewmodel.cookingModeActive.setValue(false)
                    action.invoke()
                    // A navigation failure is only printed, so the cooking-mode change and the
                    // action above remain in effect.
                    try {
                        NavHostFragment.findNavController(fragment).navigate(
                            R.id.categoryDialogCalendarFragment,
                            null,
                            null,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            20 ->
                run {
                    val sheet = first as BaseBottomSheet
                    @Suppress("UNCHECKED_CAST")
                    val action = second as () -> Unit
                    // Unlike kind 19, the action here runs after the navigation attempt, and it
                    // still runs if navigation throws.
                    sheet.sharedPreferences.setCookingMode(false)
                    sheet.mPlanViewmodel.cookingModeActive.setValue(false)
                    try {
                        NavHostFragment.findNavController(sheet).navigate(
                            R.id.categoryDialogCalendarFragment,
                            null,
                            null,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    action()
                }

            22 ->
                run {
                    val user = first as User
                    val activity = second as MenuActivity
                    // The in-memory user is marked premium and the plan view model is told, so
                    // both views agree without a reload.
                    user.isPremium = true
                    activity.planViewModel.updatePremiumStatus(true)
                    Unit
                }

            25 ->
                run {
                    val context = first as Context
                    val fragment = second as DraletoCoachFragment
                    val onboarding =
                        Intent(context, OnBoardingActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                    // These extras tell the onboarding screen that the diet is being redone and
                    // that the request came from the coach screen.
                    onboarding.putExtra("isRedoingDiet", true)
                    onboarding.putExtra("IS_FROM_DRALETO_COACH", true)
                    // Launched through the fragment's registered launcher with null options, so
                    // its result returns to that fragment.
                    fragment.permissionLauncher.launch(onboarding, null)
                }

            27 ->
                run {
                    (first as CoachChatViewModel).setUiState((second as ChatUiState).copy(photoSelected = null))
                    Unit
                }

            28 ->
                run {
                    (first as CoroutineScope).launch(block = CoachMenuLogEffect(second as CoachChatViewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    Unit
                }

            // Library kinds and kinds whose classes do not exist yet are in ActionDispatcherPending.kt.
            2, 3, 4, 8, 9, 11, 12, 15, 17, 21, 23, 24, 26 ->
                throw IllegalArgumentException("ActionDispatcher: kind $kind is in ActionDispatcherPending.kt")

            else ->
                run {
                    // Any kind not listed above lands here; a null Uri changes nothing.
                    val uri = first as Uri?
                    if (uri != null) {
                        val viewModel = second as CoachChatViewModel
                        // Update applies the change atomically to the current state; the Uri is
                        // appended even if the list already contains it.
                        viewModel.uiState.update {
                            it.copy(photos = it.photos + uri)
                        }
                    }
                    Unit
                }
        }
}
