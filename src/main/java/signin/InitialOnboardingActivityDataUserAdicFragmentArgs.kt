package signin

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataActivity

/** The strength-training screen's argument: the activity answers so far ("userDataActivity"). */
data class InitialOnboardingActivityDataUserAdicFragmentArgs(
    val userDataActivity: OnBoardingUserDataActivity
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InitialOnboardingActivityDataUserAdicFragmentArgs {
            bundle.classLoader = InitialOnboardingActivityDataUserAdicFragmentArgs::class.java.classLoader
            val userDataActivity = bundle.getSerializable("userDataActivity") as OnBoardingUserDataActivity?
                ?: throw IllegalArgumentException("Required argument \"userDataActivity\" is missing and does not have an android:defaultValue")
            return InitialOnboardingActivityDataUserAdicFragmentArgs(userDataActivity)
        }
    }
}
