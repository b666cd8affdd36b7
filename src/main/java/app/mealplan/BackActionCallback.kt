/*
 * Routes a system back press to one of many screen-specific behaviours, chosen by an integer kind
 * that is fixed when the callback is built. The target is stored untyped and cast in
 * handleOnBackPressed to whatever class that kind expects, so each caller must pair kind and
 * target correctly or the cast throws ClassCastException. Most branches either pop a navigation
 * back stack, finish the hosting activity, or hand off to a method on the target. Kind 21 accepts
 * a lambda instead of a screen, and any kind without its own branch falls through to shopping-list
 * handling.
 */
package app.mealplan

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.activities.WebViewActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderSelectedRangeDaysFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingActivityDataUserAdicFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingActivityDataUserFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingDatauserFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingLastDataUserFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingMealPlanBlock1Fragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingObjectiveFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingTypeOfDietFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingTypeOfPlannerFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.UserDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.ChooseFastFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.CustomExerciseLevelFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progress.profile.ProfileFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.CheckYourEmailVerificationFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.UpdatePasswordFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.InviteTeamFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.resolveFragmentBinding
import utils.ViewUtils
import app.weight.data.DateUtils
import androidx.fragment.app.FragmentManager

/**
 * Because the callback is registered with an OnBackPressedDispatcher, an enabled instance consumes
 * every back press even when its branch does nothing, so the default back behaviour never runs
 * while it is enabled.
 */
class BackActionCallback : OnBackPressedCallback {

    /**
     * Selects the branch in handleOnBackPressed; it never changes after construction.
     */
    val actionId: Int
    /**
     * Held as Any and cast per branch, so its runtime class must match what the branch for
     * actionId casts to.
     */
    val target: Any

    // The flag only tells this overload apart from the other one; callbacks built here start disabled.
    @Suppress("UNUSED_PARAMETER")
    constructor(actionId: Int, target: Any, overloadMarker: Boolean) : super(false) {
        // Stays inactive until a caller sets isEnabled to true; note that the argument order is
        // actionId first, the reverse of the other constructor.
        this.actionId = actionId
        this.target = target
    }

    /**
     * Active from creation, so it takes back presses as soon as it is added to a dispatcher.
     */
    constructor(target: Any, actionId: Int) : super(true) {
        this.actionId = actionId
        this.target = target
    }

    override fun handleOnBackPressed() {
        // Each value maps to exactly one target type; kinds missing from the list below land in
        // the final else branch.
        when (actionId) {
            0 -> {
                (target as MealPlanBuilderSelectedRangeDaysFragment).navigateBack()
            }

            1 -> {
                (target as CompareFoodFragment).apply {
                    // The target's result step runs while the host activity is still alive;
                    // finishing happens only afterwards.
                    returnResult()
                    activity?.finish()
                }
            }

            2 -> {
                (target as LogItemBottomSheet).updateSheetState(4)
            }

            3 -> {
                (target as CustomExerciseLevelFragment).run {
                    // Reading value forces the lazy view model to exist if it was not created yet.
                    levelViewModelLazy.value.let {
                        it.run {
                            // The clear is launched on the IO dispatcher and not awaited, so the
                            // pop below runs straight away without waiting for it to finish.
                            viewModelScope.launch(Dispatchers.IO) {
                                this@run.clearSelectedActivity()
                            }
                        }

                    }
                }
                target.findNavController().popBackStack()
            }

            4-> {
                Log.d("ProfileFragment", "show back animation")
                (target as ProfileFragment).activity?.finish()
            }

            // Pops with no guard, unlike kinds 6 to 10, 12 and 13, which check
            // ViewUtils.canNavigateBack first.
            5 -> {
                (target as InitialOnBoardingResumeDataFragment).resolveFragmentBinding().popBackStack()
            }
            6 -> {

                (target as InitialOnboardingActivityDataUserAdicFragment).run {
                    // When the check fails nothing happens, and because the callback is enabled
                    // the press is still consumed, so the user stays on this screen.
                    if (ViewUtils.canNavigateBack(this)) {
                        this.resolveFragmentBinding().popBackStack()
                    }
                }
            }
            7 -> {

                (target as InitialOnboardingActivityDataUserFragment).run {
                    if (ViewUtils.canNavigateBack(this)) {
                        this.resolveFragmentBinding().popBackStack()
                    }
                }


            }

            8 -> {

                (target as InitialOnboardingDatauserFragment).run {
                    if (ViewUtils.canNavigateBack(this)) {
                        this.resolveFragmentBinding().popBackStack()
                    }
                }


            }
            9 -> {

                (target as InitialOnboardingLastDataUserFragment).run {
                    if (ViewUtils.canNavigateBack(this)) {
                        this.resolveFragmentBinding().popBackStack()
                    }
                }


            }

            10 -> {

                (target as InitialOnboardingMealPlanBlock1Fragment).run {
                    if (ViewUtils.canNavigateBack(this)) {
                        this.resolveFragmentBinding().popBackStack()
                    }
                }


            }

            // Closes the whole host activity instead of popping a destination.
            11 -> {
                (target as InitialOnboardingObjectiveFragment).activity?.finish()
            }

            12 -> {
                (target as InitialOnboardingTypeOfDietFragment).run {
                    if (ViewUtils.canNavigateBack(this)) {
                        this.resolveFragmentBinding().popBackStack()
                    }
                }
            }

            13 -> {
                (target as InitialOnboardingTypeOfPlannerFragment).run {
                    if (ViewUtils.canNavigateBack(this)) {
                        this.resolveFragmentBinding().popBackStack()
                    }
                }
            }
            14 -> {
                (target as FoodsFragment).handleBack()
            }
            15 -> {
                (target as NumberOfMealsFragment).run {
                    // Coming from fasting ends the activity through the fragment's own helper;
                    // otherwise the meals are validated and saved, and any navigation is left to
                    // that method.
                    if (isFromFasting()) {
                        finishActivityIfLoaded()
                    } else {
                        validateAndSaveMeals()
                    }
                }
            }
            16 -> {
                (target as UserDataFragment).run {
                    // Unsaved changes are detected only on height, gender and birthday, and
                    // birthday is compared by day; for example 10:00 and 18:30 on the same date
                    // both reduce to that day's start and count as equal.
                    val allEqual = mUserCopy.height == mUserCopyBackup.height &&
                        DateUtils.startOfDay(mUserCopy.birthday).time ==
                        DateUtils.startOfDay(mUserCopyBackup.birthday).time &&
                        mUserCopy.gender == mUserCopyBackup.gender

                    if (allEqual) {
                        // Even with no changes, the pop happens only if ViewUtils.isSafeToNavigate
                        // allows it.
                        if(ViewUtils.isSafeToNavigate(this@run,target)) {
                            target.findNavController().popBackStack()
                        }
                    } else {
                        // Construir el mensaje según isKJ()
                        val title = getString(R.string.saveAlertTitle1)
                        // The alert text picks one of two string resources depending on isKJ().
                        val message = if (isKJ()) {
                            getString(R.string.saveAlertMessage2)
                        } else {
                            getString(R.string.saveAlertMessage1)
                        }
                        val seguir = getString(R.string.Alert_message13)
                        val saveText = getString(R.string.Alert_message11)

                        // Of the two callbacks, the first only clears showEditConfirmDialog and
                        // the second calls handleSaveAndExit, which decides whether to save and
                        // leave.
                        ViewUtils.showAlertDialog(
                            this@run,
                            AlertDialobOject(
                                title,
                                message,
                                0,
                                seguir,
                                saveText,
                                null,
                                null,
                                { target.showEditConfirmDialog = false },
                                { target.handleSaveAndExit() },
                                null,
                                null,
                                false
                            ),
                            false,
                            6
                        )

                    }
                }

            }

            17->{
                // The current destination is read before branching so the choice depends on what
                // the graph shows at this moment.
                val currentDestination = (target as CheckYourEmailVerificationFragment).run {
                    this.resolveFragmentBinding().currentDestination
                }
                target.run {
                    // When the verification screen is itself on top, back closes the activity;
                    // when another destination sits above it, a single pop returns to the previous
                    // destination.
                    if (currentDestination?.id == R.id.checkYourEmailVerificationFragment) {
                        activity?.finish()
                    } else {
                        this.resolveFragmentBinding().popBackStack()
                    }
                }

            }

            18->{
                (target as UpdatePasswordFragment).activity?.finish()
            }
            // Kind 19 (library code) is in BackActionCallbackPending.kt.
            19 -> throw IllegalArgumentException("BackActionCallback: kind $actionId is in BackActionCallbackPending.kt")

            20 -> {
                (target as TeamsFragment).run {
                    // This branch only logs, so back cannot leave the teams screen through this
                    // callback.
                    ViewUtils.logMessage(this, "No se puede retroceder", "TEAMSMAINFRAGMENT: ")
                }
            }

            21 -> {
                (target as (BackActionCallback) -> Unit).invoke(this)
            }

            22 -> {
                (target as NavController).popBackStack()
            }

            23 -> {
                (target as ChooseFastFragment).run {
                    // The lazy flag selects either an in-graph pop or closing the activity with
                    // result code 102 and an empty Intent.
                    if (lazyHelper.value) {
                        findNavController().popBackStack()
                    } else {
                        activity?.setResult(102, Intent())
                        activity?.finish()
                    }
                }
            }

            24 -> {
                (target as CreateFoodWithPhotoFragment).run {
                    // A non-null currentStep() makes back exit immediately; only when it is null
                    // does the view model's step string drive a walk backwards.
                    if (currentStep() != null) {
                        composeParams.value.fragment?.activity?.finish()
                    } else {
                        when (viewModel().step.value) {
                            "STEP_TAKE_NAME_AND_BRAND" -> {
                                composeParams.value.fragment?.activity?.finish()
                            }

                            "STEP_NUTRITIONAL_LABEL" -> {
                                // Leaving the label step cancels any running job and resets state
                                // to false and null before the step goes back to name and brand.
                                viewModel().apply {
                                    job?.cancel()
                                    state.value = false to null
                                }
                                viewModel().setStep("STEP_TAKE_NAME_AND_BRAND")
                            }

                            "STEP_BARCODE" -> {
                                // From barcode, the barcode is cleared and the flow returns to the
                                // label step, so repeated presses go barcode, label, name and
                                // brand, then exit; an unknown step does nothing.
                                viewModel().apply {
                                    clearBarcode()
                                    setStep("STEP_NUTRITIONAL_LABEL")
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }
            }

            25->{
                (target as WebViewActivity).run {
                    val intent = Intent()
                    // The extra is attached only when an item was inserted; RESULT_OK is set in
                    // either case, so callers must check the extra.
                    if(target.getWebViewModel().insertedMealItem != null){
                        intent.putExtra("MEAL_ITEM_WAS_INSERTED", target.getWebViewModel().insertedMealItem)
                    }
                    // The result is set before finish so it reaches the caller when the activity
                    // closes.
                    target.setResult(Activity.RESULT_OK, intent)
                    target.finish()
                }
            }

            26->{
                (target as PayWallFreeTrialFragment).run {
                    // The fragment is passed as both arguments to the safety check before popping.
                    if(ViewUtils.isSafeToNavigate(this,this)) {
                        resolveFragmentBinding().popBackStack()
                    }
                }
            }

            27->{
                (target as GoogleFitIntegrationFragment).run {
                    // Back does no navigation here; it only reports a recurrent change of true to
                    // the main view model.
                    mainViewModel.value.onRecurrentChanged(true)
                }
            }

            28 -> {
                (target as InviteTeamFragment).run {
                    // Back only shows a short toast and keeps the user on the invite screen.
                    Toast.makeText(
                        this.binding!!.root.context,
                        "Presione el botón Continuar",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                (target as ShoppingListFragment).run {
                    // A null atDay counts as false; when true, the stack is popped down to
                    // PlanMainFragment and that destination is kept, otherwise a single
                    // destination is popped.
                    if (shoppingViewModel.atDay == true) {
                        this.findNavController()
                            .popBackStack(R.id.PlanMainFragment, false)
                    } else {
                        this.findNavController().popBackStack()
                    }
                }

            }
        }
    }
}
