/*
 * Rebuilds the required userData argument from a navigation Bundle through fromBundle. It reads
 * back the "userData" key that a navigation action writes, and it rejects a bundle where that key
 * is absent or holds null.
 */
package app.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserData
import java.io.Serializable

data class InitialOnboardingDatauserFragmentArgs(
    val userData: OnBoardingUserData
) : NavArgs {
    companion object {
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun fromBundle(bundle: Bundle): app.onboarding.InitialOnboardingDatauserFragmentArgs {
            // The class loader is set before any read so that a parcelled or serialized value can
            // be turned back into the app's OnBoardingUserData class.
            bundle.classLoader =
                app.onboarding.InitialOnboardingDatauserFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("userData")) {
                throw IllegalArgumentException("Required argument \"userData\" is missing and does not have an android:defaultValue")
            }
            // This is the same type gate as on the sending side; it runs after the missing-key
            // check but before the value is read.
            if (!Parcelable::class.java.isAssignableFrom(OnBoardingUserData::class.java) &&
                    !Serializable::class.java.isAssignableFrom(OnBoardingUserData::class.java)) {
                throw UnsupportedOperationException(OnBoardingUserData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            @Suppress("UNCHECKED_CAST")
            val __userData = bundle.get("userData") as OnBoardingUserData?
            if (__userData == null) {
                throw IllegalArgumentException("Argument \"userData\" is marked as non-null but was passed a null value.")
            }
            return app.onboarding.InitialOnboardingDatauserFragmentArgs(__userData)
        }
    }
}
