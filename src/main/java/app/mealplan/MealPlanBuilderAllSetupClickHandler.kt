/*
 * Handles clicks on the meal plan builder's all-set screen, with the action picking the button: 0
 * navigates up, 1 opens the shopping list destination, and any other value finishes setup. The
 * last two log an analytics event only when the fragment's lazyState is false. They write the
 * first-time setup preference with opposite values.
 */
package app.mealplan

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderAllSetupFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import app.analytics.AnalyticsLogger
import app.navigation.resolveFragmentBinding

class MealPlanBuilderAllSetupClickHandler(
    val fragment: MealPlanBuilderAllSetupFragment,
    val action: Int
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        when (action) {
            0 -> {
                resolveFragmentBinding(fragment).navigateUp()
            }
            1 -> {
                if (!fragment.lazyState) {
                    val draletoAnalyticsManager = fragment.draletoAnalyticsManager
                    val bundle = Bundle()
                    AnalyticsLogger.logBundle(
                        "=========== setTapMPBPlanSetShopping ",
                        bundle,
                        " ===============",
                        "LogEvent",
                        draletoAnalyticsManager
                    ).logEvent(bundle, "tapMPBPlanSetShopping")
                }
                fragment.mSharedPreferences.setFirstTimeSetup(false)
                // The bundle flag tells the destination it was opened from the builder, and the
                // navigation options set its enter, exit and pop animations.
                fragment.findNavController().navigate(
                    2131362014,
                    BaseUtils.bundleBoolean("SHOPPING_LIST_FROM_BUILDER", true),
                    NavOptions.Builder()
                        .setEnterAnim(2130772053)
                        .setExitAnim(2130772064)
                        .setPopEnterAnim(2130772052)
                        .setPopExitAnim(2130772065)
                        .build()
                )
            }
            else -> {
                if (!fragment.lazyState) {
                    val draletoAnalyticsManager = fragment.draletoAnalyticsManager
                    val bundle = Bundle()
                    AnalyticsLogger.logBundle(
                        "=========== setTapMPBPlanSetContinue ",
                        bundle,
                        " ===============",
                        "LogEvent",
                        draletoAnalyticsManager
                    ).logEvent(bundle, "tapMPBPlanSetContinue")
                }
                // Both flags are read before the preferences change below; with no activity or
                // intent, the splash flag defaults to false.
                val isFromSplash = fragment.activity?.intent?.getBooleanExtra("IS_FROM_SPLASH_ACTIVITY", false) ?: false
                val fromSettings = fragment.mSharedPreferences.isFromSetup()
                fragment.mSharedPreferences.setPendingRedirect(null)
                fragment.mSharedPreferences.setFirstTimeSetup(true)
                // The menu screen is started only when coming from the splash screen or from
                // setup, while the current activity is finished in every case.
                if (isFromSplash || fromSettings) {
                    fragment.startActivity(Intent(fragment.requireContext(), MenuActivity::class.java))
                }
                fragment.activity?.finish()
            }
        }
    }
}
