package onboarding

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserData

/**
 * The arguments of the type-of-planner screen, as the objective screen passes them
 * (app.onboarding.ActionObjectiveToTypeOfPlanner): the answers so far and whether the diet is
 * being redone.
 */
data class NavArgsProvider(
    val userData: OnBoardingUserData,
    val isRedoDiet: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavArgsProvider {
            bundle.classLoader = NavArgsProvider::class.java.classLoader
            val userData = bundle.get("userData") as OnBoardingUserData?
                ?: throw IllegalArgumentException("Required argument \"userData\" is missing and does not have an android:defaultValue")
            return NavArgsProvider(userData, bundle.getBoolean("isRedoDiet", false))
        }
    }
}
