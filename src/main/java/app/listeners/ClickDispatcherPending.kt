/*
 * Cases of app.listeners.ClickDispatcher that are library code R8 merged into the class (the build uses the
 * real library for them), moved here verbatim so that ClickDispatcher can compile. No app code constructs
 * ClickDispatcher with these actions (app constructions: 0 (DEFAULT_ARG), 1, 2, 3, 6, 10-12, 14, 16, 26, 28).
 *  20  Material ClearTextEndIconDelegate: the clear-text end icon's click clears the EditText and refreshes
 *      the icon state (com.google.android.material.textfield.ClearTextEndIconDelegate)
 *  21  Material DropdownMenuEndIconDelegate: the dropdown end icon's click shows or hides the dropdown
 *      (com.google.android.material.textfield.DropdownMenuEndIconDelegate; the same class app.dispatch2's
 *      kind 5 names AlphaAnimatedView; 20, 21, 22 follow the three delegates' class-name order)
 *  22  Material PasswordToggleEndIconDelegate: the password toggle's click swaps the transformation method,
 *      keeps the selection and refreshes the icon state
 *      (com.google.android.material.textfield.PasswordToggleEndIconDelegate)
 */
package app.listeners

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import app.analytics.AnalyticsLogger
import app.compare.foods.CompareFoodsPickerFragment
import app.compare.foods.FoodHeaderHolder
import app.compare.foods.FoodItemHolder
import app.mealplan.listeners.PlanRecyclerAdapter
import app.mealplan.listeners.ObvaBexBannerHolder
import androidx.navigation.fragment.NavHostFragment as NavControllers
import androidx.navigation.fragment.NavHostFragment as FragmentNavigation
import app.nutrition.createfood.CreateFoodInfoDialog
import app.planner.tallaria.TallariaResponseBottomSheet
import prefs.PreferenceUtils
import app.recipes.ui.RecipeListFragment
import app.interop.InteropHelpers.showFragmentResult
import app.ui.callbacks.ActionDispatcher
import app.ui.common.DismissibleSheet
import app.ui.dialogs.InfoSheet
import app.ui.dialogs.NoticeSheet
import app.ui.input.AlphaAnimatedView
import app.ui.input.PasswordSheet
import app.ui.input.SearchInputSheet
import app.ui.listeners.TallariaResultsScreen
import app.ui.menu.PlanMenuAction
import app.ui.menu.PlanMenuItem
import app.ui.sheet.AgePickerBottomSheet
import app.ui.sheet.GenericPickerSheet
import app.ui.sheet.GoalFragment
import utils.ViewUtils
import app.ui.widgets.ActionButton
import app.util.singletonListOf
import com.facebook.login.LoginManager
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CheckImageFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingHowManyCaloriesYouEatFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingLastDataUserFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.PrivacyPoliciesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.AppearanceFragment
import androidx.core.os.bundleOf

class ClickDispatcherPending(
    val host: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            20 -> (host as SearchInputSheet).run {
                inp?.let {
                    // The text is cleared before refresh, so refresh sees the empty input.
                    it.text?.clear()
                    refresh()
                }
            }
            21 -> (host as AlphaAnimatedView).run {
                playAnimation()
            }
            22 -> (host as PasswordSheet).run {
                inp?.let { editText ->
                    val selectionLen = editText.selectionEnd
                    val method = editText.transformationMethod
                    if (method is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (selectionLen >= 0) {
                        editText.setSelection(selectionLen)
                    }
                    refresh()
                }
            }
        }
    }
}
