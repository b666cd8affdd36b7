package onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData
import java.io.Serializable

/**
 * Navigation arguments of the create-account screen (InitialCreateAccountSignInOptionsFragment,
 * `by navArgs()`): [userData], the onboarding answers so far, under the key "userData" (the
 * property name, as Safe Args names its keys). Written in the style of the other args classes
 * (InitialOnboardingDatauserFragmentArgs).
 */
data class PagerUpdateAction(
    val userData: OnBoardingUserLastData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnBoardingUserLastData::class.java)) {
            result.putParcelable("userData", userData as Parcelable)
        } else {
            result.putSerializable("userData", userData as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun fromBundle(bundle: Bundle): PagerUpdateAction {
            bundle.classLoader = PagerUpdateAction::class.java.classLoader
            if (!bundle.containsKey("userData")) {
                throw IllegalArgumentException("Required argument \"userData\" is missing and does not have an android:defaultValue")
            }
            @Suppress("DEPRECATION")
            val userData = bundle.get("userData") as OnBoardingUserLastData?
                ?: throw IllegalArgumentException("Argument \"userData\" is marked as non-null but was passed a null value.")
            return PagerUpdateAction(userData)
        }
    }
}
