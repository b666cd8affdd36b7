/*
 * Turns a target object and a kind number into a no-argument callback: invoke picks a branch by
 * arity, casts target to the one screen, adapter or dialog that branch expects, and then reads a
 * value from the hosting activity's launch intent, checks the user's language, or performs an
 * action such as dismissing a dialog. A target of another type fails the cast and throws, so each
 * caller must pair a kind with the matching object. Unlisted kinds throw IllegalArgumentException.
 */
package app.listeners

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.updateDescription.UpdateDescriptionFragment
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderAllSetupFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.LoggedDaysStreakFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import app.compare.foods.BottomSheetAttachDialog
import app.database.favorites.FavoritesAdapter
import app.ui.sheet.SwitchInvoker
import java.util.Locale

class ActionRunner(
    @JvmField val target: Any?,
    @JvmField val arity: Int
) : () -> Any? {
    /**
     * The result type depends on the kind: a String or Boolean from an intent extra, a language
     * check, or Unit for the action kinds. Some kinds return null when no intent is reachable,
     * while others fall back to false.
     */
    override fun invoke(): Any? {
        return when (arity) { 
            // A fragment not attached to an activity, or an activity without an intent, leaves
            // featureId null, so callers must handle a missing id.
            2     -> { 
                val fragment: Fragment = target as UpdateDescriptionFragment
                var featureId: String? = null
                val activity = fragment.activity
                if (activity != null) {
                    val intent = activity.intent
                    if (intent != null) {
                        featureId = intent.getStringExtra("ARGS_FEATURE_ID")
                    }
                }
                featureId
            }
            3     -> {
                val activity: Activity = target as MealPlanBuilderActivity
                val intent = activity.intent
                // Unlike kind 4, a missing intent gives null here rather than false.
                if (intent != null) intent.getBooleanExtra("IS_FROM_ONBOARDING", false) else null
            }
            4     -> { 
                val fragment: Fragment = target as MealPlanBuilderAllSetupFragment
                var fromOnboarding = false
                val activity = fragment.activity
                if (activity != null) {
                    val intent = activity.intent
                    if (intent != null) {
                        fromOnboarding = intent.getBooleanExtra("IS_FROM_ONBOARDING", false)
                    }
                }
                // Defaults to false both when the fragment is detached and when the extra is
                // absent.
                fromOnboarding
            }
            9     -> { 
                val activity: Activity = target as CameraDefaultActivity
                val intent = activity.intent
                if (intent != null) intent.getBooleanExtra("ARGS_SHOW_GALLERY", false) else false
            }
            18    -> {
                (target as SwitchInvoker).invoke()
                Unit
            }
            22    -> {
                // The caller (SlideCallback) passes its BottomSheetAttachDialog here.
                val dialog = target as BottomSheetAttachDialog
                dialog.dismiss()
                Unit
            }
            23    -> { 
                val adapter = target as FavoritesAdapter
                // Uppercasing with Locale.ROOT makes the check ignore case, so "en" and "En" also
                // give true, and locale-specific case rules cannot change the letters.
                val language = adapter.user.language.uppercase(Locale.ROOT)
                language == "EN"
            }
            25    -> { 
                val fragment: Fragment = target as LoggedDaysStreakFragment
                var forcingTutorial: Boolean? = null
                val activity = fragment.activity
                if (activity != null) {
                    val intent = activity.intent
                    if (intent != null) {
                        forcingTutorial = intent.getBooleanExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", false)
                    }
                }
                // Stays null when no activity or intent is reachable, but becomes false when only
                // the extra is missing, so callers can tell the two cases apart.
                forcingTutorial
            }
            26    -> { 
                val fragment: Fragment = target as WelcomeFragment
                var skipWelcomeBack = false
                val activity = fragment.activity
                if (activity != null) {
                    val intent = activity.intent
                    if (intent != null) {
                        skipWelcomeBack = intent.getBooleanExtra("ARGS_DO_NOT_SHOW_WELCOME_BACK", false)
                    }
                }
                skipWelcomeBack
            }
            // Kinds moved verbatim to ActionRunnerPending.kt (see there why).
            else -> throw IllegalArgumentException("ActionRunner: kind is in ActionRunnerPending")
        }
    }
}
