/*
 * Reads the objective screen's two optional flags from a navigation Bundle. No key is required,
 * unlike the userData arguments: each missing key falls back to false, so an empty Bundle yields
 * isRedoingDiet=false and isShowingDiscount=false.
 */
package app.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class InitialOnboardingObjectiveFragmentArgs(
    val isRedoingDiet: Boolean ,
    val isShowingDiscount : Boolean
) : NavArgs {
    companion object {
        @Throws(IllegalArgumentException::class)
        @JvmStatic
        fun fromBundle(bundle: Bundle): app.onboarding.InitialOnboardingObjectiveFragmentArgs {
            bundle.classLoader = app.onboarding.InitialOnboardingObjectiveFragmentArgs::class.java.classLoader
            val __isRedoingDiet : Boolean
            // containsKey is checked first so that an absent key takes the explicit default; a
            // present key holding a non-boolean value still yields false from getBoolean.
            if (bundle.containsKey("isRedoingDiet")) {
                __isRedoingDiet = bundle.getBoolean("isRedoingDiet")
            } else {
                __isRedoingDiet = false
            }
            val __isShowingDiscount : Boolean
            if (bundle.containsKey("isShowingDiscount")) {
                __isShowingDiscount = bundle.getBoolean("isShowingDiscount")
            } else {
                __isShowingDiscount = false
            }
            return app.onboarding.InitialOnboardingObjectiveFragmentArgs(isRedoingDiet = __isRedoingDiet, isShowingDiscount = __isShowingDiscount)
        }
    }
}
